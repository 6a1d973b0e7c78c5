package com.obdera.dlliveuikit.listener;

import com.obdera.dllivesdk.entry.DLChatMessage;

/**
 * desc : 弹幕信息的监听
 */
public interface DLLiveStreamDanmuListener {

    /**
     * 弹幕信息
     */
    void onLiveDanmuText(DLChatMessage danmu);

}
