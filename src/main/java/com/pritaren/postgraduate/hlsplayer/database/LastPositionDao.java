/*
 * Saves and reads the signed-in user's playback positions through StudyRecordDbManager's play
 * records, converting between LastPosition and PlayRecordKeyItem in both directions. A save sets
 * uid to the current user, stores the record, then sends it at once or passes it to
 * RecordClientManager's upload path, depending on AppConfig. It also mirrors the position into
 * VideoHistoryDao. Reads fetch records by subject, courseware or user and convert each into a
 * LastPosition marked as bought, preferring names and image from local course tables.
 * loadPositionsAsync and getValidPositionList skip records whose course end date has passed.
 */
package com.pritaren.postgraduate.hlsplayer.database;

import android.content.ContentValues;
import android.text.TextUtils;

import com.obdera.dlconfig.util.DateFormats;
import com.obdera.dlconfig.util.ListUtil;
import com.obdera.dlplayer.util.DisposableUtil;
import com.obdera.dlrecordlibrary.studyrecord.common.RecordClientManager;
import com.obdera.dlrecordlibrary.studyrecord.common.StudyRecordDbManager;
import com.obdera.dlrecordlibrary.studyrecord.common.entity.PlayRecordKeyItem;
import com.obdera.log.Logger;
import com.pritaren.postgraduate.app.config.AppConfig;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.course.cache.DownloadRecords;
import com.pritaren.postgraduate.coursenew.data.store.CourseHistoryStore;
import com.pritaren.postgraduate.coursenew.database.CourseCwareDao;
import com.pritaren.postgraduate.home.client.HomeClient;
import com.pritaren.postgraduate.hlsplayer.entity.LastPosition;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 用户学习播放记录相关处理，记录由paas学习记录库提供
 */
public class LastPositionDao {
    // 播放记录操作dao
    /*
     * 数据库中对应的表名称
     */
    private static String TABLE_NAME = "LAST_POSITION";


    /**
     * 更新播放记录
     *
     * @param last 播放记录
     */
    public static void updateLastPosition(LastPosition last) {
        // Any exception from saving or from VideoHistoryDao is only printed and logged, so callers
        // never learn that a save failed.
        try {
            if (last == null) {
                Logger.warn("history", "updateLastPosition lastPosition empty ");
                return;
            }
            // uid is overwritten with the current user id before anything is saved. It must be
            // set first, because toPlayRecordKeyItem reads it.
            last.setUid(AppState.getUid());
            // The play record is saved first. VideoHistoryDao is updated afterwards whatever that
            // save did, because saveToStudyRecord catches its own exceptions and returns nothing.
            saveToStudyRecord(last);
            // The video history copy keeps only courseware id, video id, position and update time.
            VideoHistoryDao.updateLastPosition(last.getCwareID(), last.getVideoID(), last.getNextBegineTime(), last.getUpdateTime());
        } catch (Exception e) {
            e.printStackTrace();
            Logger.warn("history", e.toString());
        }
    }

    /**
     * @param last 写入paas库的播放记录，写入成功后按配置上传
     */
    private  static void saveToStudyRecord(LastPosition last) {
        try {
            PlayRecordKeyItem item = toPlayRecordKeyItem(last);
            // When savePlayRecord returns false, nothing is uploaded and the method ends quietly.
            boolean success = StudyRecordDbManager.getInstance().savePlayRecord(item);
            if (success) {
                // Reads back the stored record in its unsynced form. This object is both what gets
                // uploaded and what is later marked synced.
                PlayRecordKeyItem syncItem = StudyRecordDbManager.getInstance().getUnsyncedPlayRecord(item);
                // 开启即时上传时，只有要求立即上传的记录在此处上传
                if (AppConfig.getInstance().isInstantUpload() && last != null && !last.isUploadNow()) {
                    return;
                }
                if (AppConfig.getInstance().isInstantUpload()) {
                    // The upload is subscribed on the io scheduler. The Observer keeps its
                    // Disposable so it can release the subscription after the result or on error.
                    RecordClientManager.getInstance().savePlayRecord(syncItem).subscribeOn(Schedulers.io()).subscribe(new Observer<Boolean>() {
                        Disposable disposable;

                        @Override
                        public void onSubscribe(Disposable d) {
                            disposable = d;
                        }

                        @Override
                        public void onNext(Boolean isSuccess) {
                            onUploadResult(isSuccess);
                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger.warn("lastPositionService", "uploadLastPosition: end , update is fail: " + e.toString());
                            // On a failed upload the local record stays unsynced, since
                            // markPlayRecordSynced is never called.
                            DisposableUtil.disposeQuietly(disposable);
                        }

                        @Override
                        public void onComplete() {

                        }

                        public void onUploadResult(Boolean isSuccess) {
                            // The local record is marked synced only after the server reports
                            // success, and the logged value then becomes the outcome of that
                            // marking. A server true followed by a failed mark logs false.
                            if (isSuccess) {
                                isSuccess = StudyRecordDbManager.getInstance().markPlayRecordSynced(syncItem);
                            }
                            Logger.info("lastPositionService", "uploadLastPosition: end , update is : " + isSuccess);
                            DisposableUtil.disposeQuietly(disposable);
                        }

                    });
                } else {
                    // With instant upload off, the unsynced record goes to uploadPlayRecord, and
                    // its result is not observed here.
                    RecordClientManager.getInstance().uploadPlayRecord(syncItem);
                }
            }
        } catch (Exception e) {
            // Errors are logged and swallowed, so updateLastPosition goes on to VideoHistoryDao.
            Logger.error("lastPositionService", e.toString());
        }
    }


