/*
 * Wraps a password input and a confirm button for setting a new password, inflated from a layout
 * into this LinearLayout. A text watcher re-validates the input after every edit and enables the
 * confirm button only while PasswordValidator accepts the text. Callers supply the click handler
 * and read the typed text back through getEdtString.
 */
package com.obdera.dllogin.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;

import com.obdera.businesscommon.widget.PasswordEditView;
import com.obdera.dllogin.R;
import com.obdera.dllogin.helper.PasswordValidator;

/**
 * 密码设置View
 */
public class PswSetView extends LinearLayout {

    private PasswordEditView pswEdit;
    private Button confirmButton;
    private Context context;
    /**
     * Only afterTextChanged does any work; it runs on each edit, so the button state always
     * matches the current text.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The enable flag goes through the edit widget's setButtonEnabled together with the
            // button, rather than being set on the button directly.
            if (PasswordValidator.isValidPassword(s.toString())) {
                pswEdit.setButtonEnabled(confirmButton, true);
            } else {
                pswEdit.setButtonEnabled(confirmButton, false);
            }
        }
    };

    public PswSetView(Context context) {
        super(context);
        setContext(context);
        initView();
    }

    public PswSetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
        initView();
    }

    private void setContext(Context context) {
        this.context = context;
    }

    private void initView() {
        // attachToRoot true adds the inflated children to this layout, which is why the plain
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.login_password_set_view, this, true);
        confirmButton = (Button) findViewById(R.id.btn_confim);
        pswEdit = (PasswordEditView) findViewById(R.id.psw_edt_set);
        pswEdit.setPwdEdtHint(R.string.login_forget_pwd_hint);
        pswEdit.addTextWatcher(textWatcher);
    }

    /**
     * Until this is called the confirm button has no click handler, even when validation enables
     * it.
     */
    public void setBtnOnClick(OnClickListener listener) {
        confirmButton.setOnClickListener(listener);
    }

    public String getEdtString() {
        return pswEdit.getEdtString();
    }

    public void showSoftInput() {
        pswEdit.showSoftInput();
    }

    public void applyTextSize() {
        pswEdit.applyTextSize();
    }
}
