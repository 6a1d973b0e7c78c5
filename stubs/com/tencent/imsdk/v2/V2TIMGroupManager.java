/* Stand-in for the Tencent IM SDK (com.tencent.imsdk v2 API); see com.tencent.imsdk.StandInServer. */
package com.tencent.imsdk.v2;

import com.tencent.imsdk.StandInServer;

import java.util.ArrayList;
import java.util.List;

public class V2TIMGroupManager {
    static final V2TIMGroupManager INSTANCE = new V2TIMGroupManager();
    /** members a page of getGroupMemberList returns */
    static final int PAGE = 100;

    static V2TIMGroupInfo info(StandInServer.Group g, String user) {
        V2TIMGroupInfo i = new V2TIMGroupInfo();
        i.groupID = g.id;
        i.groupType = g.type;
        i.groupName = g.name;
        i.notification = g.notification;
        i.introduction = g.introduction;
        i.faceUrl = g.faceUrl;
        i.owner = g.owner;
        i.createTime = g.createTime;
        i.customInfo.putAll(g.custom);
        i.memberCount = g.members.size();
        StandInServer.Member m = g.members.get(user);
        if (m != null) {
            i.role = m.role;
            i.recvOpt = m.recvOpt;
        }
        return i;
    }

    static V2TIMGroupMemberFullInfo member(String groupID, StandInServer.Member m) {
        V2TIMGroupMemberFullInfo f = V2TIMGroupMemberInfo.fill(new V2TIMGroupMemberFullInfo(), groupID, m.userId);
        f.role = m.role;
        f.muteUntil = m.muteUntil;
        f.joinTime = m.joinTime;
        f.customInfo.putAll(m.customInfo);
        return f;
    }

    public void getJoinedGroupList(V2TIMValueCallback<List<V2TIMGroupInfo>> callback) {
        StandInServer s = StandInServer.get();
        if (!s.isLoggedIn()) {
            V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMGroupInfo> out = new ArrayList<>();
        for (StandInServer.Group g : s.joinedGroups(s.getLoginUser())) {
            out.add(info(g, s.getLoginUser()));
        }
        V2TIMManager.value(callback, out);
    }

    /**
     * This stub has no login check here, unlike the SDK, which fails calls made before login with
     * a not-logged-in error.
     */
    public void getGroupsInfo(List<String> groupIDList, V2TIMValueCallback<List<V2TIMGroupInfoResult>> callback) {
        StandInServer s = StandInServer.get();
        List<V2TIMGroupInfoResult> out = new ArrayList<>();
        for (String id : groupIDList) {
            V2TIMGroupInfoResult r = new V2TIMGroupInfoResult();
            StandInServer.Group g = s.groups.get(id);
            if (g == null) {
                r.resultCode = 10010;
                r.resultMessage = "group not found";
            } else {
                r.groupInfo = info(g, s.getLoginUser());
            }
            out.add(r);
        }
        V2TIMManager.value(callback, out);
    }

    public void setReceiveMessageOpt(String groupID, int opt, V2TIMCallback callback) {
        StandInServer s = StandInServer.get();
        StandInServer.Member m = s.member(groupID, s.getLoginUser());
        if (m == null) {
            V2TIMManager.fail(callback, 10007, "not a member");
            return;
        }
        m.recvOpt = opt;
        V2TIMManager.ok(callback);
    }

    /**
     * This stub has no login check here, unlike the SDK, which fails calls made before login with
     * a not-logged-in error.
     */
    public void getGroupMemberList(String groupID, int filter, long nextSeq,
                                   V2TIMValueCallback<V2TIMGroupMemberInfoResult> callback) {
        StandInServer.Group g = StandInServer.get().groups.get(groupID);
        if (g == null) {
            V2TIMManager.fail(callback, 10010, "group not found");
            return;
        }
        List<StandInServer.Member> all = new ArrayList<>(g.members.values());
        List<V2TIMGroupMemberFullInfo> page = new ArrayList<>();
        int from = (int) nextSeq;
        for (int i = from; i < all.size() && page.size() < PAGE; i++) {
            StandInServer.Member m = all.get(i);
            boolean keep = filter == 0
                    || (filter == 1 && m.role == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_OWNER)
                    || (filter == 2 && m.role == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN)
                    || (filter == 4 && m.role == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER);
            if (keep) {
                page.add(member(groupID, m));
            }
        }
        int end = Math.min(all.size(), from + PAGE);
        V2TIMManager.value(callback, new V2TIMGroupMemberInfoResult(end < all.size() ? end : 0, page));
    }

    /**
     * This stub has no login check here, unlike the SDK, which fails calls made before login with
     * a not-logged-in error.
     */
    public void getGroupMembersInfo(String groupID, List<String> memberList,
                                    V2TIMValueCallback<List<V2TIMGroupMemberFullInfo>> callback) {
        StandInServer.Group g = StandInServer.get().groups.get(groupID);
        if (g == null) {
            V2TIMManager.fail(callback, 10010, "group not found");
            return;
        }
        List<V2TIMGroupMemberFullInfo> out = new ArrayList<>();
        for (String id : memberList) {
            StandInServer.Member m = g.members.get(id);
            if (m != null) {
                out.add(member(groupID, m));
            }
        }
        V2TIMManager.value(callback, out);
    }
}
