/*
 * Checks the same cache lookup without the program start, on a bare Robolectric activity.
 * WebViewHelper's cache is initialised and enabled directly, a page is written under the current
 * cache version, and the helper installs its clients on a fresh X5WebView. The installed client is
 * then asked for a cached path and an uncached one. The read helper drains the answered stream
 * into a UTF-8 string.
 */
package com.obdera.webview;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obdera.web.widget.X5WebView;
import com.obdera.webview.client.PageCallback;
import com.obdera.webview.config.WebCacheConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: with the web cache switched on, a page that lies in the local cache (externalFilesDir/webCache/&lt;version&gt;)
 * is answered from it when the web view asks for it; a page that is not there goes to the network.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebViewHelperTest {

    @Test
    public void cachedPageIsServedFromTheLocalCache() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The cache is initialised before it is enabled, and the version is read only after both
        // steps, so the file lands under the version the client will look in.
        WebViewHelper.initWebCache(activity);
        WebViewHelper.setWebCacheEnabled(activity, true);
        long version = WebCacheConfig.getInstance(activity).getWebCacheVersion();
        File page = new File(activity.getExternalFilesDir("webCache"), version + "/h5/course/index.html");
        page.getParentFile().mkdirs();
        Files.write(page.toPath(), "<title>Offline</title>".getBytes(StandardCharsets.UTF_8));

        X5WebView webView = new X5WebView(activity);
        // The callback does nothing because the test needs only the clients the helper installs,
        // not page events.
        WebViewHelper.setupWebClients(activity, webView, new PageCallback() {
            @Override
            public void onPageStarted(com.tencent.smtt.sdk.WebView view, String s, Bitmap bitmap) {
            }

            @Override
            public void onPageFinished(com.tencent.smtt.sdk.WebView view, String s) {
            }

            @Override
            public void onProgressChanged(int newProgress) {
            }
        });
        WebView system = (WebView) webView.getView();
        WebViewClient client = shadowOf(system).getWebViewClient();

        // Only the path /h5/course/index.html has to match the file written above, since the host
        // and port are not part of the cache path built from the version.
        WebResourceResponse cached = client.shouldInterceptRequest(system, "http://127.0.0.1:9/h5/course/index.html");
        assertEquals("text/html", cached.getMimeType());
        assertEquals("<title>Offline</title>", read(cached.getData()));
        // A path with no cached file returns null.
        assertNull(client.shouldInterceptRequest(system, "http://127.0.0.1:9/h5/course/other.html"));
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        // The loop ends when read returns 0 or -1, and -1 marks the end of the stream.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        // Decoding happens once all bytes are collected, so a multi-byte character split across
        // two 1024-byte chunks still decodes correctly.
        return out.toString("UTF-8");
    }
}
