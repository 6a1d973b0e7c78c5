/*
 * Declares the callbacks a video-on-demand player uses to push its state to a listener:
 * preparation, errors, play, pause and end, buffering start and end, progress ticks, quality
 * switches, thumbnail sprite and key-frame data, seeks, quality-list updates, player-kernel
 * changes and a hand-off to a time-shift live player. The interface holds no state and fixes no
 * call order.
 */
package com.pritaren.liveplus.video.abs;

import com.pritaren.liveplus.superplayer.model.entity.PlayImageSpriteInfo;
import com.pritaren.liveplus.superplayer.model.entity.PlayKeyFrameDescInfo;
import com.pritaren.liveplus.superplayer.model.entity.VideoQuality;
import com.pritaren.liveplus.video.VideoConstants;
import com.tencent.rtmp.TXLivePlayer;

import java.util.List;

public interface IVodPlayerStateObserver {
    void onPrepared();

    void onError(int what, String message);

    void onPlaying(String url);

    void onPlayPause();

    void onPlayEnd();

    /**
     * Declared as a pair: anything a listener shows on onPlayLoading needs onPlayLoadingEnd to
     * clear it.
     */
    void onPlayLoading();

    void onPlayLoadingEnd();

    /**
     * 播放进度变化
     *
     * @param current  当前进度
     * @param duration 总进度
     * @param playable 缓冲进度
     */
    void onPlayProgress(long current, long duration, long playable);

    /**
     * 画质切换开始/结束
     *
     * @param playerType 播放内核
     * @param definition 画质
     */
    void onSwitchStreamStart(boolean start, VideoConstants.PlayerType playerType, VideoQuality definition);
    /**
     * The end callback carries isSmooth where the start callback carries a start flag; both pass
     * the kernel type and the target quality.
     */
    void onSwitchStreamEnd(boolean isSmooth, VideoConstants.PlayerType playerType, VideoQuality definition);
    /**
     * 视频信息缩略图更新
     * @param imageSpriteInfo 雪碧图描述
     * @param keyFrameDescInfos 视频关键帧说明
     */
    void onVideoImageSpriteAndKeyFrameChanged(PlayImageSpriteInfo imageSpriteInfo,
                                              List<PlayKeyFrameDescInfo> keyFrameDescInfos);

    void onSeek(int time);

    /**
     * 分辨率列表变化
     * @param qualityList 分辨率列表
     */
    void onVideoQualityListChange(List<VideoQuality> qualityList, VideoQuality defaultQuality);

    void onPlayerTypeChange(VideoConstants.PlayerType newPlayerType);

    /**
     * Passes the TXLivePlayer object itself along with the URL, not just a state value.
     */
    void onPlayTimeShiftLive(TXLivePlayer livePlayer, String playUrl);
}
