/*
 * Binds the layout_home_edu_operate layout. Its FrameLayout root is exposed through getRoot and as
 * homeOperateContainer, and it contains a HomeOperateView found by ID. inflate creates the view
 * unattached, adds it to parent on request, and passes it to bind. bind throws a
 * NullPointerException naming home_edu_operate when that child is absent.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.home.widget.HomeOperateView;

public final class LayoutHomeEduOperateBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final HomeOperateView homeEduOperate;

    /**
     * Same object as rootView, taken by cast in bind.
     */
    @NonNull
    public final FrameLayout homeOperateContainer;

    private LayoutHomeEduOperateBinding(@NonNull FrameLayout rootView,
            @NonNull HomeOperateView homeEduOperate, @NonNull FrameLayout homeOperateContainer) {
        this.rootView = rootView;
        this.homeEduOperate = homeEduOperate;
        this.homeOperateContainer = homeOperateContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutHomeEduOperateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutHomeEduOperateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToRoot) {
        // parent shapes layout params only; attachToRoot controls the addView below.
        View root = inflater.inflate(R.layout.layout_home_edu_operate, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutHomeEduOperateBinding bind(@NonNull View rootView) {
        // A missing required view breaks out to the error below.
        int id;
        missingId: {
            // The only lookup, so home_edu_operate is the only name the error can carry.
            id = R.id.home_edu_operate;
            HomeOperateView homeEduOperate = rootView.findViewById(id);
            if (homeEduOperate == null) {
                break missingId;
            }

            // The cast comes after the lookup, so a missing home_edu_operate is reported before
            // any ClassCastException from a non-FrameLayout root.
            FrameLayout homeOperateContainer = (FrameLayout) rootView;

            return new LayoutHomeEduOperateBinding((FrameLayout) rootView, homeEduOperate,
                    homeOperateContainer);
        }
        // Reached only through the break, with id still holding R.id.home_edu_operate.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
