package com.obdera.web.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import com.obdera.web.client.WebLoadCallback;
import com.obdera.web.manager.H5ActionManager;
import com.obdera.web.manager.WebViewConfigManager;
import com.obdera.web.settings.WebSettingsHelper;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * The app's X5 web view: set up by WebSettingsHelper and the app's WebViewSetup when created, with
 * a default client that reports to the load callback and hands page commands to H5ActionManager.
 * A screen may replace the clients with its own.
 */
public class X5WebView extends WebView {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private WebLoadCallback loadCallback;
    /** Set while the page has asked to share, so the host knows a share is under way. */
    private boolean shareFlag;

    public X5WebView(Context context) {
        this(context, null);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public X5WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        WebSettingsHelper.init(this);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (loadCallback != null && loadCallback.shouldOverrideUrl(url)) {
                    return true;
                }
                return H5ActionManager.handle(getContext(), url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                shareFlag = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (loadCallback != null) {
                    loadCallback.onPageFinished(url);
                }
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (loadCallback != null) {
                    loadCallback.onProgressChanged(newProgress);
                }
            }
        });
        WebViewConfigManager.configure(this);
    }

    public void setX5WebViewCallBack(WebLoadCallback callback) {
        this.loadCallback = callback;
    }

    public void setShareFlag(boolean shareFlag) {
        this.shareFlag = shareFlag;
    }

    public boolean isShareFlag() {
        return shareFlag;
    }

    /**
     * Runs a "javascript:..." line in the page, on the main thread.
     */
    public void loadJs(final String script) {
        if (script == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            loadUrl(script.startsWith("javascript:") ? script : "javascript:" + script);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    loadJs(script);
                }
            });
        }
    }

    public void loadJavascript(String script) {
        loadJs(script);
    }

    /**
     * Loads a page; an empty url is ignored.
     */
    public void loadPage(String url) {
        if (url == null || url.trim().isEmpty()) {
            return;
        }
        loadUrl(url.trim());
    }

    public void loadWebUrl(String url) {
        loadPage(url);
    }
}
