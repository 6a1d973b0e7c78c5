/*
 * Stand-in for CalendarView (com.haibin:calendarview, not served). A small working month calendar: it keeps the
 * shown month, the selected day, the marked (scheme) days and a range, and draws its days through the app's
 * MonthView/WeekView subclasses (named by the month_view/week_view attributes), whose hooks and paint fields keep
 * the obfuscated names the app overrides and reads.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

import java.util.List;

/** Draws the days of the shown month in a 7-column grid through the app's hooks; a tap selects a day. */
public abstract class MonthView extends BaseView {

    public MonthView(Context context) {
        super(context);
    }

    /** onDrawSelected; true to also draw the scheme */
    protected abstract boolean a(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    /** onDrawScheme */
    protected abstract void a(Canvas canvas, Calendar calendar, int x, int y);

    /** onDrawText */
    protected abstract void a(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    @Override
    protected void onDraw(Canvas canvas) {
        if (calendarView == null) {
            return;
        }
        List<Calendar> days = calendarView.monthDays();
        int lead = calendarView.firstWeekday();
        int rows = (lead + days.size() + 6) / 7;
        measureCells(getWidth(), rows);
        a();
        for (int i = 0; i < days.size(); i++) {
            Calendar c = days.get(i);
            int cell = lead + i;
            int cx = (cell % 7) * w;
            int cy = (cell / 7) * v;
            boolean scheme = calendarView.isScheme(c);
            boolean selected = c.sameDay(calendarView.getSelectedCalendar());
            if (selected) {
                if (a(canvas, c, cx, cy, scheme) && scheme) {
                    a(canvas, c, cx, cy);
                }
            } else if (scheme) {
                a(canvas, c, cx, cy);
            }
            a(canvas, c, cx, cy, scheme, selected);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && calendarView != null && w > 0 && v > 0) {
            int cell = (int) (event.getY() / v) * 7 + (int) (event.getX() / w) - calendarView.firstWeekday();
            List<Calendar> days = calendarView.monthDays();
            if (cell >= 0 && cell < days.size()) {
                calendarView.select(days.get(cell), true);
            }
        }
        return true;
    }
}
