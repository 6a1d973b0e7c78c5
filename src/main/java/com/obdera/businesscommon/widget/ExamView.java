/*
 * A LinearLayout that is always vertical, whichever constructor builds it.
 */
package com.obdera.businesscommon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Vertical container of an exam panel.
 */
public class ExamView extends LinearLayout {
    public ExamView(Context context) {
        this(context, null);
    }

    public ExamView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExamView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Set after super reads the XML attributes, so an orientation given in layout XML is
        // overridden.
        setOrientation(VERTICAL);
    }
}
