/*
 * Starts the spinning loading indicator on a view: loads the rotate_loading_circle animation,
 * forces a constant spin rate, makes the view visible and starts the animation on it.
 */
package com.pritaren.postgraduate.app.webbridge;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.pritaren.postgraduate.R;

/**
 * 加载动画辅助类
 */
public class AnimationHelper {

    /** 开始播放加载动画 */
    public static void startLoadingAnimation(Context context, View loadingImg) {
        Animation rotateLoading = AnimationUtils.loadAnimation(context, R.anim.rotate_loading_circle);
        // Replaces any interpolator set in the animation resource, so each rotation runs at an
        // even speed with no easing where one loop meets the next.
        rotateLoading.setInterpolator(new LinearInterpolator());
        // The view is made visible before the animation starts, because a hidden view draws
        // nothing.
        loadingImg.setVisibility(View.VISIBLE);
        loadingImg.startAnimation(rotateLoading);
    }
}
