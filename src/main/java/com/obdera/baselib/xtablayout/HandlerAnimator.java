/*
 * Animates on the main thread without the platform animation classes. start posts a frame callback
 * to a main-looper Handler. Each frame computes how much of the duration has elapsed, applies the
 * interpolator, stores the result as the fraction, tells the update listener, and reposts itself
 * 10 ms later until the duration has passed. getValue and getFraction read the latest stored
 * fraction, so they change only when a frame runs.
 */
package com.obdera.baselib.xtablayout;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

class HandlerAnimator extends AnimatorCompat.AnimatorImpl {
    /**
     * Static and shared by all instances, so frames always run on the main thread whatever thread
     * calls start.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private final int[] values = new int[2];
    private final float[] floatValues = new float[2];
    /**
     * One runnable per instance, so removeCallbacks in cancel removes only this animator's pending
     * frame.
     */
    private final Runnable frameRunnable = new Runnable() {
        @Override
        public void run() {
            stepFrame();
        }
    };
    private boolean running;
    private long startTime;
    private Interpolator interpolator;
    private int duration = 200;
    private float fraction;
    private AnimatorUpdateListener updateListener;
    private AnimatorListener listener;

    @Override
    public void start() {
        // A start while running is ignored rather than restarting the clock.
        if (running) {
            return;
        }
        if (interpolator == null) {
            interpolator = new AccelerateDecelerateInterpolator();
        }
        startTime = SystemClock.uptimeMillis();
        running = true;
        if (listener != null) {
            listener.onAnimationStart();
        }
        HANDLER.postDelayed(frameRunnable, 10L);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    @Override
    public void setListener(AnimatorListener listener) {
        this.listener = listener;
    }

    @Override
    public void setUpdateListener(AnimatorUpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    @Override
    public void setIntValues(int from, int to) {
        values[0] = from;
        values[1] = to;
    }

    @Override
    public int getValue() {
        return AnimationMath.evaluate(values[0], values[1], getFraction());
    }

    @Override
    public void setFloatValues(float from, float to) {
        floatValues[0] = from;
        floatValues[1] = to;
    }

    @Override
    public void cancel() {
        // Fires onAnimationCancel even when nothing was running, and never onAnimationEnd;
        // fraction keeps its last value.
        running = false;
        HANDLER.removeCallbacks(frameRunnable);
        if (listener != null) {
            listener.onAnimationCancel();
        }
    }

    @Override
    public float getFraction() {
        return fraction;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public void setDuration(int duration) {
        // With 0, the first frame (at least 10 ms in) divides to infinity, clamps to 1 and ends
        // the animation at once.
        this.duration = duration;
    }

    private void stepFrame() {
        if (running) {
            // Example: with duration 200 and 50 ms elapsed, the linear value is 0.25 before
            // interpolation. A late last frame gives 210 / 200 = 1.05, which is clamped to 1.
            float linearFraction = Math.min(1f, (float) (SystemClock.uptimeMillis() - startTime) / duration);
            fraction = interpolator != null ? interpolator.getInterpolation(linearFraction) : linearFraction;
            if (updateListener != null) {
                updateListener.onAnimationUpdate();
            }
            // The clock is read again here, so a frame that computed its fraction just before the
            // end but reaches this check after it ends the run with a last fraction slightly under
            // 1.
            if (SystemClock.uptimeMillis() >= startTime + duration) {
                running = false;
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }
        }
        if (running) {
            HANDLER.postDelayed(frameRunnable, 10L);
        }
    }
}
