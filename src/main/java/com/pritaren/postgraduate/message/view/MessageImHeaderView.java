/*
 * Header for the IM list, built by inflating a fixed layout into this vertical LinearLayout when
 * it is constructed. The chat and notice rows forward taps to a single HeaderItemActionListener.
 * Two badge TextViews show the unread counts through MessageBadgeHelper. The listener can be set
 * or replaced at any time, and taps before one is set are ignored.
 */
package com.pritaren.postgraduate.message.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.message.badge.MessageBadgeHelper;

/**
 * 用于im list 的头部
 */

public class MessageImHeaderView<S> extends LinearLayout {

    private TextView noticeCountView = null;
    private TextView chatCountView = null;
    private HeaderItemActionListener actionListener;

    public MessageImHeaderView(Context context) {
        super(context);
        initViews();
    }

    public MessageImHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        setOrientation(VERTICAL);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // attachToRoot is true, so the inflated children become direct children of this view,
        // which is why findViewById on this view works right after.
        inflater.inflate(R.layout.view_im_list_header, this, true);

        noticeCountView = (TextView) findViewById(R.id.tv_unread_count_notice);
        chatCountView = (TextView) findViewById(R.id.tv_unread_count_chat);

        LinearLayout chatLayout = (LinearLayout) findViewById(R.id.ll_chat);
        LinearLayout noticeLayout = (LinearLayout) findViewById(R.id.ll_notice);
        LinearLayout questionLayout = (LinearLayout) findViewById(R.id.ll_feedback);

        // The handlers read actionListener when a tap happens, not when they are set up, so a
        // listener assigned later still receives clicks.
        chatLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onChatClicked();
                }
            }
        });

        noticeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onNoticeClicked();
                }
            }
        });
    }

    public void setHeaderItemActionListener(HeaderItemActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * 设置【通知】未读数量
     *
     * @param unreadCount 未读数
     */
    public void setUnreadCountForNotice(int unreadCount) {
        // Drawing the count is left to MessageBadgeHelper; this view keeps no count of its own.
        MessageBadgeHelper.setBadgeCount(noticeCountView, unreadCount);
    }

    /**
     * 设置【聊天】未读数量
     *
     * @param unreadCount 未读数
     */
    public void setUnreadCountForChat(int unreadCount) {
        // Works like the notice setter, but on the chat row's badge.
        MessageBadgeHelper.setBadgeCount(chatCountView, unreadCount);
    }

    public void setUnreadCountForQuestion(int unreadCount) {
    }

    public interface HeaderItemActionListener {
        /**
         * 点击了"聊天"按钮
         */
        void onChatClicked();

        /**
         * 点击了"通知"按钮
         */
        void onNoticeClicked();
    }
}
