package com.pritaren.postgraduate.coursenew.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.pritaren.postgraduate.databinding.CourseNewPartErrorBinding;

/**
 * The error state of one part of a course screen (course_new_part_error): a message and, when
 * retrying helps, the retry button. A tap on the view retries.
 */
public class PartErrorView extends FrameLayout {

    private final CourseNewPartErrorBinding binding;

    public PartErrorView(Context context) {
        this(context, null);
    }

    public PartErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = CourseNewPartErrorBinding.inflate(LayoutInflater.from(context), this);
    }

    public void setErrorMessage(String message, boolean retryVisible) {
        binding.phoneLoadingTextview.setText(message);
        binding.btnRetry.setVisibility(retryVisible ? VISIBLE : GONE);
    }
}
