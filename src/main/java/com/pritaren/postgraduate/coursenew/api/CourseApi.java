/*
 * Builds form parameters for course-related server endpoints and hands each request to the
 * inherited postRaw, reached through one lazily created instance. Most methods return the
 * resulting Observable for the caller to subscribe, while the methods that take an Observer
 * subscribe it themselves and return nothing. The current user ID is read from AppState on each
 * call rather than stored. getCwareKeyGateway also signs its request from a timestamp, the app
 * version, the stored token and a configured key.
 */
package com.pritaren.postgraduate.coursenew.api;

import android.text.TextUtils;

import com.obdera.businesscommon.helper.AppPreferences;
import com.obdera.businesscommon.site.SiteCodeHelper;
import com.obdera.dlconfig.util.ConfigHolder;
import com.obdera.dlconfig.util.StringUtils;
import com.obdera.dlconfig.util.UserInfoUtil;
import com.obdera.dlconfig.dlutil.crypto.DigestUtil;
import com.obdera.dlnet.request.RequestClient;
import com.obdera.dlnet.request.RequestParams;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.app.ui.ModelApplication;
import com.pritaren.postgraduate.home.utils.RelativeTimeUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.Date;
import java.util.Random;
import java.util.WeakHashMap;

/**
 * 网络请求API的单例封装
 */

public class CourseApi extends RequestClient {

    /**
     * Private so that getInstance, backed by InstanceHolder, is the only way to obtain an
     * instance.
     */
    private CourseApi() {

    }

    public static CourseApi getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * A type of true sends "1" and false sends an empty string; for example (true, null) posts
     * type="1" and cwareSubjectID="".
     */
    public Observable getNextBeginTime(boolean type, String cwareSubjectID) {
        // A null or empty subject ID becomes "", so the cwareSubjectID key is always sent with a
        // non-null value.
        if (TextUtils.isEmpty(cwareSubjectID)) {
            cwareSubjectID = "";
        }
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("type", type ? "1" : "");
        params.put("cwareSubjectID", cwareSubjectID);
        // userID and siteID are looked up at call time, so a change of login or site shows up in
        // the next request.
        params.put("userID", AppState.getUid());
        params.put("siteID", SiteCodeHelper.getSiteCode());
        return postRaw(new RequestParams("+/myhome/getNextBeginTimeBySubjectID", params));
    }

    /**
     * 获取视频服务器IP列表
     */
    public Observable<String> getServerIpList() {
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("userID", AppState.getUid());
        return postRaw(new RequestParams("+/dispatch/video/getServerIPList", params));
    }

    public Observable getClassSubjectInfo(String viewClassId, String courseId, String tagId) {
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("uid", AppState.getUid());
        params.put("classId", viewClassId);
        params.put("courseId", courseId);
        // tagId is left out entirely when it is null or "0"; for example tagId "0" sends only uid,
        // classId and courseId, while "12" adds tagId=12.
        if (tagId != null && !"0".equalsIgnoreCase(tagId)) {
            params.put("tagId", tagId);
        }
        return postRaw(new RequestParams("+/AppCourse/getClassSubjectInfo", params));
    }

    /**
     * 获取学习目标
     *
     * @param viewClassId  所属班级id
     * @param eduSubjectId 所属科目id
     */
    public Observable<String> getTarget(String viewClassId, String eduSubjectId) {
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("uid", AppState.getUid());
        params.put("viewClassId", viewClassId);
        params.put("eduSubjectId", eduSubjectId);
        return postRaw(new RequestParams("+/AppCourse/getTarget", params));
    }

    /**
     * 保存学习目标
     *
     * @param time         学习目标时间
     * @param status       是否开启
     * @param dailyRemind  是否开启每日提醒
     * @param viewClassId  所属班级id
     * @param eduSubjectId 所属科目id
     */
    public Observable<String> saveStudyTarget(String time, String status, String dailyRemind, String viewClassId, String eduSubjectId) {
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("uid", AppState.getUid());
        params.put("targetTime", time);
        params.put("isOpen", status);
        params.put("dailyReminder", dailyRemind);
        params.put("viewClassId", viewClassId);
        params.put("eduSubjectId", eduSubjectId);
        return postRaw(new RequestParams("+/AppCourse/studyTarget", params));
    }

    /**
     * Takes the user ID from the caller instead of AppState and subscribes the given observer
     * directly, so results reach the caller only through that observer.
     */
    public void getClassInfos(String uid, Observer<String> observer) {
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("uid", uid);
        postRaw(new RequestParams("+/AppCourse/classInfos",
                params)).subscribe(observer);
    }

    /**
     * 获取班级课件信息
     */
    public Observable<String> getClassWareInfo(String classID, String courseId, String eduSubjectId, String tabTagId, String playRecord) {
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("uid", AppState.getUid());
        params.put("classId", classID);
        params.put("courseId", courseId);
        params.put("eduSubjectId", eduSubjectId);
        // The playRecord argument is sent under the key hideType, and platformSource and appFlag
        // are always "1".
        params.put("hideType", playRecord);
        params.put("platformSource", "1");
        params.put("appFlag", "1");
        // Same rule as getClassSubjectInfo: a null or "0" tab tag omits tagId.
        if (tabTagId != null && !"0".equalsIgnoreCase(tabTagId)) {
            params.put("tagId", tabTagId);
        }
        return postRaw(new RequestParams("+/AppCourse/getClassWareInfo", params));
    }

