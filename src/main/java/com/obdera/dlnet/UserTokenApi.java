/*
 * Fetches a user token from the Doorman gateway and stores it. requestToken builds a signed param
 * map and sends the +/auth/token/getTokenGateway operation to the gateway host's /doorman/op path
 * through a DoormanRequester. An inline Observer then parses the reply. When the result code is
 * "1", paramValue is decrypted into token, longtime and timeout, which are saved to AppPreferences
 * and then passed to the optional TokenCallback; every other outcome ends in onTokenError.
 */
package com.obdera.dlnet;

import android.content.Context;

import com.obdera.businesscommon.helper.AppPreferences;
import com.obdera.dlconfig.util.ConfigHolder;
import com.obdera.dlconfig.util.DateFormats;
import com.obdera.dlconfig.base.util.PackageUtil;
import com.obdera.dlconfig.util.UserInfoUtil;
import com.obdera.dlconfig.config.ConfigReader;
import com.obdera.dlconfig.dlutil.CryptoUtil;
import com.obdera.dlconfig.dlutil.crypto.DigestUtil;
import com.obdera.dlnet.doorman.DoormanRequest;
import com.obdera.log.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Date;
import java.util.WeakHashMap;

import org.json.JSONObject;

/**
 * 获取用户 token 封装请求与逻辑
 */
public class UserTokenApi {

    /**
     * Created by the first requestToken call and reused by later calls on this instance.
     */
    private DoormanRequester requester;

    // 成功回调
    public void onTokenSuccess(String response) {
        // Called after the token is saved and the callback has run, with the whole raw reply; it
        // only logs.
        Logger.info("UserTokenApi", "onTokenSuccess: response=" + response);
    }

    // 失败回调
    public void onTokenError(Throwable e, TokenCallback callback) {
        // Logs the error and forwards it to the callback; with a null callback the error is only
        // logged.
        Logger.error("UserTokenApi", "onTokenError: e=" + e.toString());
        if (callback != null) callback.onError(e);
    }

    /**
     * 发起 token 请求（使用默认 Context）
     */
    @Deprecated
    public void requestToken() {
        // Uses the Context from ConfigReader instead of one supplied by the caller.
        requestToken(ConfigReader.getContext(), null);
    }
    @Deprecated
    public void requestToken(TokenCallback callback) {
        requestToken(ConfigReader.getContext(), callback);
    }

    public void requestToken(Context context) {
        requestToken(context, null);
    }

    public void requestToken(Context context, TokenCallback callback) {
        if (requester == null) {
            requester = new DoormanRequester();
        }
        DoormanRequest request = requester
                .buildRequest(GatewayConfig.getGatewayHost(), "/doorman/op")
                .api("+/auth/token/getTokenGateway")
                .params(buildTokenParams(context));
        // Nothing is sent until this subscribe. The Disposable is not kept, so the request cannot
        // be cancelled from here.
        requester.fetch(request)
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object o) {
                        parseResponse((String) o);
                    }

                    public void parseResponse(String response) {
                        Logger.debug("UserTokenApi", "onNext: response=" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject result = jsonObject.optJSONObject("result");
                            // If the reply has no result object, optJSONObject returns null and
                            // this line throws NullPointerException, which the catch below passes
                            // to onTokenError.
                            String code = result.optString("code");
                            // Only code "1" saves the token. Any other code is reported through
                            // onTokenError.
                            if ("1".equals(code)) {
                                String paramValue = result.optString("paramValue");
                                // paramValue holds encrypted JSON. Decrypting it gives an object
                                // whose token, longtime and timeout each read as an empty string
                                // when absent.
                                paramValue = CryptoUtil.decrypt(paramValue);
                                JSONObject values = new JSONObject(paramValue);
                                String token = values.optString("token");
                                String longtime = values.optString("longtime");
                                String timeout = values.optString("timeout");
                                // The token is saved before the callback runs, so the callback can
                                // already read it from AppPreferences.
                                AppPreferences.getInstance().saveToken(token, longtime, timeout);
                                if (callback != null) {
                                    callback.onSuccess(token, longtime, timeout);
                                }
                                onTokenSuccess(response);
                            } else {
                                onTokenError(new IllegalStateException("token request failed, code=" + code), callback);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onTokenError(e, callback);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors raised by the requester's Observable also end in onTokenError.
                        onTokenError(e, callback);
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    private WeakHashMap<String, Object> buildTokenParams(Context context) {
        Date date = new Date();
        String time = DateFormats.format(date);
        String version = PackageUtil.getPackageInfo(context).versionName;
        String sid = UserInfoUtil.getSid(context);
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        // The pkey digest covers, in order, platform "1", the app version, the formatted time, the
        // SSO_PRIVATE_KEY property and the session id. The version and time sent alongside must
        // therefore be the same values used in the digest, which is why each is computed once
        // above.
        params.put("pkey", DigestUtil.digest("1" + version + time + ConfigHolder.getInstance().getProperties().getProperty("SSO_PRIVATE_KEY") + sid));
        params.put("platformSource", "1");
        params.put("version", version);
        params.put("time", time);
        params.put("etime", time);
        return params;
    }

    // token 请求回调
    public interface TokenCallback {
        void onSuccess(String token, String longtime, String timeout);

        void onError(Throwable t);
    }
}
