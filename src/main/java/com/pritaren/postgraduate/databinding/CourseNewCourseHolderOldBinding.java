/*
 * Wraps the views of the course_new_course_holder_old layout in one object, so callers reach them
 * through final fields instead of repeated lookups. Both inflate overloads end in bind, which
 * searches the inflated tree for seven child views by id. It builds the instance only when every
 * one is found, and otherwise throws a NullPointerException naming the first id that was missing.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.coursenew.widget.CourseErrorView;
import com.pritaren.postgraduate.coursenew.widget.PartLoadingView;

/**
 * A view binding for {@link RelativeLayout} objects.
 */
public final class CourseNewCourseHolderOldBinding implements ViewBinding {
    /**
     * The top of the inflated tree. It is the same object bind casts and passes in, and it is what
     * getRoot returns.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * The content view.
     */
    @NonNull
    public final TextView classesUpgrade;

    /**
     * The view under course_error must be a CourseErrorView in this layout. A view of another
     * class under that id fails with a ClassCastException in bind, not with the missing-view
     * message.
     */
    @NonNull
    public final CourseErrorView courseError;

    @NonNull
    public final PartLoadingView partLoading;

    /**
     * The content view.
     */
    @NonNull
    public final RecyclerView subjectlist;

    /**
     * The content view.
     */
    @NonNull
    public final View topPadding;

    /**
     * The content view.
     */
    @NonNull
    public final RelativeLayout topView;

    /**
     * The content view.
     */
    @NonNull
    public final TextView tvDownload;

    /**
     * Private, so instances come only from bind, after it has checked every argument for null.
     */
    private CourseNewCourseHolderOldBinding(@NonNull RelativeLayout rootView,
        @NonNull TextView classesUpgrade, @NonNull CourseErrorView courseError,
        @NonNull PartLoadingView partLoading, @NonNull RecyclerView subjectlist,
        @NonNull View topPadding, @NonNull RelativeLayout topView, @NonNull TextView tvDownload) {
        this.rootView = rootView;
        this.classesUpgrade = classesUpgrade;
        this.courseError = courseError;
        this.partLoading = partLoading;
        this.subjectlist = subjectlist;
        this.topPadding = topPadding;
        this.topView = topView;
        this.tvDownload = tvDownload;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the given layout into a new {@link RelativeLayout} instance.
     *
     * @throws NullPointerException if {@code inflater} is null.
     */
    @NonNull
    public static CourseNewCourseHolderOldBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the given layout and places it into the given parent.
     *
     * @throws NullPointerException if {@code inflater} is null.
     */
    @NonNull
    public static CourseNewCourseHolderOldBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater give the root the parent's
        // layout params while still returning the layout's own root rather than parent. Attaching
        // afterwards keeps that return value for bind. When attachToParent is true, parent must be
        // non-null.
        View root = inflater.inflate(R.layout.course_new_course_holder_old, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the given root view.
     *
     * @throws NullPointerException if {@code rootView} is null or a required view is missing.
     */
    @NonNull
    public static CourseNewCourseHolderOldBinding bind(@NonNull View rootView) {
        // Holds the id being looked up. After a break it is the first id that came back null,
        // which the lines below turn into a resource name. For example, if both classes_upgrade
        // and tv_download are absent, the search stops at classes_upgrade and only that name is
        // reported.
        int id;
        missingId: {
            id = R.id.classes_upgrade;
            TextView classesUpgrade = rootView.findViewById(id);
            if (classesUpgrade == null) {
                break missingId;
            }

            id = R.id.course_error;
            CourseErrorView courseError = rootView.findViewById(id);
            if (courseError == null) {
                break missingId;
            }

            id = R.id.part_loading;
            PartLoadingView partLoading = rootView.findViewById(id);
            if (partLoading == null) {
                break missingId;
            }

            id = R.id.subjectlist;
            RecyclerView subjectlist = rootView.findViewById(id);
            if (subjectlist == null) {
                break missingId;
            }

            id = R.id.top_padding;
            View topPadding = rootView.findViewById(id);
            if (topPadding == null) {
                break missingId;
            }

            id = R.id.top_view;
            RelativeLayout topView = rootView.findViewById(id);
            if (topView == null) {
                break missingId;
            }

            id = R.id.tv_download;
            TextView tvDownload = rootView.findViewById(id);
            if (tvDownload == null) {
                break missingId;
            }

            // Reached only after all seven lookups succeed. The root passed in must itself be a
            // RelativeLayout, or this cast fails.
            return new CourseNewCourseHolderOldBinding((RelativeLayout) rootView, classesUpgrade,
                courseError, partLoading, subjectlist, topPadding, topView, tvDownload);
        }
        // Reached only through a break out of the labeled block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
