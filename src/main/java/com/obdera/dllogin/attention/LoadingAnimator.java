/*
 * Shows a loading view and spins it with the login_rotate_loading_circle animation resource.
 */
package com.obdera.dllogin.attention;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.obdera.dllogin.R;

/**
 * loading动画
 */

public class LoadingAnimator {
    /**
     * 设置旋转的动画
     *
     * @param loading
     */
    public static void startLoadingAnimation(Context context, View loading) {
        // A linear interpolator keeps the rotation at a constant speed instead of easing in and
        // out.
        Animation rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.login_rotate_loading_circle);
        //设置线性插值器
        rotateAnimation.setInterpolator(new LinearInterpolator());
        // The view is made visible before the animation starts, so a view left GONE or INVISIBLE
        // still shows the spin.
        loading.setVisibility(View.VISIBLE);
        loading.startAnimation(rotateAnimation);
    }


}
