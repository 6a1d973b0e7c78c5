/*
 * Declares a pair of callbacks that start and stop hide-menu handler messages.
 */
package com.obdera.dlliveuikit.live.chat;

public interface DLHandlerHideMenuCallBack {

    void startHandlerHideMenuMessage();

    void stopHandlerHideMenuMessage();
}
