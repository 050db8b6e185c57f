// Stand-in for Cling (UPnP stack) org.fourthline.cling.model.types.UDN: a device's unique name.
package org.fourthline.cling.model.types;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class UDN {
    private final String identifierString;

    public UDN(UUID uuid) {
        identifierString = uuid.toString();
    }

    /** The same salt always gives the same UDN on this system. */
    public static UDN uniqueSystemIdentifier(String salt) {
        return new UDN(UUID.nameUUIDFromBytes((salt + android.os.Build.MODEL).getBytes(StandardCharsets.UTF_8)));
    }


    @Override
    public boolean equals(Object o) {
        return o instanceof UDN && ((UDN) o).identifierString.equals(identifierString);
    }

    @Override
    public int hashCode() {
        return identifierString.hashCode();
    }

    @Override
    public String toString() {
        return "uuid:" + identifierString;
    }
}
