package com.obdera.web.client;

/**
 * Page-load events that a screen wants from its web view: the finished page, the load progress
 * (0-100) and the links it opens itself (true = handled, the web view does not load it).
 */
public abstract class WebLoadCallback {
    public void onPageFinished(String url) {
    }

    public void onProgressChanged(int newProgress) {
    }

    public boolean shouldOverrideUrl(String url) {
        return false;
    }
}
