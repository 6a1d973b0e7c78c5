/*
 * Events a player reports to its owner, each passing the player itself. In the ExoPlayer backend,
 * onError's last argument carries the renderer index.
 */
package com.obdera.player.core;

public interface PlayerListener {

    void onPrepared(PlayerApi mPlayer);

    void onCompletion(PlayerApi mPlayer);

    void onBufferingUpdate(PlayerApi mPlayer, float percent);

    void onSeekComplete(PlayerApi mPlayer);

    void onVideoSizeChanged(PlayerApi mPlayer, int width, int height);

    void onError(final PlayerApi mPlayer, int errorCode, int exoErrorCode);

    void onPlayerInfo(final PlayerApi mPlayer, int arg1, int arg2);

    boolean isReady();
}
