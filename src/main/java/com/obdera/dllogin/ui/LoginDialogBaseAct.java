/*
 * Abstract base for login screens that slides in from the right and out to the left, stays
 * registered on the default EventBus from onCreate to onDestroy, and owns one loading dialog.
 * showLoadingDialog builds the dialog on first use and reuses it for later messages.
 * dismissLoadingDialog dismisses it and drops the reference, so the next show builds a new one.
 */
package com.obdera.dllogin.ui;

import android.os.Bundle;
import android.text.TextUtils;

import com.obdera.businesscommon.activity.BaseModelFragmentActivity;
import com.obdera.dlconfig.base.util.ActivityUtil;
import com.obdera.dllogin.R;
import com.obdera.dllogin.ui.view.LoginLoadingDialog;
import com.obdera.dllogin.ui.view.ToastUtils;

import org.simple.eventbus.EventBus;

/**
 * 登录基础类
 */
public abstract class LoginDialogBaseAct extends BaseModelFragmentActivity {
    /**
     * 对话框
     */
    private LoginLoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The enter animation is requested before the base class runs its own creation steps;
        // finish sets the matching exit animation.
        overridePendingTransition(R.anim.login_slide_in_from_right, R.anim.login_slide_stay);
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so this exit animation replaces the transition that finish
        // starts.
        overridePendingTransition(R.anim.login_slide_stay, R.anim.login_slide_out_from_left);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the registration in onCreate, so the bus no longer holds this activity once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    public void showLoadingDialog(String msg) {
        // A null or empty message falls back to the shared wait text.
        if (TextUtils.isEmpty(msg)) {
            msg = getString(R.string.wait);
        }
        // Nothing is shown on a destroyed activity.
        if (ActivityUtil.isDestroyed(LoginDialogBaseAct.this)) return;
        if (this.loadingDialog != null) {
            loadingDialog.setMessage(msg).setHorizontal(false).show();
        } else {
            loadingDialog = new LoginLoadingDialog(this);
            loadingDialog.setMessage(msg).setHorizontal(false).show();
        }
    }

    /**
     * 取消对话框显示
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            // On a destroyed activity the dialog is not dismissed and the reference is kept.
            if (ActivityUtil.isDestroyed(LoginDialogBaseAct.this)) return;
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public void showToast(String msg) {
        ToastUtils.show(this, msg);
    }

    public void showToast(int msg) {
        ToastUtils.show(this, msg);
    }

    @Override
    protected void initData() {

    }
}
