/*
 * Turns raw touch events from a view into one gesture at a time and reports it to a
 * GestureListener through start, update and end callbacks. onTouch routes down, move and up/cancel
 * events. A drag beyond the tap slop becomes a horizontal swipe or, from the left or right quarter
 * of the view, a vertical swipe whose progress is clamped to -1..1. Taps, double taps and long
 * presses are settled by a 200 ms delayed check posted on a private Handler. Each event updates
 * fields that those delayed runnables read later.
 */
package com.obdera.dlplayer.util;

import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.obdera.player.PlayerLog;

import java.lang.ref.WeakReference;

public class GestureHandler {
    private float downX;
    private float downY;
    private GestureListener listener;
    private boolean longPressBlocked;
    private int rightEdge;
    private int leftEdge = 0;
    private final float swipeRatio = 0.75f;
    private int viewWidth = 0;
    private int viewHeight = 0;
    /**
     * -1 means no gesture yet; otherwise it holds 1 to 6 as listed on GestureListener.
     */
    private int gestureType = -1;
    /**
     * Drag distance as a fraction of 75% of the view size, kept within -1..1; it stays 0 for taps
     * and long presses.
     */
    private float gestureProgress = 0.0f;
    /**
     * System touch slop plus 30 px, measured on each down; it is also the side of the top-left
     * square where touches are ignored.
     */
    private int tapSlop = 0;
    /**
     * Not cleared by reset(), so it counts taps across successive down events until the delayed
     * check consumes it.
     */
    private int tapCount = 0;
    private WeakHandler2 handler = null;
    private final int moveTolerance = 10;
    private final int longPressDelay = 200;

    /**
     * Gesture types: 1 horizontal swipe, 2 vertical swipe on the left side,
     * 3 vertical swipe on the right side, 4 long press, 5 double tap, 6 single tap.
     */
    public interface GestureListener {
        void onGestureEnd(int type, float progress);

        void onGestureStart(int type);

        void onGestureUpdate(int type, float progress);
    }

    public GestureHandler(GestureListener gestureListener) {
        this.listener = gestureListener;
        this.handler = new WeakHandler2(this);
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        boolean handled = true;
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        // Actions are MotionEvent codes: 0 down, 1 up, 3 cancel, 2 move.
        switch (motionEvent.getAction()) {
            case 0:
                reset();
                this.downX = x;
                this.downY = y;
                this.viewWidth = view.getWidth();
                this.viewHeight = view.getHeight();
                // Vertical swipes only start at or left of 25%, or right of 75%, of the width; for
                // a 1000 px view that is x <= 250 or x > 750.
                this.leftEdge = (int) (this.viewWidth * 0.25d);
                this.rightEdge = (int) (this.viewWidth * 0.75d);
                this.tapSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop() + 30;
                // Schedules a long-press check; a move or the next up replaces it.
                handleDown(motionEvent);
                break;
            case 1:
            case 3:
                // Returns false, leaving the event unhandled, when the touch started in the
                // top-left ignored square.
                if (handleUp(view, motionEvent)) {
                    return false;
                }
                break;
            case 2:
                if (handleMove(x, y, motionEvent)) {
                    return false;
                }
                break;
            default:
                if (this.gestureType == 5) {
                    handled = false;
                    break;
                }
                break;
        }
        // While the gesture type is 5 the event is reported as unhandled.
        return this.gestureType != 5 ? handled : false;
    }

    private void handleDown(MotionEvent motionEvent) {
        scheduleTapCheck(motionEvent);
    }

    private boolean isLongPress(float deltaX, float deltaY, long downTime, long eventTime, long threshold) {
        // Distances are absolute pixels: at most 10 px each way, more than the threshold in ms
        // since down, and no setLongPressBlocked(true).
        return !this.longPressBlocked && deltaX <= 10.0f && deltaY <= 10.0f && Math.abs(eventTime - downTime) > threshold;
    }

    // Touches that start near the top-left corner are ignored
    private boolean isWithinTapSlop() {
        return this.downY < this.tapSlop && this.downX < this.tapSlop;
    }

    private boolean handleMove(float x, float y, MotionEvent motionEvent) {
        if (isWithinTapSlop()) {
            return true;
        }
        if (this.handler != null) {
            // Any move cancels the pending down check, so a finger that moves before 200 ms cannot
            // become a long press through that check.
            this.handler.removeCallbacksAndMessages(null);
        }
        float deltaX = x - this.downX;
        float deltaY = y - this.downY;
        // Classification runs only until a type is chosen. Later checks override earlier ones, so
        // an edge vertical swipe beats horizontal and a long press beats both.
        if (this.gestureType < 0) {
            float absX = Math.abs(deltaX);
            float absY = Math.abs(deltaY);
            if (absX > this.tapSlop) {
                this.gestureType = 1;
                // Moving the origin to the detection point makes progress start from zero instead
                // of jumping by the slop.
                this.downX = x;
            }
            if (absY > this.tapSlop && this.downX <= this.leftEdge) {
                this.gestureType = 2;
                this.downY = y;
            }
            if (absY > this.tapSlop && this.downX > this.rightEdge) {
                this.gestureType = 3;
                this.downY = y;
            }
            if (isLongPress(absX, absY, motionEvent.getDownTime(), motionEvent.getEventTime(), 200L)) {
                this.gestureType = 4;
            }
            // Called on every move until a type is set, with -1 while none has matched.
            this.listener.onGestureStart(this.gestureType);
            deltaX = x - this.downX;
            deltaY = y - this.downY;
        }
        switch (this.gestureType) {
            case 1:
                // Example: a 1000 px wide view and a 375 px drag to the right give 375 / 750 =
                // 0.5; leftward drags are negative.
                this.gestureProgress = (deltaX * 1.0f) / (this.viewWidth * 0.75f);
                break;
            case 2:
                // Negated so an upward drag (y decreasing) gives positive progress.
                this.gestureProgress = ((-deltaY) * 1.0f) / (this.viewHeight * 0.75f);
                break;
            case 3:
                this.gestureProgress = ((-deltaY) * 1.0f) / (this.viewHeight * 0.75f);
                break;
        }
        if (this.gestureType > 0) {
            if (this.gestureProgress < -1.0f) {
                this.gestureProgress = -1.0f;
            }
            if (this.gestureProgress > 1.0f) {
                this.gestureProgress = 1.0f;
            }
            // A long press (4) also reaches onGestureUpdate here, with progress still 0.
            this.listener.onGestureUpdate(this.gestureType, this.gestureProgress);
            return false;
        }
        return false;
    }

