/*
 * Drives the loading view and page-state hooks from the web view's load events, and decides which
 * links the web view should not load itself. The error flag ties the events together:
 * onPageStarted clears it, onReceivedError sets it, and onPageFinished calls onPageLoaded only
 * when it is still clear.
 */
package com.obdera.web.client;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.obdera.web.manager.H5ActionManager;
import com.obdera.web.util.UrlHandler;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Shows the loading view while a page loads and reports the page as loaded or failed
 * (onPageLoaded / onPageError). Links go first to the screen's UrlHandler and load callback, then
 * page commands to H5ActionManager; tel:, mailto: and sms: links open the phone's own app.
 */
public class LoadingWebViewClient extends WebViewClient {

    /**
     * Told when a page starts and finishes loading.
     */
    public interface LoadListener {
        /**
         * Both methods have empty defaults, so a listener overrides only the events it needs.
         */
        default void onLoadStarted(String url) {
        }

        default void onLoadFinished(String url) {
        }
    }

    protected final Activity activity;
    private final View loadingView;
    private LoadListener loadListener;
    private WebLoadCallback webLoadCallback;
    private UrlHandler urlHandler;
    /**
     * Set when an error arrives during the current load; stays set until the next page starts.
     */
    private boolean error;

    public LoadingWebViewClient(Activity activity, View loadingView) {
        this.activity = activity;
        this.loadingView = loadingView;
    }

    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public void setWebLoadCallback(WebLoadCallback webLoadCallback) {
        this.webLoadCallback = webLoadCallback;
    }

    public void setUrlHandler(UrlHandler urlHandler) {
        this.urlHandler = urlHandler;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Checked in order, and the first that takes the link wins: the screen's UrlHandler, the
        // WebLoadCallback, the phone's own apps, then H5ActionManager.
        if (urlHandler != null && urlHandler.shouldOverrideUrlLoading(view, url)) {
            return true;
        }
        if (webLoadCallback != null && webLoadCallback.shouldOverrideUrl(url)) {
            return true;
        }
        // A link such as "tel:123" opens the dialer. True is returned even when no app can take
        // it, so the web view never tries to load the link as a page.
        if (url != null && (url.startsWith("tel:") || url.startsWith("mailto:") || url.startsWith("sms:"))) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            return true;
        }
        // An http or https link is not a command, so false comes back here and the web view loads
        // it.
        return H5ActionManager.handle(activity, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        error = false;
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
        if (loadListener != null) {
            loadListener.onLoadStarted(url);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        // A load that reported an error skips onPageLoaded, since onPageError already ran for it.
        if (!error) {
            onPageLoaded();
        }
        if (loadListener != null) {
            loadListener.onLoadFinished(url);
        }
        if (webLoadCallback != null) {
            webLoadCallback.onPageFinished(url);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        error = true;
        onPageError();
    }

    /**
     * The page finished loading without an error.
     */
    public void onPageLoaded() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * The main page failed to load.
     */
    public void onPageError() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }
}
