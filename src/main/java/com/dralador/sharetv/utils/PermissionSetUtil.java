/*
 * Asks the user for one runtime permission at a time through ActivityCompat; the two constants are
 * permission names that callers can pass.
 */
package com.dralador.sharetv.utils;

import android.Manifest;
import android.app.Activity;
import android.support.v4.app.ActivityCompat;

public class PermissionSetUtil {
    public static final String WRITE_SETTINGS = Manifest.permission.WRITE_SETTINGS;
    public static final String READ_PHONE_STATE = Manifest.permission.READ_PHONE_STATE;

    /**
     * 申请权限; the answer comes to the activity's onRequestPermissionsResult with requestCode.
     */
    public static void setPermission(Activity activity, String permission, int requestCode) {
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }
}
