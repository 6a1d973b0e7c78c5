package com.obdera.baselib.area.wheel;

/**
 * The current item of a wheel was tapped.
 */
public interface OnWheelClickedListener {
    void onItemClicked(WheelView wheel, int itemIndex);
}
