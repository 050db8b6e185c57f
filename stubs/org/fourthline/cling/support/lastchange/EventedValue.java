// Stand-in for Cling (UPnP stack) org.fourthline.cling.support.lastchange.EventedValue: one state
// variable's value in a LastChange event.
package org.fourthline.cling.support.lastchange;

public abstract class EventedValue<V> {
    private final V value;

    protected EventedValue(V value) {
        this.value = value;
    }

    public V getValue() {
        return value;
    }
}
