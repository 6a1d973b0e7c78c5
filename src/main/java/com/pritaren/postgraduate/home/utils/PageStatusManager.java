/*
 * Owns one loading view and one error view for a page, which the page adds to its layout. Each
 * show call hides the other view first, so after any show call only one of them is visible.
 */
package com.pritaren.postgraduate.home.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.obdera.businesscommon.widget.ErrorView;
import com.obdera.businesscommon.widget.LoadingView;

/**
 * The loading and error/empty views of a list page; the page adds both views to its container.
 */
public class PageStatusManager {

    private final LoadingView loadingView;
    private final ErrorView errorView;

    public PageStatusManager(Context context) {
        loadingView = new LoadingView(context);
        errorView = new ErrorView(context);
        // Both start hidden, so nothing shows until a show call.
        loadingView.hide();
        errorView.hide();
    }

    public View getLoadingView() {
        return loadingView.getView();
    }

    public View getErrorView() {
        return errorView.getView();
    }

    public void setOnRetryClickListener(View.OnClickListener listener) {
        errorView.setRetryListener(listener);
    }

    public void showLoading() {
        errorView.hide();
        loadingView.show();
    }

    public void hideLoading() {
        loadingView.hide();
    }

    public void showEmpty() {
        loadingView.hide();
        errorView.showNoData();
    }

    public void showError(String message) {
        loadingView.hide();
        errorView.showNetError();
        // An empty or null message keeps whatever text showNetError put up.
        if (!TextUtils.isEmpty(message)) {
            errorView.setErrorText(message);
        }
    }

    public void hideError() {
        errorView.hide();
    }
}
