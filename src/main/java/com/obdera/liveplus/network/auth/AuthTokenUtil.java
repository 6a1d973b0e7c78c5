package com.obdera.liveplus.network.auth;

import com.pritaren.liveplus.constants.LivePlusConstants;
import com.pritaren.liveplus.util.LiveMMKV;

/**
 * The liveplus request token: the classroom and replay logins write it, and the liveplus and gift
 * clients send it as the Authorization header. It lives in LiveMMKV under MMKV_KEY_TOKEN.
 */
public class AuthTokenUtil {
    public static void setToken(String token) {
        LiveMMKV.setStringKV(LivePlusConstants.MMKV_KEY_TOKEN, token == null ? "" : token);
    }

    public static String getAuthorization() {
        return LiveMMKV.getStringKV(LivePlusConstants.MMKV_KEY_TOKEN, "");
    }
}
