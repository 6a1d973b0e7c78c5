package com.obdera.webview.client;

import android.graphics.Bitmap;

import com.tencent.smtt.sdk.WebView;

/**
 * 页面加载回调
 */
public interface PageCallback {

    /**
     * s is the page url as passed to the WebViewClient hook.
     */
    void onPageStarted(WebView view, String s, Bitmap bitmap);
    void onPageFinished(WebView view, String s);

    /**
     * Receives the 0-100 load progress from ProgressChromeClient.
     */
    void onProgressChanged(int newProgress);
}
