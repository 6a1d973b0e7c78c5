/*
 * Lays out its children side by side, the first at the row's full width, and reveals the menu by
 * scrolling the whole view rather than moving children. A horizontal move past touch slop is
 * intercepted, the drag scrolls within 0..menuWidth, and on release the view snaps open or shut by
 * whether more than half the menu shows. swipeEnable gates both touch handlers.
 */
package com.pritaren.postgraduate.shopping.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A row whose first child is the content and whose other children are menu buttons laid out to
 * its right; a swipe to the left opens the menu, a swipe back or close() hides it.
 */
public class SwipeMenuView extends ViewGroup {
    /**
     * When false, both touch handlers step aside, and setSwipeEnable(false) also closes the menu.
     */
    private boolean swipeEnable = true;
    private final int touchSlop;
    /**
     * downX is where the gesture began and feeds the slop test; lastX is the previous event's x
     * and drives the step-by-step scrolling.
     */
    private float downX;
    private float lastX;
    /**
     * Marks the gesture as a swipe, so on release the menu snaps instead of the touch going on as
     * a click.
     */
    private boolean dragging;

    public SwipeMenuView(Context context) {
        this(context, null);
    }

    public SwipeMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Being clickable lets the view take the move and up events after ACTION_DOWN even when no
        // child consumes the touch.
        setClickable(true);
    }

    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
        if (!swipeEnable) {
            close();
        }
    }

    public boolean isSwipeEnable() {
        return swipeEnable;
    }

    public boolean isOpen() {
        // Any scroll counts as open, including a half-dragged menu.
        return getScrollX() > 0;
    }

    public void close() {
        // scrollTo jumps straight there, with no animation.
        scrollTo(0, 0);
    }

    public void open() {
        scrollTo(menuWidth(), 0);
    }

    /**
     * Sums the measured widths of every visible child after the first; for example, two 80px
     * buttons give 160. It relies on a measure pass having already run.
     */
    private int menuWidth() {
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                width += child.getMeasuredWidth();
            }
        }
        return width;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = child.getLayoutParams();
            // The first child is forced to the row's full width so it fills the visible area. Menu
            // children size from their own layout width.
            int childWidthSpec = i == 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                    : getChildMeasureSpec(widthMeasureSpec, 0, lp.width);
            child.measure(childWidthSpec, getChildMeasureSpec(heightMeasureSpec, 0, lp.height));
            height = Math.max(height, child.getMeasuredHeight());
        }
        // The height is the tallest visible child's, resolved against the parent's spec.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each child is stretched to the row's height and placed right after the previous one.
            // Menu children therefore start just past the right edge and show only once the view
            // is scrolled.
            child.layout(left, 0, left + child.getMeasuredWidth(), getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnable) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A child may consume ACTION_DOWN, so onTouchEvent might never see it; the start
                // point is recorded here as well.
                downX = lastX = ev.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    // Only the horizontal distance is tested. Past the slop, the parent is told
                    // not to intercept, so a scrolling list won't steal the swipe, and returning
                    // true sends the rest of the gesture to onTouchEvent.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnable) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left raises the scroll. At scrollX 0, lastX 200 and x 150 the
                // target is 50, which is then clamped to 0..menuWidth.
                int target = (int) (getScrollX() + lastX - ev.getX());
                scrollTo(Math.max(0, Math.min(menuWidth(), target)), 0);
                lastX = ev.getX();
                dragging = dragging || Math.abs(ev.getX() - downX) > touchSlop;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // Snaps at the halfway mark: with a 160px menu, scrollX 90 opens it and 80
                    // closes it, since 80 is not greater than 80.
                    if (getScrollX() > menuWidth() / 2) {
                        open();
                    } else {
                        close();
                    }
                    dragging = false;
                    // Consuming the release here keeps super from treating the end of a drag as a
                    // click.
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
