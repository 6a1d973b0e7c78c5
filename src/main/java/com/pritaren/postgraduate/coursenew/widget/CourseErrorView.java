/*
 * Shows either an empty message with no button, or an error message with an optional retry button
 * that calls the given listener. The layout is inflated once into this frame, and each show call
 * only changes its text, visibility and listener.
 */
package com.pritaren.postgraduate.coursenew.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.coursenew.callback.OnFinishListener;
import com.pritaren.postgraduate.databinding.CourseNewPartErrorBinding;

/**
 * The empty or error state of the "my classes" list: a message and, for errors, a retry button.
 */
public class CourseErrorView extends FrameLayout {

    private final CourseNewPartErrorBinding binding;

    public CourseErrorView(Context context) {
        this(context, null);
    }

    public CourseErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this as the parent attaches the inflated layout to this frame.
        binding = CourseNewPartErrorBinding.inflate(LayoutInflater.from(context), this);
    }

    public void showEmptyView() {
        binding.phoneLoadingTextview.setText(R.string.empty_data);
        // Only the text and the button change; a listener set by an earlier showErrorView call
        // stays on the hidden button.
        binding.btnRetry.setVisibility(GONE);
    }

    public void showErrorView(String retryText, String message, boolean retryVisible, final OnFinishListener onRetry) {
        binding.phoneLoadingTextview.setText(message);
        binding.btnRetry.setText(retryText);
        binding.btnRetry.setVisibility(retryVisible ? VISIBLE : GONE);
        // Each call replaces the previous listener, and with a null onRetry a tap does nothing.
        binding.btnRetry.setOnClickListener(v -> {
            if (onRetry != null) {
                onRetry.onFinish();
            }
        });
    }
}
