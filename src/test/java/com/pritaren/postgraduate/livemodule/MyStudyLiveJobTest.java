package com.pritaren.postgraduate.livemodule;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.obdera.dllivesdk.DLReplayManager;
import com.obdera.web.util.JsBridge;
import com.pritaren.postgraduate.course.entity.Video;
import com.pritaren.postgraduate.coursenew.entity.Cware;
import com.pritaren.postgraduate.newliving.entity.RePlayStudyRecordInfo;
import com.obdera.web.widget.X5WebView;
import com.pritaren.backend.BackendServer;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.liveclass.LiveJobs;
import com.pritaren.postgraduate.home.activities.PubH5DetailAcitivty;
import com.pritaren.postgraduate.newliving.activity.living.LiveLoadingActivity;
import com.pritaren.postgraduate.start.ProgramStarter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

/**
 * Job 6 of liveui: a page's "mobile_RemoteLive" call enters the "my course" live by its live code: the room
 * lookup, the loading screen, then the live screen (MyStudyLiveActivity) with its chat and info tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class MyStudyLiveJobTest {

    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }

    /** A page of the program, opened as the program opens it, and the bridge its scripts call. */
    private static JsBridge pageBridge() throws Exception {
        LiveJobs.agreedAndSignedIn();
        Activity page = ProgramStarter.start(PubH5DetailAcitivty.class.getName(),
                ProgramStarter.extras("title=直播;url=" + BackendServer.get().baseUrl() + "/h5/live.html"));
        WebView view = (WebView) ((X5WebView) page.findViewById(R.id.basex5_web)).getView();
        JsBridge bridge = (JsBridge) shadowOf(view).getJavascriptInterface("JavaScriptInterface");
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens opened so far
        }
        return bridge;
    }

    private static void script(Runnable call) throws InterruptedException {
        Thread js = new Thread(call);
        js.start();
        js.join();
    }

    @Test
    public void aPagesLiveCodeOpensTheLiveWithChatAndInfo() throws Exception {
        JsBridge bridge = pageBridge();
        script(() -> bridge.mobile_RemoteLive("{\"zbCode\":\"zb_8801\"}"));
        Intent loading = LiveJobs.nextScreen();
        assertEquals(LiveLoadingActivity.class.getName(), loading.getComponent().getClassName());
        assertEquals("8801", loading.getStringExtra("roomID"));
        Activity loader = LiveJobs.open(loading);
        Intent live = LiveJobs.nextScreen();
        assertEquals(MyStudyLiveActivity.class.getName(), live.getComponent().getClassName());
        assertTrue("the loading screen closes once the room is logged in", loader.isFinishing());

        MyStudyLiveActivity screen = LiveJobs.open(live);
        List<String> texts = ProgramStarter.screenTexts(screen);
        assertTrue(texts.toString(), texts.contains("TextView: " + screen.getString(R.string.live_chat)));
        assertTrue(texts.toString(), texts.contains("TextView: " + screen.getString(R.string.live_info)));
        // The room's heartbeat runs while the screen is shown: the backend opens a watch record for the room.
        LiveJobs.await(() -> BackendServer.get().store().find("liveUserActions", "roomid", "8801") != null);
    }

    /**
     * Its replay: a page's replay id of the course video being studied logs in to the replay room and opens
     * MyStudyReplayActivity where the user stopped.
     */
    @Test
    public void aPagesReplayIdOpensTheReplayWhereTheUserStopped() throws Exception {
        JsBridge bridge = pageBridge();
        // The course screen the user came from holds the course ware and its replay video.
        Cware cware = new Cware();
        cware.setCwareID("7001");
        cware.setCwID("70");
        cware.setCwareName("考研英语");
        Video video = new Video();
        video.setVideoID("v6602");
        video.setVideoName("长难句回放");
        video.setvID("6602");
        video.setBackType("1");
        RePlayStudyRecordInfo.getInstence().setCware(cware);
        RePlayStudyRecordInfo.getInstence().setVideo(video);
        script(() -> bridge.mobile_RemotePlay("{\"vID\":\"6602\"}"));
        Intent replay = LiveJobs.nextScreen();
        assertEquals("120", replay.getStringExtra("lastTimePoint"));
        assertEquals(MyStudyReplayActivity.class.getName(), replay.getComponent().getClassName());
        MyStudyReplayActivity screen = LiveJobs.open(replay);
        LiveJobs.await(() -> DLReplayManager.getInstance().getLoginInfo() != null);
        assertEquals("CCREC6602", DLReplayManager.getInstance().getLoginInfo().getReplayId());
        assertTrue(ProgramStarter.screenTexts(screen).toString(), ProgramStarter.screenTexts(screen).toString().contains("长难句回放"));
        LiveJobs.await(() -> "02:00:00".equals(((TextView) screen.findViewById(R.id.tv_replay_all_time)).getText().toString()));
    }
}
