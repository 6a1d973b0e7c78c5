/*
 * Backend that hands each AnimatorImpl call to one platform ValueAnimator and translates the
 * platform's listener callbacks into the bare AnimatorImpl ones.
 */
package com.obdera.baselib.xtablayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.Interpolator;

class ValueAnimatorImpl extends AnimatorCompat.AnimatorImpl {
    /**
     * Created once per instance; the values, duration, interpolator and listeners set through this
     * class all accumulate on it.
     */
    final ValueAnimator animator = new ValueAnimator();

    @Override
    public void start() {
        // The platform animator needs a thread with a Looper to start on, unlike HandlerAnimator,
        // which always posts to the main looper.
        animator.start();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    public void setInterpolator(Interpolator interpolator) {
        animator.setInterpolator(interpolator);
    }

    @Override
    public void setUpdateListener(final AnimatorUpdateListener listener) {
        // Null removes every update listener on the animator, including ones added by earlier
        // calls; a non-null listener is added beside any already there.
        if (listener == null) {
            animator.removeAllUpdateListeners();
            return;
        }
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                listener.onAnimationUpdate();
            }
        });
    }

    @Override
    public void setListener(final AnimatorListener listener) {
        // Same rule as for update listeners: null clears all of them, and a non-null listener adds
        // another.
        if (listener == null) {
            animator.removeAllListeners();
            return;
        }
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                listener.onAnimationStart();
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                listener.onAnimationEnd();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                listener.onAnimationCancel();
            }
        });
    }

    @Override
    public void setIntValues(int from, int to) {
        animator.setIntValues(from, to);
    }

    @Override
    public int getValue() {
        // The boxed value is cast to Integer, so the animator must hold int values from
        // setIntValues; after setFloatValues it holds a Float and the cast throws
        // ClassCastException.
        return (Integer) animator.getAnimatedValue();
    }

    @Override
    public void setFloatValues(float from, float to) {
        animator.setFloatValues(from, to);
    }

    @Override
    public void cancel() {
        animator.cancel();
    }

    @Override
    public float getFraction() {
        return animator.getAnimatedFraction();
    }

    @Override
    public long getDuration() {
        return animator.getDuration();
    }

    @Override
    public void setDuration(int duration) {
        animator.setDuration(duration);
    }
}
