package com.obdera.dlbizplayer.video;

import com.obdera.player.core.PlayerApi;

/**
 * Receives limit states from PrecisionMarketingHelper, called on its background handler thread.
 */
public interface MarketingCallback {

    /**
     * * **1**:视频播放过程中关闭教师位
     * <br/>
     * * **2**:视频播放过程中倍速超过限值
     * <br/>
     * * **3**:观看次数超过限值
     * <br/>
     * * **4**:课中知识点弹题次数超过限值
     * <br/>
     * * **5**:收到对应的播放页面消息
     */
    public void onStateChanged(int state);

    public boolean shouldContinue();

    void onPlayerReady(BizVideoPlayerView player, PlayerApi playerApi);
}
