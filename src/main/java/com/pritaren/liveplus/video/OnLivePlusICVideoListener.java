package com.pritaren.liveplus.video;

/**
 * Receives the player events that the video view forwards: play-state changes, buffering,
 * progress, seeks and errors.
 */
public interface OnLivePlusICVideoListener {

    void onPrepared();

    void onPlaying();

    void onPlayPause();

    void onPlayEnd();

    void onPlayLoading();

    void onPlayLoadingEnd();

    void onPlayProgress(long current, long duration, long playable);

    void onSeek(int position);

    void onError(int errcode, String errmsg);
}
