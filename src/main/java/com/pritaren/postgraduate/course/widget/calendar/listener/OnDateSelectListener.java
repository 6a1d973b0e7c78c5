package com.pritaren.postgraduate.course.widget.calendar.listener;

import com.pritaren.postgraduate.course.widget.calendar.model.CalendarDate;

/**
 * Taps on the live calendar: a day of the month shown, or a day of the month before or after
 * (offset -1 or 1), which moves the calendar to that month.
 */
public interface OnDateSelectListener {
    void onDayClick(CalendarDate date);

    void onMonthOffset(int offset);
}
