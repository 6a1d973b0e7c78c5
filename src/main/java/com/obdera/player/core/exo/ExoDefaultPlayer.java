/*
 * ExoBasePlayer that does not forward video size. It sets its log tag to its class name and
 * reports type 4, the same type factory code 2 produces.
 */
package com.obdera.player.core.exo;

import android.content.Context;

import com.obdera.player.PlayerLog;
import com.obdera.player.core.BasePlayer;
import com.obdera.player.core.PlayerListener;

public class ExoDefaultPlayer extends ExoBasePlayer {

    public ExoDefaultPlayer(Context context, PlayerListener listener) {
        super(context, listener);

        tag = getClass().getSimpleName();
        PlayerLog.info(tag, tag);
    }

    @Override
    public int getType() {
        return BasePlayer.EXOPLAYER_DEFAULT_PLAYER_TYPE;
    }
}
