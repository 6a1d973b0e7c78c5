/*
 * Builds a new 200 ms scale animation on every call, growing pop-ups from or shrinking them to
 * their own centre.
 */
package com.obdera.dlliveuikit.util;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * The scale-in / scale-out animations of the live room's pop-ups.
 */
public class PopupAnimUtil {
    private static final long DURATION = 200;

    public static Animation getDefScaleEnterAnim() {
        // Scales both axes from 0 to 1 about the view's centre (0.5, 0.5 relative to itself); the
        // exit animation runs the same path in reverse.
        ScaleAnimation anim = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(DURATION);
        return anim;
    }

    public static Animation getDefScaleExitAnim() {
        ScaleAnimation anim = new ScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(DURATION);
        return anim;
    }
}
