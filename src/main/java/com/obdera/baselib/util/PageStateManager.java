/*
 * Drives a loading overlay and a scrollable message board that shows either an empty state or a
 * network error, each with its own image, text and retry button. The constructor makes both views
 * clickable and hidden. createContainer must run before the scroll view takes part, and
 * getContainerView then returns it for the caller to attach. showEmpty and showError each set the
 * image, text and retry visibility. showRetry only re-shows the board, so it keeps whatever the
 * last of those two calls set.
 */
package com.obdera.baselib.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.obdera.baselib.R;
import com.obdera.baselib.view.ErrorPageView;
import com.obdera.baselib.view.LoadingPageView;

public class PageStateManager {
    /**
     * 显示没数据,没网络,网络错误时的layout
     */
    private ErrorPageView messageView;
    /**
     * 包裹信息板的scrollView,使没网络,网络错误层可以滚动
     */
    NestedScrollView scrollContainer;

    private Context context;

    private LoadingPageView loadingView;

    public PageStateManager(Context context) {
        this.context = context;
        loadingView = new LoadingPageView(context);
        // Clickable views consume touches, so taps on the loading overlay or on the board do not
        // reach views underneath.
        loadingView.getView().setClickable(true);
        loadingView.hideView();


        messageView = new ErrorPageView(context);
        messageView.getView().setClickable(true);
        messageView.hideView();
    }

    /**
     * 显示加载视图,隐藏信息板
     */
    public void hideAll() {
        if (loadingView != null) {
            loadingView.showView();
        }
        if (scrollContainer != null) {
            scrollContainer.setVisibility(View.GONE);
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
     * 只显示重试提示,其它全不显示
     */
    public void showRetry() {
        if (loadingView != null) {
            loadingView.hideView();
        }
        if (scrollContainer != null) {
            scrollContainer.setVisibility(View.VISIBLE);
        }
        if (messageView != null) {
            // The retry string is filled in only when the board's text is empty, so text set
            // earlier by showEmpty or showError is kept.
            if (context != null&&TextUtils.isEmpty(messageView.getErrorText().getText().toString())) {
                messageView.setErrorText(context.getString(R.string.home_load_retry));
            }
            messageView.showView();
        }
    }

    /**
     * 只显示无数据,其它全不显示
     */
    public void showEmpty(String tips) {
        if (loadingView != null) {
            loadingView.hideView();
        }
        if (scrollContainer != null) {
            scrollContainer.setVisibility(View.VISIBLE);
        }
        // The empty image is set before the tips check, so it stays even when the board is not
        // shown.
        messageView.setErrorImage(R.drawable.image_wnr);
        // Empty tips fall back to the no_data string; if there is no context as well, the board
        // stays hidden.
        if (!TextUtils.isEmpty(tips)) {

            messageView.setErrorText(tips);
            messageView.setRetryVisible(false);
            messageView.showView();

        } else if (context != null) {
            String message = context.getString(R.string.no_data);
            messageView.setErrorText(message);
            messageView.setRetryVisible(false);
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
        if (scrollContainer != null) {
            scrollContainer.setVisibility(View.VISIBLE);
        }

        if (messageView != null) {
            // With empty tips and no context, the previous text stays.
            if (tips == null || tips.length() == 0) {
                if (context != null) {
                    String message = context.getString(R.string.home_load_retry);
                    messageView.setErrorText(message);
                }
            } else {
                messageView.setErrorText(tips);
            }
            // Replaces any image showEmpty set, and turns back on the retry button that showEmpty
            // hid.
            messageView.setErrorImage(R.drawable.image_wwn);
            messageView.showErrorImage();
            messageView.setRetryVisible(true);
            messageView.showView();
        }
    }

    /**
     * 隐藏信息板
     */
    public void hideMessage() {
        if (scrollContainer != null) {
            scrollContainer.setVisibility(View.GONE);
        }
        if (messageView != null) {
            messageView.hideView();
        }
    }

    public void createContainer() {
        scrollContainer = new NestedScrollView(context);
        // Call once: a second call would give the message view a second parent, which Android
        // rejects.
        scrollContainer.addView(messageView.getView());
        scrollContainer.setFillViewport(true);
        scrollContainer.setVisibility(View.GONE);
        messageView.getView().setBackgroundColor(context.getResources().getColor(R.color.trans));
        loadingView.getView().setBackgroundColor(context.getResources().getColor(R.color.trans));
    }

    public View getContainerView() {
        if (scrollContainer != null) {
            return scrollContainer;
        } else if (messageView != null) {
            return messageView.getView();
        }
        return null;
    }


}
