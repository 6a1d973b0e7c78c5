/*
 * Date helpers: a millisecond timestamp for the start of the current day, and a relative label for
 * a Date. The label is chosen by moving a single Calendar back through a series of boundaries and
 * comparing the date against each one in turn.
 */
package com.pritaren.postgraduate.app.webbridge;

import android.app.Activity;

import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.ui.ModelApplication;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期相关工具类
 */
public class DateUtils {

    public static ArrayList<Activity> activityStack = new ArrayList<>();

    /**
     * Returns local midnight of the current day as a decimal string of epoch milliseconds. All
     * four time fields are zeroed.
     */
    public static String getTodayStartMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return String.valueOf(calendar.getTimeInMillis());
    }

    public static String formatRelativeDate(Date date) {
        // Returns an empty string when there is no application context, because every label comes
        // from string resources.
        if (ModelApplication.getAppContext() == null) {
            return "";
        }

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        Calendar now = Calendar.getInstance();
        // Moves the comparison point to 23:59 today; seconds and milliseconds keep their current
        // values. A date later than that, such as tomorrow at 08:00, gets the full year-month-day
        // form.
        now.set(Calendar.HOUR_OF_DAY, 23);
        now.set(Calendar.MINUTE, 59);

        if (now.before(cal)) {
            return new SimpleDateFormat("yyyy" + ModelApplication.getAppContext().getResources().getString(R.string.time_year)
                    + "MM" + ModelApplication.getAppContext().getResources().getString(R.string.time_month)
                    + "dd" + ModelApplication.getAppContext().getResources().getString(R.string.time_day)).format(date);
        }
        now.set(Calendar.HOUR_OF_DAY, 0);
        now.set(Calendar.MINUTE, 0);
        now.set(Calendar.SECOND, 0);
        now.set(Calendar.MILLISECOND, 0);

        // The date must be strictly after today's midnight. A date of exactly 00:00:00.000 today
        // fails this test and is labelled yesterday.
        if (now.before(cal)) {
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
            return ModelApplication.getAppContext().getResources().getString(R.string.time_today) + " " + timeFormat.format(date);
        }

        now.add(Calendar.DATE, -1);
        if (now.before(cal)) {
            // Anything from yesterday's midnight up to today's midnight gets only the yesterday
            // label, with no time.
            return ModelApplication.getAppContext().getResources().getString(R.string.time_yesterday);
        }

        // Moves to January 1 of yesterday's year. On the first of January, yesterday falls in the
        // previous year, so that whole previous year also gets the short month-day form.
        now.set(Calendar.DAY_OF_MONTH, 1);
        now.set(Calendar.MONTH, 0);
        if (now.before(cal)) {
            return new SimpleDateFormat("M" + ModelApplication.getAppContext().getResources().getString(R.string.time_month)
                    + "d" + ModelApplication.getAppContext().getResources().getString(R.string.time_day)).format(date);
        }

        return new SimpleDateFormat("yyyy" + ModelApplication.getAppContext().getResources().getString(R.string.time_year)
                + "MM" + ModelApplication.getAppContext().getResources().getString(R.string.time_month)
                + "dd" + ModelApplication.getAppContext().getResources().getString(R.string.time_day)).format(date);
    }
}
