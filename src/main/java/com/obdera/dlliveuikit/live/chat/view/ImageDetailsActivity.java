/*
 * Builds a single fit-centre ImageView in code, loads the URL from the intent extra into it
 * through GlideUtil, and closes on tap.
 */
package com.obdera.dlliveuikit.live.chat.view;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.obdera.dlliveuikit.util.GlideUtil;

/**
 * Shows a chat image (extra "imageUrl") full screen; a tap closes it.
 */
public class ImageDetailsActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setContentView(imageView);
        // The extra is passed on as read, so a missing "imageUrl" reaches GlideUtil as null.
        GlideUtil.loadImage(imageView, getIntent().getStringExtra("imageUrl"));
        imageView.setOnClickListener(v -> finish());
    }
}
