package com.obdera.businesscommonui.router.page;

import android.content.Context;

import com.obdera.businesscommonui.core.login.LoginStateHelper;

/**
 * Where a finished third-party login leads: the screens are told of the new login state.
 */
public class PageRouter {
    private static final PageRouter INSTANCE = new PageRouter();

    public static PageRouter getInstance() {
        return INSTANCE;
    }

    public void handleLogin(Context context) {
        LoginStateHelper.getInstance().notifyLoginSuccess(context);
    }
}
