package com.obdera.dlliveuikit.pop.announce;

/**
 * @Description : 直播间公告栏相关 处理播放页接受消息后的监听
 */
public interface DLAnnouncementListener {

    /**
     * 收到公告消息
     *
     * @param isRemove 是否移除公告
     * @param text 公告消息
     */
    void onAnnouncement(boolean isRemove, String text);
}
