package com.pritaren.postgraduate.coursenew;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obdera.dlnet.NetTestApp;
import com.obdera.dlplayer.base.BasePlayerController;
import com.obdera.web.util.JsBridge;
import com.obdera.web.widget.X5WebView;
import com.pritaren.backend.BackendServer;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.coursenew.activity.PlayerDialogActivity;
import com.pritaren.postgraduate.home.activities.PubH5DetailAcitivty;
import com.pritaren.postgraduate.start.ProgramStarter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 3 of course, the JS-bridge player: a web page's freeVideoPlay call (on the JS object of an app web page) opens
 * PlayerDialogActivity on the page's course ware and video with its title, which plays that video from the address the
 * backend gives for the two ids; a call without a video opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class FreeVideoDialogJobTest {

    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }

    @Test
    public void aPagesFreeVideoCallPlaysThatVideoInTheDialogPlayer() throws Exception {
        // the course ware's free video 1823, in a chapter of the backend's
        JsonObject chapter = JsonParser.parseString("{\"cwID\": \"cw791\", \"chapterid\": \"ch9\", "
                + "\"chaptertname\": \"Free\", \"videoChapterList\": [{\"nodeID\": \"1823\", \"VID\": \"1823\", "
                + "\"cwareID\": \"7001\", \"videoname\": \"Limits replay\", "
                + "\"videoHDurl\": \"http://127.0.0.1:18960/media/cw701/v1.m3u8\"}]}").getAsJsonObject();
        BackendServer.get().store().insert("cwareChapters", chapter);
        Activity main = CourseJobs.studyTab();
        // the device is on Wi-Fi
        ConnectivityManager network = main.getSystemService(ConnectivityManager.class);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Activity page = ProgramStarter.start(PubH5DetailAcitivty.class.getName(),
                ProgramStarter.extras("title=Free;url=" + BackendServer.get().baseUrl() + "/h5/activity.html"));
        WebView view = (WebView) ((X5WebView) page.findViewById(R.id.basex5_web)).getView();
        JsBridge bridge = (JsBridge) shadowOf(view).getJavascriptInterface("JavaScriptInterface");
        while (shadowOf(main.getApplication()).getNextStartedActivity() != null) {
            // screens opened so far
        }
        Thread js = new Thread(() -> {
            bridge.freeVideoPlay("{\"title\": \"Limits replay\", \"cwareID\": \"7001\"}");
            bridge.freeVideoPlay("{\"title\": \"Limits replay\", \"cwareID\": \"7001\", \"videoId\": \"1823\"}");
        });
        js.start();
        js.join();
        ShadowLooper.idleMainLooper();

        Intent open = CourseJobs.nextScreen(page);
        assertEquals(PlayerDialogActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("7001", open.getStringExtra("cwareId"));
        assertEquals("1823", open.getStringExtra("videoId"));
        assertEquals("Limits replay", open.getStringExtra("title"));
        assertTrue(shadowOf(main.getApplication()).getNextStartedActivity() == null);
        Activity player = CourseJobs.open(open);
        assertFalse(player.isFinishing());
        // the dialog plays the video from its address, which the backend gave for its ids
        BasePlayerController video = player.findViewById(R.id.player_view);
        NetTestApp.awaitMain(() -> video.getPlayStatus() == 2);
        assertEquals(BackendServer.get().baseUrl() + "/media/cw701/v1.m3u8", video.getPlayerItem().getPlayUrl());
        assertEquals(20000, video.getDuration());
    }
}
