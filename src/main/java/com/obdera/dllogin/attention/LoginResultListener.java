/*
 * Callback that reports a login-info result as a boolean flag plus a message.
 */
package com.obdera.dllogin.attention;

/**
 * 获取登录信息回调
 */

public interface LoginResultListener {
    void onResult(boolean finishFinish, String message);
}
