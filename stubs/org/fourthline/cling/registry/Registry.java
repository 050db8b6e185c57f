// Stand-in for Cling (UPnP stack) org.fourthline.cling.registry.Registry: holds the local devices by
// UDN and tells its listeners (on the caller's thread) when one is added or removed. Adding a
// device whose UDN is already registered is ignored, as Cling does.
package org.fourthline.cling.registry;

import org.fourthline.cling.model.meta.LocalDevice;
import org.fourthline.cling.model.types.UDN;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class Registry {
    private final Map<UDN, LocalDevice> localDevices = new LinkedHashMap<>();
    private final List<DefaultRegistryListener> listeners = new CopyOnWriteArrayList<>();

    public void addDevice(LocalDevice device) {
        synchronized (this) {
            UDN udn = device.getIdentity().getUdn();
            if (localDevices.containsKey(udn)) {
                return;
            }
            localDevices.put(udn, device);
        }
        for (DefaultRegistryListener listener : listeners) {
            listener.localDeviceAdded(this, device);
        }
    }

    public boolean removeDevice(LocalDevice device) {
        synchronized (this) {
            if (localDevices.remove(device.getIdentity().getUdn()) == null) {
                return false;
            }
        }
        for (DefaultRegistryListener listener : listeners) {
            listener.localDeviceRemoved(this, device);
        }
        return true;
    }

    public synchronized Collection<LocalDevice> getLocalDevices() {
        return new ArrayList<>(localDevices.values());
    }


    public void addListener(DefaultRegistryListener listener) {
        listeners.add(listener);
    }

    public void removeListener(DefaultRegistryListener listener) {
        listeners.remove(listener);
    }
}
