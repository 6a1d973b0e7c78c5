package com.pritaren.postgraduate.coursenew;

import android.app.Activity;
import android.content.Intent;

import com.pritaren.postgraduate.coursenew.activity.CourseNewDetailActivity;
import com.pritaren.postgraduate.coursenew.activity.CourseRecordActivity;
import com.pritaren.postgraduate.start.ProgramStarter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * Job 1 of course: the study tab of the user signed in lists the classes the backend holds for him, a class opens its
 * detail screen, and the study history entry opens the study record screen. (The free courses of a tutorship course,
 * StudyFreeHolder, need the tutorship row that the launcher saves from the chosen category, which nothing in the app
 * sets: they do not show.)
 */
@RunWith(RobolectricTestRunner.class)
public class StudyTabJobTest {

    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }

    @Test
    public void studyTabListsMyClassesAndOpensTheirDetailAndTheHistory() throws Exception {
        Activity main = CourseJobs.studyTab();
        CourseJobs.awaitText(main, "Math Foundation Class");

        CourseJobs.click(main, "Math Foundation Class");
        Intent detail = CourseJobs.nextScreen(main);
        assertEquals(CourseNewDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("3001", detail.getStringExtra("data_extra_classid_key"));

        CourseJobs.click(main, "学习记录");
        assertEquals(CourseRecordActivity.class.getName(), CourseJobs.nextScreen(main).getComponent().getClassName());
    }
}
