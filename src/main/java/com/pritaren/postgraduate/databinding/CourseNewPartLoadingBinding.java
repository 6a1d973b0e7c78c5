package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

import java.util.Objects;

/**
 * A view binding for {@link View} objects that use a <merge> tag.
 */
public final class CourseNewPartLoadingBinding implements ViewBinding {
    /**
     * For this merge layout, this is the parent passed to inflate, not a view of the layout.
     */
    @NonNull
    private final View rootView;

    /**
     * The content view.
     */
    @NonNull
    public final ImageView ivRefreshCircle;

    /**
     * The content view.
     */
    @NonNull
    public final ImageView ivRefreshLogo;

    /**
     * The content view.
     */
    @NonNull
    public final TextView phoneLoadingTextview;

    private CourseNewPartLoadingBinding(@NonNull View rootView,
        @NonNull ImageView ivRefreshCircle, @NonNull ImageView ivRefreshLogo,
        @NonNull TextView phoneLoadingTextview) {
        this.rootView = rootView;
        this.ivRefreshCircle = ivRefreshCircle;
        this.ivRefreshLogo = ivRefreshLogo;
        this.phoneLoadingTextview = phoneLoadingTextview;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Inflates the <merge> given layout into the specified {@link ViewGroup}.
     *
     * @throws NullPointerException if {@code parent} is null.
     */
    @NonNull
    public static CourseNewPartLoadingBinding inflate(@NonNull LayoutInflater inflater,
        @NonNull ViewGroup parent) {
        // A merge layout needs a parent. Checking first gives a NullPointerException that names
        // parent.
        Objects.requireNonNull(parent, "parent");
        // Attaches the merged children directly to parent.
        inflater.inflate(R.layout.course_new_part_loading, parent);
        // bind searches all of parent. iv_refresh_logo and phone_loading_textview are also bound
        // by CourseNewPartErrorBinding, so in a shared parent either binding may get the other's
        // views.
        return bind(parent);
    }

    /**
     * Binds the given root view.
     *
     * @throws NullPointerException if {@code rootView} is null or a required view is missing.
     */
    @NonNull
    public static CourseNewPartLoadingBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is set before each lookup, so the error names the first missing view in this
            // order.
            id = R.id.iv_refresh_circle;
            ImageView ivRefreshCircle = rootView.findViewById(id);
            if (ivRefreshCircle == null) {
                break missingId;
            }

            id = R.id.iv_refresh_logo;
            ImageView ivRefreshLogo = rootView.findViewById(id);
            if (ivRefreshLogo == null) {
                break missingId;
            }

            id = R.id.phone_loading_textview;
            TextView phoneLoadingTextview = rootView.findViewById(id);
            if (phoneLoadingTextview == null) {
                break missingId;
            }

            // No cast is applied, so any View can serve as the root.
            return new CourseNewPartLoadingBinding(rootView, ivRefreshCircle, ivRefreshLogo,
                phoneLoadingTextview);
        }
        // Reached only through break, and id holds the ID that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
