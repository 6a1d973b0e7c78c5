/*
 * An AppCompatImageView that creates a PhotoViewAttacher for itself. The attacher takes over the
 * view's touch events and image matrix, and the view forwards tap listeners and scale calls to it.
 */
package com.obdera.businesscommon.widget.picture.imagewidget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Implementation of the ImageView that enables easier zoom control (through PhotoViewAttacher).
 */
public class PhotoView extends AppCompatImageView {
    private PhotoViewAttacher attacher;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public PhotoView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        // Created after super returns, in the constructor that the other two chain to.
        attacher = new PhotoViewAttacher(this);
    }

    public PhotoViewAttacher getAttacher() {
        return attacher;
    }

    public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener) {
        attacher.setOnViewTapListener(listener);
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        attacher.setOnPhotoTapListener(listener);
    }

    public void setMaxScale(float maxScale) {
        attacher.setMaxScale(maxScale);
    }

    public void setScale(float scale) {
        attacher.setScale(scale);
    }

    public float getScale() {
        return attacher.getScale();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A call made while the super constructor is still running finds attacher null, so no
        // refit happens then. Later calls refit the new image and reset any zoom.
        if (attacher != null) {
            attacher.update();
        }
    }
}
