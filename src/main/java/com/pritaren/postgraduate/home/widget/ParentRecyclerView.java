/*
 * Outer vertical list that passes leftover fling momentum to an inner list once it reaches the
 * bottom. fling records a downward velocity and flags the distance counter for reset; onScrolled
 * then sums dy from the fling's first step. When scrolling goes idle, onScrollSettled compares the
 * fling's full distance with the distance already consumed. A new touch clears the stored
 * velocity. The inner list comes from getChildRecyclerView, which returns null here, so hand-off
 * and touch yielding need it to return a list.
 */
package com.pritaren.postgraduate.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.pritaren.postgraduate.home.utils.FlingCalculator;

public class ParentRecyclerView extends RecyclerView {

    private String logTag = getClass().getSimpleName();
    private int flingVelocity;
    private int scrollDistance;
    /**
     * Set by fling so the next onScrolled starts the count at zero instead of adding to earlier
     * drag distance.
     */
    private boolean pendingReset;
    private FlingCalculator scrollCalculator = new FlingCalculator(getContext());

    public ParentRecyclerView(Context context) {
        super(context);
        initScrollListener();
    }

    public ParentRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initScrollListener();
    }

    public ParentRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScrollListener();
    }

    private void initScrollListener() {
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    onScrollSettled();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (pendingReset) {
                    scrollDistance = 0;
                    pendingReset = false;
                }
                scrollDistance += dy;
            }
        });
    }

    // 到达底部后，把剩余的惯性滑动交给子列表
    private void onScrollSettled() {
        if (isAtBottom() && flingVelocity != 0) {
            double flingDistance = scrollCalculator.getFlingDistance(flingVelocity);
            // Only the distance the parent did not consume is passed on; e.g. a fling worth 3000
            // px that moved the parent 1800 px gives the child a velocity for 1200 px.
            if (flingDistance > (double) scrollDistance) {
                int velocity = scrollCalculator.getFlingVelocity(flingDistance - scrollDistance);
                flingChild(velocity);
            }
        }
        // Cleared in every case so a later idle state with no new fling cannot hand off again.
        scrollDistance = 0;
        flingVelocity = 0;
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        boolean fling = super.fling(velocityX, velocityY);
        // Positive Y means scrolling toward the bottom; only an accepted downward fling is
        // recorded, and anything else clears it.
        if (fling && velocityY > 0) {
            pendingReset = true;
            flingVelocity = velocityY;
        } else {
            flingVelocity = 0;
        }
        return fling;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        final int action = e.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // Finish any scroll
            flingVelocity = 0;
            stopScroll();
        }
        try {
            // Exceptions from normal dispatch are printed and the event is reported as not
            // handled.
            return super.dispatchTouchEvent(e);
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        ChildRecyclerView childRecyclerView = getChildRecyclerView();
        // At the bottom, with a visible child that is not at its top, the event is consumed
        // without scrolling the parent, leaving the motion to the child.
        if (isAtBottom() && childRecyclerView != null && !childRecyclerView.isAtTop() && childRecyclerView.getVisibility() != GONE
                && childRecyclerView.getViewPager() != null && childRecyclerView.getViewPager().getVisibility() != GONE) {
            return true;
        }
        return super.onTouchEvent(e);
    }

    public boolean isAtBottom() {
        return !canScrollVertically(1);
    }

    public boolean isAtTop() {
        return !canScrollVertically(-1);
    }

    public ChildRecyclerView getChildRecyclerView() {
        return null;
    }

    private void flingChild(int velocity) {
        ChildRecyclerView childRecyclerView = getChildRecyclerView();
        if (childRecyclerView == null) {
            return;
        }

        childRecyclerView.fling(0, velocity);
    }

}
