package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * A view binding for {@link RelativeLayout} objects.
 */
public final class CourseNewRecordActivityBinding implements ViewBinding {
    /**
     * The layout's root view, which getRoot returns. bind requires a RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * The content view.
     */
    @NonNull
    public final RecyclerView recordList;

    /**
     * The content view.
     */
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    /**
     * The content view.
     */
    @NonNull
    public final RelativeLayout topView;

    /**
     * Private, so instances come only from bind after all three views are found.
     */
    private CourseNewRecordActivityBinding(@NonNull RelativeLayout rootView,
        @NonNull RecyclerView recordList, @NonNull SmartRefreshLayout refreshLayout,
        @NonNull RelativeLayout topView) {
        this.rootView = rootView;
        this.recordList = recordList;
        this.refreshLayout = refreshLayout;
        this.topView = topView;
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
    public static CourseNewRecordActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the XML root's layout_* attributes produce no LayoutParams.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the given layout and places it into the given parent.
     *
     * @throws NullPointerException if {@code inflater} is null.
     */
    @NonNull
    public static CourseNewRecordActivityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent only sets LayoutParams. A null parent with attachToParent true
        // throws at addView.
        View root = inflater.inflate(R.layout.course_new_record_activity, parent, false);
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
    public static CourseNewRecordActivityBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so the error names the first missing view in this order.
        missingId: {
            id = R.id.record_list;
            RecyclerView recordList = rootView.findViewById(id);
            if (recordList == null) {
                break missingId;
            }

            id = R.id.refreshLayout;
            // The layout must declare this view as a SmartRefreshLayout, or the assignment throws
            // ClassCastException.
            SmartRefreshLayout refreshLayout = rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.top_view;
            RelativeLayout topView = rootView.findViewById(id);
            if (topView == null) {
                break missingId;
            }

            // Throws ClassCastException if the given root is not a RelativeLayout.
            return new CourseNewRecordActivityBinding((RelativeLayout) rootView, recordList,
                refreshLayout, topView);
        }
        // Reached only through break, and id names the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
