/* Stand-in for the Tencent IM SDK (com.tencent.imsdk v1 API, over the same store as v2); see StandInServer. */
package com.tencent.imsdk;

import com.tencent.imsdk.ext.group.TIMGroupDetailInfo;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfoResult;
import com.tencent.imsdk.ext.group.TIMGroupSelfInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers group queries for the logged-in user from the in-process StandInServer store and posts
 * each callback to the main thread, where the real SDK gets this data from Tencent's IM servers.
 */
public class TIMGroupManager {
    private static final TIMGroupManager INSTANCE = new TIMGroupManager();

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    private static <T extends TIMGroupDetailInfo> T fill(T info, StandInServer.Group g, String user) {
        StandInServer.Member m = g.members.get(user);
        info.set(g.id, g.name, g.owner, g.faceUrl, g.type, g.notification, g.introduction, g.members.size(), g.custom,
                m == null ? 0 : m.role, TIMGroupReceiveMessageOpt.of(m == null ? 0 : m.recvOpt));
        return info;
    }

    /** The locally known detail of a joined group, or null. */
    public TIMGroupDetailInfo queryGroupInfo(String groupId) {
        StandInServer s = StandInServer.get();
        StandInServer.Group g = s.groups.get(groupId);
        if (g == null || !g.members.containsKey(s.getLoginUser())) {
            return null;
        }
        return fill(new TIMGroupDetailInfo(), g, s.getLoginUser());
    }

    public void getGroupInfo(List<String> groupIds, TIMValueCallBack<List<TIMGroupDetailInfoResult>> callback) {
        StandInServer s = StandInServer.get();
        List<TIMGroupDetailInfoResult> out = new ArrayList<>();
        for (String id : groupIds) {
            StandInServer.Group g = s.groups.get(id);
            TIMGroupDetailInfoResult r = new TIMGroupDetailInfoResult();
            if (g == null) {
                r.setResult(10010, "group not found");
            } else {
                fill(r, g, s.getLoginUser());
            }
            out.add(r);
        }
        s.post(() -> callback.onSuccess(out));
    }

    public void getGroupMembers(String groupId, TIMValueCallBack<List<TIMGroupMemberInfo>> callback) {
        StandInServer s = StandInServer.get();
        StandInServer.Group g = s.groups.get(groupId);
        if (g == null) {
            s.post(() -> callback.onError(10010, "group not found"));
            return;
        }
        List<TIMGroupMemberInfo> out = new ArrayList<>();
        for (StandInServer.Member m : new ArrayList<>(g.members.values())) {
            out.add(TIMGroupMemberInfo.of(m, new TIMGroupMemberInfo()));
        }
        s.post(() -> callback.onSuccess(out));
    }

    public void getSelfInfo(String groupId, TIMValueCallBack<TIMGroupSelfInfo> callback) {
        StandInServer s = StandInServer.get();
        StandInServer.Member m = s.member(groupId, s.getLoginUser());
        if (m == null) {
            s.post(() -> callback.onError(10007, "not a member"));
            return;
        }
        TIMGroupSelfInfo info = new TIMGroupSelfInfo(TIMGroupMemberInfo.of(m, new TIMGroupMemberInfo()));
        info.setRecvOpt(m.recvOpt);
        s.post(() -> callback.onSuccess(info));
    }
}
