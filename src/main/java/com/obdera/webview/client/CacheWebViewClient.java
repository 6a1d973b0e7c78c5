/*
 * A WebViewClient that answers resource requests from a local file when the versioned cache holds
 * one at the URL's path. Otherwise the request is left to the base client. Page start and finish
 * events go to the base class first and are then forwarded to the PageCallback, which must not be
 * null.
 */
package com.obdera.webview.client;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.obdera.log.Logger;
import com.obdera.web.client.LoadingWebViewClient;
import com.obdera.webview.config.WebCacheResolver;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;

import java.io.File;

/**
 * 优先使用本地缓存文件响应请求的 WebViewClient
 */
public class CacheWebViewClient extends LoadingWebViewClient {

    private PageCallback callback;

    public CacheWebViewClient(Activity activity, PageCallback callback) {
        super(activity, null);
        this.callback = callback;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        // Returns null when the URL is malformed, no cache directory is available, or the resolved
        // path falls outside the cache directory.
        File file = WebCacheResolver.getCachedFile(webView.getContext(), url);
        if (file != null && file.exists()) {
            Logger.info("WebViewClient", "shouldInterceptRequest: 命中资源:" + url);
            Logger.info("WebViewClient", "shouldInterceptRequest: 使用本地文件:" + file.getPath());
            // 使用本地cache文件
            WebResourceResponse response = WebCacheResolver.buildCachedResponse(url, file);
            // A null response means the file could not be opened, so the request falls back to the
            // base client as if nothing had been found.
            if (response != null) {
                return response;
            } else {
                Logger.info("WebViewClient", "shouldInterceptRequest: 未命中资源:" + url);
                return super.shouldInterceptRequest(webView, url);
            }
        } else {
            Logger.info("WebViewClient", "shouldInterceptRequest: 未命中资源:" + url);
            return super.shouldInterceptRequest(webView, url);
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        // Both overloads that take a request object reduce to the string form, so every request
        // goes through the same cache lookup.
        return shouldInterceptRequest(webView, webResourceRequest.getUrl().toString());
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest, Bundle bundle) {
        return shouldInterceptRequest(webView, webResourceRequest.getUrl().toString());
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
        callback.onPageStarted(webView,url,bitmap);
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        callback.onPageFinished(webView,url);
    }


}
