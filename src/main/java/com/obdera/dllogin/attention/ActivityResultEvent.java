package com.obdera.dllogin.attention;

import android.content.Intent;

/**
 * An activity result of a login screen, posted under "activityresult_callback" so that the login
 * views (QQ and WeChat login) get it.
 */
public class ActivityResultEvent {
    private final int requestCode;
    private final int resultCode;
    private final Intent intent;

    public ActivityResultEvent(int requestCode, int resultCode, Intent intent) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.intent = intent;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Intent getIntent() {
        return intent;
    }
}
