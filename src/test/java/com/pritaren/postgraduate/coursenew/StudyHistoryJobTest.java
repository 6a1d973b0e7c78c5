package com.pritaren.postgraduate.coursenew;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.obdera.dlnet.NetTestApp;
import com.obdera.dlplayer.base.BasePlayerController;
import com.obdera.dlrecordlibrary.studyrecord.common.StudyRecordDbManager;
import com.obdera.dlrecordlibrary.studyrecord.studycore.service.DLStudyRecordIntentService;
import com.pritaren.backend.BackendServer;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.course.replay.DurationFormatter;
import com.pritaren.postgraduate.coursenew.activity.CourseRecordActivity;
import com.pritaren.postgraduate.newplayer.video.CourseWareActivity;
import com.pritaren.postgraduate.start.ProgramStarter;
import com.pritaren.postgraduate.start.SignIn;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 4 of course: the study tab's history entry opens the study records (CourseRecordActivity), which syncs the
 * user's play records from the backend (+/myhome/getNextBeginTimeBySubjectID) and lists the watched video of the
 * bought course ware; its tap plays that video on from the recorded position.
 */
@RunWith(RobolectricTestRunner.class)
// the history's job first: the record's job then leaves v1 near its end, where the player starts over
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StudyHistoryJobTest {

    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }

    @Test
    public void historyListsTheWatchedVideoWhichResumesWhereItStopped() throws Exception {
        Activity main = CourseJobs.studyTab();
        CourseJobs.click(main, "学习记录");
        Intent open = CourseJobs.nextScreen(main);
        assertEquals(CourseRecordActivity.class.getName(), open.getComponent().getClassName());
        Activity records = CourseJobs.open(open);
        CourseJobs.awaitText(records, records.getString(R.string.study_record));
        CourseJobs.awaitText(records, "Limit of a sequence");
        CourseJobs.awaitText(records, "Limits and Continuity");

        // the position the player resumes from, as the history keeps it for the signed-in user: the backend's (the
        // seed's 12 s, or where an earlier job of this run left v1)
        int kept = StudyRecordDbManager.getInstance().getLastPlayPosition("100001", "7001", "v1");
        double held = 0;
        for (com.google.gson.JsonObject row : BackendServer.get().store().findAll("playRecords", "uid", "100001")) {
            held = "v1".equals(row.get("videoid").getAsString()) ? row.get("nextBegineTime").getAsDouble() : held;
        }
        assertEquals(kept + " " + held, Math.round(held * 1000), kept);
        CourseJobs.click(records, "Limit of a sequence");
        Intent play = CourseJobs.nextScreen(records);
        assertEquals(CourseWareActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("v1", play.getStringExtra("videoID"));
        ActivityController<CourseWareActivity> screen = Robolectric.buildActivity(CourseWareActivity.class, play).setup();
        Activity player = screen.get();
        BasePlayerController video = player.findViewById(R.id.player_view);
        NetTestApp.awaitMain(() -> video.getPlayStatus() == 2);
        // where it stopped, or from the start when 5 s or less were left (BasePlayerController)
        assertTrue(kept + " " + video.getPosition(), video.getDuration() - kept <= 5000
                ? video.getPosition() < 5000 : video.getPosition() >= kept);
        screen.pause().stop().destroy();
    }

    /**
     * Job 5 of course: watching a bought course ware of the class detail records the study: leaving the player keeps
     * the position played to under the signed-in user (study_record.db), the record service uploads the watched span
     * to the backend, and the study history sends the position on and lists the video with it.
     */
    @Test
    public void watchingACourseWareSavesAndUploadsItsRecord() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity main = CourseJobs.studyTab();
        CourseJobs.awaitText(main, "Math Foundation Class");
        CourseJobs.click(main, "Math Foundation Class");
        Activity detail = CourseJobs.open(CourseJobs.nextScreen(main));
        CourseJobs.awaitText(detail, "Limits and Continuity");
        double before = watchedPercent(detail);
        CourseJobs.click(detail, "Limits and Continuity");
        ActivityController<CourseWareActivity> screen =
                Robolectric.buildActivity(CourseWareActivity.class, CourseJobs.nextScreen(detail)).setup();
        BasePlayerController video = screen.get().findViewById(R.id.player_view);
        NetTestApp.awaitMain(() -> video.getPlayStatus() == 2);
        // its handout's tab, below the video, shows the handout
        CourseJobs.handoutTab(screen.get(), "字号");
        View window = screen.get().getWindow().getDecorView();
        assertNull(ProgramStarter.find(window, "Sequences"));
        int from = video.getPosition();
        // the recorder keeps a span that lasted 3 s or more by the wall clock
        for (int i = 0; i < 4; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(1000);
        }
        int played = video.getPosition();
        while (shadowOf(app).getNextStartedService() != null) {
            // services started before the user leaves the player
        }
        screen.pause().stop().destroy();
        // the position of the recorder's last one-second tick
        int saved = StudyRecordDbManager.getInstance().getLastPlayPosition("100001", "7001", "v1");
        assertTrue(from + " < " + saved + " <= " + played, saved > from + 2000 && saved <= played);

        // the player hands the record to the record service (the app has started other services before it)
        Intent submit;
        while (!DLStudyRecordIntentService.class.getName().equals(
                (submit = shadowOf(app).getNextStartedService()).getComponent().getClassName())) {
        }
        assertEquals("100001", submit.getStringExtra("uid"));
        Robolectric.buildService(DLStudyRecordIntentService.class, submit).create().startCommand(0, 1);
        NetTestApp.awaitMain(() -> BackendServer.get().store().findAll("studyRecordUploads", "uid", "100001").stream()
                .anyMatch(upload -> upload.toString().contains("\"videoID\":\"v1\",\"cwareID\":\"7001\"")));

        // the class detail, opened again, shows the course ware's progress with the uploaded span
        CourseJobs.click(main, "Math Foundation Class");
        Activity again = CourseJobs.open(CourseJobs.nextScreen(main));
        CourseJobs.awaitText(again, "Limits and Continuity");
        assertTrue(before + " < progress", watchedPercent(again) > before);

        // the study history sends the kept position to the backend and lists the video with it
        CourseJobs.click(main, "学习记录");
        Activity records = CourseJobs.open(CourseJobs.nextScreen(main));
        CourseJobs.awaitText(records, "学习至" + DurationFormatter.formatDuration(saved / 1000, true));
        assertEquals(String.valueOf(saved / 1000), BackendServer.get().store().findAll("playRecords", "cwareid", "7001").stream()
                .filter(r -> "100001".equals(r.get("uid").getAsString())).findFirst().get().get("nextBegineTime").getAsString());
        // the user is still signed in
        SignIn.shownOnMyTab(main, "student01");
    }

    /** The percent of the course ware learnt, as its row on the class detail shows it (已学 n%). */
    private static double watchedPercent(Activity detail) throws Exception {
        String text = CourseJobs.awaitText(detail, ": 已学").stream().filter(t -> t.contains(": 已学")).findFirst().get();
        return Double.parseDouble(text.substring(text.indexOf("已学") + 2, text.length() - 1));
    }
}
