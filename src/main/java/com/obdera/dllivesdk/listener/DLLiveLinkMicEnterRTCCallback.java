/*
 * Reports success with an info string, or failure with code and message.
 */
package com.obdera.dllivesdk.listener;

/**
 * 类描述: 连麦时拉流并和Activity 交互回调
 */
public interface DLLiveLinkMicEnterRTCCallback {
    void onSuccess(String myInfo);

    void onError(int errCode, String errMsg);
}
