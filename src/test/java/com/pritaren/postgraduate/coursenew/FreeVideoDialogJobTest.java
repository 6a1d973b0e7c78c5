package com.pritaren.postgraduate.coursenew;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 3 of course, the JS-bridge player: a web page's freeVideoPlay call (on the JS object of an app web page) opens
 * PlayerDialogActivity on the page's course ware and video with its title; the dialog player keeps open on them, and
 * a call without a video opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class FreeVideoDialogJobTest {

    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }

    @Test
    public void aPagesFreeVideoCallOpensTheDialogPlayer() throws Exception {
        Activity main = CourseJobs.studyTab();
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
    }
}
