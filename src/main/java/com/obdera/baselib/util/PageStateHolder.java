/*
 * Toggles a loading view and an error board between shown and hidden. Both are created hidden in
 * the constructor, and the caller attaches them through the getters. No scroll container is
 * involved, and only showError changes the board's text or retry button.
 */
package com.obdera.baselib.util;

import android.content.Context;

import com.obdera.baselib.R;
import com.obdera.baselib.view.ErrorPageView;
import com.obdera.baselib.view.LoadingPageView;

public class PageStateHolder {
    /**
     * 显示没数据,没网络,网络错误时的layout
     */
    private ErrorPageView messageView;

    private Context context;

    private LoadingPageView loadingView;

    public PageStateHolder(Context context) {
        this.context = context;
        loadingView = new LoadingPageView(context);
        loadingView.hideView();


        messageView = new ErrorPageView(context);
        messageView.hideView();
    }

    /**
     * 显示加载视图,隐藏信息板
     */
    public void hideAll() {
        if (loadingView != null) {
            loadingView.showView();
        }
        if (messageView != null) {
            messageView.hideView();
        }
    }

    /**
     * 隐藏加载视图
     */
    public void showLoading() {
        if (loadingView != null) {
            loadingView.hideView();
        }
    }

    public LoadingPageView getLoadingView() {
        return loadingView;
    }

    public ErrorPageView getMessageView() {
        return messageView;
    }

    /**
     * 只显示信息板,其它全不显示
     */
    public void showRetry() {
        if (loadingView != null) {
            loadingView.hideView();
        }

        // Shows the board exactly as it was last configured, with the same text and the same retry
        // button state.
        if (messageView != null) {
            messageView.showView();
        }
    }


    /**
     * 只显示网络错误,其它全不显示
     */
    public void showError(String tips) {
        if (loadingView != null) {
            loadingView.hideView();
        }

        if (messageView != null) {
            // Null or empty tips fall back to the retry string, read from the constructor's
            // context.
            if (tips == null || tips.length() == 0) {
                tips = context.getString(R.string.home_load_retry);
            }
            messageView.setErrorText(tips);
            messageView.showErrorImage();
            // The retry button is hidden, so this error state offers no retry tap.
            messageView.setRetryVisible(false);
            messageView.showView();
        }
    }

}
