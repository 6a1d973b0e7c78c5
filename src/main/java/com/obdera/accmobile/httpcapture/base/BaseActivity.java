/*
 * Gives every capture screen the same frame, built in code: a horizontal title bar with back,
 * title and right views, stacked above the page's own inflated layout. onCreate fixes the order of
 * the subclass hooks, and the bar views exist before any hook runs, so subclasses can fill them
 * through the getters. The remaining helpers start other pages and show short toasts from the
 * activity.
 */
package com.obdera.accmobile.httpcapture.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A capture screen: a title row (back, title, right) over the page's layout; onCreate runs the
 * page's steps in order: views, title, listeners, data.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Set in onCreate, and null before it runs.
     */
    protected Context context;
    private TextView backView;
    private TextView titleView;
    private TextView rightView;

    /**
     * This layout is inflated into the vertical root, below the title bar.
     */
    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void initToolbar();

    public abstract void initListeners();

    public abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        backView = new TextView(this);
        backView.setText("<");
        backView.setPadding(32, 24, 32, 24);
        titleView = new TextView(this);
        titleView.setGravity(Gravity.CENTER);
        rightView = new TextView(this);
        rightView.setPadding(32, 24, 32, 24);
        bar.addView(backView);
        // Zero width with weight 1 lets the title take all the space left between the back and
        // right views, so its text centers in the gap.
        bar.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(rightView);
        root.addView(bar);
        // attachToRoot is true, so the page's views are added to the root directly, after the bar.
        LayoutInflater.from(this).inflate(getLayoutId(), root, true);
        // The content is set before the hooks so that findViewById in initViews finds the page's
        // views.
        setContentView(root);
        // Order matters: views are found first, then the bar is filled, then listeners attach to
        // the found views, and data loads last. The back view gets no click handler here; pages
        // attach one through getBackView.
        initViews();
        initToolbar();
        initListeners();
        initData();
    }

    /**
     * Returns null until onCreate has built the bar.
     */
    public TextView getBackView() {
        return backView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getRightView() {
        return rightView;
    }

    public void openPage(Class<? extends Activity> page) {
        startActivity(new Intent(this, page));
    }

    public void openPage(Bundle extras, Class<? extends Activity> page) {
        startActivity(new Intent(this, page).putExtras(extras));
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
