// Stand-in for Cling (UPnP stack) org.fourthline.cling.model.meta.RemoteDevice: a device found on the
// network (none is, here).
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.DeviceType;

public class RemoteDevice extends Device {
    public RemoteDevice(DeviceIdentity identity, DeviceType type, DeviceDetails details) {
        super(identity, type, details);
    }
}
