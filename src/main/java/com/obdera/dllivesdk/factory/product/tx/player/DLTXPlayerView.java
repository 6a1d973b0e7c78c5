/*
 * A TXCloudVideoView subclass that both players in this package use as their rendering surface:
 * getDLSurfaceView returns the view itself, which the players cast back, and releaseView destroys
 * it.
 */
package com.obdera.dllivesdk.factory.product.tx.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.obdera.dllivesdk.IBasePlayer.IDLPlayerView;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * 功能说明：腾讯视频播放器 VIEW
 */
public class DLTXPlayerView extends TXCloudVideoView implements IDLPlayerView {

    public DLTXPlayerView(Context context) {
        this(context, null);
    }

    public DLTXPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void releaseView() {
        // Frees the video view's resources; the players call this from their release.
        onDestroy();
    }

    @Override
    public View getDLSurfaceView() {
        return this;
    }
}
