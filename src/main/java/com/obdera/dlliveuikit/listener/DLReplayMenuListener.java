package com.obdera.dlliveuikit.listener;

/**
 * desc : 菜单监听回调
 */
public interface DLReplayMenuListener {

    /**
     * 横竖屏切换
     */
    void onClickOrientation(boolean isLandscape);

    /**
     * 横竖屏切换（仅横屏使用）
     */
    void onClickSwitch(boolean isChecked);

    /**
     * 屏幕锁定
     */
    void onClickLock(boolean isLockScreen);

    /**
     * 进度跟踪
     */
    void onStartTrack();

    /**
     * 进度跟踪停止
     *
     * @param progressTo 进度
     */
    void onTrackTo(int progressTo);

    /**
     * 播放暂停/播放
     *
     * @param status true-播放，false-暂停
     */
    void onClickStatus(boolean status);

    /**
     * 播放速度
     */
    void onClickSpeed();

    /**
     * 播放关闭
     */
    void onClickClose();

}
