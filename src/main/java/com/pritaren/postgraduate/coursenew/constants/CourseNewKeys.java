package com.pritaren.postgraduate.coursenew.constants;

/**
 * Keys the course pages hand to other screens.
 */
public final class CourseNewKeys {
    /** The "from" extra of a page opened from the course pages (e.g. the order page). */
    public static final String FROM_NEW_COURSE = "from_new_course";

    private CourseNewKeys() {
    }
}
