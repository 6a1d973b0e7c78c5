/*
 * A WebView whose every constructor enables JavaScript and registers a JsBridge, bound to this
 * view, under the name "JavaScriptInterface". Its two loadUrl overloads pass the URL through
 * UrlHelper.processUrl before the platform loads it.
 */
package com.obdera.baselib.web;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.obdera.web.url.UrlHelper;
import com.obdera.web.util.JsBridge;

import java.util.Map;

public class BaseWebView extends WebView {
    private static final String TAG = "BaseWebView";

    public BaseWebView(Context context) {
        super(context);
        setJsInterface();
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setJsInterface();
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setJsInterface();
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setJsInterface();
    }

    /**
     * Public, so calling it again after construction registers a fresh bridge under the same name.
     */
    public void setJsInterface() {
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        //增加js接口
        JsBridge jsBridge = new JsBridge(this) {
        };
        addJavascriptInterface(jsBridge, "JavaScriptInterface");
    }

    /**
     * Overload with the narrower JsBridge parameter: calls whose argument is statically a JsBridge
     * bind here, others reach the Object override below, and both hand straight to WebView.
     */
    public void addJavascriptInterface(JsBridge jsBridge, String name) {
        super.addJavascriptInterface(jsBridge, name);
    }

    @Override
    public void addJavascriptInterface(Object bridge, String name) {
        super.addJavascriptInterface(bridge, name);
    }

    @Override
    public void loadUrl(String url) {
        // The processed string, not the caller's, is what gets loaded, so the page may come from a
        // URL other than the one passed in.
        String processUrl = UrlHelper.processUrl(url);
        super.loadUrl(processUrl);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        String processUrl = UrlHelper.processUrl(url);
        super.loadUrl(processUrl, additionalHttpHeaders);
    }
}
