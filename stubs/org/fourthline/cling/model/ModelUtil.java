// Stand-in for Cling (UPnP stack) org.fourthline.cling.model.ModelUtil.
package org.fourthline.cling.model;

public class ModelUtil {
    /** Seconds as H+:MM:SS, e.g. 3725 gives "01:02:05". */
    public static String toTimeString(long seconds) {
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        return (hours < 10 ? "0" : "") + hours + ":" + (minutes < 10 ? "0" : "") + minutes + ":"
                + (secs < 10 ? "0" : "") + secs;
    }

    /** H+:MM:SS (a fraction after the seconds is dropped) as seconds, e.g. "01:02:05" gives 3725. */
    public static long fromTimeString(String s) {
        String[] parts = s.split("\\.")[0].split(":");
        // Fewer than three parts throw ArrayIndexOutOfBoundsException here; Cling throws
        // IllegalArgumentException.
        return Long.parseLong(parts[0]) * 3600 + Long.parseLong(parts[1]) * 60 + Long.parseLong(parts[2]);
    }
}
