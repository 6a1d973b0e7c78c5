/*
 * RecyclerView whose constructors all lead to the three-argument one, which turns over-scroll off
 * so no edge effect is shown at either end of the list.
 */
package com.pritaren.postgraduate.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * @title: 禁止过度滚动效果的RecyclerView
 */
public class NeverOverScrollRecyclerView extends RecyclerView {

    /**
     * Passing null attributes and a style of 0 keeps the over-scroll setting in a single
     * constructor.
     */
    public NeverOverScrollRecyclerView(Context context) {
        this(context, null);
    }

    public NeverOverScrollRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NeverOverScrollRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }
}
