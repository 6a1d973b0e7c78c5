package com.obdera.baselib.xtablayout;

import android.view.animation.Interpolator;

/**
 * Wraps one AnimatorImpl backend and forwards each animation call to it, so callers drive either
 * the Handler-based or the ValueAnimator-based backend through one API. The listener setters wrap
 * caller listeners so that callbacks receive this AnimatorCompat rather than the backend, and
 * passing null clears them on the backend. The nested types define the backend contract and its
 * bare callbacks, the caller-facing listener interfaces, a no-op listener adapter and a factory.
 */
class AnimatorCompat {
    /**
     * Fixed at construction; AnimatorCompatHelper picks the backend by platform version.
     */
    private final AnimatorImpl impl;

    AnimatorCompat(AnimatorImpl impl) {
        this.impl = impl;
    }

    public void start() {
        impl.start();
    }

    public boolean isRunning() {
        return impl.isRunning();
    }

    public void setInterpolator(Interpolator interpolator) {
        impl.setInterpolator(interpolator);
    }

    public void setUpdateListener(final CompatUpdateListener listener) {
        if (listener != null) {
            // On the ValueAnimatorImpl backend this adds rather than replaces, so after two calls
            // with different listeners both fire there, whereas HandlerAnimator keeps only the
            // last one.
            impl.setUpdateListener(new AnimatorImpl.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate() {
                    listener.onAnimationUpdate(AnimatorCompat.this);
                }
            });
        } else {
            impl.setUpdateListener(null);
        }
    }

    public void setListener(final CompatListener listener) {
        if (listener != null) {
            // Same add-versus-replace difference between backends as setUpdateListener; on
            // ValueAnimatorImpl, passing null first is what removes an earlier listener.
            impl.setListener(new AnimatorImpl.AnimatorListener() {
                @Override
                public void onAnimationStart() {
                    listener.onAnimationStart(AnimatorCompat.this);
                }

                @Override
                public void onAnimationEnd() {
                    listener.onAnimationEnd(AnimatorCompat.this);
                }

                @Override
                public void onAnimationCancel() {
                    listener.onAnimationCancel(AnimatorCompat.this);
                }
            });
        } else {
            impl.setListener(null);
        }
    }

    public void setIntValues(int from, int to) {
        impl.setIntValues(from, to);
    }

    /**
     * Returns the interpolated int between the pair given to setIntValues; the ValueAnimatorImpl
     * backend casts to Integer, so this fails there if only setFloatValues was called.
     */
    public int getValue() {
        return impl.getValue();
    }

    public void setFloatValues(float from, float to) {
        impl.setFloatValues(from, to);
    }

    public void cancel() {
        impl.cancel();
    }

    public float getFraction() {
        return impl.getFraction();
    }

    public long getDuration() {
        return impl.getDuration();
    }

    /**
     * Takes an int, while getDuration reports a long.
     */
    public void setDuration(int duration) {
        impl.setDuration(duration);
    }

    /**
     * Empty bodies let a caller override only the callbacks it needs.
     */
    static class CompatListenerAdapter implements CompatListener {
        @Override
        public void onAnimationStart(AnimatorCompat animator) {
        }

        @Override
        public void onAnimationEnd(AnimatorCompat animator) {
        }

        @Override
        public void onAnimationCancel(AnimatorCompat animator) {
        }
    }


    interface CompatUpdateListener {
        void onAnimationUpdate(AnimatorCompat animator);
    }

    abstract static class AnimatorImpl {
        abstract void start();

        abstract boolean isRunning();

        abstract void setInterpolator(Interpolator interpolator);

        abstract void setUpdateListener(AnimatorUpdateListener updateListener);

        abstract void setListener(AnimatorListener listener);

        abstract void setIntValues(int from, int to);

        abstract int getValue();

        abstract void setFloatValues(float from, float to);

        abstract void cancel();

        abstract float getFraction();

        abstract long getDuration();

        abstract void setDuration(int duration);

        interface AnimatorUpdateListener {
            void onAnimationUpdate();
        }

        interface AnimatorListener {
            void onAnimationStart();

            void onAnimationEnd();

            void onAnimationCancel();
        }
    }

    interface AnimatorFactory {
        AnimatorCompat create();
    }

    interface CompatListener {
        void onAnimationStart(AnimatorCompat animator);

        void onAnimationEnd(AnimatorCompat animator);

        void onAnimationCancel(AnimatorCompat animator);
    }
}
