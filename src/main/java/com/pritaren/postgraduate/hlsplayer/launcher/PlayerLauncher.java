/*
 * Static entry point that passes all fifteen arguments unchanged, in the same order, to
 * CourseWareLauncher.startCourseWareWithMobile.
 */
package com.pritaren.postgraduate.hlsplayer.launcher;

import android.content.Context;

import com.pritaren.postgraduate.hlsplayer.helper.CourseWareLauncher;

/**
 * The course-ware player start under the name the web bridge uses; it is
 * {@link CourseWareLauncher#startCourseWareWithMobile}.
 */
public final class PlayerLauncher {

    /**
     * The private constructor means the class is never instantiated; only its static method is
     * used.
     */
    private PlayerLauncher() {
    }

    /**
     * The argument order must match the target method's. Swapping two adjacent String ids would
     * still compile and send the wrong values.
     */
    public static void startPlayer(Context context, String cwId, String cwareId, String cwareName, String boardId,
                                   String cwareUrl, String mobileTitle, String cwareImg, String eduSubjectId,
                                   String eduSubjectName, String courseId, String subjectId, String videoId,
                                   boolean isBuy, String mobileClass) {
        CourseWareLauncher.startCourseWareWithMobile(context, cwId, cwareId, cwareName, boardId, cwareUrl, mobileTitle,
                cwareImg, eduSubjectId, eduSubjectName, courseId, subjectId, videoId, isBuy, mobileClass);
    }
}
