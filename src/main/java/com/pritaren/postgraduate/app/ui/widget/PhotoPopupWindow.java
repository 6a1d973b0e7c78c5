/*
 * Shows a picture in a focusable popup laid over an anchor view. Construction inflates the layout,
 * sizes the window to the anchor and hooks taps. loadImage fetches a URL into the photo view and
 * returns the window so calls can chain, as in loadImage(url).showAtAnchor(). showAtAnchor places
 * the window at the anchor's screen position, and a tap on the photo or the view closes it.
 */
package com.pritaren.postgraduate.app.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.obdera.businesscommon.widget.picture.imagewidget.PhotoView;
import com.obdera.businesscommon.widget.picture.imagewidget.PhotoViewAttacher;
import com.obdera.dlconfig.base.util.BitmapUtils;
import com.obdera.imageloadlib.listener.ImageLoadListener2;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.home.utils.ImageLoadHelper;

/**
 * 功能：图片弹出层
 *
 */

public class PhotoPopupWindow extends PopupWindow {
    private static final String TAG = "PhotoPopupWindow";
    private Context context;
    private View anchorView;
    private PhotoView photoView;

    public PhotoPopupWindow(Context context, View anchorView) {
        super(context);
        this.context = context;
        this.anchorView = anchorView;
        this.initView();
        this.bindListeners();
    }

    public PhotoPopupWindow loadImage(String url) {
        ImageLoadHelper.loadImageCallback(context, url, new ImageLoadListener2() {
            @Override
            public void onRequestFailed(Throwable throwable) {
                // If the load fails, a fixed placeholder drawable is shown instead.
                photoView.setImageResource(R.drawable.sy_dzs_image_mr);
            }

            @Override
            public void onLoadSuccess(Object o) {
                // Only Bitmap results are handled; any other result type leaves the view
                // unchanged. A recycled bitmap is skipped because its pixels can no longer be
                // read.
                if(o instanceof Bitmap) {
                    Bitmap bmp = (Bitmap)o;
                    if(bmp.isRecycled()) return;
                    // The bitmap is drawn onto a mutable ARGB_8888 copy. When the source has
                    // alpha, the copy is first filled with white and the source is drawn over it,
                    // so see-through pixels show white rather than what lies behind the
                    // transparent window.
                    Bitmap pic = bmp.copy(Bitmap.Config.ARGB_8888, true);
                    Canvas canvas = new Canvas(pic);
                    if (bmp.hasAlpha()) {
                        canvas.drawColor(Color.WHITE);
                    }
                    canvas.drawBitmap(bmp, 0, 0, null);
                    photoView.setImageBitmap(pic);
                }
            }
        }, true);
        return this;
    }

    private void initView() {
        View dlg = LayoutInflater.from(context).inflate(R.layout.dialog_dlpaper_img, null);
        this.setContentView(dlg);

        // The size is read from the anchor when the window is built. With no anchor, the window
        // fills its parent in both directions.
        int w = anchorView != null ? anchorView.getWidth() : ViewGroup.LayoutParams.MATCH_PARENT;
        this.setWidth(w);
        int h = anchorView != null ? anchorView.getHeight() : ViewGroup.LayoutParams.MATCH_PARENT;
        this.setHeight(h);
        // Giving the window a background, even a transparent one, together with
        // setOutsideTouchable, lets touches outside it dismiss the window.
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setTouchable(true);
        this.setAnimationStyle(R.style.anim_dlpaper_img);
        this.setFocusable(true);
        this.setOutsideTouchable(true);

        photoView = dlg.findViewById(R.id.photoView);
    }

    private void bindListeners() {
        // Taps are hooked only if the layout has the photo view.
        if(photoView != null) {
            photoView.setOnViewTapListener(this::onPhotoTapped);
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    dismiss();
                }

                @Override
                public void onOutsidePhotoTap() {

                }
            });
        }
    }

    private void onPhotoTapped(View view, float x, float y) {
        dismiss();
    }

    public void showAtAnchor() {
        // Nothing is shown without an anchor. TOP|START with the anchor's screen coordinates lines
        // up the two top-left corners: an anchor at (0, 200) gives a window starting 200 px down.
        if(anchorView != null) {
            int[] local = new int[2];
            anchorView.getLocationOnScreen(local);
            this.showAtLocation(anchorView, Gravity.TOP | Gravity.START, local[0], local[1]);
        }
    }

}
