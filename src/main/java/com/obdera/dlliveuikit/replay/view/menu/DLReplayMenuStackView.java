/*
 * Holds a column of caller-supplied icons inside the inflated stack_layout container. Each add
 * method puts the view in first, so ViewGroup supplies default LinearLayout params when the view
 * has none; it then resizes the view to a square of a_2.a(context, 26) with a top margin of
 * a_2.a(context, 8). The indexed variant differs only in where the view is inserted.
 */
package com.obdera.dlliveuikit.replay.view.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bokecc.common.utils.a_2;
import com.obdera.resource.uikit.R;

public class DLReplayMenuStackView extends LinearLayout {

    private LinearLayout mStackLayout;


    public DLReplayMenuStackView(Context context) {
        this(context, null);
    }

    public DLReplayMenuStackView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DLReplayMenuStackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_replay_menu_stack, this, true);
        mStackLayout = findViewById(R.id.stack_layout);
    }


    public void addStackView(View view) {
        // Adding before reading params means views added without params also get resized, and the
        // cast below finds the LinearLayout params the container assigned.
        mStackLayout.addView(view);
        ViewGroup.LayoutParams originalParams = view.getLayoutParams();
        if (originalParams != null) {
            LayoutParams layoutParams = (LayoutParams) originalParams;
            layoutParams.width = a_2.a(view.getContext(), 26);
            layoutParams.height = a_2.a(view.getContext(), 26);
            // setMargins replaces all four margins, so only the top spacing of a_2.a(context, 8)
            // remains.
            layoutParams.setMargins(0, a_2.a(view.getContext(), 8), 0, 0);
            view.setLayoutParams(layoutParams);
        }
    }

    public void addStackView(View view, int index) {
        // The index places the view among the existing children; the sizing matches the
        // single-argument version.
        mStackLayout.addView(view, index);
        ViewGroup.LayoutParams originalParams = view.getLayoutParams();
        if (originalParams != null) {
            LayoutParams layoutParams = (LayoutParams) originalParams;
            layoutParams.width = a_2.a(view.getContext(), 26);
            layoutParams.height = a_2.a(view.getContext(), 26);
            layoutParams.setMargins(0, a_2.a(view.getContext(), 8), 0, 0);
            view.setLayoutParams(layoutParams);
        }
    }

}
