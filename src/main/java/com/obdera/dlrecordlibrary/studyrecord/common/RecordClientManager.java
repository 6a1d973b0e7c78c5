/*
 * Client-side singleton for sending study data to the server and pulling play records back.
 * Watch-time records go out through saveBatchMessage, which immediatelyUploadStudyRecords drives
 * one pending database row at a time, moving each accepted row from the temporary table to the
 * upload table. Resume positions go out through savePlayRecord, and fetchAndStorePlayRecords then
 * pulls the latest records from the RecordRequester and stores them in one transaction.
 * syncPlayRecords gathers unsynced local rows (synStatus 0) into one JSON history and runs
 * save-then-sync on it. Both request kinds carry a hashed pkey built from the same time string
 * they send, and fetching needs setDataSource to have been called.
 */
package com.obdera.dlrecordlibrary.studyrecord.common;

import android.text.TextUtils;

import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.businesscommon.helper.AppPreferences;
import com.obdera.dlconfig.util.DateFormats;
import com.obdera.dlconfig.util.ListUtil;
import com.obdera.dlconfig.util.StringUtils;
import com.obdera.dlconfig.util.UserInfoUtil;
import com.obdera.dlconfig.config.domain.DlConfig;
import com.obdera.dlconfig.dlutil.JsonParser2;
import com.obdera.dlconfig.dlutil.KeyProvider;
import com.obdera.dlconfig.dlutil.crypto.DigestUtil;
import com.obdera.dlnet.GatewayConfig;
import com.obdera.dlnet.GatewayRequest;
import com.obdera.dlrecordlibrary.studyrecord.common.entity.PlayRecordKeyItem;
import com.obdera.dlrecordlibrary.studyrecord.common.entity.ResponseBean;
import com.obdera.dlrecordlibrary.studyrecord.common.entity.UploadStudyRecord;
import com.obdera.dlrecordlibrary.studyrecord.common.upload.VideoTrackUploader;
import com.obdera.dlrecordlibrary.studyrecord.studycore.RecordLogger;
import com.obdera.dlrecordlibrary.studyrecord.studycore.service.DLStudyRecordIntentService;
import com.obdera.log.Logger;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.Random;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 播放记录 管理类
 */

public class RecordClientManager {
    /**
     * Read once in the constructor; it is both the version parameter and part of each pkey.
     */
    private String versionName;
    /**
     * Source of the latest play records; while null, fetchAndStorePlayRecords always yields false.
     */
    private RecordRequester dataSource;

    private RecordClientManager() {
        this.versionName = UserInfoUtil.getVersionName(DLBaseApplication.appContext);
    }

