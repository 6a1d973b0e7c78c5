/*
 * The bar of third-party and account login entries under a login screen, with an optional privacy
 * agreement checkbox. The full constructor inflates the layout, fills the agreement text from
 * configuration and registers with EventBus. A click on an entry checks the network, click
 * throttling and agreement, then starts the QQ controller, the WeChat controller or the password
 * screen. Results from the QQ flow come back through an activityresult_callback event, which
 * onActivityResult routes by loginType before the view unregisters from EventBus. Tagged
 * reset-device events replay clicks on the entry icons.
 */
package com.obdera.dllogin.ui.view;

import android.Manifest;
import android.app.Activity;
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
import com.obdera.dlconfig.util.ToastUtils;
import com.obdera.dlconfig.base.util.TouchAreaUtil;
import com.obdera.dlpermison.permison.callback.TextClickListener;
import com.obdera.dlpermison.permison.dialog.LinkTextHelper;
import com.obdera.dllogin.R2;
import com.obdera.dllogin.analytics.HomeAnalytics;
import com.obdera.dllogin.attention.ActivityResultEvent;
import com.obdera.dllogin.attention.UserLoginCallback;
import com.obdera.dllogin.config.LoginConfig;
import com.obdera.dllogin.helper.LoginState;
import com.obdera.dllogin.presenter.QqLoginController;
import com.obdera.dllogin.presenter.WeiboLoginHelper;
import com.obdera.dllogin.presenter.WxLoginController;
import com.obdera.dllogin.ui.LoginPasswordAct;
import com.obdera.dllogin.ui.PrivacyPolicyH5DetailActivity;
import com.obdera.dllogin.ui.PrivacyPolicyWebViewActivity;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class LoginPlatformView extends BaseLoginView implements View.OnClickListener {
    private ImageView phoneIcon;
    private ImageView wechatIcon;
    private ImageView countIcon;
    private QqLoginController qqLogin;
    private WxLoginController wechatLogin;
    private WeiboLoginHelper weiboLogin;
    /**
     * Controls whether the checkbox and agreement text are shown; when hidden the checkbox stays
     * unselected, so isAgreed returns false.
     */
    private boolean showAgreement;
    private Context hostContext;
    public TextView accountServiceText;
    private ImageView serviceSelect;
    private UserLoginCallback loginCallback;
    /**
     * 0：qq，1：微信，2：微博
     */
    private int loginType = 0;
    private final String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, //读取权限
            Manifest.permission.WRITE_EXTERNAL_STORAGE,//写入权限
            Manifest.permission.READ_PHONE_STATE }; //手机状态


    /**
     * Stores only the context: no views are inflated, no clicks are bound and nothing registers
     * with EventBus.
     */
    public LoginPlatformView(Context context) {
        super(context);
        hostContext = context;
    }

    public LoginPlatformView(Context context, UserLoginCallback loginCallback, boolean mShowAgreement) {
        super(context);
        // Registration lets the reset-device and activity-result subscribers below receive events.
        EventBus.getDefault().register(this);
        this.loginCallback = loginCallback;
        this.hostContext = context;
        showAgreement = mShowAgreement;
        init(context);
    }




    protected void init(Context context) {
        initView(context);
        bindClicks();
    }

    public void initView(Context context) {

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with attachToRoot false so the views can be configured first; addView attaches
        // the root at the end.
        View rootView = inflater.inflate(R2.layout.login_view_login_platform, this, false);
        phoneIcon = rootView.findViewById(R2.id.iv_dl_phone);
        wechatIcon = rootView.findViewById(R2.id.iv_dl_wx);
        countIcon = rootView.findViewById(R2.id.iv_dl_count);
        accountServiceText = rootView.findViewById(R2.id.tv_acc_service);
        serviceSelect = rootView.findViewById(R2.id.iv_service_select);
        serviceSelect.setSelected(false);
        serviceSelect.setVisibility(showAgreement ? VISIBLE : GONE);
        // Enlarges the checkbox's touch target by 100 on each side so the small icon is easier to
        // tap.
        TouchAreaUtil.expand(serviceSelect, 100, 100, 100, 100);
        accountServiceText.setVisibility(showAgreement ? VISIBLE : GONE);
        // Substitutes three configuration properties into the placeholders of the agreement string
        // before it is turned into links.
        String privacyText = ResUtils.getString(R2.string.login_privacy_text)
                .replace("@ACC_SERVICE@", ConfigHolder.getInstance().getProperties().getProperty("ACC_SERVICE"))
                .replace("@PRIVACY_POLICY@", ConfigHolder.getInstance().getProperties().getProperty("PRIVACY_POLICY"))
                .replace("@TERMS_OF_SERVICE@", ConfigHolder.getInstance().getProperties().getProperty("TERMS_OF_SERVICE"));
        LinkTextHelper.setLinkText(accountServiceText, privacyText, new TextClickListener() {
            @Override
            public void onTextClick(String url) {
                // A link is opened on the H5 detail screen if openIfPolicyUrl accepts it,
                // otherwise in the generic web view.
                if (PrivacyPolicyH5DetailActivity.openIfPolicyUrl(LoginPlatformView.this.context, url)) {
                    return;
                }
                PrivacyPolicyWebViewActivity.start(context, url);
            }
        });

        // The icon with id iv_dl_phone is shown only when phone login is enabled in LoginConfig.
        if (LoginConfig.isPhoneLoginEnabled()) {
            phoneIcon.setVisibility(VISIBLE);
        } else {
            phoneIcon.setVisibility(GONE);
        }
        addView(rootView);
    }

    public void bindClicks() {
        phoneIcon.setOnClickListener(this);
        wechatIcon.setOnClickListener(this);
        countIcon.setOnClickListener(this);
        // Each tap flips the selected state, which is the whole agreement state read by isAgreed.
        serviceSelect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                serviceSelect.setSelected(!serviceSelect.isSelected());
            }
        });
    }


    @Override
    public void onClick(View v) {

        // The network check runs before throttling, so offline taps always report an error.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            loginCallback.onError("");
            return;
        }

        if (ClickThrottle.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R2.id.iv_dl_phone) {
            if (loginCallback != null) {
                // The agreement check runs only when a callback exists to report it.
                if (!isAgreed()) {
                    loginCallback.onError(ResUtils.getString(R2.string.login_privacy_agree_checked));
                    return;
                }
            }


            // Registers again here, because setCallBack unregisters after each activity result.
            EventBus.getDefault().register(this);

            // loginType 0 makes onActivityResult forward results to qqLogin.
            loginType = 0;
            HomeAnalytics.trackNavButtonClick("", "");
            qqLogin = new QqLoginController(hostContext, loginCallback);
            qqLogin.login();
        } else if (id == R2.id.iv_dl_wx) {
            if (loginCallback != null) {
                if (!isAgreed()) {
                    loginCallback.onError(ResUtils.getString(R2.string.login_privacy_agree_checked));
                    return;
                }
            }
            loginType = 1;
            HomeAnalytics.trackNavButtonClick("", "");
            // WeChat auth needs an Activity context; otherwise only a failure toast is shown.
            if (context instanceof Activity) {
                loginType = 1;
                wechatLogin = new WxLoginController(hostContext, "login", loginCallback);
                wechatLogin.requestWechatAuth();
            } else {
                ToastUtils.showShort(context, R2.string.failed);
            }
        } else if (id == R2.id.iv_dl_count) {
            HomeAnalytics.trackNavButtonClick("", "");
            // Clears the remembered account and sets the login flow flag before opening password
            // login.
            LoginState.setLastAccount("");
            LoginState.setLoginFlow(true);
            LoginPasswordAct.start(context);
        }


    }

    /**
     * Replays a click on the iv_dl_wx icon when the event arrives, if it is in this view.
     */
    @Subscriber(tag = "EVENT_TAG_RESET_DEVICE_LOGIN_WECHAT")
    private void onWeChatClick(String clickString) {
        if (findViewById(R2.id.iv_dl_wx) != null) {
            onClick(findViewById(R2.id.iv_dl_wx));
        }
    }

    /**
     * qq登录
     */
    @Subscriber(tag = "EVENT_TAG_RESET_DEVICE_LOGIN_QQ")
    private void onQQClick(String clickString) {
        // Replays a click on the iv_dl_phone icon, which starts QQ login.
        if (findViewById(R2.id.iv_dl_phone) != null) {
            onClick(findViewById(R2.id.iv_dl_phone));
        }
    }

    @Subscriber(tag = "EVENT_TAG_RESET_DEVICE_LOGIN_WEIBO")
    private void onWeboClick(String clickString) {
        // Replays a click on the iv_dl_count icon, which opens password login.
        if (findViewById(R2.id.iv_dl_count) != null) {
            onClick(findViewById(R2.id.iv_dl_count));
        }
    }



    /**
     * 意图返回处理
     *
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // loginType 0 forwards to the QQ controller and 2 to the Weibo helper; any other value,
        // including 1, does nothing.
        switch (loginType) {
            case 0:
                if (qqLogin != null) {
                    qqLogin.onActivityResult(requestCode, resultCode, data);
                }
                break;
            case 2:
                if (weiboLogin != null) {
                    weiboLogin.onActivityResult(requestCode, resultCode, data);

                }
                break;
        }
    }

    /**
     * Handles one activity result from the event, then unregisters, so reset-device events are not
     * received again until a QQ click registers the view again.
     */
    @Subscriber(tag = "activityresult_callback")
    private void setCallBack(ActivityResultEvent event) {
        onActivityResult(event.getRequestCode(), event.getResultCode(), event.getIntent());
        EventBus.getDefault().unregister(this);
    }

    public void unregisterEvents(){
        EventBus.getDefault().unregister(this);
    }

    /**
     * True only when the agreement checkbox is selected.
     */
    public boolean isAgreed() {
        return serviceSelect.isSelected();
    }
}
