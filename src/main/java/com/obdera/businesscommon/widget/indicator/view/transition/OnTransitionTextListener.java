package com.obdera.businesscommon.widget.indicator.view.transition;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

/**
 * Colours the text of each tab: the select colour on the selected tab, the unselect colour on the
 * others. Subclasses say where the TextView of a tab view is.
 */
public abstract class OnTransitionTextListener implements OnTransitionListener {
    private int selectColor = Color.BLACK;
    private int unSelectColor = Color.GRAY;

    public abstract TextView getTextView(View tabItemView, int position);

    public final OnTransitionTextListener setColor(int selectColor, int unSelectColor) {
        this.selectColor = selectColor;
        this.unSelectColor = unSelectColor;
        return this;
    }

    @Override
    public void onTransition(View tabItemView, int position, float selectPercent) {
        TextView textView = getTextView(tabItemView, position);
        if (textView != null) {
            textView.setTextColor(selectPercent >= 0.5f ? selectColor : unSelectColor);
        }
    }
}
