/*
 * Inflates a vertical stack layout into this LinearLayout and lets callers append or insert child
 * views into its inner container, where each added view gets a fixed width, height and top margin.
 * All three constructors chain to the last one, so initView runs and mStackLayout is set before
 * any addStackView call.
 */
package com.obdera.dlliveuikit.live.view.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.bokecc.common.utils.a_2;
import com.obdera.live.res.R;

/**
 * 竖向堆叠菜单图标的布局
 */
public class DLLiveMenuStackView extends LinearLayout {
    /**
     * Inner container found in the inflated layout; added views go here, not into this view
     * itself.
     */
    private LinearLayout mStackLayout;

    public DLLiveMenuStackView(Context context) {
        this(context, null);
    }

    public DLLiveMenuStackView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DLLiveMenuStackView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_live_menu_stack, this, true);
        mStackLayout = findViewById(R.id.stack_layout);
    }

    /**
     * Params are read after addView because the container gives default LinearLayout params to a
     * view that had none; those are then set to width and height from a_2.a(context, 26) and a top
     * margin from a_2.a(context, 8), and setLayoutParams applies them.
     */
    public void addStackView(View view){
        mStackLayout.addView(view);
        LinearLayout.LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = a_2.a(view.getContext(), 26.0F);
            layoutParams.height = a_2.a(view.getContext(), 26.0F);
            layoutParams.setMargins(0, a_2.a(view.getContext(), 8.0F), 0, 0);
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * Same sizing as the one-argument version, but inserts at index following ViewGroup.addView
     * rules: a negative index appends.
     */
    public void addStackView(View view,int index){
        mStackLayout.addView(view,index);
        LinearLayout.LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = a_2.a(view.getContext(), 26.0F);
            layoutParams.height = a_2.a(view.getContext(), 26.0F);
            layoutParams.setMargins(0, a_2.a(view.getContext(), 8.0F), 0, 0);
            view.setLayoutParams(layoutParams);
        }
    }

}
