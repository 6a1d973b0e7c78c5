/*
 * A RecyclerView that lays out its items left to right in one horizontal row, for use as a strip
 * of tabs.
 */
package com.obdera.businesscommon.widget.indicator.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Indicator whose tabs are the items of a horizontal RecyclerView.
 */
public class RecyclerIndicatorView extends RecyclerView {
    public RecyclerIndicatorView(Context context) {
        this(context, null);
    }

    public RecyclerIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Set in the three-argument constructor, which the other two chain to, so every way of
        // creating the view gets this non-reversed horizontal layout.
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }
}
