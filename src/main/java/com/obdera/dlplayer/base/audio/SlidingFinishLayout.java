/*
 * Follows touches on a separate view registered with setTouchView and slides this layout right
 * with the finger, never left. On release or cancel it snaps back to its place. If the finger
 * ended more than a third of the layout's width to the right of where it went down, it calls the
 * listener. downX carries the start point from ACTION_DOWN to the later events of the same
 * gesture.
 */
package com.obdera.dlplayer.base.audio;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * A layout that reports a swipe to the right over more than a third of its width, so the page
 * showing it can finish.
 */
public class SlidingFinishLayout extends RelativeLayout implements View.OnTouchListener {

    private OnSlidingFinishListener onSlidingFinishListener;
    private float downX;

    public SlidingFinishLayout(Context context) {
        super(context);
    }

    public SlidingFinishLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingFinishLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnSlidingFinishListener(OnSlidingFinishListener listener) {
        this.onSlidingFinishListener = listener;
    }

    /** The view whose touches are followed. */
    public void setTouchView(View touchView) {
        // Replaces any touch listener the view had. Because onTouch consumes events, that view's
        // own click handling no longer runs.
        touchView.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the touched view may move with this
                // layout, which would shift view-relative x values.
                downX = event.getRawX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Leftward drags clamp to 0, so the layout never moves left of its resting place.
                float moved = Math.max(0, event.getRawX() - downX);
                setTranslationX(moved);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float distance = event.getRawX() - downX;
                setTranslationX(0);
                // Example: with a width of 900 the threshold is 300, so a release 301 px right of
                // the down point finishes and 300 px does not. The float division keeps odd widths
                // from truncating.
                if (distance > getWidth() / 3f && onSlidingFinishListener != null) {
                    onSlidingFinishListener.onSlidingFinish();
                }
                break;
            default:
                break;
        }
        // Returning true, especially on ACTION_DOWN, keeps the MOVE and UP events of the gesture
        // arriving here.
        return true;
    }

    public interface OnSlidingFinishListener {
        void onSlidingFinish();
    }
}
