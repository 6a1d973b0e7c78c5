/*
 * Deprecated alias of the businesscommon FancyCoverFlow; its three constructors pass the Context,
 * attributes and default style to the matching parent constructor unchanged.
 */
package com.obdera.baseui.widget;

import android.content.Context;
import android.util.AttributeSet;

@Deprecated
public class FancyCoverFlow extends com.obdera.businesscommon.widget.FancyCoverFlow {
    public FancyCoverFlow(Context context) {
        super(context);
    }

    public FancyCoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FancyCoverFlow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
