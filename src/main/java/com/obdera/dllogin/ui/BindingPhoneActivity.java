/*
 * Lets the user bind a phone number to the account named by the stored user name. The user first
 * requests an SMS code for the typed number, then submits the number, the code and that user name
 * to LoginApi.bindAccount. Click handlers check for exactly 11 characters and an available network
 * before either request is sent. Code sending goes through SmsCodeSender and the verifyCallback
 * listener, which starts the resend countdown on success. The bind request subscribes an Observer
 * directly, and both flows hand their Disposables to addDisposable. A bind reply with code "1"
 * removes this screen from the activity stack, posts a "close_refresh" event and finishes.
 */
package com.obdera.dllogin.ui;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdera.businesscommon.activity.BaseModelFragmentActivity;
import com.obdera.businesscommon.settings.SettingsHelper;
import com.obdera.businesscommon.widget.TitleBarView;
import com.obdera.businesscommon.widget.base.BaseTitleBarView;
import com.obdera.businesscommonui.base.manager.ActivityStackManager;
import com.obdera.dlconfig.dlutil.JsonParser2;
import com.obdera.dlconfig.base.util.ActivityUtil;
import com.obdera.dlconfig.util.NetworkUtil;
import com.obdera.dlconfig.util.ToastUtils;
import com.obdera.dllogin.R2;
import com.obdera.dllogin.attention.SmsCodeSender;
import com.obdera.dllogin.model.LoginApi;
import com.obdera.dllogin.model.entity.LoginBaseBean;
import com.obdera.dllogin.ui.view.LoginLoadingDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.simple.eventbus.EventBus;

public class BindingPhoneActivity extends BaseModelFragmentActivity {

    /**
     * Tick length and total length of the resend countdown, in milliseconds: 60000 at 1000 per
     * tick gives about sixty ticks, one per second.
     */
    protected final int countdownInterval = 1000;
    protected final int countdownMillis = 60000;
    private TextView nextStepButton;
    private EditText phoneInput;
    private EditText verifyCodeInput;
    private ImageView clearCodeIcon;
    private ImageView clearPhoneIcon;
    private LoginLoadingDialog loadingDialog;
    private TextView getCodeView;
    private SmsCodeSender presenter;
    /**
     * Filled from SettingsHelper.getUserName() in initViews and passed as the third argument of
     * bindAccount.
     */
    private String sessionId;
    /**
     * Built once in initParams and reused; it is started only from onSendSuccess, so a failed send
     * never locks the get-code view.
     */
    private CodeCountDownTimer codeTimer;


    @Override
    protected void preInit() {
        setContentView(R2.layout.login_activity_binding_phone);
    }

    @Override
    public BaseTitleBarView createTitleWidget() {
        return new TitleBarView(this);
    }

