package com.obdera.dlliveuikit.listener;

import com.obdera.dllivesdk.entry.DLLineInfo;
import com.obdera.dllivesdk.entry.DLQualityInfo;
import com.obdera.dllivesdk.entry.DLRenderInfo;

import java.util.ArrayList;

/**
 * desc : 直播间菜单回调
 */
public interface DLLiveStreamMenuListener {

    /**
     * 高清音视频
     */
    void onHDVideoAudioLines(ArrayList<DLLineInfo> lineList, int pageType);

    /**
     * 高清视频
     */
    void onHDVideoQuality(ArrayList<DLQualityInfo> qiList, DLQualityInfo belongQualityInfo);

    /**
     * 直播间标题信息
     */
    void onLiveTitle(String title);

    /**
     * 直播间在线人数
     */
    void onLiveOnlineNumber(int onLineNumber);

    /**
     * 直播间人员增加
     */
    void onLiveMemberIncrease();

    /**
     * 是否支持视频窗口大小切换
     */
    void onSupportChangeVideoSize(boolean isAudio, ArrayList<DLRenderInfo> renderList);

    /**
     * 是否支持文档截图
     */
    void onSupportDocShot(boolean isAudio);

    /**
     * 是否支持视频文档切换
     */
    void onSwitchVideoAndDoc(boolean isAudio);

    /**
     * 横屏全员禁言
     */
    void onHorizontalAllBan(boolean isAllBan);

}
