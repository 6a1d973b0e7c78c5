/*
 * Delivers live chat messages singly, withdrawn messages as the same type, and history as a list.
 */
package com.obdera.dlliveuikit.listener;

import com.obdera.dllivesdk.entry.DLChatMessage;

import java.util.ArrayList;

/**
 * desc : 直播间聊天消息
 */
public interface DLLiveStreamChatListener {

    void onChatMessage(DLChatMessage chatMessage);

    void onWithdrawChatMessage(DLChatMessage withdrawChatMessage);

    void onHistoryChatMessage(ArrayList<DLChatMessage> chatMessages);

}
