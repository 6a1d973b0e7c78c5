/*
 * Collects locally stored playback records and posts them to the server, choosing the record
 * source, JSON layout and response handler by whether the records are live or replay.
 * uploadRecords reads live records from CcRecordUtil and others from StudyRecordDao. It serializes
 * one record with toVideoJson and two or more with toGuidListJson, then adds zbType, type and
 * online before PlayerUrlBuilder builds the URL and parameter map. Live uploads go through
 * CcUploadRequest, and replay uploads go through PlayerRecordRequest, which clears or resets
 * uploaded rows from the response. uploadRecordsWithCallback is a live-only path that sends a guid
 * list from CcRecordUtil.toGuidJson and reports outcomes to an UploadCallback.
 */
package com.pritaren.postgraduate.hlsplayer.helper;

import android.text.TextUtils;

import com.obdera.dlconfig.base.log.LogUtil;
import com.obdera.dlconfig.util.ListUtil;
import com.obdera.dlconfig.util.NetworkUtil;
import com.obdera.dlconfig.util.ToastUtils;
import com.obdera.framework.config.RequestType;
import com.obdera.framework.provider.NetworkProvider;
import com.obdera.log.Logger;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.app.ui.ModelApplication;
import com.pritaren.postgraduate.hlsplayer.data.api.PlayerRequestType;
import com.pritaren.postgraduate.hlsplayer.data.api.PlayerUrlBuilder;
import com.pritaren.postgraduate.hlsplayer.database.StudyRecordDao;
import com.pritaren.postgraduate.hlsplayer.request.PlayerRecordRequest;
import com.pritaren.postgraduate.hlsplayer.entity.RecordCware;
import com.pritaren.postgraduate.hlsplayer.entity.RecordTips;
import com.pritaren.postgraduate.newliving.callback.UploadCallback;
import com.pritaren.postgraduate.newliving.record.CcUploadRequest;
import com.pritaren.postgraduate.newliving.record.util.CcRecordUtil;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 播放历史记录上传工具
 */

public class RecordUploadUtil {
    public static String TAG = "PlayerRecordUtil";
    /**
     * With 1 record the single studyVideoJson form is sent; with 2 or more the guidList form is
     * sent.
     */
    public static int batchSize = 2;//达到两条，就使用批量上传


    public static String onlineValue = "1";//如果是在线状态
    public static String offlineValue = "0";//如果是离线状态

    /**
     * Sent as zbType only for live uploads.
     */
    public static String liveZbType = "1";//直播类型


    /**
     * 上传所有播放历史记录
     * 区分直播 和 普通回播
     */
    public static void uploadRecords(boolean isOnline, boolean isRecordLiveType) {
        // Sends only when AppState.isLogin() is true and a network is available. Otherwise
        // this returns without reading any records.
        if (!AppState.isLogin() || !NetworkUtil.isNetworkAvailable(ModelApplication.appContext)) {
            return;
        }
        List<RecordCware> recordCwares;
        // The live flag decides the record source here and, below, the zbType parameter and which
        // request object handles the response.
        if (isRecordLiveType) {
            //直播
            recordCwares = CcRecordUtil.getRecords();
        } else {
            //回播或者其他
            recordCwares = StudyRecordDao.getRecordCwares();
        }


        if (ListUtil.isEmpty(recordCwares)) {
            LogUtil.log(TAG, "没有历史记录");
            return;
        }
        RequestType requestType;
        String jsonParam;
        // One record goes as UPLOAD_RECORD with studyVideoJson from toVideoJson. Two or more go as
        // UPLOAD_RECORD_MORE with guidList from toGuidListJson, where each record gets its own
        // guid.
        if (recordCwares.size() < batchSize) {
            //播放记录小于2条 上传单条
            requestType = PlayerRequestType.UPLOAD_RECORD;
            jsonParam = toVideoJson(recordCwares);
            requestType.addParam("studyVideoJson", jsonParam);

        } else {
            //大于等于2条 上传多条
            requestType = PlayerRequestType.UPLOAD_RECORD_MORE;
            jsonParam = toGuidListJson(recordCwares);
            requestType.addParam("guidList", jsonParam);
        }

        if (isRecordLiveType) {
            requestType.addParam("zbType", liveZbType);
        }

        requestType.addParam("type", "cwareNew");

        requestType.addParam("online", isOnline ? onlineValue : offlineValue);

        LogUtil.debug(TAG, jsonParam);
        // The URL and the parameter map are both derived from the request type, so every addParam
        // call must come before these two lines.
        String url = new PlayerUrlBuilder().buildPostUrl(requestType);

        Map<String, String> params = new PlayerUrlBuilder().buildParams(requestType);
        NetworkProvider networkProvider;
        if (isRecordLiveType) {
            Logger.write("accmobile_dlplayer", "上传的参数 : \t" + jsonParam);
            //直播历史记录上传
            networkProvider = new CcUploadRequest(url, params, recordCwares, null);
        } else {

            // Replay uploads rely on PlayerRecordRequest to delete or reset uploaded rows in
            // StudyRecordDao once the response arrives.
            networkProvider = new PlayerRecordRequest(url, params);
        }
        networkProvider.load();

    }

