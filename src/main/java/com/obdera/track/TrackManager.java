/*
 * Wraps the Umeng SDK and TrackApi behind one lazily created singleton. Init, pre-init and profile
 * sign-in and sign-out pass straight through to Umeng. Events go to Umeng and to TrackApi whenever
 * their flags are set; both flags start true, and nothing shown changes them. logEnabled controls
 * both Umeng's own logging and this class's debug output for events. Two helpers fill a parameter
 * map with user or course fields, skipping empty values.
 */
package com.obdera.track;

import android.content.Context;
import android.text.TextUtils;

import com.obdera.analytics.TrackApi;
import com.obdera.log.Logger;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

public class TrackManager {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile TrackManager instance;
    private boolean logEnabled = false;
    private boolean umengEnabled = true;
    private boolean analyticsEnabled = true;
    private String tag = "MobileTrackManager";

    public static TrackManager getInstance() {
        if (instance == null) {
            synchronized (TrackManager.class) {
                if (instance == null) {
                    instance = new TrackManager();
                }
            }
        }
        return instance;
    }

    public void preInit(Context context, String appkey, String channel) {
        UMConfigure.preInit(context, appkey, channel);
    }

    public void init(Context context,String appkey, String channel, int type, String pushSecret) {
        if (context != null) {
            // A null context is logged and never passed to Umeng.
            UMConfigure.init(context, appkey, channel, type, pushSecret);
        } else {
            Logger.error(tag, "initUMeng context is null");
        }
    }

    public void signIn(String uid) {
        MobclickAgent.onProfileSignIn(uid);
    }

    public void signOff() {
        MobclickAgent.onProfileSignOff();
    }

    /**
     * 是否打开日志
     */
    public void setLogEnabled(boolean lopEnabled) {
        this.logEnabled = lopEnabled;
        // The flag is kept locally for event logging and mirrored to Umeng's log switch.
        if (logEnabled) {
            UMConfigure.setLogEnabled(true);
        } else {
            UMConfigure.setLogEnabled(false);
        }

    }




    public void onEvent(Context context, String key, Map<String, String> values) {
        recordEvent(context, key, values);
    }



    /**
     * 统计事件上传服务器
     */
    private void recordEvent(Context context, String key, Map<String, String> values) {
        // Events with a null context or empty key are dropped, and the error is logged only when
        // logging is on.
        if (context != null && !TextUtils.isEmpty(key)) {
            final Map<String, String> tempValues;
            // A null map becomes an empty one, so both sinks get a non-null map; a map that is
            // given is passed on as the same instance.
            if (values == null) {
                tempValues = new HashMap<>();
            } else {
                tempValues = values;
            }
            if (logEnabled) {
                Logger.debug(tag, "--------onEvent----------event key:" + key);
                for (Map.Entry<String, String> entry : tempValues.entrySet()) {
                    Logger.debug(tag, "Values  Key = " + entry.getKey() + ", Value = " + entry.getValue());
                    // Entries with an empty name or value get a warning but are still sent.
                    if (TextUtils.isEmpty(key) || TextUtils.isEmpty(entry.getKey()) || TextUtils.isEmpty(entry.getValue())) {
                        Logger.warn(tag,"--------onEvent----------null  key:" + key+" Values  Key = " + entry.getKey() + ", Value = " + entry.getValue() );
                    }
                }
            }
            if (umengEnabled) {
                MobclickAgent.onEvent(context, key, tempValues);
            }
            if (analyticsEnabled) {
                TrackApi.getInstance(context).trackCodeEvent(key, tempValues);
            }
        } else {
            if (logEnabled) {
                Logger.error(tag, " onEvent  context or key empty");
            }
        }
    }



    /**
     * 收集用户日志
     */
    public Map<String, String> addUserParams(Map<String, String> pm, String platformSourcce, String equipment, String version, String area_id, String bdpnuserid, String nuseruid, String wxOpenID) {
        // Fills the given map in place and returns it, or a new map when pm is null. Empty
        // arguments are skipped, so an existing value stays: with pm {"uid":"7"} and nuseruid "",
        // uid remains "7".
        Map<String, String> map;
        if (pm == null) {
            map = new HashMap<>();
        } else {
            map = pm;
        }
        if (!TextUtils.isEmpty(platformSourcce))
            map.put("system", platformSourcce);
        if (!TextUtils.isEmpty(area_id)) map.put("area", area_id);

        if (!TextUtils.isEmpty(bdpnuserid)) map.put("bdpuid", bdpnuserid);
        if (!TextUtils.isEmpty(version)) map.put("edition", version);
        if (!TextUtils.isEmpty(nuseruid)) map.put("uid", nuseruid);
        if (!TextUtils.isEmpty(wxOpenID)) map.put("wxopenID", wxOpenID);
        if (!TextUtils.isEmpty(equipment)) map.put("equipment", equipment);
        return map;
    }

    /**
     * 点击共同的课程参数
     */

    public Map<String, String> addCourseParams(Map<String, String> map, String coach_id, String cwareid, String tab1_id, String tab2_id) {
        // Works like addUserParams: the given map is changed and returned, and empty values are
        // skipped; cwareid is stored under "course_Id".
        Map<String, String> tempMap = map;
        if (map == null) {
            tempMap = new HashMap<>();
        }

        if (!TextUtils.isEmpty(coach_id)) tempMap.put("coach_id", coach_id);
        if (!TextUtils.isEmpty(cwareid)) tempMap.put("course_Id", cwareid);
        if (!TextUtils.isEmpty(tab1_id)) tempMap.put("tab_id", tab1_id);
        if (!TextUtils.isEmpty(tab2_id)) tempMap.put("tab2_id", tab2_id);
        return tempMap;

    }
    public void enablePageCollection(){
        //setPageCollectionMode(PageMode.LEGACY_AUTO)：自动统计Activity页面
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_AUTO);

    }
}
