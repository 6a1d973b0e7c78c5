package com.obdera.web.client;

import android.net.Uri;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * Lets a screen answer the page's file chooser itself. A method returns true when the screen
 * handles it (and answers the callback later); false leaves it to FileChooserChromeClient.
 */
public abstract class JsPromptCallback {
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     WebChromeClient.FileChooserParams fileChooserParams) {
        return false;
    }

    public boolean openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        return false;
    }
}
