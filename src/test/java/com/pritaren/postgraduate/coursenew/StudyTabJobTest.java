package com.pritaren.postgraduate.coursenew;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;

import com.pritaren.postgraduate.coursenew.activity.CourseNewDetailActivity;
import com.pritaren.postgraduate.coursenew.activity.CourseRecordActivity;
import com.pritaren.postgraduate.home.db.TutorshipDatabase;
import com.pritaren.postgraduate.start.ProgramStarter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * Job 1 of course: the study tab of the signed-in user lists the classes the backend holds for him and the free
 * courses of his tutorship course (StudyFreeHolder), a class opens its detail screen, and the study history entry
 * opens the study record screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StudyTabJobTest {

    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }

    @Test
    public void studyTabListsMyClassesAndOpensTheirDetailAndTheHistory() throws Exception {
        // the tutorship course the splash saves for a signed-in user
        ContentValues tutorship = new ContentValues();
        tutorship.put("FCategoryId", "f1");
        tutorship.put("SCategoryId", "s1");
        tutorship.put("SCategoryName", "Postgraduate");
        tutorship.put("courseEduID", "s201");
        TutorshipDatabase.getInstance().delete("tutorship", null, null);
        TutorshipDatabase.getInstance().insert("tutorship", null, tutorship);
        Activity main = CourseJobs.studyTab();
        CourseJobs.awaitText(main, "Math Foundation Class");
        CourseJobs.awaitText(main, "Free: what a limit is");

        CourseJobs.click(main, "Math Foundation Class");
        Intent detail = CourseJobs.nextScreen(main);
        assertEquals(CourseNewDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("3001", detail.getStringExtra("data_extra_classid_key"));

        CourseJobs.click(main, "学习记录");
        assertEquals(CourseRecordActivity.class.getName(), CourseJobs.nextScreen(main).getComponent().getClassName());
    }
}
