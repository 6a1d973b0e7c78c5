/*
 * Takes an SMS code in a VerificationLayoutView added next to the layout's content text. The mode
 * read from the launch intent decides what a complete code does: login mode sends it with the
 * phone to LoginPresenter2, edit-password mode opens PswEditAct and finishes. The phone extra
 * holds whatever string the caller passed, for either mode.
 */
package com.obdera.dllogin.ui;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdera.businesscommon.widget.base.BaseTitleBarView;
import com.obdera.dllogin.R2;
import com.obdera.dllogin.helper.PasswordValidator;
import com.obdera.dllogin.presenter.LoginPresenter2;
import com.obdera.dllogin.ui.view.VerificationLayoutView;

/**
 * SMS code entry. Mode 1 (start(context, phone)): the code signs the phone in (and registers a new
 * user). Mode 2 (start(context, response, 2), from account security): a complete code leads on to
 * setting a new password.
 */
public class LoginVerificationAct extends LoginBaseActivity {
    public static final int MODE_LOGIN = 1;
    public static final int MODE_EDIT_PASSWORD = 2;

    private String phone;
    private int mode;
    private VerificationLayoutView codeView;

    public static void start(Context context, String phone) {
        start(context, phone, MODE_LOGIN);
    }

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK only when the context is not an Activity, as Android requires
     * for starting an activity from such a context.
     */
    public static void start(Context context, String phoneOrResponse, int mode) {
        Intent intent = new Intent(context, LoginVerificationAct.class);
        intent.putExtra("phone", phoneOrResponse);
        intent.putExtra("mode", mode);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void preInit() {
        super.preInit();
        setContentView(R2.layout.login_activity_pwd_edit_verfication);
    }

    @Override
    public BaseTitleBarView createTitleWidget() {
        return null;
    }

    @Override
    protected void initParams() {
        super.initParams();
        phone = getIntent().getStringExtra("phone");
        // A missing mode extra falls back to login mode.
        mode = getIntent().getIntExtra("mode", MODE_LOGIN);
    }

    @Override
    protected void initViews() {
        TextView content = findViewById(R2.id.tv_verfiacation_content);
        // Only login mode fills the hint with the masked phone, e.g. 13800001111 shows as
        // 138****1111; the other mode keeps the layout's own text.
        if (mode == MODE_LOGIN) {
            content.setText(getString(R2.string.password_bind_verification_content, PasswordValidator.maskPhone(phone)));
        }
        // The layout's other-way link and confirm button are hidden because the code view reports
        // completion itself.
        findViewById(R2.id.tv_verfiacation_other).setVisibility(android.view.View.GONE);
        findViewById(R2.id.btn_confim).setVisibility(android.view.View.GONE);
        // The code view is appended to the content text's parent, after the children already
        // there.
        codeView = new VerificationLayoutView(this);
        ((ViewGroup) content.getParent()).addView(codeView);
    }

    @Override
    protected void initWidgets() {
        codeView.setOnInputListener(new VerificationLayoutView.InputListener() {
            @Override
            public void onCodeComplete(String phoneCode) {
                if (mode == MODE_EDIT_PASSWORD) {
                    // In this mode the entered code is not sent anywhere; PswEditAct opens with 0
                    // and this screen closes.
                    PswEditAct.start(LoginVerificationAct.this, 0);
                    finish();
                } else {
                    new LoginPresenter2(context, loginCallback).loginWithCredentials(phone, phoneCode);
                }
            }

            @Override
            public void onCodeIncomplete() {
            }
        });
        codeView.showKeyboard();
    }
}
