/*
 * Binds the layout_home_edu_exam_time layout. Its FrameLayout root is exposed through getRoot and
 * again as examTimeContainer. A ConstraintLayout, two ImageViews and two TextViews are found
 * beneath it. bind checks cst_container, iv_arrow, iv_clock, tv_exam_time and tv_pub_time in that
 * order. The first null aborts with a NullPointerException naming that ID, and only when all five
 * exist is the binding built.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

public final class LayoutHomeEduExamTimeBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ConstraintLayout cstContainer;

    /**
     * Same reference as rootView, taken by casting the root rather than by lookup.
     */
    @NonNull
    public final FrameLayout examTimeContainer;

    @NonNull
    public final ImageView ivArrow;

    @NonNull
    public final ImageView ivClock;

    @NonNull
    public final TextView tvExamTime;

    @NonNull
    public final TextView tvPubTime;

    /**
     * Private; bind is the only caller and passes only non-null views.
     */
    private LayoutHomeEduExamTimeBinding(@NonNull FrameLayout rootView,
            @NonNull ConstraintLayout cstContainer, @NonNull FrameLayout examTimeContainer,
            @NonNull ImageView ivArrow, @NonNull ImageView ivClock, @NonNull TextView tvExamTime,
            @NonNull TextView tvPubTime) {
        this.rootView = rootView;
        this.cstContainer = cstContainer;
        this.examTimeContainer = examTimeContainer;
        this.ivArrow = ivArrow;
        this.ivClock = ivClock;
        this.tvExamTime = tvExamTime;
        this.tvPubTime = tvPubTime;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutHomeEduExamTimeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutHomeEduExamTimeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToRoot) {
        // parent gives layout params without attaching; the addView step below attaches when
        // asked.
        View root = inflater.inflate(R.layout.layout_home_edu_exam_time, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutHomeEduExamTimeBinding bind(@NonNull View rootView) {
        // A missing required view breaks out to the error below.
        int id;
        missingId: {
            // Checked first, so if it and later views are all missing, cst_container is the ID
            // reported.
            id = R.id.cst_container;
            ConstraintLayout cstContainer = rootView.findViewById(id);
            if (cstContainer == null) {
                break missingId;
            }

            // Taken from the root by cast between lookups. It sets no id, so it is never the name
            // in the error, but a non-FrameLayout root throws ClassCastException only after
            // cst_container is found.
            FrameLayout examTimeContainer = (FrameLayout) rootView;

            id = R.id.iv_arrow;
            ImageView ivArrow = rootView.findViewById(id);
            if (ivArrow == null) {
                break missingId;
            }

            id = R.id.iv_clock;
            ImageView ivClock = rootView.findViewById(id);
            if (ivClock == null) {
                break missingId;
            }

            // For example, if both TextViews are missing, the break happens here with id set to
            // R.id.tv_exam_time, and tv_pub_time is never checked.
            id = R.id.tv_exam_time;
            TextView tvExamTime = rootView.findViewById(id);
            if (tvExamTime == null) {
                break missingId;
            }

            id = R.id.tv_pub_time;
            TextView tvPubTime = rootView.findViewById(id);
            if (tvPubTime == null) {
                break missingId;
            }

            // rootView is cast twice, here and as examTimeContainer, so both fields hold one
            // object.
            return new LayoutHomeEduExamTimeBinding((FrameLayout) rootView, cstContainer,
                    examTimeContainer, ivArrow, ivClock, tvExamTime, tvPubTime);
        }
        // id holds whichever lookup returned null last before the break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
