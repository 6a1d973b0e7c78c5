package com.obdera.dlconfig.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** Date text in the app's formats ("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"), and checks on end dates. */
public class DateFormats {
    public static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE = "yyyy-MM-dd";

    protected DateFormats() {
    }

    public static String format(Date date) {
        return format(date, DATE_TIME);
    }

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(date == null ? new Date() : date);
    }

    public static String formatDate(Date date) {
        return format(date, DATE_TIME);
    }

    public static String formatTime(Date date) {
        return format(date, DATE_TIME);
    }

    public static String getCurrentTime() {
        return format(new Date());
    }

    public static String getNowTime() {
        return format(new Date());
    }

    public static String getCurrentDate() {
        return format(new Date(), DATE);
    }

    /** The text as a date-time, or as a date; null when it is neither. */
    public static Date parse(String text) {
        if (text == null) {
            return null;
        }
        String s = text.trim();
        for (String pattern : new String[]{DATE_TIME, "yyyy-MM-dd HH:mm", DATE}) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
                f.setLenient(false);
                return f.parse(s);
            } catch (ParseException ignored) {
                // next pattern
            }
        }
        return null;
    }

    public static Date parseDate(String text) {
        return parse(text);
    }

    public static boolean isAfterNow(String text) {
        Date date = parse(text);
        return date != null && date.after(new Date());
    }

    public static boolean isNotExpired(String endDate) {
        return isAfterNow(endDate);
    }

    public static boolean isDateValid(String endDate) {
        return isAfterNow(endDate);
    }

    /** The placeholder text a page sends for a missing value. */
    public static boolean isInvalid(String text) {
        return "undefined".equalsIgnoreCase(text);
    }

    public static int toInt(String text) {
        try {
            return Integer.parseInt(text == null ? "" : text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Whole days from the given date to now (negative for a future date); 0 when it does not parse. */
    public static int getDaysFromNow(String text) {
        Date date = parse(text);
        if (date == null) {
            return 0;
        }
        return (int) TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - date.getTime());
    }
}
