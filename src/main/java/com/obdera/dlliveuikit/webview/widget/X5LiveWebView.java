/*
 * A WebView that turns JavaScript on and lets an optional callback claim each link before default
 * loading.
 */
package com.obdera.dlliveuikit.webview.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.obdera.dlliveuikit.webview.listener.X5WebViewCallBack;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * The web view of the live info tab: JavaScript on, and links go to the X5WebViewCallBack first.
 */
public class X5LiveWebView extends WebView {
    private X5WebViewCallBack callBack;

    public X5LiveWebView(Context context) {
        this(context, null);
    }

    public X5LiveWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getSettings() != null) {
            getSettings().setJavaScriptEnabled(true);
        }
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The callback is read at each navigation, so one set after construction still
                // applies; returning true stops the load, otherwise the superclass decides.
                if (callBack != null && callBack.shouldOverrideUrlLoading(url)) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    /**
     * Passing null restores default handling of every link.
     */
    public void setX5WebViewCallBack(X5WebViewCallBack callBack) {
        this.callBack = callBack;
    }
}
