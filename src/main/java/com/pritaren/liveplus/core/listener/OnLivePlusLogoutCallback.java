/*
 * Reports a logout result with a code and message, or a kick-out.
 */
package com.pritaren.liveplus.core.listener;

public interface OnLivePlusLogoutCallback<T> {
    void onLogoutLivePlus(int retCode, String message);
    void onLogoutKickOut();
}