    private boolean handleUp(View view, MotionEvent motionEvent) {
        if (isWithinTapSlop()) {
            return true;
        }
        // Zero progress means no swipe moved, so the release counts as a tap.
        if (this.gestureProgress == 0.0f) {
            // A long press ends through the tap check below, as a tap of its own.
            if (this.gestureType == 4) {
                this.tapCount = 0;
            }
            this.tapCount++;
            // A second down and up inside the 200 ms replace this check in turn, so it fires once,
            // with tapCount 2.
            scheduleTapCheck(motionEvent);
        } else {
            // A swipe cancels any taps counted so far.
            this.tapCount = 0;
        }
        if (this.gestureType > 0 && this.gestureType < 4) {
            // Posted so onGestureEnd runs after the current dispatch. Types 4, 5 and 6 end through
            // scheduleTapCheck instead.
            view.post(new Runnable() {
                @Override
                public void run() {
                    GestureHandler.this.listener.onGestureEnd(GestureHandler.this.gestureType, GestureHandler.this.gestureProgress);
                }
            });
            return false;
        }
        return false;
    }

    /**
     * Only one check is pending at a time. The event's action when the check is scheduled decides
     * the outcome: down means long press, while up, cancel or hover-move (1, 3, 7) means tap
     * resolution.
     */
    private void scheduleTapCheck(final MotionEvent motionEvent) {
        // Captured now, because the runnable runs 200 ms after dispatch has finished with the
        // event.
        final int action = motionEvent != null ? motionEvent.getAction() : -1;
        this.handler.removeCallbacksAndMessages(null);
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (motionEvent == null) {
                    return;
                }
                switch (action) {
                    case 0:
                        // Finger still down after 200 ms without moving: the touch becomes a long
                        // press unless blocked, and is reported as an update while still held.
                        if (!GestureHandler.this.longPressBlocked) {
                            GestureHandler.this.gestureType = 4;
                        }
                        GestureHandler.this.listener.onGestureUpdate(GestureHandler.this.gestureType, GestureHandler.this.gestureProgress);
                        return;
                    case 1:
                    case 3:
                    case 7:
                        // One tap is a single tap, unless the press already became a long press,
                        // which then ends as type 4.
                        if (GestureHandler.this.tapCount == 1) {
                            if (GestureHandler.this.gestureType != 4) {
                                GestureHandler.this.gestureType = 6;
                                PlayerLog.info("HandleTouchEvent", "handleEvent TOUCH_C");
                            } else {
                                PlayerLog.info("HandleTouchEvent", "handleEvent TOUCH_LONG_PRESS");
                            }
                        } else if (GestureHandler.this.tapCount == 2) {
                            PlayerLog.info("HandleTouchEvent", "handleEvent TOUCH_DOUBLE_C");
                            GestureHandler.this.gestureType = 5;
                        }
                        GestureHandler.this.handler.removeCallbacksAndMessages(null);
                        GestureHandler.this.handler.clearRef();
                        GestureHandler.this.tapCount = 0;
                        // The end callback fires once per settled tap sequence, and the type then
                        // returns to -1.
                        GestureHandler.this.listener.onGestureEnd(GestureHandler.this.gestureType, GestureHandler.this.gestureProgress);
                        GestureHandler.this.gestureType = -1;
                        return;
                    case 2:
                    default:
                        return;
                }
            }
        }, 200L);
    }

    /**
     * Runs on each down; it clears geometry and gesture state but not tapCount or pending checks.
     */
    private void reset() {
        this.downY = 0.0f;
        this.downX = 0.0f;
        this.rightEdge = 0;
        this.leftEdge = 0;
        this.viewWidth = 0;
        this.viewHeight = 0;
        this.gestureType = -1;
        this.gestureProgress = 0.0f;
    }

    public int getGestureType() {
        return this.gestureType;
    }

    public boolean isSeekingOrLongPress() {
        // True for a horizontal swipe (1) or a long press (4).
        return this.gestureType == 1 || this.gestureType == 4;
    }

    public void setLongPressBlocked(boolean blocked) {
        this.longPressBlocked = blocked;
    }

    /**
     * Handler used only to post and remove runnables; handleMessage ignores messages, and the weak
     * reference is only cleared, in clearRef.
     */
    private static class WeakHandler2 extends Handler {
        WeakReference<GestureHandler> ref;

        WeakHandler2(GestureHandler gestureHandler) {
            this.ref = new WeakReference<>(gestureHandler);
        }

        @Override
        public void handleMessage(Message message) {
        }

        private void clearRef() {
            if (this.ref != null) {
                this.ref.clear();
                this.ref = null;
            }
        }
    }
}
