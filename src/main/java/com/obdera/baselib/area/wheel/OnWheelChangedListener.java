package com.obdera.baselib.area.wheel;

/**
 * The current item of a wheel changed.
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
