/*
 * Wraps an X5WebView and a horizontal progress bar in a frame, and moves the bar from the web
 * view's load progress.
 */
package com.obdera.web.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.obdera.web.client.WebLoadCallback;

/**
 * An X5WebView with a thin progress bar along its top that shows while a page loads.
 */
public class X5ProgressWebView extends FrameLayout {
    public final X5WebView webView;
    public final ProgressBar progressBar;

    public X5ProgressWebView(Context context) {
        this(context, null);
    }

    public X5ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new X5WebView(context);
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Added after the web view, so the frame draws the bar on top of the page.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        // Height is 3 dp in pixels, cut down to a whole number: a density of 2.75 gives 8 px.
        addView(progressBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (3 * context.getResources().getDisplayMetrics().density)));
        // Only progress is handled: at 100 the bar disappears, below it the bar shows.
        webView.setX5WebViewCallBack(new WebLoadCallback() {
            @Override
            public void onProgressChanged(int newProgress) {
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
    }
}
