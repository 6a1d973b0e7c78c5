package com.obdera.webcast.service;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.obdera.webcast.Common;
import com.obdera.webcast.consts.UrlDefine;
import com.obdera.webcast.http.HttpUtil;

import org.json.JSONObject;

import org.apache.http.Header;

/**
 * Asks the broadcast server for its time and keeps the offset to the device clock in Common, so that
 * room times follow the server. The caller hears back only when the time came.
 */
public class ServerTimeService {

    public interface IServerTimeCompleteEvent {
        void getTimeComplete();
    }

    public static void serverTimeRequest(final IServerTimeCompleteEvent event) {
        HttpUtil.get(UrlDefine.SERVER_TIME, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                long serverTime = response.optLong("time", -1);
                if (serverTime > 0) {
                    Common.setServerTimeOffset(serverTime - System.currentTimeMillis());
                    if (event != null) {
                        event.getTimeComplete();
                    }
                }
            }
        });
    }
}
