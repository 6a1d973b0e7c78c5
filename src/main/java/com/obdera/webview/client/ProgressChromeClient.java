/*
 * A FileChooserChromeClient that, after the base handling, also passes each new progress value on
 * to the PageCallback. The callback must be non-null because it is called without a check.
 */
package com.obdera.webview.client;

import android.app.Activity;

import com.obdera.web.client.FileChooserChromeClient;
import com.tencent.smtt.sdk.WebView;

public class ProgressChromeClient extends FileChooserChromeClient {

    private PageCallback callback;

    public ProgressChromeClient(Activity activity,WebView webView,PageCallback callback) {
        super(activity,webView);
        this.callback = callback;
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        super.onProgressChanged(webView, newProgress);
        callback.onProgressChanged(newProgress);
    }

}
