package com.pritaren.liveplus.superplayer.ui.player;

/**
 * 用于通信的接口
 */
public interface OnSuperPlayerViewCallback
{
    // 开始悬浮窗播放时候的回调
    void onStartFloatWindowPlay();

    // 退出全屏播放时候的回调
    void onStopFullScreenPlay();

    // 点击悬浮窗关闭按钮时候的回调
    void onClickFloatCloseBtn();

    // 小屏状态点击返回按钮时候的回调
    void onClickSmallReturnBtn();

    // 开始全屏播放时候的回调
    void onStartFullScreenPlay();
}
