// Stand-in for Cling (UPnP stack) org.fourthline.cling.support.model.StorageMedium (the values the project names).
package org.fourthline.cling.support.model;

public enum StorageMedium {
    NETWORK
}
