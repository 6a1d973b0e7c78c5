package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.coursenew.widget.PartErrorView;
import com.pritaren.postgraduate.coursenew.widget.PartLoadingView;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

/**
 * A view binding for {@link RelativeLayout} objects.
 */
public final class CourseNewCwareVideoFragmentBinding implements ViewBinding {
    /**
     * The layout's root view, which getRoot returns. bind requires it to be a RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final PartErrorView ptError;

    @NonNull
    public final PartLoadingView ptLoading;

    /**
     * The content view.
     */
    @NonNull
    public final LRecyclerView rlvCware;

    /**
     * Private, so instances come only from bind after all three views are found.
     */
    private CourseNewCwareVideoFragmentBinding(@NonNull RelativeLayout rootView,
        @NonNull PartErrorView ptError, @NonNull PartLoadingView ptLoading,
        @NonNull LRecyclerView rlvCware) {
        this.rootView = rootView;
        this.ptError = ptError;
        this.ptLoading = ptLoading;
        this.rlvCware = rlvCware;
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
    public static CourseNewCwareVideoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the XML root's layout_* attributes produce no LayoutParams.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the given layout and places it into the given parent.
     *
     * @throws NullPointerException if {@code inflater} is null.
     */
    @NonNull
    public static CourseNewCwareVideoFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent takes its LayoutParams without attaching. Attaching happens
        // only when asked, and a null parent then throws at addView.
        View root = inflater.inflate(R.layout.course_new_cware_video_fragment, parent, false);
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
    public static CourseNewCwareVideoFragmentBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so a break reports the first missing view in the order
        // pt_error, pt_loading, rlv_cware.
        missingId: {
            id = R.id.pt_error;
            PartErrorView ptError = rootView.findViewById(id);
            if (ptError == null) {
                break missingId;
            }

            id = R.id.pt_loading;
            PartLoadingView ptLoading = rootView.findViewById(id);
            if (ptLoading == null) {
                break missingId;
            }

            id = R.id.rlv_cware;
            LRecyclerView rlvCware = rootView.findViewById(id);
            if (rlvCware == null) {
                break missingId;
            }

            // Throws ClassCastException if the given root is not a RelativeLayout.
            return new CourseNewCwareVideoFragmentBinding((RelativeLayout) rootView, ptError,
                ptLoading, rlvCware);
        }
        // Reached only through break, and id names the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
