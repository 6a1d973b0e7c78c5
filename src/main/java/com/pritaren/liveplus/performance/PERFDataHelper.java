/*
 * Assembles one stuck record for upload from the session ids, app version, stuck type, an
 * environment JSON string, the duration and the start date and time, all taken from the arguments
 * and device queries.
 */
package com.pritaren.liveplus.performance;

import android.content.Context;
import android.text.TextUtils;

import com.obdera.dlconfig.util.UserInfoUtil;
import com.pritaren.liveplus.util.DateTimeUtil;
import com.pritaren.liveplus.util.MemoryUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件名：PERFDataHelper
 * 描述：卡顿数据
 */

public class PERFDataHelper {

    /**
     * 卡顿发送包（单个）
     * @param userId 用户id
     * @param sid sid
     * @param nick 昵称
     * @param type 卡顿类型  0-卡顿，1-播放错误
     * @param startUtcTime 发生的UTC时间
     * @param duration 卡顿时长数值（单位毫秒）
     * @param errorInfo 错误信息
     */
    public static  PERFBean setupBlockListData(Context context, String type, String sid, String userId,
                                               String nick, long startUtcTime, long duration, String errorInfo) {
        // The bean is returned even if a step throws, carrying whatever fields were set before the
        // failure; an empty sid or userId becomes an empty string.
        PERFBean bean = new PERFBean();
        try {
            bean.setSid(TextUtils.isEmpty(sid) ? "" : sid);
            bean.setUserId(TextUtils.isEmpty(userId) ? "" : userId);
            bean.setNick(nick);
            bean.setClientVersion(UserInfoUtil.getAppVersion(context));
            bean.setStuckType(type);
            bean.setStuckInfo(getStuckInfo(context, errorInfo));
            // Error records pass a duration of -1, which is stored as the text "-1".
            bean.setStuckDuration(String.valueOf(duration));
            bean.setStuckStartDate(DateTimeUtil.getYYYY_MM_DD(startUtcTime));
            // Raw milliseconds as text, so 12345 becomes "12345"; the date field above is derived
            // from the same value.
            bean.setStuckStartTime(startUtcTime + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    public static String getStuckInfo(Context context, String errorInfo){
        JSONObject json = new JSONObject();
        try {
            json.put(PERFConstants.NETWORK_TYPE, UserInfoUtil.getNetworkType(context));
            json.put(PERFConstants.APP_MEMORY, MemoryUtil.getMemoryInfo());
            // errorInfo is added only when it is non-empty, so block records carry just the
            // network and memory fields.
            if(!TextUtils.isEmpty(errorInfo)){
                json.put(PERFConstants.PLAYER_ERROR_INFO, errorInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
