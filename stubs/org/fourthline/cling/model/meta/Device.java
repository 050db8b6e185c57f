// Stand-in for Cling (UPnP stack) org.fourthline.cling.model.meta.Device.
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.DeviceType;

public abstract class Device {
    private final DeviceIdentity identity;
    private final DeviceType type;
    private final DeviceDetails details;

    protected Device(DeviceIdentity identity, DeviceType type, DeviceDetails details) {
        this.identity = identity;
        this.type = type;
        this.details = details;
    }

    public DeviceIdentity getIdentity() {
        return identity;
    }

    public DeviceType getType() {
        return type;
    }

    public DeviceDetails getDetails() {
        return details;
    }

    /**
     * Friendly name and type here; Cling builds this from manufacturer and model details.
     */
    public String getDisplayString() {
        return details.getFriendlyName() + " (" + type + ")";
    }
}
