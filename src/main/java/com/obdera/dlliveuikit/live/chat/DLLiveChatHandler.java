/*
 * Buffers live chat messages from the SDK listener and passes them to DLLiveChatLayout in timed
 * batches on the main thread. The constructor registers the listener with DLLiveCoreHandler and
 * starts a one-second loop. On each tick, a MSG_UPDATE_DANMU message runs updateChatList, which
 * hands the layout up to CHAT_MESSAGE_END messages it has not shown yet and schedules the next
 * tick. Incoming messages are posted to the main looper before they are added to nowChatList, so
 * additions happen on the same thread as the timed reads. History is forwarded to the layout once,
 * and withdrawn messages are deleted from the layout by chat id.
 */
package com.obdera.dlliveuikit.live.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.obdera.dlconfig.util.ListUtil;
import com.obdera.dllivesdk.entry.DLChatMessage;
import com.obdera.dllivesdk.util.WeakHandler;
import com.obdera.dlliveuikit.DLLiveCoreHandler;
import com.obdera.dlliveuikit.listener.DLLiveStreamChatListener;
import com.obdera.dlliveuikit.live.chat.view.DLLiveChatLayout;

import java.util.ArrayList;

/**
 * Description : 直播聊天消息的handler
 */
public class DLLiveChatHandler {
    private Context context;
    private WeakHandler handler;
    private DLLiveChatLayout livePlusChatLayout;


    private static final int MSG_UPDATE_DANMU = 100;
    private static final String MSG = "msg";


    /**
     * Every received message in arrival order; this class never removes entries, and the window
     * indices below record how far it has been shown.
     */
    private ArrayList<DLChatMessage> nowChatList = new ArrayList<>();
    /**
     * Per-tick batch; the layout receives this same list instance, and it is cleared right after
     * notifyNewMsgChatList returns.
     */
    private ArrayList<DLChatMessage> showChatList = new ArrayList<>();
    private boolean hasLoadedHistoryChat;
    /**
     * chatStartIndex and chatEndIndex bound the half-open window of nowChatList to show next; both
     * advance by the number shown, so the width stays CHAT_MESSAGE_END.
     */
    private int chatStartIndex = 0;
    private int chatEndIndex = DLChatConstants.CHAT_MESSAGE_END;


    public DLLiveChatHandler(Context context, DLLiveChatLayout livePlusChatLayout) {
        this.context = context;
        this.livePlusChatLayout = livePlusChatLayout;
        // The main looper is used so that layout calls and list changes run on the UI thread.
        handler = new WeakHandler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                handleCustomMessage(msg);
                return false;
            }
        });
        DLLiveCoreHandler.getInstance().setLiveStreamChatListener(dlLiveStreamChatListener);

        // Starts the self-rescheduling refresh loop; each updateChatList run queues the next tick.
        handler.sendEmptyMessageDelayed(MSG_UPDATE_DANMU, 1000);
    }


    private DLLiveStreamChatListener dlLiveStreamChatListener = new DLLiveStreamChatListener() {
        @Override
        public void onHistoryChatMessage(final ArrayList<DLChatMessage> datas) {
            // History is accepted only once; an empty delivery does not set the flag, so a later
            // non-empty one is still shown.
            if(hasLoadedHistoryChat){
                return;
            }
            if(ListUtil.isEmpty(datas)){
                return;
            }
            hasLoadedHistoryChat = true;
            // Posted because the layout may only be touched on the UI thread, and this callback
            // may arrive on another thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (livePlusChatLayout != null) {
                        livePlusChatLayout.notifyChatList(datas);
                    }
                }
            });
        }

        @Override
        public void onChatMessage(final DLChatMessage chatMessage) {
            // Appending on the main looper keeps it from racing the timed updateChatList pass that
            // reads the same list.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (chatMessage != null) {
                        nowChatList.add(chatMessage);
                    }

                }
            });
        }

        @Override
        public void onWithdrawChatMessage(final DLChatMessage chatMessage) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (chatMessage != null) {
                        String chatId = chatMessage.getChatId();
                        livePlusChatLayout.deleteLocalMessage(chatId);
                    }
                }
            });
        }
    };

    private void handleCustomMessage(Message msg) {
        switch (msg.what) {
            case MSG_UPDATE_DANMU:
                updateChatList();
                break;
        }
    }


    /**
     * Copies the messages at indices chatStartIndex to chatEndIndex-1 into showChatList and moves
     * the window on by the number copied. Example: with 45 messages queued, the 0-30 window takes
     * 30 and becomes 30-60; the next tick takes 15 and becomes 45-75; if nothing new arrives,
     * later ticks copy nothing. It reschedules itself one second later even when nothing was
     * queued.
     */
    public void updateChatList() {
        if (!ListUtil.isEmpty(nowChatList)) {
            int index = 0;
            for (int i = 0; i < nowChatList.size(); i++) {

                if (i >= chatStartIndex && i < chatEndIndex) {
                    DLChatMessage model = nowChatList.get(i);
                    showChatList.add(model);
                    index++;
                }

            }
            // Moving both ends by the copied count keeps the window width fixed and starts the
            // next pass just after the last shown message.
            chatStartIndex += index;
            chatEndIndex += index;
            if(showChatList.size()>0){
                if (livePlusChatLayout != null) {
                    livePlusChatLayout.notifyNewMsgChatList(showChatList);
                }

                // Cleared after notifying so that the next tick starts from an empty batch.
                showChatList.clear();
            }

        }
        //一秒刷新一次
        handler.sendEmptyMessageDelayed(MSG_UPDATE_DANMU, 1000);
    }


}
