/*
 * Reset-password screen. The user enters a phone number and SMS code in an SmsGetLayout and the
 * new password twice, then submits through LoginPresenter2.bindAccount. A change in any of the
 * four fields runs validateInputs, which enables the submit button only when the phone and code
 * reach their configured minimum lengths and both passwords pass PasswordValidator. SmsCodeSender
 * sends the code and reports through smsCallback, which routes loading state, errors and
 * subscriptions through loginCallback. After a successful reset the login-success handling runs
 * and the screen closes.
 */
package com.obdera.dllogin.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.businesscommon.widget.PasswordEditView;
import com.obdera.businesscommon.widget.SmsGetLayout;
import com.obdera.businesscommon.widget.base.BaseTitleBarView;
import com.obdera.businesscommonui.common.manager.ActivityStackManager;
import com.obdera.dlconfig.util.ToastUtils;
import com.obdera.dllogin.R;
import com.obdera.dllogin.analytics.HomeAnalytics;
import com.obdera.dllogin.attention.SmsCodeSender;
import com.obdera.dllogin.attention.UserLoginCallback;
import com.obdera.dllogin.helper.PasswordValidator;
import com.obdera.dllogin.helper.WebLoginUtil;
import com.obdera.dllogin.model.entity.User;
import com.obdera.dllogin.presenter.LoginPresenter2;

import io.reactivex.disposables.Disposable;

public class LoginFindPasswrodAct extends LoginBaseActivity implements View.OnClickListener {
    private ImageView closeButton;
    private FrameLayout verificationContainer;
    private Button sendButton;
    private PasswordEditView passwordEdit, passwordAgainEdit;
    private SmsCodeSender smsPresenter;
    private SmsGetLayout smsLayout;

    /**
     * Built with loginCallback, so reset results arrive through that callback.
     */
    private LoginPresenter2 resetPresenter;

    /**
     * Minimum phone length, read from resources in initParams; it stays 0 before that.
     */
    private int phoneSize;
    /**
     * Minimum verification code length, loaded the same way as phoneSize.
     */
    private int verificationSize;

    public static void launch(Context context) {
        Intent intent = new Intent(context, LoginFindPasswrodAct.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Same enter animation as LoginDialogBaseAct; finish adds the matching exit animation.
        overridePendingTransition(R.anim.login_slide_in_from_right, R.anim.login_slide_stay);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void preInit() {
        super.preInit();
        setContentView(R.layout.login_activity_find_password);
    }

    @Override
    protected void initParams() {
        super.initParams();
        phoneSize = getResources().getInteger(R.integer.phone_size);
        verificationSize = getResources().getInteger(R.integer.verification_size);
        // loginCallback is inherited from LoginBaseActivity and is shared by resetPresenter and
        // smsCallback.
        loginCallback = new UserLoginCallback() {
            @Override
            public void onSuccess(User user) {
                // The stack manager handles the login first; only then does this screen close.
                ActivityStackManager.getInstance().handleLoginSuccess(LoginFindPasswrodAct.this);
                LoginFindPasswrodAct.this.finish();
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort(DLBaseApplication.appContext, msg);
            }

            @Override
            public void onWarning(String msg) {
                // Warnings become the loading message; smsCallback passes an empty string here to
                // start loading.
                showLoading(msg);
            }

            @Override
            public void onComplete() {
                dismissLoading();
            }

            @Override
            public void onSubscribe(Disposable d) {
                // The subscription is handed to addDisposable along with the activity's other
                // subscriptions.
                addDisposable(d);
            }

            // User failures from the presenter are ignored here.
            @Override
            public void onUserFail(User msg) {
            }
        };
        resetPresenter = new LoginPresenter2(context, loginCallback);
    }

    @Override
    protected void initViews() {

        super.initViews();
        verificationContainer = (FrameLayout) findViewById(R.id.fl_find_verfation);
        closeButton = (ImageView) findViewById(R.id.iv_login_forget_close);
        sendButton = (Button) findViewById(R.id.btn_login_phone_send);
        passwordEdit = (PasswordEditView) findViewById(R.id.pdv);
        passwordAgainEdit = (PasswordEditView) findViewById(R.id.pdv_again);
        // The button starts disabled until validateInputs accepts all four fields.
        setSendButtonEnabled(false);
        smsLayout = new SmsGetLayout(this, smsGetListener);
        smsLayout.setSmsLayoutChange(smsLayoutChangeListener);
        smsPresenter = new SmsCodeSender(context, smsCallback);
        smsPresenter.setType(1);
        // The SMS input layout is inserted into its placeholder container.
        verificationContainer.addView(smsLayout);
        passwordEdit.setPwdEdtHint(R.string.login_forget_pwd_hint);
        passwordAgainEdit.setPwdEdtHint(R.string.login_forget_pwd_again_hint);
        // On small screens all three inputs switch to their alternate text size.
        if (WebLoginUtil.isSmallScreen(this)) {
            smsLayout.applyTextSize();
            passwordEdit.applyTextSize();
            passwordAgainEdit.applyTextSize();
        }
    }

    @Override
    protected void initWidgets() {
        super.initWidgets();
        closeButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        // The watchers are attached only after initViews has found the edit views.
        passwordAgainEdit.addTextWatcher(passwordAgainWatcher);
        passwordEdit.addTextWatcher(passwordWatcher);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.login_slide_stay, R.anim.login_slide_out_from_left);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public BaseTitleBarView createTitleWidget() {

        return null;
    }

    @Override
    public void onClick(View v) {
        // The close button leaves without submitting; the submit button runs the full checks in
        // submitResetPassword.
        int id = v.getId();
        if (id == R.id.iv_login_forget_close) {
            HomeAnalytics.trackBackClick("");
            finish();
        } else if (id == R.id.btn_login_phone_send) {
            HomeAnalytics.trackNavButtonClick("", "");
            submitResetPassword();
        }
    }

    /**
     * Connects SMS sending to loginCallback. A start shows loading, a success hides it and starts
     * the resend countdown, and a failure hides it and shows the error. The null checks skip these
     * calls when loginCallback or smsLayout is not set yet.
     */
    private SmsCodeSender.SmsSendListener smsCallback = new SmsCodeSender.SmsSendListener() {
        @Override
        public void onSendStart() {
            if (loginCallback != null) {
                loginCallback.onWarning("");
            }
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (loginCallback != null) {
                loginCallback.onSubscribe(d);
            }
        }

        @Override
        public void onSendSuccess(String msg) {
            if (loginCallback != null) {
                loginCallback.onComplete();
            }
            if (smsLayout != null) {
                smsLayout.startCountdown();
            }
        }

        @Override
        public void onSendFailure(String errorMessage) {
            if (loginCallback != null) {
                loginCallback.onComplete();
                loginCallback.onError(errorMessage);
            }
        }
    };

    /**
     * An empty field disables the button at once. Non-empty input rechecks all four fields,
     * because one field alone cannot enable it.
     */
    private void onPhoneTextChanged(String data) {
        if (TextUtils.isEmpty(data)) {
            setSendButtonEnabled(false);
        } else {
            validateInputs();
        }
    }

    private SmsGetLayout.PhoneSubmitListener smsGetListener = new SmsGetLayout.PhoneSubmitListener() {
        @Override
        public void onPhoneSubmit(String phone) {
            HomeAnalytics.trackNavButtonClick("", "");
            if (smsPresenter != null) {
                // The code is sent only to the phone number the layout submits; its result comes
                // back through smsCallback.
                smsPresenter.sendCode(phone);
            }
        }
    };

    TextWatcher passwordWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Clearing the password disables the button; any other edit rechecks all four fields.
            if (!TextUtils.isEmpty(editable.toString())) {
                validateInputs();
            } else {
                setSendButtonEnabled(false);
            }
        }
    };


