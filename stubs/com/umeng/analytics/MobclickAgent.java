// Stand-in for the Umeng analytics SDK's com.umeng.analytics.MobclickAgent: no analytics service
// here, so page and session reports do nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    /**
     * Ignored: no crash reports are collected here.
     */
    public static void setCatchUncaughtExceptions(boolean enabled) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }
}
