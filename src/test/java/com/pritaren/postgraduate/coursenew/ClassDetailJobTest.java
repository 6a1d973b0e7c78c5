package com.pritaren.postgraduate.coursenew;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obdera.dlnet.NetTestApp;
import com.pritaren.backend.BackendServer;
import com.pritaren.backend.BackendStore;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.newliving.activity.replay.RePlayChapterActivity;
import com.pritaren.postgraduate.newplayer.video.CourseWareActivity;
import com.pritaren.postgraduate.start.ProgramStarter;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Job 2 of course: a class of the study tab opens its detail - the subject, its study survey and its course wares from
 * the backend - a course ware's tap starts its player, a finished live's tap opens its replay.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassDetailJobTest {

    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }

    /** The replay course ware this job adds, taken out after it: the backend is shared by the run. */
    private JsonObject replay;

    @After
    public void removeReplay() {
        BackendServer.get().store().remove("courseCwares", replay);
    }

    @Test
    public void detailListsTheSubjectsCourseWaresWhichPlayOrReplay() throws Exception {
        BackendStore store = BackendServer.get().store();
        replay = store.find("courseCwares", "cwID", "cw701").deepCopy();
        replay.addProperty("cwID", "cw702");
        replay.addProperty("cwareID", "7002");
        replay.addProperty("cwareName", "Limits live replay");
        replay.addProperty("mobileTitle", "Limits live replay");
        replay.addProperty("specialFlag", 4);
        replay.addProperty("liveFlag", "3");
        store.insert("courseCwares", replay);
        // the survey as seeded: the study time of a user whose watching (other jobs' uploads) is not yet counted in it
        List<JsonObject> uploads = store.table("studyRecordUploads");
        synchronized (uploads) {
            uploads.removeIf(upload -> "100001".equals(upload.get("uid").getAsString()));
        }

        Activity main = CourseJobs.studyTab();
        CourseJobs.awaitText(main, "Math Foundation Class");
        CourseJobs.click(main, "Math Foundation Class");
        Intent opened = CourseJobs.nextScreen(main);
        Activity detail;
        // while the backend has not answered with the course wares (their table held), the body shows its loading view,
        // once the subject list, which the course wares' request follows, has come
        List<JsonObject> wares = store.table("courseCwares");
        synchronized (wares) {
            detail = CourseJobs.open(opened);
            android.view.View loading = detail.findViewById(R.id.ll_body_view).findViewById(R.id.phone_loading_textview);
            NetTestApp.awaitMain(loading::isShown);
        }
        CourseJobs.awaitText(detail, "Limits and Continuity");
        CourseJobs.awaitText(detail, "Mathematics");
        // the body's loading view is gone (the study survey above it shows its own until its answer, which may come later)
        assertEquals(false, detail.findViewById(R.id.ll_body_view).findViewById(R.id.phone_loading_textview).isShown());
        // the subject's study survey (+/AppCourse/getMemberStudySurvey): the credits passed, today's and all study hours
        String hours = detail.getString(R.string.time_uint_h);
        CourseJobs.awaitText(detail, detail.getString(R.string.course_detail_total_credit, "4", "10"));
        assertEquals("0.5" + hours, ((TextView) detail.findViewById(R.id.tv_today_time)).getText().toString());
        assertEquals("2" + hours, ((TextView) detail.findViewById(R.id.tv_total_tiem)).getText().toString());

        CourseJobs.click(detail, "Limits and Continuity");
        Intent play = CourseJobs.nextScreen(detail);
        assertEquals(CourseWareActivity.class.getName(), play.getComponent().getClassName());

        CourseJobs.click(detail, "Limits live replay");
        assertEquals(RePlayChapterActivity.class.getName(), CourseJobs.nextScreen(detail).getComponent().getClassName());
    }
}
