// Stand-in for Cling (UPnP stack) org.fourthline.cling.model.meta.LocalService: a service of a local
// device; its manager hands out the object that carries out the service's actions.
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.ServiceType;

public class LocalService<T> {
    private final ServiceType serviceType;
    private final Manager<T> manager;

    public interface Manager<T> {
        T getImplementation();
    }

    public LocalService(ServiceType serviceType, Manager<T> manager) {
        this.serviceType = serviceType;
        this.manager = manager;
    }

    public ServiceType getServiceType() {
        return serviceType;
    }

    public Manager<T> getManager() {
        return manager;
    }
}
