/*
 * Declares only Callback, the user actions that the player view controls report. These are: mode
 * switch and back press with the current mode, float position in percent, pause and resume, danmu,
 * snapshot, quality, mirror, hardware acceleration, speed and seek.
 */
package com.pritaren.liveplus.superplayer.ui.player;

import com.pritaren.liveplus.superplayer.model.entity.VideoQuality;
import com.pritaren.liveplus.video.VideoConstants;

/**
 * The player views' control surface; Callback is what the player view controls call.
 */
public interface Player {
    interface Callback {
        void onSwitchPlayMode(VideoConstants.PlayerMode playMode);

        void onBackPressed(VideoConstants.PlayerMode playMode);

        void onFloatPositionChange(int xPercent, int yPercent);

        void onPause();

        void onResume();

        void onResumeLive();

        void onDanmuToggle(boolean open);

        void onSnapshot();

        void onQualityChange(VideoQuality quality);

        void onMirrorToggle(boolean isMirror);

        void onHWAccelerationToggle(boolean enable);

        void onSpeedChange(float speedLevel);

        void onSeekTo(int position);
    }
}
