/*
 * Hosts the account-and-password login form inside this screen and manages the login-state
 * bookkeeping around it. On creation it reports the page entry, then clears the page name and last
 * account in LoginState and marks the login flow as active. When a device unbind succeeds
 * elsewhere, it receives the event posted under its fixed tag and repeats the login.
 */
package com.obdera.dllogin.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obdera.businesscommon.widget.base.BaseTitleBarView;
import com.obdera.dllogin.R;
import com.obdera.dllogin.analytics.HomeAnalytics;
import com.obdera.dllogin.helper.LoginState;
import com.obdera.dllogin.ui.view.LoginAccountView;
import com.obdera.log.Logger;

import org.simple.eventbus.Subscriber;

/**
 * 密码登录
 */
public class LoginPasswordAct extends LoginBaseActivity implements View.OnClickListener {
    private ImageView closeView;
    private LinearLayout accountContainer;
    private LoginAccountView accountView;

    /**
     * 设置弹出的进入动画
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Slides in from the right; finish() reverses this by sliding out to the left.
        overridePendingTransition(R.anim.login_slide_in_from_right,
                R.anim.login_slide_stay);
        super.onCreate(savedInstanceState);
        // Page entry is reported using the current login type's name, and only after that is the
        // shared LoginState reset for a fresh login flow.
        LoginState.reportPageEnter(LoginState.getLoginTypeName(LoginState.getLoginType()), "");
        LoginState.setPageName("");//重置pageName
        LoginState.setLastAccount("");
        LoginState.setLoginFlow(true);
    }

    @Override
    protected void preInit() {
        super.preInit();
        setContentView(R.layout.login_activity_password);
    }

    @Override
    protected void initViews() {
        super.initViews();
        closeView = findViewById(R.id.iv_login_password_close);
        accountContainer = findViewById(R.id.ll_login_password);
        // The form view is handed loginCallback, which comes from LoginBaseActivity, and is added
        // to the container from the layout.
        accountView = new LoginAccountView(context, loginCallback);
        accountContainer.addView(accountView);
    }

    @Override
    protected void initWidgets() {
        super.initWidgets();
        closeView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_login_password_close) {
            // The back click is recorded in analytics before the screen closes.
            HomeAnalytics.trackBackClick("");
            finish();
        }
    }

    /**
     * 设置退出的动画
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.login_slide_stay,
                R.anim.login_slide_out_from_left);
    }

    @Override
    public BaseTitleBarView createTitleWidget() {
        return null;
    }

    /**
     * 进入账号密码登录 Activity
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LoginPasswordAct.class);
        context.startActivity(intent);
    }

    /**
     * 固定 tag 接收解除设备成功的事件，重新登录
     */
    @Subscriber(tag = "EVENT_TAG_RESET_DEVICE_LOGIN_ACCOUNT")
    private void onDeviceChange(String msg) {
        Logger.info(tag, "LoginPasswordAct onDeviceChange");
        if (accountView != null) {
            accountView.doLogin();
        }
    }

}