    /**
     * 上传播放历史记录(供直播使用)
     */
    public static void uploadRecordsWithCallback(boolean isOnline, UploadCallback callback) {
        try {
            // The checks run in order: missing context, no network (which also shows a toast), not
            // logged in, then no records. The first three report onFailure, and the empty case
            // reports onNoRecords.
            if (ModelApplication.appContext == null) {
                if (callback != null) {
                    callback.onFailure();
                }
                return;
            }
            if (!NetworkUtil.isNetworkAvailable(ModelApplication.appContext)) {
                if (callback != null) {
                    callback.onFailure();
                }
                ToastUtils.showShort(ModelApplication.appContext, R.string.no_net);
                return;
            }

            if (!AppState.isLogin() || !NetworkUtil.isNetworkAvailable(ModelApplication.appContext)) {//正常模式直接返回
                if (callback != null) {
                    callback.onFailure();
                }
                return;
            }
            List<RecordCware> recordCwares = CcRecordUtil.getRecords();
            if (ListUtil.isEmpty(recordCwares)) {//没有记录
                if (callback != null) {
                    callback.onNoRecords();
                }
                return;
            }
            RequestType com = PlayerRequestType.UPLOAD_RECORD_MORE;
            String json = CcRecordUtil.toGuidJson(recordCwares);
            // An empty guid JSON ends the call after logging, without calling the callback.
            if (TextUtils.isEmpty(json)) {
                Logger.write("accmobile_dlplayer", "上传的参数 : \t" + json + "\t不需要上传");
                return;
            }

            Logger.log("historyCC", "uploadCCRecord");
            com.addParam("guidList", json);
            com.addParam("zbType", liveZbType);
            com.addParam("type", "cwareNew");
            com.addParam("online", isOnline ? onlineValue : offlineValue);

            String url = new PlayerUrlBuilder().buildPostUrl(com);
            Map<String, String> params = new PlayerUrlBuilder().buildParams(com);
            Logger.write("accmobile_dlplayer", "上传的参数 : \t" + json);
            Logger.log("historyCC", "上传的参数 : " + json);
            // The callback goes to CcUploadRequest for the server result. Here it is only called
            // on the early exits and on exceptions.
            new CcUploadRequest(url, params, recordCwares, callback).load();
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFailure();
            }
        }
    }

    /**
     * 把RecordCware列表转成json格式
     *
     * @param videoList RecordCware列表
     * @return json格式字符串
     */
    public static String toVideoJson(List<RecordCware> videoList) {
        // Produces {"videoStr":[...]} with one item per kept record. A record whose tip list is
        // null is sent without timebase, and a record whose tip list yields no entries is left
        // out. A JSONException on one record drops only that record. Example: three records with
        // tips null, empty and one tip give two items.
        String json = "";
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        for (RecordCware recordCware : videoList) {
            JSONObject videoItem = new JSONObject();
            try {
                //首先填充每个video里面的列表项  如videoID，cwareID
                putCwareFields(recordCware, videoItem);

                //再填充每个video里面存的timebase列表
                if (null != recordCware.getRecordTipses()) {

                    JSONArray timebaseJsonArr = new JSONArray();
                    putTipsJson(recordCware.getRecordTipses(), timebaseJsonArr);
                    //把这条video加入到列表中
                    if (timebaseJsonArr.length() > 0) {
                        videoItem.put("timebase", timebaseJsonArr);
                        jsonArray.put(videoItem);
                    }
                } else {
                    //把这条video加入到列表中
                    jsonArray.put(videoItem);
                }

            } catch (JSONException e) {
                LogUtil.log(TAG, e.toString());
                e.printStackTrace();
            }
        }

        try {
            jsonObject.put("videoStr", jsonArray);
            json = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.log(TAG, e.toString());
        }
        return json;
    }

    private static void putTipsJson(List<RecordTips> recordTipsList, JSONArray recordTipsJsonArray) throws JSONException {
        // Stops at the first null tip, so tips after it are not sent even if they are valid.
        for (int j = 0; j < recordTipsList.size(); j++) {
            RecordTips recordTips = recordTipsList.get(j);
            if (null == recordTips) {
                return;
            }
            JSONObject timebaseItem = new JSONObject();
            timebaseItem.put("p1", recordTips.getP1());
            timebaseItem.put("p2", recordTips.getP2());
            timebaseItem.put("sp", recordTips.getSp());
            if (!TextUtils.isEmpty(recordTips.getTimeEnd())) {
                // A 10-character time gets "000" appended, e.g. "1234567890" becomes
                // "1234567890000". Other lengths go out unchanged, and empty times are omitted.
                if (recordTips.getTimeEnd().length() == 10) {
                    timebaseItem.put("timeEnd", recordTips.getTimeEnd() + "000");
                } else {
                    timebaseItem.put("timeEnd", recordTips.getTimeEnd());
                }
            }
            if (!TextUtils.isEmpty(recordTips.getTimeStart())) {
                if (recordTips.getTimeStart().length() == 10) {
                    timebaseItem.put("timeStart", recordTips.getTimeStart() + "000");
                } else {
                    timebaseItem.put("timeStart", recordTips.getTimeStart());
                }
            }
            recordTipsJsonArray.put(timebaseItem);
        }
    }

    private static void putCwareFields(RecordCware recordCware, JSONObject cwareJson) throws JSONException {
        // Both JSON layouts use this, so every video item carries the same five fields.
        cwareJson.put("videoID", recordCware.getVideoID());
        cwareJson.put("cwareID", recordCware.getCwareID());
        cwareJson.put("deviceID", recordCware.getDeviceID());
        cwareJson.put("rangeStart", recordCware.getRangeStart());
        cwareJson.put("rangeEnd", recordCware.getRangeEnd());
    }

    public static String toGuidListJson(List<RecordCware> list) {
        String json = "";
        try {

            JSONObject videoCwareGuidObj = new JSONObject();
            JSONArray videoCwareGuidArr = new JSONArray();
            // Each kept record becomes {"studyVideoJson":{"videoStr":[item]},"guid":...} inside
            // {"guidList":[...]}. The timebase rules match toVideoJson, and a record whose tips
            // yield nothing is skipped by continue.
            for (RecordCware cware : list) {
                JSONArray videoStrArr = new JSONArray();
                JSONObject videoStrItem = new JSONObject();

                JSONObject guidItemJsonObjec = new JSONObject();

                JSONObject videoCwareItemObj = new JSONObject();

                putCwareFields(cware, videoStrItem);

                if (null != cware.getRecordTipses()) {

                    JSONArray timebaseJsonArr = new JSONArray();
                    putTipsJson(cware.getRecordTipses(), timebaseJsonArr);
                    // 没有有效的timebase时跳过这条video
                    if (timebaseJsonArr.length() <= 0) {
                        continue;
                    }
                    //把这条video加入到列表中
                    videoStrItem.put("timebase", timebaseJsonArr);
                    videoStrArr.put(videoStrItem);
                } else {
                    videoStrArr.put(videoStrItem);

                }
                videoCwareItemObj.put("videoStr", videoStrArr);
                guidItemJsonObjec.put("studyVideoJson", videoCwareItemObj);
                // A new random UUID is made for each record on each call, so sending the same
                // record twice gives two different guids.
                String uuid = UUID.randomUUID().toString();
                guidItemJsonObjec.put("guid", uuid);
                videoCwareGuidArr.put(guidItemJsonObjec);

            }
            videoCwareGuidObj.put("guidList", videoCwareGuidArr);
            json = videoCwareGuidObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.log(TAG, e.toString());
        }
        return json;
    }


}
