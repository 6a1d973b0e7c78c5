/*
 * Formats a millisecond duration as hours, minutes and seconds.
 */
package com.obdera.dlpaperlibrary.paper;

import java.util.Locale;

public class TimeUtils {

    /** A duration in milliseconds as "HH:mm:ss". */
    public static String formatTime(long millis) {
        long seconds = Math.max(0, millis / 1000);
        // Example: 3725000 ms is 3725 s, which gives 01:02:05.
        return String.format(Locale.ROOT, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
