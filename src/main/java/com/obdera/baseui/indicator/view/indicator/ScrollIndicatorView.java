/*
 * Deprecated alias of the businesscommon ScrollIndicatorView; only the (Context, AttributeSet)
 * constructor, the one layout inflation uses, is forwarded.
 */
package com.obdera.baseui.indicator.view.indicator;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Tablayout控件
 */
@Deprecated
public class ScrollIndicatorView extends com.obdera.businesscommon.widget.indicator.view.ScrollIndicatorView {
    public ScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
