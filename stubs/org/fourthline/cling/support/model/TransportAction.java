// Stand-in for Cling (UPnP stack) org.fourthline.cling.support.model.TransportAction (the values the project names).
package org.fourthline.cling.support.model;

public enum TransportAction {
    Play, Stop, Pause, Seek
}
