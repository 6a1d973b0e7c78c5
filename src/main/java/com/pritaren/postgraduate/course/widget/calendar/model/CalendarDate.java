/*
 * Stores a calendar day as three ints with the month counted from 1, and converts it to and from
 * java.util.Calendar, whose months count from 0. equals and hashCode compare all three fields, so
 * dates work in comparisons and as map keys. The two string forms use Locale.US and zero padding,
 * so their digits and width do not depend on the device locale.
 */
package com.pritaren.postgraduate.course.widget.calendar.model;

import java.util.Calendar;
import java.util.Locale;

/**
 * One day of the live calendar (month 1-12). toString gives "yyyy-MM-dd", the form of the live
 * courses' start dates; getSplitYearMonth gives "yyyy-MM", the month the calendar requests.
 */
public class CalendarDate {
    private final int year;
    private final int month;
    private final int day;

    /** Today. */
    public CalendarDate() {
        Calendar now = Calendar.getInstance();
        year = now.get(Calendar.YEAR);
        // Calendar months count from 0, so 1 is added here and subtracted again in toCalendar.
        month = now.get(Calendar.MONTH) + 1;
        day = now.get(Calendar.DAY_OF_MONTH);
    }

    public CalendarDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    /** The first day of the month offset months away, e.g. 2026-12-15 and +1 give 2027-01-01. */
    public CalendarDate firstDayOfMonth(int offset) {
        Calendar c = toCalendar();
        // Moving to day 1 before adding months keeps the day of the month from affecting the month
        // that results.
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, offset);
        return new CalendarDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, 1);
    }

    public Calendar toCalendar() {
        Calendar c = Calendar.getInstance();
        // Clearing first sets all time fields to zero, so comparing two results with before
        // compares only the dates.
        c.clear();
        c.set(year, month - 1, day);
        return c;
    }

    public boolean isSameMonth(CalendarDate other) {
        // A null other gives false rather than throwing.
        return other != null && other.year == year && other.month == month;
    }

    public String getSplitYearMonth() {
        return String.format(Locale.US, "%04d-%02d", year, month);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CalendarDate)) {
            return false;
        }
        CalendarDate other = (CalendarDate) o;
        return other.year == year && other.month == month && other.day == day;
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal dates always give equal hashes.
        return (year * 12 + month) * 31 + day;
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
    }
}
