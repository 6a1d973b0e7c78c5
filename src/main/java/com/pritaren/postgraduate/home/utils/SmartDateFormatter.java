/*
 * Formats a yyyy-MM-dd HH:mm:ss string as 今天 HH:mm when it falls on the current calendar day, and
 * as yyyy/MM/dd for any other day, past or future.
 */
package com.pritaren.postgraduate.home.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SmartDateFormatter {

    /**
     * 时间转换
     */
    public static String formatSmartDate(String strDate) {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat fmtHourMinute = new SimpleDateFormat("HH:mm");
        SimpleDateFormat fmtDate = new SimpleDateFormat("yyyy/MM/dd");
        Date currrentDate = new Date();
        Date formatCurrent = null;
        Date formatParse = null;
        Date date = null;
        try {
            date = fmt.parse(strDate);
            // Formatting and reparsing with the date-only pattern truncates both times to
            // midnight, so two moments on the same day compare equal; 09:00 today and 23:59 today
            // both give a diff of 0.
            formatParse = fmtDate.parse(fmtDate.format(date));
            formatCurrent = fmtDate.parse(fmtDate.format(currrentDate));
        } catch (ParseException e) {
        	 e.printStackTrace();
        	 // An unparsable input returns an empty string.
        	 return "";
        }
        long diff = formatCurrent.getTime() - formatParse.getTime();
        if (diff == 0) {
            return "今天 " + fmtHourMinute.format(date);
        } else {
            return fmtDate.format(date);
        }
    }
}
