/*
 * Listener contract for playback progress, speed with an effect flag, play state, item changes
 * with an orientation hint, and the item's path, url, name, title and type. The last three methods
 * have empty default bodies, so implementers override them only when needed.
 */
package com.obdera.dlplayer.base;

import com.obdera.dlplayer.domain.PlayerItem;

public interface PlaybackCallback {

    void onProgressChanged(int position);
    void onSpeedChanged(float speed, boolean effect);
    void onPlayStateChanged(boolean isPlaying);
    void onItemChanged(PlayerItem playerItem, boolean shouldChangeOrientation);

    void onPathChanged(String diskPath);

    void onUrlChanged(String filePath);

    void onNameChanged(String fileName);

    void onTitleChanged(String title);

    void onTypeChanged(String title);

    default void onMobileNetworkPlay(boolean always) {
    }

    default void onCustomEvent(String event) {
    }

    default void onDomainResolved(String address) {
    }
}
