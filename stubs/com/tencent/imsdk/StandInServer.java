/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk 5.1.62, v1 TIM* and v2 V2TIM* APIs), which runs only on
 * Android's native libraries. This class is the in-process "IM server" both API generations read and write:
 * users, friends, groups with their members and custom data, conversations, messages and drafts are kept in
 * memory, so what one user sends another user reads after logging in. Callbacks are posted to the main thread,
 * as the SDK gives them. Users, friends and groups are set up by the app's backend (here: by a test) through the
 * add* methods; another user's client sends through V2TIMMessageManager.sendMessageAs, and a message for the
 * logged-in user reaches its message listeners.
 */
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;

import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class StandInServer {

    public static final class User {
        public final String id;
        public String nickName;
        public String faceUrl;

        User(String id) {
            this.id = id;
        }
    }

    public static final class Member {
        public final String userId;
        public String nameCard;
        public int role = V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER;
        public long muteUntil;
        public int recvOpt;
        public long joinTime = System.currentTimeMillis() / 1000;
        public final Map<String, byte[]> customInfo = new HashMap<>();

        Member(String userId) {
            this.userId = userId;
        }
    }

    public static final class Group {
        public final String id;
        public String name;
        public String type = "Work";
        public String faceUrl;
        public String notification;
        public String introduction;
        public String owner;
        public long createTime = System.currentTimeMillis() / 1000;
        public final Map<String, byte[]> custom = new HashMap<>();
        public final LinkedHashMap<String, Member> members = new LinkedHashMap<>();

        Group(String id) {
            this.id = id;
        }
    }

    private static final StandInServer INSTANCE = new StandInServer();

    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, Group> groups = new LinkedHashMap<>();
    private final Map<String, Set<String>> friends = new HashMap<>();
    private final Map<String, Set<String>> blackLists = new HashMap<>();
    /** messages per thread: "group_" + groupID, or "c2c_" + the two user ids in order */
    private final Map<String, List<V2TIMMessage>> threads = new LinkedHashMap<>();
    /** per user: conversation id -> draft, and conversation id -> time of the last read message */
    private final Map<String, Map<String, String>> drafts = new HashMap<>();
    private final Map<String, Map<String, Long>> readTimes = new HashMap<>();
    private final Map<String, Map<String, Long>> hidden = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private String loginUser = "";
    private long seq;

    public static StandInServer get() {
        return INSTANCE;
    }

    /** Posts a callback to the main thread, as the SDK delivers them. */
    public void post(Runnable r) {
        main.post(r);
    }

    public synchronized User addUser(String id, String nickName, String faceUrl) {
        User u = user(id);
        u.nickName = nickName;
        u.faceUrl = faceUrl;
        return u;
    }

    public synchronized User user(String id) {
        User u = users.get(id);
        if (u == null) {
            u = new User(id);
            users.put(id, u);
        }
        return u;
    }

    public synchronized Group addGroup(String id, String name) {
        Group g = groups.get(id);
        if (g == null) {
            g = new Group(id);
            groups.put(id, g);
        }
        g.name = name;
        return g;
    }

    public synchronized Member addMember(String groupId, String userId) {
        Group g = groups.get(groupId);
        if (g == null) {
            g = addGroup(groupId, groupId);
        }
        user(userId);
        Member m = g.members.get(userId);
        if (m == null) {
            m = new Member(userId);
            g.members.put(userId, m);
        }
        return m;
    }

    public synchronized void removeMember(String groupId, String userId) {
        Group g = groups.get(groupId);
        if (g != null) {
            g.members.remove(userId);
        }
    }

    /** Makes two users friends of each other. */
    public synchronized void addFriends(String a, String b) {
        user(a);
        user(b);
        friendsOf(a).add(b);
        friendsOf(b).add(a);
    }

    public synchronized Set<String> friendsOf(String user) {
        Set<String> s = friends.get(user);
        if (s == null) {
            s = new LinkedHashSet<>();
            friends.put(user, s);
        }
        return s;
    }

    public synchronized Set<String> blackListOf(String user) {
        Set<String> s = blackLists.get(user);
        if (s == null) {
            s = new LinkedHashSet<>();
            blackLists.put(user, s);
        }
        return s;
    }

    public synchronized String getLoginUser() {
        return loginUser;
    }

    public synchronized void setLoginUser(String user) {
        loginUser = user == null ? "" : user;
        if (!loginUser.isEmpty()) {
            user(loginUser);
        }
    }

    public synchronized boolean isLoggedIn() {
        return !loginUser.isEmpty();
    }

    public synchronized List<Group> joinedGroups(String user) {
        List<Group> out = new ArrayList<>();
        for (Group g : groups.values()) {
            if (g.members.containsKey(user)) {
                out.add(g);
            }
        }
        return out;
    }

    public synchronized Member member(String groupId, String userId) {
        Group g = groups.get(groupId);
        return g == null ? null : g.members.get(userId);
    }

    public static String c2cThread(String a, String b) {
        return a.compareTo(b) < 0 ? "c2c_" + a + "|" + b : "c2c_" + b + "|" + a;
    }

    public synchronized List<V2TIMMessage> thread(String key) {
        List<V2TIMMessage> l = threads.get(key);
        if (l == null) {
            l = new ArrayList<>();
            threads.put(key, l);
        }
        return l;
    }

    public synchronized Map<String, List<V2TIMMessage>> threads() {
        return new LinkedHashMap<>(threads);
    }

    public synchronized long nextSeq() {
        return ++seq;
    }

    public synchronized String getDraft(String user, String conversationId) {
        Map<String, String> m = drafts.get(user);
        return m == null ? null : m.get(conversationId);
    }

    public synchronized void setDraft(String user, String conversationId, String draft) {
        Map<String, String> m = drafts.get(user);
        if (m == null) {
            m = new HashMap<>();
            drafts.put(user, m);
        }
        if (draft == null || draft.isEmpty()) {
            m.remove(conversationId);
        } else {
            m.put(conversationId, draft);
        }
    }

    public synchronized long getReadSeq(String user, String conversationId) {
        Map<String, Long> m = readTimes.get(user);
        Long l = m == null ? null : m.get(conversationId);
        return l == null ? 0 : l;
    }

    public synchronized void markRead(String user, String conversationId) {
        Map<String, Long> m = readTimes.get(user);
        if (m == null) {
            m = new HashMap<>();
            readTimes.put(user, m);
        }
        m.put(conversationId, seq);
    }

    /** A deleted conversation stays out of the list until a newer message comes. */
    public synchronized void hide(String user, String conversationId) {
        Map<String, Long> m = hidden.get(user);
        if (m == null) {
            m = new HashMap<>();
            hidden.put(user, m);
        }
        m.put(conversationId, seq);
    }

    public synchronized long getHiddenSeq(String user, String conversationId) {
        Map<String, Long> m = hidden.get(user);
        Long l = m == null ? null : m.get(conversationId);
        return l == null ? 0 : l;
    }

    /** Forgets everything (a fresh server). */
    public synchronized void reset() {
        users.clear();
        groups.clear();
        friends.clear();
        blackLists.clear();
        threads.clear();
        drafts.clear();
        readTimes.clear();
        hidden.clear();
        loginUser = "";
    }
}
