/*
 * Static helpers that convert between date strings and time values using a pattern supplied by the
 * caller, building a fresh SimpleDateFormat on each call.
 */
package com.pritaren.postgraduate.home.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateHelper {

    /**
     * A parse failure is printed and the method falls back to the current time, so a bad string
     * yields now rather than an error.
     */
    public static long parseToMillis(String date, String format) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        Date date1 = new Date();
        try {
            date1 = simpleDateFormat.parse(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date1.getTime();
    }

    /**
     * 当前时间加减偏移量后
     */
    public static String formatDateOffset(int offset, String format) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        Date date = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int day = c.get(Calendar.DATE);
        // A day past the month's end or below 1 relies on the lenient default Calendar rolling
        // into the adjacent month; offset -1 on the 1st gives the last day of the previous month.
        c.set(Calendar.DATE, day + offset);

        Date formatDate = null;
        try {
            // Formatting and then reparsing drops every field the pattern lacks before the final
            // format.
            formatDate = simpleDateFormat.parse(simpleDateFormat.format(c.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return simpleDateFormat.format(formatDate);
    }

}
