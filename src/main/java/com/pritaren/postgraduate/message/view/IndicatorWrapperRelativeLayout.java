/*
 * A RelativeLayout that carries a reference to one TextView, set and read by callers through the
 * setter and getter; the layout itself never reads, lays out or changes that view.
 */
package com.pritaren.postgraduate.message.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 持有一个关联 TextView 的 RelativeLayout
 */

public class IndicatorWrapperRelativeLayout extends RelativeLayout {

    private TextView textView;

    public IndicatorWrapperRelativeLayout(Context context) {
        super(context);
    }

    public IndicatorWrapperRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextView getTextView() {
        return textView;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }
}
