/*
 * Handles the response to a replay playback record upload and keeps StudyRecordDao in step with
 * it. A code of "1" or "-3" deletes the rows marked as uploaded. Any other code, an unparsable
 * body or a request error resets their uploaded status instead.
 */
package com.pritaren.postgraduate.hlsplayer.request;

import com.obdera.dlconfig.base.log.LogUtil;
import com.obdera.framework.provider.NetworkProvider;
import com.pritaren.postgraduate.hlsplayer.database.StudyRecordDao;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description : 播放器视频阅读行为日志上传请求
 *
 */
public class PlayerRecordRequest extends NetworkProvider {

    public PlayerRecordRequest(String url, Map<String, String> params) {
        // The first argument is passed to NetworkProvider as 1; RecordUploadUtil builds the URL
        // for this request with buildPostUrl.
        super(1, url, params);
    }

    @Override
    public void parseResult(String result) {
        LogUtil.log("PlayerRecordUtil", result);

        try {
            JSONObject jsonObject = new JSONObject(result);
            String code = jsonObject.optString("code");
            if ("1".equals(code) || "-3".equals(code)) {
                // 删除已经上传的记录
                StudyRecordDao.deleteUploaded();
            } else {
                // 重置
                StudyRecordDao.resetUploadedStatus();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // 重置
            StudyRecordDao.resetUploadedStatus();
        }
    }

    @Override
    public void handleError(String errorJson) {
        LogUtil.log("PlayerRecordUtil", errorJson);
        // 重置
        StudyRecordDao.resetUploadedStatus();
    }


}
