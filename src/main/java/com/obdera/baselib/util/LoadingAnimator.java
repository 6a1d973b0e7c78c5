/*
 * Starts the rotate_loading_circle animation on a view and makes the view visible; it does nothing
 * when the context or the view is null.
 */
package com.obdera.baselib.util;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.obdera.baselib.R;

public class LoadingAnimator {

    public static void showLoadingAnimation(Context context, View loadingAnimateView) {
        if (context != null && loadingAnimateView != null) {
            Animation loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_loading_circle);
            // Keeps the rotation speed constant through each turn.
            LinearInterpolator lin = new LinearInterpolator();
            loadingAnimation.setInterpolator(lin);
            loadingAnimateView.setVisibility(View.VISIBLE);
            loadingAnimateView.startAnimation(loadingAnimation);
        }
    }

}
