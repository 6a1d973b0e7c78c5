/*
 * Builds the account-and-password login form, enables its button only when both fields hold text,
 * and submits the credentials through LoginPresenter2. The constructor stores the callback before
 * init, because init creates the presenter with it and then inflates and wires the widgets. Text
 * watchers and the focus listener keep the clear button and the login button in step with the two
 * fields. onClick sends taps to the find-password screen, to field clearing, to password
 * visibility or to doLogin. doLogin refuses to submit until the agreement icon is selected and the
 * network is available, and reports each refusal through the callback.
 */
package com.obdera.dllogin.ui.view;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdera.businesscommon.helper.ResUtils;
import com.obdera.dlconfig.util.ClickThrottle;
import com.obdera.dlconfig.util.ConfigHolder;
import com.obdera.dlconfig.util.NetworkUtil;
import com.obdera.dlconfig.base.util.TouchAreaUtil;
import com.obdera.dllogin.R;
import com.obdera.dllogin.analytics.HomeAnalytics;
import com.obdera.dllogin.attention.UserLoginCallback;
import com.obdera.dllogin.config.LoginConfig;
import com.obdera.dllogin.helper.ViewUtil;
import com.obdera.dllogin.presenter.LoginPresenter2;
import com.obdera.dllogin.ui.LoginFindPasswrodAct;
import com.obdera.dllogin.ui.PrivacyPolicyH5DetailActivity;
import com.obdera.dllogin.ui.PrivacyPolicyWebViewActivity;
import com.obdera.dlpermison.permison.callback.TextClickListener;
import com.obdera.dlpermison.permison.dialog.LinkTextHelper;

