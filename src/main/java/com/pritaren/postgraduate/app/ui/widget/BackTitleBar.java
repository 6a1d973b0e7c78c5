/*
 * Builds a title bar whose title comes from a string resource and whose left view can act as a
 * back button. Both constructors end in configure, which fills the inherited bar's views. A click
 * on the left view calls onBackPressed on the context only when that context is an Activity, and
 * does nothing otherwise.
 */
package com.pritaren.postgraduate.app.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.obdera.baselib.util.ResourceUtils;
import com.obdera.baselib.view.TitleBarView;

/**
 * 功能：带返回键标题
 *
 */
public class BackTitleBar extends TitleBarView {
    public BackTitleBar(Context context, int title) {
        // The two-argument form shows the back button by default.
        this(context, title, true);
    }

    public BackTitleBar(Context context, int title, boolean backVisible) {
        super(context);
        configure(title, backVisible);
    }

    public void configure(int title, boolean backVisible) {
        // the bar's views are made on first use
        getView();
        if(backVisible)  {
            getLeftView().setVisibility(View.VISIBLE);
            getLeftView().setOnClickListener(this::onBackClicked);
        } else {
            // Hiding uses GONE, so the title lays out as if no back button were there.
            getLeftView().setVisibility(View.GONE);
        }
        setDividerVisible(true);
        setTitle(ResourceUtils.getString(title));
    }

    private void onBackClicked(View v) {
        if(context instanceof Activity)
            ((Activity)context).onBackPressed();
    }
}
