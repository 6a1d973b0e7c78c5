/*
 * Saves and syncs a user's video watch position. saveHistory builds a LastPosition from the
 * playing cware and video and routes it to a tracker or to one of two DAOs, while uploadRecords
 * hands syncing to the record client and maps its lifecycle to an UploadCallback. toJson
 * serializes positions under a history array, and the static lastClickTime backs a three-second
 * tap throttle shared by every caller.
 */
package com.pritaren.postgraduate.coursenew.helper;

import android.text.TextUtils;

import com.obdera.log.Logger;
import com.obdera.dlrecordlibrary.studyrecord.common.RecordClientManager;
import com.obdera.dlrecordlibrary.studyrecord.common.RecordLifecycle;
import com.obdera.framework.BaseVolleyApplication;
import com.obdera.framework.helper.AppCrash;
import com.obdera.framework.helper.AppHandler;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.app.tracker.HistoryTrackerManager;
import com.pritaren.postgraduate.course.entity.Video;
import com.pritaren.postgraduate.coursenew.entity.Cware;
import com.pritaren.postgraduate.coursenew.entity.NextBeginTimeEntity;
import com.pritaren.postgraduate.hlsplayer.database.LastPositionFreeDao;
import com.pritaren.postgraduate.hlsplayer.database.VideoHistoryDao;
import com.pritaren.postgraduate.hlsplayer.entity.LastPosition;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 播放记录上传器
 */
public class StudyRecordUploader {

    public interface UploadCallback {
        void onSuccess();
        void onFailure();
    }

    /**
     * 上次点击的时间
     */
    public static long lastClickTime;

    public static String toJson(List<LastPosition> list) {
        // A null list gives an empty string, while an empty list gives an object with an empty
        // history array.
        if (null == list) {
            return "";
        }
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        JSONObject item = null;
        try {
            int length = list.size();
            for (int i = 0; i < length; i++) {
                item = new JSONObject();
                item.put("uid", list.get(i).getUid());
                item.put("cwareid", list.get(i).getCwareID());
                item.put("videoid", list.get(i).getVideoID());
                item.put("nextBegineTime", list.get(i).getNextBegineTime());
                item.put("updateTime", list.get(i).getUpdateTime());
                item.put("cwareUrl", list.get(i).getCwareUrl());

                // One position gives an object whose history array holds one item with the six
                // keys above.
                jsonArray.put(i, item);
            }
            jsonObject.put("history", jsonArray);
        } catch (JSONException e) {
            // The exception is only printed; the object built so far is still returned, possibly
            // without the history key.
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * 上传数据
     */
    public static void uploadRecords(final String subjectId, final UploadCallback callback, AppHandler handler) {
        // Without a network the callback gets onFailure at once, and no sync is attempted.
        if (AppCrash.isNetworkAvailable(BaseVolleyApplication.context)) {
            RecordClientManager.getInstance().syncPlayRecords(
                    AppState.getUid(),
                    subjectId, new RecordLifecycle() {
                        // The record client's start() is passed on as onSuccess and its stop() as
                        // onFailure; a null callback is skipped.
                        @Override
                        public void start() {
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        }

                        @Override
                        public void stop() {
                            if (callback != null) {
                                callback.onFailure();
                            }
                        }
                    });
        } else {
            if (callback != null) {
                callback.onFailure();
            }
        }
    }

    /**
     * 防暴击
     */
    public static boolean throttle() {
        // Returns true only when more than 3000 ms have passed since the last accepted call, and
        // only then moves lastClickTime. Example: a call accepted at 10000, then a call at 12000,
        // gives 2000 and false; a call at 13001 gives true.
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (timeD > 3000) {
            lastClickTime = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    /**
     * 保存视频播放记录切点时间
     */
    public static void saveHistory(NextBeginTimeEntity entity, Cware cware, Video video, String subject, boolean unBought, boolean isImmediateUpload) {
        // A missing video, cware or subject only logs and returns, so nothing is saved.
        if (video == null) {
            Logger.debug("history", "暂无当前播放视频");
            Logger.saveLog("history", "暂无当前播放视频");
            return;
        }
        if (cware == null || TextUtils.isEmpty(subject)) {
            Logger.debug("history", "subject为空");
            Logger.saveLog("history", "subject为空");
            return;
        }
        // entity must be non-null, because buildPosition reads its times without a check.
        LastPosition lastPosition = buildPosition(entity, cware, video, subject);
        lastPosition.setUploadNow(isImmediateUpload);
        Logger.info("history", "saveNextBegintime:" + lastPosition.toString());
        // Nothing is stored unless the next begin time is positive.
        if (entity.getNextBeginTime() > 0) {
            if (!unBought) {
                // When unBought is false, AppState.isFirstLaunch() picks between tracking with buy
                // set to true and saving to the free DAO with buy set to false.
                if (AppState.isFirstLaunch()) {
                    lastPosition.setBuy(true);
                    HistoryTrackerManager.track(1, lastPosition);
                } else {
                    lastPosition.setBuy(false);
                    LastPositionFreeDao.saveLastPosition(lastPosition);
                }
            } else {
                // When unBought is true, only the next begin and update times are written for the
                // cware and video id pair.
                VideoHistoryDao.updateLastPositionForTime(lastPosition.getCwareID(), lastPosition.getVideoID(),
                        lastPosition.getNextBegineTime(), lastPosition.getUpdateTime());
            }
        }
    }

    private static LastPosition buildPosition(NextBeginTimeEntity entity, Cware cware, Video video, String subject) {
        LastPosition lastPosition = new LastPosition();
        // The cware id comes from the video, while cwID, URL, name and image come from the cware.
        lastPosition.setCwareID(video.getCwareID());//课件id
        lastPosition.setNextBegineTime(entity.getNextBeginTime());
        lastPosition.setCwID(cware.getCwID());
        lastPosition.setCwareUrl(cware.getCwareUrl());
        lastPosition.setUpdateTime(entity.getUpdateTime());
        lastPosition.setVideoID(video.getVideoID());
        lastPosition.setEduSubjectID(subject);
        String cwareName = cware.getCwareName();
        // An empty cware name falls back to the mobile title when that title is non-empty;
        // otherwise the empty or null name is kept.
        if (TextUtils.isEmpty(cwareName)) {
            if (!TextUtils.isEmpty(cware.getMobileTitle())) {
                cwareName = cware.getMobileTitle();
            }
        }
        lastPosition.setCwareName(cwareName);
        lastPosition.setVideoName(video.getVideoName());
        lastPosition.setCwareImg(cware.getCwareImg());
        lastPosition.setSynstatus("0");
        return lastPosition;
    }

}
