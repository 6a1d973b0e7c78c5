/*
 * Inflates a top menu row and appends icon views to its inner container. Each icon gets width and
 * height from a_2.a(context, 18) and a left margin from a_2.a(context, 10). The constructors chain
 * so initView sets mMenuTopView before addMenuTopView is used.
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
 * 菜单顶部Icon布局
 */
public class DLMenuTopView extends LinearLayout {
    private LinearLayout mMenuTopView;

    public DLMenuTopView(Context context) {
        this(context, null);
    }

    public DLMenuTopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DLMenuTopView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_live_menu_top, this, true);
        mMenuTopView = findViewById(R.id.view_menu_top);
    }

    /**
     * Params are read after addView so a view added without params still gets the container's
     * defaults, which are then resized and reapplied with setLayoutParams.
     */
    public void addMenuTopView(View view) {
        mMenuTopView.addView(view);
        LinearLayout.LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = a_2.a(view.getContext(), 18.0F);
            layoutParams.height = a_2.a(view.getContext(), 18.0F);
            layoutParams.setMargins(a_2.a(view.getContext(), 10.0F), 0, 0, 0);
            view.setLayoutParams(layoutParams);
        }
    }
}
