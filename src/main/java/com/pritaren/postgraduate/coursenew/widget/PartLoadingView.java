/*
 * A frame that inflates the part loading layout into itself once, when built, and keeps no
 * reference to it, so nothing on it can change afterwards.
 */
package com.pritaren.postgraduate.coursenew.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.pritaren.postgraduate.databinding.CourseNewPartLoadingBinding;

/**
 * The loading state of one part of a course screen (course_new_part_loading).
 */
public class PartLoadingView extends FrameLayout {

    public PartLoadingView(Context context) {
        this(context, null);
    }

    public PartLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this as the root attaches the layout's views as the frame's children.
        CourseNewPartLoadingBinding.inflate(LayoutInflater.from(context), this);
    }
}
