/*
 * Shows the email address that a verification mail will go to and, on confirm, asks
 * LoginApi.sendEmail to send it. The address arrives in the "email" intent extra written by start.
 * A reply with code "1" opens EmailVerificationSuccessAct with the same address and the reply's
 * tips list. Any other code shows the reply's message, and a transport error shows the exception
 * message.
 */
package com.obdera.dllogin.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obdera.dlconfig.dlutil.JsonParser2;
import com.obdera.dllogin.R2;
import com.obdera.dllogin.model.LoginApi;
import com.obdera.dllogin.model.entity.EmailSend;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class EmailVerificationAct extends LoginDialogBaseAct {

    private String emailAddress;
    private TextView contentView;
    private Button confirmButton;

    /**
     * Writes the address under the "email" key, which initParams reads back.
     */
    public static void start(Context context, String email) {
        Intent intent = new Intent(context, EmailVerificationAct.class);
        intent.putExtra("email", email);
        context.startActivity(intent);
    }

    @Override
    protected void preInit() {
        setContentView(R2.layout.login_activity_password_edit_email_verfication);
    }

    @Override
    protected void initParams() {
        if (getIntent() != null) {
            // Without an intent, emailAddress stays null, and initData then formats the content
            // string with null.
            emailAddress = getIntent().getStringExtra("email");
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initViews() {
        titleWidget.getTitleView().setText(getString(R2.string.password_other_verification_email_title));
        titleWidget.getRightView().setVisibility(View.GONE);

        contentView = findViewById(R2.id.tv_email_verfiacation_content);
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
                sendVerifyEmail();
            }
        });
    }

    @Override
    protected void initData() {

        // Inserts the address into the format string, so the user sees which mailbox the mail will
        // go to.
        contentView.setText(getString(R2.string.password_bind_verification_content, emailAddress));

    }

    private void sendVerifyEmail() {
        // Loading is shown before the request. Both onError and handleResponse dismiss it.
        showLoadingDialog("");
        LoginApi.getInstance().sendEmail(emailAddress, new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(String s) {
                handleResponse(s);
            }

            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog();
                showToast(e.getMessage());
            }

            @Override
            public void onComplete() {

            }

            // Dismisses loading first, then parses the reply into EmailSend. A parse exception is
            // printed and the user stays on this screen with no message. A null result object is
            // ignored silently.
            public void handleResponse(String response) {
                dismissLoadingDialog();
                try {
                    EmailSend info = JsonParser2.getInstance().fromJson(EmailSend.class, response);
                    if (info.getResult() != null) {
                        EmailSend.EmailResult result = info.getResult();
                        if ("1".equals(result.getCode())) {
                            ArrayList<String> list = result.getTipsInfo();
                            // Passes the same address and the server's tips on, so the next screen
                            // can list them and resend to that address.
                            EmailVerificationSuccessAct.start(EmailVerificationAct.this, emailAddress, list);
                        } else {
                            showToast(result.getMsg());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }
}
