/*
 * Indicator view that, when the first tab is selected inside MainActivity, asks MainActivity to
 * change its home tab image before the usual selection.
 */
package com.pritaren.postgraduate.app.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.obdera.businesscommon.widget.indicator.view.FixedIndicatorView;

/**
 * 自定义IndicatorView
 */
public class FixedIndicatorViewEx extends FixedIndicatorView {

    public FixedIndicatorViewEx(Context context) {
        super(context);
    }

    public FixedIndicatorViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FixedIndicatorViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentItem(int position) {
        // The instanceof check keeps the view usable in any other host, where only the normal
        // selection runs.
        if (position == 0 && getContext() instanceof MainActivity) {
            ((MainActivity) getContext()).changeTabHomeImage();
        }
        super.setCurrentItem(position);
    }
}
