package com.pritaren.postgraduate.coursenew;

import android.app.Activity;
import android.content.Intent;

import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.ui.MainActivity;
import com.pritaren.postgraduate.coursenew.activity.CourseRecordActivity;
import com.pritaren.postgraduate.start.ProgramStarter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 4 of course: the study tab's history entry opens the study records (CourseRecordActivity), which syncs the
 * user's play records; a user who has watched nothing is told so, and its button leads back to the study tab.
 */
@RunWith(RobolectricTestRunner.class)
public class StudyHistoryJobTest {

    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }

    @Test
    public void historyWithoutRecordsLeadsBackToTheStudyTab() throws Exception {
        Activity main = CourseJobs.studyTab();
        CourseJobs.click(main, "学习记录");
        Intent open = CourseJobs.nextScreen(main);
        assertEquals(CourseRecordActivity.class.getName(), open.getComponent().getClassName());
        Activity records = CourseJobs.open(open);
        CourseJobs.awaitText(records, records.getString(R.string.study_record));
        CourseJobs.awaitText(records, records.getString(R.string.go_study));

        CourseJobs.click(records, records.getString(R.string.go_study));
        Intent back = CourseJobs.nextScreen(records);
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(records.isFinishing());
    }
}
