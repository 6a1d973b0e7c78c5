package com.obdera.player.view;

import android.view.SurfaceHolder;
import android.view.View;

import com.obdera.player.core.BasePlayer;

/**
 * The view a video is drawn on (a SurfaceView or a TextureView). Aspect ratio 0 fits the video
 * inside the view keeping its proportions; any other ratio fills the view.
 */
public interface RenderView {

    int ASPECT_RATIO_FIT = 0;

    View getView();

    void setRenderListener(RenderViewListener listener);

    SurfaceHolder getSurfaceHolder();

    /** Hands the view's surface to the player. */
    void setSurface(BasePlayer player);

    void setVideoSize(int videoWidth, int videoHeight);

    void setVideoRotation(int degrees);

    void setAspectRatio(int aspectRatio);

    void release();

    void destroy();

    interface RenderViewListener {
        void onSurfaceCreated(RenderView renderView, int width, int height);

        void onSurfaceChanged(RenderView renderView, int format, int width, int height);

        void onSurfaceDestroyed(RenderView renderView);
    }

    /** Measures a render view for the video size, rotation and aspect ratio. */
    final class Measurer {
        private int videoWidth;
        private int videoHeight;
        private int rotation;
        private int aspectRatio;

        void setVideoSize(int width, int height) {
            videoWidth = width;
            videoHeight = height;
        }

        void setRotation(int degrees) {
            rotation = degrees;
        }

        void setAspectRatio(int ratio) {
            aspectRatio = ratio;
        }

        /** Returns {width, height} for the given measure specs. */
        int[] measure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            int height = View.MeasureSpec.getSize(heightMeasureSpec);
            int vw = rotation % 180 == 0 ? videoWidth : videoHeight;
            int vh = rotation % 180 == 0 ? videoHeight : videoWidth;
            if (aspectRatio != ASPECT_RATIO_FIT || vw <= 0 || vh <= 0 || width <= 0 || height <= 0) {
                return new int[]{width, height};
            }
            if ((long) vw * height > (long) width * vh) {
                height = (int) ((long) width * vh / vw);
            } else {
                width = (int) ((long) height * vw / vh);
            }
            return new int[]{width, height};
        }
    }
}
