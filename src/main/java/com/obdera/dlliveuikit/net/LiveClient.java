/*
 * Singleton request client that posts an SMS-send request for a phone number and SMS type and
 * returns the raw response as an RxJava Observable of String.
 */
package com.obdera.dlliveuikit.net;

import com.obdera.dlnet.request.RequestClient;
import com.obdera.dlnet.request.RequestParams;

import io.reactivex.Observable;

import java.util.WeakHashMap;

public class LiveClient extends RequestClient {

    String LOGIN_SEND_SMS = "+/appLogin/sendMessage";

    private LiveClient() {
    }

    public static LiveClient getInstance() {
        return LiveClientHolder.INSTANCE;
    }

    /**
     * @param mobile  账号
     * @param smsType 类型
     */
    public Observable<String> getSendSms(String mobile, int smsType) {
        WeakHashMap<String, Object> param = new WeakHashMap<>();
        param.put("mobilePhone", mobile);
        param.put("smsType", smsType);
        // Goes through the shared instance. The constructor is private and only the holder creates
        // one, so this is the same object as this.
        return getInstance().postRaw(new RequestParams(LOGIN_SEND_SMS, param));
    }

    /**
     * Lazy holder: INSTANCE is built the first time getInstance touches this class, and JVM class
     * initialization runs that once.
     */
    private static class LiveClientHolder {
        private static final LiveClient INSTANCE = new LiveClient();
    }

}
