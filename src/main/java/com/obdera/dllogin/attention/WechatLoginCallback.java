/*
 * Adds user feedback and handling of the one-key login screen on top of BaseLoginCallback. On
 * success it shows a register or login toast, runs the base routing, and then closes the one-key
 * flow through OneKeyLoginHelper. On failure it shows the server message; once the helper's login
 * count reaches three, it opens the WeChat login screen with this callback's codes. Warnings
 * enable the helper's checkbox, and completion disables it.
 */
package com.obdera.dllogin.attention;

import android.content.Context;
import android.text.TextUtils;

import com.obdera.businesscommon.helper.ResUtils;
import com.obdera.dlconfig.util.ToastUtils;
import com.obdera.dllogin.R;
import com.obdera.dllogin.model.entity.User;
import com.obdera.dllogin.ui.LoginWechatActivity;

import io.reactivex.disposables.Disposable;

public class WechatLoginCallback extends BaseLoginCallback {

    /**
     * Used only when opening LoginWechatActivity after repeated failures.
     */
    private int requestCode;

    public WechatLoginCallback(Context context, boolean closeOnFinish, int resultCode, int requestCode) {
        super(context, closeOnFinish, resultCode);
        this.requestCode = requestCode;
    }

    @Override
    public void onSuccess(User user) {
        // Code "1" shows the register-success toast, the same code that the base class routes as a
        // registration.
        if ("1".equals(user.getCode())) {
            //注册成功
            ToastUtils.showShort(context, ResUtils.getString(R.string.login_activity_register_success));
        } else {
            ToastUtils.showShort(context, ResUtils.getString(R.string.login_activity_success));
        }
        // Base routing runs before finishLogin, so the next screen is started before the one-key
        // flow closes.
        super.onSuccess(user);
        OneKeyLoginHelper.getInstance().finishLogin(context);
    }

    @Override
    public void onUserFail(final User user) {
        // The base call clears the succeeded flag before any toast is shown.
        super.onUserFail(user);
        try {
            if (user != null && !TextUtils.isEmpty(user.getMsg())) {
                ToastUtils.showShort(context, user.getMsg());
            } else {
                ToastUtils.showShort(context, ResUtils.getString(R.string.login_error));
            }
            // The count is only read here; while it is 3 or more, each further failure opens the
            // fallback screen again.
            if (OneKeyLoginHelper.getInstance().getLoginCount() >= 3) {
                //关闭一键登录页面，拉起传统登录页面
                LoginWechatActivity.start(context, resultCode, closeOnFinish, requestCode);
                OneKeyLoginHelper.getInstance().finishLogin(context);
            }

        } catch (Exception e) {
            // Any exception while showing feedback is printed and swallowed.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String msg) {
        super.onError(msg);
        // The error text is shown exactly as received.
        ToastUtils.showShort(context, msg);
    }

    @Override
    public void onWarning(String msg) {
        super.onWarning(msg);
        OneKeyLoginHelper.getInstance().enableCheckBox();
    }

    @Override
    public void onComplete() {
        super.onComplete();
        OneKeyLoginHelper.getInstance().disableCheckBox();
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        super.onSubscribe(disposable);
    }
}
