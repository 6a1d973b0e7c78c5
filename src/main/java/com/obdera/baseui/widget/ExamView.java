/*
 * Deprecated alias of the businesscommon ExamView; the Context-only, attribute and
 * attribute-plus-style constructors simply call the matching parent constructor.
 */
package com.obdera.baseui.widget;

import android.content.Context;
import android.util.AttributeSet;

@Deprecated
public class ExamView extends com.obdera.businesscommon.widget.ExamView {
    public ExamView(Context context) {
        super(context);
    }

    public ExamView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ExamView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
