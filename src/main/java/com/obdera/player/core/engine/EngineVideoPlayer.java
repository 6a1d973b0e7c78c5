/*
 * Plays through the same system player, but forwards video size changes to the listener, which
 * EnginePlayer drops, and reports its own type id.
 */
package com.obdera.player.core.engine;

import android.content.Context;
import android.media.MediaPlayer;

import com.obdera.player.core.BasePlayer;
import com.obdera.player.core.PlayerListener;

/**
 * The system player for video: it also reports the video size.
 */
public class EngineVideoPlayer extends EnginePlayer {

    public EngineVideoPlayer(Context context, PlayerListener playerListener) {
        super(context, playerListener);
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        listener.onVideoSizeChanged(this, width, height);
    }

    @Override
    public int getType() {
        return BasePlayer.ENGINE_VIDEO_PLAYER_TYPE;
    }
}
