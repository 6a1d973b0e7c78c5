/*
 * A quick-login panel that takes a phone number and asks for an SMS code. It inflates its own
 * layout and watches the phone field so the send button is enabled only once enough digits are
 * typed. A send click validates the number and the privacy agreement, then hands the number to
 * SmsCodeSender. SmsCodeSender reports back through smsListener, which forwards progress to the
 * UserLoginCallback and opens the verification screen on success. All failures reach the host as
 * callback.onError messages.
 */
package com.obdera.dllogin.ui.view;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdera.businesscommon.helper.ResUtils;
import com.obdera.dllogin.R2;
import com.obdera.dllogin.attention.SmsCodeSender;
import com.obdera.dllogin.attention.UserLoginCallback;
import com.obdera.dllogin.helper.LoginState;
import com.obdera.dllogin.helper.ViewUtil;
import com.obdera.dllogin.ui.LoginPasswordAct;
import com.obdera.dllogin.ui.LoginVerificationAct;

import io.reactivex.disposables.Disposable;

/**
 * 快速登录提交手机号栏
 */

public class LoginPhoneRegisterView extends BaseLoginView implements View.OnClickListener {

    private Context hostContext;
    private UserLoginCallback callback;
    private EditText phoneEditText;
    private ImageView clearButton;
    private Button sendButton;
    private TextView passwordLink;
    private PrivacyChecker privacyChecker;
    /**
     * Minimum length read from the phone_size integer resource; the text watcher compares the
     * typed length against it.
     */
    private int phoneLength;
    private String phoneNumber;
    private SmsCodeSender smsSender;

    public LoginPhoneRegisterView(Context context) {
        super(context);
        this.hostContext = context;
        initViews(context);
    }

    /**
     * Only this constructor sets the callback, the privacy checker and the SMS sender, so the
     * one-argument form builds a view with none of them.
     */
    public LoginPhoneRegisterView(Context context, UserLoginCallback callback, PrivacyChecker privacyChecker) {
        this(context);

        this.hostContext = context;
        this.callback = callback;
        this.privacyChecker = privacyChecker;
        // smsListener is already assigned here because field initializers run inside
        // this(context), before this constructor body continues.
        this.smsSender = new SmsCodeSender(context, smsListener);
    }

    /**
     * Runs from the one-argument constructor; phoneTextWatcher is non-null by then for the same
     * field-initializer reason.
     */
    private void initViews(Context context) {
        phoneLength = context.getResources().getInteger(R2.integer.phone_size);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R2.layout.login_activity_phone_register, this, true);

        phoneEditText = this.findViewById(R2.id.edt_login_phone);
        sendButton = this.findViewById(R2.id.btn_login_phone_send);
        passwordLink = this.findViewById(R2.id.tv_login_password);
        clearButton = this.findViewById(R2.id.iv_login_del);

        // Starts disabled because the field is empty and afterTextChanged has not fired yet.
        setSendEnabled(false);
        phoneEditText.addTextChangedListener(phoneTextWatcher);

        phoneEditText.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        passwordLink.setOnClickListener(this);
        clearButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R2.id.edt_login_phone) {

        } else if (id == R2.id.btn_login_phone_send) {
            if (hostContext instanceof Activity) {
                ViewUtil.hideKeyboard((Activity) hostContext);
            }
            // The raw text is kept in phoneNumber and sent untrimmed.
            phoneNumber = phoneEditText.getText().toString();
            // The empty-number and privacy checks return early only when a callback exists to
            // report the error; with no callback they fall through to sending.
            if (callback != null && TextUtils.isEmpty(phoneNumber)) {
                callback.onError(ResUtils.getString(R2.string.safe_binding_send_error_format));
                return;
            }
            if (privacyChecker != null && !privacyChecker.isAgreed() && callback != null) {
                callback.onError(ResUtils.getString(R2.string.login_privacy_agree_checked));
                return;
            }
            // Clears the remembered account before sending so a fresh phone login does not reuse
            // it.
            LoginState.setLastAccount("");
            smsSender.sendCode(phoneNumber);
        } else if (id == R2.id.iv_login_del) {
            phoneEditText.setText("");
        } else if (id == R2.id.tv_login_password) {       //密码登录方式
            LoginState.setLastAccount("");
            LoginState.setLoginFlow(true);
            LoginPasswordAct.start(hostContext);
        }
    }

    TextWatcher phoneTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        // Toggles the clear icon on any text and the send button on length; for example, if
        // phone_size were 11, 10 characters leave send disabled and 11 or more enable it.
        @Override
        public void afterTextChanged(Editable s) {
            if (s != null) {
                if (s.toString().length() > 0) {
                    setClearVisible(true);
                    if (s.toString().length() >= phoneLength) {
                        setSendEnabled(true);
                    } else {
                        setSendEnabled(false);
                    }
                } else {
                    setClearVisible(false);
                    setSendEnabled(false);
                }
            }
        }
    };

    /**
     * Maps SmsCodeSender events onto the host callback: start shows a warning with empty text, and
     * success or failure first calls onComplete to close that state.
     */
    SmsCodeSender.SmsSendListener smsListener = new SmsCodeSender.SmsSendListener() {
        @Override
        public void onSendStart() {
            if (callback != null)
                callback.onWarning("");
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            if (callback != null)
                callback.onSubscribe(disposable);
        }

        @Override
        public void onSendSuccess(String phone) {
            // Success needs a context to open the verification screen; without one, even
            // onComplete is skipped.
            if (hostContext != null) {
                if (callback != null)
                    callback.onComplete();
                LoginVerificationAct.start(hostContext, phone);
            }
        }

        @Override
        public void onSendFailure(String msg) {
            if (callback != null) {
                callback.onComplete();
                callback.onError(msg);
            }
        }
    };

    /**
     * The enabled and disabled states also swap background drawables so the button looks inactive
     * when disabled.
     */
    private void setSendEnabled(boolean enabled) {
        sendButton.setEnabled(enabled);
        if (enabled) {
            sendButton.setBackgroundResource(R2.drawable.business_common_selector_login_blue);
        } else {
            sendButton.setBackgroundResource(R2.drawable.business_common_btn_blue_30);
        }
    }

    private void setClearVisible(boolean visible) {
        if (visible) {
            clearButton.setVisibility(View.VISIBLE);
        } else {
            clearButton.setVisibility(View.GONE);
        }
    }

    /**
     * Supplied by the host to report whether the privacy terms are accepted; a null checker skips
     * that check.
     */
    public interface PrivacyChecker {
        boolean isAgreed();
    }
}
