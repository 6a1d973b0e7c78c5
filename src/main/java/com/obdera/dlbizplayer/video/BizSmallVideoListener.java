package com.obdera.dlbizplayer.video;

/**
 * The small video player's social and link buttons, handled by the screen that shows it.
 */
public interface BizSmallVideoListener {
    void onZanClick();

    void onShareClick();

    void onCollectClick();

    void onLink1Click();

    void onLink2Click();

    void onLink3Click();

    void onControlsInit();
}
