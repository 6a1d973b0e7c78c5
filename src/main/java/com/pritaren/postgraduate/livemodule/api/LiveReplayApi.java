package com.pritaren.postgraduate.livemodule.api;

import com.obdera.dlnet.request.RequestClient;
import com.obdera.dlnet.request.RequestParams;
import com.pritaren.postgraduate.app.config.AppState;

import io.reactivex.Observer;

import java.util.WeakHashMap;

/**
 * The replay info of a "my course" video (its room and platform, and where the user stopped).
 */
public class LiveReplayApi extends RequestClient {
    public LiveReplayApi() {
        super();
    }

    public void requestReplayInfo(String courseId, String vID, String videoId, Observer observer) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("courseID", courseId);
        params.put("vID", vID);
        params.put("videoID", videoId);
        params.put("userID", AppState.getUid());
        postRaw(new RequestParams("+/live/replay/getReplayInfo", params)).subscribe(observer);
    }
}
