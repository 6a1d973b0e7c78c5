/*
 * A RecyclerView for chat messages that links a MessageListAdapter back to itself, so that rows
 * can read this layout's listeners and selection flag. On request, it builds a popup menu of
 * actions for one message. When a scroll comes to rest at the top, it asks the load-more handler
 * for older messages, and when its height shrinks it jumps to the last row. The appearance setters
 * write into the shared MessageLayoutUI properties, so they reach every message list but only rows
 * bound after the call.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListPopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.component.CustomLinearLayoutManager;
import com.tencent.qcloud.tim.uikit.component.action.PopActionClickListener;
import com.tencent.qcloud.tim.uikit.component.action.PopMenuAction;
import com.tencent.qcloud.tim.uikit.component.action.PopMenuAdapter;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/** The list of a chat's messages with their long-press menu. */
public class MessageLayout extends RecyclerView {
    /**
     * Kept here as well as in RecyclerView so that getAdapter can return the typed adapter;
     * setAdapter(MessageListAdapter) sets it.
     */
    protected MessageListAdapter mAdapter;
    /**
     * Rebuilt by initPopActions for each message shown, so it holds the last message's actions
     * until the next rebuild.
     */
    public List<PopMenuAction> mPopActions = new ArrayList<>();
    /**
     * Extra actions from addPopAction; they persist and are appended after the built-in actions in
     * every message's menu.
     */
    public List<PopMenuAction> mMorePopActions = new ArrayList<>();
    protected OnPopActionClickListener mOnPopActionClickListener;
    /**
     * Package-visible so that MessageListAdapter's rows can forward long presses and name taps to
     * it when the event happens.
     */
    OnItemClickListener mOnItemClickListener;
    IOnCustomMessageDrawListener mOnCustomMessageDrawListener;
    private OnLoadMoreHandler mLoadMoreHandler;
    /**
     * Read by the adapter at bind time to show or hide each row's check box.
     */
    private boolean showSelected;

    public interface OnItemClickListener {
        void onMessageLongClick(View view, int position, MessageInfo messageInfo);

        void onUserIconClick(View view, int position, MessageInfo messageInfo);
    }

    public interface OnPopActionClickListener {
        void onCopyClick(int position, MessageInfo msg);

        void onSendMessageClick(MessageInfo msg, boolean retry);

        void onDeleteMessageClick(int position, MessageInfo msg);

        void onRevokeMessageClick(int position, MessageInfo msg);
    }

    /** Asked for older messages when a scroll comes to rest at the top of the list. */
    public interface OnLoadMoreHandler {
        void loadMore();
    }

    public MessageLayout(Context context) {
        super(context);
        init();
    }

