/*
 * Formats durations for display.
 */
package com.veltato.bookuuvshop.utils;

import java.util.Locale;

public class TimeUtils {

    /** A duration in milliseconds as HH:mm:ss. */
    public static String formatLongToTimeStr(long ms) {
        // Drops the sub-second part: 3725999 ms gives 01:02:05. Hours do not wrap at 24.
        long seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
