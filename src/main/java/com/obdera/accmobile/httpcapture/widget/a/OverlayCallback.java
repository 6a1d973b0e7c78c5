/*
 * Listener hooks for an overlay: show, move to x and y, hide, close, destroy.
 */
package com.obdera.accmobile.httpcapture.widget.a;

public interface OverlayCallback {
    void onShow();

    void onMove(int x, int y);

    void onHide();

    void onClose();

    void onDestroy();
}
