/*
 * Tests an integer course type: 1 or 2 counts as record, 10 as live, 11 as replay; any other value
 * matches none.
 */
package com.pritaren.postgraduate.course.coursetype;

public class CourseTypes {
    public static boolean isRecordType(int type) {
        return 1 == type || 2 == type;
    }

    public static boolean isLiveType(int type) {
        return 10 == type;
    }

    public static boolean isReplayType(int type) {
        return 11 == type;
    }
}
