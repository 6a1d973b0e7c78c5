/*
 * Singleton RequestClient for two player lookups. Each posts cwareID and videoID to a gateway path
 * and returns the raw response string as an Observable.
 */
package com.obdera.dlbizplayer.api;

import com.obdera.dlnet.request.RequestClient;
import com.obdera.dlnet.request.RequestParams;

import io.reactivex.Observable;

import java.util.WeakHashMap;

public class PlayerApi extends RequestClient {

    /**
     * The JVM initialises this holder on first access, so INSTANCE is created once without
     * locking.
     */
    public static class ApiHolder {
        public static final PlayerApi INSTANCE = new PlayerApi();
    }

    public static PlayerApi getInstance() {
        return ApiHolder.INSTANCE;
    }

    public Observable<String> getVideoCoverParams(String cwareId, String videoId) {
        WeakHashMap paramsMap = new WeakHashMap<>();
        paramsMap.put("cwareID", cwareId);
        paramsMap.put("videoID", videoId);
        return postRaw(new RequestParams("+/stat/cware/getVideoCoverParamsGateway",
                paramsMap));
    }

    public Observable<String> getInnerListBar(String cwareId, String videoId) {
        WeakHashMap paramsMap = new WeakHashMap<>();
        paramsMap.put("cwareID", cwareId);
        paramsMap.put("videoID", videoId);
        // Same two fields as getVideoCoverParams; only the path differs.
        return postRaw(new RequestParams("+/a-wx/t-cware/video/getCwareInnerListBar",
                paramsMap));
    }
}
