/*
 * Holds typed references to the views of the item_video_tip layout. The root LinearLayout is also
 * exposed as chapterTipsLl, and chapterTipsTv is the MarqueeTextView found inside it. Both inflate
 * overloads end in bind, and bind can also be called directly on a view inflated elsewhere. If the
 * child is absent, bind throws a NullPointerException that names the missing resource.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.jijiao.view.MarqueeTextView;

public final class ItemVideoTipBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout chapterTipsLl;

    @NonNull
    public final MarqueeTextView chapterTipsTv;

    private ItemVideoTipBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout chapterTipsLl,
            @NonNull MarqueeTextView chapterTipsTv) {
        this.rootView = rootView;
        this.chapterTipsLl = chapterTipsLl;
        this.chapterTipsTv = chapterTipsTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemVideoTipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemVideoTipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToRoot) {
        // parent is passed only so the inflater can build layout params from it, while attaching
        // stays false. Attaching is done separately below, so bind always receives the layout root
        // itself and not the parent.
        View root = inflater.inflate(R.layout.item_video_tip, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemVideoTipBinding bind(@NonNull View rootView) {
        // A missing required view breaks out to the error below.
        int id;
        missingId: {
            // The root is cast, not looked up, so chapterTipsLl and rootView are the same object.
            // This step adds no ID to the error path, and a root that is not a LinearLayout throws
            // ClassCastException here.
            LinearLayout chapterTipsLl = (LinearLayout) rootView;

            id = R.id.chapter_tips_tv;
            MarqueeTextView chapterTipsTv = rootView.findViewById(id);
            if (chapterTipsTv == null) {
                break missingId;
            }

            return new ItemVideoTipBinding((LinearLayout) rootView, chapterTipsLl, chapterTipsTv);
        }
        // Reached only through the break. At that point id still holds R.id.chapter_tips_tv, whose
        // resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
