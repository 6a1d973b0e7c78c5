package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obdera.baselib.marquee.MarqueeView;
import com.pritaren.postgraduate.R;

/**
 * A view binding for {@link RelativeLayout} objects.
 */
public final class CourseNewLiveGroupHolderBinding implements ViewBinding {
    /**
     * The layout's root view, which getRoot returns. bind requires a RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * The content view.
     */
    @NonNull
    public final RelativeLayout rlLiveGroup;

    @NonNull
    public final TextView tvLiveGroupJoin;

    /**
     * The content view.
     */
    @NonNull
    public final MarqueeView tvLiveGroupName;

    /**
     * Private, so instances come only from bind after every lookup succeeds.
     */
    private CourseNewLiveGroupHolderBinding(@NonNull RelativeLayout rootView,
        @NonNull RelativeLayout rlLiveGroup, @NonNull TextView tvLiveGroupJoin,
        @NonNull MarqueeView tvLiveGroupName) {
        this.rootView = rootView;
        this.rlLiveGroup = rlLiveGroup;
        this.tvLiveGroupJoin = tvLiveGroupJoin;
        this.tvLiveGroupName = tvLiveGroupName;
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
    public static CourseNewLiveGroupHolderBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the XML root's layout_* attributes produce no LayoutParams.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the given layout and places it into the given parent.
     *
     * @throws NullPointerException if {@code inflater} is null.
     */
    @NonNull
    public static CourseNewLiveGroupHolderBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent only sets LayoutParams. A null parent with attachToParent true
        // throws at addView.
        View root = inflater.inflate(R.layout.course_new_live_group_holder, parent, false);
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
    public static CourseNewLiveGroupHolderBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the current lookup, so the error names the first missing view in this order.
        missingId: {
            id = R.id.rl_live_group;
            RelativeLayout rlLiveGroup = rootView.findViewById(id);
            if (rlLiveGroup == null) {
                break missingId;
            }

            id = R.id.tv_live_group_join;
            TextView tvLiveGroupJoin = rootView.findViewById(id);
            if (tvLiveGroupJoin == null) {
                break missingId;
            }

            id = R.id.tv_live_group_name;
            // The layout must declare this view as a MarqueeView, even though its ID starts with
            // tv. Any other class throws ClassCastException here.
            MarqueeView tvLiveGroupName = rootView.findViewById(id);
            if (tvLiveGroupName == null) {
                break missingId;
            }

            // Throws ClassCastException if the given root is not a RelativeLayout.
            return new CourseNewLiveGroupHolderBinding((RelativeLayout) rootView, rlLiveGroup,
                tvLiveGroupJoin, tvLiveGroupName);
        }
        // Reached only through break. id holds the ID whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
