/*
 * Renders a duration as two-digit minute and second text, adding an hours part from one hour up
 * and capping at 100 hours. The input is in seconds or, when seconds is false, in milliseconds.
 */
package com.pritaren.postgraduate.course.replay;

public class DurationFormatter {
    
    public static String formatDuration(double txt, boolean seconds) {
        try {
            // The cast drops the fraction, so 90.9 becomes 90.
            int durationSeconds = (int) txt;
            return formatTimeText(durationSeconds, seconds);
        } catch (Exception e) {
            return "--";
        }
    }
    
    private static String formatTimeText(int totalTime, boolean isSecond) {
        String text;
        if (!isSecond) {
            // Milliseconds are truncated to whole seconds, so 1999 becomes 1.
            totalTime /= 1000;
        }
        if (totalTime <= 0) {
            return "00分00秒";
        } else {
            int left;
            // For example, 3725 seconds gives left 62, so hour 1, minute 2, second 5, shown as
            // 01小时02分05秒.
            if ((left = totalTime / 60) < 60) {
                text = padTwoDigits(left) + "分" + padTwoDigits(totalTime % 60) + "秒";
            } else {
                int hour = left / 60;
                // From 100 hours up, a fixed maximum text is returned.
                if (hour > 99) {
                    return "99小时59分59秒";
                }
                
                int minute = left % 60;
                int second = totalTime - hour * 3600 - minute * 60;
                text = padTwoDigits(hour) + "小时" + padTwoDigits(minute) + "分" + padTwoDigits(second) + "秒";
            }
            return text;
        }
    }
    
    private static String padTwoDigits(int value) {
        return value >= 0 && value < 10 ? "0" + value : value + "";
    }
}
