package com.obdera.baselib.callback;

/**
 * 倒计时监听
 */
public interface CountdownListener {
    /**
     * @param hour   剩余小时
     * @param minute 剩余分钟
     */
    void updateCountdown(int hour,int minute);

}
