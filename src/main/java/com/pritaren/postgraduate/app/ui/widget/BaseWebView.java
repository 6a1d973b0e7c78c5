/*
 * WebView that enables JavaScript and registers a JsBridge under the name "JavaScriptInterface"
 * from every constructor. Every URL given to either loadUrl overload is passed through
 * UrlFormatter.format before loading.
 */
package com.pritaren.postgraduate.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.obdera.web.url.UrlFormatter;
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

    public BaseWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setJsInterface();
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        setJsInterface();
    }

    /**
     * Called from each constructor. JavaScript has to be on for page scripts to reach the bridge,
     * which is an empty anonymous subclass of JsBridge wrapping this view.
     */
    public void setJsInterface() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        addJavascriptInterface(new JsBridge(this) {
        }, "JavaScriptInterface");
    }

    /**
     * Overload that takes a JsBridge and forwards to the WebView method in the same way the Object
     * overload does.
     */
    public void addJavascriptInterface(JsBridge obj, String name) {
        super.addJavascriptInterface(obj, name);
    }

    @Override
    public void addJavascriptInterface(Object obj, String name) {
        super.addJavascriptInterface(obj, name);
    }

    /**
     * Both loadUrl overloads format the URL first, so the variant with headers loads the same
     * address as this one.
     */
    @Override
    public void loadUrl(String url) {
        super.loadUrl(UrlFormatter.format(url));
    }

    @Override
    public void loadUrl(String url, Map<String, String> header) {
        super.loadUrl(UrlFormatter.format(url), header);
    }
}
