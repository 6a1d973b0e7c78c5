/*
 * Abstract base for player backends. It holds the context, listener, surface, prepared flag and
 * log tag that subclasses share, plus the integer type codes that the factory switches on. It
 * declares none of the PlayerApi methods, so subclasses supply all playback behaviour.
 */
package com.obdera.player.core;

import android.content.Context;
import android.view.Surface;

import com.obdera.player.PlayerLog;

public abstract class BasePlayer implements PlayerApi {

    public static final int ENGINE_PLAYER_TYPE = 1;

    /**
     * Each video variant is its base code plus 10: engine goes from 1 to 11, ExoPlayer from 4 to
     * 14, platform from 3 to 13.
     */
    public static final int ENGINE_VIDEO_PLAYER_TYPE = ENGINE_PLAYER_TYPE + 10;

    public static final int EXOPLAYER_DEFAULT_PLAYER_TYPE = 4;

    public static final int EXOPLAYER_VIDEO_PLAYER_TYPE = EXOPLAYER_DEFAULT_PLAYER_TYPE + 10;

    public static final int EXOPLAYER_IJK_PLAYER_TYPE = 2;

    public static final int PLATFORM_PLAYER_TYPE = 3;

    public static final int PLATFORM_VIDEO_PLAYER_TYPE = PLATFORM_PLAYER_TYPE + 10;

    protected Context context;

    protected PlayerListener listener;

    protected Surface surface;

    protected boolean prepared;

    protected String tag = "BasePlayer";// log tag

    /**
     * The fields are assigned before the null check. Still, a null listener makes construction
     * fail with IllegalArgumentException, so a constructed player always has a listener.
     */
    public BasePlayer(Context context, PlayerListener playerListener) {
        PlayerLog.info("BasePlayer", "BasePlayer");

        this.context = context;
        this.listener = playerListener;

        if (playerListener == null) {
            throw new IllegalArgumentException();
        }
    }
}
