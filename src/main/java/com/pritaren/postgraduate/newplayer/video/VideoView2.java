/*
 * UI contract that the course-ware video presenter drives: it asks for the full-screen state and
 * calls these methods to show player failure, the tips loader, notifications, titles, progress,
 * controls and instructions.
 */
package com.pritaren.postgraduate.newplayer.video;

import com.pritaren.postgraduate.newplayer.base.BaseView;

/**
 * 单节课课件页面界面交互接口
 */
public interface VideoView2 extends BaseView {
    boolean isFullScreen();

    void showPlayerFailed();

    void hideTipsLoading();

    void showTipsLoading();

    void showNotification(String text);

    void showCwareTitle(String title);

    void onNetworkChanged();

    void setMultiWindowShown(boolean isFullScreen);

    void showProgressAt(int position);

    void showControls();

    void hideControls();

    void showInstructions(String cwareInstructions);


    /** Reloads the chapter list shown beside the player. */
    void refreshChapterView();
}
