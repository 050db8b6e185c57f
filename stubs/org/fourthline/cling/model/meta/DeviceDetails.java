// Stand-in for Cling (UPnP stack) org.fourthline.cling.model.meta.DeviceDetails.
package org.fourthline.cling.model.meta;

/**
 * Only the friendly name; Cling's also holds manufacturer and model details.
 */
public class DeviceDetails {
    private final String friendlyName;

    public DeviceDetails(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    public String getFriendlyName() {
        return friendlyName;
    }
}
