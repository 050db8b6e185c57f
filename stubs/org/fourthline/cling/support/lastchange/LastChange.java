// Stand-in for Cling (UPnP stack) org.fourthline.cling.support.lastchange.LastChange: the latest
// evented value of each kind, per service instance, as UPnP's LastChange variable carries them.
package org.fourthline.cling.support.lastchange;

import org.fourthline.cling.model.types.UnsignedIntegerFourBytes;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class LastChange {
    private final Map<UnsignedIntegerFourBytes, Map<Class<?>, EventedValue<?>>> instances = new HashMap<>();

    /** Null values are skipped; a value replaces the earlier one of its kind. */
    public synchronized void setEventedValue(UnsignedIntegerFourBytes instanceID, EventedValue<?>... values) {
        Map<Class<?>, EventedValue<?>> instance = instances.get(instanceID);
        if (instance == null) {
            instance = new LinkedHashMap<>();
            instances.put(instanceID, instance);
        }
        for (EventedValue<?> value : values) {
            if (value != null) {
                instance.put(value.getClass(), value);
            }
        }
    }

    public synchronized <EV extends EventedValue<?>> EV getEventedValue(UnsignedIntegerFourBytes instanceID, Class<EV> type) {
        Map<Class<?>, EventedValue<?>> instance = instances.get(instanceID);
        return instance == null ? null : type.cast(instance.get(type));
    }
}
