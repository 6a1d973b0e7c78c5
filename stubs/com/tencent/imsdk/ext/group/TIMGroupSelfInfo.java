/* Stand-in for the Tencent IM SDK (com.tencent.imsdk v1 API, over the same store as v2); see StandInServer. */
package com.tencent.imsdk.ext.group;

import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMGroupReceiveMessageOpt;

public class TIMGroupSelfInfo extends TIMGroupMemberInfo {
    private TIMGroupReceiveMessageOpt recvOpt = TIMGroupReceiveMessageOpt.ReceiveAndNotify;

    public TIMGroupSelfInfo(TIMGroupMemberInfo info) {
        super(info.getUser());
        setNameCard(info.getNameCard());
        setCustomInfo(info.getCustomInfo());
    }

    public TIMGroupReceiveMessageOpt getRecvOpt() {
        return recvOpt;
    }

    /** the v2 option number */
    public void setRecvOpt(long opt) {
        recvOpt = opt == 1 ? TIMGroupReceiveMessageOpt.NotReceive
                : opt == 2 ? TIMGroupReceiveMessageOpt.ReceiveNotNotify : TIMGroupReceiveMessageOpt.ReceiveAndNotify;
    }
}
