/*
 * Gets a WeChat authorization code and passes it on to LoginController. The constructor creates
 * the WeChat API from the configured app id and registers it. requestWechatAuth subscribes this
 * object to EventBus and sends the auth request. The code later posted under the "wx_login_code"
 * tag is delivered to updateAllCourse, which unsubscribes and starts the login or bind flow with
 * the stored type.
 */
package com.obdera.dllogin.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.obdera.dlconfig.util.ConfigHolder;
import com.obdera.dlconfig.util.ToastUtils;
import com.obdera.dllogin.R;
import com.obdera.dllogin.attention.UserLoginCallback;
import com.obdera.dllogin.messages.MessageStrings;
import com.obdera.log.Logger;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Function：调用微信接口，进行用户唯一标识Code的获取<br>
 */

public class WxLoginController {

    private IWXAPI wxApi;
    private Context context;
    private UserLoginCallback listener;
    private String tag = "WXLoginController";
    private String loginType; // 登录类型，login为登录

    public WxLoginController(Context context, String type, UserLoginCallback listener) {
        this.context = context;
        this.loginType = type;
        this.listener = listener;
        String appid = ConfigHolder.getInstance().getProperties().getProperty("wxappid");

        // With no context or app id, wxApi stays null and requestWechatAuth later does nothing.
        if (context == null || TextUtils.isEmpty(appid)) {
            Logger.info("WXPay", "[WXTask]context==null||TextUtils.isEmpty(mAppId)");
            return;
        }

        wxApi = WXAPIFactory.createWXAPI(context, appid);
        if (wxApi == null || !wxApi.isWXAppInstalled()) {
            ToastUtils.showResourceQuick(context, R.string.wechat_not_install, Toast.LENGTH_SHORT);
            return;
        }
        // 检查已安装微信的版本是否支持
        boolean isPaySupported = wxApi.getWXAppSupportAPI() >= 0x22000001;
        if (isPaySupported) {
            wxApi.registerApp(appid);
            return;
        }

        ToastUtils.showResourceQuick(context, R.string.wechat_version_not_support_pay, Toast.LENGTH_SHORT);
    }

    public void requestWechatAuth() {
        if (wxApi == null) {
            Logger.info(tag, "requestWechatAuth: wxApi == null");
            return;
        }
        // Registered before the request is sent, so the code posted back is not missed.
        EventBus.getDefault().register(this);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        wxApi.sendReq(req);
    }

    /**
     * 微信授权返回结果
     *
     * @param loginCode 登录code码
     */
    @Subscriber(tag = "wx_login_code")
    private void updateAllCourse(String loginCode) {
        LoginController controller = new LoginController(context);
        // Unregistered on the first post, so a later post does not reach this instance again. A
        // null or empty code is reported as an info error instead of starting a login.
        EventBus.getDefault().unregister(this);
        if (loginCode != null && loginCode.length() != 0) {
            controller.login(loginCode, loginType, listener);
        } else {
            listener.onError(MessageStrings.infoError);
        }
    }

}
