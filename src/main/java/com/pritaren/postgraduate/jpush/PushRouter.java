/*
 * Static helpers for push account binding and for app-level jumps read from push msg JSON.
 * bindPushAccount checks PushPreferences. With push off, it clears the alias and tags and stops
 * push. Otherwise it binds the user id as the alias with a version-code tag. setAlias and
 * deleteAlias are the entries used by the settings screen. The open helpers parse msg and pass its
 * fields to MallH5Jumper or MainActivity, printing the stack trace on malformed JSON.
 */
package com.pritaren.postgraduate.jpush;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obdera.baseui.activity.BaseApplication;
import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.dljpush.PushManager;
import com.obdera.dljpush.dispatch.PushAliasUtils;
import com.obdera.framework.helper.AppHelper;
import com.obdera.startup.record.request.StartupRecorder;
import com.pritaren.postgraduate.app.ui.MainActivity;
import com.pritaren.postgraduate.app.ui.ModelApplication;
import com.pritaren.postgraduate.mall.jump.MallH5Jumper;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description :推送app级跳转路由策略
 */
public class PushRouter {

    public static void bindPushAccount(String userId) {
        // With push off in the settings, the uid is neither stored nor recorded.
        if (!PushPreferences.getInstance().isPushEnabled()) {
            initPushSdk();
            PushManager.getInstance().stopPush(ModelApplication.appContext);
            return;
        }
        if (!TextUtils.isEmpty(userId)) {//初始化阶段用户未登录直接跳过绑定
            Set<String> tags = new HashSet<>();
            // For version code 57 the single tag is "VersionCode_57". An empty userId skips
            // binding but still reaches setJpushUid.
            String appVersion = String.format("VersionCode_%d", AppHelper.getVersionCode(ModelApplication.appContext));
            tags.add(appVersion);
            PushManager.getInstance().setAliasAndTags(ModelApplication.appContext, userId, tags);
        }
        PushManager.getInstance().setJpushUid(userId);
        // Any exception from constructing StartupRecorder is caught and printed, so
        // bindPushAccount does not throw from this step.
        try {
            new StartupRecorder(userId, "1", BaseApplication.appContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void initPushSdk() {
        PushAliasUtils.clearAliasAndTags(DLBaseApplication.appContext);
    }

    /** Push switched on in the settings: binds the user's alias and tags (bindPushAccount). */
    public static void setAlias(String userId) {
        bindPushAccount(userId);
    }

    /** Push switched off in the settings: clears the alias and tags (initPushSdk). */
    public static void deleteAlias() {
        initPushSdk();
    }



    public static void openEduCourse(Context context,String msg){
        try {
            JSONObject obj = new JSONObject(msg);
            String name = obj.optString("courseEduName");
            // optInt gives 0 for missing or non-numeric keys, so those ids reach MallH5Jumper as
            // "0".
            int courseEduId = obj.optInt("courseEduId");
            int firstCategoryId = obj.optInt("firstCourseEduId");
            int secCategoryId = obj.optInt("secCategoryID");
            MallH5Jumper.openListByEdu(context,name,String.valueOf(firstCategoryId),String.valueOf(secCategoryId),String.valueOf(courseEduId),"");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void openProductDetail(Context context,String msg) {
        try {
            JSONObject obj = new JSONObject(msg);
            String courseId = obj.optString("courseId");
            String productId = obj.optString("productId");
            // Missing ids arrive as "", and the last two arguments are fixed at 0 and "".
            MallH5Jumper.openMallUrlAuto(context,courseId,productId,0,"");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void openMainTab(Context context, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            try {
                JSONObject obj = new JSONObject(msg);
                String index = obj.optString("index","");
                // Example: "2" opens tab 2, while "-1" or "a" fails isDigitsOnly and opens
                // nothing. A digit string too large for int makes parseInt throw, and the
                // catch-all handles it.
                if(!TextUtils.isEmpty(index) && TextUtils.isDigitsOnly(index)){
                    MainActivity.startMainActivity(context, Integer.parseInt(index),Intent.FLAG_ACTIVITY_NEW_TASK);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void ignoreTabAction(Context context, int index,String action){
    }

    public static void ignorePushAction(Context context, String action){
    }

    public static void ignoreMallAction(Context context, String action){
    }


    public static void ignoreCartAction(Context context, String action){
    }

    public static void ignoreLiveAction(Context context, String action){
    }
    public static void ignoreWebAction(Context context, String action){
    }
}
