package com.pritaren.liveplus.core.listener;

import android.view.View;

/**
 * 进入房间回调
 */

public interface OnLivePlusEnterRTCCallback {
    /**
     * 成功
     * @param localView
     * @param remoteView
     * @param localStreamId
     * @param remoteStreamId
     */
    void onSuccess(View localView, View remoteView, String localStreamId, String remoteStreamId);

    /**
     * Called instead of onSuccess when entering the room fails.
     */
    void onError(int errCode, String errMsg);
}
