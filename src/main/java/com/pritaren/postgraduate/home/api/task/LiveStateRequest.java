/*
 * Fetches a URL through the app's Volley queue and reports the result to one callback. A reply
 * that ApiHelper judges successful is parsed into a LiveState and passed to onSuccess. A failed
 * check, a null parse, invalid JSON or a network error ends in onError with a message. With a null
 * callback, results are dropped. Nothing is sent until execute is called, and each call queues a
 * new request.
 */
package com.pritaren.postgraduate.home.api.task;

import com.obdera.dlconfig.dlutil.JsonParser2;
import com.obdera.framework.BaseVolleyApplication;
import com.obdera.framework.data.provider.request.JsonGetRequest;
import com.obdera.framework.task.BaseTask;
import com.pritaren.postgraduate.app.webbridge.ApiHelper;
import com.pritaren.postgraduate.home.entity.LiveState;

import org.json.JSONObject;

/**
 * Asks for the play state of a live course (GET_ZB_PLAYFLAG) and hands the parsed LiveState on.
 */
public class LiveStateRequest {

    public interface LiveStateCallback {
        void onSuccess(LiveState liveState);

        void onError(String message);
    }

    /**
     * Full request address, built by the caller; this class adds no parameters.
     */
    private final String url;
    private final LiveStateCallback callback;

    public LiveStateRequest(String url, LiveStateCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    public void execute() {
        BaseVolleyApplication.getInstance().addToRequestQueueRx(new JsonGetRequest(url), new BaseTask() {
            @Override
            public void handleResponse(String result) {
                // A null callback means the reply is not parsed at all.
                if (callback == null) {
                    return;
                }
                try {
                    if (ApiHelper.isResultSuccess(result)) {
                        LiveState state = JsonParser2.getInstance().fromJson(LiveState.class, result);
                        if (state != null) {
                            callback.onSuccess(state);
                            return;
                        }
                    }
                    // Used when the check fails or the parse gives null. The reply's "msg" goes to
                    // onError, or "" when it is missing. If the text is not JSON, this constructor
                    // throws and the catch reports that message instead.
                    callback.onError(new JSONObject(result).optString("msg"));
                } catch (Exception e) {
                    // Exceptions from the check, the parser or the msg lookup report their
                    // message, which may be null.
                    callback.onError(e.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Transport failures from the request queue arrive here rather than in
                // handleResponse.
                if (callback != null) {
                    callback.onError(e.getMessage());
                }
            }
        });
    }
}
