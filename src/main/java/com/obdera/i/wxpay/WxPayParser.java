/*
 * Parses server JSON into a WeChat PayReq, supporting two response shapes. parseJsonBody reads a
 * nested "jsonBody" with all-lowercase keys and always sets the package to "Sign=WXPay".
 * parseDataPayReq reads a nested "data" with camelCase partnerId, appId and prepayId and takes the
 * package from the JSON. Both return null for empty input, a missing nested value or malformed
 * JSON, and a missing inner key becomes an empty string, not an error. Each public method pairs
 * with its own private parser, which fills the shared PayParams holder.
 */
package com.obdera.i.wxpay;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.mm.opensdk.modelpay.PayReq;

import org.json.JSONException;
import org.json.JSONObject;

public class WxPayParser {

    public static PayReq parseJsonBody(String jsonContent) {
        if (TextUtils.isEmpty(jsonContent)) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(jsonContent);
            // optString returns the nested value as text, so the nested body may be an embedded
            // JSON string or an object. A missing key gives "", which makes parsePayParams return
            // null.
            String jsonBody = obj.optString("jsonBody", "");
            PayParams payParams = parsePayParams(jsonBody);
            PayReq payReq = null;
            if (payParams != null) {
                payReq = new PayReq();
                // The trim calls cannot hit null, because each field was filled with optString and
                // a "" fallback. appSignature is parsed but never copied into the request.
                payReq.appId = payParams.appId.trim();
                payReq.partnerId = payParams.partnerId.trim();
                payReq.prepayId = payParams.prepayId.trim();
                payReq.nonceStr = payParams.nonceStr.trim();
                payReq.timeStamp = payParams.timeStamp.trim();
                // This shape has no package field, so a fixed value is used.
                payReq.packageValue = "Sign=WXPay";
                payReq.sign = payParams.sign.trim();
                // The log writes every request field, the sign included, at verbose level.
                Log.v("WXPay", String.format("req.appId = %s," +
                                "req.partnerId = %s," +
                                "req.prepayId = %s," +
                                "req.nonceStr = %s " +
                                ",req.timeStamp = %s," +
                                "req.packageValue = %s," +
                                "req.sign = %s.", payReq.appId, payReq.partnerId, payReq.prepayId, payReq.nonceStr, payReq.timeStamp, payReq.packageValue, payReq.sign)
                );
            }
            return payReq;

        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("WXPay", e.toString());

        }

        return null;

    }

    private static PayParams parsePayParams(String jsonBody) {
        if (TextUtils.isEmpty(jsonBody)) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(jsonBody);
            PayParams data = new PayParams();
            // Missing keys default to "", so any valid JSON object yields a PayParams, even one
            // with all fields empty.
            data.partnerId = obj.optString("partnerid", "");
            data.appId = obj.optString("appid", "");
            data.prepayId = obj.optString("prepayid", "");
            data.timeStamp = obj.optString("timestamp", "");
            data.appSignature = obj.optString("app_signature", "");
            data.nonceStr = obj.optString("noncestr", "");
            data.sign = obj.optString("sign", "");

            return data;
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("WXPayer", e.toString());
        }

        return null;
    }

    public static PayReq parseDataPayReq(String jsonContent) {
        if (TextUtils.isEmpty(jsonContent)) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(jsonContent);
            String jsonBody = obj.optString("data", "");
            PayParams payParams = parseDataParams(jsonBody);

            PayReq payReq = null;
            if (payParams != null) {
                payReq = new PayReq();
                payReq.appId = payParams.appId.trim();
                payReq.partnerId = payParams.partnerId.trim();
                payReq.prepayId = payParams.prepayId.trim();
                payReq.nonceStr = payParams.nonceStr.trim();
                payReq.timeStamp = payParams.timeStamp.trim();
                // If "package" is absent, parseDataParams has already overwritten the holder's
                // "Sign=WXPay" default with "", so the request carries an empty package.
                payReq.packageValue = payParams.packageValue.trim();
                payReq.sign = payParams.sign.trim();
                Log.v("WXPay", String.format("req.appId = %s," +
                                "req.partnerId = %s," +
                                "req.prepayId = %s," +
                                "req.nonceStr = %s " +
                                ",req.timeStamp = %s," +
                                "req.packageValue = %s," +
                                "req.sign = %s."
                        , payReq.appId
                        , payReq.partnerId
                        , payReq.prepayId
                        , payReq.nonceStr
                        , payReq.timeStamp
                        , payReq.packageValue
                        , payReq.sign
                ));
            }

            return payReq;


        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("WXPay", e.toString());
        }
        return null;
    }

    private static PayParams parseDataParams(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(data);

            PayParams params = new PayParams();

            // Key case differs from parsePayParams: partnerId, appId and prepayId are camelCase
            // here, while timestamp and noncestr stay lowercase.
            params.partnerId = obj.optString("partnerId", "");
            params.appId = obj.optString("appId", "");
            params.prepayId = obj.optString("prepayId", "");
            params.timeStamp = obj.optString("timestamp", "");
            params.nonceStr = obj.optString("noncestr", "");
            params.sign = obj.optString("sign", "");
            params.packageValue = obj.optString("package", "");

            return params;

        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("WXPayer", e.toString());
        }
        return null;
    }

    /**
     * Plain holder filled by the two private parsers. The packageValue default survives only in
     * parsePayParams, which never sets it, and parseJsonBody ignores it anyway.
     */
    static class PayParams {
        String appId;
        String partnerId;
        String prepayId;
        String nonceStr;
        String timeStamp;
        String packageValue = "Sign=WXPay";
        String sign;
        String appSignature;
    }
}
