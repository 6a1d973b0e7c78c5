package com.pritaren.liveplus.core.listener;

/**
 * 老师改变播放源的监听器
 */

public interface OnLivePlusChangeSourceListener {
    /***
     * 播放源切换
     * @param currentSource 当前状态
     */
    void onChange(int currentSource);

}