    /**
     * 将数据库实体转换为paas记录实体
     *
     * @param last 播放记录
     * @return paas记录实体
     */
    private static PlayRecordKeyItem toPlayRecordKeyItem(LastPosition last) {
        if (last == null) {
            return null;
        }
        String uid = last.getUid();
        String videoId = last.getVideoID();
        String cwareId = last.getCwareID();
        String updateTime = last.getUpdateTime();
        // LastPosition holds the position as an int and the item holds it as text, so 125 becomes
        // "125". toLastPosition parses it back with Integer.valueOf.
        String nextBeginTime = String.valueOf(last.getNextBegineTime());
        String cwareUrl = last.getCwareUrl();
        String synStatus = last.getSynstatus();
        String eduSubjectId = last.getEduSubjectID();
        String videoName = last.getVideoName();
        String cwId = last.getCwID();
        // cwareName and cwareImg are not passed to the item. On the way back, toLastPosition
        // refills them from local tables or from the item's own fields.
        PlayRecordKeyItem item = new PlayRecordKeyItem(uid, videoId, cwareId, updateTime, nextBeginTime, cwareUrl, synStatus, eduSubjectId, videoName, cwId);
        return item;
    }

    /**
     * 将paas记录实体转换为数据库实体
     *
     * @param isBuy 是否是已购课程的记录
     * @param item  paas记录实体
     * @return 数据库实体
     */
    private static LastPosition toLastPosition(boolean isBuy, PlayRecordKeyItem item) {
        if (item == null) {
            return null;
        }
        LastPosition last = new LastPosition();
        // One try covers every field. If a step throws, such as Integer.valueOf on an empty
        // nextBeginTime, the error is logged and the partly filled LastPosition is still returned,
        // with the later fields left unset.
        try {
            last.setBuy(isBuy);
            last.setCwareID(item.getCwareId());
            last.setVideoID(item.getVideoId());
            last.setNextBegineTime(Integer.valueOf(item.getNextBeginTime()));
            last.setUpdateTime(item.getUpdateTime());
            // recordDate and updateTime both take the item's updateTime.
            last.setRecordDate(item.getUpdateTime());
            last.setCwareID(item.getCwareId());
            last.setCwareUrl(item.getCwareUrl());
            last.setCwID(item.getCwId());
            //优先使用本地课程表中的课程名称，为空时使用记录中的名称
            String cwName = CourseCwareDao.getCwareName(CourseCwareDao.getCware(last.getCwID() != null ? last.getCwID().trim()
                    : ""));
            if (!TextUtils.isEmpty(cwName)) {
                last.setCwareName(cwName);
            } else {
                last.setCwareName(item.getCwareName());
            }
            //优先使用本地查到的视频名称，为空时使用记录中的名称
            String videoName = CourseVideoDao.selectVideoName(last.getVideoID(), last.getCwID() != null ? last.getCwID().trim() : "");
            if (!TextUtils.isEmpty(videoName)) {
                last.setVideoName(videoName);
            } else {
                last.setVideoName(item.getVideoName());
            }
            // The image comes only from the local courseware table; the item has no image value to
            // fall back on.
            last.setCwareImg(CourseCwareDao.getCwareImg(last.getCwID() != null ? last.getCwID().trim() : ""));
            last.setEduSubjectID(item.getEduSubjectID());
            last.setSynstatus(item.getSynStatus());
            // uid is the current user id, not a value taken from the item.
            last.setUid(AppState.getUid());
        } catch (Exception e) {
            Logger.error("lastPositionService", e.toString());
        }
        return last;
    }

