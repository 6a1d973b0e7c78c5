/*
 * Shows the alternative login entries under the WeChat login page: QQ, phone and account icons,
 * plus an optional agreement checkbox with linked policy text. The full constructor registers with
 * the default EventBus, inflates the layout and wires the icons to onClick, which checks the
 * network and a click throttle before routing by view id. The QQ path needs the agreement ticked,
 * then creates a QqLoginController whose activity result comes back as an activityresult_callback
 * event; that handler forwards the result and unregisters from the bus. Tagged events can also
 * replay clicks on the icons.
 */
package com.obdera.dllogin.ui.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdera.businesscommon.helper.ResUtils;
import com.obdera.dlconfig.util.ClickThrottle;
import com.obdera.dlconfig.util.ConfigHolder;
import com.obdera.dlconfig.util.NetworkUtil;
import com.obdera.dlconfig.base.util.TouchAreaUtil;
import com.obdera.dlpermison.permison.callback.TextClickListener;
import com.obdera.dlpermison.permison.dialog.LinkTextHelper;
import com.obdera.dllogin.R;
import com.obdera.dllogin.analytics.HomeAnalytics;
import com.obdera.dllogin.attention.ActivityResultEvent;
import com.obdera.dllogin.attention.UserLoginCallback;
import com.obdera.dllogin.config.LoginConfig;
import com.obdera.dllogin.helper.LoginState;
import com.obdera.dllogin.presenter.QqLoginController;
import com.obdera.dllogin.ui.LoginPasswordAct;
import com.obdera.dllogin.ui.LoginWechatActivity;
import com.obdera.dllogin.ui.PrivacyPolicyH5DetailActivity;
import com.obdera.dllogin.ui.PrivacyPolicyWebViewActivity;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 微信登录页中的其他登录方式（QQ、手机号、账号）View
 */
public class LoginWechatPlatformView extends BaseLoginView implements View.OnClickListener {

    /**
     * Replaced with a new controller on every QQ tap, and onActivityResult forwards results only
     * to the most recent one.
     */
    private QqLoginController wechatLoginHelper;

    /**
     * 是否显示隐私协议勾选框及协议文本
     */
    private boolean showAgreement;

    /**
     * This constructor neither inflates the layout nor registers for events, so the icon fields
     * stay null and the view shows nothing.
     */
    public LoginWechatPlatformView(Context context) {
        super(context);
        this.viewContext = context;
    }

    public LoginWechatPlatformView(Context context, UserLoginCallback callback, boolean agree) {
        super(context);
        EventBus.getDefault().register(this);
        this.callback = callback;
        this.viewContext = context;
        // Must be set before init, because inflateView reads it to show or hide the checkbox and
        // the agreement text.
        this.showAgreement = agree;
        init(context);
    }

    private UserLoginCallback callback;
    /**
     * Reset to 0 on every QQ tap, and onActivityResult only forwards results while it is 0.
     */
    private int loginState = 0;
    private final String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
    private Context viewContext;

    private ImageView qqIcon;
    private ImageView phoneIcon;
    private ImageView countIcon;
    private ImageView serviceSelectIcon; // 勾选图标
    public TextView accServiceText;// 用户协议文本框

    protected void init(Context context) {
        inflateView(context);
        bindListeners();
    }

    public void inflateView(Context context) {
        @SuppressLint("InflateParams") View view = LayoutInflater.from(context).inflate(
                R.layout.login_view_login_wechat_platform, this, false);
        qqIcon = view.findViewById(R.id.iv_dl_qq);
        phoneIcon = view.findViewById(R.id.iv_dl_phone);
        countIcon = view.findViewById(R.id.iv_dl_count);
        accServiceText = view.findViewById(R.id.tv_acc_service);
        serviceSelectIcon = view.findViewById(R.id.iv_service_select);
        // The checkbox always starts unticked, so when the agreement is shown the user has to tap
        // it before QQ login is allowed.
        serviceSelectIcon.setSelected(false);
        serviceSelectIcon.setVisibility(showAgreement ? VISIBLE : GONE);
        // Widens the checkbox's touch area with the given margins so the small icon is easier to
        // hit.
        TouchAreaUtil.expandTouchArea(serviceSelectIcon, 100, 100, 100, 100);
        accServiceText.setVisibility(showAgreement ? VISIBLE : GONE);
        // Each placeholder in the string resource is replaced by the config property of the same
        // name; if a property is missing, getProperty returns null and String.replace throws
        // NullPointerException.
        String text = ResUtils.getString(R.string.login_privacy_text)//
                .replace("@ACC_SERVICE@", ConfigHolder.getInstance().getProperties().getProperty("ACC_SERVICE"))//
                .replace("@PRIVACY_POLICY@", ConfigHolder.getInstance().getProperties().getProperty("PRIVACY_POLICY"))//
                .replace("@TERMS_OF_SERVICE@", ConfigHolder.getInstance().getProperties().getProperty("TERMS_OF_SERVICE"));

        LinkTextHelper.setLinkText(accServiceText, text, new TextClickListener() {
            @Override
            public void onTextClick(String urlOrText) {
                // 优先由H5详情页处理，否则用WebView打开
                if (PrivacyPolicyH5DetailActivity.openIfPolicyUrl(LoginWechatPlatformView.this.context, urlOrText)) {
                    return;
                }
                PrivacyPolicyWebViewActivity.start(context, urlOrText);
            }
        });
        if (LoginConfig.isQqEnabled()) {
            qqIcon.setVisibility(VISIBLE);
        } else {
            qqIcon.setVisibility(GONE);
        }
        // The layout was inflated with attachToRoot false, so it only appears once it is added
        // here.
        addView(view);
    }

