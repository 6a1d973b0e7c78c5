/*
 * Sends the given params to a URL and reports the outcome through a ResultCallback: a response
 * whose code is "1" calls onResult with its msg, any other code calls onError with a failure
 * prefix before msg, and transport errors are passed on unchanged. setCallback has to be called
 * before a response or error arrives.
 */
package com.pritaren.postgraduate.personal.request;

import android.text.TextUtils;

import com.obdera.baselib.callback.ResultCallback;
import com.obdera.framework.provider.NetworkProvider;

import java.util.Map;

import org.json.JSONObject;

/**
 * 功能:通用的简单请求
 */
public class ModifyInfoRequest extends NetworkProvider {

    private ResultCallback<String> callback;

    public ModifyInfoRequest(String url, Map<String, String> params) {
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
                callback.onResult(msg);
            } else {
                callback.onError("修改失败," + msg);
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
