/*
 * Turns a heartbeat response JSON string into a HeartBeatResponse, reading the top-level success
 * and retry flags and the code, msg, id and freq of the nested result object.
 */
package com.obdera.live.util;

import android.text.TextUtils;

import com.obdera.live.api.HeartBeatResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class HeartBeatParser {

    public static HeartBeatResponse parse(String heartBeat) {
        HeartBeatResponse response = new HeartBeatResponse();
        // Empty or null input returns a fresh response with no fields set, never null.
        if (TextUtils.isEmpty(heartBeat)) {
            return response;
        }

        try {
            // Malformed JSON is caught below, and the partly filled response is still returned.
            JSONObject jsonObject = new JSONObject(heartBeat);
            boolean success = jsonObject.optBoolean("success");
            boolean retry = jsonObject.optBoolean("retry");
            response.setSuccess(success);
            response.setRetry(retry);
            JSONObject resultJsonObject = jsonObject.optJSONObject("result");
            // A result object is attached even when "result" is absent, and missing fields take
            // org.json defaults: empty strings and a freq of 0.
            HeartBeatResponse.HeartBeatResult result = new HeartBeatResponse.HeartBeatResult();
            if (resultJsonObject != null) {
                String code = resultJsonObject.optString("code");
                String msg = resultJsonObject.optString("msg");
                String id = resultJsonObject.optString("id");
                int freq = resultJsonObject.optInt("freq");
                result.setCode(code);
                result.setMsg(msg);
                result.setId(id);
                result.setFreq(freq);
            }
            response.setResult(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }
}