    /**
     * 将全部记录标记为已同步
     */
    public static void markAllSynced() {
        // synstatus becomes "1". The where clause and its arguments are both null, so the update
        // names no uid or record.
        ContentValues values = new ContentValues();
        values.put("synstatus", "1");
        HistoryDbManager.getInstance().update(TABLE_NAME, values, null, null);
    }

    /**
     * 获取paas-库中根据科目分类查询最新的视频
     *
     * @param eduSubjectId 科目ID
     * @return 播放记录实体
     */
    public static LastPosition getLastPositionByVideo(String eduSubjectId) {
        // Looks up by subject for the current uid. A null item yields null, because toLastPosition
        // returns null for it.
        PlayRecordKeyItem item = StudyRecordDbManager.getInstance().getPlayRecordByEduSubject(eduSubjectId, AppState.getUid());
        return toLastPosition(true, item);
    }

    /**
     * 根据课程ID获取paas-库中所有播放记录
     *
     * @param cwareId 课程ID
     * @return
     */
    public static List<LastPosition> getPositionList(String cwareId) {
        // A null cwareId is what getAllPositions passes. Each item is converted with isBuy true,
        // and the result is an empty list rather than null when there are no records.
        List<PlayRecordKeyItem> itemList = StudyRecordDbManager.getInstance().getPlayRecords(cwareId, AppState.getUid());
        List<LastPosition> lastPositionlist = new ArrayList<>();
        if (!ListUtil.isEmpty(itemList)) {
            for (PlayRecordKeyItem item : itemList) {
                lastPositionlist.add(toLastPosition(true, item));
            }
        }
        return lastPositionlist;

    }

    /**
     * 获取paas-库中某一课程最新的播放记录
     *
     * @param cwareId 课程id
     * @return 播放记录实体
     */
    public static LastPosition getLastPositionByCwId(String cwareId) {
        // Returns null when no record exists for this courseware and the current user.
        PlayRecordKeyItem item = StudyRecordDbManager.getInstance().getPlayRecordByCware(cwareId, AppState.getUid());
        return toLastPosition(true, item);
    }

