/*
 * Holds a horizontal row of caller-supplied buttons inside the inflated replay_seekBar_layout
 * container. Both add methods insert the view first, so it always ends up with LinearLayout
 * params. They then resize it to a square of a_2.a(context, 30) with a right margin of
 * a_2.a(context, 8) and zero on the other sides, which spaces the buttons along the row. The
 * methods differ only in the optional insert index.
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

public class DLReplayProgressView extends LinearLayout {


    private LinearLayout mReplaySeekBarLayout;

    public DLReplayProgressView(Context context) {
        this(context, null);
    }

    public DLReplayProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DLReplayProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_replay_progressbar, this, true);
        mReplaySeekBarLayout = findViewById(R.id.replay_seekBar_layout);
    }


    public void addBusinessView(View view) {
        // Adding first lets the container assign default params to a view that has none, so the
        // resize below still applies and the cast succeeds.
        mReplaySeekBarLayout.addView(view);
        ViewGroup.LayoutParams originalParams = view.getLayoutParams();
        if (originalParams != null) {
            LayoutParams layoutParams = (LayoutParams) originalParams;
            layoutParams.width = a_2.a(view.getContext(), 30);
            layoutParams.height = a_2.a(view.getContext(), 30);
            // Only the right margin is set, so the spacing falls after each button; any other
            // margin the view came with is reset to 0.
            layoutParams.setMargins(0, 0, a_2.a(view.getContext(), 8), 0);
            view.setLayoutParams(layoutParams);
        }
    }

    public void addBusinessView(View view, int index) {
        // The index places the view among the existing children; the sizing matches the
        // single-argument version.
        mReplaySeekBarLayout.addView(view, index);
        ViewGroup.LayoutParams originalParams = view.getLayoutParams();
        if (originalParams != null) {
            LayoutParams layoutParams = (LayoutParams) originalParams;
            layoutParams.width = a_2.a(view.getContext(), 30);
            layoutParams.height = a_2.a(view.getContext(), 30);
            layoutParams.setMargins(0, 0, a_2.a(view.getContext(), 8), 0);
            view.setLayoutParams(layoutParams);
        }
    }
}
