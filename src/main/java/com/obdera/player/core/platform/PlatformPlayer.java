package com.obdera.player.core.platform;

import android.content.Context;

import com.obdera.player.core.BasePlayer;
import com.obdera.player.core.PlayerListener;
import com.obdera.player.core.engine.EnginePlayer;

/**
 * The "IJK" player type. The IJK library is not part of this build, so the platform's own
 * MediaPlayer plays for it.
 */
public class PlatformPlayer extends EnginePlayer {

    public PlatformPlayer(Context context, PlayerListener playerListener) {
        super(context, playerListener);
    }

    @Override
    public int getType() {
        return BasePlayer.PLATFORM_PLAYER_TYPE;
    }
}
