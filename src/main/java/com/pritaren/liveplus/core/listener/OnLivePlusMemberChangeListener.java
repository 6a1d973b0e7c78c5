package com.pritaren.liveplus.core.listener;

/**
 * 进入房间登陆直播服务之后，要返回成员数量。
 */

public interface OnLivePlusMemberChangeListener {
    /**
     * 成功返回
     * @param memberNum
     */
    void onMemberCountChange(int memberNum);
}
