// Stand-in for Cling (UPnP stack) org.fourthline.cling.model.meta.LocalDevice: a device this app
// provides, with its services.
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.DeviceType;
import org.fourthline.cling.model.types.ServiceType;

public class LocalDevice extends Device {
    private final LocalService<?>[] services;

    public LocalDevice(DeviceIdentity identity, DeviceType type, DeviceDetails details,
                       LocalService<?>... services) {
        super(identity, type, details);
        this.services = services;
    }


    /** The service of that type, or null. */
    public LocalService<?> findService(ServiceType type) {
        for (LocalService<?> service : services) {
            if (service.getServiceType().equals(type)) {
                return service;
            }
        }
        return null;
    }
}
