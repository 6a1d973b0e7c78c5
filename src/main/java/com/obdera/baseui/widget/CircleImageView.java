package com.obdera.baseui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The round image view under this name: the one type is businesscommon.widget.CircleImageView.
 */
public class CircleImageView extends com.obdera.businesscommon.widget.CircleImageView {
    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
