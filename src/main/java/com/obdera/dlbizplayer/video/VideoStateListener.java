package com.obdera.dlbizplayer.video;

import com.obdera.player.core.PlayerApi;

/**
 * 视频状态监听器
 *
 */
public interface VideoStateListener {
    /**
     * 绑定播放器
     */
    void attachPlayer(BizVideoPlayerView tmp, PlayerApi playerApi);

    /**
     * 是否绑定了播放器
     */
    boolean isAttached();
}
