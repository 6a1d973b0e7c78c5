package com.tencent.qcloud.tim.uikit.modules.conversation;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Loads the conversation list and counts the unread messages for the watchers. */
public class ConversationManagerKit {
    private static final ConversationManagerKit INSTANCE = new ConversationManagerKit();
    private final List<MessageUnreadWatcher> unreadWatchers = new ArrayList<>();
    private final Set<String> disturbIds = new HashSet<>();
    private final List<ConversationInfo> conversations = new ArrayList<>();
    private int unreadTotal;

    public interface MessageUnreadWatcher {
        void updateUnread(int count);
    }

    private ConversationManagerKit() {
        V2TIMManager.getConversationManager().setConversationListener(new V2TIMConversationListener() {
            @Override
            public void onConversationChanged(List<V2TIMConversation> conversationList) {
                loadConversation(null);
            }
        });
    }

    public static ConversationManagerKit getInstance() {
        return INSTANCE;
    }

    public void loadConversation(final IUIKitCallBack callBack) {
        V2TIMManager.getConversationManager().getConversationList(0, 100, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onError(int code, String desc) {
                if (callBack != null) {
                    callBack.onError("ConversationManagerKit", code, desc);
                }
            }

            @Override
            public void onSuccess(V2TIMConversationResult result) {
                List<ConversationInfo> infos = new ArrayList<>();
                int unread = 0;
                for (V2TIMConversation c : result.getConversationList()) {
                    ConversationInfo info = convert(c);
                    infos.add(info);
                    if (!info.isDisturb()) {
                        unread += info.getUnRead();
                    }
                }
                conversations.clear();
                conversations.addAll(infos);
                unreadTotal = unread;
                for (MessageUnreadWatcher w : new ArrayList<>(unreadWatchers)) {
                    w.updateUnread(unreadTotal);
                }
                if (callBack != null) {
                    callBack.onSuccess(infos);
                }
            }
        });
    }

    private ConversationInfo convert(V2TIMConversation c) {
        ConversationInfo info = new ConversationInfo();
        boolean group = c.getType() == V2TIMConversation.V2TIM_GROUP;
        info.setGroup(group);
        info.setId(group ? c.getGroupID() : c.getUserID());
        info.setConversationId(c.getConversationID());
        info.setTitle(c.getShowName());
        info.setIconUrl(c.getFaceUrl());
        info.setUnRead(c.getUnreadCount());
        info.setDisturb(disturbIds.contains(info.getId())
                || (group && c.getRecvOpt() == V2TIMGroupInfo.V2TIM_GROUP_RECEIVE_NOT_NOTIFY_MESSAGE));
        info.setLastMessage(MessageInfoUtil.convertTIMMessage2MessageInfo(c.getLastMessage()));
        info.setLastMessageTime(c.getLastMessage() == null ? 0 : c.getLastMessage().getTimestamp());
        return info;
    }

    /** Marks a conversation do-not-disturb (its unread messages stop counting) or not. */
    public void updateConversation(String id, boolean disturb) {
        if (disturb) {
            disturbIds.add(id);
        } else {
            disturbIds.remove(id);
        }
        loadConversation(null);
    }

    public void deleteConversation(ConversationInfo info, V2TIMCallback callback) {
        conversations.remove(info);
        V2TIMManager.getConversationManager().deleteConversation(info.getConversationId(), callback);
    }

    /** The avatar of a group conversation ("group_" + id) in the list, or "". */
    public String getGroupConversationAvatar(String conversationId) {
        for (ConversationInfo info : conversations) {
            if (conversationId.equals(info.getConversationId()) && info.getIconUrl() != null) {
                return info.getIconUrl();
            }
        }
        return "";
    }

    public void addUnreadWatcher(MessageUnreadWatcher watcher) {
        if (!unreadWatchers.contains(watcher)) {
            unreadWatchers.add(watcher);
            watcher.updateUnread(unreadTotal);
        }
    }

    public void removeUnreadWatcher(MessageUnreadWatcher watcher) {
        unreadWatchers.remove(watcher);
    }
}