    /**
     * A null or empty message falls back to the wait string. The dialog is created on first use
     * and reused after that. Nothing is shown once the activity is destroyed, because a dialog
     * cannot be attached to a dead window.
     */
    public void showLoading(String message) {
        if (TextUtils.isEmpty(message)) {
            message = getString(R2.string.wait);
        }
        if (ActivityUtil.isDestroyed(this)) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoginLoadingDialog(this);
        }
        loadingDialog.setMessage(message).setHorizontal(false).show();
    }

    /**
     * Dismisses the dialog and clears the field, so the next showLoading builds a fresh one. If
     * the activity is already destroyed, it returns early and leaves the field set.
     */
    public void hideLoading() {
        if (loadingDialog != null) {
            if (ActivityUtil.isDestroyed(this)) {
                return;
            }
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public void showMessage(String message) {
        com.obdera.dllogin.ui.view.ToastUtils.show(this, message);
    }

    @Override
    protected void initParams() {

        // verifyCallback is a field initializer, so it is already non-null when initParams runs.
        // The type value 2 is passed to the sender unchanged.
        presenter = new SmsCodeSender(this, verifyCallback);
        presenter.setType(2);
        codeTimer = new CodeCountDownTimer(countdownMillis, countdownInterval);

        // The title is set only when the base class supplied a title widget that has a title view.
        if (null != titleWidget && titleWidget.getTitleView() != null) {
            titleWidget.getTitleView().setText(R2.string.safe_phone_edit_title);
        }
    }

    @Override
    protected void initViews() {
        nextStepButton = findViewById(R2.id.next_step);
        phoneInput = findViewById(R2.id.et_confirm_phone);
        getCodeView = findViewById(R2.id.get_code);
        sessionId = SettingsHelper.getUserName();
        verifyCodeInput = findViewById(R2.id.get_verifycode);
        clearCodeIcon = findViewById(R2.id.iv_deleteCode);
        clearPhoneIcon = findViewById(R2.id.iv_deletePhone);
    }


    /**
     * Sends the raw text of the phone field. The 11-character check and the network check are done
     * by the caller, onGetCodeClick.
     */
    private void requestVerifyCode() {
        presenter.sendCode(phoneInput.getText().toString());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initWidgets() {
        // Relies on initViews having already filled every view field, because each listener here
        // dereferences them.
        nextStepButton.setOnClickListener(this::onNextStepClick);
        phoneInput.setOnFocusChangeListener(this::onPhoneFocusChanged);
        getCodeView.setOnClickListener(this::onGetCodeClick);
        clearCodeIcon.setOnClickListener(this::onClearCodeClick);
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only while the phone field has text. Clearing it through
                // onClearPhoneClick runs this watcher again and hides the icon.
                if (s != null && !TextUtils.isEmpty(s.toString())) {
                    clearPhoneIcon.setVisibility(View.VISIBLE);
                } else {
                    clearPhoneIcon.setVisibility(View.GONE);
                }
            }
        });

        verifyCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && !TextUtils.isEmpty(s.toString())) {
                    clearCodeIcon.setVisibility(View.VISIBLE);
                } else {
                    clearCodeIcon.setVisibility(View.GONE);
                }
            }
        });

        clearPhoneIcon.setOnClickListener(this::onClearPhoneClick);
    }

    /**
     * Checks run in a fixed order: phone length, then a non-empty code, then network. The first
     * failure shows a toast and stops. For example, a 10-digit number toasts safe_input_error even
     * when the code is also empty.
     */
    private void onNextStepClick(View v) {
        if (phoneInput.getText().length() != 11) {
            ToastUtils.show(this, getString(R2.string.safe_input_error));
            return;
        }
        if (TextUtils.isEmpty(verifyCodeInput.getText())) {
            ToastUtils.show(this, getString(R2.string.safe_get_empty));
            return;
        }
        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastUtils.show(this, R2.string.safe_conntction_net);
            return;
        }
        bindPhone(phoneInput.getText().toString(), verifyCodeInput.getText().toString(), sessionId);
    }

    private void onPhoneFocusChanged(View v, boolean hasFocus) {
        // Losing focus with a wrong-length number only warns; it does not block either button.
        if (!hasFocus && phoneInput.getText().length() != 11) {
            ToastUtils.show(this, getString(R2.string.safe_input_error));
        }
    }

    private void onGetCodeClick(View v) {
        // Uses a different prompt (safe_input_right) from the next-step check, but applies the
        // same 11-character rule.
        if (phoneInput.getText().length() != 11) {
            ToastUtils.show(this, getString(R2.string.safe_input_right));
            return;
        }
        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastUtils.show(this, R2.string.safe_conntction_net);
            return;
        }
        requestVerifyCode();
    }

    private void onClearCodeClick(View v) {
        // Clears the Editable in place, so the TextWatcher fires and hides the clear icon.
        if (verifyCodeInput.getText() != null) {
            verifyCodeInput.getText().clear();
        }
    }

    private void onClearPhoneClick(View v) {
        if (phoneInput.getText() != null) {
            phoneInput.getText().clear();
        }
    }

    private void bindPhone(String phone, String code, String sessionId) {
        LoginApi.getInstance().bindAccount(phone, code, sessionId, new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Loading is shown when the subscription starts. Both the error path and
                // handleResponse hide it again.
                addDisposable(d);
                showLoading((String) null);
            }

            @Override
            public void onNext(String s) {
                handleResponse(s);
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                showMessage(e.getMessage());
            }

            @Override
            public void onComplete() {

            }

            // Hides the loading dialog before parsing, so it closes whatever the reply contains.
            // The reply's message is shown for every parsed result, and only code "1" closes the
            // screen. A parse exception is printed and the screen stays open.
            public void handleResponse(String result) {
                hideLoading();
                try {
                    LoginBaseBean bean = JsonParser2.getInstance().fromJson(LoginBaseBean.class, result);
                    if (bean.getResult() != null) {
                        LoginBaseBean.Bean b = bean.getResult();
                        showMessage(b.getMsg());
                        if ("1".equals(b.getCode())) {
                            ActivityStackManager.getInstance().removeActivity(BindingPhoneActivity.this);
                            // Notifies subscribers of the "close_refresh" tag. The payload is a
                            // bare Object with no data.
                            EventBus.getDefault().post(new Object(), "close_refresh");
                            finish();
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
    }

    /**
     * Inner class so its callbacks can reach getCodeView and the activity's resources. It drives
     * the get-code view's label, colour and clickability.
     */
    class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            String text1 = getString(R2.string.safe_get_new);
            // Seconds left use integer division. For example, 45999 ms left gives 45, appended
            // after " (".
            getCodeView.setText(text1 + " (" + (millisUntilFinished / 1000) + "");
            getCodeView.setTextColor(getResources().getColor(R2.color.color_80249ff6));
            // The view stays unclickable for the whole countdown. onFinish restores clicks, the
            // default label and the normal colour.
            getCodeView.setClickable(false);
        }

        @Override
        public void onFinish() {
            getCodeView.setText(getString(R2.string.safe_get_code));
            getCodeView.setClickable(true);
            getCodeView.setTextColor(getResources().getColor(R2.color.color_249ff6));
        }
    }

    /**
     * Listener handed to SmsCodeSender. Both the success and failure outcomes dismiss the loading
     * dialog, but only success starts the 60-second timer.
     */
    private final SmsCodeSender.SmsSendListener verifyCallback = new SmsCodeSender.SmsSendListener() {
        @Override
        public void onSendStart() {
            showLoading("");
        }

        @Override
        public void onSubscribe(Disposable d) {
            addDisposable(d);
        }

        @Override
        public void onSendSuccess(String message) {
            hideLoading();
            codeTimer.start();
            ToastUtils.show(BindingPhoneActivity.this, getString(R2.string.login_verification_send_content));
        }

        @Override
        public void onSendFailure(String message) {
            hideLoading();
            showMessage(message);
        }
    };
}
