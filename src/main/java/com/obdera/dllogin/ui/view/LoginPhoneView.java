/*
 * A phone-plus-SMS-code login panel built on BaseLoginView. One click path requests a code, either
 * directly or after a server check that the number is registered. Another validates the typed
 * phone and code and, if checkRegisterNode accepts the code, starts a phone login through
 * LoginPresenter2. checkRegisterNode compares the code against a digest and expiry time stored in
 * LoginConfig, presumably stored when the code was sent. An EventBus subscriber can replay the
 * login button click.
 */
package com.obdera.dllogin.ui.view;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.obdera.dlconfig.util.ClickThrottle;
import com.obdera.dlconfig.util.ConfigHolder;
import com.obdera.dlconfig.util.NetworkUtil;
import com.obdera.dlconfig.util.StringUtils;
import com.obdera.dlconfig.util.ToastUtils;
import com.obdera.dlconfig.dlutil.crypto.DigestUtil;
import com.obdera.dllogin.R2;
import com.obdera.dllogin.attention.LoginHelper;
import com.obdera.dllogin.attention.TimeStampUtils;
import com.obdera.dllogin.attention.UserLoginCallback;
import com.obdera.dllogin.config.LoginConfig;
import com.obdera.dllogin.messages.MessageStrings;
import com.obdera.dllogin.model.LoginRequests;
import com.obdera.dllogin.presenter.LoginPresenter2;
import com.obdera.dllogin.presenter.PhoneCodeHelper;
import com.obdera.dllogin.ui.LoginActivity;
import com.obdera.dlnet.http.request.callback.RequestCallback;
import com.obdera.dlnet.http.base.callback.ResponseData;
import com.obdera.log.Logger;

import org.simple.eventbus.Subscriber;

/**
 * 手机号 + 验证码登录模块
 */
public class LoginPhoneView extends BaseLoginView implements View.OnClickListener {
    private static final String LOG_TAG = "LoginPhoneView";
    private String phoneNum;
    private EditText phoneEditText;
    private EditText verEditText;
    private Button loginButton;
    private PhoneCodeHelper dataVersion;
    private UserLoginCallback callback;
    private boolean isRegister;

    /**
     * Passed to LoginActivity as the scantologin extra when switching login methods.
     */
    private boolean isScan;

    protected LoginPhoneView() {
        super(null);
    }

    /**
     * Hashes the entered code with the private key and accepts it only if the digest equals the
     * stored one and the current timestamp is not later than the stored time. Any parse failure of
     * either timestamp is logged and returns false.
     */
    public static boolean checkRegisterNode(String vcode) {

        // The key comes from the USER_NOTIFY_KEY configuration property and is appended to the
        // code before hashing.
        String sb = vcode + getPrivatKey();
        String result = DigestUtil.digest(sb);
        boolean registerFlag = false;
        try {
            String code = LoginConfig.getInstance().getLoginVerCode();
            if (StringUtils.isNotEmpty(code) && result.equals(code)) {
                long smsTime = Long
                        .valueOf(LoginConfig.getInstance().getLoginVerCodeTime());
                long nowTime = Long.valueOf(TimeStampUtils.getNowTimestamp());
                // The stored time acts as an expiry: a current timestamp even one unit past it
                // rejects a matching code.
                if (nowTime > smsTime) {
                    return registerFlag;
                }
                registerFlag = true;
            }
        } catch (Exception e) {
            Logger.error(LOG_TAG,LOG_TAG+"checkRegiesterNode: ");
        }
        return registerFlag;
    }

    /**
     * 私钥关键字
     *
     */
    private static String getPrivatKey() {
        // Returns whatever the loaded properties hold for USER_NOTIFY_KEY.
        return ConfigHolder.getInstance().getProperties().getProperty(
                "USER_NOTIFY_KEY");
    }


    /**
     * When true, a code request skips the server's registered-number check.
     */
    public void setRegister(boolean register) {
        isRegister = register;
    }

    public EditText getEtLoginPhoneNum() {
        return phoneEditText;
    }
    public EditText getEtLoginVer() {
        return verEditText;
    }

    public Button getBtnLogin() {
        return loginButton;
    }
    public PhoneCodeHelper getDataVersion() {
        return dataVersion;
    }

