/*
 * Singleton that requests the room for a course. It builds the request fields, signs them with a
 * digest and posts them through ApiClient. The raw string response goes to the caller's Observer.
 */
package com.pritaren.postgraduate.newliving.room;

import com.obdera.dlconfig.dlutil.crypto.DigestUtil;
import com.obdera.dlnet.request.RequestParams;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.newliving.net.ApiClient;

import io.reactivex.Observer;

import java.util.WeakHashMap;

public class LiveRoomRepository {

    private static final LiveRoomRepository INSTANCE = new LiveRoomRepository();

    private LiveRoomRepository() {
    }

    public static LiveRoomRepository getInstance() {
        return INSTANCE;
    }

    public void requestRoom(String courseCode, String supportedPlatform, Observer<String> observer) {
        String domain = "exampledomain";
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("userid", AppState.getUid());
        params.put("username", AppState.getDeviceName());
        params.put("coursecode", courseCode);
        params.put("supported_platforms", supportedPlatform);
        params.put("domain", domain);
        // The current time in milliseconds goes into both the fields and the signed text, so each
        // request carries a different key.
        String t = String.valueOf(System.currentTimeMillis());
        params.put("t", t);

        // The signed text joins the uid, course code, domain, device name, timestamp and a fixed
        // suffix in this order; supported_platforms is sent but is not part of it.
        String keyContent = AppState.getUid() + courseCode + domain + AppState.getDeviceName() +
                t + "YOUR_KEY_SALT";
        String key = DigestUtil.digest(keyContent);
        params.put("key", key);

        ApiClient.getInstance().postRaw(new RequestParams("+/live/interface/getRoom", params))
                .subscribe(observer);
    }

}
