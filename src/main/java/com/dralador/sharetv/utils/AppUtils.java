/*
 * Looks up one application meta-data value from the manifest through the PackageManager and
 * returns it as text.
 */
package com.dralador.sharetv.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class AppUtils {
    /**
     * 获取 AndroidManifest.xml 中 application 的 meta-data 值, null when it is not there.
     */
    public static String getMetaValue(Context context, String metaKey) {
        // A null context or key returns null without a lookup.
        if (context == null || metaKey == null) {
            return null;
        }
        try {
            ApplicationInfo ai = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (ai.metaData != null) {
                Object value = ai.metaData.get(metaKey);
                // toString is used because meta-data values may be numbers or booleans; an integer
                // value 5 comes back as "5".
                return value == null ? null : value.toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Also reached when the application has no meta-data at all.
        return null;
    }
}
