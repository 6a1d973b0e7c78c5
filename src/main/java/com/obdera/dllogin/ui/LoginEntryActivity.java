/*
 * Entry screen that chooses between one-key phone login and LoginWechatActivity, then finishes
 * itself. Router injection fills the launch options from the intent, and preInit calls startLogin.
 * startLogin builds a LoginPresenter2 and either forwards straight to LoginWechatActivity or
 * starts OneKeyLoginHelper with a listener. That listener records analytics, falls back to
 * LoginWechatActivity on errors or on a user request, and passes the received token to the
 * presenter.
 */
package com.obdera.dllogin.ui;

import android.os.Bundle;
import android.view.View;

import com.obdera.businesscommon.activity.BaseModelFragmentActivity;
import com.obdera.businesscommon.widget.base.BaseErrorView;
import com.obdera.businesscommon.widget.base.BaseLoadingView;
import com.obdera.businesscommon.widget.base.BaseTitleBarView;
import com.obdera.dlconfig.util.NetworkUtil;
import com.obdera.dlconfig.util.ToastUtils;
import com.obdera.dllogin.R;
import com.obdera.dllogin.analytics.MobileEventUtil;
import com.obdera.dllogin.attention.OneKeyLoginHelper;
import com.obdera.dllogin.attention.WechatLoginCallback;
import com.obdera.dllogin.lifecycle.LoginFromTracker;
import com.obdera.dllogin.presenter.LoginPresenter2;
import com.obdera.kt.router.Router;

public class LoginEntryActivity extends BaseModelFragmentActivity {

    int fromTag;

    int flag = -1;

    boolean scanToLogin = false;

    boolean forceOpenFlash;

    boolean closeFlash;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so the launch options are already set when the
        // base class's creation steps run.
        Router.Companion.getInstance().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void preInit() {
        setContentView(R.layout.login_activity_entry);
        startLogin();
    }

    private void startLogin() {
        final LoginPresenter2 presenter = new LoginPresenter2(this, new WechatLoginCallback(this, scanToLogin, fromTag, flag), scanToLogin);
        //预取号失败，执行验证码登录，（说明当前环境不支持一键登录）
        if (closeFlash || (!OneKeyLoginHelper.getInstance().isPreLoginValid()) && !forceOpenFlash) {
            // Reached when closeFlash is set, or when the pre-fetched number is not valid and
            // forceOpenFlash is off. Because && binds tighter than ||, closeFlash alone always
            // skips one-key login. Example: with closeFlash false, an invalid pre-login and
            // forceOpenFlash true, the condition is false and the one-key path runs.
            LoginWechatActivity.start(this, fromTag, scanToLogin, flag);
            finish();
            return;
        }
        OneKeyLoginHelper.getInstance().oneKeyLogin(this, new OneKeyLoginHelper.LoginListener() {
            @Override
            public void onSuccess() {
                MobileEventUtil.trackQuickLoginEntry(LoginFromTracker.INSTANCE.getLoginFrom());
            }

            @Override
            public void onStatus(int ret, int gd, String msg) {
                // Status 1 shows a toast only when there is no network, status 3 records a login
                // button click, and all other codes are ignored.
                switch (ret) {
                    case 1:
                        if (!NetworkUtil.isNetworkAvailable(LoginEntryActivity.this)) {
                            ToastUtils.showShort(LoginEntryActivity.this, "");
                        }
                        break;
                    case 3:
                        MobileEventUtil.trackLoginButtonClick(LoginEntryActivity.this);
                        break;

                }
            }

            @Override
            public void onBackPressed() {
                MobileEventUtil.trackExitQuickLogin(LoginEntryActivity.this, "sysback");
            }

            @Override
            public void onError(int ret, String msg) {
                OneKeyLoginHelper.getInstance().disableCheckBox();
                // Error 2000 goes straight to the SMS screen. Otherwise, once getLoginCount
                // reaches 3, it opens that screen and closes the one-key page. Below that count
                // only a toast is shown.
                if (2000 == ret) {
                    LoginWechatActivity.start(LoginEntryActivity.this, fromTag, scanToLogin, flag);
                } else if (OneKeyLoginHelper.getInstance().getLoginCount() >= 3) {
                    LoginWechatActivity.start(LoginEntryActivity.this, fromTag, scanToLogin, flag);
                    OneKeyLoginHelper.getInstance().finishLogin(LoginEntryActivity.this);
                } else {
                    ToastUtils.showShort(LoginEntryActivity.this, "");
                }
            }

            @Override
            public void onTokenReceived(String token) {
                if (presenter != null) {
                    // The token goes to the presenter with an empty first argument.
                    presenter.loginWithMobile("", token);
                }
            }

            @Override
            public void onViewClick(int type, View view) {
                // Opens LoginWechatActivity with fromTag 4 and scanToLogin false, not the injected
                // values, and only when the network is available.
                if (type == 2) {  //其他登录方式点击才执行跳转操作
                    MobileEventUtil.trackOtherLoginClick(LoginEntryActivity.this);
                    if (NetworkUtil.isNetworkAvailable(LoginEntryActivity.this)) {
                        LoginWechatActivity.start(LoginEntryActivity.this, 4, false, flag);
                    } else {
                        ToastUtils.showShort(LoginEntryActivity.this, "");
                    }
                } else if (type == 1) { //关闭按钮点击
                    MobileEventUtil.trackExitQuickLogin(LoginEntryActivity.this, "shut");
                }
            }

            @Override
            public void onAction(int action) {
                // Action 1 logs in with the helper's current token and tag 4; other actions are
                // ignored.
                if (action == 1) {
                    if (presenter != null) {
                        presenter.loginWithPhone(OneKeyLoginHelper.getInstance().getToken(), 4);
                    }
                }
            }
        });
        // This activity finishes on both branches; after this point the one-key flow continues
        // only through the listener.
        finish();
    }

    @Override
    public BaseTitleBarView createTitleWidget() {
        return null;
    }

    @Override
    public BaseErrorView createHeaderWidget() {
        return null;
    }

    @Override
    public BaseLoadingView createFooterWidget() {
        return null;
    }

    @Override
    protected void initParams() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }


    @Override
    protected void initWidgets() {

    }
}
