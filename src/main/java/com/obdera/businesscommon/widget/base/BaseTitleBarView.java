package com.obdera.businesscommon.widget.base;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Base of the title bars: createView() inflates the bar and fills leftButton, titleView and rightButton
 * (backImageView where the bar has one). The left button finishes the Activity unless a caller sets
 * its own listener.
 */
public abstract class BaseTitleBarView extends BasePageView {
    protected Button leftButton;
    protected TextView titleView;
    protected TextView progressView;
    protected Button rightButton;
    protected ImageView backImageView;
    public BaseTitleBarView(Context context) {
        super(context);
    }

    @Override
    protected void onViewCreated(View view) {
        View back = getBackView();
        if (back != null && context instanceof Activity) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Activity) context).finish();
                }
            });
        }
    }

    public Button getLeftButton() {
        return leftButton;
    }

    public Button getRightButton() {
        return rightButton;
    }

    public Button getActionButton() {
        return rightButton;
    }

    public View getLeftView() {
        return leftButton;
    }

    public View getRightView() {
        return rightButton;
    }

    public View getBackView() {
        return backImageView != null ? backImageView : leftButton;
    }

    /** The bar's page-loading text, or null when the bar has none. */
    public TextView getProgressView() {
        return progressView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getTitleText() {
        return titleView;
    }

    public void setTitle(CharSequence title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setTitle(int resId) {
        if (titleView != null) {
            titleView.setText(resId);
        }
    }

    public View getBackButton() {
        return getBackView();
    }

    /** The button that closes the whole page; null where the bar has none. */
    public View getCloseButton() {
        return null;
    }

    public View getTitleLeft() {
        return leftButton;
    }

    public View getTitleRight() {
        return rightButton;
    }

    public TextView getRightText() {
        return rightButton;
    }

    public TextView getActionView() {
        return rightButton;
    }

    public TextView getTitleTextView() {
        return titleView;
    }

    /** The line under the bar; null where the bar has none. */
    public View getDivider() {
        return null;
    }

    public View getTitleBar() {
        return getView();
    }

    /** Shows the bar with its back button. */
    public void setUp() {
        show();
        setShowBack(true);
    }

    public void setShowBack(boolean show) {
        View back = getBackView();
        if (back != null) {
            back.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
