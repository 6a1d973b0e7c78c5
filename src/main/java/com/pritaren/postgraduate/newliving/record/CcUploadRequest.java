/*
 * Settles the local live study records after an upload attempt: parseResult reads the answer's
 * JSON code and handleError covers a failed request, and both work through StudyRecordDao and the
 * optional callback.
 */
package com.pritaren.postgraduate.newliving.record;

import com.obdera.framework.provider.NetworkProvider;
import com.pritaren.postgraduate.hlsplayer.database.StudyRecordDao;
import com.pritaren.postgraduate.hlsplayer.entity.RecordCware;
import com.pritaren.postgraduate.newliving.callback.UploadCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * Uploads the live study records: codes "1" and "-3" mean stored (the records are deleted), any
 * other answer keeps them for the next upload. The callback, when given, hears the outcome.
 */
public class CcUploadRequest extends NetworkProvider {
    private final List<RecordCware> records;
    private final UploadCallback callback;

    public CcUploadRequest(String url, Map<String, String> params, List<RecordCware> records, UploadCallback callback) {
        super(1, url, params);
        this.records = records;
        this.callback = callback;
    }

    @Override
    public void parseResult(String result) {
        // Starting from the empty string sends an unparsable body to the failure branch, since ""
        // matches neither accepted code.
        String code = "";
        try {
            // optString gives "" when the key is absent, so a reply without code also counts as
            // failure.
            code = new JSONObject(result).optString("code");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if ("1".equals(code) || "-3".equals(code)) {
            StudyRecordDao.deleteUploaded();
            if (callback != null) {
                callback.onSuccess();
            }
        } else {
            StudyRecordDao.resetUploadedStatus();
            if (callback != null) {
                callback.onFailure();
            }
        }
    }

    @Override
    public void handleError(String errorJson) {
        // A request error is treated like a rejected answer, with the same reset and onFailure.
        StudyRecordDao.resetUploadedStatus();
        if (callback != null) {
            callback.onFailure();
        }
    }
}
