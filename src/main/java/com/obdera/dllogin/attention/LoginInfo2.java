/*
 * Holds an Intent, a result code and a retry count; it has only getters, so within this class the
 * fields keep their defaults of null and zero.
 */
package com.obdera.dllogin.attention;

import android.content.Intent;

/**
 * 记录登录信息
 */

public class LoginInfo2 {
    private Intent intent;
    private int resultCode;
    private int retryCount;

    public int getResultCode() {
        return resultCode;
    }

    public Intent getIntent() {
        return intent;
    }

    public int getRetryCount() {
        return retryCount;
    }

}
