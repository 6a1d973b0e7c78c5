/*
 * Shows one of two children in a centered row, a progress spinner or a hint text, starting with
 * the hint. setLoading swaps which child is visible, and show hides or shows the whole footer with
 * GONE, so a hidden footer takes no space in the list.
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
 * Footer of XListView: a hint to load more, or a spinner while more is loading.
 */
public class XListViewFooter extends LinearLayout {
    private final TextView hintView;
    private final ProgressBar progressBar;

    public XListViewFooter(Context context) {
        this(context, null);
    }

    public XListViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(View.GONE);
        hintView = new TextView(context);
        hintView.setText(R.string.xlistview_footer_hint_normal);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(hintView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setLoading(boolean loading) {
        // GONE instead of INVISIBLE lets the visible child alone set the footer's height.
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        hintView.setVisibility(loading ? View.GONE : View.VISIBLE);
    }

    public void show(boolean show) {
        setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
