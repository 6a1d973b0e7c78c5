package com.obdera.startup.ui;

import android.content.Context;
import android.widget.LinearLayout;

/** A LinearLayout that builds its views in code. */
public class BaseLinearLayout extends LinearLayout {
    public BaseLinearLayout(Context context) {
        super(context);
        initView(context);
    }

    /** Builds the children; called from the constructor. */
    protected void initView(Context context) {
        init(context);
    }

    /** The other name some subclasses build their children under; initView calls it. */
    protected void init(Context context) {
    }

    protected int dpToPx(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    protected int dip2px(int dp) {
        return dpToPx(dp);
    }

    protected int dp2px(int dp) {
        return dpToPx(dp);
    }
}
