/*
 * Formats a duration given in seconds as mm:ss, or as hh:mm:ss once whole hours are present,
 * padding each part to at least two digits.
 */
package com.obdera.dlplayer.util;

/**
 * 时间格式化类
 */
public class TimeFormatter {
    public static String formatSeconds(int duration) {
        StringBuffer timeStr = new StringBuffer();
        StringBuffer min = new StringBuffer();
        StringBuffer hour = new StringBuffer();
        StringBuffer s = new StringBuffer();
        int second = duration;
        int minute = 0;
        int hours = 0;
        // Seconds carry into minutes and minutes into hours: 3725 gives 1 h, 2 min and 5 s,
        // printed "01:02:05", while 125 gives "02:05".
        if (second >= 60) {
            minute = second / 60;
            second = second % 60;
        }
        if (minute >= 60) {
            hours = minute / 60;
            minute = minute % 60;
        }
        
        if (hours < 10) {
            hour.append("0");
            hour.append(String.valueOf(hours));
        } else {
            hour.append(String.valueOf(hours));
        }
        
        if (minute < 10) {
            min.append("0");
            min.append(String.valueOf(minute));
        } else {
            min.append(String.valueOf(minute));
        }
        
        if (second < 10) {
            s.append("0");
            s.append(String.valueOf(second));
        } else {
            s.append(String.valueOf(second));
        }
        // The hour part is left out only when it pads to exactly "00"; 100 hours or more print
        // with three or more digits.
        if ("00".equals(hour.toString())) {
            timeStr.append(min);
            timeStr.append(":");
            timeStr.append(s);
        } else {
            timeStr.append(hour);
            timeStr.append(":");
            timeStr.append(min);
            timeStr.append(":");
            timeStr.append(s);
        }
        return timeStr.toString();
    }
    
}
