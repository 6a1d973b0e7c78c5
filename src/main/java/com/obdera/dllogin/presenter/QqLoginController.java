/*
 * Runs QQ login through the Tencent SDK and turns it into a union id for the app's own login.
 * login opens QQ authorization on the activity, and the host forwards its activity result through
 * onActivityResult to the shared QqAuthListener. A completed result goes to handleLoginResult,
 * which stores the token and open id on the Tencent instance and fetches the union id over Volley.
 * A found union id is handed to LoginPresenter2.loginWithPhone. Each failure path calls
 * onUserFail(null) followed by onError with a message.
 */
package com.obdera.dllogin.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.obdera.dlconfig.util.ClickThrottle;
import com.obdera.dlconfig.util.ConfigHolder;
import com.obdera.dllogin.attention.UserLoginCallback;
import com.obdera.log.Logger;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Function：调用QQ接口，进行用户唯一标识unionId的获取<br>
 */

public class QqLoginController {

    private Tencent mTencent;
    private QqAuthListener qqAuthListener;
    private Context context;
    private UserLoginCallback listener;
    private String tag = "QQLoginController";

    public QqLoginController(Context context, UserLoginCallback listener) {
        this.context = context;
        this.listener = listener;
        qqAuthListener = new QqAuthListener();
        // The app id comes from the loaded properties, and the SDK instance is created with the
        // application context.
        String qqappid = ConfigHolder.getInstance().getProperties().getProperty("qqappid");
        mTencent = Tencent.createInstance(qqappid, context.getApplicationContext());
    }

    public void login() {

        if (mTencent != null) {
            // The context given to the constructor must be an Activity, or this cast throws.
            mTencent.login((Activity) context, "all", qqAuthListener);
        }

    }

    /**
     * QQ登录需要在当前activity的onActivityResult中调用此方法
     */
    public void onActivityResult(int requestCode, int resultCode, Intent date) {

        Tencent.onActivityResultData(requestCode, resultCode, date, qqAuthListener);
    }

    /**
     * QQ授权成功后处理结果
     */
    private void handleLoginResult(JSONObject jsonObject) {
        try {
            // getString throws JSONException for any missing key, and that is reported as an
            // authorization error.
            String openID = jsonObject.getString("openid");
            String accessToken = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            mTencent.setAccessToken(accessToken, expires);
            mTencent.setOpenId(openID);
            getUnionIDByAccessToken(accessToken);
        } catch (JSONException e) {
            e.printStackTrace();
            listener.onUserFail(null);
            listener.onError("QQ授权出错！");
        }

    }

    /**
     * 通过accessToken获取用户的unionID
     *
     * @param accessToken QQ授权后返回的凭证，每次请求QQ接口时都需要使用该参数。
     */
    private void getUnionIDByAccessToken(final String accessToken) {

        String url = "https://graph.qq.com/oauth2.0/me?access_token=" + accessToken + "&unionid=1";
        // 不把accessToken写进日志
        Logger.info(tag, "获取qq unionID url = https://graph.qq.com/oauth2.0/me");
        // A fresh queue is made per request and stopped in both listeners once the reply or error
        // arrives, so its dispatch threads do not keep running.
        final RequestQueue mQueue = Volley.newRequestQueue(context);
        StringRequest sRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mQueue.stop();
                Logger.info(tag, "获取qq unionID= " + response);
                String unionID;
                try {
                    // Takes the text after the last colon, then the first quoted value in it, so
                    // the union id must be the last value in the reply. For ..."unionid":"U1"} );
                    // the tail is "U1"} ); and index 1 of its quote split is U1. A tail without
                    // quotes throws and lands in the catch.
                    if (response.contains("unionid")) {
                        String[] split = response.split(":");
                        unionID = split[split.length - 1].split("\"")[1];
                        LoginPresenter2 loginPresenter = new LoginPresenter2(context, listener);
                        loginPresenter.loginWithPhone(unionID, 1);
                    } else {
                        listener.onUserFail(null);
                        listener.onError("QQ获取信息出错！");
                    }
                } catch (Exception e) {
                    listener.onUserFail(null);
                    listener.onError("QQ获取信息出错！");
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mQueue.stop();
                listener.onUserFail(null);
                listener.onError("QQ获取信息失败！");
            }
        });
        mQueue.add(sRequest);

    }

    /**
     * 自定义QQ登录回调类
     */
    private class QqAuthListener implements IUiListener {
        @Override
        public void onComplete(Object o) {
            // 授权结果含accessToken，不写进日志
            Logger.debug(tag, "授权成功");
            // When ClickThrottle reports a fast repeat, the completion is ignored and nothing
            // reaches the listener.
            if (ClickThrottle.isFastClick()) {
                return;
            }
            // The SDK result is cast to JSONObject, and handleLoginResult reads the token fields
            // from it.
            handleLoginResult((JSONObject) o);
        }

        @Override
        public void onError(UiError uiError) {
            Logger.debug(tag, "QQ授权出错！");
            listener.onUserFail(null);
            listener.onError("QQ授权出错！");

        }

        @Override
        public void onCancel() {

            Logger.debug(tag, "QQ授权取消！");
            listener.onUserFail(null);
            listener.onError("QQ授权取消！");
        }
    }
}
