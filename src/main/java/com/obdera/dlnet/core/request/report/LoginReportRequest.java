package com.obdera.dlnet.core.request.report;

import android.content.Context;

import com.android.volley.Request;
import com.obdera.businesscommon.helper.DeviceInfoHelper;
import com.obdera.dlconfig.util.ConfigHolder;
import com.obdera.dlconfig.util.DateFormats;
import com.obdera.dlconfig.util.UserInfoUtil;
import com.obdera.dlnet.http.core.request.SimpleRequest;
import com.obdera.log.Logger;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Binds a user id to this device on the push server (settings jpushapi + PUSH_BIND_USER), so that the
 * server's messages for the user reach it; an empty uid unbinds. Sent from the constructor.
 */
public class LoginReportRequest extends SimpleRequest {
    private static final String TAG = "LoginReportRequest";

    public LoginReportRequest(String uid, String platformSource, Context context) {
        super(Request.Method.POST);
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid == null ? "" : uid);
        params.put("platformSource", platformSource);
        params.put("mid", DeviceInfoHelper.getMid(context));
        params.put("appkey", UserInfoUtil.getAppKey(context));
        params.put("time", DateFormats.format(new Date()));
        ConfigHolder config = ConfigHolder.getInstance();
        setup(config.getProperty("jpushapi") + config.getProperty("PUSH_BIND_USER"), params);
        send();
    }

    @Override
    public void onSuccess(String response) {
        Logger.debug(TAG, "bound: " + response);
    }

    @Override
    public void onFailure(String message) {
        Logger.debug(TAG, "bind failed: " + message);
    }
}
