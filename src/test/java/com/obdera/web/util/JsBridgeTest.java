package com.obdera.web.util;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.webkit.WebView;

import com.obdera.web.bridge.JsHandler;
import com.obdera.web.manager.JsBridgeManager;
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
 * Job: a page calls the bridge object the web screens add as "JavaScriptInterface" (from the web view's JS
 * thread); the call reaches the app's registered handler on the main thread, with its data when it carries any.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JsBridgeTest {

    @Test
    public void pageCallsReachTheRegisteredHandlerOnTheMainThread() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        X5WebView webView = new X5WebView(activity);
        webView.addJavascriptInterface(new JsBridge(webView) {
        }, "JavaScriptInterface");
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

        final JsBridge page = (JsBridge) shadowOf((WebView) webView.getView()).getJavascriptInterface("JavaScriptInterface");
        Thread jsThread = new Thread(new Runnable() {
            @Override
            public void run() {
                page.openNewPage("{\"url\":\"https://m.example/course/1\"}");
                page.openNewPage("");
                page.callNativeLogin();
            }
        });
        jsThread.start();
        jsThread.join();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("openNewPage [{\"url\":\"https://m.example/course/1\"}]", "callNativeLogin"), calls);
    }
}
