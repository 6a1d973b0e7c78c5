package com.obdera.businesscommon.widget.indicator.view.transition;

import android.view.View;

/**
 * Told by the indicator how selected each tab view is: 1 for the selected tab, 0 for the others.
 */
public interface OnTransitionListener {
    void onTransition(View tabItemView, int position, float selectPercent);
}
