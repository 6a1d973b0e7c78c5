/*
 * Builds a two-image StateListDrawable: the pressed image for enabled-and-pressed or selected
 * states, and the normal image otherwise.
 */
package com.pritaren.postgraduate.app.webbridge;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;

public class DrawableUtil {

    // 创建一个selector，表示点击或者是选中时的状态
    public static StateListDrawable createSelector(Bitmap normalBitmap, Bitmap pressBitmap) {
        StateListDrawable drawable = new StateListDrawable();
        BitmapDrawable normalDrawable = normalBitmap == null ? null : new BitmapDrawable(normalBitmap);
        BitmapDrawable pressDrawable = pressBitmap == null ? null : new BitmapDrawable(pressBitmap);
        int[] states1 = {android.R.attr.state_enabled, android.R.attr.state_pressed};
        // StateListDrawable uses the first state set that matches, so these specific sets must
        // come before the plain enabled and empty ones.
        drawable.addState(states1, pressDrawable);
        // 这里是按钮的状态，比如设置某个控件的selector也属于这个状态
        int[] states2 = {android.R.attr.state_selected};
        drawable.addState(states2, pressDrawable);
        int[] states3 = {android.R.attr.state_enabled};
        drawable.addState(states3, normalDrawable);
        // 注意，这里一定要设置下，不然没有任何效果
        int[] states4 = {};
        // The empty set matches every state, including disabled, so it acts as the fallback.
        drawable.addState(states4, normalDrawable);
        return drawable;
    }


}
