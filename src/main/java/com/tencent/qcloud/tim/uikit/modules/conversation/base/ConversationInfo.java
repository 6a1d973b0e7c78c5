/*
 * A plain bean of one conversation's fields, with a getter and setter for each and no other logic.
 * ConversationListAdapter reads the title, the unread count and the last message's extra to draw a
 * row. Since equals is not overridden, the adapter can remove a row only by passing the same
 * instance.
 */
package com.tencent.qcloud.tim.uikit.modules.conversation.base;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/** One row of the conversation list. */
public class ConversationInfo {
    private String id;
    private String conversationId;
    private String title;
    private String iconUrl;
    private boolean group;
    /**
     * Only positive values make the adapter show a count.
     */
    private int unRead;
    private long lastMessageTime;
    /**
     * May be null, in which case the adapter shows an empty preview; otherwise the preview is
     * getExtra().toString().
     */
    private MessageInfo lastMessage;
    private boolean disturb;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public boolean isGroup() {
        return group;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    public int getUnRead() {
        return unRead;
    }

    public void setUnRead(int unRead) {
        this.unRead = unRead;
    }

    public long getLastMessageTime() {
        return lastMessageTime;
    }

    public void setLastMessageTime(long lastMessageTime) {
        this.lastMessageTime = lastMessageTime;
    }

    public MessageInfo getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(MessageInfo lastMessage) {
        this.lastMessage = lastMessage;
    }

    public boolean isDisturb() {
        return disturb;
    }

    public void setDisturb(boolean disturb) {
        this.disturb = disturb;
    }
}
