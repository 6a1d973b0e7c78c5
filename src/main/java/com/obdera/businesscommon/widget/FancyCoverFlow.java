package com.obdera.businesscommon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * Cover flow: a Gallery whose items are centred one at a time.
 */
@SuppressWarnings("deprecation")
public class FancyCoverFlow extends Gallery {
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
