/*
 * Checks that opening a web push, delivered through JPushInterface once a student is signed in,
 * starts PubH5DetailAcitivty. The test reads the URL that screen's web view last loaded and checks
 * its path and query, which must carry the push id and the signed-in user's id, and checks that
 * the page shows the push title.
 */
package com.pritaren.postgraduate.jpush;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.obdera.web.widget.X5WebView;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.home.activities.PubH5DetailAcitivty;
import com.pritaren.postgraduate.start.ProgramStarter;
import com.pritaren.postgraduate.start.SignIn;

import cn.jpush.android.api.JPushInterface;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: opening a push message runs its action through the app's JpushActionHandler (registered at the
 * program's start): a web message opens its page, marked with the user and the message, in PubH5DetailAcitivty.
 */
@RunWith(RobolectricTestRunner.class)
public class PushOpenJobTest {

    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }

    @Test
    public void openedWebMessageOpensItsPage() throws Exception {
        SignIn.student01();
        Application app = RuntimeEnvironment.getApplication();
        // Drains the screens that sign-in started, so the next recorded intent is the push's.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // screens the start opened
        }

        // The data field is a JSON string nested in the extras JSON and holds the push id, title
        // and page URL.
        String extras = "{\"action\":\"command_action_web\",\"data\":\"{\\\"pushID\\\":\\\"p1001\\\","
                + "\\\"pushTitle\\\":\\\"课程更新\\\",\\\"url\\\":\\\"https://www.learning.example/news/1\\\"}\"}";
        JPushInterface.deliver(app, JPushInterface.KIND_OPENED, "m1", "课程更新", "", extras);
        // Idles the main looper so that handling posted by the delivery has run before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("opening the message starts a screen", next);
        assertEquals(PubH5DetailAcitivty.class.getName(), next.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(PubH5DetailAcitivty.class, next).setup().get();
        // The X5WebView wraps a platform WebView; unwrapping it lets the Robolectric shadow report
        // the last URL loaded.
        WebView view = (WebView) ((X5WebView) page.findViewById(R.id.basex5_web)).getView();
        Uri loaded = Uri.parse(shadowOf(view).getLastLoadedUrl());
        assertEquals("/news/1", loaded.getPath());
        assertEquals("p1001", loaded.getQueryParameter("pushID"));
        assertEquals("100001", loaded.getQueryParameter("userID"));
        assertTrue(ProgramStarter.screenTexts(page).toString().contains("课程更新"));
    }
}
