package com.obdera.businesscommon.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FancyCoverFlow Item View: holds one item view of the cover flow.
 */
public class FancyCoverFlowItemWrapper extends FrameLayout {
    public FancyCoverFlowItemWrapper(Context context) {
        super(context);
    }

    public FancyCoverFlowItemWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FancyCoverFlowItemWrapper(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
