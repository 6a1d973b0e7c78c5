/*
 * Callback for retrying playback after an error.
 */
package com.pritaren.postgraduate.hlsplayer.controller;

/**
 * 错误异常播放重试事件
 */

public interface RetryListener {


    void onRetry();
}
