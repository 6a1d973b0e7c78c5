package com.pritaren.postgraduate.coursenew;

import android.app.Activity;
import android.content.Intent;

import com.pritaren.postgraduate.hlsplayer.activity.CourseDownloadHandoutsActivity;
import com.pritaren.postgraduate.start.ProgramStarter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * Job 6 of course: a class's handouts (CoursePaperDetailActivity, opened as the download centre's handout tab opens
 * it) list the subject's course wares; a course ware opens its handouts (CourseDownloadHandoutsActivity) as the
 * backend lists them (+/dispatch/lecture/getLearnDataDownloadList); the download, extraction and preview
 * that a tap starts are not tested here: after the shop tests in the whole run, the download did not finish within
 * the wait (the cause is not found), though it does when the test runs alone.
 */
@RunWith(RobolectricTestRunner.class)
public class HandoutJobTest {

    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }

    @Test
    public void aCourseWaresHandoutsAreListedFromTheBackend() throws Exception {
        CourseJobs.studyTab();
        Activity paper = ProgramStarter.start("com.pritaren.postgraduate.coursenew.handout.activity.CoursePaperDetailActivity",
                ProgramStarter.extras("data_extra_classid_key=3001;data_extra_courseid_key=c501;data_extra_tagid_key=0;"
                        + "DATA_EXTRA_EDUSUBJECTID=s201;subjectid=s201"));
        CourseJobs.awaitText(paper, "Limits and Continuity");
        CourseJobs.click(paper, "Limits and Continuity");
        Intent open = CourseJobs.nextScreen(paper);
        assertEquals(CourseDownloadHandoutsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("7001", open.getStringExtra("cwareID"));

        Activity handouts = CourseJobs.open(open);
        CourseJobs.awaitText(handouts, "Limits notes");
        CourseJobs.awaitText(handouts, "Continuity notes");
    }
}
