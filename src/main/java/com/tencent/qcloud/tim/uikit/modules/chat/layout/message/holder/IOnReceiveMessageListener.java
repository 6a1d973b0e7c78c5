/*
 * A callback with no arguments; MineMessageLayout relays it from its adapter through
 * receiveNewMessage.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

public interface IOnReceiveMessageListener {
    void receiveNewMessage();
}
