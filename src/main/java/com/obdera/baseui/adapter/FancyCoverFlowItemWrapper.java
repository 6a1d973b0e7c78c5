/*
 * FrameLayout subclass with no added behavior; its three constructors mirror the standard View
 * constructors, so it can be created in code or inflated from XML, optionally with a default
 * style.
 */
package com.obdera.baseui.adapter;

import android.content.Context;
import android.util.AttributeSet;

/**
 * FancyCoverFlow Item View
 */
@Deprecated
public class FancyCoverFlowItemWrapper extends android.widget.FrameLayout {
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
