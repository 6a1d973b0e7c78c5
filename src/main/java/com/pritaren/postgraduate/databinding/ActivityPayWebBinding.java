/*
 * Binds the payment web layout, rooted at a RelativeLayout, to typed references for a close
 * ImageView, a LinearLayout container, a title TextView and an X5WebView. inflate passes the
 * inflated root to bind, which checks four ids in turn and throws naming the first absent one. The
 * shopping container field comes from the root itself rather than from an id lookup.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obdera.web.widget.X5WebView;
import com.pritaren.postgraduate.R;

public final class ActivityPayWebBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivPayClose;

    @NonNull
    public final LinearLayout llMailtypeContainer;

    /**
     * Refers to the same object as getRoot(), because bind assigns it from the root view.
     */
    @NonNull
    public final RelativeLayout rlShoppingContainer;

    @NonNull
    public final TextView tvMailTitle;

    @NonNull
    public final X5WebView wvPay;

    private ActivityPayWebBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivPayClose,
                                  @NonNull LinearLayout llMailtypeContainer, @NonNull RelativeLayout rlShoppingContainer,
                                  @NonNull TextView tvMailTitle, @NonNull X5WebView wvPay) {
        this.rootView = rootView;
        this.ivPayClose = ivPayClose;
        this.llMailtypeContainer = llMailtypeContainer;
        this.rlShoppingContainer = rlShoppingContainer;
        this.tvMailTitle = tvMailTitle;
        this.wvPay = wvPay;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPayWebBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPayWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // Attaching is kept out of the inflate call so that bind always receives the layout root.
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_pay_web, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPayWebBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.iv_pay_close;
            ImageView ivPayClose = rootView.findViewById(id);
            if (ivPayClose == null) {
                break missingId;
            }

            id = R.id.ll_mailtype_container;
            LinearLayout llMailtypeContainer = rootView.findViewById(id);
            if (llMailtypeContainer == null) {
                break missingId;
            }

            // Uses the root itself instead of searching by id, so this step cannot break out of
            // the block. A root that is not a RelativeLayout throws ClassCastException here,
            // before tv_mail_title and wv_pay are looked up.
            RelativeLayout rlShoppingContainer = (RelativeLayout) rootView;

            id = R.id.tv_mail_title;
            TextView tvMailTitle = rootView.findViewById(id);
            if (tvMailTitle == null) {
                break missingId;
            }

            id = R.id.wv_pay;
            // The view with id wv_pay must be an X5WebView or a subclass, because the assignment
            // casts the lookup result.
            X5WebView wvPay = rootView.findViewById(id);
            if (wvPay == null) {
                break missingId;
            }

            return new ActivityPayWebBinding((RelativeLayout) rootView, ivPayClose, llMailtypeContainer,
                    rlShoppingContainer, tvMailTitle, wvPay);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
