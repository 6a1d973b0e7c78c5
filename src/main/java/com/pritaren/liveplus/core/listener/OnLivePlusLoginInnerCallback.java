/*
 * Package-private login results, one for the live service and one for IM.
 */
package com.pritaren.liveplus.core.listener;

/**
 * 登陆内部接口
 */

interface OnLivePlusLoginInnerCallback {

    void onLoginLivePlus(int code, String desc);

    void onLoginIM(int code, String desc);
}
