/*
 * Checks an SMS code for the new phone number and submits the bind or change request. A resend
 * countdown starts as soon as the screen opens. `timer` delivers message 1 about once a second,
 * and `handlerCallback` decrements `countdown` and redraws the label, until zero re-enables
 * resend. Tapping the label then resets the countdown and requests a new code. Submitting sends
 * the old number, the new number and the code to `changeBindPhone`. A reply with status 1 sets
 * result code 10 and closes, which `PhoneEditAct` forwards to its own caller.
 */
package com.pritaren.postgraduate.personal.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obdera.baselib.activity.BaseModelFragmentActivity;
import com.obdera.baselib.dialog.LoadingDialog2;
import com.obdera.dlconfig.base.log.LogUtil;
import com.obdera.dlconfig.dlutil.JsonParser2;
import com.obdera.framework.helper.AppCrash;
import com.obdera.framework.helper.AppHandler;
import com.obdera.framework.helper.AppSync;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.app.ui.ModelApplication;
import com.pritaren.postgraduate.personal.bean.BindingPhoneBean;
import com.pritaren.postgraduate.personal.bean.SendSmsBean;
import com.pritaren.postgraduate.personal.request.api.PersonalApi;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 验证短信验证码
 */

public class PhoneVerificationAct extends BaseModelFragmentActivity {
    private TextView contentText;
    private final String TAG = "PhoneVerificationAct";

    /**
     * 倒计时总时长
     */
    private final int COUNTDOWN_SECONDS = 60;
    /**
     * 计时步长(秒)
     */
    private final int COUNTDOWN_STEP = 1;
    /**
     * 间隔(毫秒)
     */
    private final int TICK_INTERVAL = 1000;
    private TextView countdownText;
    private Button submitButton;

