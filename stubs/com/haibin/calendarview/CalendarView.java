/*
 * Stand-in for CalendarView (com.haibin:calendarview, not served). A small working month calendar: it keeps the
 * shown month, the selected day, the marked (scheme) days and a range, and draws its days through the app's
 * MonthView/WeekView subclasses (named by the month_view/week_view attributes), whose hooks and paint fields keep
 * the obfuscated names the app overrides and reads.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarView extends FrameLayout {

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    /** OnYearChangeListener under the name the app implements */
    public interface j extends OnYearChangeListener {
    }

    /** OnMonthChangeListener under the name the app implements */
    public interface g extends OnMonthChangeListener {
    }

    private final Calendar today = new Calendar();
    private int curYear;
    private int curMonth;
    private Calendar selected = new Calendar();
    private Map<String, Calendar> schemes = new HashMap<>();
    private int minKey = 19000101;
    private int maxKey = 20991231;
    private int weekBackground;
    private int weekTextColor;
    private OnYearChangeListener yearChangeListener;
    private OnMonthChangeListener monthChangeListener;
    private OnCalendarSelectListener selectListener;
    private BaseView dayView;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        java.util.Calendar now = java.util.Calendar.getInstance();
        today.setYear(now.get(java.util.Calendar.YEAR));
        today.setMonth(now.get(java.util.Calendar.MONTH) + 1);
        today.setDay(now.get(java.util.Calendar.DAY_OF_MONTH));
        today.setCurrentDay(true);
        curYear = today.getYear();
        curMonth = today.getMonth();
        selected = copy(today);
        // Only month_view is read. The week_view attribute is ignored and no WeekView is ever
        // built, whereas the library creates both month and week views from those attributes.
        String monthView = attrs == null ? null : attrs.getAttributeValue(null, "month_view");
        if (monthView == null && attrs != null) {
            monthView = attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "month_view");
        }
        if (monthView != null) {
            try {
                dayView = (BaseView) Class.forName(monthView).getConstructor(Context.class).newInstance(context);
                dayView.calendarView = this;
                addView(dayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            } catch (ReflectiveOperationException | ClassCastException e) {
                throw new IllegalArgumentException("month_view " + monthView, e);
            }
        }
    }

    private Calendar copy(Calendar c) {
        Calendar n = new Calendar();
        n.setYear(c.getYear());
        n.setMonth(c.getMonth());
        n.setDay(c.getDay());
        n.setCurrentDay(c.getYear() == today.getYear() && c.getMonth() == today.getMonth() && c.getDay() == today.getDay());
        return n;
    }

    private static int key(int y, int m, int d) {
        return y * 10000 + m * 100 + d;
    }

    List<Calendar> monthDays() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.set(curYear, curMonth - 1, 1);
        int n = c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        List<Calendar> days = new ArrayList<>();
        for (int d = 1; d <= n; d++) {
            Calendar day = new Calendar();
            day.setYear(curYear);
            day.setMonth(curMonth);
            day.setDay(d);
            day.setCurrentDay(curYear == today.getYear() && curMonth == today.getMonth() && d == today.getDay());
            Calendar scheme = schemes.get(day.toString());
            if (scheme != null) {
                day.setScheme(scheme.getScheme());
                day.setSchemeColor(scheme.getSchemeColor());
            }
            days.add(day);
        }
        return days;
    }

    /** 0 = Sunday: the empty cells before the first day */
    int firstWeekday() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.set(curYear, curMonth - 1, 1);
        return c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    boolean isScheme(Calendar c) {
        return schemes.containsKey(c.toString());
    }

    void select(Calendar c, boolean click) {
        int k = key(c.getYear(), c.getMonth(), c.getDay());
        if (k < minKey || k > maxKey) {
            if (selectListener != null) {
                selectListener.onCalendarOutOfRange(c);
            }
            return;
        }
        selected = copy(c);
        if (selectListener != null) {
            selectListener.onCalendarSelect(selected, click);
        }
        invalidateDays();
    }

    private void invalidateDays() {
        if (dayView != null) {
            dayView.invalidate();
        }
    }

    private void showMonth(int year, int month) {
        if (key(year, month, 31) < minKey || key(year, month, 1) > maxKey) {
            return;
        }
        boolean yearChanged = year != curYear;
        curYear = year;
        curMonth = month;
        int day = Math.min(selected.getDay(), monthDays().size());
        Calendar c = new Calendar();
        c.setYear(year);
        c.setMonth(month);
        c.setDay(day);
        selected = copy(c);
        if (yearChanged && yearChangeListener != null) {
            yearChangeListener.onYearChange(year);
        }
        if (monthChangeListener != null) {
            monthChangeListener.onMonthChange(year, month);
        }
        invalidateDays();
    }

    /** scrollToPre: the month before */
    public void c() {
        showMonth(curMonth == 1 ? curYear - 1 : curYear, curMonth == 1 ? 12 : curMonth - 1);
    }

    /** scrollToNext: the month after */
    public void b() {
        showMonth(curMonth == 12 ? curYear + 1 : curYear, curMonth == 12 ? 1 : curMonth + 1);
    }

    /** scrollToCurrent: today's month, today selected */
    public void d() {
        showMonth(today.getYear(), today.getMonth());
        select(today, false);
    }

    /** setWeeColor: the week bar's background and text colours */
    public void a(int weekBackground, int weekTextColor) {
        this.weekBackground = weekBackground;
        this.weekTextColor = weekTextColor;
        // The library colours only the week bar and its text. This stub paints the whole view's
        // background and never reads weekTextColor.
        setBackgroundColor(weekBackground);
    }

    /**
     * In the library, getCurYear and getCurMonth give today's year and month. Here both give the
     * shown month, which c, b and d change, while getCurDay still gives today's day as the library
     * does.
     */
    public int getCurYear() {
        return curYear;
    }

    public int getCurMonth() {
        return curMonth;
    }

    public int getCurDay() {
        return today.getDay();
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    public void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        minKey = key(minYear, minMonth, minDay);
        maxKey = key(maxYear, maxMonth, maxDay);
    }

    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes = schemeDates == null ? new HashMap<>() : new HashMap<>(schemeDates);
        invalidateDays();
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        yearChangeListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }
}
