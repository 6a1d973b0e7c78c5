/* Stand-in for the Tencent IM SDK (com.tencent.imsdk v2 API); see com.tencent.imsdk.StandInServer. */
package com.tencent.imsdk.v2;

import com.tencent.imsdk.StandInServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class V2TIMConversationManager {
    static final V2TIMConversationManager INSTANCE = new V2TIMConversationManager();
    private V2TIMConversationListener listener;

    public void setConversationListener(V2TIMConversationListener listener) {
        this.listener = listener;
    }

    void changed(String conversationID) {
        V2TIMConversationListener l = listener;
        if (l != null) {
            V2TIMConversation c = build(conversationID);
            if (c != null) {
                StandInServer.get().post(() -> l.onConversationChanged(Collections.singletonList(c)));
            }
        }
    }

    /** The conversation as the logged-in user sees it, or null for an unknown id. */
    static V2TIMConversation build(String conversationID) {
        StandInServer s = StandInServer.get();
        String me = s.getLoginUser();
        V2TIMConversation c = new V2TIMConversation();
        c.conversationID = conversationID;
        List<V2TIMMessage> thread;
        if (conversationID.startsWith("group_")) {
            String gid = conversationID.substring(6);
            StandInServer.Group g = s.groups.get(gid);
            if (g == null) {
                return null;
            }
            c.type = V2TIMConversation.V2TIM_GROUP;
            c.groupID = gid;
            c.showName = g.name;
            c.faceUrl = g.faceUrl;
            c.groupType = g.type;
            StandInServer.Member m = g.members.get(me);
            c.recvOpt = m == null ? 0 : m.recvOpt;
            thread = s.thread(conversationID);
        } else if (conversationID.startsWith("c2c_")) {
            String uid = conversationID.substring(4);
            StandInServer.User u = s.users.get(uid);
            c.type = V2TIMConversation.V2TIM_C2C;
            c.userID = uid;
            c.showName = u == null || u.nickName == null ? uid : u.nickName;
            c.faceUrl = u == null ? null : u.faceUrl;
            thread = s.thread(StandInServer.c2cThread(me, uid));
        } else {
            return null;
        }
        long read = s.getReadSeq(me, conversationID);
        for (V2TIMMessage msg : thread) {
            if (msg.seq > read && !me.equals(msg.sender)) {
                c.unreadCount++;
                if (c.type == V2TIMConversation.V2TIM_GROUP) {
                    boolean atMe = msg.groupAtUserList.contains(me);
                    boolean atAll = msg.groupAtUserList.contains(V2TIMGroupAtInfo.AT_ALL_TAG);
                    if (atMe || atAll) {
                        V2TIMGroupAtInfo at = new V2TIMGroupAtInfo();
                        at.seq = msg.seq;
                        at.atType = atMe && atAll ? V2TIMGroupAtInfo.TIM_AT_ALL_AT_ME
                                : atMe ? V2TIMGroupAtInfo.TIM_AT_ME : V2TIMGroupAtInfo.TIM_AT_ALL;
                        c.groupAtInfoList.add(at);
                    }
                }
            }
        }
        c.lastMessage = thread.isEmpty() ? null : thread.get(thread.size() - 1);
        c.draftText = s.getDraft(me, conversationID);
        return c;
    }

    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        StandInServer s = StandInServer.get();
        if (!s.isLoggedIn()) {
            V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        String me = s.getLoginUser();
        List<V2TIMConversation> all = new ArrayList<>();
        for (Map.Entry<String, List<V2TIMMessage>> e : s.threads().entrySet()) {
            String key = e.getKey();
            if (e.getValue().isEmpty()) {
                continue;
            }
            String id = null;
            if (key.startsWith("group_")) {
                if (s.member(key.substring(6), me) != null) {
                    id = key;
                }
            } else {
                String[] two = key.substring(4).split("\\|", 2);
                if (two[0].equals(me)) {
                    id = "c2c_" + two[1];
                } else if (two.length > 1 && two[1].equals(me)) {
                    id = "c2c_" + two[0];
                }
            }
            V2TIMConversation c = id == null ? null : build(id);
            if (c != null && c.lastMessage != null && c.lastMessage.seq > s.getHiddenSeq(me, id)) {
                all.add(c);
            }
        }
        Collections.sort(all, (a, b) -> Long.compare(b.lastMessage.seq, a.lastMessage.seq));
        int from = (int) Math.min(nextSeq, all.size());
        int to = (int) Math.min(all.size(), (long) from + count);
        V2TIMManager.value(callback, new V2TIMConversationResult(to, to >= all.size(),
                new ArrayList<>(all.subList(from, to))));
    }

    public void getConversation(String conversationID, V2TIMValueCallback<V2TIMConversation> callback) {
        if (!StandInServer.get().isLoggedIn()) {
            V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        V2TIMConversation c = conversationID == null ? null : build(conversationID);
        if (c == null) {
            V2TIMManager.fail(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "invalid conversation");
        } else {
            V2TIMManager.value(callback, c);
        }
    }

    public void setConversationDraft(String conversationID, String draftText, V2TIMCallback callback) {
        StandInServer s = StandInServer.get();
        if (!s.isLoggedIn()) {
            V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        s.setDraft(s.getLoginUser(), conversationID, draftText);
        V2TIMManager.ok(callback);
    }

    /**
     * Unlike the SDK, which fails calls made before login with a not-logged-in error, this stub
     * does not check login and hides the conversation for whatever getLoginUser returns.
     */
    public void deleteConversation(String conversationID, V2TIMCallback callback) {
        StandInServer s = StandInServer.get();
        s.hide(s.getLoginUser(), conversationID);
        V2TIMManager.ok(callback);
    }
}
