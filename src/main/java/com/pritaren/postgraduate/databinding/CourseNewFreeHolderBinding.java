/*
 * Holds typed references to the views of the course_new_free_holder layout. Each inflate overload
 * inflates that layout and hands the root to bind, which looks up five children by id in a fixed
 * order and creates the binding only when all of them are present. The fields are final, so one
 * instance stays tied to a single inflated tree.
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
import com.pritaren.postgraduate.coursenew.widget.PartErrorView;
import com.pritaren.postgraduate.coursenew.widget.PartLoadingView;

/**
 * A view binding for {@link RelativeLayout} objects.
 */
public final class CourseNewFreeHolderBinding implements ViewBinding {
    /**
     * The inflated root, returned unchanged by getRoot. bind casts it to RelativeLayout before
     * storing it.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * In this layout the course_error id must hold a PartErrorView. A view of another class under
     * that id fails with a ClassCastException in bind.
     */
    @NonNull
    public final PartErrorView courseError;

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
    public final RelativeLayout topView;

    /**
     * The content view.
     */
    @NonNull
    public final TextView tvDownload;

    /**
     * Called only from bind, once every lookup has returned a non-null view.
     */
    private CourseNewFreeHolderBinding(@NonNull RelativeLayout rootView,
        @NonNull PartErrorView courseError, @NonNull PartLoadingView partLoading,
        @NonNull RecyclerView subjectlist, @NonNull RelativeLayout topView,
        @NonNull TextView tvDownload) {
        this.rootView = rootView;
        this.courseError = courseError;
        this.partLoading = partLoading;
        this.subjectlist = subjectlist;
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
    public static CourseNewFreeHolderBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and is left unattached.
        // The caller must add it somewhere.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the given layout and places it into the given parent.
     *
     * @throws NullPointerException if {@code inflater} is null.
     */
    @NonNull
    public static CourseNewFreeHolderBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching makes the inflater return the layout's root,
        // not parent. bind therefore receives the right view, and the optional addView attaches it
        // afterwards.
        View root = inflater.inflate(R.layout.course_new_free_holder, parent, false);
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
    public static CourseNewFreeHolderBinding bind(@NonNull View rootView) {
        // Tracks the current lookup, so after a break it names the first missing child. If
        // subjectlist is absent, the message names subjectlist and the later lookups never run.
        int id;
        missingId: {
            id = R.id.course_error;
            PartErrorView courseError = rootView.findViewById(id);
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

            // Reached only when all five views were found. The cast requires a RelativeLayout
            // root.
            return new CourseNewFreeHolderBinding((RelativeLayout) rootView, courseError,
                partLoading, subjectlist, topView, tvDownload);
        }
        // Turns the failing id into its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
