/*
 * Holds a centered spinner and hint inside an inner container whose layout height is the header's
 * visible height, and starts collapsed at zero. The list resizes it with setVisibleHeight while
 * dragging and calls setState for the three states. The state only picks the hint text and whether
 * the spinner shows, and it is stored so the list can read it on release.
 */
package com.obdera.businesscommon.widget.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obdera.businesscommon.R;

/**
 * Header of XListView: grows while the list is pulled down, and tells whether releasing refreshes.
 */
public class XListViewHeader extends LinearLayout {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_REFRESHING = 2;

    private final LinearLayout container;
    private final TextView hintView;
    private final ProgressBar progressBar;
    private int state = STATE_NORMAL;

    public XListViewHeader(Context context) {
        this(context, null);
    }

    public XListViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        container = new LinearLayout(context);
        container.setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(View.GONE);
        hintView = new TextView(context);
        hintView.setText(R.string.xlistview_header_hint_normal);
        container.addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        container.addView(hintView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Height 0 starts the header collapsed; only this container is resized later, never the
        // outer layout.
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    public void setState(int state) {
        this.state = state;
        progressBar.setVisibility(state == STATE_REFRESHING ? View.VISIBLE : View.GONE);
        // Any value other than READY or REFRESHING shows the normal hint.
        hintView.setText(state == STATE_READY ? R.string.xlistview_header_hint_ready
                : state == STATE_REFRESHING ? R.string.xlistview_header_hint_loading : R.string.xlistview_header_hint_normal);
    }

    public int getState() {
        return state;
    }

    public void setVisibleHeight(int height) {
        LayoutParams params = (LayoutParams) container.getLayoutParams();
        // Negative heights clamp to 0, so dragging up past the top leaves the header closed.
        params.height = Math.max(0, height);
        container.setLayoutParams(params);
    }

    public int getVisibleHeight() {
        // Reads the stored layout height, not the measured one, so it reflects the last
        // setVisibleHeight at once, before layout runs.
        return container.getLayoutParams().height;
    }
}
