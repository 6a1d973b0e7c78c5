/*
 * Starts a rotation animation, loaded from an animation resource, on a view and makes the view
 * visible first.
 */
package com.obdera.businesscommon.helper;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.obdera.businesscommon.AppResources;

/**
 * View动画工具
 */

public class ViewAnimationUtil {

    /**
     * 旋转动画
     */
    public static Animation startRotateAnimation(Context context, View view) {
        if (context != null && view != null) {
            Animation rotateAnimation = AnimationUtils
                    .loadAnimation(context, AppResources.AnimResources.business_common_rotate);
            LinearInterpolator linearInterpolator = new LinearInterpolator();
            // Linear interpolation keeps the spin speed constant instead of easing in and out.
            rotateAnimation.setInterpolator(linearInterpolator);
            view.setVisibility(View.VISIBLE);
            view.startAnimation(rotateAnimation);
            // The animation is returned so the caller can cancel it later; the method returns null
            // when the context or the view is null.
            return rotateAnimation;
        }
        return null;
    }
}
