package com.pritaren.postgraduate.course.widget.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * The live calendar's month pager: pages left and right by month around INITIAL_POSITION (this
 * month), and is as tall as its tallest page.
 */
public class DatePickerView extends ViewPager {
    public static final int INITIAL_POSITION = 1000;

    /** Page changes, reported with the month page's position. */
    public interface OnMonthPageChangeListener extends ViewPager.OnPageChangeListener {
    }

    public DatePickerView(Context context) {
        super(context);
    }

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCurrentPosition() {
        return getCurrentItem();
    }

    /** Moves offset months from the page shown, e.g. -1 to the month before. */
    public void moveMonth(int offset) {
        setCurrentItem(getCurrentItem() + offset);
    }

    public void setOnMonthPageChangeListener(OnMonthPageChangeListener listener) {
        addOnPageChangeListener(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = Math.max(height, child.getMeasuredHeight());
        }
        if (height > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
