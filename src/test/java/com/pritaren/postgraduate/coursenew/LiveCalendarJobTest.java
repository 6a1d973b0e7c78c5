package com.pritaren.postgraduate.coursenew;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pritaren.backend.BackendServer;
import com.pritaren.backend.BackendStore;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.course.ui.LiveCalendarActivity;
import com.pritaren.postgraduate.livemodule.MyStudyLiveActivity;
import com.pritaren.postgraduate.newliving.activity.living.LiveLoadingActivity;
import com.pritaren.postgraduate.start.ProgramStarter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 7 of course: a live class's calendar tag on the study tab opens its live calendar, which shows the month of
 * the class's lives with the attended day, and the student's number, rank and the month's attendance from the backend;
 * a live of the day, while it is on, opens its room.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveCalendarJobTest {

    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }

    @Test
    public void liveClassOpensItsCalendarAndItsLiveOfToday() throws Exception {
        // The class has a live today besides the seed's, on now.
        BackendStore store = BackendServer.get().store();
        JsonObject live = store.find("liveCalendarCourses", "viewClassId", "3001").deepCopy();
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        live.addProperty("liveStartTime", today);
        live.addProperty("liveStartTimeMS", "00:00");
        live.addProperty("liveEndTime", today);
        live.addProperty("liveEndTimeMS", "23:59");
        store.insert("liveCalendarCourses", live);
        JsonObject second = live.deepCopy();
        store.insert("liveCalendarCourses", second);
        try {
            Activity main = CourseJobs.studyTab();
            CourseJobs.awaitText(main, "Math Foundation Class");
            CourseJobs.click(main, main.getString(R.string.live_calender));
            Intent next = CourseJobs.nextScreen(main);
            assertEquals(LiveCalendarActivity.class.getName(), next.getComponent().getClassName());
            Activity calendar = CourseJobs.open(next);
            CourseJobs.awaitText(calendar, "S0001");
            List<String> texts = CourseJobs.awaitText(calendar, main.getString(R.string.live_calendar_attended));
            assertTrue(texts.toString(), texts.toString().contains(calendar.getString(R.string.live_calendar_rank, "3")));
            // a tap on a day with no live (one that no other month's cell shows), then on today's two: the list hears
            // of each change in its row count
            RecyclerView.Adapter<?> rows = ((RecyclerView) calendar.findViewById(R.id.live_calendar_list)).getAdapter();
            int[] heard = {rows.getItemCount()};
            rows.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                public void onChanged() { heard[0] = rows.getItemCount(); }
                public void onItemRangeInserted(int start, int count) { heard[0] += count; }
                public void onItemRangeRemoved(int start, int count) { heard[0] -= count; }
            });
            int day = Integer.parseInt(today.substring(8));
            CourseJobs.click(calendar, day == 16 ? "17" : "16");
            assertEquals(2, rows.getItemCount());
            assertEquals(rows.getItemCount(), heard[0]);
            CourseJobs.click(calendar, String.valueOf(day));
            assertEquals(3, heard[0]);

            // today's live, on now, below the month (the list swiped up): 进入直播 opens its room by its live code (the
            // loading screen, then the room)
            while (shadowOf(calendar).getNextStartedActivity() != null) {
                // the calendar's own permission request, left unanswered
            }
            RecyclerView list = calendar.findViewById(R.id.live_calendar_list);
            list.scrollBy(0, list.getHeight());
            CourseJobs.awaitText(calendar, calendar.getString(R.string.live_layout_calendar_enter));
            CourseJobs.click(calendar, calendar.getString(R.string.live_layout_calendar_enter));
            Intent loading = CourseJobs.nextScreen(calendar);
            assertEquals(LiveLoadingActivity.class.getName(), loading.getComponent().getClassName());
            assertEquals("8801", loading.getStringExtra("roomID"));
            Activity loader = CourseJobs.open(loading);
            assertEquals(MyStudyLiveActivity.class.getName(), CourseJobs.nextScreen(loader).getComponent().getClassName());
        } finally {
            store.remove("liveCalendarCourses", live);
            store.remove("liveCalendarCourses", second);
        }
    }
}
