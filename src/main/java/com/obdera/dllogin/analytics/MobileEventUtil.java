/*
 * Reports entry and click events for login, registration, quick login and invites through
 * EventReporter, each under a fixed event code. The entry methods add from_id and type only when
 * non-empty. The exit, success, source and invite methods put their values unconditionally, so a
 * null argument becomes a null value in the map. loginUserId is a static holder that
 * setLoginUserId writes and that this class never reads.
 */
package com.obdera.dllogin.analytics;

import android.content.Context;

import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.businesscommon.helper.EventReporter;
import com.obdera.log.Logger;
import com.obdera.dlconfig.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 文件描述：手机基础事件的埋点统计工具类
 *
 */
public class MobileEventUtil {


    /**
     * Written by setLoginUserId; it is public, so any caller may read or overwrite it.
     */
    public static String loginUserId = "";

    /**
     * 登录页面入口事件
     *
     * @param fromId 来源id
     * @param type   类型id
     */
    public static void trackLoginEntry(String fromId, String type) {
        // When both arguments are empty, an empty map is still passed rather than null.
        Map<String, String> params = new HashMap<>();
        if (!StringUtils.isEmpty(fromId)) {
            params.put("from_id", fromId);
        }
        if (!StringUtils.isEmpty(type)) {
            params.put("type", type);
        }
        EventReporter.reportEntrance("entr_kjwapp_dlcg", params);
    }

    /**
     * 注册页面入口事件
     *
     * @param fromId 来源id
     * @param type   类型id
     */
    public static void trackRegisterEntry(String fromId, String type) {
        // Filtered the same way as trackLoginEntry; only the event code differs.
        Map<String, String> params = new HashMap<>();
        if (!StringUtils.isEmpty(fromId)) {
            params.put("from_id", fromId);
        }
        if (!StringUtils.isEmpty(type)) {
            params.put("type", type);
        }
        EventReporter.reportEntrance("entr_kjwapp_zccg", params);
    }

    /**
     * 登录页面，一键登录按钮事件
     *
     * @param context
     */
    public static void trackLoginButtonClick(Context context) {
        EventReporter.reportClick("clic_kjwapp_yjdl_nn", null);
    }

    /**
     * 快速登录入口事件
     *
     * @param fromId 来源id
     */
    public static void trackQuickLoginEntry(String fromId) {
        // Only from_id is considered, so an empty fromId gives an empty map.
        Map<String, String> params = new HashMap<>();
        if (!StringUtils.isEmpty(fromId)) {
            params.put("from_id", fromId);
        }
        EventReporter.reportEntrance("entr_kjwapp_yjdl", params);
    }

    /**
     * 快速登录，退出事件
     *
     * @param context
     * @param fromId  来源id
     */
    public static void trackExitQuickLogin(Context context, String fromId) {
        Map<String, String> params = new HashMap<>();
        // exit holds a constant marker value, and from_id is put even when it is null or empty.
        params.put("exit", "exit");
        params.put("from_id", fromId);
        // Sent through sendEvent with the caller's context, whereas the entry methods go through
        // reportEntrance.
        EventReporter.sendEvent(context, "exit_kjwapp_yjdl_gb", params);
    }

    /**
     * 快速登录页，其他登录方式点击事件
     *
     * @param context
     */
    public static void trackOtherLoginClick(Context context) {
        EventReporter.reportClick("clic_kjwapp_yjdl_qtdl", null);
    }

    /**
     * 快速登录，登录成功事件
     *
     * @param context
     * @param userId
     */
    public static void trackQuickLoginSuccess(Context context, String userId) {
        Map<String, String> params = new HashMap<>();
        // user_id is put without any check, so a null userId is stored as a null value.
        params.put("user_id", userId);
        EventReporter.sendEvent(context, "entr_kjwapp_yjdl_cg", params);
    }

    /**
     * 设置登录成功后的用户id
     *
     * @param userId
     */
    public static void setLoginUserId(String userId) {
        // Replaces any previous id and also writes the new value to the debug log.
        loginUserId = userId;
        Logger.debug("MobileEventUtil", "setLoginUserId userId: " + userId);
    }

    /**
     * 添加固定event的统计
     *
     * @param fixedEvent 埋点的event name
     * @param fromId     模块的ID
     * @param fromTag    模块的标示
     */
    public static void trackEventWithSource(String fixedEvent, String fromId, String fromTag) {
        Map<String, String> params = new HashMap<>();
        // Both values are put unconditionally, so an empty fromTag still shows up as a key.
        params.put("from_id", fromId);
        params.put("from_tag", fromTag);
        EventReporter.reportClick(fixedEvent, params);
    }

    /**
     * Takes the application context from DLBaseApplication, so the caller needs no Context; like
     * trackEventWithSource it puts both values unchecked.
     */
    public static void trackInviteFriendEntry(String fromId, String fromTag) {
        Map<String, String> params = new HashMap<>();
        params.put("from_id", fromId);
        params.put("from_tag", fromTag);
        EventReporter.sendEvent(DLBaseApplication.appContext, "entr_kjwapp_newyqts_yqts", params);
    }
}
