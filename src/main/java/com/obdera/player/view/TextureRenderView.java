/*
 * Shows video on a TextureView. When the texture becomes available, it wraps it in a Surface,
 * keeps that for setSurface and tells the RenderViewListener. When the texture is destroyed, it
 * tells the listener and then releases that Surface. Size, rotation and aspect ratio feed the
 * Measurer, and rotation also turns the view itself. There is no SurfaceHolder, so
 * getSurfaceHolder returns null.
 */
package com.obdera.player.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.View;

import com.obdera.player.core.BasePlayer;

public class TextureRenderView extends TextureView implements RenderView, TextureView.SurfaceTextureListener {

    private final Measurer measurer = new Measurer();
    private RenderViewListener listener;
    private Surface surface;

    public TextureRenderView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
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
        return null;
    }

    @Override
    public void setSurface(BasePlayer player) {
        // Before the texture is available there is no surface, so a player attached early gets one
        // only by calling this again after onSurfaceCreated.
        if (surface != null) {
            player.setSurface(surface);
        }
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        measurer.setVideoSize(videoWidth, videoHeight);
        requestLayout();
    }

    @Override
    public void setVideoRotation(int degrees) {
        measurer.setRotation(degrees);
        // View.setRotation turns the drawn frames. The Measurer swaps width and height for 90 or
        // 270 degrees, so a 1920x1080 video rotated 90 is fitted as 1080x1920.
        setRotation(degrees);
        requestLayout();
    }

    @Override
    public void setAspectRatio(int aspectRatio) {
        measurer.setAspectRatio(aspectRatio);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int[] size = measurer.measure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(size[0], size[1]);
    }

    @Override
    public void release() {
        if (surface != null) {
            surface.release();
            // Nulled so setSurface does nothing until a new texture arrives.
            surface = null;
        }
    }

    @Override
    public void destroy() {
        listener = null;
        // After this, texture events no longer reach the view, so the Surface is released only by
        // calling release().
        setSurfaceTextureListener(null);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        // A new Surface is made for each texture; the previous one was released when its texture
        // was destroyed.
        surface = new Surface(texture);
        if (listener != null) {
            listener.onSurfaceCreated(this, width, height);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        if (listener != null) {
            // TextureView gives no pixel format, so 0 is passed.
            listener.onSurfaceChanged(this, 0, width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (listener != null) {
            listener.onSurfaceDestroyed(this);
        }
        // The listener is told first, while the surface is still valid, and only then is the
        // surface released.
        release();
        // Returning true lets TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
