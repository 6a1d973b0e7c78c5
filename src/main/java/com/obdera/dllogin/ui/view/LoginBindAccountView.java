/*
 * Shows the form that binds a third-party login to an existing account by phone and password, then
 * logs in once the binding is confirmed. The constructor registers the view with the default
 * EventBus and inflates the layout; the view stays registered until unregisterEvents is called. A
 * tap on the login button validates the input, sends bindType, bindValue, the trimmed phone and
 * the password to BindingPresenter, then logs the tab click. A bus event tagged account_bingding
 * with value 0 starts LoginPresenter2.requestLogin, and the reset-device event replays the login
 * button tap.
 */
package com.obdera.dllogin.ui.view;

import com.obdera.dllogin.ui.LoginFindPasswrodAct;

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

import com.obdera.businesscommon.provider.ProviderManager;
import com.obdera.dlconfig.util.ClickThrottle;
import com.obdera.dlconfig.util.NetworkUtil;
import com.obdera.dlconfig.util.StringUtils;
import com.obdera.dllogin.R;
import com.obdera.dllogin.analytics.HomeAnalytics;
import com.obdera.dllogin.attention.UserLoginCallback;
import com.obdera.dllogin.helper.LoginState;
import com.obdera.dllogin.helper.ViewUtil;
import com.obdera.dllogin.messages.MessageStrings;
import com.obdera.dllogin.presenter.BindingPresenter;
import com.obdera.dllogin.presenter.LoginPresenter2;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 绑定视图
 */
