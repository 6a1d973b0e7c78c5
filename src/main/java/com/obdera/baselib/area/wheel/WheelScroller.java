/*
 * Turns vertical touch drags, flings and programmatic scrolls into integer pixel deltas sent to a
 * ScrollListener. Drags are reported straight from onTouchEvent, while flings and startScroll run
 * an Android Scroller that the handler steps one message at a time. A scroll ends in two phases:
 * when the scrollMsg loop finishes, onFlingEnd is called and a stopMsg loop takes over, and when
 * that loop finishes onScrollStop fires. The isScrolling flag makes onScrollStart and onScrollStop
 * fire once per cycle.
 */
package com.obdera.baselib.area.wheel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class WheelScroller {
    private ScrollListener listener;
    private GestureDetector gestureDetector;
    private Scroller scroller;

    private int lastScrollY;
    private float lastTouchY;

    private boolean isScrolling;
    private Context context;

    private final int scrollMsg = 0;
    private final int stopMsg = 1;

    public interface ScrollListener {
        void onScrollBy(int distance);

        void onFlingEnd();

        void onScrollStart();

        void onScrollStop();
    }

    /**
     * The handler binds to the looper of the thread that constructs this object, so it must be
     * built on a looper thread such as the main thread.
     */
    public WheelScroller(Context context, ScrollListener listener) {
        gestureDetector = new GestureDetector(context, gestureListener);
        gestureDetector.setIsLongpressEnabled(false);
        scroller = new Scroller(context);
        this.listener = listener;
        this.context = context;
    }

    public void setInterpolator(Interpolator interpolator) {
        scroller.forceFinished(true);
        scroller = new Scroller(context, interpolator);
    }

    public void startScroll(int distance, int time) {
        scroller.forceFinished(true);
        lastScrollY = 0;
        // A time of 0 means 400 ms. Because the handler reports lastScrollY minus currY, the
        // listener receives a total of -distance: startScroll(100) yields onScrollBy calls summing
        // to -100.
        scroller.startScroll(0, 0, 0, distance, time != 0 ? time : 400);
        postMessage(scrollMsg);
        notifyScrollStart();
    }

    public void stopScroll() {
        scroller.forceFinished(true);
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                // A new touch halts any running scroll and drops queued handler steps, so the
                // finger takes over at once.
                scroller.forceFinished(true);
                removeMessages();
                break;

            case MotionEvent.ACTION_MOVE:
                // The difference is truncated, and lastTouchY only moves once a whole pixel is
                // reported, so slow moves add up: three moves of 0.4 give 0, then 0 (0.8), then 1
                // (1.2).
                int distance = (int) (event.getY() - lastTouchY);
                if (distance != 0) {
                    notifyScrollStart();
                    listener.onScrollBy(distance);
                    lastTouchY = event.getY();
                }
                break;
        }

        // If the detector did not take ACTION_UP as a fling, the scroll ends now; a fling ends
        // when its handler loop finishes.
        if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
            onFlingFinished();
        }
        return true;
    }

    private void postMessage(int messageId) {
        removeMessages();
        handler.sendEmptyMessage(messageId);
    }

    private void removeMessages() {
        handler.removeMessages(scrollMsg);
        handler.removeMessages(stopMsg);
    }

    private void onFlingFinished() {
        listener.onFlingEnd();
        // Posting stopMsg removes any queued scrollMsg, so a scroll started from onFlingEnd
        // through startScroll is stepped under stopMsg and ends with onScrollStop.
        postMessage(stopMsg);
    }

    private void notifyScrollStart() {
        if (!isScrolling) {
            isScrolling = true;
            listener.onScrollStart();
        }
    }

    void notifyScrollStop() {
        if (isScrolling) {
            listener.onScrollStop();
            isScrolling = false;
        }
    }

    private GestureDetector.SimpleOnGestureListener gestureListener =
            new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2,
                        float velocityX, float velocityY) {
                    lastScrollY = 0;
                    // The velocity is negated so the inverted delta in the handler moves content
                    // the way the finger went, matching ACTION_MOVE; the Y bounds are effectively
                    // unlimited.
                    scroller.fling(0, lastScrollY, 0, (int) -velocityY, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
                    postMessage(scrollMsg);
                    return true;
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2,
                        float distanceX, float distanceY) {
                    return true;
                }
            };

    // Steps the scroller; the message id tells whether a scroll or the final stop phase is running
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            scroller.computeScrollOffset();
            int currentY = scroller.getCurrY();
            // The delta has the opposite sign of the Scroller's travel: lastScrollY 0 and currY 30
            // give onScrollBy(-30).
            int deltaY = lastScrollY - currentY;
            lastScrollY = currentY;
            if (deltaY != 0) {
                listener.onScrollBy(deltaY);
            }
            // Within one pixel of the target the Scroller is forced finished, ending the loop
            // without waiting out the full duration.
            if (Math.abs(currentY - scroller.getFinalY()) < 1) {
                scroller.getFinalY();
                scroller.forceFinished(true);
            }
            if (!scroller.isFinished()) {
                handler.sendEmptyMessage(msg.what);
            } else if (msg.what == scrollMsg) {
                onFlingFinished();
            } else {
                notifyScrollStop();
            }
        }
    };
}
