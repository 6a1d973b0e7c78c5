/*
 * Sends tracking events through TrackManager after filling course and user fields from ReportInfo.
 * reportClick and reportEntrance copy the caller's map, add their own marker key and pass the copy
 * to sendEvent, so the caller's map is never changed. Whenever a user_id entry is present,
 * sendEvent rewrites it with the value from resolveUserId.
 */
package com.obdera.businesscommon.helper;

import android.content.Context;
import android.text.TextUtils;

import com.obdera.businesscommon.DLBaseApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * 埋点上报
 */

public class EventReporter {

    /**
     * Public and writable by other code; resolveUserId returns it when it is set and ReportInfo
     * has a user id.
     */
    public static String cachedUserId = "";


    public static void sendEvent(Context context, String id, Map<String, String> map) {
        // The map must not be null, because it is filled and then checked with containsKey; only
        // the context and the id are guarded.
        if (context == null || TextUtils.isEmpty(id)) {
            return;
        }
        com.obdera.track.TrackManager.getInstance()
                .addCourseParams(map, ReportInfo.getInstance().getAppVersion(), "",
                        ReportInfo.getInstance().getAppId(), "");
        com.obdera.track.TrackManager.getInstance()
                .addUserParams(map, "android", ReportInfo.getInstance().getVersionName(),
                        ReportInfo.getInstance().getNetworkType(),
                        ReportInfo.getInstance().getOsVersion(),
                        ReportInfo.getInstance().getChannelId(),
                        ReportInfo.getInstance().getUserId(),
                        ReportInfo.getInstance().getDeviceModel());

        if (map.containsKey("user_id")) {
            // Any user_id entry already in the map is replaced with the value from resolveUserId.
            map.put("user_id", resolveUserId());
        }
        com.obdera.track.TrackManager.getInstance().onEvent(context, id, map);
    }

    /**
     * 点击上报
     */
    public static void reportClick(String id, Map<String, String> map) {
        Map<String, String> params = new HashMap<>();
        if (map != null && !map.isEmpty()) {
            params.putAll(map);
        }
        params.put("click", "click");
        if (DLBaseApplication.appContext != null) {
            sendEvent(DLBaseApplication.appContext, id, params);
        }
    }

    /**
     * 入口上报
     */
    public static void reportEntrance(String id, Map<String, String> map) {
        Map<String, String> params = new HashMap<>();
        if (map != null && !map.isEmpty()) {
            params.putAll(map);
        }
        params.put("enttance", "enttance");
        // Setting user_id here makes sure sendEvent rewrites it.
        params.put("user_id", resolveUserId());
        if (DLBaseApplication.appContext != null) {
            sendEvent(DLBaseApplication.appContext, id, params);
        }
    }

    public static String resolveUserId() {
        // Cases: with no ReportInfo user id the result is "weidengluyonghu"; with a user id but
        // cachedUserId empty or "weidengluyonghu" it is "oldyonghu"; otherwise it is cachedUserId.
        if (TextUtils.isEmpty(ReportInfo.getInstance().getUserId())) {
            return "weidengluyonghu";
        }
        if (TextUtils.isEmpty(cachedUserId) || "weidengluyonghu".equals(cachedUserId)) {
            return "oldyonghu";
        }
        return cachedUserId;
    }
}
