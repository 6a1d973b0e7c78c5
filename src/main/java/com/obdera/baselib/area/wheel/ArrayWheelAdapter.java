package com.obdera.baselib.area.wheel;

import android.content.Context;

import java.util.Arrays;

/**
 * Wheel adapter over an array of items.
 */
public class ArrayWheelAdapter<T> extends WheelTextAdapter<T> {
    public ArrayWheelAdapter(Context context, T[] items) {
        super(context, Arrays.asList(items));
    }
}
