package com.pritaren.postgraduate.coursenew;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.obdera.dlnet.NetTestApp;
import com.obdera.dlplayer.base.BasePlayerController;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.home.activities.WebcastDetailActivity;
import com.pritaren.postgraduate.newplayer.video.free.FreePlayerActivity;
import com.pritaren.postgraduate.start.ProgramStarter;
import com.pritaren.postgraduate.start.SignIn;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 3 of course, the free player: the replay of a free live course that has ended (the webcast detail's replay
 * button) asks the backend for the replay (+/live/replay/getReplayInfo, platform cdel: the app's own player) and the
 * course's living detail, then opens FreePlayerActivity with the replay video, which plays it.
 */
@RunWith(RobolectricTestRunner.class)
public class FreePlayerJobTest {

    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }

    @Before
    @After
    public void forgetTaps() throws Exception {
        CourseJobs.forgetTaps();
    }

    @Test
    public void replayOfAFreeLiveCoursePlaysInTheFreePlayer() throws Exception {
        SignIn.student01();
        // on Wi-Fi: the player plays without asking about mobile data
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        Activity detail = ProgramStarter.start(WebcastDetailActivity.class.getName(), ProgramStarter.extras("zbid=int:5003"));
        NetTestApp.awaitMain(() -> detail.findViewById(R.id.ll_webast_replay).getVisibility() == View.VISIBLE);
        // the replay shows with the detail's answer; its tap needs the play flag's, which follows it (before, it toasts)
        java.lang.reflect.Field liveState = WebcastDetailActivity.class.getDeclaredField("liveState");
        liveState.setAccessible(true);
        NetTestApp.awaitMain(() -> liveState.get(detail) != null);
        // the user pauses after the start's taps (the test's clock stands still, and the page drops taps within 800 ms)
        CourseJobs.forgetTaps();
        detail.findViewById(R.id.tv_living_replay).performClick();
        Intent play = CourseJobs.nextScreen(detail);
        assertEquals(FreePlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(com.pritaren.backend.BackendServer.get().baseUrl() + "/media/live5003/replay.m3u8", play.getStringExtra("url"));

        Activity player = CourseJobs.open(play);
        BasePlayerController video = player.findViewById(R.id.player_view);
        NetTestApp.awaitMain(() -> video.getPlayStatus() == 2);
        assertEquals(15000, video.getDuration());
    }
}
