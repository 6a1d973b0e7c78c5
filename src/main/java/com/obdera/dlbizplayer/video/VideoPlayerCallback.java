package com.obdera.dlbizplayer.video;

/**
 * What a player screen's presenter hands BizVideoPlayerManager: it reloads its data when the player asks.
 */
public interface VideoPlayerCallback extends VideoRefreshListener {
}
