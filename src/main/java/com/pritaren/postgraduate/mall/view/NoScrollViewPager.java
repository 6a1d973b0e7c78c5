/*
 * Lets a ViewPager's swiping be switched off at run time. While the flag is false, both touch
 * hooks return false without calling the ViewPager, so it neither intercepts its children's
 * touches nor consumes its own, and no drag starts.
 */
package com.pritaren.postgraduate.mall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose sideways swiping can be switched off (setHorizonScrollEnable(false)); pages
 * still change through setCurrentItem.
 */
public class NoScrollViewPager extends ViewPager {

    private boolean horizonScrollEnable = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHorizonScrollEnable(boolean enable) {
        this.horizonScrollEnable = enable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The short-circuit skips the superclass call entirely when swiping is disabled, so no
        // drag state builds up.
        return horizonScrollEnable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return horizonScrollEnable && super.onTouchEvent(ev);
    }
}
