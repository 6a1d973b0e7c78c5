/*
 * A PhotoView that animates between the on-screen bounds of a thumbnail and its own laid-out
 * bounds, using view scale and translation about a top-left pivot. setOriginalInfo should be
 * called first. transformIn starts from the thumbnail bounds and grows to full size, and
 * transformOut shrinks back to them. When the 250 ms animation ends, each reports
 * STATE_TRANSFORM_IN or STATE_TRANSFORM_OUT to the listener.
 */
package com.obdera.businesscommon.widget.picture.imagewidget.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;

import com.obdera.businesscommon.widget.picture.imagewidget.PhotoView;

/**
 * PhotoView that grows out of the thumbnail it was opened from (transformIn) and shrinks back to it
 * (transformOut).
 */
public class SmoothPhoto extends PhotoView {
    public static final int STATE_TRANSFORM_IN = 1;
    public static final int STATE_TRANSFORM_OUT = 2;
    private static final long DURATION = 250;

    public interface OnTransformListener {
        void onTransformComplete(int status);
    }

    private int originalX, originalY, originalWidth, originalHeight;
    private OnTransformListener transformListener;

    public SmoothPhoto(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SmoothPhoto(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmoothPhoto(Context context) {
        this(context, null);
    }

    /** The on-screen bounds of the thumbnail. */
    public void setOriginalInfo(int x, int y, int width, int height) {
        originalX = x;
        originalY = y;
        originalWidth = width;
        originalHeight = height;
    }

    public void setOntransformListener(OnTransformListener listener) {
        this.transformListener = listener;
    }

    public void transformIn() {
        post(new Runnable() {
            @Override
            public void run() {
                // Posted so that the view has been laid out, and its size and screen position are
                // known, before it is moved onto the thumbnail.
                toOrigin();
                animateTo(1f, 1f, 0f, 0f, STATE_TRANSFORM_IN);
            }
        });
    }

    public void transformOut() {
        int[] at = new int[2];
        getLocationOnScreen(at);
        // A missing view size or thumbnail size falls back to scale 1 on that axis.
        float sx = getWidth() > 0 && originalWidth > 0 ? (float) originalWidth / getWidth() : 1f;
        float sy = getHeight() > 0 && originalHeight > 0 ? (float) originalHeight / getHeight() : 1f;
        setPivotX(0);
        setPivotY(0);
        // The screen location already includes the current translation, so adding it back measures
        // from the untranslated position. For example, a thumbnail at y 300, with the view at y 0
        // and no translation, animates to translationY 300.
        animateTo(sx, sy, originalX - at[0] + getTranslationX(), originalY - at[1] + getTranslationY(), STATE_TRANSFORM_OUT);
    }

    /** Shows the photo in place, with no transform. */
    public void skipTransform() {
        setScaleX(1f);
        setScaleY(1f);
        setTranslationX(0f);
        setTranslationY(0f);
    }

    private void toOrigin() {
        int[] at = new int[2];
        getLocationOnScreen(at);
        setPivotX(0);
        setPivotY(0);
        if (getWidth() > 0 && getHeight() > 0 && originalWidth > 0 && originalHeight > 0) {
            // e.g. a 200 by 100 thumbnail at (40, 300) and a 1080 by 1920 view at (0, 0) start at
            // a scale of about 0.185 by 0.052, moved by (40, 300).
            setScaleX((float) originalWidth / getWidth());
            setScaleY((float) originalHeight / getHeight());
            setTranslationX(originalX - at[0]);
            setTranslationY(originalY - at[1]);
        }
    }

    private void animateTo(float scaleX, float scaleY, float tx, float ty, final int state) {
        animate().scaleX(scaleX).scaleY(scaleY).translationX(tx).translationY(ty).setDuration(DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The listener is cleared because animate() returns the same animator for
                        // this view, and a later animation would otherwise fire this callback
                        // again.
                        animate().setListener(null);
                        if (transformListener != null) {
                            transformListener.onTransformComplete(state);
                        }
                    }
                }).start();
    }
}
