/*
 * A SwipeRecyclerView that keeps a typed reference to its ConversationListAdapter. It exposes row
 * styling and click handling by writing straight into that adapter's fields.
 */
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.qcloud.tim.uikit.component.CustomLinearLayoutManager;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/** The swipeable list of conversations. */
public class ConversationListLayout extends SwipeRecyclerView {
    private ConversationListAdapter mAdapter;

    public interface OnItemClickListener {
        void onItemClick(View view, int position, ConversationInfo messageInfo);
    }

    public ConversationListLayout(Context context) {
        super(context);
        init(context);
    }

    public ConversationListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setLayoutManager(new CustomLinearLayoutManager(context));
    }

    /**
     * Overloads rather than overrides RecyclerView.setAdapter, keeping the typed adapter so
     * getAdapter can return it without a cast. Every setter below needs this to have run first, or
     * mAdapter is still null.
     */
    public void setAdapter(ConversationListAdapter adapter) {
        mAdapter = adapter;
        super.setAdapter(adapter);
    }

    @Override
    public ConversationListAdapter getAdapter() {
        return mAdapter;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mAdapter.onItemClickListener = listener;
    }

    public void setItemTopTextSize(int size) {
        // These fields change without notifying the adapter, so rows already on screen keep their
        // old look until they are bound again.
        mAdapter.topTextSize = size;
    }

    public void setItemBottomTextSize(int size) {
        mAdapter.bottomTextSize = size;
    }

    public void setItemDateTextSize(int size) {
        mAdapter.dateTextSize = size;
    }

    public void setItemAvatarRadius(int radius) {
        mAdapter.avatarRadius = radius;
    }

    public void disableItemUnreadDot(boolean disable) {
        mAdapter.hideUnreadDot = disable;
    }
}
