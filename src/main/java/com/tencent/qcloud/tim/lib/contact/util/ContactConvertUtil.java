/*
 * Helpers that shape contact lists for display and search, and query group and friendship data
 * through the IM SDK. convertToSearchData builds an id-to-display-text map, and convertToContact
 * uses the keys of such a map to filter a full list back down to matching beans. sortContact
 * regroups people by user type. isVipClass answers synchronously from a group's custom data, while
 * isFriendShip answers later through a listener.
 */
package com.tencent.qcloud.tim.lib.contact.util;

import android.text.TextUtils;

import com.obdera.dlconfig.util.ListUtil;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfo;
import com.tencent.imsdk.v2.V2TIMFriendCheckResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.lib.contact.listener.FriendShipListener;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ContactConvertUtil {
    /**
     * Maps each contact id to the text searched against: the nickname for a person, the remark for
     * a group. When ids repeat, the later entry overwrites the earlier one, and a null list
     * throws.
     */
    public static HashMap<String, String> convertToSearchData(List<ContactItemBean> contactInfos) {
        HashMap<String, String> datasMaps = new HashMap<String, String>();
        for (int i = 0; i < contactInfos.size(); i++) {
            if (!contactInfos.get(i).isGroup()) {
                datasMaps.put(contactInfos.get(i).getId(), contactInfos.get(i).getNickname());
            } else {
                datasMaps.put(contactInfos.get(i).getId(), contactInfos.get(i).getRemark());
            }
        }
        return datasMaps;
    }

    /**
     * 根据本地的排序数据进行转化、过滤
     */
    public static List<ContactItemBean> convertToContact(List<ContactItemBean> allContactInfo, HashMap<String, String> datasMaps) {
        List<ContactItemBean> contactInfo = new ArrayList<ContactItemBean>();
        for (int i = 0; i < allContactInfo.size(); i++) {
            // Only the map's keys are checked; its values are ignored. The output keeps the order
            // of allContactInfo, not the map's: a full list [a, b, c] with keys {c, a} gives [a,
            // c].
            if (datasMaps.containsKey(allContactInfo.get(i).getId())) {
                contactInfo.add(allContactInfo.get(i));
            }
        }
        return contactInfo;
    }

    //过滤联系人数据: 班主任 --任课老师-- 班级管理员
    public static List<ContactItemBean> sortContact(List<ContactItemBean> allContactPersons) {
        List<ContactItemBean> classTeacher = new ArrayList<>();
        List<ContactItemBean> teacher = new ArrayList<>();
        List<ContactItemBean> admin = new ArrayList<>();
        List<ContactItemBean> others = new ArrayList<>();
        List<ContactItemBean> allFilterContactList = new ArrayList<>();

        // getUserType() must be non-null for every element, since equals is called on it. Each
        // bucket keeps input order, so [admin X, classTeacher Y, other Z, subjectTeacher W] comes
        // out as [Y, W, X, Z].
        for (int i = 0; i < allContactPersons.size(); i++) {
            if (allContactPersons.get(i).getUserType().equals("classTeacher")) {
                classTeacher.add(allContactPersons.get(i));
            } else if (allContactPersons.get(i).getUserType().equals("subjectTeacher")) {
                teacher.add(allContactPersons.get(i));
            } else if (allContactPersons.get(i).getUserType().equals("admin")) {
                admin.add(allContactPersons.get(i));
            } else {
                others.add(allContactPersons.get(i));
            }
        }
        allFilterContactList.addAll(classTeacher);
        allFilterContactList.addAll(teacher);
        allFilterContactList.addAll(admin);
        allFilterContactList.addAll(others);
        return allFilterContactList;
    }

    /**
     * 是否是vip班级
     */
    public static  boolean isVipClass(String groupId){
        if (TextUtils.isEmpty(groupId)){
            return false;
        }
        // Queries the group's details synchronously. A missing group, a null custom map or a
        // missing dlClassType key each give false.
        TIMGroupDetailInfo chatGroupInfo = TIMGroupManager.getInstance().queryGroupInfo(groupId);
        if (chatGroupInfo == null) {
            return false;
        } else {
            if (chatGroupInfo.getCustom() == null){
                return false;
            }
            if (chatGroupInfo.getCustom().get("dlClassType") != null) {
                // The custom value is raw bytes, decoded with the platform default charset before
                // comparing. Only the exact string "2" returns true; "1" and any other value
                // return false.
                String classType = new String(chatGroupInfo.getCustom().get("dlClassType"));
                if (classType.equals("2")) {//vip 班级
                    return true;
                } else if (classType.equals("1")) {//普通班级
                    return false;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
    }

    /**
     * The listener is not called when friendId is empty, when the SDK reports an error or when the
     * result list is empty. Callers therefore get a callback only on a successful check.
     */
    public static void isFriendShip(String friendId, FriendShipListener listener){
        if (TextUtils.isEmpty(friendId)){
            return;
        }
        // 2: 双向好友检查；结果 3: 双向好友
        V2TIMManager.getFriendshipManager().checkFriend(Collections.singletonList(friendId), 2, new V2TIMValueCallback<List<V2TIMFriendCheckResult>>() {
            @Override
            public void onSuccess(List<V2TIMFriendCheckResult> v2TIMFriendCheckResults) {
                if (ListUtil.isEmpty(v2TIMFriendCheckResults)){
                    //错误
                } else {
                    // A single id is checked, so the first result belongs to friendId; any result
                    // type other than 3 is reported as false.
                    V2TIMFriendCheckResult v2TIMFriendCheckResult = v2TIMFriendCheckResults.get(0);
                    boolean isFriend;
                    isFriend = v2TIMFriendCheckResult.getResultType() == 3;
                    listener.onSuccess(isFriend);
                }
            }

            @Override
            public void onError(int i, String s) {

            }
        });
    }
}
