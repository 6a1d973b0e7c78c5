/*
 * Binds the layout_home_market layout. Alongside its FrameLayout root, it holds eleven child views
 * found by ID: one FrameLayout container, three TextViews, three ImageViews and four
 * LinearLayouts. inflate creates the view unattached, optionally adds it to parent, and hands it
 * to bind, which runs the eleven lookups in a fixed order. The first lookup that returns null
 * stops bind with a NullPointerException naming that resource. Only when all eleven are present is
 * the binding constructed.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

public final class LayoutHomeMarketBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Found by lookup rather than cast, so it is the root only if the root itself carries
     * home_market_container.
     */
    @NonNull
    public final FrameLayout homeMarketContainer;

    @NonNull
    public final TextView homeMarketFree;

    @NonNull
    public final TextView homeMarketShop;

    @NonNull
    public final TextView homeMarketStudy;

    @NonNull
    public final ImageView ivFree;

    @NonNull
    public final ImageView ivShop;

    @NonNull
    public final ImageView ivStudy;

    @NonNull
    public final LinearLayout llFree;

    @NonNull
    public final LinearLayout llMarket;

    @NonNull
    public final LinearLayout llShop;

    @NonNull
    public final LinearLayout llStudy;

    /**
     * Twelve positional parameters, many sharing a type. The compiler would not catch a call that
     * swapped two same-typed views, so argument order must track this signature exactly.
     */
    private LayoutHomeMarketBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout homeMarketContainer, @NonNull TextView homeMarketFree,
            @NonNull TextView homeMarketShop, @NonNull TextView homeMarketStudy,
            @NonNull ImageView ivFree, @NonNull ImageView ivShop, @NonNull ImageView ivStudy,
            @NonNull LinearLayout llFree, @NonNull LinearLayout llMarket,
            @NonNull LinearLayout llShop, @NonNull LinearLayout llStudy) {
        this.rootView = rootView;
        this.homeMarketContainer = homeMarketContainer;
        this.homeMarketFree = homeMarketFree;
        this.homeMarketShop = homeMarketShop;
        this.homeMarketStudy = homeMarketStudy;
        this.ivFree = ivFree;
        this.ivShop = ivShop;
        this.ivStudy = ivStudy;
        this.llFree = llFree;
        this.llMarket = llMarket;
        this.llShop = llShop;
        this.llStudy = llStudy;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutHomeMarketBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutHomeMarketBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToRoot) {
        // parent provides layout params without attaching; the addView step attaches when asked.
        View root = inflater.inflate(R.layout.layout_home_market, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutHomeMarketBinding bind(@NonNull View rootView) {
        // A missing required view breaks out to the error below.
        int id;
        missingId: {
            // id is reassigned before every lookup, so the reported name is always the earliest
            // missing view in this sequence.
            id = R.id.home_market_container;
            FrameLayout homeMarketContainer = rootView.findViewById(id);
            if (homeMarketContainer == null) {
                break missingId;
            }

            id = R.id.home_market_free;
            TextView homeMarketFree = rootView.findViewById(id);
            if (homeMarketFree == null) {
                break missingId;
            }

            id = R.id.home_market_shop;
            TextView homeMarketShop = rootView.findViewById(id);
            if (homeMarketShop == null) {
                break missingId;
            }

            id = R.id.home_market_study;
            TextView homeMarketStudy = rootView.findViewById(id);
            if (homeMarketStudy == null) {
                break missingId;
            }

            // The three ImageViews follow the three TextViews. For example, if iv_shop and
            // ll_market are both missing, the break happens with id equal to R.id.iv_shop.
            id = R.id.iv_free;
            ImageView ivFree = rootView.findViewById(id);
            if (ivFree == null) {
                break missingId;
            }

            id = R.id.iv_shop;
            ImageView ivShop = rootView.findViewById(id);
            if (ivShop == null) {
                break missingId;
            }

            id = R.id.iv_study;
            ImageView ivStudy = rootView.findViewById(id);
            if (ivStudy == null) {
                break missingId;
            }

            // The four LinearLayouts are checked last, in the order ll_free, ll_market, ll_shop,
            // ll_study.
            id = R.id.ll_free;
            LinearLayout llFree = rootView.findViewById(id);
            if (llFree == null) {
                break missingId;
            }

            id = R.id.ll_market;
            LinearLayout llMarket = rootView.findViewById(id);
            if (llMarket == null) {
                break missingId;
            }

            id = R.id.ll_shop;
            LinearLayout llShop = rootView.findViewById(id);
            if (llShop == null) {
                break missingId;
            }

            id = R.id.ll_study;
            LinearLayout llStudy = rootView.findViewById(id);
            if (llStudy == null) {
                break missingId;
            }

            // Each argument lands in the same-named field only because this order mirrors the
            // constructor's parameter list.
            return new LayoutHomeMarketBinding((FrameLayout) rootView, homeMarketContainer,
                    homeMarketFree, homeMarketShop, homeMarketStudy, ivFree, ivShop, ivStudy, llFree,
                    llMarket, llShop, llStudy);
        }
        // Converts the failing id to its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