    /**
     * 获取用户的学习中心接口
     *
     * @param viewClassId  所属班级id
     * @param eduSubjectId 所属科目id
     */
    public Observable<String> getMemberStudySurvey(String viewClassId, String courseId, String eduSubjectId, String tabTagId) {
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("uid", AppState.getUid());
        params.put("classId", viewClassId);
        params.put("courseId", courseId);
        params.put("eduSubjectId", eduSubjectId);
        // Only null is filtered here, so a tab tag of "0" is still sent as tagId=0.
        if (tabTagId != null) {
            params.put("tagId", tabTagId);
        }
        return postRaw(new RequestParams("+/AppCourse/getMemberStudySurvey", params));
    }

    /**
     * 获取课件的下载列表
     */
    public void getJyDownloadList(String cwid, Observer<String> observer) {
        WeakHashMap<String, String> map = new WeakHashMap<>();
        // These list and download helpers pass every value through StringUtils.toSafeString and
        // subscribe the caller's observer themselves instead of returning the Observable.
        map.put("cwareID", StringUtils.toSafeString(cwid));
        CourseApi.getInstance().postRaw(new RequestParams("+/dispatch/getJyDownloadList",
                map)).subscribe(observer);
    }

    /**
     * 获取学习资料课件列表
     */
    public void getLearnDataCwareList(String cwareEduID, String cwareIDs, Observer<String> observer) {
        WeakHashMap<String, String> map = new WeakHashMap<>();
        map.put("uid", StringUtils.toSafeString(AppState.getUid()));
        map.put("courseEduId", StringUtils.toSafeString(cwareEduID));
        map.put("cwareIDs", StringUtils.toSafeString(cwareIDs));
        CourseApi.getInstance().postRaw(new RequestParams("+/dispatch/lecture/getLearnDataCwareList",
                map)).subscribe(observer);
    }

    /**
     * 获取学习资料下载列表
     */
    public void getLearnDataDownloadList(String cwId, String tabTagID, Observer<String> observer) {
        WeakHashMap<String, String> map = new WeakHashMap<>();
        map.put("uid", StringUtils.toSafeString(AppState.getUid()));
        map.put("cwareID", StringUtils.toSafeString(cwId));
        map.put("tabTagID", StringUtils.toSafeString(tabTagID));
        CourseApi.getInstance().postRaw(new RequestParams("+/dispatch/lecture/getLearnDataDownloadList",
                map)).subscribe(observer);
    }

    public void getFreeCwareByCwareEduId(String cwareEduId, Observer<String> observer) {
        WeakHashMap<String, String> map = new WeakHashMap<>();
        map.put("cwareEduID", StringUtils.toSafeString(cwareEduId));
        CourseApi.getInstance().postRaw(new RequestParams("+/stat/getFreeCwareByCwareEduID",
                map)).subscribe(observer);
    }

    /**
     * 获取课件keyGateway
     */
    public Observable<String> getCwareKeyGateway(String cwid) {
        WeakHashMap<String, String> params = new WeakHashMap<>();
        // One timestamp is taken and reused for the signature and for both time and etime, so the
        // signed time matches the sent one; formatting a second Date could differ across a second
        // boundary.
        String time = RelativeTimeUtils.formatDateTime(new Date());

        String platformSource = "1";
        String version = UserInfoUtil.getVersionName(ModelApplication.getAppContext());

        // pkey signs cwid + "1" + version + time + token + the PERSONAL_KEY3 property, in that
        // order. Reordering or changing any piece gives a different pkey, and the "1" here must
        // stay equal to the platformSource sent below.
        String pkey =
                DigestUtil.sign(cwid + platformSource + version + time
                        + AppPreferences.getInstance().getToken()
                        + ConfigHolder.getInstance().getProperties().getProperty("PERSONAL_KEY3"));
        params.put("time", time);
        params.put("etime", time);
        params.put("cwID", cwid);
        params.put("pkey", pkey);
        // ltime is sent but is not part of the signed string.
        params.put("ltime", AppPreferences.getInstance().getLongTime());
        params.put("version", version);
        params.put("platformSource", "1");
        // A new Random per call supplies a random long, so two otherwise identical requests differ
        // in this parameter.
        params.put("random", String.valueOf(new Random().nextLong()));
        return postRaw(new RequestParams("+/versionm/classroom/course/getCwareKeyGateway",
                params));
    }

    /**
     * Holder idiom: INSTANCE is created when this class is first initialized, which happens on the
     * first getInstance call, and the JVM runs that initialization once even when threads call
     * concurrently.
     */
    private static class InstanceHolder {
        private static final CourseApi INSTANCE = new CourseApi();
    }
}
