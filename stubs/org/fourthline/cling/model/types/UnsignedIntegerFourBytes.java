// Stand-in for Cling (UPnP stack) org.fourthline.cling.model.types.UnsignedIntegerFourBytes (ui4):
// equal values are equal, so it can key a map (such as LastChange's instances).
package org.fourthline.cling.model.types;

public class UnsignedIntegerFourBytes {
    private final long value;

    /**
     * Any long is kept; Cling throws NumberFormatException outside 0 to 4294967295.
     */
    public UnsignedIntegerFourBytes(long value) {
        this.value = value;
    }

    public Long getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof UnsignedIntegerFourBytes && ((UnsignedIntegerFourBytes) o).value == value;
    }

    @Override
    public int hashCode() {
        return Long.valueOf(value).hashCode();
    }

    @Override
    public String toString() {
        return Long.toString(value);
    }
}
