/*
 * Sends live-course requests to the server through one shared client. Each public method fills a
 * new WeakHashMap with its arguments, the fixed clientType "3" and, in most methods, the current
 * user id from AppState.getUid(). That id is read at call time, so a user switch is seen by the
 * next call. The map and an endpoint path go into RequestParams, and the inherited postRaw sends
 * it. The resulting stream is subscribed to the caller's Observer, which gets the response as a
 * String. Nothing is parsed or cached here, so callers handle results and errors themselves.
 */
package com.pritaren.postgraduate.liveclass.api;

import com.obdera.dlnet.request.RequestClient;
import com.obdera.dlnet.request.RequestParams;
import com.pritaren.postgraduate.app.config.AppState;

import io.reactivex.Observer;

import java.util.WeakHashMap;

/**
 * 直播课网络接口
 */
public class LiveCourseApi extends RequestClient {
    /**
     * Private so that the holder below can make the only instance; it does nothing beyond the
     * parent's no-argument constructor.
     */
    private LiveCourseApi(){
        super();
    }

    /**
     * Holder idiom: INSTANCE is built when getInstance() first touches this class, and JVM class
     * initialisation runs that once even with concurrent callers.
     */
    private static class SingletonHolder {
        private static final LiveCourseApi INSTANCE = new LiveCourseApi();
    }

    public static LiveCourseApi getInstance() {
        return LiveCourseApi.SingletonHolder.INSTANCE;
    }

    /**
     * Takes no input but the observer: the body is just the user id read from AppState and the
     * client type.
     */
    public void getCacheExcellentCourseList(Observer<String> observer) {
        // Every key in these maps is a string literal, and literals stay strongly reachable, so
        // the weak keys are not cleared before RequestParams takes the map.
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("uid", AppState.getUid());
        params.put("clientType", "3");
        RequestParams requestParams = new RequestParams("+/acc830/live/course/getCacheExcellentCourseList", params);
        postRaw(requestParams).subscribe(observer);
    }

    /**
     * Unlike most calls here, this one and getCacheExcellentCourseListById send no user id.
     */
    public void getTutorshipExcellentCourseList(String tutorshipId, Observer<String> observer) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("tutorshipId", tutorshipId);
        params.put("clientType", "3");
        RequestParams requestParams = new RequestParams("+/acc830/live/course/getTutorshipExcellentCourseList", params);
        postRaw(requestParams).subscribe(observer);
    }

    /**
     * Both ids are sent as given, with no null or empty check, next to the client type only.
     */
    public void getCacheExcellentCourseListById(String teacherId, String courseId, Observer<String> observer) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("teacherId", teacherId);
        params.put("courseId", courseId);
        params.put("clientType", "3");
        RequestParams requestParams = new RequestParams("+/acc830/live/course/getCacheExcellentCourseListById", params);
        postRaw(requestParams).subscribe(observer);
    }

    /**
     * concernStatus goes into the map unchanged as an Integer; no range check is made here.
     */
    public void changeFocus(String teacherId, int concernStatus, Observer<String> observer) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("teacherId", teacherId);
        params.put("concernStatus", concernStatus);
        params.put("uid", AppState.getUid());
        params.put("clientType", "3");
        RequestParams requestParams = new RequestParams("+/acc830/live/teacher/changeFocus", params);
        postRaw(requestParams).subscribe(observer);
    }

    public void saveCourseApply(String courseId, Observer<String> observer) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("courseId", courseId);
        params.put("uid",  AppState.getUid());
        params.put("clientType", "3");
        RequestParams requestParams = new RequestParams("+/acc830/live/courseApply/save", params);
        postRaw(requestParams).subscribe(observer);
    }

    /**
     * Same three entries as saveCourseApply (courseId, uid, clientType), so a cancel carries
     * exactly what the matching save did; only the endpoint path differs.
     */
    public void cancelCourseApply(String courseId, Observer<String> observer) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("courseId", courseId);
        params.put("clientType", "3");
        params.put("uid", AppState.getUid());
        RequestParams requestParams = new RequestParams("+/acc830/live/courseApply/cancel", params);
        postRaw(requestParams).subscribe(observer);
    }

    public void getCourseInfo(String courseId, Observer<String> observer) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("courseId", courseId);
        params.put("uid",  AppState.getUid());
        params.put("clientType", "3");
        RequestParams requestParams = new RequestParams("+/acc830/live/course/info", params);
        postRaw(requestParams).subscribe(observer);
    }

    /**
     * The course id is sent under the key selCourseId rather than courseId.
     */
    public void getBuyCourseState(String selCourseId, Observer<String> observer) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("selCourseId", selCourseId);
        params.put("uid", AppState.getUid());
        params.put("clientType", "3");
        RequestParams requestParams = new RequestParams("+/acc830/live/course/getBuyCourseState", params);
        postRaw(requestParams).subscribe(observer);
    }

    /**
     * Only pageNum changes from page to page, because the page size below is fixed. With ten rows
     * a page, a caller that wants more rows asks again with another pageNum.
     */
    public void getTeacherList(String courseId, String teacherId, int pageNum, Observer<String> observer) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("teacherId", teacherId);
        params.put("courseId", courseId);
        params.put("pageNum", pageNum);
        // 一页的数量
        params.put("pageSize", 10);
        params.put("uid", AppState.getUid());
        params.put("clientType", "3");
        RequestParams requestParams = new RequestParams("+/acc830/live/course/teacherList", params);
        postRaw(requestParams).subscribe(observer);
    }

    /**
     * Both ids are Strings here and go to the info2 path with the user id added.
     */
    public void getReplayCourseInfo(String replayId, String roomId, Observer<String> observer) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("replayId", replayId);
        params.put("roomId", roomId);
        params.put("uid",  AppState.getUid());
        params.put("clientType", "3");
        RequestParams requestParams = new RequestParams("+/acc830/live/course/info2", params);
        postRaw(requestParams).subscribe(observer);
    }

    /**
     * This endpoint takes the user id under "userId" rather than "uid", and roomId as an int,
     * not a String as in getReplayCourseInfo.
     */
    public void getCourseDuration(int roomId, Observer<String> observer) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        // roomId is boxed to an Integer when put into the map.
        params.put("roomId", roomId);
        params.put("userId",  AppState.getUid());
        params.put("clientType", "3");
        RequestParams requestParams = new RequestParams("+/acc830/course/queryCourseDuration", params);
        postRaw(requestParams).subscribe(observer);
    }

}
