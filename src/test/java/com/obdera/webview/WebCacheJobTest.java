/*
 * Checks the web cache end to end through the real program start. It waits until the server's
 * useWebCache switch has taken effect, writes a page under the cache version then in use, and
 * switches the network off. It then opens the mall H5 screen at that page's URL and asks its web
 * view client to intercept it. A cached path must be answered from the file, and an uncached path
 * must get null.
 */
package com.obdera.webview;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obdera.dlnet.NetTestApp;
import com.obdera.web.widget.X5WebView;
import com.obdera.webview.config.WebCacheConfig;
import com.pritaren.backend.BackendServer;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.mall.activities.MallHomeH5Activity;
import com.pritaren.postgraduate.start.ProgramStarter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: with the web cache switched on at the program's start (the server's switch useWebCache), a page of the local web cache
 * (externalFilesDir/webCache/&lt;version&gt;) is served from it by an H5 screen while the network is off.
 */
@RunWith(RobolectricTestRunner.class)
public class WebCacheJobTest {

    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }

    @Test
    public void cachedPageIsServedWithTheNetworkOff() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStarter.startAgreed("", null);
        // the server's switch useWebCache = 1, which the program's init thread applies once a process, turns the cache on
        NetTestApp.awaitMain(() -> WebCacheConfig.getInstance(app).getUseWebCache() == 1);
        // The path is built only after the wait, so it uses the cache version in force once the
        // switch is applied. Its tail mirrors the URL path /h5/mall/index.html.
        File cached = new File(app.getExternalFilesDir("webCache"),
                WebCacheConfig.getInstance(app).getWebCacheVersion() + "/h5/mall/index.html");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), "<title>选课</title>".getBytes(StandardCharsets.UTF_8));
        // A null active network makes connectivity report no network, so the expected answer can
        // only come from the file written above.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        String page = BackendServer.get().baseUrl() + "/h5/mall/index.html";
        Activity screen = ProgramStarter.start(MallHomeH5Activity.class.getName(),
                ProgramStarter.extras("fromName=选课;url=" + page));
        // X5WebView wraps the view, and under Robolectric getView yields the platform WebView
        // whose shadow holds the installed client.
        WebView view = (WebView) ((X5WebView) screen.findViewById(R.id.mall_home_first_detail)).getView();
        WebViewClient client = shadowOf(view).getWebViewClient();
        // Calling the client directly exercises its cache lookup without a real page load.
        WebResourceResponse answer = client.shouldInterceptRequest(view, page);
        assertEquals("text/html", answer.getMimeType());
        // The \A delimiter makes Scanner return the whole stream as a single token.
        assertEquals("<title>选课</title>", new Scanner(answer.getData(), "UTF-8").useDelimiter("\\A").next());
        // No file exists for other.html, and a null answer leaves the request to the web view's
        // normal loading.
        assertNull(client.shouldInterceptRequest(view, BackendServer.get().baseUrl() + "/h5/mall/other.html"));
    }
}