public class LoginBindAccountView extends BaseLoginView implements
        View.OnClickListener {

    private EditText passwordEdit;

    private EditText phoneEdit;

    private Button loginButton;

    private ImageView clearButton;

    /**
     * Receives progress and error reports and is also handed to both presenters.
     */
    private UserLoginCallback callback;

    /**
     * Created on the first bind event with tag 0 and reused afterwards.
     */
    private LoginPresenter2 bindPresenter;

    /**
     * Replaced with a new presenter on each accepted login tap.
     */
    private BindingPresenter loginRequest;

    /**
     * 绑定类型
     */
    private int bindType;

    /**
     * 绑定值
     */
    private String bindValue;
    /**
     * 跳转重置密码页面的入口
     */
    public TextView accountLink;
    /**
     * 日志参数 导航tab index
     */
    private int tabIndex;
    /**
     * 日志参数 导航tab 名字
     */
    private String tabName;

    /**
     * Eye icon whose taps toggle password masking.
     */
    private ImageView pswVisibleIcon;

    /**
     * Shared by both fields; afterTextChanged passes only the edited field's text, so
     * onInputChanged decides whether both need rechecking.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            onInputChanged(editable.toString());
        }
    };

    /**
     * Flipped on each eye-icon tap; true means the password is shown as plain text.
     */
    private boolean pswVisible;

    /**
     * Registers with the default EventBus before setup; the bind arguments are kept for both the
     * bind request and the later login request.
     */
    public LoginBindAccountView(Context context, UserLoginCallback callback,
                                int bindType, String bindValue) {
        super(context);
        EventBus.getDefault().register(this);
        this.bindType = bindType;
        this.bindValue = bindValue;
        this.context = context;
        this.callback = callback;
        setup(context);
    }

    /**
     * ProviderManager.init runs only after the widgets are wired.
     */
    protected void setup(Context context) {
        inflateViews(context);
        bindListeners();
        ProviderManager.init();
    }

    /**
     * 初始化视图
     */
    public void inflateViews(Context context) {
        // Inflated with a null root and then added with addView, so the root element's layout_
        // attributes are not applied and addView gives it default parameters.
        View parentView = LayoutInflater.from(context).inflate(
                R.layout.login_view_login_bind_account, null);
        passwordEdit = parentView.findViewById(R.id.et_login_psw);
        phoneEdit = parentView.findViewById(R.id.et_login_phone_num);
        loginButton = parentView.findViewById(R.id.btn_login);
        clearButton = parentView.findViewById(R.id.iv_login_usdel);
        accountLink = parentView.findViewById(R.id.tv_login_account);
        pswVisibleIcon = parentView.findViewById(R.id.iv_psw_visible);

        this.addView(parentView);
    }

    /**
     * 绑定监听器
     */
    public void bindListeners() {
        loginButton.setOnClickListener(this);
        accountLink.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        pswVisibleIcon.setOnClickListener(this);
        phoneEdit.addTextChangedListener(textWatcher);
        passwordEdit.addTextChangedListener(textWatcher);
    }

    /**
     * 设置位置（导航tab index）用来做日志参数
     */
    public void setTabIndex(int index) {
        this.tabIndex = index;
    }

    /**
     * 设置tab名字 用来做日志参数
     */
    public void setTabName(String name) {
        this.tabName = name;
    }

    @Override
    public void onClick(View v) {
        // The throttle applies to every tap here, including the eye toggle and replayed login
        // taps.
        if (ClickThrottle.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_login_account) {
            LoginFindPasswrodAct.launch(this.context);
        } else if (id == R.id.iv_login_usdel) {

        } else if (id == R.id.btn_login) {
            // validateInput returns true on rejection, so a true result ends the tap here.
            if (validateInput()) {
                return;
            }
            if (callback != null) {
                callback.onWarning("");
            }
            EventBus.getDefault().register(this);
            loginRequest = new BindingPresenter(callback);
            // The phone is trimmed but the password is sent exactly as typed; the last argument is
            // an empty string.
            loginRequest.bindThirdParty(bindType, bindValue, phoneEdit
                            .getText().toString().trim(), passwordEdit.getText()
                            .toString(),
                    "");
            // The tab index is logged 1-based, so index 0 is reported as "1"; tabName goes through
            // StringUtils.safeString first.
            HomeAnalytics.trackTabButtonClick(LoginState.getPageName(), StringUtils.safeString(tabName),
                    LoginState.getSourceModule(),
                    "",
                    String.valueOf(tabIndex + 1));
        } else if (id == R.id.iv_psw_visible) {
            // Same masking toggle as the icon, followed by moving the cursor to the end.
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

            ViewUtil.moveCursorToEnd(passwordEdit);
        }
    }

    private boolean validateInput() {
        // Checks run in the order phone, password, network, and the first failure is reported. A
        // password of only spaces is refused, while the untrimmed value is what gets sent.
        if (TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
            if (callback != null) {
                callback.onError(MessageStrings.enterPhoneOrStudentCode);
            }
            return true;
        } else if (TextUtils.isEmpty(passwordEdit.getText().toString().trim())) {
            if (callback != null) {
                callback.onError(MessageStrings.passwordRule);
            }
            return true;
        } else if (!NetworkUtil.isNetworkAvailable(context)) {
            callback.onError("");
            return true;
        }
        return false;
    }

    private void onInputChanged(String text) {
        // Empty text in the edited field disables login at once; otherwise both fields are
        // rechecked.
        if (!TextUtils.isEmpty(text)) {
            refreshLoginState();
        } else {
            setLoginEnabled(false);
        }
    }

    /**
     * 刷新按钮状态
     */
    private void refreshLoginState() {
        String phone = phoneEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(password)) {
            setLoginEnabled(true);
        } else {
            setLoginEnabled(false);
        }
    }

    private void setLoginEnabled(boolean enabled) {
        loginButton.setEnabled(enabled);
        if (enabled) {
            loginButton.setBackgroundResource(R.drawable.business_common_selector_login_blue);
        } else {
            loginButton.setBackgroundResource(R.drawable.business_common_btn_blue_30);
        }
    }

    /**
     * 绑定成功
     */
    @Subscriber(tag = "account_bingding")
    private void bindOK(int tag) {
        // Only tag 0 starts the login. The third argument is true only when bindType is 2.
        if (tag == 0) {
            if (bindPresenter != null) {
                bindPresenter.requestLogin(bindValue, bindType, bindType == 2);
            } else {
                bindPresenter = new LoginPresenter2(context, callback);
                bindPresenter.requestLogin(bindValue, bindType, bindType == 2);
            }
        }
    }

    /**
     * 恢复设备绑定登录回调
     */
    @Subscriber(tag = "EVENT_TAG_RESET_DEVICE_LOGIN_BIND")
    private void restDeviceOk(String empty) {
        // Replays the login tap through onClick only when the button exists in this view, so
        // validation and the throttle apply again.
        View views = this.findViewById(R.id.btn_login);
        if (views != null) {
            this.onClick(this.findViewById(R.id.btn_login));
        }
    }

    /**
     * 解注册各种事件
     */
    public void unregisterEvents() {
        // Removes the view from the default EventBus so it no longer receives the two tagged
        // events.
        EventBus.getDefault().unregister(this);
    }
}
