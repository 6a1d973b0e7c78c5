/*
 * Reports the result of leaving RTC: onSuccess, or onError with a code and message.
 */
package com.pritaren.liveplus.core.listener;

/**
 * 退出 RTC 回调
 */

public interface OnLivePlusExitRTCCallback {
    void onSuccess();

    void onError(int errCode, String errMsg);
}
