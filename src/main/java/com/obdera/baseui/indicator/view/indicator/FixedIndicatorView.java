/*
 * Deprecated alias of the businesscommon FixedIndicatorView with no behaviour of its own; each of
 * its three constructors passes its arguments unchanged to the parent, so the old package name
 * yields the same view.
 */
package com.obdera.baseui.indicator.view.indicator;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 通用指示器View
 *
 */
@Deprecated
public class FixedIndicatorView extends com.obdera.businesscommon.widget.indicator.view.FixedIndicatorView {
    public FixedIndicatorView(Context context) {
        super(context);
    }

    public FixedIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FixedIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
