/*
 * Posts parameter maps to two H5 URL endpoints and subscribes the caller's Observer to the parsed
 * MallHomeUrlBean. A single instance comes from a holder class initialised on the first
 * getInstance call, and both fetch methods send through that instance.
 */
package com.pritaren.postgraduate.mallclass.api;

import com.obdera.dlconfig.util.StringUtils;
import com.obdera.dlnet.request.RequestClient;
import com.obdera.dlnet.request.RequestParams;
import com.pritaren.postgraduate.home.entity.MallHomeUrlBean;

import io.reactivex.Observer;

import java.util.WeakHashMap;

/**
 * 商城 H5 地址接口
 */
public class MallClassApi extends RequestClient {
    private static class SingletonHolder {
        private static final MallClassApi INSTANCE = new MallClassApi();
    }

    private MallClassApi() {

    }

    public static MallClassApi getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * classId is left out when it is "0" or StringUtils.isEmpty reports it empty, and cwareId is
     * also left out when it is "-1"; autoPlay, courseId and productId are always put. Example:
     * ("", "0", "1", "12", "34") sends only autoPlay=1, courseId=12 and productId=34.
     */
    public void fetchDetailUrl(String classId, String cwareId, String autoPlay, String courseId, String productId, Observer<MallHomeUrlBean> observer) {
        WeakHashMap<String, Object> paramsMap = new WeakHashMap<>();
        if (!"0".equals(classId) && !StringUtils.isEmpty(classId))
            paramsMap.put("classId", classId);
        if (!"0".equals(cwareId) && !StringUtils.isEmpty(cwareId) && !"-1".equals(cwareId))
            paramsMap.put("cwareId", cwareId);
        paramsMap.put("autoPlay", autoPlay);
        paramsMap.put("courseId", courseId);
        paramsMap.put("productId", productId);
        getInstance()
                .postRaw(new RequestParams("+/h5/getDetailUrl", paramsMap), MallHomeUrlBean.class)
                .subscribe(observer);
    }

    /**
     * Unlike fetchDetailUrl, every value is put as given, including an empty eduSubjectIds.
     */
    public void fetchListUrl(String courseEduId, String type, String eduSubjectIds, Observer<MallHomeUrlBean> observer) {
        WeakHashMap<String, Object> paramsMap = new WeakHashMap<>();
        paramsMap.put("courseEduId", courseEduId);
        paramsMap.put("type", type);
        paramsMap.put("eduSubjectIds", eduSubjectIds);
        getInstance()
                .postRaw(new RequestParams("+/h5/getListUrl", paramsMap), MallHomeUrlBean.class)
                .subscribe(observer);
    }
}
