/*
 * Hosts a FixedIndicatorView inside a HorizontalScrollView so a row of tabs wider than the screen
 * can be scrolled sideways.
 */
package com.obdera.businesscommon.widget.indicator.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * Tablayout控件: a FixedIndicatorView that scrolls sideways when its tabs do not fit.
 */
public class ScrollIndicatorView extends HorizontalScrollView {
    private final FixedIndicatorView indicatorView;

    public ScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        indicatorView = new FixedIndicatorView(context);
        setHorizontalScrollBarEnabled(false);
        // A WRAP_CONTENT width lets the inner indicator grow past the scroll view's own width,
        // which is what gives it room to scroll.
        addView(indicatorView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public FixedIndicatorView getIndicatorView() {
        return indicatorView;
    }
}
