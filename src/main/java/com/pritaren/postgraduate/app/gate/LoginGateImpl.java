package com.pritaren.postgraduate.app.gate;

import android.content.Context;

import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.login.logout.LogoutHelper;

public class LoginGateImpl implements Gate {

    private Context context;

    public LoginGateImpl(Context context) {
        this.context = context;
    }

    @Override
    public boolean isAccepted() {
        // Passes only while AppState.isLogin() is true. Otherwise the login screen opens
        // with the context given to the constructor.
        return AppState.isLogin();
    }

    @Override
    public void showLogin() {
        LogoutHelper.startLoginActivity(context);
    }
}
