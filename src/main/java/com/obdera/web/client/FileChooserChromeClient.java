/*
 * Connects the X5 web view's chrome events to the screen: load progress drives an optional
 * progress bar, tip text and WebLoadCallback, the page title fills a title view, and a file
 * request goes to the JsPromptCallback or opens a system content picker. Each public callback
 * field holds one pending request until the activity's result, the back key, a newer request or a
 * failed launch answers or drops it.
 */
package com.obdera.web.client;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * Shows the page's load progress and title, and opens a file picker when the page asks for a file.
 * The picker's result comes back to the activity under FILE_CHOOSER_REQUEST_CODE, which answers
 * uploadMessage or uploadMessageArray. A JsPromptCallback may take the file chooser instead.
 */
public class FileChooserChromeClient extends WebChromeClient {
    /**
     * The activity's result handler must check this same value to answer the pending callback.
     */
    public static final int FILE_CHOOSER_REQUEST_CODE = 3825;

    protected final Activity activity;
    protected final WebView webView;
    public ValueCallback<Uri> uploadMessage;
    public ValueCallback<Uri[]> uploadMessageArray;
    /** A photo the chooser asked the camera for; null while none was asked. */
    public Uri captureUri;
    /**
     * Cleared together with captureUri each time a picker opens, so a result cannot pick up a
     * photo from an earlier request.
     */
    public String capturePath;
    private String acceptType;
    private ProgressBar progressBar;
    private TextView titleView;
    private TextView textView;
    private WebLoadCallback loadCallback;
    private JsPromptCallback jsPromptCallback;

    public FileChooserChromeClient(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    public void setAcceptType(String acceptType) {
        this.acceptType = acceptType;
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public void setTitleView(TextView titleView) {
        this.titleView = titleView;
    }

    /** A text view shown while the page loads (for example a "loading from cache" tip). */
    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setLoadCallback(WebLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    public void setJsPromptCallback(JsPromptCallback jsPromptCallback) {
        this.jsPromptCallback = jsPromptCallback;
    }

    public Uri getCaptureUri() {
        return captureUri;
    }

    /**
     * Back key: a pending file chooser is cancelled (answered with null). Returns true when the
     * key was used for that.
     */
    public boolean handleBack() {
        // The multi-file callback is checked first, so with both pending one press cancels it and
        // a second press cancels the single-file one.
        if (uploadMessageArray != null) {
            uploadMessageArray.onReceiveValue(null);
            uploadMessageArray = null;
            return true;
        }
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(null);
            uploadMessage = null;
            return true;
        }
        return false;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Progress below 100, say 45, shows the bar at 45 and the tip; 100 hides both. The load
        // callback gets every value.
        int visibility = newProgress >= 100 ? View.GONE : View.VISIBLE;
        if (progressBar != null) {
            progressBar.setProgress(newProgress);
            progressBar.setVisibility(visibility);
        }
        if (textView != null) {
            textView.setVisibility(visibility);
        }
        if (loadCallback != null) {
            loadCallback.onProgressChanged(newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // Empty titles and those beginning with "http", such as a bare address, leave the current
        // title unchanged.
        if (titleView != null && !TextUtils.isEmpty(title) && !title.startsWith("http")) {
            titleView.setText(title);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        if (jsPromptCallback != null && jsPromptCallback.onShowFileChooser(view, filePathCallback, fileChooserParams)) {
            return true;
        }
        // An older request still waiting is answered with null first, so it is finished rather
        // than left open when the new callback replaces it.
        if (uploadMessageArray != null) {
            uploadMessageArray.onReceiveValue(null);
        }
        uploadMessageArray = filePathCallback;
        String type = acceptType;
        if (TextUtils.isEmpty(type) && fileChooserParams != null && fileChooserParams.getAcceptTypes() != null
                && fileChooserParams.getAcceptTypes().length > 0) {
            type = fileChooserParams.getAcceptTypes()[0];
        }
        boolean multiple = fileChooserParams != null
                && fileChooserParams.getMode() == FileChooserParams.MODE_OPEN_MULTIPLE;
        // When no picker could be started the callback is dropped and false is returned, so the
        // web view treats the request as not handled.
        if (!openPicker(type, multiple)) {
            uploadMessageArray = null;
            return false;
        }
        return true;
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String captureType) {
        if (jsPromptCallback != null && jsPromptCallback.openFileChooser(uploadFile, acceptType, captureType)) {
            return;
        }
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(null);
        }
        uploadMessage = uploadFile;
        // Unlike onShowFileChooser this older path has no return value, so a failed launch is
        // answered with null at once.
        if (!openPicker(TextUtils.isEmpty(this.acceptType) ? acceptType : this.acceptType, false)) {
            uploadMessage.onReceiveValue(null);
            uploadMessage = null;
        }
    }

    private boolean openPicker(String type, boolean multiple) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(TextUtils.isEmpty(type) ? "*/*" : type);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
        captureUri = null;
        capturePath = null;
        try {
            activity.startActivityForResult(Intent.createChooser(intent, null), FILE_CHOOSER_REQUEST_CODE);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
