/*
 * Turns millisecond counts into display text in two ways. One writes a zero-padded countdown into
 * a TextView. The other builds an unpadded hours:minutes:seconds.tenths string in a StringBuilder
 * the caller supplies.
 */
package com.obdera.baselib.util;

import android.widget.TextView;

public class TimeFormatter {


    static long MILLIS_PER_SECOND = 1000;
    static long MILLIS_PER_MINUTE = 1000 * 60;
    static long MILLIS_PER_HOUR = MILLIS_PER_MINUTE * 60;
    static long MILLIS_PER_DAY = MILLIS_PER_HOUR * 24;
    static String ZERO_PREFIX = "0";
    static long SIXTY = 60;

    /**
     * 将毫秒数格式化为倒计时文本，不足一天时不显示天数
     */
    public static void formatCountdown(long millisecond, TextView textView, String title) {

        // Each unit takes what remains after the larger ones. For 90061000 ms that is 1 day, 1
        // hour, 1 minute and 1 second, shown as title + " 1天01:01:01".
        long totalDay = millisecond / MILLIS_PER_DAY;
        long totalHour = (millisecond - MILLIS_PER_DAY * totalDay) / MILLIS_PER_HOUR;
        long totalMinutes = (millisecond - MILLIS_PER_DAY * totalDay - MILLIS_PER_HOUR * totalHour) / MILLIS_PER_MINUTE;
        long totalSeconds = (millisecond - MILLIS_PER_DAY * totalDay - MILLIS_PER_HOUR * totalHour - MILLIS_PER_MINUTE * totalMinutes) / MILLIS_PER_SECOND;


        String hourTxt = "" + totalHour;
        String minuteTxt = "" + totalMinutes;
        String secondTxt = "" + totalSeconds;
        String dayTxt = "" + totalDay;

        // Hours, minutes and seconds are padded to two digits; days are not.
        if (hourTxt.length() == 1) {
            hourTxt = ZERO_PREFIX + hourTxt;
        }

        if (minuteTxt.length() == 1) {
            minuteTxt = ZERO_PREFIX + minuteTxt;
        }

        if (secondTxt.length() == 1) {
            secondTxt = ZERO_PREFIX + secondTxt;
        }

        // Below one day, 3723000 ms gives title + " 01:02:03".
        if (totalDay < 1) {
            textView.setText(String.format("%s%s%s%s%s%s%s", title, " ", hourTxt, ":", minuteTxt, ":", secondTxt));
        } else {
            textView.setText(String.format("%s%s%s%s%s%s%s%s%s", title, " ", dayTxt, "天", hourTxt, ":", minuteTxt, ":", secondTxt));
        }

    }

    /**
     * 时间转化为字符串，例如：2:12:6.6
     */
    public static String formatDuration(long position, StringBuilder mFormatBuilder) {
        long hours = 0;
        long minutes = 0;
        long seconds = 0;
        long tens = 0;
        // Zero or negative positions give "0:0:0.0".
        if (position > 0) {

            seconds = position / MILLIS_PER_SECOND;
            // Tenths are truncated, not rounded: 61250 ms gives seconds 61 and tens 2, which
            // become 1 minute and 1 second, so the result is "0:1:1.2".
            tens = position % MILLIS_PER_SECOND / 100;
            if (seconds >= SIXTY) {

                minutes = seconds / SIXTY;
                seconds = seconds % SIXTY;
                if (minutes >= SIXTY) {

                    hours = minutes / SIXTY;
                    minutes = minutes % SIXTY;
                }
            }

        }

        // The builder is cleared first, so one instance can be reused across calls; none of the
        // fields is zero-padded.
        mFormatBuilder.setLength(0);
        mFormatBuilder.append(hours);
        mFormatBuilder.append(":");
        mFormatBuilder.append(minutes);
        mFormatBuilder.append(":");
        mFormatBuilder.append(seconds);
        mFormatBuilder.append(".");
        mFormatBuilder.append(tens);
        return mFormatBuilder.toString();

    }
}
