/*
 * Stacks a title bar over a swipeable conversation list and fills the list from the conversation
 * manager. initDefault wires a fresh adapter and tells the caller that loading has begun. On the
 * manager's callback it pushes the loaded conversations into the adapter before passing them on.
 * deleteConversation drops the row from the adapter, then asks the manager to delete the
 * conversation.
 */
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.List;

/** The conversation screen: a title bar over the conversation list. */
public class ConversationLayout extends LinearLayout {
    private TitleBarLayout mTitleBar;
    private ConversationListLayout mConversationList;

    public interface DefaultConversationListener {
        void onStart();

        void onSuccess(List<ConversationInfo> datas);

        void onError(String errorMsg);
    }

    public ConversationLayout(Context context) {
        super(context);
        init(context);
    }

    public ConversationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        mTitleBar = new TitleBarLayout(context);
        addView(mTitleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mConversationList = new ConversationListLayout(context);
        // Height 0 with weight 1 makes the list take all the space left below the wrap-content
        // title bar.
        addView(mConversationList, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    /** Sets the list's adapter (after the host has given the list its swipe menu) and loads the conversations. */
    public void initDefault(final DefaultConversationListener listener) {
        // The adapter must be set before loading, since onSuccess reaches it through getAdapter().
        // listener must be non-null, because onStart is called on it directly.
        mConversationList.setAdapter(new ConversationListAdapter());
        listener.onStart();
        ConversationManagerKit.getInstance().loadConversation(new IUIKitCallBack() {
            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(Object data) {
                // Unchecked cast: the manager's data is treated as a list of ConversationInfo, so
                // a wrong element type fails only where an element is later read.
                List<ConversationInfo> infos = (List<ConversationInfo>) data;
                mConversationList.getAdapter().setDataProvider(infos);
                listener.onSuccess(infos);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                listener.onError(errMsg);
            }
        });
    }

    public TitleBarLayout getTitleBar() {
        return mTitleBar;
    }

    public ConversationListLayout getConversationList() {
        return mConversationList;
    }

    public void deleteConversation(int position, ConversationInfo info) {
        if (info == null) {
            return;
        }
        // The row disappears at once; the server deletion follows with a null callback, so its
        // outcome is not reported here.
        mConversationList.getAdapter().removeItem(info);
        ConversationManagerKit.getInstance().deleteConversation(info, null);
    }
}
