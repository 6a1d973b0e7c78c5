/*
 * Verifies the user's current phone before it is changed. An SMS code is requested for the phone
 * passed in phone_old, a 60-second countdown blocks re-requesting, and the entered code is checked
 * through LoginApi. When the check returns code 1, the activity opens the confirm screen for
 * result 10 and resets the code UI; a close_refresh event from EventBus finishes the activity.
 * Loading dialogs wrap both network calls, and their subscriptions are handed to addDisposable.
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
import com.obdera.businesscommon.widget.TitleBarView;
import com.obdera.businesscommon.widget.base.BaseTitleBarView;
import com.obdera.dlconfig.base.util.ActivityUtil;
import com.obdera.dlconfig.util.NetworkUtil;
import com.obdera.dlconfig.util.ToastUtils;
import com.obdera.dlconfig.dlutil.JsonParser2;
import com.obdera.dllogin.R2;
import com.obdera.dllogin.attention.SmsCodeSender;
import com.obdera.dllogin.helper.PasswordValidator;
import com.obdera.dllogin.model.LoginApi;
import com.obdera.dllogin.model.entity.LoginBaseBean;
import com.obdera.dllogin.ui.view.LoginLoadingDialog;
import com.obdera.kt.router.Router;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 修改手机号
 */
public class AlterPhoneActivity extends BaseModelFragmentActivity {

    private EditText codeInput;
    private TextView getVerifyButton, nextStepButton, bindPhoneText;
    private ImageView deleteCodeButton;
    private String oldPhone;
    private CodeCountDownTimer countDownTimer;
    private SmsCodeSender presenter;
    /**
     * Created lazily by showLoading and set back to null by dismissLoading, so the first show
     * after a dismiss makes a new dialog.
     */
    private LoginLoadingDialog loadingDialog;

    @Override
    public BaseTitleBarView createTitleWidget() {
        return new TitleBarView(this);
    }

    /**
     * An empty or null message falls back to the wait string, and nothing is shown once the
     * activity is destroyed.
     */
    public void showLoading(String str) {
        if (TextUtils.isEmpty(str)) {
            str = getString(R2.string.wait);
        }
        if (ActivityUtil.isDestroyed(this)) {
            return;
        }
        if (null != loadingDialog) {
            loadingDialog.setMessage(str).setHorizontal(false).show();
        } else {
            loadingDialog = new LoginLoadingDialog(this);
            loadingDialog.setMessage(str).setHorizontal(false).show();
        }

    }

