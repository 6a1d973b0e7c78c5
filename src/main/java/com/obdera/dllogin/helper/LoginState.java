/*
 * Keeps login-flow state in public static fields and turns login type codes into labels for
 * analytics. describeLogin and getLoginTypeName map the same integer codes to different labels.
 * reportPageEnter and reportLoginResult each build a map that includes the current sourceModule
 * and the HomeAnalytics guide fields, then pass it to AnalyticsReporter.reportEvent.
 * reportLoginResult clears sourceModule afterwards, so the module must be set again before the
 * next result is reported.
 */
package com.obdera.dllogin.helper;

import android.text.TextUtils;

import com.obdera.dlconfig.util.StringUtils;
import com.obdera.dllogin.analytics.AnalyticsReporter;
import com.obdera.dllogin.analytics.HomeAnalytics;

import java.util.HashMap;
import java.util.Map;

public class LoginState {
    /**
     * These fields are shared by every caller in the process, and the setters below only assign to
     * them.
     */
    public static int loginType;
    public static boolean loginFlow;
    public static String pageName;
    public static String sourceModule;
    public static String lastAccount;


    public static void setLoginType(int loginType) {
        LoginState.loginType = loginType;
    }

    public static void setSourceModule(String module) {
        sourceModule = module;
    }

    public static int getLoginType() {
        return loginType;
    }

    public static String getSourceModule() {
        return sourceModule;
    }

    public static String getPageName() {
        return pageName;
    }

    public static void setPageName(String page) {
        pageName = page;
    }

    public static String getLastAccount() {
        return lastAccount;
    }

    public static void setLastAccount(String lastAccount) {
        LoginState.lastAccount = lastAccount;
    }

    public static void setLoginFlow(boolean isNew) {
        loginFlow = isNew;
    }

    /**
     * Appends a prefix for the code, then 登录 or 注册. For example, describeLogin(2, true) gives
     * 微信登录. An unknown code such as 5 matches no case, so only the suffix is returned.
     */
    public static String describeLogin(int loginType, boolean isLogin) {
        StringBuilder builder = new StringBuilder();
        switch (loginType) {
            case 4:
                builder.append("一键");
                break;
            case 111:
                builder.append("账号密码");
                break;
            case 1:
                builder.append("qq");
                break;
            case 0:
                builder.append("验证码");
                break;
            case 2:
                builder.append("微信");
                break;
            case 3:
                builder.append("微博");
                break;
        }
        if (isLogin) {
            builder.append("登录");
        } else {
            builder.append("注册");
        }
        return builder.toString();
    }

    public static void reportPageEnter(String eventPage,String thisPage) {
        // Each value is added only when non-empty and passes through StringUtils.toSafeString.
        // Unlike buildTrackingParams, this map also carries a source key.
        Map<String, String> eventParams = new HashMap<>();
        if (!TextUtils.isEmpty(eventPage)) {
            eventParams.put("来源", StringUtils.toSafeString(eventPage));
        }
        if (!TextUtils.isEmpty(thisPage)){
            eventParams.put("所在页面", StringUtils.toSafeString(thisPage));
        }
        // sourceModule is read here but not cleared, so it carries into the next report.
        if (!TextUtils.isEmpty(sourceModule)) {
            eventParams.put("来源模块", StringUtils.toSafeString(sourceModule));
        }
        if (!TextUtils.isEmpty(HomeAnalytics.getGuideId())) {
            eventParams.put("辅导ID", StringUtils.toSafeString(HomeAnalytics.getGuideId()));
        }
        if (!TextUtils.isEmpty(HomeAnalytics.getGuideName())) {
            eventParams.put("辅导名称", StringUtils.toSafeString(HomeAnalytics.getGuideName()));
        }
        AnalyticsReporter.reportEvent("APP-进入-页面", eventParams);
    }

    public static void reportLoginResult(String click, String clickWay, boolean clickToLogin, boolean success) {
        // click becomes the page field, and the result and way keys depend on clickToLogin.
        Map<String, String> eventParams = AnalyticsReporter.buildTrackingParams(click, "", "", "",
                HomeAnalytics.getGuideId(), HomeAnalytics.getGuideName());
        // clickToLogin selects the login or the registration key pair. For example, (x, "qq",
        // false, true) puts 注册结果=注册成功 and 注册方式=qq.
        if (clickToLogin) {
            if (success) {
                eventParams.put("登录结果", "登录成功");
            } else {
                eventParams.put("登录结果", "登录失败");
            }
            eventParams.put("登录方式", StringUtils.toSafeString(clickWay));
        } else {
            if (success) {
                eventParams.put("注册结果", "注册成功");
            } else {
                eventParams.put("注册结果", "注册失败");
            }
            eventParams.put("注册方式", StringUtils.toSafeString(clickWay));
        }
        if (!TextUtils.isEmpty(sourceModule)) {
            // Unlike the other values, this one does not pass through toSafeString.
            eventParams.put("来源模块", getSourceModule());
        }
        if (clickToLogin) {
            AnalyticsReporter.reportEvent("APP-登录", eventParams);
        } else {
            AnalyticsReporter.reportEvent("APP-注册", eventParams);
        }
        // Runs after reportEvent, so this report still carries the module, but the next one will
        // not unless the module is set again.
        clearSourceModule();
    }

    public static void clearSourceModule() {
        // Sets an empty string rather than null; the TextUtils checks above treat both as empty.
        sourceModule = "";
    }

    // 0-3 依次代表：手机号、qq、微信、微博；111 代表密码
    public static String getLoginTypeName(int loginType){
        // Code 4 has a label in describeLogin but gives an empty string here. Code 0 gives 手机号
        // here but 验证码 in describeLogin.
        String clickWay;
        switch (loginType) {
            case 111:
                clickWay ="密码";
                break;
            case 0:
                clickWay ="手机号";
                break;
            case 1:
                clickWay ="qq";
                break;
            case 2:
                clickWay ="微信";
                break;
            case 3:
                clickWay ="微博";
                break;
            default:
                clickWay ="";
                break;
        }
        return clickWay;
    }
}
