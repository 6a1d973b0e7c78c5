package com.pritaren.postgraduate.personal.view.floatwindow;

/**
 * The float window's state changes and moves.
 */
public interface FloatStateListener {
    void onDismiss();

    void onHide();

    void onShow();

    void onMoveAnimStart();

    void onMoveAnimEnd();

    void onPositionUpdate(int x, int y);
}
