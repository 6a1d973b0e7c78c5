package com.obdera.webview.client;

import android.graphics.Bitmap;

import com.tencent.smtt.sdk.WebView;

/**
 * 页面加载回调
 */
public interface PageCallback {

    /**
     * url is the page url as passed to the WebViewClient hook.
     */
    void onPageStarted(WebView view, String url, Bitmap bitmap);
    void onPageFinished(WebView view, String url);

    /**
     * Receives the 0-100 load progress from ProgressChromeClient.
     */
    void onProgressChanged(int newProgress);
}
