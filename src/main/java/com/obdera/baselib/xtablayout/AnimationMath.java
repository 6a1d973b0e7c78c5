/*
 * Interpolates linearly from start to end by fraction; the int form rounds the step, so start 0,
 * end 10, fraction 0.25 gives 3.
 */
package com.obdera.baselib.xtablayout;

/**
 * Linear interpolation of the tab animations.
 */
class AnimationMath {

    static int evaluate(int start, int end, float fraction) {
        return start + Math.round(fraction * (end - start));
    }

    static float evaluate(float start, float end, float fraction) {
        return start + fraction * (end - start);
    }
}
