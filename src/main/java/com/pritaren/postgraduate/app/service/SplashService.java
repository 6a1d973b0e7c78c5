/*
 * Runs startup checks in a queued background job. start enqueues the work under job id 1001 and
 * prints, instead of throwing, if enqueueing fails. onHandleWork then fetches the UUID and, when
 * online, requests a token and broadcasts the login action for a signed-in user. The network state
 * read in checkStartup is kept in a field that fetchToken checks again.
 */
package com.pritaren.postgraduate.app.service;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.SafeJobIntentService;

import com.obdera.businesscommon.helper.ApiCacheHelper;
import com.obdera.datamanager.CdelDataService;
import com.obdera.dlconfig.util.NetworkUtil;
import com.obdera.dlconfig.dlutil.PreferenceStore;
import com.obdera.dlconfig.dlutil.crypto.DigestUtil;
import com.obdera.dlnet.UserTokenApi;
import com.obdera.log.Logger;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.app.net.api.ApiEndpoint;
import com.pritaren.postgraduate.app.net.api.ApiRequestBuilder;
import com.pritaren.postgraduate.app.ui.ModelApplication;
import com.pritaren.postgraduate.app.webbridge.UuidManager;

public class SplashService extends SafeJobIntentService {

    private boolean networkAvailable;

    /**
     * 向外暴露的启动方法
     */
    public static void start(Context context) {
        try {
            enqueueWork(context, SplashService.class, 1001, new Intent(context, SplashService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onHandleWork(Intent intent) {
        checkStartup();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.info("SplashService", "SplashService onDestroy");
    }

    /**
     * 检查服务必要任务
     */
    private void checkStartup() {
        // Read first so that fetchToken sees the same value. fetchUuid runs even when offline.
        networkAvailable = NetworkUtil.isNetworkAvailable(this);
        UuidManager.fetchUuid();

        if (!networkAvailable) {
            return;
        }

        fetchToken();

        // Runs only while a user is signed in, after the token request has been issued.
        if (AppState.isLogin()) {
            sendDataBroadcast();
        }
    }

    private void fetchToken() {
        if (!networkAvailable) {
            return;
        }
        String privateKeyUrl = ApiRequestBuilder.getInstance().buildUrl(ApiEndpoint.PRIVATE_KEY);
        // The sign is the digest of the private-key URL with an empty password, so it changes only
        // when the URL does.
        String sign = hashKey(privateKeyUrl, "");
        // The token is requested only when ApiCacheHelper accepts version 0 for this sign;
        // otherwise nothing more happens.
        boolean needReload = ApiCacheHelper.isVersionSupported(0, sign);
        if (needReload) {
            UserTokenApi tokenApi = new UserTokenApi();
            tokenApi.requestToken(new UserTokenApi.TokenCallback() {
                @Override
                public void onSuccess(String userName, String accessToken, String sessionId) {
                    // Saved before onTokenReady, so the key and token are stored when it runs.
                    // Token errors are only logged.
                    PreferenceStore.getInstance().saveKeyAndToken(userName, accessToken, sessionId);
                    onTokenReady(sign);
                }
                @Override
                public void onError(Throwable e) {
                    Logger.debug("SplashService", "getKeyAndToken onTokenError " + e.getMessage());
                }
            });
        }
    }

    /**
     * 拼接后加密
     */
    public String hashKey(String key, String password) {
        // Concatenates, then digests: hashKey("a", "b") hashes "ab".
        key += password;
        return DigestUtil.hash(key);
    }

    private void sendDataBroadcast() {
        ModelApplication.appContext.sendBroadcast(new Intent(CdelDataService.LOGIN_ACTION));
    }

    private void onTokenReady(String sign) {
    }
}
