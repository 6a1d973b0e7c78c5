/*
 * Binds the layout_home_edu_hot_info layout. Its LinearLayout root is exposed through getRoot and
 * also as cstContainer. Beneath it are three FrameLayouts, a RecyclerView, a
 * HorizontalRecyclerView and two TextViews. inflate creates the view unattached, optionally adds
 * it to parent, and delegates to bind. bind looks up seven IDs in fixed order and throws a
 * NullPointerException naming the first that is absent.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.ui.widget.HorizontalRecyclerView;

public final class LayoutHomeEduHotInfoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Same object as rootView; bind obtains it by casting the root, not by ID.
     */
    @NonNull
    public final LinearLayout cstContainer;

    @NonNull
    public final FrameLayout flContainer;

    @NonNull
    public final FrameLayout flHotList;

    @NonNull
    public final FrameLayout flHotTab;

    /**
     * rvHotList is typed as a plain RecyclerView, while rvHotTab is typed as
     * HorizontalRecyclerView; each field's type is the type bind casts the lookup result to.
     */
    @NonNull
    public final RecyclerView rvHotList;

    @NonNull
    public final HorizontalRecyclerView rvHotTab;

    @NonNull
    public final TextView tvHotInfo;

    @NonNull
    public final TextView tvMore;

    /**
     * Private; only bind constructs it, after every lookup has succeeded.
     */
    private LayoutHomeEduHotInfoBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout cstContainer, @NonNull FrameLayout flContainer,
            @NonNull FrameLayout flHotList, @NonNull FrameLayout flHotTab,
            @NonNull RecyclerView rvHotList, @NonNull HorizontalRecyclerView rvHotTab,
            @NonNull TextView tvHotInfo, @NonNull TextView tvMore) {
        this.rootView = rootView;
        this.cstContainer = cstContainer;
        this.flContainer = flContainer;
        this.flHotList = flHotList;
        this.flHotTab = flHotTab;
        this.rvHotList = rvHotList;
        this.rvHotTab = rvHotTab;
        this.tvHotInfo = tvHotInfo;
        this.tvMore = tvMore;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutHomeEduHotInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutHomeEduHotInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToRoot) {
        // parent supplies layout params only; attachment is the separate addView call.
        View root = inflater.inflate(R.layout.layout_home_edu_hot_info, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutHomeEduHotInfoBinding bind(@NonNull View rootView) {
        // A missing required view breaks out to the error below.
        int id;
        missingId: {
            // Cast happens before any lookup, so a non-LinearLayout root throws ClassCastException
            // before any missing view can be reported.
            LinearLayout cstContainer = (LinearLayout) rootView;

            // Order of checks is fl_container, fl_hot_list, fl_hot_tab, rv_hot_list, rv_hot_tab,
            // tv_hot_info, tv_more. For example, with fl_hot_tab and tv_more both absent, the
            // message names fl_hot_tab.
            id = R.id.fl_container;
            FrameLayout flContainer = rootView.findViewById(id);
            if (flContainer == null) {
                break missingId;
            }

            id = R.id.fl_hot_list;
            FrameLayout flHotList = rootView.findViewById(id);
            if (flHotList == null) {
                break missingId;
            }

            id = R.id.fl_hot_tab;
            FrameLayout flHotTab = rootView.findViewById(id);
            if (flHotTab == null) {
                break missingId;
            }

            id = R.id.rv_hot_list;
            RecyclerView rvHotList = rootView.findViewById(id);
            if (rvHotList == null) {
                break missingId;
            }

            id = R.id.rv_hot_tab;
            // Assigning findViewById's generic result performs a cast. A view with this ID of
            // another class throws ClassCastException here rather than the missing-view error.
            HorizontalRecyclerView rvHotTab = rootView.findViewById(id);
            if (rvHotTab == null) {
                break missingId;
            }

            id = R.id.tv_hot_info;
            TextView tvHotInfo = rootView.findViewById(id);
            if (tvHotInfo == null) {
                break missingId;
            }

            id = R.id.tv_more;
            TextView tvMore = rootView.findViewById(id);
            if (tvMore == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order, with cstContainer and rootView
            // being the same view.
            return new LayoutHomeEduHotInfoBinding((LinearLayout) rootView, cstContainer,
                    flContainer, flHotList, flHotTab, rvHotList, rvHotTab, tvHotInfo, tvMore);
        }
        // id holds the ID whose lookup returned null when the break was taken.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
