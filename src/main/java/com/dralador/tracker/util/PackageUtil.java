/*
 * Produces random 32-character hex ids from UUID with the dashes stripped.
 */
package com.dralador.tracker.util;

import java.util.UUID;

public class PackageUtil {
    /**
     * A new random id, without dashes, for each call.
     */
    public static String getUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
