/*
 * First step of binding or changing the account phone number. The user types a new number; the
 * send button is enabled only while the field holds text. Tapping it requests an SMS code from
 * `PersonalApi` while a loading dialog is shown. A status of 1 in the parsed reply opens
 * `PhoneVerificationAct` for a result. Any other status, a parse error or a request error shows a
 * toast. When verification returns result code 10, this screen passes the same code to its own
 * caller and closes.
 */
package com.pritaren.postgraduate.personal.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obdera.baselib.activity.BaseModelFragmentActivity;
import com.obdera.baselib.dialog.LoadingDialog2;
import com.obdera.dlconfig.dlutil.JsonParser2;
import com.obdera.framework.helper.AppCrash;
import com.obdera.framework.helper.AppSync;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.app.ui.ModelApplication;
import com.pritaren.postgraduate.personal.bean.SendSmsBean;
import com.pritaren.postgraduate.personal.request.api.PersonalApi;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 编辑手机号
 */

public class PhoneEditAct extends BaseModelFragmentActivity {


    /**
     * The currently bound number. It is shown in edit mode and passed on to verification so the
     * server can replace it.
     */
    private String oldPhone;

    /**
     * True means change an existing number, false means bind a first number; it selects the title
     * and whether the old number is shown.
     */
    private boolean isPhoneEdit;
    private TextView boundPhoneText;
    /**
     * 手机号输入框
     */
    private EditText phoneInput;
    /**
     * 发送短信按钮
     */
    private Button sendButton;

    /**
     * Captured from the input at tap time, so later edits do not change the number sent to
     * verification.
     */
    private String newPhone;


    /**
     * 加载对话框
     */
    private LoadingDialog2 loadingDialog;

    /**
     * A `LoadingDialog2` is created lazily under this tag and then reused for later requests.
     */
    private String loadingDialogTag = "mLoadingViewDialogTag";

    /**
     * From an `Activity`, it starts with request code 10 so the caller can receive result code 10.
     * From any other `Context`, no result can come back.
     */
    public static void start(Context context, String oldPhone, boolean isPhoneEdit) {
        Intent intent = new Intent(context, PhoneEditAct.class);
        intent.putExtra("phone_old", oldPhone);
        intent.putExtra("phone_edit", isPhoneEdit);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 10);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    protected void preInit() {
        setContentView(R.layout.activity_phone_edit);
    }

    @Override
    protected void initParams() {
        if (getIntent() != null) {
            oldPhone = getIntent().getStringExtra("phone_old");
            // When the extra is missing, the screen defaults to edit mode.
            isPhoneEdit = getIntent().getBooleanExtra("phone_edit", true);
        }
    }

    @Override
    protected void initViews() {
        boundPhoneText = (TextView) findViewById(R.id.tv_phone_binded);
        phoneInput = (EditText) findViewById(R.id.edt_phone);
        sendButton = (Button) findViewById(R.id.btn_phone_send);

        // The button starts disabled; `phoneTextWatcher` enables it once the field has text.
        setSendButtonEnabled(false);
        if (isPhoneEdit) {
            titleWidget.getTitleText().setText(R.string.safe_phone_edit_title);
            // An empty or null old number leaves the bound-number label in its layout state, even
            // in edit mode.
            if (!TextUtils.isEmpty(oldPhone)) {
                boundPhoneText.setText(getString(R.string.safe_binded_phone, oldPhone));
                boundPhoneText.setVisibility(View.VISIBLE);
            }
        } else {
            boundPhoneText.setVisibility(View.GONE);
            titleWidget.getTitleText().setText(R.string.safe_phone_binding_title);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initWidgets() {
        titleWidget.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        phoneInput.addTextChangedListener(phoneTextWatcher);

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newPhone = phoneInput.getText().toString();

                // This repeats the watcher's rule at tap time, so an empty number is never sent.
                if (TextUtils.isEmpty(newPhone)) {
                    //请输入手机号
                    AppSync.showToast(PhoneEditAct.this, R.string.safe_binding_send_error_format);
                    return;
                }

                sendSms();
            }
        });

    }


    /**
     * 发送验证码短信,并跳转到验证页面
     */
    private void sendSms() {
        // Checked before the dialog is shown, so an offline tap shows only a toast.
        if (!AppCrash.isNetworkAvailable(context)) {
            AppSync.showToast(ModelApplication.getAppContext(), getString(R.string.no_net_info));
            return;
        }


        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog2(loadingDialogTag);
            loadingDialog.attach(getSupportFragmentManager());
        }
        loadingDialog.display();

        PersonalApi.getInstance().sendSmsCode(AppState.getDeviceName(), newPhone, new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Registering the subscription through `addDisposable` ties it to the activity's
                // base-class disposal.
                addDisposable(d);
            }

            @Override
            public void onNext(String response) {
                // The dialog is closed before the reply is parsed, so a reply that throws does not
                // leave it open.
                if (loadingDialog != null) {
                    loadingDialog.close();
                }
                handleSmsResponse(response);
            }

            @Override
            public void onError(Throwable e) {
                if (loadingDialog != null) {
                    loadingDialog.close();
                }
                // Prefers the throwable's own message and falls back to the generic data error
                // when it is null or empty.
                if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                    AppSync.showToast(ModelApplication.getAppContext(), e.getMessage());
                } else {
                    AppSync.showToast(ModelApplication.getAppContext(), getString(R.string.data_error));

                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * A null bean or null result returns without any toast. Status 1 means the code was sent; for
     * any other status the server message is shown, or the generic error if that message is empty.
     */
    private void handleSmsResponse(String response) {
        try {
            SendSmsBean bean = JsonParser2.getInstance().fromJson(SendSmsBean.class, response);
            if (bean == null || bean.getResult() == null) {
                return;
            }
            SendSmsBean.Sms sms = bean.getResult();
            if (sms.getStatus() == 1) {
                //发送验证码成功,跳转验证页面
                PhoneVerificationAct.start(this, oldPhone, newPhone);
            } else {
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The verification screen's result code 10 is its success signal, so this screen forwards
        // 10 to its caller and closes as well.
        if (resultCode == 10) {
            setResult(10);
            finish();
        }
    }

    /**
     * 输入框内容监听,控制发送按钮的状态
     */
    TextWatcher phoneTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // For example, typing "1" enables the button, and deleting it back to "" disables it
            // again.
            if (s != null) {
                if (s.toString().length() > 0) {
                    setSendButtonEnabled(true);
                } else {
                    setSendButtonEnabled(false);
                }
            }
        }
    };

    /**
     * 设置底部按钮的触发态
     */
    private void setSendButtonEnabled(boolean b) {
        // Enabled state and background are changed together so the button's look matches whether
        // it can be tapped.
        sendButton.setEnabled(b);
        if (b) {
            sendButton.setBackgroundResource(R.drawable.business_common_selector_login_blue);
        } else {
            sendButton.setBackgroundResource(R.drawable.business_common_btn_blue_30);
        }
    }
}
