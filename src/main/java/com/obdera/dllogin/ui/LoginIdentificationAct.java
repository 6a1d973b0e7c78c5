/*
 * Verifies the user's identity before a device rebind, either by checking an SMS code sent to the
 * bound phone or by running face detection. initParams reads the intent extras written by start().
 * initViews builds the SMS input layout on top of those values, so it must run after initParams.
 * While the user types, the confirm button is kept disabled until both fields are long enough. If
 * the server accepts the code (result code "1"), or face detection returns RESULT_OK, the screen
 * opens LoginDeviceChangeAct with the same userName, ssouid and fromTag and then closes itself.
 */
package com.obdera.dllogin.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.obdera.dlpermison.permison.callback.PermissionCallback;
import com.obdera.dlpermison.permison.dialog.PermissionDialogs;
import com.obdera.kt.router.Router;
import com.obdera.log.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 身份验证（短信验证码或刷脸）
 */
public class LoginIdentificationAct extends BaseModelFragmentActivity implements View.OnClickListener {

    /**
     * Request code for the face-detection screen; onActivityResult only moves on to the device
     * rebind when a result comes back with this code and RESULT_OK.
     */
    private static final int ID = 1;
    private FrameLayout flContainer;
    private ImageView closeView;
    private TextView faceLoginText;
    private Button identificationButton;
    private LoginLoadingDialog loadingDialog;
    private SmsGetLayout smsLayout;
    private SmsCodeSender presenter;
    /**
     * Read from the "is_face" extra and false when it is absent; initViews only ever switches the
     * face-login text to VISIBLE, never hides it.
     */
    private boolean isFace;// 是否有刷脸功能
    private String userName;
    private String ssouid;
    /**
     * The verification request always sends this phone from the intent, not whatever text the
     * phone field holds.
     */
    private String phoneBind;// 绑定的手机号码
    /**
     * Not used on this screen itself; it is passed on unchanged to LoginDeviceChangeAct after a
     * successful check.
     */
    private int fromTag; // 登录入口类型

    /**
     * Minimum lengths loaded from integer resources in initParams; refreshButtonState keeps the
     * button disabled until both inputs reach these lengths.
     */
    private int phoneSize;
    private int verificationSize;

