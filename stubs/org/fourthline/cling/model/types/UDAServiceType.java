// Stand-in for Cling (UPnP stack) org.fourthline.cling.model.types.UDAServiceType: a standard
// (schemas-upnp-org) service type.
package org.fourthline.cling.model.types;

public class UDAServiceType extends ServiceType {
    public UDAServiceType(String type, int version) {
        super("schemas-upnp-org", type, version);
    }
}
