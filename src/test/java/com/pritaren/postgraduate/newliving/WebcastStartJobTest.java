package com.pritaren.postgraduate.newliving;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.obdera.web.util.JsBridge;
import com.obdera.web.widget.X5WebView;
import com.obdera.webcast.activity.MainScene;
import com.obdera.webcast.activity.Welcome;
import com.obdera.webcast.consts.Global;
import com.pritaren.backend.BackendServer;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.home.activities.PubH5DetailAcitivty;
import com.pritaren.postgraduate.liveclass.LiveJobs;
import com.pritaren.postgraduate.start.ProgramStarter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 7 of liveui, the legacy web broadcast's start: a page's live code whose room is on no SDK platform
 * ("cdel") opens the web broadcast's loading screen (Welcome) for that course code, as the signed-in user, and
 * the loading screen enters the broadcast room (MainScene).
 */
@RunWith(RobolectricTestRunner.class)
public class WebcastStartJobTest {

    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }

    @Test
    public void aWebRoomsLiveCodeOpensTheWebBroadcast() throws Exception {
        LiveJobs.agreedAndSignedIn();
        Activity page = ProgramStarter.start(PubH5DetailAcitivty.class.getName(),
                ProgramStarter.extras("title=直播;url=" + BackendServer.get().baseUrl() + "/h5/live.html"));
        WebView view = (WebView) ((X5WebView) page.findViewById(R.id.basex5_web)).getView();
        JsBridge bridge = (JsBridge) shadowOf(view).getJavascriptInterface("JavaScriptInterface");
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens opened so far
        }
        Thread js = new Thread(() -> bridge.mobile_RemoteLive("{\"zbCode\":\"zb_8809\"}"));
        js.start();
        js.join();

        Intent welcome = LiveJobs.nextScreen();
        assertEquals(Welcome.class.getName(), welcome.getComponent().getClassName());
        assertNotNull(welcome.getStringExtra("loginTime"));
        assertEquals("zb_8809", Global.course_code);
        assertEquals("100001", Global.userId);
        assertEquals("student01", Global.userName);

        // The loading screen asks the broadcast server for the room, its lines, its clock and its course, then
        // enters the room.
        LiveJobs.open(welcome);
        Intent room = LiveJobs.nextScreen();
        assertEquals(MainScene.class.getName(), room.getComponent().getClassName());
        assertEquals("8809", Global.roomId);
        MainScene scene = LiveJobs.open(room);
        assertTrue(ProgramStarter.screenTexts(scene).toString(), ProgramStarter.screenTexts(scene).contains("TextView#webcast_title_txt: 考研数学网络课堂"));
    }
}