    @Override
    public void onClick(View v) {
        // A too-fast repeat click is dropped before any id is checked, including clicks replayed
        // through onLoginClick.
        if (ClickThrottle.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R2.id.tv_message_state) {
            phoneNum = phoneEditText.getText().toString().trim();
            if (!LoginHelper.hasText(phoneNum)) {
                if(callback != null){
                    callback.onError(MessageStrings.enterPhoneNumber);
                }
                return;
            }
            // Registration goes straight to requesting a code; login first asks the server whether
            // the number is registered.
            if (isRegister) {
                goToVerifyStep();
            } else {
                checkPhoneThenNext();
            }
        } else if (id == R2.id.tv_login_account) {
            //其他登录方式
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("scantologin", isScan);
            context.startActivity(intent);
        } else if (id == R2.id.iv_login_usdel) {
            this.phoneEditText.setText("");
        } else if (id == R2.id.btn_login) {
            if (!NetworkUtil.isNetworkAvailable(context)) {
                if (callback != null) {
                    callback.onError("");
                }
                return;
            }
            phoneNum = phoneEditText.getText().toString().trim();
            if (!LoginHelper.hasText(phoneNum)) {
                if (callback != null) {
                    callback.onError(MessageStrings.enterPhoneNumber);
                }
                return;
            }
            // Reports a code error when the code field is empty, before any comparison.
            if (verEditText.getText().toString() == null || verEditText.getText().toString().length() == 0) {
                if (callback != null) {
                    callback.onError(MessageStrings.captchaError);
                }
                return;
            }


            // The typed phone must equal the phone stored in LoginConfig, so a number edited after
            // requesting a code is reported as changed.
            String getphoneNum = LoginConfig.getInstance().getLoginVerPhone();
            if (phoneNum == null || phoneNum.length() == 0 || !phoneNum.equals(getphoneNum)) {
                if (callback != null) {
                    callback.onError(MessageStrings.phoneChanged);
                }
                return;
            }
            // Only a code that passes checkRegisterNode starts a login, passing the untrimmed
            // field text and 0 to the presenter.
            if (LoginPhoneView.checkRegisterNode(verEditText.getText().toString().trim())) {
                    LoginPresenter2 loginPresenter = new LoginPresenter2(context, callback);
                    loginPresenter.loginWithPhone(phoneEditText.getText().toString(), 0);
            } else {
                if (callback != null) {
                    callback.onError(MessageStrings.captchaError);
                }
            }
        }
    }

    private void checkPhoneThenNext() {
        if (callback != null) {
            callback.onWarning("");
        }
        // onWarning before the request and onComplete when it returns bracket the wait for the
        // host.
        LoginRequests.checkPhoneNum(phoneNum, new RequestCallback() {
            @Override
            public void onResult(ResponseData result) {
                if (callback != null) {
                    callback.onComplete();
                }
                // Index 0 must be "1", index 1 holds a message and index 2 holds the registered
                // flag. For example ["1", "ok", "1"] requests a code, ["0", "busy"] shows "busy"
                // as a toast, and a failed or null result shows an empty toast.
                if (result.isSuccess() && result.getData() != null) {
                    if (result.getData().size() <= 0) {
                        ToastUtils.showQuick(context, "");
                        return;
                    }
                    if (!"1".equals(result.getData().get(0))) {
                        ToastUtils.showQuick(context, "" + result.getData().get(1));
                        return;
                    }
                    // Casts to String and calls equals directly, so index 2 must be a non-null
                    // String.
                    String isRegisterResult = (String) result.getData().get(2);
                    if (isRegisterResult.equals("1")) {
                        goToVerifyStep();
                    } else {
                        if (callback != null)
                            callback.onError(MessageStrings.phoneNotRegistered);
                    }
                    return;
                }
                ToastUtils.showQuick(context, "");
            }
        });
    }

    /**
     * Requests a code with the "new" argument, then focuses the code field for entry.
     */
    private void goToVerifyStep() {
        dataVersion.requestCode("new");
        verEditText.requestFocus();
    }

    public void setIsScan(boolean isScan) {
        this.isScan = isScan;
    }

    /**
     * Replays a login button click when the reset-device event arrives, provided the button is in
     * this view's hierarchy.
     */
    @Subscriber(tag = "EVENT_TAG_RESET_DEVICE_LOGIN_PHONE_NUM")
    private void onLoginClick(String clickString) {
        if (findViewById(R2.id.btn_login) != null) {
            onClick(findViewById(R2.id.btn_login));
        }
    }

}