public class LoginAccountView extends BaseLoginView implements
        View.OnClickListener {

    private LoginPresenter2 presenter;

    private EditText usernameEdit;

    private EditText passwordEdit;

    private Button loginButton;

    private ImageView clearButton;


    private ImageView pswVisibleIcon;


    /**
     * Public field for the find-password link; its taps are handled by onClick.
     */
    public TextView getPswLink;


    /**
     * Receives onError and onWarning reports; each use in doLogin checks it for null, but init
     * hands it to LoginPresenter2 as given.
     */
    private UserLoginCallback callback;

    /**
     * 密码是否可见
     */
    private boolean pswVisible;

    /**
     * 用户协议服务条款
     */
    private ImageView serviceSelect;
    /**
     * Agreement text whose placeholders become clickable links in inflateViews.
     */
    private TextView accServiceText;

    /**
     * super already stores context; the callback must be assigned before init, because init passes
     * it to the presenter.
     */
    public LoginAccountView(Context context, UserLoginCallback callback) {
        super(context);
        this.context = context;
        this.callback = callback;
        init();
    }

    /**
     * Order matters: bindListeners needs the widgets found by inflateViews, or its
     * setOnClickListener calls would hit null fields.
     */
    protected void init() {
        presenter = new LoginPresenter2(context, callback);
        inflateViews();
        bindListeners();
    }

    /**
     * Inflating with this as root attaches the layout directly, and the returned view is this
     * view, so the lookups below search it.
     */
    public void inflateViews() {
        // 获取布局文件
        View parentView = LayoutInflater.from(context).inflate(
                R.layout.login_view_login_account, this);

        usernameEdit = parentView.findViewById(R.id.et_login_username);
        passwordEdit = parentView.findViewById(R.id.et_login_psw);
        clearButton = parentView.findViewById(R.id.iv_login_usdel);
        pswVisibleIcon = parentView.findViewById(R.id.iv_psw_visible);
        loginButton = parentView.findViewById(R.id.btn_login);
        getPswLink = parentView.findViewById(R.id.tv_login_getpsw);
        serviceSelect = parentView.findViewById(R.id.iv_service_select);
        // Starts unchecked, so doLogin refuses to submit until the user taps the icon.
        serviceSelect.setSelected(false);
        // Enlarges the icon's touch target by 100 on each side through TouchAreaUtil.
        TouchAreaUtil.expandTouchArea(serviceSelect,100,100,100,100);
        serviceSelect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the selected state, which doLogin reads as the agreement flag.
                serviceSelect.setSelected(!serviceSelect.isSelected());
            }
        });
        accServiceText = parentView.findViewById(R.id.tv_acc_service);
        String text = ResUtils.getString(R.string.login_privacy_text);
        // Each placeholder is replaced by its configured property; String.replace throws
        // NullPointerException on a null replacement, so all three keys must be present.
        String s = text
                .replace("@ACC_SERVICE@", ConfigHolder.getInstance().getProperties().getProperty("ACC_SERVICE"))
                .replace("@PRIVACY_POLICY@", ConfigHolder.getInstance().getProperties().getProperty("PRIVACY_POLICY"))
                .replace("@TERMS_OF_SERVICE@", ConfigHolder.getInstance().getProperties().getProperty("TERMS_OF_SERVICE"));
        // Link taps open the policy detail screen when openIfPolicyUrl accepts the text, and
        // otherwise fall back to the web view activity.
        LinkTextHelper.setLinkText(accServiceText, s, new TextClickListener() {
            @Override
            public void onTextClick(String s) {
                if (!PrivacyPolicyH5DetailActivity.openIfPolicyUrl(context, s)) {
                    PrivacyPolicyWebViewActivity.start(context, s);
                }
            }
        });

        // Listeners are attached before the cached name is filled in, so the setText below already
        // runs usernameWatcher and shows the clear button.
        usernameEdit.setOnFocusChangeListener(focusListener);
        usernameEdit.addTextChangedListener(usernameWatcher);
        passwordEdit.addTextChangedListener(passwordWatcher);

        // 获取用户名缓存
        String userName = LoginConfig.getInstance().getUserName();
        // Prefills the last saved user name; the password is still empty, so the watcher leaves
        // the button disabled.
        if (!TextUtils.isEmpty(userName)) {
            usernameEdit.setText(userName);
            ViewUtil.moveCursorToEnd(usernameEdit);
        }

        // Forces the disabled look even when no cached name triggered a watcher.
        setLoginEnabled(false);
    }

    /**
     * 绑定监听器
     */
    public void bindListeners() {
        loginButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        pswVisibleIcon.setOnClickListener(this);
        getPswLink.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_login_getpsw) {
            // Find-password, clear and login taps are dropped when ClickThrottle reports a fast
            // click; the visibility toggle is not throttled.
            if (ClickThrottle.isFastClick()) {
                return;
            } else {
                HomeAnalytics.trackNavButtonClick("", "");
                LoginFindPasswrodAct.launch(context);
            }
        } else if (id == R.id.iv_login_usdel) {
            if (ClickThrottle.isFastClick()) {
                return;
            } else {
                // Clearing fires usernameWatcher, which hides the clear button and disables login.
                usernameEdit.setText("");
            }
        } else if (id == R.id.iv_psw_visible) {
            // HideReturnsTransformationMethod shows the password as plain text and
            // PasswordTransformationMethod masks it again; the icon follows the state.
            pswVisible = !pswVisible;
            if (pswVisible) {
                HomeAnalytics.trackNavButtonClick("", "");
                passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                pswVisibleIcon.setImageResource(R.drawable.business_common_login_ic_pwd_visible);
            } else {
                HomeAnalytics.trackNavButtonClick("", "");
                passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                pswVisibleIcon.setImageResource(R.drawable.business_common_ic_pwd_invisible);
            }

            // Puts the cursor back at the end after the display method changes.
            ViewUtil.moveCursorToEnd(passwordEdit);
        } else if (id == R.id.btn_login) {

            if (ClickThrottle.isFastClick()) {
                return;
            } else {
                HomeAnalytics.trackNavButtonClick("", "");
                doLogin();
            }
        }
    }

    public void doLogin() {
        // The keyboard is hidden only when the view sits in an Activity context.
        if (context instanceof Activity) {
            ViewUtil.hideKeyboard((Activity) context);
        }

        // Field contents are not checked here; the button's enabled state covers empty fields. The
        // agreement check comes first, so the network is not tested until it passes.
        if (!serviceSelect.isSelected()) {
            if (callback != null) {
                callback.onError(ResUtils.getString(R.string.login_privacy_agree_checked));
            }
            return;
        }
        if (NetworkUtil.isNetworkAvailable(context)) {
            if (callback != null) {
                // onWarning is raised before the request is handed to the presenter.
                callback.onWarning("");
            }
            // Both values go to the presenter untrimmed.
            presenter.loginWithPassword(usernameEdit.getText().toString(),
                    passwordEdit.getText().toString());
        } else {
            if (callback != null) {
                callback.onError("");
            }
        }
    }

    /**
     * The clear button shows only while the name field has focus and holds text; losing focus
     * always hides it.
     */
    private OnFocusChangeListener focusListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                clearButton.setVisibility(View.GONE);
            } else {
                if (TextUtils.isEmpty(usernameEdit.getText().toString())) {
                    clearButton.setVisibility(View.GONE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * 用户名文本变化监听器
     */
    private TextWatcher usernameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // A non-empty name shows the clear button and rechecks both fields; an empty name
            // disables login at once.
            if (!TextUtils.isEmpty(editable.toString())) {
                clearButton.setVisibility(View.VISIBLE);
                refreshLoginState();
            } else {
                clearButton.setVisibility(View.GONE);
                setLoginEnabled(false);
            }
        }
    };

    /**
     * 密码文本变化监听器
     */
    TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only the password text is tested here; refreshLoginState rechecks the name as well.
            if (!TextUtils.isEmpty(s.toString())) {
                refreshLoginState();
            } else {
                setLoginEnabled(false);
            }
        }
    };

    /**
     * 刷新按钮状态
     */
    private void refreshLoginState() {
        // Example: name "alice" with password "" leaves the button disabled, and both non-empty
        // enables it; spaces count as text.
        String phone = usernameEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(password)) {
            setLoginEnabled(true);
        } else {
            setLoginEnabled(false);
        }
    }

    /**
     * 设置按钮状态
     */
    private void setLoginEnabled(boolean enabled) {
        // The background switches between the active selector and the dimmed drawable to match the
        // enabled flag.
        loginButton.setEnabled(enabled);
        if (enabled) {
            loginButton.setBackgroundResource(R.drawable.business_common_selector_login_blue);
        } else {
            loginButton.setBackgroundResource(R.drawable.business_common_btn_blue_30);
        }
    }
}
