/*
 * Logs in with a session token passed as the accToken extra, and closes at once if the token is
 * empty. A "login_success" event finishes the page and opens the main route at index 2 with
 * CLEAR_TOP and NEW_TASK.
 */
package com.obdera.dllogin.ui;

import android.content.Intent;
import android.text.TextUtils;

import com.obdera.businesscommon.widget.base.BaseTitleBarView;
import com.obdera.dllogin.R;
import com.obdera.dllogin.presenter.LoginPresenter2;
import com.obdera.kt.router.Router;

public class LoginCmbTokenAct extends LoginBaseActivity {
    private String accToken;
    private LoginPresenter2 tokenPresenter;

    @Override
    protected void preInit() {
        super.preInit();
        setContentView(R.layout.login_activity_login_cmb);
    }

    @Override
    protected void initParams() {
        super.initParams();
        Intent intent = getIntent();
        accToken = intent.getStringExtra("accToken");
        tokenPresenter = new LoginPresenter2(context, loginCallback);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        if (TextUtils.isEmpty(accToken)) {
            finish();
        } else {
            if (loginCallback != null) {
                // onWarning("") opens the parent's loading dialog with an empty message while the
                // session login runs.
                loginCallback.onWarning("");
            }
            tokenPresenter.loginBySession(accToken);
        }
    }
    @Override
    public void loginSuccess(String loginStatus) {
        super.loginSuccess(loginStatus);
        Router.Companion.getInstance().build("/Main/MainActivity").withInt("main_go_index",2).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK).navigate();
    }

    @Override
    protected void applyImmersionBar() {

    }

    /**
     * With no title widget, the page shows only the layout set in preInit.
     */
    @Override
    public BaseTitleBarView createTitleWidget() {
        return null;
    }

}
