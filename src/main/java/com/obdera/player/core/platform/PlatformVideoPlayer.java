package com.obdera.player.core.platform;

import android.content.Context;

import com.obdera.player.core.BasePlayer;
import com.obdera.player.core.PlayerListener;
import com.obdera.player.core.engine.EngineVideoPlayer;

/**
 * The "IJK" video player type, played by the platform's MediaPlayer (see PlatformPlayer).
 */
public class PlatformVideoPlayer extends EngineVideoPlayer {

    public PlatformVideoPlayer(Context context, PlayerListener playerListener) {
        super(context, playerListener);
    }

    @Override
    public int getType() {
        return BasePlayer.PLATFORM_VIDEO_PLAYER_TYPE;
    }
}
