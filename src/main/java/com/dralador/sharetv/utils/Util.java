/*
 * Formats a millisecond duration as hours, minutes and seconds.
 */
package com.dralador.sharetv.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class Util {
    /**
     * 播放时间 HH:mm:ss. For example, 3725000 ms gives "01:02:05".
     */
    public static String getPlayTime(long millis) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        // GMT keeps the local offset from shifting the clock; hours wrap past 24, so 25 hours
        // shows "01:00:00".
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        return sdf.format(new Date(millis));
    }
}
