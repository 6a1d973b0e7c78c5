/*
 * Draws the live video into a TextureView and sizes itself to the video's aspect ratio.
 * setVideoSize stores the stream dimensions and requests a layout. onMeasure then fits those
 * dimensions into the parent's measure specs, swapping the specs when the view is rotated 90 or
 * 270 degrees. setListener keeps the first SurfaceTexture and a Surface made from it, reports only
 * that first texture, and reattaches it whenever the view's texture becomes available again.
 * releaseView frees both.
 */
package com.obdera.dllivesdk.factory.product.cc.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import com.obdera.log.Logger;
import com.obdera.dllivesdk.IBasePlayer.IDLPlayerView;

public class DLCCPlayerView extends TextureView implements IDLPlayerView {

    private final String TAG = DLCCPlayerView.class.getSimpleName();
    /**
     * 0 until setVideoSize is called. While either dimension is 0, onMeasure leaves width and
     * height at the spec-derived defaults.
     */
    private int mVideoWidth;
    private int mVideoHeight;
    /**
     * Kept across texture destruction, because onSurfaceTextureDestroyed returns false, which
     * under TextureView's contract leaves releasing it to this class.
     */
    private SurfaceTexture mSurfaceTexture;
    private Surface mSurface;
    private int ROTATION_90 = 90;
    private int ROTATION_270 = 270;

    public interface OnPlayViewTextureListener {
        void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture);
    }

    public DLCCPlayerView(Context context) {
        this(context, null);
    }

    public DLCCPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DLCCPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int measureSpecWidth, int measureSpecHeight) {
        if (this.mVideoWidth == 0 || this.mVideoHeight == 0) {
            super.onMeasure(measureSpecWidth, measureSpecHeight);
        }

        int trueWidthMeasureSpec = measureSpecWidth;
        int trueHeightMeasureSpec = measureSpecHeight;
        // swap width and height specs when the view is rotated sideways
        if (getRotation() == ROTATION_90 || getRotation() == ROTATION_270) {
            // Swaps without a temporary variable. With width spec A and height spec B,
            // tempTrueWidth is A+B, the height spec becomes A+B-B = A and the width spec becomes
            // A+B-A = B.
            int tempTrueWidth = measureSpecWidth + measureSpecHeight;

            trueHeightMeasureSpec = tempTrueWidth - measureSpecHeight;
            trueWidthMeasureSpec = tempTrueWidth - trueHeightMeasureSpec;
        }

        int width = getDefaultSize(trueWidthMeasureSpec, trueWidthMeasureSpec);
        int height = getDefaultSize(trueHeightMeasureSpec, trueHeightMeasureSpec);
        if (mVideoWidth > 0 && mVideoHeight > 0) {
            int widthSpecMode = MeasureSpec.getMode(trueWidthMeasureSpec);
            int widthSpecSize = MeasureSpec.getSize(trueWidthMeasureSpec);
            int heightSpecMode = MeasureSpec.getMode(trueHeightMeasureSpec);
            int heightSpecSize = MeasureSpec.getSize(trueHeightMeasureSpec);
            if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {
                // the size is fixed
                width = widthSpecSize;
                height = heightSpecSize;
                // for compatibility, we adjust size based on aspect ratio
                if (mVideoWidth * heightSpecSize < widthSpecSize * mVideoHeight) {
                    width = mVideoWidth * heightSpecSize / mVideoHeight;
                } else if (mVideoWidth * heightSpecSize > widthSpecSize * mVideoHeight) {
                    height = mVideoHeight * widthSpecSize / mVideoWidth;
                }
            } else if (widthSpecMode == MeasureSpec.EXACTLY) {
                // only the width is fixed, adjust the height to match aspect ratio if possible
                width = widthSpecSize;
                height = widthSpecSize * mVideoHeight / mVideoWidth;
                if (heightSpecMode == MeasureSpec.AT_MOST && height > heightSpecSize) {
                    // couldn't match aspect ratio within the constraints
                    height = heightSpecSize;
                }
            } else if (heightSpecMode == MeasureSpec.EXACTLY) {
                // only the height is fixed, adjust the width to match aspect ratio if possible
                width = heightSpecSize * mVideoWidth / mVideoHeight;
                height = heightSpecSize;
                if (widthSpecMode == MeasureSpec.AT_MOST && width > widthSpecSize) {
                    // couldn't match aspect ratio within the constraints
                    width = widthSpecSize;
                }
            } else {
                // neither the width nor the height are fixed, try to use mVideoWidth and
                // mVideoHeight if they are available
                width = mVideoWidth;
                height = mVideoHeight;
                // Height is capped first, then width. If the result is still too wide, the second
                // step recomputes height from the width cap, so the width limit wins.
                if (heightSpecMode == MeasureSpec.AT_MOST && height > heightSpecSize) {
                    width = heightSpecSize * mVideoWidth / mVideoHeight;
                    height = heightSpecSize;
                }

                if (widthSpecMode == MeasureSpec.AT_MOST && width > widthSpecSize) {
                    width = widthSpecSize;
                    height = widthSpecSize * mVideoHeight / mVideoWidth;
                }
            }
        }
        setMeasuredDimension(width, height);
    }

    public void setVideoSize(final int width, final int height) {
        // Calls that repeat the current size do not trigger a new layout.
        if (mVideoWidth != width || mVideoHeight != height) {
            mVideoWidth = width;
            mVideoHeight = height;
            Logger.log(TAG, "setVideoSize: width:" + width + " height:" + height);
            requestLayout();
        }
    }

    public void setListener(final OnPlayViewTextureListener onPlayViewTextureListener) {
        setSurfaceTextureListener(new SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                Logger.log(TAG, "onSurfaceTextureAvailable surfaceTexture: " + surfaceTexture + " width: " + width + " height: " + height);
                // When a texture becomes available again, the kept texture is swapped back in, so
                // the Surface already given to the player stays valid, and the caller's listener
                // is not called again.
                if (mSurfaceTexture != null) {
                    // 将当前的Surface 与之绑定
                    setSurfaceTexture(mSurfaceTexture);
                } else {
                    mSurfaceTexture = surfaceTexture;
                    mSurface = new Surface(surfaceTexture);
                    // The listener must not be null: it is called without a check the first time a
                    // texture becomes available.
                    onPlayViewTextureListener.onSurfaceTextureAvailable(surfaceTexture);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
                Logger.log(TAG, "onSurfaceTextureSizeChanged surfaceTexture: " + surfaceTexture + " width: " + width + " height: " + height);
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                Logger.log(TAG, "onSurfaceTextureDestroyed SurfaceTexture: " + surfaceTexture);
                // Returning false tells TextureView not to release the texture, so it can be
                // reattached later; releaseView frees it instead.
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
            }
        });
    }


    public Surface getDLSurface() {
        return mSurface;
    }

    @Override
    public void releaseView() {
        // The Surface is released before the SurfaceTexture it was built on. Both fields are set
        // to null, so a second call does nothing.
        if (null != mSurface) {
            mSurface.release();
            mSurface = null;
        }

        if (null != mSurfaceTexture) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
    }

    @Override
    public View getDLSurfaceView() {
        return this;
    }
}
