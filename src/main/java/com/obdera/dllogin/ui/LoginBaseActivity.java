/*
 * Shared base for the login screens. It reads the launch extras (from_tag, is_scan_login, unionID)
 * before the superclass is created, registers for EventBus events and requests a token in preInit.
 * It closes the page once a login succeeds or an already logged-in user returns to it. Subclasses
 * hand loginCallback to their login views or presenters; it drives the loading dialog, toasts
 * failures, forwards success and user failures to loginPresenter, and then finishes. In onResume,
 * loginSuccess and onSuccess, a fromTag of 4 with autoFinish set also calls
 * OneKeyLoginHelper.finishLogin. Leaving by the back key goes through exitPage, which either
 * rebuilds the task around the main route or returns fromTag as the result code.
 */
package com.obdera.dllogin.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;

import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.businesscommon.activity.BaseModelFragmentActivity;
import com.obdera.businesscommon.settings.SettingsHelper;
import com.obdera.log.Logger;
import com.obdera.dllogin.R;
import com.obdera.dllogin.attention.BaseLoginCallback;
import com.obdera.dllogin.attention.OneKeyLoginHelper;
import com.obdera.dllogin.attention.UserLoginCallback;
import com.obdera.dllogin.helper.LoginState;
import com.obdera.dllogin.model.entity.User;
import com.obdera.dllogin.ui.view.LoginLoadingDialog;
import com.obdera.dllogin.ui.view.ToastUtils;
import com.obdera.dlnet.UserTokenApi;
import com.obdera.kt.router.Router;

import io.reactivex.disposables.Disposable;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class LoginBaseActivity extends BaseModelFragmentActivity {
    protected final int typePhone = 1;
    protected final int requestTimeout = 1000;
    protected final int countdownSeconds = 60;
    protected LoginLoadingDialog loadingDialog;
    protected int fromTag;
    protected String unionId;
    boolean isScanLogin = false;
    /**
     * Gates two things: leaving the page from onResume when the user is already logged in, and the
     * one-key helper call on success. The finish() after a successful login runs whatever this
     * flag holds.
     */
    protected boolean autoFinish = true;
    /**
     * Built in onCreate from the parsed extras. loginCallback exists from construction and may run
     * before then, so it checks this for null before forwarding.
     */
    private UserLoginCallback loginPresenter = null;

    @Override
    protected void preInit() {
        // Registration is what lets loginSuccess receive the "login_success" event; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        new UserTokenApi().requestToken(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so fromTag, isScanLogin and unionId are already set when the
        // presenter below is built and when later init hooks read them.
        parseIntent(getIntent());
        loginPresenter = new BaseLoginCallback(this, isScanLogin, fromTag);
        super.onCreate(savedInstanceState);
    }

    private void parseIntent(Intent intent) {
        if (intent != null) {
            // Missing extras leave fromTag at -1, isScanLogin false and unionId null.
            fromTag = intent.getIntExtra("from_tag", -1);
            isScanLogin = intent.getBooleanExtra("is_scan_login", false);
            unionId = intent.getStringExtra("unionID");
            Logger.info(tag, "start fromTag: " + fromTag + " unionID: " + unionId + " fromModule：" + LoginState.getSourceModule());
        }
    }

    @Override
    protected void initParams() {
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initWidgets() {
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A user who is already logged in when the page becomes visible is sent straight back.
        // With fromTag 4, OneKeyLoginHelper is told to finish first.
        if (autoFinish && SettingsHelper.isLoggedIn()) {
            if (4 == fromTag) {
                OneKeyLoginHelper.getInstance().finishLogin(context);
            }
            onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void showLoading(String title) {
        // Null becomes an empty message; an empty string simply stays empty.
        if (title == null || title.length() == 0)
            title = "";

        // Nothing is shown once the activity is finishing. An existing dialog is reused with the
        // new message; otherwise one is created and kept in loadingDialog.
        if (!isFinishing()) {
            if (loadingDialog != null) {
                loadingDialog.setMessage(title)
                        .setHorizontal(false).show();
            } else {
                loadingDialog = new LoginLoadingDialog(context);
                loadingDialog.setMessage(title)
                        .setHorizontal(false).show();
            }
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            if (!isFinishing()) {
                loadingDialog.dismiss();
            }
            // The reference is cleared even while finishing, so the next showLoading always builds
            // a fresh dialog.
            loadingDialog = null;
        }
    }

    protected void showToast(String info) {
        ToastUtils.show(this, info);
    }

    /**
     * Uses the fallback when info is null or empty, and shows nothing if the fallback is empty
     * too. Any exception from the toast is printed and swallowed.
     */
    private void showToastWithFallback(String info, String fallback) {
        try {
            if (TextUtils.isEmpty(info)) {
                info = fallback;
            }
            if (!TextUtils.isEmpty(info)) {
                ToastUtils.show(this, info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // A focused view is needed for its window token; with no focus or no input manager,
        // nothing happens.
        if (null != getCurrentFocus() && null != imm) { // 隐藏软键盘
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Runs for events posted with tag "login_success". The page finishes whether or not autoFinish
     * is set; only the one-key call depends on it.
     */
    @Subscriber(tag = "login_success")
    public void loginSuccess(String loginStatus) {
        if (autoFinish && 4 == fromTag) {
            OneKeyLoginHelper.getInstance().finishLogin(this);
        }
        finish();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // exitPage finishes the page first, and the key event is then still handed to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitPage();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shared by subclasses' login flows. Completion, errors, user failures and success all dismiss
     * the loading dialog before anything else.
     */
    protected UserLoginCallback loginCallback = new UserLoginCallback() {

        @Override
        public void onComplete() {
            dismissLoading();
        }

        @Override
        public void onSubscribe(Disposable d) {
            addDisposable(d);
        }

        @Override
        public void onWarning(String msg) {
            // Warnings do not toast; they reuse the loading dialog with msg as its message.
            showLoading(msg);
        }

        @Override
        public void onError(String msg) {
            dismissLoading();
            // An empty or null msg falls back to the login_error string.
            showToastWithFallback(msg, getResources().getString(R.string.login_error));
        }

        @Override
        public void onUserFail(User user) {
            dismissLoading();
            // The presenter sees the failure before the toast. The user's own message wins; a null
            // User or an empty getMsg() shows login_error instead.
            if (loginPresenter != null) {
                loginPresenter.onUserFail(user);
            }
            try {
                if (user != null && !TextUtils.isEmpty(user.getMsg())) {
                    showToast(user.getMsg());
                } else {
                    showToast(getResources().getString(R.string.login_error));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onSuccess(User user) {
            dismissLoading();
            // Order: dismiss the dialog, hide the keyboard, forward to the presenter, do the
            // optional one-key finish, then close the page.
            hideKeyboard();

            if (loginPresenter != null) {
                loginPresenter.onSuccess(user);
            }
            if (autoFinish && 4 == fromTag) {
                OneKeyLoginHelper.getInstance().finishLogin(context);
            }
            finish();
        }
    };

    protected void exitPage() {
        hideKeyboard();
        // fromTag 66696 clears the activities held by the application's activity manager and opens
        // the main route. Any other value returns fromTag itself as the result code with an empty
        // intent; for example, -1 from a launch without extras equals Activity.RESULT_OK.
        if (66696 == fromTag) {
            DLBaseApplication.getInstance().getActivityManager().clearActivities();
            Router.Companion.getInstance().build("/Main/MainActivity").navigate();
            finish();
        } else {
            Intent intent = new Intent();
            setResult(fromTag, intent);
            finish();
        }
    }
}
