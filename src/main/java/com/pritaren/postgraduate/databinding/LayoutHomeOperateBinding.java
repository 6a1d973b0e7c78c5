/*
 * Binds the layout_home_operate layout, whose FrameLayout root is also exposed as homeOperateZone.
 * There are no child lookups. inflate creates the view unattached, optionally adds it to parent,
 * and passes it to bind, which null-checks and casts the root.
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

public final class LayoutHomeOperateBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Same object as rootView, since bind casts the root into both fields.
     */
    @NonNull
    public final FrameLayout homeOperateZone;

    private LayoutHomeOperateBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout homeOperateZone) {
        this.rootView = rootView;
        this.homeOperateZone = homeOperateZone;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutHomeOperateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutHomeOperateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToRoot) {
        // parent only supplies layout params; attachToRoot governs the separate addView call.
        View root = inflater.inflate(R.layout.layout_home_operate, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutHomeOperateBinding bind(@NonNull View rootView) {
        // With no child lookup, this explicit check is what reports a null root, as a
        // NullPointerException naming rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a FrameLayout throws ClassCastException.
        FrameLayout homeOperateZone = (FrameLayout) rootView;

        return new LayoutHomeOperateBinding((FrameLayout) rootView, homeOperateZone);
    }
}
