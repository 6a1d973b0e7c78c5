/*
 * Switches a screen between a loading view and a scrollable message board (error text plus a retry
 * listener) by toggling their visibility. The constructor builds both views hidden.
 * createContainer, or initViews which calls it, then wraps the message view in a NestedScrollView.
 * getContainerView returns the view the caller should attach, and the loading view is attached
 * through getLoadingView. The show and hide methods work on the same three fields and null-check
 * the scroll view, so before createContainer runs only the bare message view is toggled. Several
 * public methods only forward to others under a second name.
 */
package com.obdera.baselib.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.obdera.baselib.R;
import com.obdera.baselib.view.ShortErrorPageView;
import com.obdera.baselib.view.ShortLoadingPageView;

public class ContentStateHolder {
    /**
     * 显示没数据,没网络,网络错误时的layout
     */
    private ShortErrorPageView messageView;
    /**
     * 包裹信息板的scrollView,使没网络,网络错误层可以滚动
     */
    private NestedScrollView scrollContainer;

    private Context context;

    private ShortLoadingPageView loadingView;

    /**
     * The context is kept for string lookups and for building the scroll container later.
     */
    public ContentStateHolder(Context context) {
        this.context = context;
        loadingView = new ShortLoadingPageView(context);
        loadingView.hideView();

        messageView = new ShortErrorPageView(context);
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

    /**
     * 只显示提示信息,其它全不显示
     */
    public void showEmpty(String tips) {
        if (loadingView != null) {
            loadingView.hideView();
        }
        if (messageView == null) return;
        if (scrollContainer != null) {
            scrollContainer.setVisibility(View.VISIBLE);
        }
        // Null or empty tips fall back to the retry string; if the context is also null, the text
        // is left unchanged and the board is not shown.
        if (!TextUtils.isEmpty(tips)) {
            messageView.setErrorText(tips);
            messageView.showView();
        } else if (context != null) {
            String message = context.getString(R.string.home_load_retry);
            messageView.setErrorText(message);
            messageView.showView();
        }
    }

    public ShortLoadingPageView getLoadingView() {
        return loadingView;
    }

    public ShortErrorPageView getMessageView() {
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
            // When a context is available, this replaces whatever text the board held with the
            // retry string.
            if (context != null) {
                messageView.setErrorText(context.getString(R.string.home_load_retry));
            }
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
        // Call once: a second call would add the message view, whose parent is already the first
        // scroll view, to a new one, which Android rejects. Fill-viewport lets the board stretch
        // to the scroll view's height when its content is shorter.
        scrollContainer = new NestedScrollView(context);
        scrollContainer.addView(messageView.getView());
        scrollContainer.setFillViewport(true);
        scrollContainer.setVisibility(View.GONE);
        messageView.getView().setBackgroundColor(context.getResources().getColor(R.color.trans));
        loadingView.getView().setBackgroundColor(context.getResources().getColor(R.color.trans));
    }

    public View getContainerView() {
        // After createContainer the scroll view is returned, because the message view now lives
        // inside it; before that, the message view itself is returned.
        if (scrollContainer != null) {
            return scrollContainer;
        } else if (messageView != null) {
            return messageView.getView();
        }
        return null;
    }

    public void setRetryListener(View.OnClickListener listener) {
        // messageView is set in the constructor, so this works before createContainer.
        messageView.setOnRetryClickListener(listener);
    }

    public void initViews() {
        createContainer();
    }

    public void showLoadingView() {
        if (loadingView != null) {
            loadingView.showView();
        }
    }

    public void hideLoadingView() {
        if (loadingView != null) {
            loadingView.hideView();
        }
    }

    public void hideLoading() {
        hideLoadingView();
    }

    /**
     * Shows the message board with this error text (the retry text when empty).
     */
    public void showErrorView(String tips) {
        showEmpty(tips);
    }

    public void hideErrorView() {
        hideMessage();
    }

    public ShortErrorPageView getErrorView() {
        return messageView;
    }
}
