/*
 * Static helpers that each build a ModelRequest for one ApiEndpoint, clear its parameter map, add
 * the call's fields and send it; replies go to the given ResponseParser. Clearing first means each
 * request carries only the fields added here. The third constructor argument is 0 for
 * checkPhoneNum and 1 for every other helper.
 */
package com.obdera.dllogin.model;

import com.obdera.dlconfig.util.StringUtils;
import com.obdera.dllogin.model.api.ApiEndpoint;
import com.obdera.dllogin.model.base.ModelRequest;
import com.obdera.dlnet.http.base.callback.ResponseData;
import com.obdera.dlnet.sign.base.request.ResponseParser;
import com.obdera.log.Logger;

/**
 * @Des:请求接口类
 */

public class LoginRequests {

    private static final String tag = "LoginRequests";

    /**
     * 检查手机号是否注册
     * */
    public static void checkPhoneNum(String mobile, final ResponseParser listener) {
        ModelRequest request = new ModelRequest<>(ApiEndpoint.PHONE_NUM_CHECK, listener, 0);
        request.getApi().getMap().clear();
        request.getApi().addParam("mobilePhone", mobile);
        request.send();
    }

    /**
     *  手机号注册
     * */
    public static void postRegister(String number, String pwd, final ResponseParser listener) {
        ModelRequest request = new ModelRequest<>(ApiEndpoint.LOGIN_REGISTER, listener, 1);
        request.getApi().getMap().clear();
        // When a check fails, the method returns after the map is cleared but before send(), and
        // only a log line records why.
        if (!StringUtils.isNotEmpty(number)) {
            Logger.warn(tag, tag + "postRegister: mobile不可以为空");
            return;
        }
        if (!StringUtils.isNotEmpty(pwd)) {
            Logger.warn(tag, tag + "postRegister: passwd不可以为空");
            return;
        }
        // Both values are trimmed before they are sent.
        request.getApi().addParam("mobile",number.trim());
        request.getApi().addParam("passwd", pwd.trim());
        request.send();
    }

    /**
     * 登录平台绑定
     * */
    public static void loginPlatformBind(String loginType, String wxcode_unionId, String mobile, String passwd, String type, final ResponseParser l) {
        ModelRequest request = new ModelRequest<>(ApiEndpoint.LOGIN_PLATFORM_BIND, l, 1);
        request.getApi().getMap().clear();
        request.getApi().addParam("loginType", loginType);
        // wxcode_unionId goes out as wxcode when loginType equals "webchat1", and as unionID
        // otherwise. The comparison is case-sensitive and does not fail on a null loginType.
        if ("webchat1".equals(loginType)) {
            // WeChat
            request.getApi().addParam("wxcode", wxcode_unionId);
        } else {
            request.getApi().addParam("unionID", wxcode_unionId);
        }
        request.getApi().addParam("mobile", mobile);
        request.getApi().addParam("passwd", passwd);
        request.getApi().addParam("type", type);
        request.send();
    }

    /**
     * 平台登录
     * */
    public static void loginPlatform(int status, String wxcode_unionId, String loginType, final ResponseParser l, boolean isAutoWechat) {
        ModelRequest request = new ModelRequest<>(ApiEndpoint.LOGIN_PLATFORM, l, 1);
        request.getApi().getMap().clear();
        if (isAutoWechat) {
            request.getApi().addParam("automation", "1");
        }
        // For status 0 or 4 the same value is also sent as phone. For example, status 4 with
        // loginType "webchat1" sends it under both phone and wxcode.
        if (status == 0 || status == 4) {
            request.getApi().addParam("phone", wxcode_unionId);
        }
        request.getApi().addParam("loginType", loginType);
        if ("webchat1".equals(loginType)) {
            request.getApi().addParam("wxcode", wxcode_unionId);
        } else {
            request.getApi().addParam("unionID", wxcode_unionId);
        }
        request.send();
    }

    /**
     * 微信自动登录
     * */
    public static void autoWechatLogin(final ResponseParser listener) {
        ModelRequest request = new ModelRequest<>(ApiEndpoint.AUTOMATIC_WECHAT_LOGIN, listener, 1);
        request.getApi().getMap().clear();
        // automation=1 is the only field sent.
        request.getApi().addParam("automation", "1");
        request.send();
    }


    /** 上报离线时间 */
    public static void postOfflineTime(String uid) {
        // The parser ignores the reply, so the upload is fire-and-forget.
        ModelRequest request = new ModelRequest<>(ApiEndpoint.OFFLINE_TIME, new ResponseParser() {
            @Override
            public void onResponse(ResponseData data) {
            }
        }, 1);
        request.getApi().getMap().clear();
        // An empty uid skips sending; the map has already been cleared.
        if (!StringUtils.isNotEmpty(uid)) {
            return;
        }
        request.getApi().addParam("uid", uid);
        request.send();
    }


}
