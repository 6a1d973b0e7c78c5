/*
 * ExoBasePlayer reporting type 14 that passes ExoPlayer's video size changes on to the listener.
 * It sets its log tag to its class name.
 */
package com.obdera.player.core.exo;

import android.content.Context;

import com.obdera.player.PlayerLog;
import com.obdera.player.core.BasePlayer;
import com.obdera.player.core.PlayerListener;

public class ExoVideoSizePlayer extends ExoBasePlayer {

    private int videoWidth;

    private int videoHeight;

    public ExoVideoSizePlayer(Context context, PlayerListener listener) {
        super(context, listener);

        tag = getClass().getSimpleName();
        PlayerLog.info(tag, tag);
    }

    /**
     * Only called after setDataSource has registered this object as a video listener. Width and
     * height are stored and forwarded, while rotation and pixel aspect ratio are dropped.
     */
    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float
            pixelWidthHeightRatio) {
        this.videoWidth = width;
        this.videoHeight = height;
        listener.onVideoSizeChanged(this, width, height);
    }

    @Override
    public int getType() {
        return BasePlayer.EXOPLAYER_VIDEO_PLAYER_TYPE;
    }
}
