/*
 * Chooses and builds animation backends. FACTORY returns a new AnimatorCompat backed by
 * ValueAnimatorImpl on API levels from HONEYCOMB_MR1 up, and by HandlerAnimator below that;
 * create() is the static entry point to it.
 */
package com.obdera.baselib.xtablayout;

import android.os.Build;

class AnimatorCompatHelper {
    static final AnimatorCompat.AnimatorFactory FACTORY =
            new AnimatorCompat.AnimatorFactory() {
                @Override
                public AnimatorCompat create() {
                    return new AnimatorCompat(
                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1
                                    ? new ValueAnimatorImpl()
                                    : new HandlerAnimator());
                }
            };
    private static Impl IMPL;

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            IMPL = new Api21Impl();
        } else {
            IMPL = new BaseImpl();
        }
    }

    /**
     * Each call yields a new wrapper with a backend instance of its own.
     */
    static AnimatorCompat create() {
        return FACTORY.create();
    }

    private interface Impl {
    }

    private static class Api21Impl implements Impl {
    }

    private static class BaseImpl implements Impl {
    }
}