    public void dismissLoading() {
        if (null != loadingDialog) {
            // When the activity is destroyed, the dialog is left as is and the reference is not
            // cleared.
            if (ActivityUtil.isDestroyed(this)) {
                return;
            }
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Uses the login module's own ToastUtils, not the config one used for the quick toasts here.
     */
    public void showError(String str) {
        com.obdera.dllogin.ui.view.ToastUtils.show(this, str);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void preInit() {
        setContentView(R2.layout.login_activity_alter_phone);
        // Registered here and unregistered in onDestroy, so the close_refresh subscriber can
        // finish this screen.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void initParams() {

        // The same old phone is used both to request the code and to verify it, and it is
        // displayed through formatPhone.
        oldPhone = getIntent().getStringExtra("phone_old");
        presenter = new SmsCodeSender(this, presenterCallback);
        presenter.setType(1);
        // 60 seconds in 1-second ticks; the timer starts only after a code has been sent
        // successfully.
        countDownTimer = new CodeCountDownTimer(60000, 1000);

        if (titleWidget != null && titleWidget.getTitleView() != null) {
            titleWidget.getTitleView().setText(R2.string.safe_phone_edit_title);
        }

    }

    protected final int tickInterval = 1000;
    protected final int countDownMillis = 60000;

    @Override
    protected void initViews() {
        getVerifyButton = findViewById(R2.id.get_verify);
        nextStepButton = findViewById(R2.id.btn_next_step);
        bindPhoneText = findViewById(R2.id.tv_bind_phonenumber);
        codeInput = findViewById(R2.id.et_input_code);
        bindPhoneText.setText(PasswordValidator.formatPhone(oldPhone));
        deleteCodeButton = findViewById(R2.id.delete_code);

    }

    private void requestCode() {
        presenter.sendCode(oldPhone);
    }

    @Override
    protected void initWidgets() {

        deleteCodeButton.setOnClickListener(view -> clearCodeInput(view));
        getVerifyButton.setOnClickListener(view -> onGetCodeClicked(view));
        nextStepButton.setOnClickListener(view -> onNextClicked(view));

        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear button is shown only while the field holds text.
                if (null != editable && !TextUtils.isEmpty(editable.toString())) {
                    deleteCodeButton.setVisibility(View.VISIBLE);
                } else {
                    deleteCodeButton.setVisibility(View.GONE);
                }
            }
        });

        titleWidget.getLeftView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    /**
     * Routes SmsCodeSender events to the UI: start shows loading, success dismisses it and starts
     * the countdown, and failure dismisses it and shows the error.
     */
    private SmsCodeSender.SmsSendListener presenterCallback = new SmsCodeSender.SmsSendListener() {
        @Override
        public void onSendStart() {
            showLoading("");
        }

        @Override
        public void onSubscribe(Disposable d) {
            addDisposable(d);
        }

        @Override
        public void onSendSuccess(String str) {

            dismissLoading();
            countDownTimer.start();
            ToastUtils.showQuick(context, R2.string.login_verification_send_content);

        }

        @Override
        public void onSendFailure(String errorMsg) {
            dismissLoading();
            showError(errorMsg);

        }
    };


    private void clearCodeInput(View view) {
        if (null != codeInput.getText()) {
            codeInput.getText().clear();
        }
    }

    /**
     * A code is requested only when a network is available; otherwise only a toast is shown and
     * nothing is sent.
     */
    private void onGetCodeClicked(View view) {
        // 先检查网络
        if (NetworkUtil.isAvailable(this)) {
            requestCode();
        } else {
            ToastUtils.showQuick(this, R2.string.safe_conntction_net);
        }
    }

    /**
     * An empty code is rejected before the network check, so no request is ever made for it.
     */
    private void onNextClicked(View view) {
        if (TextUtils.isEmpty(codeInput.getText().toString())) {
            ToastUtils.showQuick(this, R2.string.safe_get_empty);
            return;
        }

        // 先检查网络
        if (NetworkUtil.isAvailable(this)) {
            submitPhoneChange(oldPhone, codeInput.getText().toString());
        } else {
            ToastUtils.showQuick(this, R2.string.safe_conntction_net);
        }
    }

    private void submitPhoneChange(String phoneNum, String code) {
        LoginApi.getInstance().checkAuthCode(phoneNum, code, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
                // Loading appears on subscribe and is dismissed in handleResponse or onError.
                showLoading(null);
            }

            @Override
            public void onNext(Object response) {
                handleResponse((String) response);
            }

            @Override
            public void onError(Throwable e) {
                dismissLoading();
                // A null error dismisses loading without showing any message.
                if (e != null) {
                    showError(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }

            public void handleResponse(String response) {
                dismissLoading();
                try {
                    LoginBaseBean bean = JsonParser2.getInstance().fromJson(LoginBaseBean.class, response);
                    // A response without a result only dismisses loading. A parse exception is
                    // printed and otherwise ignored, which leaves the user on this screen.
                    if (bean.getResult() != null) {
                        LoginBaseBean.Bean data = bean.getResult();
                        String code = data.getCode();
                        // Code 1 means the code was accepted. After the confirm screen is started
                        // with request code 10, the countdown is cancelled and the button and
                        // input are reset, so a return here starts fresh.
                        if ("1".equals(code)) {
                            Router.Companion.getInstance()
                                    .build("/account/ConfirmMessageActivity")
                                    .navigateForResult(AlterPhoneActivity.this, 10);
                            countDownTimer.cancel();
                            getVerifyButton.setText(getString(R2.string.safe_get_code));
                            getVerifyButton.setClickable(true);
                            getVerifyButton.setTextColor(getResources().getColor(R2.color.color_249ff6));
                            codeInput.getText().clear();
                        } else {
                            String msg = data.getMsg();
                            showError(msg);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Works on the activity's views, so it must be cancelled before the activity goes away. Each
     * tick disables the button and shows the whole seconds left.
     */
    class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long countDownMillis, long tickInterval) {
            super(countDownMillis, tickInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 42500 ms left shows 42s and 999 ms shows 0s.
            getVerifyButton.setText(getString(R2.string.safe_get_new) + " (" + millisUntilFinished / 1000 + "s)");// 设置倒计时时间
            getVerifyButton.setTextColor(getResources().getColor(R2.color.color_80249ff6));
            getVerifyButton.setClickable(false);
        }

        @Override
        public void onFinish() {
            // Restores the clickable get-code state, the same state set after a successful check.
            getVerifyButton.setText(getString(R2.string.safe_get_code));
            getVerifyButton.setClickable(true);
            getVerifyButton.setTextColor(getResources().getColor(R2.color.color_249ff6));
        }
    }


    /**
     * Finishes this screen whenever any close_refresh event is posted; the payload is ignored.
     */
    @Subscriber(tag = "close_refresh")
    private void onCloseRefresh(Object payload) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks from updating the views of a destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        EventBus.getDefault().unregister(this);
    }


}
