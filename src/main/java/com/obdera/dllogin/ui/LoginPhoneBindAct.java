/*
 * Links an account, identified by ssouid, to a phone number that is proven with an SMS code. The
 * user enters a phone number and asks for a code, which SmsCodeSender sends with its type set to
 * 2. The user then types the code, and the confirm button stays disabled until both inputs reach
 * their configured lengths. On confirm, bindAccount is called; if the server returns result code
 * "1", the screen opens LoginDeviceChangeAct with userName, ssouid and fromTag and then finishes.
 */
package com.obdera.dllogin.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.businesscommon.activity.BaseModelFragmentActivity;
import com.obdera.businesscommon.widget.SmsGetLayout;
import com.obdera.businesscommon.widget.base.BaseTitleBarView;
import com.obdera.dlconfig.util.ToastUtils;
import com.obdera.dlconfig.dlutil.JsonParser2;
import com.obdera.dllogin.R;
import com.obdera.dllogin.attention.SmsCodeSender;
import com.obdera.dllogin.model.LoginApi;
import com.obdera.dllogin.model.entity.LoginBaseBean;
import com.obdera.dllogin.ui.view.LoginLoadingDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 账户与手机号绑定
 */
public class LoginPhoneBindAct extends BaseModelFragmentActivity implements View.OnClickListener {

    /**
     * Holds the SMS input layout, which is created in code and added in initViews.
     */
    private FrameLayout container;
    private ImageView closeView;
    private Button bindButton;
    private LoginLoadingDialog loadingDialog;
    private SmsGetLayout smsLayout;
    private SmsCodeSender presenter;
    private String userName;
    private String ssouid;
    /**
     * Read from "from_tag" and -1 when absent; it is only passed on to LoginDeviceChangeAct.
     */
    private int fromTag;//登录界面的接入

    /**
     * Minimum input lengths from integer resources; they are used both in refreshButtonState and
     * in the click check.
     */
    private int phoneSize;
    private int verificationSize;

