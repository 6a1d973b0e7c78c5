package com.obdera.businesscommonui.core.login;

import android.content.Context;

import org.simple.eventbus.EventBus;

/**
 * Tells the screens that the login state changed: true on "tag_login_and_logout" (the logout posts
 * false on the same tag).
 */
public class LoginStateHelper {
    private static final LoginStateHelper INSTANCE = new LoginStateHelper();

    public static LoginStateHelper getInstance() {
        return INSTANCE;
    }

    /** The login's cookies are stored: the open web pages load again with them. */
    public static void onCookieSynced() {
        EventBus.getDefault().post("RELOAD_WEBVIEW", "RELOAD_WEBVIEW");
    }

    public void notifyLoginSuccess(Context context) {
        EventBus.getDefault().post(true, "tag_login_and_logout");
    }
}
