/*
 * Posts one user-action record, such as a heartbeat, to the saveUserAction path. The arguments are
 * copied into a parameter map under fixed keys and sent with the inherited postRaw, and its result
 * goes to the caller's observer.
 */
package com.obdera.live.api;

import com.obdera.dlnet.request.RequestClient;
import com.obdera.dlnet.request.RequestParams;

import io.reactivex.Observer;

import java.util.WeakHashMap;

/**
 * 用户行为API：发送用户操作记录到服务器
 */
public class UserActionApi extends RequestClient {
    String saveUserActionPath = "+/live/interface/saveUserAction";
    private static class UserActionHolder {
        private static final UserActionApi instance = new UserActionApi();
    }

    private UserActionApi() {
    }

    public static UserActionApi getInstance() {
        return UserActionHolder.instance;
    }
    public <T> void saveUserAction(
            final String recordId,
            final String userId,
            final String userName,
            final String roomId,
            final String courseCode,
            final String origin,
            final String timestamp,
            String vSigure,
            final String ver,
            final String modelName,

            final Observer<String> onRequestFinish) {
        // Keys are the server's field names: recordId goes out as "id", vSigure as "key" and
        // modelName as "clientInfo".
        WeakHashMap<String, Object> param = new WeakHashMap<>();
        param.put("id", recordId);
        param.put("userid", userId);
        param.put("username", userName);
        param.put("roomid", roomId);
        param.put("coursecode", courseCode);
        param.put("origin", origin);
        param.put("t", timestamp);
        param.put("key", vSigure);
        param.put("ver", ver);
        param.put("clientInfo", modelName);

        // The response is not inspected here; success and failure handling belong entirely to
        // onRequestFinish.
        UserActionApi.getInstance().postRaw(new RequestParams(saveUserActionPath, param)).subscribe(onRequestFinish);
    }
}
