/*
 * Client for the personal-centre endpoints. Each request method fills a WeakHashMap of form
 * parameters, wraps it in RequestParams with a path, posts it through the shared instance's
 * postRaw and subscribes the caller's Observer to the raw response string. Instances come from the
 * lazily created singleton in InstanceHolder. The user id, device id and site code are read from
 * AppState, DeviceInfoHelper and SiteCodeHelper at call time, not stored here. parseRecommendSet
 * turns a getRecommendSet response into stored settings.
 */
package com.pritaren.postgraduate.personal.request.api;

import android.text.TextUtils;

import com.obdera.dlconfig.util.ConfigHolder;
import com.obdera.dlconfig.util.DateFormats;
import com.obdera.dlconfig.util.ListUtil;
import com.obdera.dlconfig.util.UserInfoUtil;
import com.obdera.dlconfig.dlutil.JsonParser2;
import com.obdera.dlconfig.dlutil.crypto.DigestUtil;
import com.obdera.dlnet.request.RequestClient;
import com.obdera.dlnet.request.RequestParams;
import com.obdera.businesscommon.helper.DeviceInfoHelper;
import com.obdera.businesscommon.site.SiteCodeHelper;
import com.pritaren.postgraduate.app.config.AppConfig;
import com.pritaren.postgraduate.app.config.AppSettings;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.app.ui.ModelApplication;
import com.pritaren.postgraduate.app.webbridge.StatusConverter;
import com.pritaren.postgraduate.personal.bean.RecommendSet;
import com.pritaren.postgraduate.personal.bean.SpecificType;
import com.pritaren.postgraduate.personal.helper.PushSettingHelper;

import io.reactivex.Observer;

import java.util.Date;
import java.util.List;
import java.util.WeakHashMap;

/**
 * @description: 个人信息的访问类
 */

public class PersonalApi extends RequestClient {

    public static PersonalApi getInstance() {
        // The holder class is initialised on the first call, and JVM class initialisation creates
        // INSTANCE exactly once even when callers run concurrently.
        return PersonalApi.InstanceHolder.INSTANCE;
    }

