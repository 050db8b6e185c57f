/*
 * Builds date strings in the device's default time zone, and keeps a once-a-day flag whose last
 * day is stored in SharedPreferencesUtils.
 */
package com.dralador.sharetv.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTimeUtil {
    /**
     * Today as yyyy-MM-dd, the form in which the once-a-day marks are saved.
     */
    static String getToday() {
        // A new SimpleDateFormat is made on each call because that class is not thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /**
     * 当前时间 yyyy-MM-dd HH:mm:ss
     */
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /**
     * True on the first call of each day, which also saves today as the last day active; false on
     * the later calls of that day.
     */
    public static boolean isTodayFirstActive() {
        String today = getToday();
        if (today.equals(SharedPreferencesUtils.getLastDayActive())) {
            return false;
        }
        // Saved on the call that returns true, so only the first call of a day sees true.
        SharedPreferencesUtils.saveTodayFirstActive(today);
        return true;
    }
}
