/*
 * Shows an avatar that Glide loads from the first entry of a list, rounded by radius. A default
 * picture covers empty input, loading and failures.
 */
package com.tencent.qcloud.tim.uikit.component.gatherimage;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/** An avatar: the first address of the list, or the default image, with rounded corners. */
public class UserIconView extends AppCompatImageView {
    private int defaultImageResId;
    private int radius;

    public UserIconView(Context context) {
        super(context);
    }

    public UserIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 0 means no default; when set, the default picture also shows straight away.
     */
    public void setDefaultImageResId(int resId) {
        defaultImageResId = resId;
        setImageResource(resId);
    }

    /**
     * A new radius takes effect only on the next setIconUrls.
     */
    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setIconUrls(List<Object> urls) {
        if (urls == null || urls.isEmpty() || urls.get(0) == null) {
            // Clearing the pending Glide request stops an older load from landing over the default
            // picture.
            Glide.with(getContext()).clear(this);
            if (defaultImageResId != 0) {
                setImageResource(defaultImageResId);
            }
            return;
        }
        // The radius is at least 1 because Glide's RoundedCorners rejects 0, so a radius of 0
        // becomes 1.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(Math.max(1, radius)));
        if (defaultImageResId != 0) {
            options = options.placeholder(defaultImageResId).error(defaultImageResId);
        }
        // Only the first entry is loaded; the rest are ignored.
        Glide.with(getContext()).load(urls.get(0)).apply(options).into(this);
    }
}