    /**
     * 异步查找当前用户第一条有效的播放记录，通过consumer回调；出错时回调null
     */
    public static void loadPositionsAsync(final Consumer<LastPosition> consumer) {
        // Does nothing, and never calls the consumer, unless AppState.isLogin() is true.
        if (!AppState.isLogin()) {
            return;
        }
        try {
            // The record list is fetched on the calling thread while the chain is built. Only the
            // iteration and the per-item flatMap work run on the io scheduler.
            Observable.fromIterable(StudyRecordDbManager.getInstance().getPlayRecords(null, AppState.getUid()))
                    .subscribeOn(Schedulers.io())
                    .flatMap(new Function<PlayRecordKeyItem, ObservableSource<PlayRecordKeyItem>>() {
                        @Override
                        public ObservableSource<PlayRecordKeyItem> apply(final PlayRecordKeyItem item) throws Exception {
                            // A null item is replaced by a new PlayRecordKeyItem(). onItem
                            // forwards an item only when its cwareUrl is non-empty.
                            if (item == null) {
                                return Observable.just(new PlayRecordKeyItem());
                            }
                            // Without an end date, the record is kept only if the user owns the
                            // courseware. With an end date, it is kept only if that date is still
                            // in the future.
                            String cwareOverDate = DownloadRecords.getCourseEndDate(item.getCwId());
                            if (TextUtils.isEmpty(cwareOverDate)) {
                                // 本地已有该课件时直接返回
                                if (item.getEduSubjectID() != null && CourseCwareDao.hasCware(item.getEduSubjectID(), item.getCwareId(), AppState.getUid())) {
                                    return Observable.just(item);
                                }
                                // 请求并保存该科目的课程后再次判断
                                return HomeClient.getInstance().getUserWares(item.getEduSubjectID()).doOnNext(new Consumer<String>() {
                                    @Override
                                    public void accept(String body) throws Exception {
                                        JSONObject courseResult = new JSONObject(body).optJSONObject("result");
                                        new CourseHistoryStore<>().save(courseResult.toString(), item.getEduSubjectID());
                                    }
                                }).map(new Function<String, PlayRecordKeyItem>() {
                                    @Override
                                    public PlayRecordKeyItem apply(String body) throws Exception {
                                        if (CourseCwareDao.hasCware(item.getEduSubjectID(), item.getCwareId(), AppState.getUid())) {
                                            return item;
                                        }
                                        return new PlayRecordKeyItem();
                                    }
                                });
                            }
                            // An end date that has already passed emits a placeholder instead of
                            // the record.
                            return Observable.just(DateFormats.isAfterNow(cwareOverDate)
                                    ? item : new PlayRecordKeyItem());

                        }

                    }).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<PlayRecordKeyItem>() {
                        Disposable disposable;

                        @Override
                        public void onSubscribe(Disposable d) {
                            disposable = d;
                        }

                        @Override
                        public void onNext(PlayRecordKeyItem item) {
                            onItem(item);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Any error in the stream disposes the subscription and hands null to
                            // the consumer.
                            DisposableUtil.disposeQuietly(disposable);
                            try {
                                consumer.accept(null);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        public void onItem(PlayRecordKeyItem item) {
                            // The first item to arrive with a non-empty cwareUrl is converted and
                            // delivered, and disposing stops the rest, so the consumer is called
                            // at most once. flatMap merges the inner streams, so "first" means
                            // first to arrive, which can differ from list order when a network
                            // lookup is involved. If no item qualifies, onComplete does nothing
                            // and the consumer is never called.
                            if (!TextUtils.isEmpty(item.getCwareUrl())) {
                                DisposableUtil.disposeQuietly(disposable);
                                try {
                                    consumer.accept(toLastPosition(true, item));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                    });
        } catch (Exception e) {
            // Reached only when building the chain throws, for example in getPlayRecords; the
            // consumer is then not called.
            Logger.warn("RecordDBManager", "getLastpositionByUser is fail,because is : " + e.toString());
        }
    }

    /**
     * 统计某一课程记录的条数
     *
     * @param userId  用户id
     * @param cwareId 课程id
     * @return 条数，出错时为0
     */
    public static int countRecords(String cwareId, String userId) {
        try {
            // Both the given userId and the current user id are passed. Any exception yields
            // 0.
            return StudyRecordDbManager.getInstance().countPlayRecords(cwareId, userId, AppState.getUid());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 返回有效的播放记录：无课程截止日期或截止日期未过的记录
     *
     * @param eduSubjectId 科目ID，为空时返回全部科目的记录
     * @return
     */
    public static List<LastPosition> getValidPositionList(String eduSubjectId) {
        List<LastPosition> cList = null;
        try {
            // Always loads every record of the current user, then filters by subject in memory.
            List<PlayRecordKeyItem> items = StudyRecordDbManager.getInstance().getPlayRecords(null, AppState.getUid());
            if (items != null && !TextUtils.isEmpty(eduSubjectId)) {
                // equals is called on the argument, so records with a null subject are removed too
                // whenever a subject is given.
                items.removeIf(item -> !eduSubjectId.equals(item.getEduSubjectID()));
            }
            // Returns null, not an empty list, both when there are no records and when the subject
            // filter removes all of them.
            if (items == null || items.size() == 0) {
                return null;
            }
            cList = new ArrayList<>();
            for (PlayRecordKeyItem item : items) {
                LastPosition last = toLastPosition(true, item);
                // Records without a cwareID are kept without any date check.
                if (TextUtils.isEmpty(last.getCwareID())) {
                    cList.add(last);
                    continue;
                }
                // The end date is looked up by trimmed cwID. An empty result keeps the record.
                String cwareOverDate = DownloadRecords.getCourseEndDate(last.getCwID() != null ? last.getCwID().trim() : "");
                if (TextUtils.isEmpty(cwareOverDate)) {
                    cList.add(last);
                    continue;
                }
                // An end date of tomorrow keeps the record; one of yesterday drops it.
                if (DateFormats.isAfterNow(cwareOverDate)) {
                    cList.add(last);
                }
            }
        } catch (Exception e) {
            // After an exception the list built so far is returned, or null if it failed before
            // the list was created. A null item, for example, makes toLastPosition return null,
            // and reading its cwareID throws.
            Logger.error("lastPositionService", e.toString());
        }
        return cList;
    }

    /** All the user's play records. */
    public static List<LastPosition> getAllPositions() {
        // Yields an empty list rather than null when the user has no records.
        return getPositionList(null);
    }
}
