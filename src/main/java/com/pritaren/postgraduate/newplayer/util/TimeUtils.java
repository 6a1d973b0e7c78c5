package com.pritaren.postgraduate.newplayer.util;

/**
 * Play-position units: the player reports milliseconds, the knowledge points are in seconds.
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    public static long toMillis(int seconds) {
        return seconds * 1000L;
    }

    public static int toSeconds(int millis) {
        return millis / 1000;
    }
}
