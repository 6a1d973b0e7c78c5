/*
 * Turns epoch milliseconds or second counts into display strings and parses one timestamp format
 * back, building a new SimpleDateFormat on every call so no formatter instance is shared between
 * threads. All patterns except getHH_MM_SS use the device's default time zone and locale.
 */
package com.pritaren.liveplus.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateTimeUtil {

    /**
     * 根据毫秒获取YYYY-MM-DD格式的字符串
     *
     * @param mill
     * @return
     */

    public static String getYYYY_MM_DD(long mill) {
        String strs = null;
        Date date = new Date(mill);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        strs = sdf.format(date);
        return strs;

    }

    public static String getHH_MM_SS(long mill) {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        // Fixing the zone to GMT makes the value read as a duration: 3,723,000 ms gives "01:02:03"
        // on any device, but hours wrap at a day, so 90,000,000 ms (25 h) shows "01:00:00".
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        return formatter.format(mill);
    }

    /**
     * 根据毫秒获取 yyyy-MM-dd HH:mm格式
     */
    public static String getYYYY_MM_DD_HH_MM(long mill) {
        String strs = null;
        Date date = new Date(mill);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        strs = sdf.format(date);
        return strs;

    }

    public static String getYYYY_MM_DD_HH_MM_SS(long mill) {
        String strs = null;
        Date date = new Date(mill);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        strs = sdf.format(date);
        return strs;

    }

    /**
     * 根据毫秒获取 yyyy年MM月格式
     *
     * @param mill
     * @return
     */
    public static String getCHS_YYYY_MM(long mill) {
        String strs = null;
        Date date = new Date(mill);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月");
        strs = sdf.format(date);
        return strs;

    }

    /**
     * 根据毫秒获取 HH:mm格式
     *
     * @param mill
     * @return
     */
    public static String getHH_MM(long mill) {
        String strs = null;
        Date date = new Date(mill);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        strs = sdf.format(date);
        return strs;

    }

    /**
     * 格式化秒数为时间格式
     *
     * @param second
     * @return 返回格式：00:00:00,如果小时为0，返回格式：00:00
     */
    public static String formatSecondsToTime(long second) {
        StringBuilder sb = new StringBuilder();
        // Example: 3725 s gives hour 1, minute 125/60 = 2 and second 5, so "01:02:05"; 125 s has
        // hour 0 and takes the short branch, giving "02:05".
        long hour = second / 3600;
        long minute = (second % 3600) / 60;
        long s = second % 60;
        if (hour == 0) {
            sb.append(asTwoDigit(minute));
            sb.append(":");
            sb.append(asTwoDigit(s));
        } else {
            sb.append(asTwoDigit(hour));
            sb.append(":");
            sb.append(asTwoDigit(minute));
            sb.append(":");
            sb.append(asTwoDigit(s));
        }
        return sb.toString();
    }

    private static String asTwoDigit(long number) {
        StringBuffer builder = new StringBuffer();
        // Only values below 10 are padded; larger values are printed whole, so 120 hours stays
        // "120".
        if (number < 10) {
            builder.append("0");
        }
        return builder.append(number).toString();
    }

    public static long getMillisecondsWithYYYY_MM_DD_HH_MM_SS(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long millions = 0;
        // Parses in the default time zone; on a parse failure the result stays 0, the same value
        // returned for empty input.
        try {
            Date date = dateFormat.parse(time);
            millions = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return millions;

    }

    /**
     * 获取时间戳
     */
    public static long getTimeStamp() {
        // Same value as System.currentTimeMillis(): milliseconds since the epoch.
        return new Date().getTime();
    }
}
