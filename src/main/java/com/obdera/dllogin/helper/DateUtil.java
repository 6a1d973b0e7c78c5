/*
 * Computes the whole number of days from one date to another.
 */
package com.obdera.dllogin.helper;

import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    /**
     * Divides the millisecond difference by 86,400,000 and truncates toward zero. A gap of 36
     * hours gives 1; when date2 is 36 hours before date1, the result is -1.
     */
    public static long daysBetween(Date date1, Date date2) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date1);
        long time1 = cal.getTimeInMillis();
        cal.setTime(date2);
        long time2 = cal.getTimeInMillis();

        long between_days = (time2 - time1) / (1000 * 3600 * 24);

        return between_days;
    }

}