    /**
     * Requested together before face detection opens; if the request fails, the callback shows a
     * toast and does not navigate.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * 设置弹出的进入动画
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Slides in from the right while the previous screen stays in place; finish() plays the
        // matching exit.
        overridePendingTransition(R.anim.login_slide_in_from_right,
                R.anim.login_slide_stay);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void preInit() {
        setContentView(R.layout.login_activity_indentification);
    }

    @Override
    protected void initParams() {
        phoneSize = getResources().getInteger(R.integer.phone_size);
        verificationSize = getResources().getInteger(R.integer.verification_size);
        // A missing string extra stays null and a missing from_tag becomes -1.
        if (getIntent() != null) {
            isFace = getIntent().getBooleanExtra("is_face", false);
            phoneBind = getIntent().getStringExtra("phone_bind");
            userName = getIntent().getStringExtra("user_name");
            ssouid = getIntent().getStringExtra("ssouid");
            fromTag = getIntent().getIntExtra("from_tag", -1);
        }
        // When the phone or ssouid is missing the problem is only logged; the return ends
        // initParams alone, so the rest of setup still runs.
        if (TextUtils.isEmpty(phoneBind) || TextUtils.isEmpty(ssouid)) {
            Logger.error(tag, "数据有误,无法身份验证");
            return;
        }
    }

    @Override
    protected void initViews() {
        flContainer = findViewById(R.id.fl_indentification);
        closeView = findViewById(R.id.iv_login_identification_close);
        faceLoginText = findViewById(R.id.tv_login_face);
        identificationButton = findViewById(R.id.btn_identification);
        if (isFace) faceLoginText.setVisibility(View.VISIBLE);
        // 初始化进度提醒的dialog
        loadingDialog = new LoginLoadingDialog(this);
        // The layout is given phoneInputListener to send codes and layoutChangeListener to react
        // to typing; it then displays phoneBind in masked form.
        smsLayout = new SmsGetLayout(this, phoneInputListener);
        smsLayout.setSmsLayoutChange(layoutChangeListener);
        smsLayout.showMaskedPhone(phoneBind);
        // presenter is created after smsLayout, and phoneInputListener checks it for null, so a
        // submit that arrives before this line is ignored.
        presenter = new SmsCodeSender(context, presenterCallback);
        flContainer.addView(smsLayout);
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
        // Clicks from all three views go to onClick, which dispatches on the view id.
        faceLoginText.setOnClickListener(this);
        identificationButton.setOnClickListener(this);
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
        if (i == R.id.iv_login_identification_close) {
            finish();
        } else if (i == R.id.btn_identification) {
            // 获取验证码
            String verificationCode = smsLayout.getVerEdtString();
            // Only emptiness is checked here; the length rules are applied in refreshButtonState,
            // which decides whether the button can be pressed at all.
            if (TextUtils.isEmpty(verificationCode)) {
                ToastUtils.showShort(this, R.string.login_verfiaciton_empty);
            } else {
                requestVerify(phoneBind, verificationCode);
            }
        } else if (i == R.id.tv_login_face) {
            String content = getString(R.string.request_camera_msg);
            String title = getString(R.string.request_camera_title);
            // Face path: camera and storage permissions are requested first; once they are
            // granted, the router opens face detection in DETECT mode with ssouid as the userID,
            // and its result comes back under ID.
            PermissionDialogs.requestPermissionsWithTitle(this, new PermissionCallback() {
                @Override
                public void havePermission() {
                    Router.Companion.getInstance()
                            .build("/face/CdelFaceDetectActivity")
                            .withString("option", "DETECT")
                            .withString("userID", ssouid)
                            .navigate(LoginIdentificationAct.this, ID);
                }

                @Override
                public void requestPermissionFail() {
                    ToastUtils.showShort(LoginIdentificationAct.this, R.string.open_camera_fail);
                }
            }, title, content, PERMISSIONS);
        }
    }

    /**
     * 请求验证接口
     */
    private void requestVerify(String phone, String code) {
        // The progress dialog is shown before the request starts; both onNext and onError dismiss
        // it.
        if (loadingDialog != null) {
            loadingDialog.setMessage(getResources().getString(R.string.loading_ch)).
                    setHorizontal(false).show();
        }
        // The server's reply arrives in onNext as a raw JSON string, which is parsed there.
        LoginApi.getInstance().checkAuthCode(phone, code, new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(String t) {
                // The dialog is dismissed before parsing so that it still closes if parsing
                // throws.
                if (loadingDialog != null) loadingDialog.dismiss();
                try {
                    // 请求成功
                    LoginBaseBean loginBaseBean = JsonParser2.getInstance().fromJson(LoginBaseBean.class, t);
                    // A reply without a result object leaves the screen unchanged and shows no
                    // message.
                    if (loginBaseBean.getResult() != null) {
                        LoginBaseBean.Bean bean = loginBaseBean.getResult();
                        // Code "1" means the code was accepted: device change opens and this
                        // screen finishes. Any other code, including a null one, only shows the
                        // server's msg.
                        if ("1".equals(bean.getCode())) {
                            // 进入设备换绑
                            LoginDeviceChangeAct.start(LoginIdentificationAct.this, userName, ssouid, fromTag);
                            finish();
                        } else {
                            com.obdera.dllogin.ui.view.ToastUtils.show(LoginIdentificationAct.this, bean.getMsg());
                        }
                    }
                } catch (Exception e) {
                    // Parsing or navigation errors are only printed, so the user sees no feedback.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (loadingDialog != null) loadingDialog.dismiss();
                // The error's message is shown as it stands; a null Throwable is skipped.
                if (e != null) com.obdera.dllogin.ui.view.ToastUtils.show(LoginIdentificationAct.this, e.getMessage());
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
        // The enabled flag and the background are always set together, so the drawable matches the
        // button's state.
        identificationButton.setEnabled(enabled);
        if (enabled) {
            identificationButton.setBackgroundResource(R.drawable.business_common_selector_login_blue);
        } else {
            identificationButton.setBackgroundResource(R.drawable.business_common_btn_blue_30);
        }
    }

    /**
     * Receives the text of whichever field changed. Empty text disables the button at once;
     * otherwise both fields are read again in full.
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
        // Example: with phone_size 11 and verification_size 6, the phone "13812345678" with the
        // code "1234" keeps the button disabled; typing two more digits enables it.
        String phoneText = smsLayout.getPhoneEdtString();
        String verCodeText = smsLayout.getVerEdtString();
        // 手机号或验证码为空或长度不足时设置按钮不可用
        if (TextUtils.isEmpty(phoneText) || phoneText.length() < phoneSize || TextUtils.isEmpty(verCodeText) || verCodeText.length() < verificationSize) {
            setButtonEnabled(false);
        } else {
            setButtonEnabled(true);
        }
    }

    /**
     * Handles feedback from SmsCodeSender: it shows the dialog when sending starts, registers the
     * subscription, and on success starts the resend countdown.
     */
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
            // Dismisses the dialog and shows the sender's error text.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                com.obdera.dllogin.ui.view.ToastUtils.show(LoginIdentificationAct.this, errorMessage);
            }
        }
    };

    /**
     * Fired when the layout asks for a code; SmsCodeSender sends it to the number the layout
     * supplies and reports back through presenterCallback.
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
     * Changes in either field go into onPhoneChanged, which applies the same button rule to both.
     */
    private SmsGetLayout.InputChangeListener layoutChangeListener = new SmsGetLayout.InputChangeListener() {

        @Override
        public void onPhoneChanged(String s) {
            LoginIdentificationAct.this.onPhoneChanged(s);
        }

        @Override
        public void onVerCodeChanged(String s) {
            LoginIdentificationAct.this.onPhoneChanged(s);
        }
    };


    @Override
    public BaseTitleBarView createTitleWidget() {
        // No title bar is created; the layout's close icon handles leaving the screen.
        return null;
    }

    /**
     * 进入身份验证 Activity
     */
    public static void start(Context context, boolean isFace, String phoneBind, String userName, String ssouid, int fromTag) {
        // The extra keys written here must match the ones initParams reads.
        Intent intent = new Intent(context, LoginIdentificationAct.class);
        intent.putExtra("is_face", isFace);
        intent.putExtra("phone_bind", phoneBind);
        intent.putExtra("user_name", userName);
        intent.putExtra("ssouid", ssouid);
        intent.putExtra("from_tag", fromTag);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful face-detection result takes the same path as an accepted SMS code.
        if (requestCode == ID && resultCode == RESULT_OK) {
            // 进入设备换绑
            LoginDeviceChangeAct.start(LoginIdentificationAct.this, userName, ssouid, fromTag);
            finish();
        }
    }
}
