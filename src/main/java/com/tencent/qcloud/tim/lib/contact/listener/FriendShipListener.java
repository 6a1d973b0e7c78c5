/*
 * Callback for a successful friendship operation, carrying one boolean flag.
 */
package com.tencent.qcloud.tim.lib.contact.listener;

public interface FriendShipListener {
    void onSuccess(boolean isAdd);
}
