package com.pritaren.postgraduate.newliving;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.obdera.dllivesdk.DLReplayManager;
import com.pritaren.backend.BackendServer;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.liveclass.LiveJobs;
import com.pritaren.postgraduate.livemodule.MyStudyReplayActivity;
import com.pritaren.postgraduate.newliving.activity.replay.RePlayChapterActivity;
import com.pritaren.postgraduate.newliving.entity.RePlayStudyRecordInfo;
import com.pritaren.postgraduate.start.ProgramStarter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Job 6 of liveui, the "my course" replay from its catalogue: the course ware's chapters with the user's watched
 * share, and a tap on a video logs in to its replay room and opens MyStudyReplayActivity where the user stopped;
 * then job 7, the study record of watching it, uploaded when the screen is left.
 */
@RunWith(RobolectricTestRunner.class)
public class ReplayChapterJobTest {

    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }

    @Test
    public void theCatalogueShowsProgressAndATapOpensTheReplay() throws Exception {
        // A live replay course ware (liveFlag 3: the live is over) of a subject the user bought (its chapters:
        // cwareChapters of the backend).
        JsonObject ware = new JsonObject();
        ware.addProperty("cwID", "cw880");
        ware.addProperty("cwareID", "8880");
        ware.addProperty("eduSubjectID", "s201");
        ware.addProperty("cwareName", "考研英语直播回放");
        ware.addProperty("mobileTitle", "考研英语直播回放");
        ware.addProperty("specialFlag", 4);
        ware.addProperty("liveFlag", "3");
        ware.addProperty("teacherName", "王老师");
        BackendServer.get().store().insert("courseCwares", ware);
        // The study tab's class, its course screen and the ware in its list, tapped.
        Activity main = LiveJobs.agreedAndSignedIn();
        LiveJobs.tap(main, "学习");
        Activity detail = LiveJobs.open(LiveJobs.tapOpens(main, "Math Foundation Class"));
        RePlayChapterActivity catalogue = LiveJobs.open(LiveJobs.tapOpens(detail, "考研英语直播回放"));
        View list = catalogue.findViewById(R.id.replay_catalog_recyclerView);
        LiveJobs.await(() -> ProgramStarter.find(list, "已看25%") != null);
        assertEquals(View.VISIBLE, ProgramStarter.find(list, "已看25%").getVisibility());

        list.findViewById(R.id.replay_catalog_child_layout).performClick();
        Intent replay = LiveJobs.nextScreen();
        assertEquals(MyStudyReplayActivity.class.getName(), replay.getComponent().getClassName());
        assertEquals("120", replay.getStringExtra("lastTimePoint"));
        assertEquals("长难句回放", RePlayStudyRecordInfo.getInstence().getVideo().getVideoName());
        assertEquals("8880", RePlayStudyRecordInfo.getInstence().getCware().getCwareID());

        // Job 7: watching the replay records the watched span, and leaving the screen uploads the record.
        ActivityController<MyStudyReplayActivity> screen = Robolectric.buildActivity(MyStudyReplayActivity.class, replay).setup();
        LiveJobs.await(() -> DLReplayManager.getInstance().isPlaying());
        // a bought replay offers no quick buy (立即购买 is for free videos)
        assertNull(ProgramStarter.find(screen.get().getWindow().getDecorView(), screen.get().getString(R.string.personal_replay_buy)));
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        // The recorder keeps a span that lasted 3 s or more by the wall clock.
        Thread.sleep(3100);
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        screen.pause().stop().destroy();
        LiveJobs.await(() -> BackendServer.get().store().findAll("studyRecordUploads", "uid", "100001").stream()
                .anyMatch(upload -> upload.toString().contains("\"videoID\":\"0661\",\"cwareID\":\"8880\"")));
        // the backend is shared by the run: the class detail of s201 lists its own wares only, and the user's play
        // records (which take their subject from the ware) keep no record of a ware gone
        BackendServer.get().store().remove("courseCwares", ware);
        LiveJobs.await(() -> BackendServer.get().store().findAll("playRecords", "cwareid", "8880").stream()
                .anyMatch(row -> BackendServer.get().store().remove("playRecords", row)));
    }
}
