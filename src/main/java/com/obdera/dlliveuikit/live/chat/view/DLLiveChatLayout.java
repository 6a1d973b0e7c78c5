/*
 * Builds in code a RecyclerView with a vertical LinearLayoutManager and a LiveChatItemAdapter, and
 * makes it fill the whole frame. List changes go to the adapter, and after a full replace or an
 * append the view scrolls to the last item.
 */
package com.obdera.dlliveuikit.live.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdera.dlliveuikit.live.chat.adapter.LiveChatItemAdapter;
import com.obdera.dllivesdk.entry.DLChatMessage;

import java.util.ArrayList;

/**
 * The live room's chat list: the messages in a list that follows the newest one.
 */
public class DLLiveChatLayout extends FrameLayout {
    private final RecyclerView recyclerView;
    private final LiveChatItemAdapter adapter;

    public DLLiveChatLayout(Context context) {
        this(context, null);
    }

    public DLLiveChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new LiveChatItemAdapter(context);
        recyclerView.setAdapter(adapter);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Shows this whole list. */
    public void notifyChatList(ArrayList<DLChatMessage> list) {
        adapter.setDatas(list);
        scrollToEnd();
    }

    /** Appends new messages. */
    public void notifyNewMsgChatList(ArrayList<DLChatMessage> list) {
        // The adapter adds the list, and the scroll afterwards keeps the newest message in view.
        adapter.addChatMsg(list);
        scrollToEnd();
    }

    public void deleteLocalMessage(String chatId) {
        // Unlike the two methods above, a removal does not scroll.
        adapter.deleteMessage(chatId);
    }

    public int getMessageCount() {
        return adapter.getItemCount();
    }

    /**
     * With 5 items this scrolls to position 4; with none it does nothing, as there is no last
     * position.
     */
    private void scrollToEnd() {
        int count = adapter.getItemCount();
        if (count > 0) {
            recyclerView.scrollToPosition(count - 1);
        }
    }
}
