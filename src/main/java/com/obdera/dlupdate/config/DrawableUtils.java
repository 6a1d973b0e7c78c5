/*
 * Wraps a drawable and applies one tint colour to it.
 */
package com.obdera.dlupdate.config;

import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Tints a drawable with a colour.
 */
public class DrawableUtils {

    public static Drawable tint(Drawable drawable, int color) {
        // mutate stops the tint from reaching other drawables that share this one's state.
        Drawable wrapped = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }
}
