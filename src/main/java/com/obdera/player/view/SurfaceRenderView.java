/*
 * Shows video on a SurfaceView. Holder lifecycle callbacks are relayed to the RenderViewListener,
 * and the player draws through the holder that setSurface hands it. Each layout pass sizes the
 * view with the Measurer from the stored video size and aspect ratio. Rotation is never applied
 * for this kind of view.
 */
package com.obdera.player.view;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.obdera.player.core.BasePlayer;

public class SurfaceRenderView extends SurfaceView implements RenderView, SurfaceHolder.Callback {

    private final Measurer measurer = new Measurer();
    private RenderViewListener listener;

    public SurfaceRenderView(Context context) {
        super(context);
        // Registered in the constructor, so surfaceCreated is not missed when the view is
        // attached.
        getHolder().addCallback(this);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setRenderListener(RenderViewListener listener) {
        this.listener = listener;
    }

    @Override
    public SurfaceHolder getSurfaceHolder() {
        return getHolder();
    }

    @Override
    public void setSurface(BasePlayer player) {
        // Passes the holder rather than a Surface; EnginePlayer.setDisplay also records the
        // holder's surface.
        player.setDisplay(getHolder());
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        measurer.setVideoSize(videoWidth, videoHeight);
        if (videoWidth > 0 && videoHeight > 0) {
            // Fixes the buffer at the video's pixel size, and the view scales it to its own
            // bounds. Zero sizes leave the buffer sized to the view.
            getHolder().setFixedSize(videoWidth, videoHeight);
        }
        requestLayout();
    }

    @Override
    public void setVideoRotation(int degrees) {
        // a SurfaceView cannot be rotated: the video is shown as decoded
    }

    @Override
    public void setAspectRatio(int aspectRatio) {
        measurer.setAspectRatio(aspectRatio);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int[] size = measurer.measure(widthMeasureSpec, heightMeasureSpec);
        // Example: a 1080x1920 view with 1920x1080 video in FIT mode measures 1080x607, since
        // 1920*1920 > 1080*1080 gives height 1080*1080/1920.
        setMeasuredDimension(size[0], size[1]);
    }

    @Override
    public void release() {
        // After removal, holder events no longer reach this view; destroy() clears the listener
        // separately.
        getHolder().removeCallback(this);
    }

    @Override
    public void destroy() {
        listener = null;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (listener != null) {
            // Reports the view's size. The buffer's actual size comes with surfaceChanged.
            listener.onSurfaceCreated(this, getWidth(), getHeight());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (listener != null) {
            listener.onSurfaceChanged(this, format, width, height);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (listener != null) {
            listener.onSurfaceDestroyed(this);
        }
    }
}
