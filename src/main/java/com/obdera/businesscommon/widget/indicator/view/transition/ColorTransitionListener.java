package com.obdera.businesscommon.widget.indicator.view.transition;

import android.view.View;
import android.widget.TextView;

/**
 * Text colour transition for tabs whose view is itself a TextView.
 */
public class ColorTransitionListener extends OnTransitionTextListener {

    public ColorTransitionListener build(int selectColor, int unSelectColor) {
        setColor(selectColor, unSelectColor);
        return this;
    }

    @Override
    public TextView getTextView(View tabItemView, int position) {
        return tabItemView instanceof TextView ? (TextView) tabItemView : null;
    }
}
