package com.pritaren.postgraduate.newplayer.base;

/**
 * The screen side of a player screen.
 */
public interface BaseView {
    void showToast(String message);
}
