/*
 * A ChatInfo whose constructor fixes its type to the SDK's group conversation type; it adds only a
 * stored member count.
 */
package com.tencent.qcloud.tim.uikit.modules.group.info;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

public class GroupInfo extends ChatInfo {
    private int memberCount;

    public GroupInfo() {
        setType(V2TIMConversation.V2TIM_GROUP);
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }
}
