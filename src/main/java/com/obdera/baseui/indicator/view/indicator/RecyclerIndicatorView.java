/*
 * Deprecated alias of the businesscommon RecyclerIndicatorView; its one-, two- and three-argument
 * constructors forward everything to the parent, so the old class name builds the same widget.
 */
package com.obdera.baseui.indicator.view.indicator;

import android.content.Context;
import android.util.AttributeSet;

@Deprecated
public class RecyclerIndicatorView extends com.obdera.businesscommon.widget.indicator.view.RecyclerIndicatorView {
    public RecyclerIndicatorView(Context context) {
        super(context);
    }

    public RecyclerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
