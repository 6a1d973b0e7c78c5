package com.obdera.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.obdera.dlconfig.util.ConfigHolder;
import com.obdera.dllogin.LoginTestApp;
import com.obdera.dllogin.R;
import com.obdera.dllogin.ui.AttentionAccountActivity;
import com.obdera.web.bridge.JsHandler;
import com.obdera.web.manager.JsBridgeManager;
import com.obdera.web.util.JsBridge;
import com.obdera.web.widget.X5WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs: an H5 page opens in an X5JSNewWebActivity (the official-account page AttentionAccountActivity) at the
 * address the settings give and its title shows in the title bar; a call the page makes on the screen's bridge
 * object "JavaScriptInterface" (from the web view's JS thread) reaches the app's registered handler on the main
 * thread, with its data.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginTestApp.class)
public class X5JSNewWebActivityTest {

    @Test
    public void pageOpensShowsItsTitleAndItsBridgeCallsReachTheHandler() throws Exception {
        Activity screen = Robolectric.buildActivity(AttentionAccountActivity.class,
                new Intent().putExtra("isNewUser", "1")).setup().get();
        WebView page = (WebView) ((X5WebView) screen.findViewById(R.id.basex5_web)).getView();
        assertEquals(ConfigHolder.getInstance().getProperty("ATTENTION_WECHAT_ACCOUNT_URL") + "1",
                shadowOf(page).getLastLoadedUrl());

        shadowOf(page).getWebChromeClient().onReceivedTitle(page, "关注公众号");
        assertEquals("关注公众号", ((TextView) screen.findViewById(R.id.bar_title)).getText().toString());

        final List<String> calls = new ArrayList<>();
        JsBridgeManager.register(new JsHandler() {
            @Override
            public void handleCall(String func, String... data) {
                assertTrue(Looper.myLooper() == Looper.getMainLooper());
                calls.add(func + " " + Arrays.toString(data));
            }

            @Override
            public void handleAction(String func) {
                calls.add(func);
            }
        });
        final JsBridge bridge = (JsBridge) shadowOf(page).getJavascriptInterface("JavaScriptInterface");
        Thread jsThread = new Thread(new Runnable() {
            @Override
            public void run() {
                bridge.openNewPage("{\"url\":\"https://m.example/course/1\"}");
                bridge.openNewPage("");
                bridge.callNativeLogin();
            }
        });
        jsThread.start();
        jsThread.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("openNewPage [{\"url\":\"https://m.example/course/1\"}]", "callNativeLogin"), calls);
    }
}
