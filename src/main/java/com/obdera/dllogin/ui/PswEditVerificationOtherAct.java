/*
 * Lists other ways to verify before a password change: the old password, email, and customer
 * service. onClick dispatches by view ID. The old-password route opens PswEditAct with type 1, the
 * email route opens EmailVerificationAct when an email is known, and the service text opens a chat
 * screen through Router. The email row is hidden when LoginConfig disables email verification, and
 * the screen finishes on EVENT_TAG_PASSWORD_SUCCESS.
 */
package com.obdera.dllogin.ui;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdera.businesscommon.widget.TitleBarView;
import com.obdera.dlconfig.util.ToastUtils;
import com.obdera.dllogin.R2;
import com.obdera.dllogin.config.LoginConfig;
import com.obdera.kt.router.Router;

import org.simple.eventbus.Subscriber;

public class PswEditVerificationOtherAct extends LoginDialogBaseAct implements View.OnClickListener {
    private RelativeLayout pswVerificationLayout, emailVerificationLayout;
    private TextView serviceText;
    private String email;

    public static void start(Context context, String email) {
        Intent intent = new Intent(context, PswEditVerificationOtherAct.class);
        intent.putExtra("email", email);
        context.startActivity(intent);
    }

    @Override
    protected void preInit() {
        setContentView(R2.layout.login_activity_pwd_edit_verfication_other);
    }

    @Override
    protected void initParams() {
        if (getIntent() != null) {
            email = getIntent().getStringExtra("email");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initViews() {
        titleWidget.getTitleView().setText(getString(R2.string.password_edit_title));
        titleWidget.getRightView().setVisibility(View.GONE);
        if (titleWidget instanceof TitleBarView) {
            ((TitleBarView) titleWidget).setLineVisible(true);
        }
        pswVerificationLayout = findViewById(R2.id.rl_psw_verification);
        emailVerificationLayout = findViewById(R2.id.rl_email_verification);
        serviceText = findViewById(R2.id.tv_service_verfication);

        // Its click listener is still attached in initWidgets, but a GONE view cannot be clicked.
        if (!LoginConfig.isEmailVerificationEnabled()) {
            emailVerificationLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initWidgets() {
        titleWidget.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        serviceText.setOnClickListener(this);
        emailVerificationLayout.setOnClickListener(this);
        pswVerificationLayout.setOnClickListener(this);
    }

    @Override
    protected void initListeners() {
        String serviceInfo = getString(R2.string.password_other_verification_service);
        // Strings of 15 characters or fewer keep their plain style. Span ends are exclusive, so
        // characters 0–8 are grey, 10–13 blue, and 15 to the end grey, while characters 9 and 14
        // keep the default color.
        if (serviceInfo.length() > 15) {
            SpannableStringBuilder builder = new SpannableStringBuilder(serviceInfo);
            ForegroundColorSpan color = new ForegroundColorSpan(getResources().getColor(R2.color.blue_249ff6));
            ForegroundColorSpan colorBlack = new ForegroundColorSpan(getResources().getColor(R2.color.black_777777));
            builder.setSpan(colorBlack, 0, 9, Spannable.SPAN_INCLUSIVE_INCLUSIVE);//这样达到的只是局部颜色不同，
            builder.setSpan(color, 10, 14, Spannable.SPAN_INCLUSIVE_INCLUSIVE);//这样达到的只是局部颜色不同，
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R2.color.black_777777)), 15, serviceInfo.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);//这样达到的只是局部颜色不同，
            serviceText.setText(builder);
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R2.id.tv_service_verfication) {
            // Opens the chat screen for a result with request code 101 and passes msg_detail as
            // false.
            Router.Companion.getInstance()
                    .build("/accmobile/ChatWebActivity")
                    .withBoolean("msg_detail", false)
                    .navigate(this, 101);
        } else if (i == R2.id.rl_psw_verification) {
            // Type 1 makes PswEditAct show and validate the old-password field.
            PswEditAct.start(PswEditVerificationOtherAct.this, 1);
        } else if (i == R2.id.rl_email_verification) {
            // Without an email, a toast is shown instead of opening email verification.
            if (TextUtils.isEmpty(email)) {
                ToastUtils.showShort(this, R2.string.verification_email_error);
            } else {
                EmailVerificationAct.start(PswEditVerificationOtherAct.this, email);
            }
        }
    }

    @Subscriber(tag = "EVENT_TAG_PASSWORD_SUCCESS")
    public void pswSuccess(String event) {
        finish();
    }
}
