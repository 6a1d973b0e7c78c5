/*
 * Binds the message detail layout, a LinearLayout root holding one TextView, to typed references.
 * The inflate methods inflate the layout and pass its root to bind, which looks up the single
 * child by id and either returns a binding or throws naming the missing id.
 */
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

public final class ActivityMessageDetailBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView msgDetail;

    private ActivityMessageDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView msgDetail) {
        this.rootView = rootView;
        this.msgDetail = msgDetail;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMessageDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMessageDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Here the parent is used only for layout params. Attaching is done separately so that
        // bind gets the inflated root, and attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_message_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMessageDetailBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.msg_detail;
            TextView msgDetail = rootView.findViewById(id);
            if (msgDetail == null) {
                break missingId;
            }

            // Reached only when msg_detail was found. The cast throws ClassCastException if the
            // root is not a LinearLayout.
            return new ActivityMessageDetailBinding((LinearLayout) rootView, msgDetail);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
