/*
 * Decides whether a custom IM message aimed at certain roles and groups reaches this user. The
 * user's groups are stored as a comma-separated string under one MMKV key and mirrored into an
 * in-memory set. setGroupBelonging writes both copies, and canReceiveCustomMsg reads the stored
 * string and rebuilds the set when it is empty, so membership holds after the process restarts.
 * clear stores null through the same path.
 */
package com.pritaren.liveplus.core.manager;

import android.text.TextUtils;

import com.pritaren.liveplus.constants.LivePlusConstants;
import com.pritaren.liveplus.util.LiveMMKV;

import java.util.HashSet;
import java.util.Set;

public class IMGroupManager {

    private static final String MMKV_KEY_GROUP_BELONGING = "liveplus_group_belonging";

    private static volatile IMGroupManager mInstance;
    /**
     * In-memory copy of the stored group ids, filled by setGroupBelonging and rebuilt on demand in
     * canReceiveCustomMsg.
     */
    private Set<String> mGroupBelongSet;

    private IMGroupManager() {
    }

    public static IMGroupManager getInstance() {
        if (mInstance == null) {
            synchronized (IMGroupManager.class) {
                if (mInstance == null) {
                    mInstance = new IMGroupManager();
                }
            }
        }
        return mInstance;
    }

    public boolean canReceiveCustomMsg(String receiverGroups, int receiverRoles) {
        // Any role other than student always passes; group filtering applies only to messages
        // aimed at students.
        if (receiverRoles != LivePlusConstants.IM_ROLE_STUDENT) {
            return true;
        }
        // 获取自身所属的组
        String ownerGroups = getGroupBelonging();
        // 双空，没有加入过组，默认能收到
        if (TextUtils.isEmpty(ownerGroups) && TextUtils.isEmpty(receiverGroups)) {
            // Examples: owner "" with receiver "" returns true; owner "" with receiver "a" returns
            // false; owner "a,b" with receiver "c,b" returns true on "b".
            return true;
        }
        if (!TextUtils.isEmpty(ownerGroups)) {
            if (mGroupBelongSet == null || mGroupBelongSet.isEmpty()) {// 内存没有
                setGroupBelonging(ownerGroups);
            }
        }
        if (!TextUtils.isEmpty(receiverGroups)) {
            // split does not trim, so a receiver list "a, b" yields " b", which won't match a
            // stored "b".
            String[] splits = receiverGroups.split(",");
            if (splits != null && splits.length > 0) {
                for (String receiverGroup : splits) {
                    if (mGroupBelongSet != null && mGroupBelongSet.contains(receiverGroup)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public void setGroupBelonging(String groupIds) {
        if (mGroupBelongSet == null) {
            mGroupBelongSet = new HashSet<>();
        }
        // Cleared first so ids from an earlier call don't linger alongside the new ones.
        mGroupBelongSet.clear();

        // Persisted before the empty check, so null or "" also overwrites the stored value; clear
        // relies on this.
        LiveMMKV.setStringKV(MMKV_KEY_GROUP_BELONGING, groupIds);
        if (TextUtils.isEmpty(groupIds)) {
            return;
        }
        // 分割字符串
        String[] splitGroups = groupIds.split(",");
        if (splitGroups == null || splitGroups.length <= 0) {
            return;
        }
        // 加入内存缓存
        for (String splitGroup : splitGroups) {
            mGroupBelongSet.add(splitGroup);
        }
    }

    public String getGroupBelonging() {
        return LiveMMKV.getStringKV(MMKV_KEY_GROUP_BELONGING, "");
    }

    public void clear() {
        setGroupBelonging(null);
    }
}
