package com.pritaren.postgraduate.coursenew;

import android.app.Activity;
import android.content.Intent;

import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.course.ui.LiveCalendarActivity;
import com.pritaren.postgraduate.start.ProgramStarter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 7 of course: a live class's calendar tag on the study tab opens its live calendar, which shows the month of
 * the class's lives with the attended day, and the student's number, rank and the month's attendance from the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveCalendarJobTest {

    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }

    @Test
    public void liveClassOpensItsCalendar() throws Exception {
        Activity main = CourseJobs.studyTab();
        CourseJobs.awaitText(main, "Math Foundation Class");
        CourseJobs.click(main, main.getString(R.string.live_calender));
        Intent next = CourseJobs.nextScreen(main);
        assertEquals(LiveCalendarActivity.class.getName(), next.getComponent().getClassName());
        Activity calendar = CourseJobs.open(next);
        CourseJobs.awaitText(calendar, "S0001");
        List<String> texts = CourseJobs.awaitText(calendar, main.getString(R.string.live_calendar_attended));
        assertTrue(texts.toString(), texts.toString().contains(calendar.getString(R.string.live_calendar_rank, "3")));
    }
}
