/*
 * Binds the layout_home_banner layout: a FrameLayout root plus a HomeBanner and two FrameLayout
 * containers found beneath it. inflate creates the view unattached, adds it to parent on request,
 * and hands it to bind. bind looks up the three IDs in a fixed order and stops at the first one
 * missing. It then throws a NullPointerException carrying that ID's resource name.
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
import com.pritaren.postgraduate.home.widget.HomeBanner;

public final class LayoutHomeBannerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final HomeBanner homeBanner;

    @NonNull
    public final FrameLayout homeBannerContainer;

    @NonNull
    public final FrameLayout homeBannerErrorContainer;

    /**
     * Private, so instances come only from bind, which has already confirmed that all three
     * children are non-null.
     */
    private LayoutHomeBannerBinding(@NonNull FrameLayout rootView, @NonNull HomeBanner homeBanner,
            @NonNull FrameLayout homeBannerContainer,
            @NonNull FrameLayout homeBannerErrorContainer) {
        this.rootView = rootView;
        this.homeBanner = homeBanner;
        this.homeBannerContainer = homeBannerContainer;
        this.homeBannerErrorContainer = homeBannerErrorContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutHomeBannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutHomeBannerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToRoot) {
        // parent supplies layout params only; attachToRoot drives the separate addView.
        View root = inflater.inflate(R.layout.layout_home_banner, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutHomeBannerBinding bind(@NonNull View rootView) {
        // A missing required view breaks out to the error below.
        int id;
        missingId: {
            // id is overwritten before each lookup, so when several views are missing, the error
            // names the first in this order, home_banner.
            id = R.id.home_banner;
            HomeBanner homeBanner = rootView.findViewById(id);
            if (homeBanner == null) {
                break missingId;
            }

            // For example, if home_banner is found but this view is not, id equals
            // R.id.home_banner_container when the break happens, and that name is reported.
            id = R.id.home_banner_container;
            FrameLayout homeBannerContainer = rootView.findViewById(id);
            if (homeBannerContainer == null) {
                break missingId;
            }

            id = R.id.home_banner_error_container;
            FrameLayout homeBannerErrorContainer = rootView.findViewById(id);
            if (homeBannerErrorContainer == null) {
                break missingId;
            }

            return new LayoutHomeBannerBinding((FrameLayout) rootView, homeBanner,
                    homeBannerContainer, homeBannerErrorContainer);
        }
        // Resolves the numeric ID to its resource name so the message identifies which view is
        // absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
