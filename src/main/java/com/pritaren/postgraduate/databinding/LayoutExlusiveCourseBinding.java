/*
 * Binds the layout_exlusive_course layout. Its FrameLayout root is exposed both through getRoot
 * and as flExlusiveCourseContainer, alongside the ImageView iv_guide. inflate produces an
 * unattached view, optionally adds it to parent, and passes it to bind. bind fails with a
 * NullPointerException naming iv_guide when that view is absent.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

public final class LayoutExlusiveCourseBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Same object as rootView, because bind takes it from the root by cast.
     */
    @NonNull
    public final FrameLayout flExlusiveCourseContainer;

    @NonNull
    public final ImageView ivGuide;

    private LayoutExlusiveCourseBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout flExlusiveCourseContainer, @NonNull ImageView ivGuide) {
        this.rootView = rootView;
        this.flExlusiveCourseContainer = flExlusiveCourseContainer;
        this.ivGuide = ivGuide;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutExlusiveCourseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutExlusiveCourseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToRoot) {
        // parent only shapes layout params here; attaching happens in the addView step.
        View root = inflater.inflate(R.layout.layout_exlusive_course, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutExlusiveCourseBinding bind(@NonNull View rootView) {
        // A missing required view breaks out to the error below.
        int id;
        missingId: {
            // A cast with no lookup, so this view can never be the one reported as missing.
            FrameLayout flExlusiveCourseContainer = (FrameLayout) rootView;

            // iv_guide is the only lookup, so it is the only ID the error message can name.
            id = R.id.iv_guide;
            ImageView ivGuide = rootView.findViewById(id);
            if (ivGuide == null) {
                break missingId;
            }

            return new LayoutExlusiveCourseBinding((FrameLayout) rootView, flExlusiveCourseContainer,
                    ivGuide);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
