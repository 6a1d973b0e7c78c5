package com.obdera.dlconfig.core.util;

/** Media times as text and seconds. */
public class BroadcastUtil {
    protected BroadcastUtil() {
    }

    /** "HH:mm:ss" or "mm:ss" to seconds; 0 when it does not parse. */
    public static int parseTime(String time) {
        if (time == null || time.trim().isEmpty()) {
            return 0;
        }
        int seconds = 0;
        for (String part : time.trim().split(":")) {
            seconds = seconds * 60 + parseInt(part);
        }
        return seconds;
    }

    public static int parseLength(String length) {
        return parseTime(length);
    }

    /** Seconds to "mm:ss", or "HH:mm:ss" from an hour on. */
    public static String formatDuration(int seconds) {
        int s = Math.max(seconds, 0);
        if (s >= 3600) {
            return String.format(java.util.Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    public static String formatDuration(String seconds) {
        return formatDuration(parseInt(seconds));
    }

    public static int parseInt(String text) {
        try {
            return Integer.parseInt(text == null ? "" : text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
