/*
 * Callbacks for playback lifecycle events. Most carry the PlayerItem concerned; errors carry only
 * a mode string, and completion carries nothing.
 */
package com.obdera.dlbizplayer.video;

import com.obdera.dlplayer.domain.PlayerItem;

public interface VideoEventListener {
    void onPlayPrepared(PlayerItem playerItem);

    void onPlayProgress(PlayerItem playerItem, int mode, long playTime);

    void onPlayPaused(PlayerItem playerItem);

    void onPlayResumed(PlayerItem playerItem);

    void onPlayError(String mode);

    void onPlayFinished();

    void onPlayNext(PlayerItem playerItem);
}
