/*
 * Binds the layout_exlusive_course_and_operate layout: a FrameLayout root and the LinearLayout
 * course_operate_container found beneath it. Both inflate overloads inflate without attaching and
 * add the root to parent only on request. They then pass it to bind, which is also the entry point
 * for a view inflated elsewhere. When the container is absent, bind throws a NullPointerException
 * naming its resource.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

public final class LayoutExlusiveCourseAndOperateBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Obtained by ID lookup rather than by casting the root. It is therefore the root only if the
     * root itself carries course_operate_container.
     */
    @NonNull
    public final LinearLayout courseOperateContainer;

    private LayoutExlusiveCourseAndOperateBinding(@NonNull FrameLayout rootView,
            @NonNull LinearLayout courseOperateContainer) {
        this.rootView = rootView;
        this.courseOperateContainer = courseOperateContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutExlusiveCourseAndOperateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutExlusiveCourseAndOperateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToRoot) {
        // The parent gives layout params only; attachToRoot controls the separate addView call.
        View root = inflater.inflate(R.layout.layout_exlusive_course_and_operate, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutExlusiveCourseAndOperateBinding bind(@NonNull View rootView) {
        // A missing required view breaks out to the error below.
        int id;
        missingId: {
            id = R.id.course_operate_container;
            // findViewById also matches rootView itself. Even so, the later cast to FrameLayout
            // means a LinearLayout root would fail there.
            LinearLayout courseOperateContainer = rootView.findViewById(id);
            if (courseOperateContainer == null) {
                break missingId;
            }

            return new LayoutExlusiveCourseAndOperateBinding((FrameLayout) rootView,
                    courseOperateContainer);
        }
        // Reached only when the lookup returned null, so the message names
        // course_operate_container.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
