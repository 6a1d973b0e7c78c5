package com.obdera.dlliveuikit.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time texts of the live screens.
 */
public class TimeUtil {
    /** A time in ms as mm:ss, or HH:mm:ss from one hour on. */
    public static String DataFormat(long millis) {
        long total = Math.max(0, millis / 1000);
        long h = total / 3600;
        long m = total % 3600 / 60;
        long s = total % 60;
        return h > 0 ? String.format(Locale.US, "%02d:%02d:%02d", h, m, s)
                : String.format(Locale.US, "%02d:%02d", m, s);
    }

    public static String DataFormat(int millis) {
        return DataFormat((long) millis);
    }

    /** Minutes from now until the given "yyyy-MM-dd HH:mm:ss" time (negative once it is past). */
    public static long getDifference(String time) {
        if (time == null) {
            return 0;
        }
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
            return (date.getTime() - System.currentTimeMillis()) / 60000;
        } catch (ParseException e) {
            return 0;
        }
    }

    /** Seconds as mm:ss (parts 2) or HH:mm:ss (parts 3). */
    public static String getQuesSecond(long seconds, int parts) {
        long total = Math.max(0, seconds);
        if (parts >= 3) {
            return String.format(Locale.US, "%02d:%02d:%02d", total / 3600, total % 3600 / 60, total % 60);
        }
        return String.format(Locale.US, "%02d:%02d", total / 60, total % 60);
    }

    public static String getQuesSecond(Long seconds, int parts) {
        return getQuesSecond(seconds == null ? 0L : seconds.longValue(), parts);
    }

    public static String getQuesSecond(int seconds, int parts) {
        return getQuesSecond((long) seconds, parts);
    }
}
