package com.obdera.businesscommon.widget.base;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * Base of the page loading views: the view is made by createView() on first use and toggled by
 * show()/hide(); loadingTextView (or loadingText) is filled by the concrete view's createView().
 */
public abstract class BaseLoadingView {
    protected Context context;
    protected TextView loadingTextView;
    protected TextView loadingText;
    protected TextView messageView;
    private View view;

    public BaseLoadingView(Context context) {
        this.context = context;
    }

    public abstract View createView();

    public View getView() {
        if (view == null) {
            view = createView();
        }
        return view;
    }

    public View getContentView() {
        return getView();
    }

    public void show() {
        getView().setVisibility(View.VISIBLE);
    }

    public void hide() {
        getView().setVisibility(View.GONE);
    }

    public boolean isShowing() {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public void showView() {
        show();
    }

    public void hideView() {
        hide();
    }

    public void showView(boolean isShow) {
        if (isShow) {
            show();
        } else {
            hide();
        }
    }

    public void setLoadingText(CharSequence text) {
        TextView textView = loadingTextView != null ? loadingTextView : loadingText != null ? loadingText : messageView;
        if (textView != null) {
            textView.setText(text);
        }
    }

    public void setText(CharSequence text) {
        setLoadingText(text);
    }

    public void setMessage(CharSequence message) {
        setLoadingText(message);
    }

    public View getRootView() {
        return getView();
    }

    public View createContainer() {
        return getView();
    }

    /** Called when the page goes away: the view is hidden. */
    public void release() {
        if (view != null) {
            hide();
        }
    }
}
