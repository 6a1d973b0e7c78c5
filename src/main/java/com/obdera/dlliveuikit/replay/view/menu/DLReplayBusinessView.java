/*
 * Holds a column of caller-supplied business buttons inside the inflated business_layout
 * container, and hides the gift icon from that layout at start. Both add methods put the view into
 * the container first and then resize it to a square whose side is a_2.a(context, 44), with a top
 * margin of a_2.a(context, 12) and zero on the other sides. The two methods differ only in whether
 * an insert index is passed.
 */
package com.obdera.dlliveuikit.replay.view.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bokecc.common.utils.a_2;
import com.obdera.resource.uikit.R;

public class DLReplayBusinessView extends LinearLayout {

    private LinearLayout mBusinessLayout;
    private ImageView mIvLiveGift;

    public DLReplayBusinessView(Context context) {
        this(context, null);
    }

    public DLReplayBusinessView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DLReplayBusinessView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_live_business, this, true);
        mBusinessLayout = findViewById(R.id.business_layout);
        mIvLiveGift = findViewById(R.id.iv_live_gift);
        // The gift icon starts GONE, and nothing in this class shows it again.
        mIvLiveGift.setVisibility(GONE);
    }

    public void addBusinessView(View view) {
        // Adding first matters: ViewGroup.addView gives a view without params the container's
        // default LinearLayout params, so the block below also runs for such views and the cast to
        // LayoutParams holds.
        mBusinessLayout.addView(view);
        ViewGroup.LayoutParams originalParams = view.getLayoutParams();
        if (originalParams != null) {
            LayoutParams layoutParams = (LayoutParams) originalParams;
            layoutParams.width = a_2.a(view.getContext(), 44);
            layoutParams.height = a_2.a(view.getContext(), 44);
            // setMargins replaces all four margins, so any side or bottom margin the view came
            // with is reset to 0.
            layoutParams.setMargins(0, a_2.a(view.getContext(), 12), 0, 0);
            // Setting the params again requests a new layout, so the new size takes effect.
            view.setLayoutParams(layoutParams);
        }
    }

    public void addBusinessView(View view, int index) {
        // The index places the view among the existing children; the sizing that follows matches
        // the single-argument version.
        mBusinessLayout.addView(view, index);
        ViewGroup.LayoutParams originalParams = view.getLayoutParams();
        if (originalParams != null) {
            LayoutParams layoutParams = (LayoutParams) originalParams;
            layoutParams.width = a_2.a(view.getContext(), 44);
            layoutParams.height = a_2.a(view.getContext(), 44);
            layoutParams.setMargins(0, a_2.a(view.getContext(), 12), 0, 0);
            view.setLayoutParams(layoutParams);
        }
    }
}
