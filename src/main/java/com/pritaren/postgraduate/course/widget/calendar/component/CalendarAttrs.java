package com.pritaren.postgraduate.course.widget.calendar.component;

/**
 * Settings of the live calendar's month pages.
 */
public final class CalendarAttrs {

    /** The first column of a week row. */
    public enum WeekStart {
        Sunday, Monday
    }

    private CalendarAttrs() {
    }
}
