/*
 * Sends the live-course requests as POSTs: each public method puts its arguments into a parameter
 * map under fixed keys, picks a path constant from LivingNetConfig and hands both to post, which
 * subscribes the given observer. A call starts its request at once, and results arrive only
 * through the observer. One shared instance is reached through getInstance.
 */
package com.pritaren.postgraduate.newliving.net;

import com.obdera.dlnet.request.RequestClient;
import com.obdera.dlnet.request.RequestParams;
import com.obdera.seckillprize.client.config.LivingNetConfig;

import io.reactivex.Observer;

import java.util.WeakHashMap;

/**
 * The live-course calls: progress, replay sections, free video path, live details and reminders,
 * the activity check; paths from LivingNetConfig.
 */
public class ApiClient extends RequestClient {
    private ApiClient() {
        super();
    }

    /**
     * Holder idiom: the instance is created on the first getInstance call, and JVM class
     * initialisation makes that creation happen once even when several threads call at the same
     * time.
     */
    private static class SingletonHolder {
        private static final ApiClient INSTANCE = new ApiClient();
    }

    public static ApiClient getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Every public method ends here; the observer receives whatever postRaw emits, with no mapping
     * or error handling added in this class.
     */
    private void post(String path, WeakHashMap<String, Object> params, Observer observer) {
        postRaw(new RequestParams(path, params)).subscribe(observer);
    }

    /**
     * Takes a raw Observer, as queryTrace does, so the type of the emitted value is not checked at
     * compile time.
     */
    public void queryListProgress(String userId, String cwareID, Observer observer) {
        // Keys are string literals, which stay strongly reachable, so the weak keys of the map do
        // not drop entries before the request reads them.
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("userID", userId);
        params.put("cwareID", cwareID);
        post(LivingNetConfig.LIVING_VIDEO_LIST_PROGRESS, params, observer);
    }

    public void queryTrace(String userId, String cwareID, String videoID, Observer observer) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("userID", userId);
        params.put("cwareID", cwareID);
        params.put("videoID", videoID);
        post(LivingNetConfig.QUERY_TRACE_RESULT, params, observer);
    }

    public void getFreeVideoPath(String disId, String id, Observer<String> observer) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("disID", disId);
        params.put("id", id);
        post(LivingNetConfig.GET_FREE_VIDEO_CWARE_PATH, params, observer);
    }

    public void getLivingDetail(int id, Observer<String> observer) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        // The int id is autoboxed to Integer, since the map holds Object values.
        params.put("id", id);
        post(LivingNetConfig.LIVING_DETAIL, params, observer);
    }

    public void addLivingRemind(String userId, int id, Observer<String> observer) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("userID", userId);
        params.put("id", id);
        post(LivingNetConfig.LIVING_REMIND_ADD, params, observer);
    }

    public void cancelLivingRemind(String userId, int id, Observer<String> observer) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("userID", userId);
        params.put("id", id);
        post(LivingNetConfig.LIVING_REMIND_CANCEL, params, observer);
    }

    /** Whether the user may join the activity of this code. */
    public void request(String code, Observer<String> observer) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("code", code);
        post(LivingNetConfig.GET_PERSON_INFO_STATE, params, observer);
    }
}