    /**
     * 设置弹出的进入动画
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Enters from the bottom, but finish() exits by sliding out to the left.
        overridePendingTransition(R.anim.login_slide_in_from_bottom,
                R.anim.login_slide_stay);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void preInit() {
        setContentView(R.layout.login_activity_phone_bind);
    }

    @Override
    protected void initParams() {
        phoneSize = getResources().getInteger(R.integer.phone_size);
        verificationSize = getResources().getInteger(R.integer.verification_size);
        // Missing string extras stay null; nothing here stops the screen when ssouid is absent.
        if (getIntent() != null) {
            userName = getIntent().getStringExtra("user_name");
            ssouid = getIntent().getStringExtra("ssouid");
            fromTag = getIntent().getIntExtra("from_tag", -1);
        }
    }

    @Override
    protected void initViews() {
        container = findViewById(R.id.fl_phone_bind);
        closeView = findViewById(R.id.iv_login_phone_bind_close);
        bindButton = findViewById(R.id.btn_phone_bind);
        // 初始化进度提醒的dialog
        loadingDialog = new LoginLoadingDialog(this);
        smsLayout = new SmsGetLayout(this, phoneInputListener);
        smsLayout.setSmsLayoutChange(layoutChangeListener);
        // The sender must exist before the user can submit a phone, because phoneInputListener
        // ignores submits while presenter is null.
        presenter = new SmsCodeSender(context, presenterCallback);
        // Unlike the identification screen, this sender is given type 2 before any code is sent.
        presenter.setType(2);
        container.addView(smsLayout);
        // 初始时候按钮可用状态
        setButtonEnabled(false);
    }

    @Override
    protected void initListeners() {


    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initWidgets() {
        // Unlike the identification screen, the phone number typed by the user is what gets bound,
        // so onClick reads it from the layout.
        bindButton.setOnClickListener(this);
        closeView.setOnClickListener(this);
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
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_login_phone_bind_close) {
            finish();
        } else if (i == R.id.btn_phone_bind) {
            //获取手机号码
            String phone = smsLayout.getPhoneEdtString();
            // 判断手机号码
            if (TextUtils.isEmpty(phone) || phone.length() < phoneSize) {
                ToastUtils.showShort(this, R.string.login_phone_error);
            } else {
                // 获取验证码
                String verificationCode = smsLayout.getVerEdtString();
                if (TextUtils.isEmpty(verificationCode)) {
                    ToastUtils.showShort(this, R.string.login_verfiaciton_empty);
                } else {
                    //请求验证
                    requestBind(phone, verificationCode, ssouid);
                }
            }
        }
    }

    /**
     * 请求验证接口
     */
    private void requestBind(String phone, String code, String ssoId) {
        // The dialog stays up until onNext or onError dismisses it.
        if (loadingDialog != null) {
            loadingDialog.setMessage(getResources().getString(R.string.loading_ch)).
                    setHorizontal(false).show();
        }
        LoginApi.getInstance().bindAccount(phone, code, ssoId, new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The request's subscription is handed to addDisposable together with those from
                // SmsCodeSender.
                addDisposable(d);
            }

            @Override
            public void onNext(String t) {
                // Dismissing before parsing keeps a parsing exception from leaving the dialog on
                // screen.
                if (loadingDialog != null) loadingDialog.dismiss();
                try {
                    // 请求成功
                    LoginBaseBean loginBaseBean = JsonParser2.getInstance().fromJson(LoginBaseBean.class, t);
                    if (loginBaseBean.getResult() != null) {
                        LoginBaseBean.Bean bean = loginBaseBean.getResult();
                        // The server's msg is shown whatever the code is, so a successful bind
                        // also shows its message before navigating.
                        com.obdera.dllogin.ui.view.ToastUtils.show(LoginPhoneBindAct.this, bean.getMsg());
                        // Only the code "1" continues to the device change, which receives this
                        // screen's userName, ssouid and fromTag.
                        if ("1".equals(bean.getCode())) {
                            // 进入设备换绑
                            LoginDeviceChangeAct.start(LoginPhoneBindAct.this, userName, ssouid, fromTag);
                            finish();
                        }
                    }
                } catch (Exception e) {
                    // Any parsing failure is only printed, and the user stays on this screen.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (loadingDialog != null) loadingDialog.dismiss();
                // Shows the error's message; a null Throwable is skipped.
                if (e != null) com.obdera.dllogin.ui.view.ToastUtils.show(LoginPhoneBindAct.this, e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 设置按钮的可用状态
     */
    private void setButtonEnabled(boolean enabled) {
        bindButton.setEnabled(enabled);
        if (enabled) {
            bindButton.setBackgroundResource(R.drawable.business_common_selector_login_blue);
        } else {
            bindButton.setBackgroundResource(R.drawable.business_common_btn_blue_30);
        }
    }

    /**
     * Called for changes in either field; empty text disables the button immediately, otherwise
     * both fields are read again.
     */
    private void onPhoneChanged(String s) {
        if (TextUtils.isEmpty(s)) {
            setButtonEnabled(false);
        } else {
            refreshButtonState();
        }
    }

    /**
     * 重新判断按钮是否可用
     */
    private void refreshButtonState() {
        // Example: if phone_size is 11, a 10-digit phone keeps the button disabled whatever code
        // has been typed.
        String phoneText = smsLayout.getPhoneEdtString();
        String verCodeText = smsLayout.getVerEdtString();
        // 手机号或验证码为空或长度不足时设置按钮不可用
        if (TextUtils.isEmpty(phoneText) || phoneText.length() < phoneSize || TextUtils.isEmpty(verCodeText) || verCodeText.length() < verificationSize) {
            setButtonEnabled(false);
        } else {
            setButtonEnabled(true);
        }
    }

    private SmsCodeSender.SmsSendListener presenterCallback = new SmsCodeSender.SmsSendListener() {

        @Override
        public void onSendStart() {
            if (loadingDialog != null) {
                loadingDialog.setMessage(getResources().getString(R.string.loading_ch))
                        .setHorizontal(false).show();
            }

        }

        @Override
        public void onSubscribe(Disposable d) {
            addDisposable(d);
        }

        @Override
        public void onSendSuccess(String successMessage) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            // 开始倒计时
            if (smsLayout != null) smsLayout.startCountdown();
        }

        @Override
        public void onSendFailure(String errorMessage) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                // The failure text is shown with the application context instead of this activity.
                ToastUtils.showShort(DLBaseApplication.appContext, errorMessage);
            }
        }
    };

    /**
     * Sends the code to the number the layout submits; the result comes back through
     * presenterCallback.
     */
    private SmsGetLayout.PhoneSubmitListener phoneInputListener = new SmsGetLayout.PhoneSubmitListener() {

        @Override
        public void onPhoneSubmit(String phone) {
            // 短信验证码发送
            if (presenter != null) {
                presenter.sendCode(phone);
            }
        }
    };

    /**
     * Both field callbacks run the same button check.
     */
    private SmsGetLayout.InputChangeListener layoutChangeListener = new SmsGetLayout.InputChangeListener() {

        @Override
        public void onPhoneChanged(String s) {
            LoginPhoneBindAct.this.onPhoneChanged(s);
        }

        @Override
        public void onVerCodeChanged(String s) {
            LoginPhoneBindAct.this.onPhoneChanged(s);
        }
    };


    @Override
    public BaseTitleBarView createTitleWidget() {
        return null;
    }

    /**
     * 进入账户手机号绑定 Activity
     */
    public static void start(Context context, String ssoId, String userName, int fromTag) {
        // The parameter order here is (ssoId, userName), unlike LoginIdentificationAct.start; the
        // extra keys must match those read in initParams.
        Intent intent = new Intent(context, LoginPhoneBindAct.class);
        intent.putExtra("ssouid", ssoId);
        intent.putExtra("user_name", userName);
        intent.putExtra("from_tag", fromTag);
        context.startActivity(intent);
    }
}
