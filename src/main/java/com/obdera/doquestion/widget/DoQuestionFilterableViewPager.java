/*
 * A ViewPager that can block horizontal drags in either direction, and can stop intercepting
 * touches entirely. dispatchTouchEvent compares each move's x with the previous one. A move
 * heading in a blocked direction is swallowed before ViewPager sees it. When scrolling is off,
 * onInterceptTouchEvent returns false so child views keep the gesture. An IllegalArgumentException
 * from ViewPager's own touch handling is printed and treated as not handled.
 */
package com.obdera.doquestion.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 可分别禁止向左或向右滑动的ViewPager
 * 通过过滤触摸事件实现对滑动方向的限制
 */

public class DoQuestionFilterableViewPager extends ViewPager {
    private final Context context;
    private boolean canGoLeft = true;
    private boolean canGoRight = true;
    private float lastTouchX;
    private boolean canScroll = true;

    public DoQuestionFilterableViewPager(Context context) {
        super(context);
        this.context = context;
    }

    public DoQuestionFilterableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            float currentX;
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastTouchX = ev.getX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A positive delta means the finger moves right, toward the item on the left.
                    // For example, x going from 200 to 230 gives 30, which is blocked when
                    // canGoLeft is false.
                    currentX = ev.getX() - lastTouchX;
                    if (currentX > 0) {
                        if (!canGoLeft) {
                            // Returning without calling super consumes the move. lastTouchX is not
                            // updated here, so the blocked distance keeps adding up until the
                            // finger reverses.
                            return true;
                        }
                    } else if (currentX < 0) {
                        if (!canGoRight) {
                            return true;
                        }
                    }
                    lastTouchX = ev.getX();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            if (canScroll)
                return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void setCanGoLeft(boolean canGoLeft) {
        this.canGoLeft = canGoLeft;
    }

    public void setCanGoRight(boolean canGoRight) {
        this.canGoRight = canGoRight;
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }
}