    // 个人信息
    //参数userId
    public void getUserInfo(String userId, Observer<? super String> subscriber) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("userId", userId);
        params.put("type", "mobile");
        params.put("retfield", "userbind,type");
        // These first four requests pass a numeric first argument to RequestParams, 1 here and up
        // to 4 below, plus an empty string; the later methods use the shorter path-and-params
        // constructor.
        PersonalApi.getInstance().postRaw(new RequestParams(Integer.valueOf(1), "", "+/app/myinfo/member/getUcUserInfoByUid",params)).subscribe(subscriber);
    }

    // 发送手机验证码
    //参数phone
    public void sendSmsCode(String memberId, String phone, Observer<? super String> subscriber) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("phone", phone);
        params.put("memberId", memberId);
        PersonalApi.getInstance().postRaw(new RequestParams(Integer.valueOf(2), "", "+/app/sendMessage/sendMessage",params)).subscribe(subscriber);
    }

    //更改绑定手机号
    public void changeBindPhone(String memberId, String userId, String bindedFlag, String mobile, String smsCode, Observer<? super String> subscriber) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("memberId", memberId);
        params.put("userId", userId);
        params.put("mobile", mobile);
        params.put("smsCode", smsCode);
        // bindedFlag is sent only when non-null and non-empty; every other parameter is put
        // unconditionally, even if null.
        if (!TextUtils.isEmpty(bindedFlag)) {
            params.put("bindedFlag", bindedFlag);
        }
        PersonalApi.getInstance().postRaw(new RequestParams(Integer.valueOf(3), "", "+/app/myinfo/member/ucChangeBindPhone",params)).subscribe(subscriber);
    }

    // 获取用户数据
    public void getUserData(Observer<? super String> subscriber) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        String version = UserInfoUtil.getVersion(ModelApplication.context);
        String ltime = AppConfig.getInstance().getLoginTime();
        String userId = AppState.getUid();
        String personalKey3 = ConfigHolder.getInstance().getProperties().getProperty("PERSONAL_KEY3");
        // currentTime is formatted once and used both in the hash and as a parameter, so the two
        // always carry the same string.
        String currentTime = DateFormats.format(new Date());
        String siteId = AppState.getSid();
        // The signature is the digest of this exact concatenation order; e.g. userId "42" and
        // version "5.1" start the input with "4215.1", where the "1" matches platformSource.
        // Reordering or changing any part changes pkey.
        String pkey = DigestUtil.hash(userId + "1" + version + personalKey3 + AppConfig.getInstance().getSignKey() + currentTime);
        params.put("ltime", ltime);
        params.put("pkey", pkey);
        params.put("platformSource", "1");//平台来源
        params.put("currentTime", currentTime);
        params.put("userID", userId);
        params.put("version", version);
        params.put("sid", siteId);
        params.put("siteID", SiteCodeHelper.getSiteCode());
        PersonalApi.getInstance().postRaw(new RequestParams(Integer.valueOf(4), "", "+/home/api/getUserDataNew",params)).subscribe(subscriber);
    }

    /**
     * 获取带有[]的用户userID
     */
    public static String wrapInBrackets(String uid) {
        // Plain concatenation: "123" becomes "[123]", an empty id becomes "[]" and null becomes
        // "[null]".
        return "[" + uid + "]";
    }

    /**
     * 获取用户userID,没有登录时返回空
     */
    public static String getUserId() {
        // Never returns null: a null or empty user id becomes "".
        String uid = AppState.getUid();
        if (TextUtils.isEmpty(uid)) {
            uid = "";
        }
        return uid;
    }

    /**
     * 获取个人中心的推荐设置
     */
    public void getRecommendSet(int typeId, Observer<? super String> subscriber) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        //uid以[]的格式包括来，如：[*****]
        params.put("uids", wrapInBrackets(getUserId()));
        //pid以[]的格式包括来，如：[*****]
        params.put("pids", wrapInBrackets(DeviceInfoHelper.getDeviceId2(ModelApplication.context)));
        // typeId goes in as a boxed Integer; uids and pids above are bracketed single-value
        // strings, so a logged-out user sends "[]".
        params.put("typeId", typeId);
        PersonalApi.getInstance().postRaw(new RequestParams("+/recommendSet/getRecommendSet",params)).subscribe(subscriber);
    }

    /**
     * 更新或新增个人中心的推荐设置
     */
    public void updateRecommendSet(int typeId, int status, Observer<? super String> subscriber) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        // Sends the bare user id and device id, unlike getRecommendSet, which brackets them.
        params.put("userId", getUserId());
        params.put("pId", DeviceInfoHelper.getDeviceId2(ModelApplication.context));
        params.put("typeId", typeId);
        params.put("status", status);
        PersonalApi.getInstance().postRaw(new RequestParams("+/recommendSet/updateRecommendSet", params)).subscribe(subscriber);
    }
    /**
     * 解析【+/recommendSet/getRecommendSet】接口返回值
     */
    public static void parseRecommendSet(String str) {
        // Null or empty input returns without touching any stored setting.
        if (TextUtils.isEmpty(str)) {
            return;
        }
        try {
            RecommendSet recommendSet = JsonParser2.getInstance().parse(RecommendSet.class, str);
            if (recommendSet.getResult() != null) {
                // The cast assumes the parsed result is a ResultList; any other type throws
                // ClassCastException, which is caught below.
                List<RecommendSet.Recommend> list = ((RecommendSet.ResultList) recommendSet.getResult()).getResultList();
                // Only the first Recommend in the list is read; an empty list, or a first entry
                // without a status list, changes nothing.
                if (!ListUtil.isEmpty(list) && list.get(0).getStatus() != null) {
                    for (RecommendSet.Status buyStatus : list.get(0).getStatus()) {
                        if (buyStatus != null) {
                            // A RECOMMEND_ALL entry also drives the push switch; every non-null
                            // entry, including that one, is then stored by its typeId.
                            if (SpecificType.RECOMMEND_ALL.getValue() == buyStatus.getTypeId()) {
                                PushSettingHelper.setPushEnabled(StatusConverter.convert(buyStatus.getStatus()));
                            }
                            AppSettings.getInstance().setSpecificStatus(buyStatus.getTypeId(), StatusConverter.convert(buyStatus.getStatus()));
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any parse or cast failure is printed and swallowed, so settings applied before the
            // failure stay applied and the caller sees no error.
            e.printStackTrace();
        }
    }
    /**
     * 【+/msg/serviceNumber/getMessageUnreadNum】获取消息服务号未读消息数
     */
    public void getUnreadMessageNum(Observer<? super String> subscriber) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        // Uses AppState.getUid() as returned, without getUserId's empty-string fallback.
        params.put("userID", AppState.getUid());
        params.put("deviceID", DeviceInfoHelper.getDeviceId2(ModelApplication.context));
        params.put("siteID", SiteCodeHelper.getSiteCode());
        PersonalApi.getInstance().postRaw(new RequestParams("+/msg/serviceNumber/getMessageUnreadNum", params)).subscribe(subscriber);
    }
    /**
     * 【+/msg/serviceNumber/updateMessageStatus】更新消息状态
     */
    public void updateMessageStatus(String operatType, Observer<? super String> subscriber) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("userID", AppState.getUid());
        params.put("operatType", operatType);//操作类型
        params.put("deviceID", DeviceInfoHelper.getDeviceId2(ModelApplication.context));
        params.put("siteID", SiteCodeHelper.getSiteCode());
        PersonalApi.getInstance().postRaw(new RequestParams("+/msg/serviceNumber/updateMessageStatus", params)).subscribe(subscriber);
    }

    private static class InstanceHolder {
        /**
         * Created when InstanceHolder is first initialised, which happens through getInstance.
         */
        public static PersonalApi INSTANCE = new PersonalApi();
    }

}