    /**
     * 定时器
     */
    private AppHandler timer;
    /**
     * 每秒检查一次
     */
    private Handler.Callback handlerCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            updateCountdown(--countdown);
            return true;
        }
    };
    /**
     * Seconds left before resend is allowed; `isCountdownFinished` tests it, not the value passed
     * to `updateCountdown`.
     */
    private int countdown;
    private String newPhone;
    /**
     * Captured from the input at submit time and sent with both phone numbers.
     */
    private String code;
    private EditText codeInput;
    /**
     * 验证码输入监听,控制提交按钮的状态
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // do nothing
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // do nothing
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Same rule as the phone screen: any text enables submit, and an empty field disables
            // it.
            if (s != null) {
                if (s.toString().length() > 0) {
                    setSubmitEnabled(true);
                } else {
                    setSubmitEnabled(false);
                }
            }
        }
    };
    private LoadingDialog2 loadingDialog;
    private String loadingDialogTag = "mLoadingViewDialogTag";
    private String oldPhone;

    /**
     * The caller must be an `Activity` to receive result code 10 under request code 10.
     */
    public static void start(Context context,String oldPhone, String newPhone) {
        Intent intent = new Intent(context, PhoneVerificationAct.class);
        intent.putExtra("phone_new", newPhone);
        intent.putExtra("phone_old", oldPhone);
        if (context instanceof Activity) {
            ((Activity)context).startActivityForResult(intent, 10);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    protected void preInit() {
        setContentView(R.layout.activity_phone_verification);
    }

    @Override
    protected void initParams() {
        if (getIntent() != null) {
            newPhone = getIntent().getStringExtra("phone_new");
            oldPhone = getIntent().getStringExtra("phone_old");
        }
        // Created before `initData` calls `updateCountdown`, which needs the timer to schedule the
        // first tick.
        timer = new AppHandler(handlerCallback);
        countdown = COUNTDOWN_SECONDS;
    }

    @Override
    protected void initViews() {
        contentText = (TextView) findViewById(R.id.tv_phone_verification_content);
        countdownText = (TextView) findViewById(R.id.tv_verification_cuntdown);
        submitButton = (Button) findViewById(R.id.btn_phone_verrification_confim);
        codeInput = (EditText) findViewById(R.id.edt_phone_verification);

        if (!TextUtils.isEmpty(newPhone)) {
            contentText.setText(getString(R.string.safe_phone_verification_content, newPhone));
        }
    }

    @Override
    protected void initData() {
        titleWidget.getTitleText().setText(R.string.safe_phone_verification_title);

        // The first code was already sent by `PhoneEditAct`, so the screen starts counting down
        // from 60 right away without sending one.
        updateCountdown(COUNTDOWN_SECONDS);
    }

    @Override
    protected void initWidgets() {
        titleWidget.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                code = codeInput.getText().toString();
                // An empty code is rejected here even though the watcher also disables the button
                // while the field is empty.
                if (TextUtils.isEmpty(code)) {
                    //输入验证码
                    AppSync.showToast(PhoneVerificationAct.this, R.string.safe_phone_verification_hit);
                    return;
                }

                submitCode();
            }
        });

        countdownText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps during the countdown are logged and ignored, so at most one resend is
                // possible per 60-second window.
                if (!isCountdownFinished()) {
                    LogUtil.warn(TAG, "倒计时未结束,不可以点击");
                    return;
                }

                if (!AppCrash.isNetworkAvailable(context)) {
                    AppSync.showToast(ModelApplication.getAppContext(), getString(R.string.no_net_info));
                    return;
                }
                // The countdown restarts before the request goes out, so a failed send still
                // blocks another resend for 60 seconds.
                startCountdown();

                sendCode();

            }
        });

        codeInput.addTextChangedListener(textWatcher);
    }


    /**
     * 倒计时是否结束
     */
    private boolean isCountdownFinished() {
        return countdown <= 0;
    }

    private void updateCountdown(int time) {
        // When `countdown` is 0 or less, message 1 is cancelled so no further ticks arrive;
        // otherwise `time` is displayed and one more tick is scheduled.
        if (isCountdownFinished()) {
            countdownText.setText(R.string.safe_binding_send_sms_again);
            timer.cancelMessage(1);
        } else {
            countdownText.setText(getString(R.string.safe_binding_send_sms_again_time,
                    String.valueOf(time)));
            timer.scheduleMessage(1, TICK_INTERVAL);
        }
    }

    /**
     * 提交验证码
     */
    private void submitCode() {
        // Shows a toast and returns before the dialog is created, so no dialog is left open while
        // offline.
        if (!AppCrash.isNetworkAvailable(context)) {
            AppSync.showToast(ModelApplication.getAppContext(), getString(R.string.no_net_info));
            return;
        }
        LogUtil.info(TAG, "提交验证码");

        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog2(loadingDialogTag);
            loadingDialog.attach(getSupportFragmentManager());
        }
        loadingDialog.display();

        // Sends the device name, the user id, the old and new numbers and the typed code.
        PersonalApi.getInstance().changeBindPhone(AppState.getDeviceName(), AppState.getUid(), oldPhone, newPhone, code,
                new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(String response) {
                        if (loadingDialog != null) {
                            loadingDialog.close();
                        }
                        handleSubmitResponse(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (loadingDialog != null) {
                            loadingDialog.close();
                        }
                        // Unlike `PhoneEditAct`, every request error here shows the same generic
                        // message, whatever the throwable says.
                        AppSync.showToast(ModelApplication.getAppContext(), getString(R.string.data_error));
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * A null bean or null result returns silently. Status 1 shows any server message and then
     * finishes with success; any other status shows the server message, or the generic error if
     * that message is empty.
     */
    private void handleSubmitResponse(String response) {
        try {
            BindingPhoneBean bean = JsonParser2.getInstance().fromJson(BindingPhoneBean.class, response);
            if (bean == null || bean.getResult() == null) {

                return;
            }
            BindingPhoneBean.BindingPhone sms = bean.getResult();
            String msg = sms.getMsg();
            if (sms.getStatus() == 1) {
                //验证成功
                if (!TextUtils.isEmpty(msg)) {
                    AppSync.showToast(ModelApplication.getAppContext(), msg);
                }
                onVerifySuccess();
            } else {
                if (TextUtils.isEmpty(msg)) {
                    msg = getString(R.string.data_error);
                }
                AppSync.showToast(ModelApplication.getAppContext(), msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppSync.showToast(ModelApplication.getAppContext(), getString(R.string.data_error));
        }
    }

    private void onVerifySuccess() {
        // Result code 10, not `RESULT_OK`, is the success signal that
        // `PhoneEditAct.onActivityResult` checks for.
        setResult(10);
        finish();
    }

    /**
     * 开始倒计时
     */
    private void startCountdown() {
        LogUtil.info(TAG, "获取验证码");
        // Both the field and the label are reset to 60, so the next tick decrements from 60 to 59.
        countdown = COUNTDOWN_SECONDS;
        updateCountdown(COUNTDOWN_SECONDS);
    }

    /**
     * 设置底部按钮的触发态
     */
    private void setSubmitEnabled(boolean b) {
        submitButton.setEnabled(b);
        if (b) {
            submitButton.setBackgroundResource(R.drawable.selector_login);
        } else {
            submitButton.setBackgroundResource(R.drawable.btn_grey);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            // Clears the timer's pending messages so no tick runs `updateCountdown` after the
            // activity is destroyed.
            timer.clear(null);
        }
    }

    /**
     * 发送验证码
     */
    private void sendCode() {
        // Has no network check of its own; the resend click handler checks the network before
        // calling it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog2(loadingDialogTag);
            loadingDialog.attach(getSupportFragmentManager());
        }
        loadingDialog.display();
        PersonalApi.getInstance().sendSmsCode(AppState.getDeviceName(), newPhone, new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(String response) {
                if (loadingDialog != null) {
                    loadingDialog.close();
                }
                handleSendResponse(response);
            }

            @Override
            public void onError(Throwable e) {
                if (loadingDialog != null) {
                    loadingDialog.close();
                }
                AppSync.showToast(ModelApplication.getAppContext(), getString(R.string.data_error));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * A successful resend shows nothing, because the running countdown already gives feedback;
     * only a status other than 1, or a parse failure, produces a toast.
     */
    private void handleSendResponse(String response) {
        try {
            SendSmsBean bean = JsonParser2.getInstance().fromJson(SendSmsBean.class, response);
            if (bean == null || bean.getResult() == null) {
                return;
            }
            SendSmsBean.Sms sms = bean.getResult();
            if (sms.getStatus() != 1) {
                String msg = sms.getMsg();
                if (TextUtils.isEmpty(msg)) {
                    msg = getString(R.string.data_error);
                }
                AppSync.showToast(ModelApplication.getAppContext(), msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppSync.showToast(ModelApplication.getAppContext(), getString(R.string.data_error));
        }
    }
}
