/*
 * Sends the signed requests that confirm and cancel a web QR-code login, and also provides an MD5
 * helper and a screen-width check. Each request builds a parameter map holding a uuid, a timestamp
 * and an MD5 token over a fixed prefix, posts it through an anonymous RequestClient and handles
 * the raw response asynchronously. The confirm request reports its outcome as a TokenHolder posted
 * on the EventBus with tag CHANGEUI: finish on success, changeUI on any failure. The cancel
 * request only logs.
 */
package com.obdera.dllogin.helper;

import android.content.Context;
import android.util.DisplayMetrics;

import com.obdera.businesscommon.settings.SettingsHelper;
import com.obdera.log.Logger;
import com.obdera.dlnet.request.RequestClient;
import com.obdera.dlnet.request.RequestParams;
import com.obdera.dlnet.request.ResponseSubscriber;
import com.obdera.dllogin.model2.TokenHolder;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class WebLoginUtil {
    /**
     * 网页扫码登陆请求
     */
    public static void requestWebLogin(String uuid) {
        // A new client is created on every call, and nothing is kept between requests.
        RequestClient client = new RequestClient() {
        };
        RequestParams params = new RequestParams("+/a-kjwx/p-bs/ucenter/phoneLogin/gateway", buildWebLoginParams(uuid));
        client.postRaw(params).subscribe(new ResponseSubscriber() {
            @Override
            public void handleResponse(String response) {
                try {
                    // A body that is not JSON or has no code field throws JSONException and takes
                    // the failure path below.
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    // Only code -1 counts as failure. Any other code, such as 0 or 1, is treated
                    // as success and posts finish.
                    if (code.equals("-1")) {
                        Logger.e("AppUtil.webLogin()", "网页登陆失败，code=-1");
                        EventBus.getDefault().post(new TokenHolder("changeUI"), "CHANGEUI");
                    } else {
                        Logger.e("AppUtil.webLogin()", "网页登陆成功");
                        EventBus.getDefault().post(new TokenHolder("finish"), "CHANGEUI");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Logger.e("AppUtil.webLogin()", "网页登陆失败");
                    EventBus.getDefault().post(new TokenHolder("changeUI"), "CHANGEUI");
                }
            }

            @Override
            public void onError(Throwable e) {
                // Transport errors post the same changeUI event as a -1 code, so subscribers get a
                // single failure signal.
                Logger.e("AppUtil.webLogin()", "网页登陆失败");
                EventBus.getDefault().post(new TokenHolder("changeUI"), "CHANGEUI");
            }
        });
    }

    /**
     * 获取web登陆接口参数
     */
    private static WeakHashMap<String, Object> buildWebLoginParams(String uuid) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        // The same timeStamp value is both hashed into the token and sent as a field, so the two
        // agree.
        long timeStamp = System.currentTimeMillis();
        String sid = SettingsHelper.getUserToken();
        String userId = SettingsHelper.getUserId();
        // Concatenates in the order prefix, sid, uuid, timestamp. A null sid or uuid is appended
        // as the text null.
        String token = md5Hex("QRCODE_SIGN_SALT" + sid + uuid + timeStamp);
        params.put("sid", sid);
        params.put("uuid", uuid);
        params.put("username", userId);
        params.put("token", token);
        params.put("uud", "123");
        params.put("timestamp", timeStamp);
        return params;
    }

    /**
     * GBK编码后做MD5，返回十六进制字符串（不补前导零）
     */
    public static String md5Hex(String toEncrypt) {
        String encodeAsString = "";
        try {
            // Encodes with GBK, so non-ASCII input hashes differently than it would under UTF-8.
            // remaining() gives the encoded byte length.
            ByteBuffer buffer = Charset.forName("gbk").encode(toEncrypt);
            int length = buffer.remaining();
            byte[] byteval = new byte[length];
            buffer.get(byteval, 0, length);
            MessageDigest bytes = MessageDigest.getInstance("MD5");
            bytes.update(byteval);
            // Signum 1 keeps the digest positive. Because toString(16) drops leading zeros, a
            // digest whose first byte is 0x0f gives 31 characters instead of 32.
            BigInteger integer = new BigInteger(1, bytes.digest());
            encodeAsString = integer.toString(16);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return encodeAsString;
    }

    /**
     * 根据上下文判断当前屏幕大小，宽度小于1080像素时返回true
     */
    public static boolean isSmallScreen(Context activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // Compares raw pixel width, not dp: 1080 returns false and 1079 returns true.
        if (dm.widthPixels < 1080) {
            return true;
        }
        return false;
    }
    /**
     * 网页扫码登陆取消登陆请求
     */
    public static void requestCancelLogin(String uuid) {
        RequestClient client = new RequestClient() {
        };
        // Posts to the cancel gateway; its response changes no UI state.
        RequestParams params = new RequestParams("+/a-kjwx/p-bs/ucenter/cancelLogin/gateway", buildCancelParams(uuid));
        client.postRaw(params).subscribe(new ResponseSubscriber() {
            @Override
            public void handleResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    if (code.equals("0")) {
                    } else {
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Logged after the parse attempt, whatever the code or parse outcome, so it only
                // marks that a response arrived.
                Logger.e("AppUtil.cancelScan()", "网页登陆取消请求成功");
            }

            @Override
            public void onError(Throwable e) {
                Logger.e("AppUtil.cancelScan()", "网页登陆取消请求失败");
            }
        });
    }

    /**
     * 取消登陆请求参数
     */
    private static WeakHashMap<String, Object> buildCancelParams(String uuid) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        long timeStamp = System.currentTimeMillis();
        SettingsHelper.getUserToken();
        SettingsHelper.getUserId();
        // This token hashes only the prefix, uuid and timestamp, and the map sends no sid or
        // username.
        String token = md5Hex("QRCODE_SIGN_SALT" + uuid + timeStamp);
        params.put("uuid", uuid);
        params.put("token", token);
        params.put("uud", "123");
        params.put("timestamp", timeStamp);
        return params;
    }
}
