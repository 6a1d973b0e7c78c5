package com.obdera.dlliveuikit.util;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The member-centre calls of the live room: the user's binding info, and binding a phone.
 */
public class RequestUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private static void post(String url, FormBody body, Callback callback) {
        CLIENT.newCall(new Request.Builder().url(url).post(body).build()).enqueue(callback);
    }

    /** The binding info of this user. */
    public static void ucGetInfo(String url, String userId, Callback callback) {
        post(url, new FormBody.Builder().add("userId", userId == null ? "" : userId).build(), callback);
    }

    /** Whether this phone number is bound. */
    public static void getUserBind(String url, String phone, Callback callback) {
        post(url, new FormBody.Builder().add("mobile", phone == null ? "" : phone).build(), callback);
    }

    public static void bindPhoneNum(String url, String userId, String phone, Callback callback) {
        post(url, new FormBody.Builder().add("userId", userId == null ? "" : userId)
                .add("mobile", phone == null ? "" : phone).build(), callback);
    }
}
