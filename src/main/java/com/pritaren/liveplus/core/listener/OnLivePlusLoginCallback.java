package com.pritaren.liveplus.core.listener;

/**
 * 登陆回调接口
 */

public interface OnLivePlusLoginCallback {
    /**
     * 登陆回调
     * @param code
     * @param desc
     */
    void onResult(int code, String desc);
}
