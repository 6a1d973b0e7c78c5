/*
 * Builds local-time stamps as digit strings in year, month, day, hour and minute order, with every
 * field after the year padded to two digits; a four-digit year gives twelve digits.
 * getNowTimestamp formats the current time, and getExpireTimestamp formats the time thirty minutes
 * later with the same steps.
 */
package com.obdera.dllogin.attention;

import java.util.Calendar;

/**
 * 时间戳获取工具类
 */

public class TimeStampUtils {
    /**
     * 获取当前时间戳
     */
    public static String getNowTimestamp() {
        String timestamp;
        Calendar calendar = Calendar.getInstance();
        int YEAR = calendar.get(Calendar.YEAR);
        // Calendar months start at 0, hence the +1; for example, a raw 2 becomes 3.
        int mm = calendar.get(Calendar.MONTH) + 1;
        int dd = calendar.get(Calendar.DATE);
        // HOUR_OF_DAY runs from 0 to 23, so afternoon hours stay in 24-hour form.
        int hh = calendar.get(Calendar.HOUR_OF_DAY);
        int MM = calendar.get(Calendar.MINUTE);
        timestamp = YEAR + "";
        // Padding keeps each field two characters wide; month 3, day 7, hour 9 and minute 5 append
        // "03070905".
        if (mm < 10)
            timestamp = timestamp + "0" + mm;
        else
            timestamp = timestamp + mm;
        if (dd < 10)
            timestamp = timestamp + "0" + dd;
        else
            timestamp = timestamp + dd;
        if (hh < 10)
            timestamp = timestamp + "0" + hh;
        else
            timestamp = timestamp + hh;
        if (MM < 10)
            timestamp = timestamp + "0" + MM;
        else
            timestamp = timestamp + MM;
        return timestamp;
    }

    /**
     * 获取时间戳失效时间（当前时间后30分钟）
     */
    public static String getExpireTimestamp() {
        String expire;
        Calendar calendar = Calendar.getInstance();
        // Thirty minutes later; Calendar carries into the hour, day, month and year.
        calendar.add(Calendar.MINUTE, 30);
        int YEAR = calendar.get(Calendar.YEAR);
        int mm = calendar.get(Calendar.MONTH) + 1;
        int dd = calendar.get(Calendar.DATE);
        int hh = calendar.get(Calendar.HOUR_OF_DAY);
        int MM = calendar.get(Calendar.MINUTE);
        // For example, at 23:45 the added minutes roll over to 00:15 on the next day, so both the
        // day and the hour change.
        expire = YEAR + "";
        if (mm < 10)
            expire = expire + "0" + mm;
        else
            expire = expire + mm;
        if (dd < 10)
            expire = expire + "0" + dd;
        else
            expire = expire + dd;
        if (hh < 10)
            expire = expire + "0" + hh;
        else
            expire = expire + hh;
        if (MM < 10)
            expire = expire + "0" + MM;
        else
            expire = expire + MM;
        return expire;
    }

}
