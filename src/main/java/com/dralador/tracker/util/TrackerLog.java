/*
 * Sends tracker errors to Android's error log under the caller's tag.
 */
package com.dralador.tracker.util;

import android.util.Log;

public class TrackerLog {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
