package com.pritaren.postgraduate.app.webbridge;

import android.text.TextUtils;

import com.obdera.dlconfig.config.ConfigReader;
import com.pritaren.postgraduate.app.config.AppConfig;
import com.pritaren.postgraduate.app.config.AppState;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求辅助工具类
 */
public class ApiHelper {

    private static final String TAG = "ApiHelper";

    /**
     * 验证 API 返回结果是否成功
     *
     * @param result 请求返回结果
     * @return true 成功; false 失败
     */
    public static boolean isResultSuccess(String result) {
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // Success requires a "code" field whose string value is "1"; a numeric 1 also
                // passes, since getString converts it. Malformed JSON returns false.
                return jsonObject.has("code") && "1".equals(jsonObject.getString("code"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 添加公共参数
     */
    public static void addCommonParams() {
        Map<String, String> params = getCommonParams();
        if (params != null) {
            params.put("bdp_uuid", AppConfig.getInstance().getBdpUuid());
            // data_uid is sent only while a user is signed in. Otherwise it is removed so an earlier value
            // does not linger.
            if (AppState.isLogin()) {
                params.put("data_uid", AppState.getUid());
            } else {
                // 删除此项
                params.remove("data_uid");
            }
            // The edited map is committed back. Nothing happens when COMMON_PARAMS is absent.
            ConfigReader.getInstance().withParams(params).build();
        }
    }

    public static Map<String, String> getCommonParams() {
        return (Map) ConfigReader.get("COMMON_PARAMS");
    }
}
