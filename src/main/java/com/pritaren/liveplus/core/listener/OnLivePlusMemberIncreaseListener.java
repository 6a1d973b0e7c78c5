/*
 * Single-callback listener; the count it passes is a running total.
 */
package com.pritaren.liveplus.core.listener;

public interface OnLivePlusMemberIncreaseListener {
    //成员增加一个 ，回调增加后的总人数
    void onMemberIncrease(int count);

}
