package com.obdera.web.util;

import com.tencent.smtt.sdk.WebView;

/**
 * Lets a screen take the links its page opens. Subclasses override either method; true means the
 * screen handled the link and the web view does not load it.
 */
public abstract class UrlHandler {
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return shouldOverrideUrl(view, url);
    }

    public boolean shouldOverrideUrl(WebView view, String url) {
        return false;
    }
}
