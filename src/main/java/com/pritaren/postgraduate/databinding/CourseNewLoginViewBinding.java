package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

import java.util.Objects;

/**
 * A view binding for {@link View} objects that use a <merge> tag.
 */
public final class CourseNewLoginViewBinding implements ViewBinding {
    /**
     * For this merge layout, this is the parent passed to inflate, not a view declared by the
     * layout itself.
     */
    @NonNull
    private final View rootView;

    /**
     * The content view.
     */
    @NonNull
    public final LinearLayout rlBuy;

    /**
     * The content view.
     */
    @NonNull
    public final TextView tvBuy;

    /**
     * The content view.
     */
    @NonNull
    public final TextView tvCourseDis;

    private CourseNewLoginViewBinding(@NonNull View rootView, @NonNull LinearLayout rlBuy,
        @NonNull TextView tvBuy, @NonNull TextView tvCourseDis) {
        this.rootView = rootView;
        this.rlBuy = rlBuy;
        this.tvBuy = tvBuy;
        this.tvCourseDis = tvCourseDis;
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
    public static CourseNewLoginViewBinding inflate(@NonNull LayoutInflater inflater,
        @NonNull ViewGroup parent) {
        // A merge layout can only be inflated into a parent. Checking first gives a
        // NullPointerException that names parent.
        Objects.requireNonNull(parent, "parent");
        // The two-argument inflate attaches the merged children directly to parent.
        inflater.inflate(R.layout.course_new_login_view, parent);
        // bind searches all of parent. A view elsewhere in parent with the same ID can be returned
        // instead of the one just inflated.
        return bind(parent);
    }

    /**
     * Binds the given root view.
     *
     * @throws NullPointerException if {@code rootView} is null or a required view is missing.
     */
    @NonNull
    public static CourseNewLoginViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.rl_buy;
            LinearLayout rlBuy = rootView.findViewById(id);
            if (rlBuy == null) {
                break missingId;
            }

            id = R.id.tv_buy;
            TextView tvBuy = rootView.findViewById(id);
            if (tvBuy == null) {
                break missingId;
            }

            id = R.id.tv_course_dis;
            TextView tvCourseDis = rootView.findViewById(id);
            if (tvCourseDis == null) {
                break missingId;
            }

            // No cast is applied, so any View can serve as the root.
            return new CourseNewLoginViewBinding(rootView, rlBuy, tvBuy, tvCourseDis);
        }
        // Reached only through break, and id names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
