/*
 * Contract for the stream side of a live product: it stores and reports the room status and
 * accepts stream and link-mic listeners.
 */
package com.obdera.dllivesdk.factory.product;

import com.obdera.dllivesdk.contants.DLLiveRoomStatus;
import com.obdera.dllivesdk.listener.DLLiveLinkMicListener;
import com.obdera.dllivesdk.listener.DLLiveStreamListener;

/**
 * 直播产品中的分流实现
 *
 */
public interface DLLiveStreamProduct {

    /**
     * The setter is named setLiveStatus and the getter getLiveState, but both pass the same
     * DLLiveRoomStatus value.
     */
    void setLiveStatus(DLLiveRoomStatus liveState);

    DLLiveRoomStatus getLiveState();

    void setLiveStreamListener(DLLiveStreamListener streamInteractiveListener);

    void setLiveLinkMicListener(DLLiveLinkMicListener linkMicInteractiveListener);
}