    public MessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MessageLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setLayoutManager(new CustomLinearLayoutManager(getContext()));
    }

    /**
     * Overloads rather than overrides RecyclerView.setAdapter, and takes only the message adapter.
     * The back-reference is set before postSetAdapter, so a subclass hook sees an adapter already
     * linked to this layout.
     */
    public void setAdapter(MessageListAdapter adapter) {
        super.setAdapter(adapter);
        mAdapter = adapter;
        adapter.setRecycleView(this);
        postSetAdapter(adapter);
    }

    /** Called once the adapter is set, for subclasses to hook their listeners into it. */
    public void postSetAdapter(MessageListAdapter adapter) {
    }

    @Override
    public MessageListAdapter getAdapter() {
        return mAdapter;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnCustomMessageDrawListener(IOnCustomMessageDrawListener listener) {
        mOnCustomMessageDrawListener = listener;
    }

    public void setPopActionClickListener(OnPopActionClickListener listener) {
        mOnPopActionClickListener = listener;
    }

    public void setLoadMoreMessageHandler(OnLoadMoreHandler handler) {
        mLoadMoreHandler = handler;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // canScrollVertically(-1) is false when the list cannot move further up, that is, when it
        // is at its top. This fires again on every rest at the top, so the handler gets repeated
        // calls if the user keeps pulling there.
        if (state == SCROLL_STATE_IDLE && mLoadMoreHandler != null && !canScrollVertically(-1)) {
            mLoadMoreHandler.loadMore();
        }
    }

    /**
     * Changes no rows by itself; only rows bound after this call show or hide their check boxes.
     */
    public void setShowSelected(boolean show) {
        showSelected = show;
    }

    public boolean isShowSelected() {
        return showSelected;
    }

    /**
     * Added actions are not removed here, and they appear in every message's menu after copy and
     * delete.
     */
    public void addPopAction(PopMenuAction action) {
        mMorePopActions.add(action);
    }

    /** Builds the menu actions of a message (copy, delete) into mPopActions. */
    public void initPopActions(final MessageInfo msg) {
        // Cleared first so that the previous message's actions do not pile up. A text message with
        // two extras gets copy, delete, extra1, extra2; any other type gets delete, extra1,
        // extra2.
        mPopActions.clear();
        if (msg.getMsgType() == MessageInfo.MSG_TYPE_TEXT) {
            PopMenuAction copy = new PopMenuAction();
            copy.setActionName(getContext().getString(com.tencent.qcloud.tim.uikit.R.string.copy_action));
            // The lambda reads the listener field when the action is tapped, not when the menu is
            // built, so whichever listener is current at that moment gets the call.
            copy.setActionClickListener((position, data) -> mOnPopActionClickListener.onCopyClick(position, (MessageInfo) data));
            mPopActions.add(copy);
        }
        PopMenuAction delete = new PopMenuAction();
        delete.setActionName(getContext().getString(com.tencent.qcloud.tim.uikit.R.string.delete));
        delete.setActionClickListener((position, data) -> mOnPopActionClickListener.onDeleteMessageClick(position, (MessageInfo) data));
        mPopActions.add(delete);
        mPopActions.addAll(mMorePopActions);
    }

    /** Shows the menu of a message next to its view. */
    public void showItemPopMenu(final int index, final MessageInfo messageInfo, View view) {
        initPopActions(messageInfo);
        if (mPopActions.isEmpty()) {
            return;
        }
        // Copied because the next initPopActions call clears mPopActions; the click handler
        // indexes into this copy, so an open menu keeps its own actions.
        final List<PopMenuAction> actions = new ArrayList<>(mPopActions);
        final ListPopupWindow popup = new ListPopupWindow(getContext());
        PopMenuAdapter adapter = new PopMenuAdapter();
        adapter.setDataSource(actions);
        popup.setAdapter(adapter);
        popup.setAnchorView(view);
        // 140 dp converted to pixels for the current screen density.
        popup.setWidth(ScreenUtil.getPxByDp(140));
        popup.setOnItemClickListener((parent, v, position, id) -> {
            PopActionClickListener l = actions.get(position).getActionClickListener();
            if (l != null) {
                // Passes the message index given to showItemPopMenu, not the popup row position,
                // which only chooses the action.
                l.onActionClick(index, messageInfo);
            }
            popup.dismiss();
        });
        popup.show();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // a bar that shows above or below (the class notice) takes its room from the list's end
        if (h < oldh) {
            // Only a shrink triggers the jump; a growing or unchanged height leaves the scroll
            // position alone.
            scrollToEnd();
        }
    }

    public void scrollToEnd() {
        // Does nothing when there is no adapter or no rows; with 5 messages it scrolls to position
        // 4, the last one.
        if (mAdapter != null && mAdapter.getItemCount() > 0) {
            scrollToPosition(mAdapter.getItemCount() - 1);
        }
    }

    public void setLeftBubble(Drawable bubble) {
        // Passing null for the other side leaves that side's stored bubble untouched, because
        // setBubbles ignores nulls.
        MessageLayoutUI.setBubbles(bubble, null);
    }

    public void setRightBubble(Drawable bubble) {
        MessageLayoutUI.setBubbles(null, bubble);
    }

    public void setLeftChatContentFontColor(int color) {
        // Each colour setter fills one slot and passes 0 for the rest; setColors treats 0 as
        // "keep", so only this slot changes.
        MessageLayoutUI.setColors(color, 0, 0, 0, 0, 0, 0);
    }

    public void setRightChatContentFontColor(int color) {
        MessageLayoutUI.setColors(0, color, 0, 0, 0, 0, 0);
    }

    public void setNameFontColor(int color) {
        MessageLayoutUI.setColors(0, 0, color, 0, 0, 0, 0);
    }

    public void setChatTimeFontColor(int color) {
        MessageLayoutUI.setColors(0, 0, 0, color, 0, 0, 0);
    }

    public void setTipsMessageFontColor(int color) {
        MessageLayoutUI.setColors(0, 0, 0, 0, color, 0, 0);
    }

    public void setMessageLinkLeftColor(int color) {
        MessageLayoutUI.setColors(0, 0, 0, 0, 0, color, 0);
    }

    public void setMessageLinkRightColor(int color) {
        MessageLayoutUI.setColors(0, 0, 0, 0, 0, 0, color);
    }
}
