/*
 * Stand-in for CalendarView (com.haibin:calendarview, not served). A small working month calendar: it keeps the
 * shown month, the selected day, the marked (scheme) days and a range, and draws its days through the app's
 * MonthView/WeekView subclasses (named by the month_view/week_view attributes), whose hooks and paint fields keep
 * the obfuscated names the app overrides and reads.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

import java.util.List;

/** Draws the week of the selected day in one row through the app's hooks. */
public abstract class WeekView extends BaseView {

    public WeekView(Context context) {
        super(context);
    }

    /** onDrawSelected */
    protected abstract boolean a(Canvas canvas, Calendar calendar, int x, boolean hasScheme);

    /** onDrawScheme */
    protected abstract void a(Canvas canvas, Calendar calendar, int x);

    /** onDrawText */
    protected abstract void a(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected);

    @Override
    protected void onDraw(Canvas canvas) {
        if (calendarView == null) {
            return;
        }
        List<Calendar> days = calendarView.monthDays();
        Calendar sel = calendarView.getSelectedCalendar();
        int index = sel.getDay() - 1 + calendarView.firstWeekday();
        int weekStart = index - index % 7 - calendarView.firstWeekday();
        measureCells(getWidth(), 1);
        a();
        for (int col = 0; col < 7; col++) {
            int d = weekStart + col;
            if (d < 0 || d >= days.size()) {
                continue;
            }
            Calendar c = days.get(d);
            boolean scheme = calendarView.isScheme(c);
            boolean selected = c.sameDay(sel);
            if (selected) {
                if (a(canvas, c, col * w, scheme) && scheme) {
                    a(canvas, c, col * w);
                }
            } else if (scheme) {
                a(canvas, c, col * w);
            }
            a(canvas, c, col * w, scheme, selected);
        }
    }
}
