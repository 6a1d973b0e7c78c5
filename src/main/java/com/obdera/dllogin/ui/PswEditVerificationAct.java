/*
 * First step of a password change by SMS. It reads the email and phone extras and shows a masked
 * phone in the content text. Confirm sends a code through SmsCodeSender, whose listener drives the
 * loading dialog and, on success, opens LoginVerificationAct with the response. The other-way link
 * hands the email to PswEditVerificationOtherAct, and the screen closes when
 * EVENT_TAG_PASSWORD_SUCCESS arrives from PswEditAct.
 */
package com.obdera.dllogin.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obdera.businesscommonui.base.manager.ActivityStackManager;
import com.obdera.dllogin.R2;
import com.obdera.dllogin.attention.SmsCodeSender;
import com.obdera.dllogin.helper.PasswordValidator;

import io.reactivex.disposables.Disposable;

import org.simple.eventbus.Subscriber;

public class PswEditVerificationAct extends LoginDialogBaseAct {
    private TextView contentText, otherWayText;
    private Button confirmButton;
    private String email;
    private String phone;
    private String maskedPhone;
    private SmsCodeSender verificationManager;

    @Override
    protected void preInit() {
        setContentView(R2.layout.login_activity_pwd_edit_verfication);
    }

    @Override
    protected void initParams() {
        if (getIntent() != null) {
            email = getIntent().getStringExtra("email");
            phone = getIntent().getStringExtra("phone");
            // The masked form is only for display; the raw phone is what sendCode receives.
            maskedPhone = PasswordValidator.maskPhone(phone);
        }
        // verificationListener is a field initializer, so it is already set by the time this
        // constructor call runs.
        verificationManager = new SmsCodeSender(this, verificationListener);
    }

    @Override
    protected void initViews() {
        titleWidget.getTitleView().setText(getString(R2.string.password_edit_title));
        titleWidget.getRightView().setVisibility(View.GONE);
        contentText = findViewById(R2.id.tv_verfiacation_content);
        otherWayText = findViewById(R2.id.tv_verfiacation_other);
        confirmButton = findViewById(R2.id.btn_confim);
    }

    @Override
    protected void initWidgets() {
        titleWidget.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendVerification();
            }
        });
        
        otherWayText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PswEditVerificationOtherAct.start(PswEditVerificationAct.this, email);
            }
        });
    }

    @Override
    protected void initListeners() {
        // Runs after initViews, so contentText exists when the masked phone is inserted.
        contentText.setText(getString(R2.string.password_bind_verification_content, maskedPhone));

    }

    private void sendVerification() {
        verificationManager.sendCode(phone);
    }

    SmsCodeSender.SmsSendListener verificationListener = new SmsCodeSender.SmsSendListener() {
        @Override
        public void onSendStart() {
            showLoadingDialog("");
        }

        @Override
        public void onSubscribe(Disposable d) {
            addDisposable(d);
        }

        @Override
        public void onSendSuccess(String response) {
            dismissLoadingDialog();
            // The send response is forwarded unchanged to the next screen.
            LoginVerificationAct.start(context, response, 2);
        }

        @Override
        public void onSendFailure(String error) {
            dismissLoadingDialog();
            showToast(error);
        }
    };

    @Subscriber(tag = "EVENT_TAG_PASSWORD_SUCCESS")
    public void pswSuccess(String event) {
        // Removes the screen from ActivityStackManager before finishing.
        ActivityStackManager.getInstance().removeActivity(this);
        finish();
    }
}