    private SmsGetLayout.InputChangeListener smsLayoutChangeListener = new SmsGetLayout.InputChangeListener() {
        @Override
        public void onPhoneChanged(String data) {
            onPhoneTextChanged(data);
        }

        @Override
        public void onVerCodeChanged(String data) {
            // Code changes use the same handler as phone changes.
            onPhoneTextChanged(data);
        }
    };

    TextWatcher passwordAgainWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Same rule as the first password field.
            if (!TextUtils.isEmpty(editable.toString())) {
                validateInputs();
            } else {
                setSendButtonEnabled(false);
            }
        }
    };

    /**
     * The passwords are not compared here, so two different valid passwords still enable the
     * button; submitResetPassword catches the mismatch. Example: a phone one character shorter
     * than phoneSize keeps the button disabled whatever the other fields hold.
     */
    private void validateInputs() {
        String phoneNumber = smsLayout.getPhoneEdtString();
        String verificationCode = smsLayout.getVerEdtString();
        String password = passwordEdit.getEdtString();
        String passwordAgain = passwordAgainEdit.getEdtString();
        if (isPhoneValid(phoneNumber) && isVerificationValid(verificationCode)
                && PasswordValidator.isValid(password) && PasswordValidator.isValid(passwordAgain)) {
            setSendButtonEnabled(true);
        } else {
            setSendButtonEnabled(false);
        }
    }

    /**
     * The enabled state and the background are always changed together, so the look matches
     * whether the button can be clicked.
     */
    private void setSendButtonEnabled(boolean isEnable) {
        sendButton.setEnabled(isEnable);
        if (isEnable) {
            sendButton.setBackgroundResource(R.drawable.business_common_selector_login_blue);
        } else {
            sendButton.setBackgroundResource(R.drawable.business_common_btn_blue_30);
        }
    }

    private boolean isPhoneValid(String data) {
        // Only a minimum length is checked; longer input passes, and so do characters that are not
        // digits.
        return !TextUtils.isEmpty(data) && data.length() >= phoneSize;
    }

    private boolean isVerificationValid(String data) {
        return !TextUtils.isEmpty(data) && data.length() >= verificationSize;
    }

    /**
     * Rechecks each field in order and stops at the first failure with its own toast. It then
     * requires the two passwords to be equal before bindAccount sends the phone number, code and
     * new password.
     */
    private void submitResetPassword() {
        String phoneNumber = smsLayout.getPhoneEdtString();
        if (!isPhoneValid(phoneNumber)) {
            ToastUtils.showShort(this, R.string.login_phone_error);
            return;
        }
        String verificationCode = smsLayout.getVerEdtString();
        if (!isVerificationValid(verificationCode)) {
            ToastUtils.showShort(this, R.string.login_verfiaciton_empty);
            return;
        }
        String password = passwordEdit.getEdtString();
        if (!PasswordValidator.isValid(password)) {
            ToastUtils.showShort(this, R.string.login_pwd_error);
            return;
        }

        String passwordAgain = passwordAgainEdit.getEdtString();
        if (!PasswordValidator.isValid(passwordAgain)) {
            ToastUtils.showShort(this, R.string.login_pwd_error);
            return;
        }
        // This is the only place where a password mismatch blocks the reset.
        if (!password.equals(passwordAgain)) {
            ToastUtils.showShort(this, R.string.login_pwd_error_same);
            return;
        }
        resetPresenter.bindAccount(phoneNumber, verificationCode, password);
    }
}
