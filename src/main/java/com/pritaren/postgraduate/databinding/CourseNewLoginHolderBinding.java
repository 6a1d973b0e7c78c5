package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

/**
 * A view binding for {@link LinearLayout} objects.
 */
public final class CourseNewLoginHolderBinding implements ViewBinding {
    /**
     * The root here is a LinearLayout, so getRoot returns that type and bind casts to it.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The content view.
     */
    @NonNull
    public final TextView tvLogin;

    /**
     * Private, so instances come only from bind after tv_login is found.
     */
    private CourseNewLoginHolderBinding(@NonNull LinearLayout rootView, @NonNull TextView tvLogin) {
        this.rootView = rootView;
        this.tvLogin = tvLogin;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the given layout into a new {@link LinearLayout} instance.
     *
     * @throws NullPointerException if {@code inflater} is null.
     */
    @NonNull
    public static CourseNewLoginHolderBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the XML root's layout_* attributes produce no LayoutParams.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the given layout and places it into the given parent.
     *
     * @throws NullPointerException if {@code inflater} is null.
     */
    @NonNull
    public static CourseNewLoginHolderBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent only sets LayoutParams. A null parent with attachToParent true
        // throws at addView.
        View root = inflater.inflate(R.layout.course_new_login_holder, parent, false);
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
    public static CourseNewLoginHolderBinding bind(@NonNull View rootView) {
        int id;
        // The only required view, so any failure here names tv_login.
        missingId: {
            id = R.id.tv_login;
            TextView tvLogin = rootView.findViewById(id);
            if (tvLogin == null) {
                break missingId;
            }

            // Throws ClassCastException if the given root is not a LinearLayout.
            return new CourseNewLoginHolderBinding((LinearLayout) rootView, tvLogin);
        }
        // Reached only through break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
