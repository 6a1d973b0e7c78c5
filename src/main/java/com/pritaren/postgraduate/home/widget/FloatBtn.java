/*
 * A floating image button that slides down out of view and back by animating translationY. It
 * tracks whether a slide is running so callers can ask isAnimating.
 */
package com.pritaren.postgraduate.home.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The home page's floating button: it slides out below the bottom edge on hide() and back on show().
 */
public class FloatBtn extends AppCompatImageView {

    private static final long DURATION = 300L;
    private boolean animating;

    public FloatBtn(Context context) {
        super(context);
    }

    public FloatBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isAnimating() {
        return animating;
    }

    public void show() {
        slideTo(0f);
    }

    public void hide() {
        int margin = getLayoutParams() instanceof ViewGroup.MarginLayoutParams
                ? ((ViewGroup.MarginLayoutParams) getLayoutParams()).bottomMargin : 0;
        // Moves down by the height plus the bottom margin to clear the edge; a 150px view with a
        // 48px margin slides to 198. Before layout the height is 0, so only the margin counts.
        slideTo(getHeight() + margin);
    }

    private void slideTo(float translationY) {
        // Already at the target, so a repeated show or hide starts no animation and leaves
        // animating as it is.
        if (getTranslationY() == translationY) {
            return;
        }
        animating = true;
        animate().translationY(translationY).setDuration(DURATION).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Cleared on both end and cancel so the flag cannot stay set when a slide is cut
                // short.
                animating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                animating = false;
            }
        }).start();
    }
}
