package com.obdera.baseui.widget;

import android.content.Context;
import android.util.AttributeSet;

// Kept as a type of its own, not only a name for com.obdera.businesscommon.widget.CircleImageView: named in
// src/main/res/layout/activity_medal.xml, src/main/res/layout/activity_myinfo_detail.xml,
// src/main/res/layout/fragment_live_class_detail.xml.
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
