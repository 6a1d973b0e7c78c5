/*
 * Singleton client for course queries. It builds a form-parameter map for each query and always
 * adds the current user's uid from AppState. It posts the map through the inherited postRaw and
 * subscribes the caller's Observer to the raw string result. No state is kept between calls, so
 * the two query methods can be called in any order.
 */
package com.pritaren.postgraduate.course.api;

import android.text.TextUtils;

import com.obdera.dlnet.request.RequestClient;
import com.obdera.dlnet.request.RequestParams;
import com.pritaren.postgraduate.app.config.AppState;

import io.reactivex.Observer;

import java.util.WeakHashMap;

/**
 * 课程相关API
 *
 */
public class CourseApi extends RequestClient {
    private CourseApi() {
    }

    /**
     * The holder class is initialized only when getInstance first touches INSTANCE, and class
     * initialization runs once, so every caller shares one CourseApi created lazily without
     * explicit locking.
     */
    private static class InstanceHolder {
        private static final CourseApi INSTANCE = new CourseApi();
    }

    public static CourseApi getInstance() {
        return InstanceHolder.INSTANCE;
    }


    /**
     * 课程详情
     *
     * @param classId  班级id
     * @param courseId 课程id
     * @param listener 回调
     */
    public void queryClassInfo(String classId, String courseId, Observer<String> listener) {
        // A fresh map is built per call, so concurrent queries never share parameters.
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("uid", AppState.getUid());
        params.put("classId", classId);
        params.put("courseId", courseId);
        // The listener is the subscriber, so success and error both reach the caller through it
        // rather than through a return value.
        postRaw(new RequestParams("+/AppCourse/getClassInfoByCourse", params)).subscribe(listener);
    }

    /**
     * 日历
     *
     * @param viewClassId       班级id
     * @param courseIds         课程id
     * @param subjectId         科目id
     * @param liveCalendarMonth 第几月
     * @param liveCalendarDay   日
     * @param listener          回调
     */
    public void queryLiveCalendar(String viewClassId, String courseIds, String subjectId, String liveCalendarMonth, String liveCalendarDay,
                                  Observer<String> listener) {
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("uid", AppState.getUid());
        params.put("viewClassId", viewClassId);
        params.put("courseIds", courseIds);
        // subjectId is the only optional parameter: when it is null or empty the key is left out
        // entirely, while the other values are put as given even if null.
        if (!TextUtils.isEmpty(subjectId)) {
            params.put("subjectId", subjectId);
        }
        params.put("liveCalendarMonth", liveCalendarMonth);
        params.put("liveCalendarDay", liveCalendarDay);
        postRaw(new RequestParams("+/AppCourse/LiveCalendar", params)).subscribe(listener);
    }
}
