package com.obdera.dlliveuikit.live.danmu.listener;

/**
 * 弹幕开启关闭监听
 */
public interface DLLiveBarrageListener {

    /**
     * 添加弹幕消息
     *
     * @param content    : 内容
     * @param isOwnerMsg : 是否带边框
     */
    void addDanmaku(String content, boolean isOwnerMsg);


    /**
     * 打开弹幕，或关闭弹幕
     *
     * @param switchOn true:打开弹幕    false关闭弹幕
     */
    void onDanmuOpen(boolean switchOn);
}
