/*
 * Serves the consecutive integers from minValue to maxValue as wheel rows without storing a list,
 * working out each row's text from its index.
 */
package com.obdera.baselib.area.wheel;

import android.content.Context;

/**
 * Wheel adapter over the whole numbers minValue..maxValue.
 */
public class RangeWheelAdapter extends WheelTextAdapter<Integer> {
    private final int minValue;
    private final int maxValue;

    public RangeWheelAdapter(Context context, int minValue, int maxValue) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public int getItemsCount() {
        // Both ends count: min 1 and max 12 give 12 rows.
        return maxValue - minValue + 1;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return "";
        }
        // Index 0 maps to minValue, so with min 1990 index 5 shows "1995".
        return Integer.toString(minValue + index);
    }
}
