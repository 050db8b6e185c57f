// Stand-in for Cling (UPnP stack) org.fourthline.cling.model.types.UDADeviceType: a standard
// (schemas-upnp-org) device type.
package org.fourthline.cling.model.types;

public class UDADeviceType extends DeviceType {
    public UDADeviceType(String type, int version) {
        super("schemas-upnp-org", type, version);
    }
}
