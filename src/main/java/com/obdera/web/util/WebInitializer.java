/*
 * Starts the web configuration request and the web init task, first requesting a token through
 * UserTokenApi when AppPreferences holds none. On that path the work is asynchronous: both calls
 * run only inside the success callback, so a failed token request leaves web setup undone until
 * init is called again.
 */
package com.obdera.web.util;

import android.text.TextUtils;

import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.businesscommon.helper.AppPreferences;
import com.obdera.dlnet.UserTokenApi;
import com.obdera.web.request.WebConfigRequest;
import com.obdera.web.task.WebInitTask;

public class WebInitializer {

    public static abstract class InitCallback {
        public abstract void onReady();
    }

    /**
     * 网页相关接口初始化
     */
    public static void init() {
        if (TextUtils.isEmpty(AppPreferences.getInstance().getToken())) {
            // 没有token，请求后再初始化接口
            initWithCallback(new InitCallback() {
                @Override
                public void onReady() {
                    new WebConfigRequest().request();
                    new WebInitTask(WebInitTask.createParams()).start();
                }
            });
        } else {
            // 有token直接初始化接口
            new WebConfigRequest().request();
            new WebInitTask(WebInitTask.createParams()).start();
        }
    }

    /**
     * 请求token并通过回调返回
     *
     * @param callback 当token准备就绪时的回调
     */
    public static void initWithCallback(final InitCallback callback) {
        UserTokenApi tokenApi = new UserTokenApi();
        tokenApi.requestToken(DLBaseApplication.appContext, new UserTokenApi.TokenCallback() {
            @Override
            public void onSuccess(String accessToken, String refreshToken, String expiresIn) {
                // Only success triggers onReady; onError below ignores the failure, so the
                // callback is never invoked then, and a null callback simply discards the token
                // result.
                if (callback != null) {
                    callback.onReady();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // 请求失败时不做处理
            }

        });
    }
}
