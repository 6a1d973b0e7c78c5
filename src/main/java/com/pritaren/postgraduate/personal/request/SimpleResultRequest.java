/*
 * Sends the given params to a URL and reports the outcome through the helper ResultCallback: a
 * response whose code is "1" calls onSuccess with its msg, any other code calls onError with the
 * msg unchanged, and transport errors are passed on as they are. setCallback has to be called
 * before a response or error arrives.
 */
package com.pritaren.postgraduate.personal.request;

import android.text.TextUtils;

import com.obdera.framework.provider.NetworkProvider;
import com.pritaren.postgraduate.personal.helper.ResultCallback;

import java.util.Map;

import org.json.JSONObject;

/**
 * 功能:通用的简单请求
 */
public class SimpleResultRequest extends NetworkProvider {

    private ResultCallback<String> callback;

    public SimpleResultRequest(String url, Map<String, String> params) {
        super(1, url, params);
    }

    public void setCallback(ResultCallback<String> callback) {
        this.callback = callback;
    }

    @Override
    public void parseResult(String result) {
        // An empty response returns without calling the callback at all.
        if (TextUtils.isEmpty(result) || TextUtils.isEmpty(result)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            String code = jsonObject.optString("code");
            String msg = jsonObject.optString("msg");
            if ("1".equals(code)) {
                callback.onSuccess(msg);
            } else {
                callback.onError(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleError(String error) {
        callback.onError(error);
    }
}
