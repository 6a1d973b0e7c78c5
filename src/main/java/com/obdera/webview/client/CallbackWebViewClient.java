/*
 * The non-caching counterpart to the cache client. It keeps the base loading behaviour and logs
 * each page start. After the base class has handled page start and finish, it forwards them to the
 * PageCallback, which must not be null.
 */
package com.obdera.webview.client;

import android.app.Activity;
import android.graphics.Bitmap;

import com.obdera.log.Logger;
import com.obdera.web.client.LoadingWebViewClient;
import com.tencent.smtt.sdk.WebView;

public class CallbackWebViewClient extends LoadingWebViewClient {

    private PageCallback callback;

    public CallbackWebViewClient(Activity activity,PageCallback callback) {
        super(activity,null);
        this.callback = callback;
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
        Logger.info("WebViewClient", "onPageStarted:  url=" + url);
        callback.onPageStarted(webView,url,bitmap);
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        callback.onPageFinished(webView,url);
    }
}
