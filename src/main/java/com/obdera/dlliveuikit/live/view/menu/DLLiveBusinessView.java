/*
 * Builds a vertical strip of business entry icons: a gift button whose visibility and click
 * handler are set from outside, and a container that callers add extra views to. Each added view
 * gets a width and height from a_2.a with 44, so it is square, and a top margin from a_2.a with
 * 12. These values are set after the view joins the container.
 */
package com.obdera.dlliveuikit.live.view.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bokecc.common.utils.a_2;
import com.obdera.live.res.R;

public class DLLiveBusinessView extends LinearLayout {

    private LinearLayout mBusinessLayout;
    private ImageView mIvLiveGift;

    public DLLiveBusinessView(Context context) {
        this(context, null);
    }

    public DLLiveBusinessView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DLLiveBusinessView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_live_business, this, true);
        mBusinessLayout = findViewById(R.id.business_layout);
        mIvLiveGift = findViewById(R.id.iv_live_gift);
    }

    public void setGiftVisible(boolean isShow) {
        mIvLiveGift.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void setOnClickGift(OnClickListener onClickListener) {
        mIvLiveGift.setOnClickListener(onClickListener);
    }

    public void addBusinessView(View view) {
        mBusinessLayout.addView(view);
        // Params are read after addView, so a view that had none has already been given
        // LinearLayout params by the container, which the cast relies on.
        LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = a_2.a(view.getContext(), 44.0F);
            layoutParams.height = a_2.a(view.getContext(), 44.0F);
            layoutParams.setMargins(0, a_2.a(view.getContext(), 12.0F), 0, 0);
            view.setLayoutParams(layoutParams);
        }
    }

    public void addBusinessView(View view, int index) {
        // Sizing matches the one-argument overload; index follows ViewGroup.addView, where -1
        // appends at the end.
        mBusinessLayout.addView(view, index);
        LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = a_2.a(view.getContext(), 44.0F);
            layoutParams.height = a_2.a(view.getContext(), 44.0F);
            layoutParams.setMargins(0, a_2.a(view.getContext(), 12.0F), 0, 0);
            view.setLayoutParams(layoutParams);
        }
    }
}
