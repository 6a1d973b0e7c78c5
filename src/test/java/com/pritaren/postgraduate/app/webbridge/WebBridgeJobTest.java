package com.pritaren.postgraduate.app.webbridge;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.obdera.web.util.JsBridge;
import com.obdera.web.widget.X5WebView;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.config.AppConfig;
import com.pritaren.postgraduate.mall.activities.MallHomeH5Activity;
import com.pritaren.postgraduate.personal.activity.MyInfoMainActivity;
import com.pritaren.postgraduate.start.ProgramStarter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: a page's calls on the JS object "JavaScriptInterface" (made from the web view's JS thread) reach the app's
 * WebJsBridge, registered at the program's start: the cart count is kept, a new page and the account page open; the
 * notification status goes back to the page.
 */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeJobTest {

    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }

    @Test
    public void pageCallsReachTheirHandlersAndAResultGoesBack() throws Exception {
        Activity page = H5ActionJobTest.signedInActivityPage();
        WebView view = (WebView) ((X5WebView) page.findViewById(R.id.basex5_web)).getView();
        JsBridge bridge = (JsBridge) shadowOf(view).getJavascriptInterface("JavaScriptInterface");
        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // screens opened so far
        }

        Thread js = new Thread(() -> {
            bridge.shopCartNum("3");
            bridge.openNewPage("https://m.learning.example/course/1");
            bridge.openUserInfo();
            bridge.fetchAppNotificationPermissions();
        });
        js.start();
        js.join();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("3", AppConfig.getInstance().getShopCartNum());
        List<String> opened = new ArrayList<>();
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            opened.add(0, next.getComponent().getClassName());
        }
        assertEquals(Arrays.asList(MallHomeH5Activity.class.getName(), MyInfoMainActivity.class.getName()), opened);
        assertEquals("javascript:fetchAppNotificationPermissionsResult('1')", shadowOf(view).getLastLoadedUrl());
    }
}