    /**
     * The holder class is initialised on the first call, which creates the single instance once
     * even if several threads call at the same time.
     */
    public static RecordClientManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void setDataSource(RecordRequester dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * 上传 视频学习记录
     *
     * @param review     是否为回看
     * @param uid        用户唯一标识
     * @param uploadJson 上传的学习记录
     * @param type       online 参数
     */
    public Observable<ResponseBean> saveBatchMessage(final String review, final String uid,
                                                  final String uploadJson, final String type) {

        // The batch parameters carry review, uid and the upload JSON; type becomes the "online"
        // parameter.
        WeakHashMap<String, Object> paramsBean = buildBatchParams(review, uid, uploadJson, type);

        // The request runs on the io scheduler and no observeOn is set here, unlike
        // savePlayRecordAsync.
        return GatewayRequest.newBuilder()
                .baseUrl(DlConfig.getDomain())
                .path(getSaveBatchMessageUrl())
                .params(paramsBean)
                .excludeParams(new String[0])
                .batch()
                .build()
                .observeOrDoormanPost()
                .map(new Function() {

                    @Override
                    public Object apply(Object stringResponse) throws Exception {
                        return parseResponse((String) stringResponse);
                    }

                    private ResponseBean parseResponse(String response) throws Exception {

                        RecordLogger.info("RecordClientManager", "apply: " + response);

                        JSONObject rootObject = new JSONObject(response);

                        // With the gateway on, the response body sits under "result"; otherwise
                        // the root object is the body.
                        JSONObject result = GatewayConfig.isGatewayOpen() ?
                                rootObject.optJSONObject("result") : rootObject;

                        return JsonParser2.getInstance().fromJson(ResponseBean.class, result.toString());
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * 获取 视频学习记录 上传 URL地址
     */
    public String getSaveBatchMessageUrl() {

        // The path depends on whether the gateway is on, and the gateway path carries its own
        // prefix.
        String videoTrackUrl = GatewayConfig.isGatewayOpen() ?
                "+/classroom/versionm/record/saveBatchMessageBGateway"
                : "/mapi/classroom/versionm/record/saveBatchMessageB";

        return videoTrackUrl;
    }

    /**
     * 立即上传的数据
     *
     * @param uid
     * @param listener 上传结果回调
     */
    public void immediatelyUploadStudyRecords(final String uid, final RecordLifecycle listener) {

        // Without a listener nothing is uploaded and the service is not started.
        if (listener == null) {
            return;
        }

        try {

            // An empty uid reports start to the listener without any upload.
            if (TextUtils.isEmpty(uid)) {
                listener.start();
                return;
            }

            // The last record type goes to saveBatchMessage as its review argument, and the
            // constant "0" goes as its type, which is sent as "online".
            final String type = StudyRecordDbManager.getInstance().getLastRecordType();

            final String online = "0";

            //学习记录 ，前台发送广播 开启服务
            DLStudyRecordIntentService.start(type, uid);

            // 取一条 记录 ，如果有数据 才请求网络
            final UploadStudyRecord record = StudyRecordDbManager
                    .getInstance().getFirstUploadRecord();

            // No pending record means no request and no listener callback at all.
            if (record == null) {
                Logger.info("RecordClientManager", "暂无数据上传");
                return;
            }

            // Only the first pending row is sent per call; other rows wait for later calls.
            saveBatchMessage(type, uid, record.getUploadJson(), online)
                    .flatMap(new Function() {

                        @Override
                        public Object apply(Object responseBean) throws Exception {
                            return checkResponse((ResponseBean) responseBean);
                        }

                        private Observable<ResponseBean> checkResponse(ResponseBean responseBean) throws Exception {

                            if (responseBean == null) {
                                RecordLogger.info("RecordClientManager",
                                        "onNext: responseBean null");

                                throw new Exception("onNext: responseBean null");
                            }

                            RecordLogger.info("RecordClientManager",
                                    "onNext: " + responseBean.toString());

                            int code = responseBean.getCode();

                            // Any code other than 1 is thrown so the failure reaches onError and
                            // the listener's stop.
                            if (code != 1) {
                                // 抛出异常 ,用于回调 异常处理
                                throw new Exception(responseBean.getMsg());
                            }

                            // 将上传成功的数据 插入到 视频记录和上传表，之后再删除缓存中的此条记录
                            VideoTrackUploader.insertVideoTrack(uid, record.getUploadJson());

                            if (record != null) {
                                StudyRecordDbManager.getInstance()
                                        .deleteStudyRecordTmp(String.valueOf(record.getId()));
                            }

                            return Observable.just(responseBean);
                        }
                    })
                    .subscribe(new Observer() {

                        @Override
                        public void onNext(Object responseBean) {
                            handleResult((ResponseBean) responseBean);
                        }

                        private void handleResult(ResponseBean responseBean) {

                            if (listener == null) {
                                return;
                            }

                            if (responseBean == null) {
                                listener.stop();
                                return;
                            }

                            // Only responses with code 1 pass the flatMap, so this normally
                            // reaches listener.start.
                            int code = responseBean.getCode();

                            if (code != 1) {
                                return;
                            }

                            listener.start();

                        }

                        @Override
                        public void onError(Throwable throwable) {
                            RecordLogger.error("RecordClientManager",
                                    "onError: " + throwable.toString());
                            if (listener != null) {
                                listener.stop();
                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onSubscribe(Disposable d) {

                        }
                    });
        } catch (Exception e) {
            RecordLogger.error("RecordClientManager",
                    "immediatelyUploadStudyRecords is error : " + e.getMessage());
        }
    }

    /**
     * 创建 学习记录 上传 请求参数
     *
     * @param review     是否为回看课程
     * @param uid
     * @param uploadJson
     * @return
     */
    private WeakHashMap<String, Object> buildBatchParams(String review, String uid, String uploadJson, String type) {

        WeakHashMap<String, Object> params = new WeakHashMap<>();

        // The same time string is hashed into pkey and sent as "time", so both must come from this
        // single value.
        String time = DateFormats.format(new Date());

        // 请求参数appkey
        String appKey = UserInfoUtil.getAppKey(DLBaseApplication.appContext);

        params.put("appkey", appKey);
        params.put("ltime", AppPreferences.getInstance().getLongTime());
        params.put("online", type);

        // 请求参数pkey
        String pkey = uid + "1" + versionName
                + time
                + "cwareNew"
                + KeyProvider.getKey()
                + AppPreferences.getInstance().getToken();

        pkey = DigestUtil.hash(pkey);
        params.put("pkey", pkey);
        params.put("platformSource", "1");
        // The whole upload JSON goes in one "guidList" parameter.
        params.put("guidList", uploadJson);
        params.put("time", time);
        params.put("type", "cwareNew");
        params.put("uid", uid);
        params.put("userID", uid);
        params.put("version", versionName);

        // 设置是否为 回放
        addReviewParams(review, params);

        return params;
    }

    /**
     * @param review 回看类型 "0"、"1"、"2"
     * @param params 之后添加 appFlag 参数
     */
    private void addReviewParams(String review, WeakHashMap<String, Object> params) {

        // Only "0", "1" and "2" add review and appFlag "6"; any other or empty value adds neither
        // parameter.
        if (!TextUtils.isEmpty(review)) {

            if ("0".equals(review)) {
                params.put("appFlag", "6");
                params.put("review", "0");
            } else if ("1".equals(review)) {
                params.put("review", "1");
                params.put("appFlag", "6");

            } else if ("2".equals(review)) {
                params.put("review", "2");
                params.put("appFlag", "6");
            }

        }
    }

    /**
     * 异步保存播放记录
     */
    Observable<Boolean> savePlayRecordAsync(PlayRecordKeyItem item) {
        // Subscribes on io and delivers on the main thread, for callers on the UI thread.
        return savePlayRecord(item)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 如果item.playRecordJson在本地存在，则先提交到服务器，然后再同步
     * 若不存在，则直接请求最新记录
     *
     * @param item
     */
    Observable<Boolean> savePlayRecordThenSync(PlayRecordKeyItem item) {

        // Results chain as follows. A null item makes savePlayRecord return true, and then the
        // fetch below returns false. An empty history means savePlayRecord has already fetched, so
        // its true result ends here without a second fetch. A history the server accepted (true)
        // leads to a fetch. A rejected history (false) makes the fetch return false immediately.
        return savePlayRecord(item)
                .flatMap(new Function() {
                    @Override
                    public Object apply(Object save) throws Exception {
                        return afterSave((Boolean) save);
                    }

                    private Observable afterSave(Boolean save) {
                        if (save) {
                            if (item != null && TextUtils.isEmpty(item.getPlayRecordJson())) {
                                return Observable.just(true);
                            }
                        }

                        return fetchAndStorePlayRecords(item, save);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 调用改该方法前，需在非UI线程操作，否则请用{@link RecordClientManager#savePlayRecordAsync}
     *
     * @param item 播放记录上传信息， 如没有需要上传的，无须手动创建
     */
    public Observable<Boolean> savePlayRecord(PlayRecordKeyItem item) {

        // A null item yields true instead of an error, so chains built on this call keep going.
        if (item == null) {
            RecordLogger.error("RecordClientManager", "savePlayRecord: playRecordKeyItem cannot be null");
            return Observable.just(true);
        }

        // With no local history to send, the upload is skipped and the latest records are fetched
        // directly.
        if (TextUtils.isEmpty(item.getPlayRecordJson())) {
            return fetchAndStorePlayRecords(item, true);
        }

        // Type 4 signs and sends the history JSON.
        WeakHashMap<String, Object> paramsBean = buildPlayRecordParams(item, 4);

        return GatewayRequest.newBuilder()
                .baseUrl(DlConfig.getDomain())
                .path(getSaveNextBeginTimeUrl())
                .params(paramsBean)
                .build()
                .observeOrDoormanPost()
                .flatMap(new Function() {
                    @Override
                    public Object apply(Object stringResponse) throws Exception {
                        return parseSaveResponse((String) stringResponse);
                    }

                    private Observable<Boolean> parseSaveResponse(String response) throws Exception {

                        boolean isUpload = false;

                        JSONObject rootObject = new JSONObject(response);

                        JSONObject result = GatewayConfig.isGatewayOpen() ?
                                rootObject.optJSONObject("result") : rootObject;

                        ResponseBean responseBean = JsonParser2.getInstance().fromJson(ResponseBean.class, result.toString());

                        // A code other than 1 yields false without an error; only code 1 copies
                        // the history to the upload table.
                        if (responseBean != null && responseBean.getCode() == 1) {
                            isUpload = true;

                            // 将上传成功的 播放记录 插入到 数据库 upload 表中
                            VideoTrackUploader.insertVideoTrack(item.getUid(), item.getPlayRecordJson());
                        }

                        return Observable.just(isUpload);
                    }
                });
    }

    /**
     * 获取 保存播放记录的URL
     */
    public String getSaveNextBeginTimeUrl() {

        String streamUrl = GatewayConfig.isGatewayOpen() ?
                "+/versionm/classroom/course/saveNextBeginTimeGateway"
                : "mapi/versionm/classroom/course/saveNextBeginTime";

        return streamUrl;
    }

    /**
     * 调用此方法会自动同步服务器播放记录到本地
     *
     * @param listener
     */
    public void syncPlayRecords(String uid, String eduSubjectId, RecordLifecycle listener) {

        // Syncs with showType false.
        syncPlayRecords(uid, eduSubjectId, false, listener);
    }

    /**
     * 异步同步播放记录
     *
     * @param uid          学生唯一标识
     * @param eduSubjectId 科目ID
     * @param showType     判断是否多个科目同步
     */
    public Observable<Boolean> syncPlayRecordsAsync(String uid, String eduSubjectId, boolean showType) {

        // An empty uid yields false before any database query.
        if (TextUtils.isEmpty(uid)) {
            RecordLogger.error("RecordClientManager", "handPlayRecords: uid is null");
            return Observable.just(false);
        }

        LinkedList<PlayRecordKeyItem> playRecordKeyItems;

        // 单引号转义，避免拼接的查询条件被篡改
        String safeUid = uid.replace("'", "''");

        // Without a subject id, unsynced rows of every subject for this uid are taken.
        if (TextUtils.isEmpty(eduSubjectId)) {
            playRecordKeyItems = StudyRecordDbManager.getInstance().
                    queryPlayRecords(" synStatus = 0 and uid = '" + safeUid + "' ");
        } else {
            playRecordKeyItems = StudyRecordDbManager.getInstance().
                    queryPlayRecords(" synStatus = 0 and uid = '" + safeUid + "' and eduSubjectID = '"
                            + eduSubjectId.replace("'", "''") + "' ");
        }

        // 合并 播放记录
        String historyToJson = StudyRecordDbManager.historyToJson(playRecordKeyItems);

        // 创建实体 通过 savePlayRecordThenSync 方法 完成删除本地上传成功的播放记录，并获取最新的播放记录 存储到本地
        PlayRecordKeyItem item = new PlayRecordKeyItem(uid, historyToJson);

        if (!TextUtils.isEmpty(eduSubjectId)) {
            item.setEduSubjectID(eduSubjectId);
        }

        // 同步多个科目数据
        item.setShowType(showType);

        return savePlayRecordThenSync(item);
    }

    /**
     * 获取 同步播放记录 到本地
     */
    public void syncPlayRecords(String uid, String eduSubjectId, final boolean showType,
                                final RecordLifecycle listener) {

        // An empty uid reports stop and sends nothing.
        if (TextUtils.isEmpty(uid)) {
            if (listener != null) {
                listener.stop();
            }
            RecordLogger.error("RecordClientManager", "handPlayRecords: uid is null");
            return;
        }

        syncPlayRecordsAsync(uid, eduSubjectId, showType)
                .subscribe(new Observer() {

                    @Override
                    public void onNext(Object aBoolean) {

                        handleSync((Boolean) aBoolean);
                    }

                    private void handleSync(Boolean aBoolean) {
                        // 开启生命周期
                        if (listener != null) {
                            // True, meaning upload and fetch both succeeded, maps to start; false
                            // maps to stop.
                            if (aBoolean) {
                                listener.start();
                            } else {
                                listener.stop();
                            }
                        }

                        RecordLogger.info("RecordClientManager", "handPlayRecord 连贯操作结果 : " + aBoolean);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (listener != null) {
                            listener.stop();
                        }
                        RecordLogger.info("RecordClientManager",
                                "handPlayRecord 连贯操作结果 : " + throwable.toString());
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    /**
     * A null item or a failed save yields false without a request.
     */
    private Observable<Boolean> fetchAndStorePlayRecords(PlayRecordKeyItem item, boolean isPlaySuccess) {

        if (item == null || !isPlaySuccess) {
            RecordLogger.warn("RecordClientManager",
                    "getPlayRecord: " +
                            "playRecordKeyItem cannot be null or isHandler false");
            return Observable.just(false);
        }

        if (dataSource != null) {

            return dataSource
                    .requestRecord(item.isShowType(), item.getEduSubjectID())
                    .flatMap(new Function() {
                        @Override
                        public Object apply(Object response) throws Exception {
                            return parseRecordResponse((String) response);
                        }

                        private Observable<Boolean> parseRecordResponse(String response) throws Exception {

                            if (TextUtils.isEmpty(response)) {
                                RecordLogger.info("RecordClientManager",
                                        "getPlayRecord is fail,because response data is empty ");
                                return Observable.just(false);
                            }

                            try {
                                JSONObject rootObject = new JSONObject(response);

                                // getString throws when "success" is absent, which the catch turns
                                // into false.
                                if ("true".equals(rootObject.getString("success"))) {
                                    JSONArray array = rootObject.getJSONArray("result");

                                    // An empty or missing result array falls through to false, so
                                    // a server with no records also reports failure.
                                    if (array != null && array.length() > 0) {
                                        // 将播放记录解析 成Bean
                                        ArrayList<PlayRecordKeyItem> items = parsePlayRecords(array, item.getEduSubjectID());

                                        if (!ListUtil.isEmpty(items)) {

                                            // 解析成功,批量插入
                                            boolean isSuccess = StudyRecordDbManager.getInstance()
                                                    .savePlayRecordsInTransaction(items);

                                            return Observable.just(isSuccess);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                return Observable.just(false);
                            }

                            return Observable.just(false);
                        }
                    });
        }

        return Observable.just(false);
    }

    /**
     * 将服务器返回的最新播放记录 转换成 Bean
     *
     * @param datas 最新播放记录
     */
    private ArrayList<PlayRecordKeyItem> parsePlayRecords(JSONArray datas, String eduSubjectId) throws JSONException {

        // Each server entry becomes an item marked synStatus "1", which keeps it out of the
        // synStatus = 0 query used when syncing.
        ArrayList<PlayRecordKeyItem> playRecordKeyItems = new ArrayList<>();

        for (int i = 0; i < datas.length(); i++) {
            JSONObject tempObj = datas.getJSONObject(i);
            PlayRecordKeyItem playRecord = new PlayRecordKeyItem();

            playRecord.setCwareUrl(tempObj.optString("cwareUrl"));
            playRecord.setUid(tempObj.optString("uid"));
            playRecord.setCwareId(tempObj.optString("cwareid"));
            playRecord.setVideoId(StringUtils.formatId(tempObj.optString("videoid")));
            playRecord.setNextBeginTime(tempObj.optString("nextBeginTime"));
            playRecord.setUpdateTime(tempObj.optString("updateTime"));

            // A requested subject id overrides the subject id of every returned record.
            if (TextUtils.isEmpty(eduSubjectId)) {
                playRecord.setEduSubjectID(tempObj.optString("eduSubjectID"));
            } else {
                playRecord.setEduSubjectID(eduSubjectId);
            }

            playRecord.setVideoName(tempObj.optString("videoName"));
            playRecord.setCwareName(tempObj.optString("cwareName"));
            playRecord.setCwId(tempObj.optString("cwid"));
            playRecord.setSynStatus("1");
            playRecordKeyItems.add(playRecord);
        }

        return playRecordKeyItems;
    }

    /**
     * Type 4 signs the history and type 5 signs uid plus subject id; any other type adds no pkey.
     * Both share the common parameters below.
     */
    private WeakHashMap<String, Object> buildPlayRecordParams(PlayRecordKeyItem item, int type) {

        WeakHashMap<String, Object> params = new WeakHashMap<>();

        String time = DateFormats.format(new Date());

        switch (type) {

            case 4:
                // The order here differs from the batch pkey: history, "1", version, time, token,
                // then key.
                String pkey = item.getPlayRecordJson() + "1" + versionName
                        + time + AppPreferences.getInstance().getToken() + KeyProvider.getKey();
                pkey = DigestUtil.hash(pkey);

                params.put("pkey", pkey);
                params.put("history", item.getPlayRecordJson());
                break;

            case 5:

                String subjectId = item.getEduSubjectID() == null ? "" : item.getEduSubjectID();
                String key = item.getUid() + subjectId + "1" + versionName
                        + time + AppPreferences.getInstance().getToken() + KeyProvider.getKey();
                key = DigestUtil.hash(key);
                params.put("pkey", key);
                params.put("eduSubjectID", subjectId);
                break;
        }

        params.put("userID", item.getUid());
        params.put("time", time);
        params.put("ltime", AppPreferences.getInstance().getLongTime());
        params.put("version", versionName);
        // A new random long is generated for each request.
        params.put("random", String.valueOf(new Random().nextLong()));
        params.put("platformSource", "1");

        return params;
    }

    /**
     * Fire-and-forget: the save-then-sync result is only logged, and the subscription is never
     * disposed.
     */
    public void uploadPlayRecord(PlayRecordKeyItem item) {

        if (item == null) {
            RecordLogger.warn("RecordClientManager",
                    "uploadPlayRecord is fail,because playRecordKeyItem is null");
            return;
        }

        savePlayRecordThenSync(item)
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object aBoolean) {
                        handleUploadResult((Boolean) aBoolean);
                    }

                    private void handleUploadResult(Boolean aBoolean) {
                        RecordLogger.info("RecordClientManager",
                                "handPlayRecord 上传单一视频成功 : " + aBoolean);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        RecordLogger.info("RecordClientManager",
                                "handPlayRecord 上传单一视频失败 : " + throwable.toString());
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    /**
     * Holds the instance so that it is created lazily on the first getInstance call.
     */
    private static class SingletonHolder {
        private static final RecordClientManager INSTANCE = new RecordClientManager();
    }
}
