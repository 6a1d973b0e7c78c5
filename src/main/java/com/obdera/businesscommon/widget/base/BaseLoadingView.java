package com.obdera.businesscommon.widget.base;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * Base of the page loading views: the view is made by createView() on first use and toggled by
 * show()/hide(); loadingTextView (or loadingText) is filled by the concrete view's createView().
 */
public abstract class BaseLoadingView extends BasePageView {
    protected TextView loadingTextView;
    protected TextView loadingText;
    protected TextView messageView;
    public BaseLoadingView(Context context) {
        super(context);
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
        if (isShowing()) {
            hide();
        }
    }
}