    public void bindListeners() {
        qqIcon.setOnClickListener(this);

        phoneIcon.setOnClickListener(this);
        countIcon.setOnClickListener(this);
        serviceSelectIcon.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each tap flips the selected state, and isAgreementChecked reads that state as
                // the user's agreement.
                serviceSelectIcon.setSelected(!serviceSelectIcon.isSelected());
            }
        });

    }

    @Override
    public void onClick(View v) {
        // The network check runs before the throttle, so an offline tap posts a warning and
        // returns without consulting the throttle.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            callback.onWarning("");
            return;
        }
        if (ClickThrottle.isFastClick()) {
            return;
        }
        int i = v.getId();

        if (i == R.id.iv_dl_phone) {// 手机号登录
            Context c = getContext();
            // Phone login only opens when the hosting context is LoginWechatActivity; in any other
            // host the tap does nothing.
            if (c instanceof LoginWechatActivity) {
                ((LoginWechatActivity) c).openPhoneLogin();
            }

        } else if (i == R.id.iv_dl_qq) {
            // 需要勾选同意隐私协议
            if (callback != null && !isAgreementChecked()) {
                // When callback is null the agreement check is skipped entirely and QQ login goes
                // ahead.
                callback.onWarning(ResUtils.getString(R.string.login_privacy_agree_checked));
                return;
            }
            // Registering again here lets the result event reach this view even after setCallBack
            // unregistered it following an earlier attempt.
            EventBus.getDefault().register(this);
            loginState = 0;
            HomeAnalytics.trackNavButtonClick("", "");
            wechatLoginHelper = new QqLoginController(getContext(), callback);
            wechatLoginHelper.login();

        } else if (i == R.id.iv_dl_count) {
            HomeAnalytics.trackNavButtonClick("", "");

            // Clears the remembered account and marks a login flow before opening the password
            // screen.
            LoginState.setLastAccount("");
            LoginState.setLoginFlow(true);
            LoginPasswordAct.start(context);

        }
    }

    @Subscriber(tag = "EVENT_TAG_RESET_DEVICE_LOGIN_WECHAT")
    private void onWeChatClick(String event) {
        // Replays a click only if a view with this id is found in the current layout.
        if (findViewById(R.id.iv_dl_wx) != null) {
            onClick(findViewById(R.id.iv_dl_wx));
        }
    }

    @Subscriber(tag = "EVENT_TAG_RESET_DEVICE_LOGIN_QQ")
    private void onQQClick(String event) {
        // The RESET_DEVICE_LOGIN_QQ tag replays a tap on the phone icon, which takes the
        // phone-login branch of onClick.
        if (findViewById(R.id.iv_dl_phone) != null) {
            onClick(findViewById(R.id.iv_dl_phone));
        }
    }

    @Subscriber(tag = "EVENT_TAG_RESET_DEVICE_LOGIN_WEIBO")
    private void onWeboClick(String event) {
        // The WEIBO tag replays a tap on the account icon, which opens password login with the
        // stored account cleared.
        if (findViewById(R.id.iv_dl_count) != null) {
            onClick(findViewById(R.id.iv_dl_count));
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results reach the QQ controller only while loginState is 0 and a controller exists;
        // before the first QQ tap they are dropped.
        if (loginState == 0) {
            if (wechatLoginHelper != null) {
                wechatLoginHelper.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Subscriber(tag = "activityresult_callback")
    private void setCallBack(ActivityResultEvent event) {
        // The result is forwarded first and the view then unregisters, so only one result event is
        // handled per registration.
        onActivityResult(event.getRequestCode(), event.getResultCode(), event.getIntent());
        EventBus.getDefault().unregister(this);
    }

    public void unregisterEvents() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * 判定是否勾选隐私协议（不显示勾选框时视为已同意）
     */
    public boolean isAgreementChecked() {
        // When the checkbox is hidden the user counts as having agreed; otherwise its selected
        // state decides.
        return !showAgreement || serviceSelectIcon.isSelected();
    }

}
