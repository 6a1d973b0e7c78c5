/*
 * Wraps the jpush_transfer_activity layout, whose FrameLayout root is the only view this binding
 * keeps. inflate builds the view unattached, adds it to parent when asked, and hands it to bind,
 * which only checks for null and casts.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

public final class JpushTransferActivityBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private JpushTransferActivityBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static JpushTransferActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JpushTransferActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only. attachToParent decides on its own whether addView
        // runs.
        View root = inflater.inflate(R.layout.jpush_transfer_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JpushTransferActivityBinding bind(@NonNull View rootView) {
        // No child lookup exists that would fail first, so an explicit check gives a
        // NullPointerException naming rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a FrameLayout throws ClassCastException.
        return new JpushTransferActivityBinding((FrameLayout) rootView);
    }
}
