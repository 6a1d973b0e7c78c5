/*
 * Turns timestamps into display strings. formatRelativeTime parses a yyyy-MM-dd HH:mm:ss string
 * and picks a relative label by how long ago it was. formatDateTime formats a Date with a shared
 * static formatter.
 */
package com.pritaren.postgraduate.home.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RelativeTimeUtils {
    /**
     * 切记需要 ThreadLocal
     */
    private static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static final SimpleDateFormat COMPACT_FORMAT = new SimpleDateFormat("yyyyMMdd-HHmmss");
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
    private static final SimpleDateFormat US_DATE_FORMAT = new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.US);

    /**
     * 规则：
     * 1、 发布时间 >= 3天，显示 MM月dd日；
     * 2、 1天 <= 发布时间 < 3天，显示 N天前，如2天前；
     * 3、 1小时 <= 发布时间 < 1天，显示 N小时前，如3小时前
     * 4、 1分钟 <= 发布时间 < 1小时, 显示 N分钟前
     * 5、 发布时间 < 1分钟，显示 刚刚
     */
    public static String formatRelativeTime(String sStart) {
        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        Date begin = null;
        try {
            // An unparsable string returns an empty string rather than a label.
            begin = dfs.parse(sStart);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        if (null == begin) {
            return null;
        }
        Date end = new Date();
        // The gap is measured against the device clock at call time; a time in the future gives a
        // negative gap and falls through to 刚刚.
        long between = end.getTime() - begin.getTime();//得到两者的毫秒数

        // The one-day constant of 86,400,000 ms is computed in int and widened by the 3L factor,
        // so nothing overflows.
        if (between >= 24 * 60 * 60 * 1000 * 3L) {
            return new SimpleDateFormat("MM月dd日").format(begin);
        } else if (between >= 24 * 60 * 60 * 1000L) {
            // Integer division floors, so a gap of 2 days 23 hours shows 2天前; a gap of 3 days or
            // more shows month and day without the year.
            return between / (24 * 60 * 60 * 1000L) + "天前";
        } else if (between >= 60 * 60 * 1000L) {
            return between / (60 * 60 * 1000L) + "小时前";
        } else if (between >= 60 * 1000L) {
            return between / (60 * 1000L) + "分钟前";
        }
        return "刚刚";
    }

    /**
     * A null date gives an empty string; the formatter is one static instance shared by every
     * caller.
     */
    public static String formatDateTime(Date date) {
        if (date != null) {
            return DATE_TIME_FORMAT.format(date);
        }
        return "";
    }
}
