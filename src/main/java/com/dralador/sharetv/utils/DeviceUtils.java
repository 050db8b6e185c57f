/*
 * Static getters that describe the device: the app's version name through ApkUtil, the SDK level,
 * manufacturer, model and Android release from Build, plus a fixed platform name. None of them
 * keeps any state.
 */
package com.dralador.sharetv.utils;

import android.content.Context;
import android.os.Build;

/**
 * What the error reports and the tracker say about this box.
 */
public class DeviceUtils {
    public static String getAppVersion(Context context) {
        return ApkUtil.getAPPVersionName(context);
    }

    /**
     * Returns the integer API level, unlike getSystemVersion, which returns the release string.
     */
    public static int getSDKVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * 设备型号
     */
    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * 系统平台 (the tracker's ptfm)
     */
    public static String getSystemModel() {
        return "Android";
    }

    /**
     * 系统版本号, for example "15"
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
