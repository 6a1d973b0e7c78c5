package com.pritaren.postgraduate.coursenew;

import android.app.Activity;
import android.content.Intent;

import com.obdera.dlnet.NetTestApp;
import com.obdera.dlplayer.base.BasePlayerController;
import com.obdera.dlrecordlibrary.studyrecord.common.StudyRecordDbManager;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.coursenew.activity.CourseRecordActivity;
import com.pritaren.postgraduate.newplayer.video.CourseWareActivity;
import com.pritaren.postgraduate.start.ProgramStarter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 4 of course: the study tab's history entry opens the study records (CourseRecordActivity), which syncs the
 * user's play records from the backend (+/myhome/getNextBeginTimeBySubjectID) and lists the watched video of the
 * bought course ware; its tap plays that video on from the recorded position.
 */
@RunWith(RobolectricTestRunner.class)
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

        // the position the player resumes from, as the history keeps it for the signed-in user
        int kept = StudyRecordDbManager.getInstance().getLastPlayPosition("100001", "7001", "v1");
        assertTrue(String.valueOf(kept), kept >= 12000);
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
}
