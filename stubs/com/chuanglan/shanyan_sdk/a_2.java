// Stand-in for the Chuanglan (ShanYan) one-tap login SDK (OneKeyLoginManager), a carrier sign-in
// service that cannot be had; obfuscated names kept as the caller uses them. There is no carrier
// number here, so init and the pre-fetch answer "not available" (not 1022) and opening the one-tap
// page answers a failure (not 1000), which sends the caller to its other login screens.
package com.chuanglan.shanyan_sdk;

import android.content.Context;

import com.chuanglan.shanyan_sdk.e.d_2;
import com.chuanglan.shanyan_sdk.e.e_2;
import com.chuanglan.shanyan_sdk.e.g;
import com.chuanglan.shanyan_sdk.e.h;
import com.chuanglan.shanyan_sdk.f.b_2;

public class a_2 {
    public static final int CODE_NOT_AVAILABLE = 1023;
    public static final String NOT_AVAILABLE = "one-tap login is not available";

    private static final a_2 INSTANCE = new a_2();

    private boolean debug;
    private boolean checkBox;
    private b_2 config;
    private com.chuanglan.shanyan_sdk.e.a_2 actionListener;

    private a_2() {
    }

    /** getInstance */
    public static a_2 a() {
        return INSTANCE;
    }

    /** setDebug */
    public void a(boolean debug) {
        this.debug = debug;
    }

    /** init(context, appId, listener) */
    public void a(Context context, String appId, e_2 listener) {
        if (listener != null) {
            listener.a(CODE_NOT_AVAILABLE, NOT_AVAILABLE);
        }
    }

    /** getPhoneInfo(listener) */
    public void a(d_2 listener) {
        if (listener != null) {
            listener.a(CODE_NOT_AVAILABLE, NOT_AVAILABLE);
        }
    }

    /** getOperatorType: no SIM carrier is known, so the name is empty. */
    public String a(Context context) {
        return "";
    }

    /** setAuthThemeConfig(portrait, landscape) */
    public void a(b_2 portrait, b_2 landscape) {
        config = portrait;
    }

    /** setCheckBoxValue */
    public void b(boolean checked) {
        checkBox = checked;
    }

    /** openLoginAuth(isFinish, openListener, loginListener): the page cannot be opened. */
    public void a(boolean isFinish, h openListener, g loginListener) {
        if (openListener != null) {
            openListener.a(CODE_NOT_AVAILABLE, NOT_AVAILABLE);
        }
    }

    /** setActionListener */
    public void a(com.chuanglan.shanyan_sdk.e.a_2 listener) {
        actionListener = listener;
    }

    /** finishAuthActivity */
    public void b() {
        config = null;
    }

    /** removeAllListener */
    public void c() {
        actionListener = null;
    }
}
