/*
 * Static helpers that start the course record screen for a subject or go back to the main
 * activity.
 */
package com.pritaren.postgraduate.coursenew.helper;

import android.content.Context;
import android.content.Intent;

import com.pritaren.postgraduate.app.ui.MainActivity;
import com.pritaren.postgraduate.coursenew.activity.CourseRecordActivity;

/**
 * 首页帮助类
 */
public class CourseNavigator {

    public static void openCourseRecord(Context context, String subject) {
        // A null subject is sent as an empty string, so the eduSubjectID extra is always present.
        if (subject == null) {
            subject = "";
        }
        Intent intent = new Intent(context, CourseRecordActivity.class);
        intent.putExtra("eduSubjectID", subject);
        context.startActivity(intent);
    }

    public static void openMain(Context context) {
        if (context == null) {
            return;
        }
        MainActivity.startMainActivity(context, 1);
    }

}
