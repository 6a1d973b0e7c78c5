/*
 * Shows one contact's display name and ID above a chat button and a delete button, all built in
 * code. A host passes the contact through initData and registers an OnButtonClickListener. The
 * chat button hands the stored contact straight to that listener. The delete button first removes
 * the friend on the IM server and reports only the ID once that call succeeds. Neither button does
 * anything until initData has stored a contact.
 */
package com.tencent.qcloud.tim.uikit.modules.contact;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMFriendshipManager;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.Collections;
import java.util.List;

/** A friend's profile with "send message" and "delete friend". */
public class FriendProfileLayout extends LinearLayout {
    private TextView mNameView;
    private TextView mIdView;
    private Button mChatButton;
    private Button mDeleteButton;
    /**
     * Null until initData receives a ContactItemBean; both click handlers check it, so clicks
     * before then are ignored.
     */
    private ContactItemBean mContact;
    private OnButtonClickListener mListener;

    public interface OnButtonClickListener {
        void onStartConversationClick(ContactItemBean info);

        void onDeleteFriendClick(String id);
    }

    public FriendProfileLayout(Context context) {
        super(context);
        init(context);
    }

    public FriendProfileLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        mNameView = new TextView(context);
        mIdView = new TextView(context);
        mChatButton = new Button(context);
        mChatButton.setText(R.string.profile_msg);
        mDeleteButton = new Button(context);
        mDeleteButton.setText(R.string.profile_delete);
        addView(mNameView);
        addView(mIdView);
        addView(mChatButton);
        addView(mDeleteButton);
        mChatButton.setOnClickListener(v -> {
            if (mListener != null && mContact != null) {
                mListener.onStartConversationClick(mContact);
            }
        });
        mDeleteButton.setOnClickListener(v -> deleteFriend());
    }

    public void initData(Object data) {
        // Any other argument, including null, leaves the previously shown contact and its text as
        // they were.
        if (!(data instanceof ContactItemBean)) {
            return;
        }
        mContact = (ContactItemBean) data;
        // Name fallback: a non-empty remark wins, else a non-null nickname, else the ID. For
        // remark "" and nickname null the name line repeats the ID, while an empty but non-null
        // nickname shows an empty name.
        String name = mContact.getRemark() != null && !mContact.getRemark().isEmpty() ? mContact.getRemark()
                : mContact.getNickname() != null ? mContact.getNickname() : mContact.getId();
        mNameView.setText(name);
        mIdView.setText(mContact.getId());
    }

    private void deleteFriend() {
        if (mContact == null) {
            return;
        }
        // Deletes in both directions (V2TIM_FRIEND_TYPE_BOTH), not from this user's list alone. A
        // failure only shows the SDK's description as a short toast and leaves the listener
        // uncalled.
        V2TIMManager.getFriendshipManager().deleteFromFriendList(Collections.singletonList(mContact.getId()),
                V2TIMFriendshipManager.V2TIM_FRIEND_TYPE_BOTH, new V2TIMValueCallback<List<V2TIMFriendOperationResult>>() {
                    @Override
                    public void onError(int code, String desc) {
                        ToastUtil.toastShortMessage(desc);
                    }

                    @Override
                    public void onSuccess(List<V2TIMFriendOperationResult> results) {
                        // The listener hears of the deletion only here, after the server call has
                        // succeeded, and receives the contact's ID rather than the bean.
                        if (mListener != null) {
                            mListener.onDeleteFriendClick(mContact.getId());
                        }
                    }
                });
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        mListener = listener;
    }
}
