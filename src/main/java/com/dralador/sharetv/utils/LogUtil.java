/*
 * Thin wrappers over android.util.Log at the debug, info and error levels, all under one TAG, so a
 * single logcat filter shows every message.
 */
package com.dralador.sharetv.utils;

import android.util.Log;

/**
 * Logcat output of the whole app under one tag.
 */
public class LogUtil {
    private static final String TAG = "ShareTV";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
