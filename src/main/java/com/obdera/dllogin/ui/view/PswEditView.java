/*
 * Handles the password login button. It reads the typed password and rejects an empty value or one
 * shorter than 8 characters with a warning through the callback. Otherwise it hands the stored
 * account and the password to a new PasswordLoginController.
 */
package com.obdera.dllogin.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.obdera.dllogin.R;
import com.obdera.dllogin.attention.UserLoginCallback;
import com.obdera.dllogin.messages.MessageStrings;
import com.obdera.dllogin.presenter.PasswordLoginController;

/**
 * 密码登录View
 */
public class PswEditView extends BaseLoginView implements View.OnClickListener {
    private EditText pswEdit;
    private UserLoginCallback callback;
    private String account;

    public PswEditView(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_login) {
            String psw = pswEdit.getText().toString();
            // Example: a 7-character password fails the length test and only the warning is shown,
            // while 8 or more characters go on to the login call.
            if (TextUtils.isEmpty(psw) || psw.length() < 8) {
                callback.onWarning(MessageStrings.passwordRule);
                return;
            }
            PasswordLoginController loginTask = new PasswordLoginController(callback);
            loginTask.login(account, pswEdit.getText().toString());
        }
    }

}
