package com.obdera.dllogin.analytics;

import android.content.Context;

import com.obdera.track.TrackManager;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * 登录相关的事件统计工具类，用于记录用户注册、登录、登录失败等事件
 * </p>
 */

public class LoginEventTracker {

    /**
     * 用户登录失败事件
     *
     * @param context   context
     * @param type      所用登录类型
     * @param errorCode 错误code
     */
    public static void trackLoginError(Context context, String type, String errorCode) {
        HashMap<String, String> params = new HashMap<>();
        params.put("platform", type);
        params.put("error_type", errorCode);
        TrackManager.getInstance().onEvent(context, "login_error", params);
    }

    /**
     * 用户注册成功事件
     *
     * @param context context
     * @param type    使用的注册类型
     * @param userId  注册成功的用户id
     */
    public static void trackRegisterSuccess(Context context, String type, String userId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("platform", type);
        TrackManager.getInstance().onEvent(context, "login_register", params);
        trackRegister(context, userId);
    }

    /**
     * 用户注册事件统计
     *
     * @param context context
     * @param userId  注册成功的用户id
     */
    public static void trackRegister(Context context, String userId) {
        Map<String, String> properties = new HashMap<>();
        properties.put("userid", userId);
        TrackManager.getInstance().onEvent(context, "__register", properties);
    }

    /**
     * 用户登录成功事件
     *
     * @param context context
     * @param type    所用的登录类型
     * @param userId  登录成功的用户id
     */
    public static void trackLoginSuccess(Context context, String type, String userId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("platform", type);
        TrackManager.getInstance().onEvent(context, "login_success", params);
        trackLogin(context, userId);
    }

    /**
     * 用户登录事件统计
     *
     * @param context context
     * @param userId  登录成功的用户id
     */
    public static void trackLogin(Context context, String userId) {
        Map<String, String> properties = new HashMap<>();
        properties.put("userid", userId);
        TrackManager.getInstance().onEvent(context, "__login", properties);
    }
}
