/*
 * Asks for a password in a one-button common dialog before running a callback. The constructor
 * builds the dialog and inflates its custom view once. show looks up the inner views, reloads the
 * saved password and remember flag from app config, fills the field when remembering, wires the
 * remember toggle and confirm button, and shows the dialog. Confirm compares the input with the
 * saved password and, on a match, calls the callback and closes.
 */
package com.pritaren.postgraduate.app.ui.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.KeyboardUtils;
import com.obdera.dllogin.dialog.CommonDialog;
import com.obdera.dlconfig.util.ToastUtils;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.config.AppConfig;

/**
 * 功能：输入密码的dialog
 *
 */

public class PwdVerDialog {
    private Context context;
    private String tag = "PwdVerDialog";
    private CommonDialog verifyDialog;
    private FragmentManager fragmentManager;
    private View contentView;
    private LinearLayout rememberLayout;
    private ImageView rememberIcon;
    private EditText pwdInput;
    /**
     * Mirrors the stored remember flag. It is reloaded on every show and written back on each
     * toggle.
     */
    private boolean rememberChecked;
    private String savedPwd;
    private OnVerifiedListener callback;

    public PwdVerDialog(Context context, FragmentManager fragmentManager) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.initDialog();
    }

    public void setCallback(OnVerifiedListener callback) {
        this.callback = callback;
    }

    private void initDialog() {
        // The dialog and its view are built only once per instance; later calls keep the existing
        // ones.
        if(verifyDialog == null) {
            verifyDialog = new CommonDialog(tag, fragmentManager);
            verifyDialog.setTitleAndCloseVisible(true, true);
            verifyDialog.setOnlyOneMode();
            contentView = LayoutInflater.from(context).inflate(R.layout.dialog_pwd_ver, null);
            verifyDialog.setCustomView(contentView);
        }
    }

    public PwdVerDialog setVerifyTitle(String title) {
        if(verifyDialog == null) initDialog();
        verifyDialog.setTitle(title);
        return this;
    }

    public void show() {
        if(verifyDialog != null) {
            rememberLayout = contentView.findViewById(R.id.ll_remember_pwd);
            pwdInput = contentView.findViewById(R.id.et_pwd);
            rememberIcon = contentView.findViewById(R.id.iv_remember_select);
            // The saved password and flag are read again on every show, so changes made elsewhere
            // between shows are picked up.
            savedPwd = AppConfig.getInstance().getVerifyPwd();
            rememberChecked = AppConfig.getInstance().isRememberPwd();
            rememberIcon.setSelected(rememberChecked);
            // When remembering, the field is prefilled with the cursor at the end: a saved "abc"
            // puts the selection at 3.
            if (rememberChecked) {
                pwdInput.setText(savedPwd);
                pwdInput.setSelection(savedPwd.length());
            } else {
                pwdInput.setText("");
            }
            rememberLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The new flag is written at once, before any check, so it persists even if
                    // the dialog is closed without confirming.
                    rememberChecked = !rememberChecked;
                    AppConfig.getInstance().setRememberPwd(rememberChecked);
                    rememberIcon.setSelected(rememberChecked);
                }
            });

            verifyDialog.setOnlyOneListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Without a callback the confirm click does nothing: no check runs and the
                    // dialog stays open.
                    if (callback != null) {
                        KeyboardUtils.hideSoftInput(v);
                        String pwd = pwdInput.getText().toString();
                        // An empty saved password is tested first, so it gives the error toast
                        // even when the input is also empty.
                        if (TextUtils.isEmpty(savedPwd)) {
                            ToastUtils.showToast(context, context.getString(R.string.debug_model_pwd_error_null));
                        } else if (pwd.equals(savedPwd)) {
                            if (rememberChecked) {
                                pwdInput.setText(savedPwd);
                                pwdInput.setSelection(savedPwd.length());
                            } else {
                                pwdInput.setText("");
                            }
                            // The callback runs before the dialog is dismissed.
                            callback.onVerified();
                            verifyDialog.dismissDialog();
                        } else {
                            // On a wrong password the dialog stays open and shows an error toast.
                            ToastUtils.showToast(context, context.getString(R.string.debug_model_pwd_error));
                        }
                    }
                }
            });
            verifyDialog.showDialog();
        }
    }

    public interface OnVerifiedListener {
        void onVerified();
    }

}
