/*
 * Keeps a learner's study data in local SQLite tables. STUDY_RECORD holds watched intervals for
 * each video. STUDY_RECORD_TMP holds upload payloads with a retry count. PLAY_RECORD holds the
 * last play position for each course ware and video. PAGER_RECORD holds key/value page records,
 * and UPLOAD_VIDEO_TRACK holds tracking payloads. The interval flow runs in this order:
 * updateStudyRecord stores intervals, getVideoSigns lists the videos that have intervals, and
 * getRecordTimeBeans reads and merges them while collecting row ids. deleteUploadedRecords then
 * parks the built payload in STUDY_RECORD_TMP and drops those ids, getFirstUploadRecord and
 * increaseUploadCount walk the pending payloads, and deleteStudyRecordTmp removes one. There is
 * one shared instance; openDatabase points the inherited database field at RecordDbHelper's
 * writable database.
 */
package com.obdera.dlrecordlibrary.studyrecord.common;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.obdera.dlconfig.util.db.BaseDbHelper;
import com.obdera.dlconfig.util.DateFormats;
import com.obdera.dlconfig.util.ListUtil;
import com.obdera.dlconfig.util.StringUtils;
import com.obdera.dlconfig.dlutil.JsonParser2;
import com.obdera.dlrecordlibrary.studyrecord.common.entity.PlayRecordKeyItem;
import com.obdera.dlrecordlibrary.studyrecord.common.entity.RecordTimeBean;
import com.obdera.dlrecordlibrary.studyrecord.common.entity.UploadStudyRecord;
import com.obdera.dlrecordlibrary.studyrecord.common.entity.UploadVideoTrackBean;
import com.obdera.dlrecordlibrary.studyrecord.common.entity.VideoSign;
import com.obdera.dlrecordlibrary.studyrecord.common.upload.UpdateTimeComparer;
import com.obdera.dlrecordlibrary.studyrecord.studycore.RecordLogger;
import com.obdera.dlrecordlibrary.studyrecord.studycore.db.RecordDbHelper;
import com.obdera.log.Logger;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton over the record database; the constructor is private, so getInstance is the only way
 * in, and every method goes through the update, insert, delete, rawQuery and execSQL helpers
 * inherited from BaseDbHelper.
 */
public class StudyRecordDbManager extends BaseDbHelper {

    private StudyRecordDbManager() {
    }

    public static StudyRecordDbManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Serializes play records as {"history":[...]} with the keys uid, cwareid, videoid,
     * nextBegineTime, updateTime and cwareUrl. A null list gives "", and an empty list gives "{}"
     * because the history key is only added inside the loop.
     */
    public static String historyToJson(List<PlayRecordKeyItem> playRecords) {
        if (playRecords == null) {
            return "";
        }
        JSONObject historyJson = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < playRecords.size(); i++) {
            // An item whose fields make JSONObject throw is logged and skipped; a later put(i,
            // ...) then pads the skipped index with null.
            JSONObject videoJson = null;
            try {
                PlayRecordKeyItem history = playRecords.get(i);
                videoJson = new JSONObject();

                videoJson.put("uid", history.getUid());
                videoJson.put("cwareid", history.getCwareId());
                videoJson.put("videoid", history.getVideoId());
                videoJson.put("nextBegineTime", history.getNextBeginTime());
                videoJson.put("updateTime", history.getUpdateTime());
                videoJson.put("cwareUrl", history.getCwareUrl());
                jsonArray.put(i, videoJson);
                // The same array object is re-put on every pass, so the key always holds the full
                // array built so far.
                historyJson.put("history", jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return historyJson.toString();
    }

    /**
     * 检查给定参数是否都不为空
     */
    private boolean checkStrValuesNotEmpty(String... strings) {
        // Varargs guard: false as soon as any value is null or "", true for no arguments at all.
        for (String str : strings) {
            if (TextUtils.isEmpty(str)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 生成where条件的参数
     */
    private static String[] whereArgs(String... values) {
        String[] args = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            // String.valueOf on a null element yields the four-letter text "null", so a null id or
            // uid is matched as that literal rather than bound as SQL NULL.
            args[i] = String.valueOf(values[i]);
        }
        return args;
    }

    @Override
    public void openDatabase() {
        // Must run before any query; every later update, insert or rawQuery uses the database
        // field set here.
        database = RecordDbHelper.getInstance().getWritableDatabase();

    }


    /**
     * Stores one watched interval [p1, p2] of a video as a STUDY_RECORD row. True means the
     * interval was stored or deliberately dropped (reversed, or shorter than 3000 between
     * timestamps); false means it was rejected (null bean, already has a row id, zero length) or
     * the write failed.
     */
    boolean updateStudyRecord(String uid, String cwareID, String videoID, String deviceID, long rangeStart, long rangeEnd, RecordTimeBean recordTimeBean, String time, String type) {

        // The check only logs; the method goes on with the values as given.
        if (!checkStrValuesNotEmpty(uid, cwareID, videoID)) {
            RecordLogger.e("RecordDBManager", "updateStudyRecord: !checkStrValuesNotEmpty(uid, cwareID, videoID)");
        }
        boolean isUpdate;

        if (recordTimeBean == null) {
            return false;
        }

        // Works on a fresh RecordTimeBean built from the caller's fields, so the clamping,
        // adjustment and setId below change only this local copy, not the caller's object.
        recordTimeBean = new RecordTimeBean(recordTimeBean.getId(), recordTimeBean.getSp(), recordTimeBean.getP1(), recordTimeBean.getP2(), recordTimeBean.getTimeStart(), recordTimeBean.getTimeEnd());

        //判断片段id是否存在，如果存在，说明重复
        if (!TextUtils.isEmpty(recordTimeBean.getId()) && TextUtils.isDigitsOnly(recordTimeBean.getId())) {
            long id = Long.parseLong(recordTimeBean.getId());

            if (id > 0) {
                RecordLogger.w("RecordDBManager", "updateStudyRecord: recordTimeBean repeat");
                return false;
            }
        }

        if (recordTimeBean.getP1() < 0) {
            RecordLogger.w("RecordDBManager", "p1<0");
            recordTimeBean.setP1(0);
        }
        // Runs after the clamp above, so p1 = -2 with p2 = 0 becomes 0..0 and is rejected here.
        if (recordTimeBean.getP1() == recordTimeBean.getP2()) {
            RecordLogger.w("RecordDBManager", "p1 == p2");
            return false;
        }

        if (recordTimeBean.getP1() > recordTimeBean.getP2()) {
            RecordLogger.w("RecordDBManager", "p1 > p2");
            return true;
        }

        // The duration test runs only when both timestamps are non-empty digit strings; otherwise
        // the interval is kept whatever its length. Example: timeStart 1000 and timeEnd 3500 are
        // 2500 apart, so the interval returns true unsaved.
        if (!TextUtils.isEmpty(recordTimeBean.getTimeStart()) && TextUtils.isDigitsOnly(recordTimeBean.getTimeStart())
                && !TextUtils.isEmpty(recordTimeBean.getTimeEnd()) && TextUtils.isDigitsOnly(recordTimeBean.getTimeEnd())) {
            long timeEnd = Long.parseLong(recordTimeBean.getTimeEnd());
            long timeStart = Long.parseLong(recordTimeBean.getTimeStart());
            long between = Math.abs(timeEnd - timeStart);
            //时间小于3s，不存
            if (between < 3000L) {
                return true;
            }
        }

        // adjustTimeBean needs p1 < p2, which the checks above have ensured; it widens the
        // interval and snaps it to rangeEnd before it is stored.
        adjustTimeBean(rangeEnd, recordTimeBean);

        // A row with the same start or the same end timestamp for this uid is treated as the same
        // interval and is overwritten. This happens for any course ware or video, because cwareID
        // and videoID are not in the condition.
        String sql2 = "( timeStart = ? or timeEnd = ? ) and uid = ?";
        String[] args2 = new String[]{recordTimeBean.getTimeStart(), recordTimeBean.getTimeEnd(), uid};

        ContentValues values = new ContentValues();
        values.put("uid", uid);
        values.put("cwareID", cwareID);
        values.put("videoID", videoID);
        values.put("deviceID", deviceID);
        values.put("rangeStart", rangeStart);
        values.put("rangeEnd", rangeEnd);
        if (!TextUtils.isEmpty(type)) {
            values.put("type", type);
        }
        // p1, p2 and sp are stored as text; getRecordTimeBeans parses them back with
        // Long.parseLong and Float.parseFloat.
        values.put("p1", recordTimeBean.getP1() + "");
        values.put("p2", recordTimeBean.getP2() + "");
        values.put("sp", recordTimeBean.getSp() + "");
        values.put("timeStart", recordTimeBean.getTimeStart());
        values.put("timeEnd", recordTimeBean.getTimeEnd());
        values.put("time", time);

        long idd;
        //进行更新操作,如果没有更新,就进行插入操作
        int result;

        RecordLogger.i("RecordDBManager", "updateStudyRecord interval is  " + " " + recordTimeBean.getP1() + "  ->  " + recordTimeBean.getP2() + " -> " + recordTimeBean.getSp());
        // Update first. Only when no row matched is a new row inserted, and its row id is copied
        // into the local bean.
        result = update("STUDY_RECORD", values, sql2, args2);
        isUpdate = result > 0;
        if (!isUpdate) {//没有更新操作,执行插入
            idd = insert("STUDY_RECORD", null, values);
            if (idd > 0) {
                recordTimeBean.setId(String.valueOf(idd));
            }
            isUpdate = idd > 0;
        } else {
            RecordLogger.i("RecordDBManager", "updateStudyRecord update data");
            isUpdate = true;
        }

        return isUpdate;
    }

    /**
     * 校准timeBeans数据
     */
    private void adjustTimeBean(long end, RecordTimeBean recordTimeBean) {
        long p1 = recordTimeBean.getP1();
        long p2 = recordTimeBean.getP2();
        // Pads a forward interval by 3 at each side. p1 moves back only when it is above 3, so a
        // non-negative p1 stays non-negative. p2 moves forward only while p2 - 3 <= end.
        if (p2 > p1) {//当p2>p1时,添加3s的补偿
            p1 = p1 > 3 ? p1 - 3 : p1;//p1-3不能小于0
            p2 = p2 - 3 <= end ? p2 + 3 : p2;
        }

        // 与结尾相差不超过3s时对齐到结尾
        if (Math.abs(p2 - end) <= 3) {
            p2 = end;
        }

        //重新赋值一下
        recordTimeBean.setP1(p1);
        recordTimeBean.setP2(p2);
    }


    /**
     * timeList is passed to deleteStudyRecords, which deletes STUDY_RECORD rows by _id, so it must
     * hold the row ids collected by getRecordTimeBeans. Returns true only after the payload row
     * was inserted.
     */
    public boolean deleteUploadedRecords(List<String> timeList,
                                         String uid, String guid, String vodbean, String type) {

        boolean success = false;
        if (!checkStrValuesNotEmpty(uid, guid, vodbean)) {
            return false;
        }
        if (ListUtil.isEmpty(timeList)) {
            return false;
        }

        // 只有插入成功了，才会去删除已有的数据
        if (insertStudyRecordTmp2(type, uid, guid, vodbean) > 0) {
            deleteStudyRecords(timeList);
            success = true;
        }

        return success;

    }

    /**
     * Picks the newest pending payload by the time column, skipping rows whose uploadCount is
     * above 3. Returns null when none qualify; an exception midway can leave a partly filled
     * record.
     */
    public UploadStudyRecord getFirstUploadRecord() {

        UploadStudyRecord record = null;
        String sql = "SELECT * FROM  STUDY_RECORD_TMP where uploadCount <= 3 ORDER BY TIME DESC limit 1";
        Cursor cur = rawQuery(sql, null);
        try {

            if (cur != null && cur.getCount() > 0) {
                record = new UploadStudyRecord();
                // With LIMIT 1 the loop runs at most once; it only advances the cursor to the
                // single row.
                while (cur.moveToNext()) {
                    record.setId(readColumnString(cur, "_id"));
                    record.setGuid(readColumnString(cur, "guid"));
                    record.setUid(readColumnString(cur, "uid"));
                    record.setUploadJson(readColumnString(cur, "uploadJson"));
                    record.setUploadCount(readColumnString(cur, "uploadCount"));
                    record.setType(readColumnString(cur, "type"));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (cur != null && !cur.isClosed()) {
                try {
                    cur.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return record;
    }


    /**
     * 插入要上传的播放记录
     */
    public long insertStudyRecordTmp2(String type, String uid, String guid, String vodbean) {

        long id;
        if (!checkStrValuesNotEmpty(uid, vodbean, guid)) {
            RecordLogger.e("RecordDBManager", "insertStudyRecordTmp: !insertStudyRecordTmp(uid,uploadJson)");
            return 0;

        }


        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("uid", uid);
        values.put("uploadJson", vodbean);
        values.put("guid", guid);
        values.put("time", String.valueOf(System.currentTimeMillis()));
        values.put("uploadCount", String.valueOf(1));
        id = insert("STUDY_RECORD_TMP", null, values);

        RecordLogger.i("RecordDBManager", "insertStudyRecordTmp: !isUpdate inserted--> " + id);

        return id;
    }

    public void deleteStudyRecordTmp(String id) {

        if (StringUtils.isEmpty(id)) {
            return;
        }

        String sql = "_id = ?";
        int idDelete = delete("STUDY_RECORD_TMP", sql, whereArgs(id));
        RecordLogger.w("RecordDBManager", "删除上传表中数据:\t" + id);

        RecordLogger.i("RecordDBManager", "deleteStudyRecordTmp:  idDelete--> " + idDelete);
    }

    /**
     * Adds one to a pending payload's uploadCount. A record without an id is ignored; one missing
     * guid, uid or count is deleted from STUDY_RECORD_TMP instead.
     */
    public void increaseUploadCount(UploadStudyRecord record) {


        if (record == null || TextUtils.isEmpty(record.getId())) {
            return;
        }

        String id = record.getId();

        if (!checkStrValuesNotEmpty(record.getGuid(), record.getUid(), record.getUploadCount())) {
            deleteStudyRecordTmp(id);
            return;
        }

        // Integer.parseInt throws NumberFormatException for a non-numeric count, and nothing here
        // catches it. Example: "3" becomes "4", after which getFirstUploadRecord's uploadCount <=
        // 3 filter no longer returns that row.
        int count = Integer.parseInt(record.getUploadCount()) + 1;

        String sql = " _id = ? ";
        String[] args = new String[]{record.getId()};

        ContentValues values = new ContentValues();
        values.put("uploadCount", String.valueOf(count));

        int result = update("STUDY_RECORD_TMP", values, sql, args);
    }

    /**
     * 删除一条播放记录，该播放记录已经成功同步
     */
    public void deleteStudyRecord(String id) {
        if (StringUtils.isEmpty(id)) {
            return;
        }
        String sql = "_id = ?";
        int idDelete = delete("STUDY_RECORD", sql, whereArgs(id));
    }

    /**
     * 删除一组播放记录，这组播放记录已经成功同步
     */
    public void deleteStudyRecords(List<String> idList) {

        // Ids are deleted one by one with no transaction; an exception stops the loop and leaves
        // the remaining ids in place.
        if (null == idList || idList.size() == 0) {
            return;
        }
        try {
            for (String id : idList) {
                deleteStudyRecord(id);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    private String readColumnString(Cursor cur, String columnName) {
        // Reads by column name; the value is null when the column holds SQL NULL.
        return cur.getString((cur.getColumnIndex(columnName)));
    }

    /**
     * Returns one VideoSign per course ware and video pair for the user, or null when nothing
     * matches.
     */
    public List<VideoSign> getVideoSigns(String type, String uid) {


        String sql;
        String[] args;
        // Only the 100 newest STUDY_RECORD rows by _id, optionally of one type, are considered.
        // The uid filter applies after that window, so another user's recent rows can push this
        // user's older rows out.
        if (TextUtils.isEmpty(type)) {
            sql = "SELECT " +
                    "cwareID," +
                    "videoID," +
                    "deviceID," +
                    "rangeStart," +
                    "rangeEnd " +
                    "FROM ( SELECT * FROM STUDY_RECORD ORDER BY _id desc LIMIT 100) WHERE uid = ? " +
                    "GROUP BY cwareID,videoID";
            args = new String[]{uid};
        } else {
            sql = "SELECT " +
                    "cwareID," +
                    "videoID," +
                    "deviceID," +
                    "rangeStart," +
                    "rangeEnd " +
                    "FROM ( SELECT * FROM STUDY_RECORD WHERE type = ? ORDER BY _id desc LIMIT 100) WHERE uid = ? " +
                    "GROUP BY cwareID,videoID";
            args = new String[]{type, uid};
        }
        List<VideoSign> videoSignList = null;
        Cursor cur = rawQuery(sql, args);
        try {

            if (cur != null && cur.getCount() > 0) {
                videoSignList = new ArrayList<>(cur.getCount());
                while (cur.moveToNext()) {
                    VideoSign videoSign = new VideoSign(uid, readColumnString(cur, "cwareID"), readColumnString(cur, "videoID"));
                    videoSign.setDeviceID(readColumnString(cur, "deviceID"));
                    videoSign.setRangeStart(readColumnString(cur, "rangeStart"));
                    videoSign.setRangeEnd(readColumnString(cur, "rangeEnd"));
                    videoSignList.add(videoSign);
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        } finally {
            if (cur != null && !cur.isClosed()) {
                try {
                    cur.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return videoSignList;
    }

    /**
     * 获取最后一条记录的类型
     */
    public String getLastRecordType() {
        // Starts as "" so an empty table or a failed query returns "". A row whose type is NULL
        // returns null.
        String type = "";
        Cursor cursor = null;
        try {
            cursor = rawQuery("SELECT type FROM STUDY_RECORD ORDER BY _id desc LIMIT 1", null);
            if (cursor != null && cursor.moveToNext()) {
                type = cursor.getString(cursor.getColumnIndex("type"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return type;
    }

    public long getUploadRecordTmpCount() {
        long tmpCount = 0;
        Cursor cur = null;
        try {
            String sql = "SELECT COUNT (*) FROM STUDY_RECORD_TMP";
            cur = rawQuery(sql, null);
            if (cur != null && cur.moveToNext()) {
                // COUNT(*) always yields one row; a query failure leaves the result at 0.
                tmpCount = cur.getLong(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cur != null && !cur.isClosed()) {
                try {
                    cur.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return tmpCount;

    }

    /**
     * 依赖uid & cwareID & videoID去读取该课件包的播放记录数据，传入type时只读取该类型的数据
     *
     * @param idList 不为空时，读取到的记录id都会加入其中
     * @return 返回该课件包下的一个RecordTimeBean集合
     */
    public List<RecordTimeBean> getRecordTimeBeans(VideoSign videoSign, List<String> idList, String type) {
        // Uses the same 100-newest-rows window as getVideoSigns, so the sign and its intervals
        // come from the same rows when nothing is written in between.
        String sql;
        String[] args;
        if (TextUtils.isEmpty(type)) {
            sql = "SELECT * FROM ( SELECT * FROM STUDY_RECORD ORDER BY _id desc LIMIT 100) STUDY_RECORD WHERE uid = ? AND cwareID = ? AND videoID = ? ";
            args = new String[]{videoSign.getUid(), videoSign.getCwareID(), videoSign.getVideoID()};
        } else {
            sql = "SELECT * FROM ( SELECT * FROM STUDY_RECORD WHERE type = ? ORDER BY _id desc LIMIT 100) STUDY_RECORD WHERE uid = ? AND cwareID = ? AND videoID = ? ";
            args = new String[]{type, videoSign.getUid(), videoSign.getCwareID(), videoSign.getVideoID()};
        }

        List<RecordTimeBean> recordTimeBeanList = null;
        Cursor cur = rawQuery(sql, args);
        try {

            if (cur != null && cur.getCount() > 0) {
                recordTimeBeanList = new ArrayList<>(cur.getCount());

                while (cur.moveToNext()) {

                    RecordTimeBean recordTimeBean = new RecordTimeBean();

                    recordTimeBean.setP1(Long.parseLong(readColumnString(cur, "p1")));
                    recordTimeBean.setP2(Long.parseLong(readColumnString(cur, "p2")));

                    // Speed is rounded to one decimal, half up. Example: a stored "1.25" parses to
                    // a float that BigDecimal sees exactly as 1.25, which gives 1.3.
                    float sp = Float.parseFloat(readColumnString(cur, "sp"));
                    BigDecimal bigDecimal = new BigDecimal(sp);
                    float sp_ = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                    recordTimeBean.setSp(sp_);
                    recordTimeBean.setTimeStart(readColumnString(cur, "timeStart"));
                    recordTimeBean.setTimeEnd(readColumnString(cur, "timeEnd"));
                    recordTimeBean.setId(readColumnString(cur, "_id"));

                    // Every row read has its id added, including rows skipped or merged below, so
                    // deleting the idList after upload clears all of them.
                    if (idList != null) {
                        idList.add(recordTimeBean.getId());
                    }

                    /**
                     * 如果是一帧也不应该发送
                     */
                    if (recordTimeBean.getP2() <= recordTimeBean.getP1()) {
                        continue;
                    }

                    /**
                     * 如果本次记录与上一条记录的起点或终点相同,合并到上一条记录中
                     */
                    if (ListUtil.size(recordTimeBeanList) > 0 && ListUtil.hasIndex(recordTimeBeanList, recordTimeBeanList.size() - 1)) {
                        RecordTimeBean preRecordTimeBean = recordTimeBeanList.get(recordTimeBeanList.size() - 1);
                        if (preRecordTimeBean == null) {
                            recordTimeBeanList.add(recordTimeBean);
                            continue;
                        }
                        if (preRecordTimeBean.getP1() == recordTimeBean.getP1() && preRecordTimeBean.getP2() == recordTimeBean.getP2()) {
                            //如果相等,
                            continue;
                        }

                        if (preRecordTimeBean.getP1() == recordTimeBean.getP1()) {//p1相等,比较p2大小,p2取大的
                            preRecordTimeBean.setP2(Math.max(preRecordTimeBean.getP2(), recordTimeBean.getP2()));
                        } else if (preRecordTimeBean.getP2() == recordTimeBean.getP2()) {//p2相等,比较p1大小,p1取小的
                            preRecordTimeBean.setP1(Math.min(preRecordTimeBean.getP1(), recordTimeBean.getP1()));
                        } else {//直接添加
                            recordTimeBeanList.add(recordTimeBean);
                        }
                    } else {//直接添加
                        recordTimeBeanList.add(recordTimeBean);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cur != null && !cur.isClosed()) {
                try {
                    cur.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return recordTimeBeanList;
    }



    /**
     * Upsert keyed on course ware id, video id and uid. Returns true when a row was updated or a
     * new row was inserted.
     */
    public boolean savePlayRecord(PlayRecordKeyItem playRecordKeyItem) {
        boolean isSuccess = false;
        if (null == playRecordKeyItem) {
            return isSuccess;
        }

        String cwareID, videoID, uid;
        cwareID = playRecordKeyItem.getCwareId();
        videoID = playRecordKeyItem.getVideoId();
        uid = playRecordKeyItem.getUid();
        String whereClause = "cwareID = ? and videoID = ? and uid = ?";
        String[] whereArgs = new String[]{cwareID, videoID, uid};
        ContentValues values = new ContentValues();
        values.put("uid", playRecordKeyItem.getUid());
        values.put("cwareID", playRecordKeyItem.getCwareId());
        values.put("videoID", playRecordKeyItem.getVideoId());
        values.put("cwareUrl", playRecordKeyItem.getCwareUrl());
        String updateTime = playRecordKeyItem.getUpdateTime();
        // A missing updateTime is replaced by the current time, so the row still sorts in the
        // updateTime DESC queries.
        if (TextUtils.isEmpty(updateTime)) {
            updateTime = StudyRecordManager.formatDateTime(new Date());
        }
        values.put("updateTime", updateTime);
        values.put("nextBeginTime", playRecordKeyItem.getNextBeginTime());
        values.put("synStatus", playRecordKeyItem.getSynStatus());
        values.put("type", playRecordKeyItem.getType());
        // eduSubjectID and cwareName are written only when present, so an update keeps the stored
        // values instead of clearing them.
        if (!TextUtils.isEmpty(playRecordKeyItem.getEduSubjectID())) {
            values.put("eduSubjectID", playRecordKeyItem.getEduSubjectID());
        }
        values.put("videoName", playRecordKeyItem.getVideoName());
        if (playRecordKeyItem.getCwareName() != null) {//更新的时候可以不传
            values.put("cwareName", playRecordKeyItem.getCwareName());
        }
        values.put("cwID", playRecordKeyItem.getCwId());

        //进行更新操作,如果没有更新,就进行插入操作
        int result = update("PLAY_RECORD", values, whereClause, whereArgs);

        boolean isUpdate = result <= 0;
        if (isUpdate) {//没有更新操作,执行插入
            long id = insert("PLAY_RECORD", null, values);

            isSuccess = id > 0;
        } else {
            isSuccess = true;
        }
        return isSuccess;
    }

    /**
     * 批量保存播放记录
     */
    public void savePlayRecords(List<PlayRecordKeyItem> playRecordKeyItems) {
        // Each item goes through savePlayRecordIfChanged, so an item is not written when
        // isNotNewer reports it no newer than the stored record. A null list throws
        // NullPointerException.
        for (PlayRecordKeyItem item : playRecordKeyItems) {
            savePlayRecordIfChanged(item);
        }
    }

    /**
     * 播放记录比已保存的记录更新时才保存
     *
     * @param playRecord 一条单独的播放记录
     * @return 记录未变化时返回true，否则保存后返回false
     */
    public boolean savePlayRecordIfChanged(PlayRecordKeyItem playRecord) {
        if (playRecord == null) {
            return false;
        }
        if (TextUtils.isEmpty(playRecord.getCwareId()) || TextUtils.isEmpty(playRecord.getUid()) || TextUtils.isEmpty(playRecord.getVideoId())) {
            return false;
        }

        PlayRecordKeyItem latestPlayRecord = getPlayRecordByCwareAndVideo(playRecord.getCwareId(), playRecord.getUid(), playRecord.getVideoId());
        // Saves when no record is stored yet, or when UpdateTimeComparer.isNotNewer(incoming,
        // stored) is false.
        boolean changed = latestPlayRecord == null || !UpdateTimeComparer.isNotNewer(playRecord.getUpdateTime(), latestPlayRecord.getUpdateTime());
        if (!changed) {
            // 全部更新了,都不用保存了
            return true;
        }

        savePlayRecord(playRecord);
        return false;
    }


    /**
     * 根据传入的where条件查询播放记录，条件为null时返回全部播放记录
     */
    public LinkedList<PlayRecordKeyItem> queryPlayRecords(String whereClause) {
        return queryPlayRecords(whereClause, null);
    }

    private LinkedList<PlayRecordKeyItem> queryPlayRecords(String whereClause, String[] args) {

        String sql = null;
        if (whereClause == null) {
            sql = "SELECT * FROM PLAY_RECORD";
        } else {
            // whereClause is pasted into the SQL text as given, so it may carry its own ORDER BY,
            // as getPlayRecords and getLastPlayPosition do. Returns null when no row matches.
            sql = "SELECT * FROM PLAY_RECORD where " + whereClause;
        }

        LinkedList<PlayRecordKeyItem> frontierPoints = null;
        frontierPoints = queryPlayRecordList(frontierPoints, sql, args);
        return frontierPoints;
    }

    /**
     * 封装查询局部（或者全部）播放记录的方法
     */
    private LinkedList<PlayRecordKeyItem> queryPlayRecordList(LinkedList<PlayRecordKeyItem> frontierPoints, String sql) {
        return queryPlayRecordList(frontierPoints, sql, null);
    }

    /**
     * The frontierPoints argument is replaced by a new list only when rows exist; otherwise it is
     * returned as passed. An exception is logged and the rows read so far are returned.
     */
    private LinkedList<PlayRecordKeyItem> queryPlayRecordList(LinkedList<PlayRecordKeyItem> frontierPoints, String sql, String[] args) {

        Cursor cur = rawQuery(sql, args);
        try {
            if (null != cur && cur.getCount() > 0) {
                frontierPoints = new LinkedList<>();
                while (cur.moveToNext()) {
                    String uid = readColumnString(cur, "uid");
                    String videoID = readColumnString(cur, "videoID");
                    String cwareID = readColumnString(cur, "cwareID");
                    String updateTime = readColumnString(cur, "updateTime");
                    String nextBeginTime = readColumnString(cur, "nextBeginTime");
                    String cwareUrl = readColumnString(cur, "cwareUrl");
                    String synStatus = readColumnString(cur, "synStatus");
                    String eduSubjectID = readColumnString(cur, "eduSubjectID");
                    String videoName = readColumnString(cur, "videoName");
                    String cwareName = readColumnString(cur, "cwareName");
                    String cwID = readColumnString(cur, "cwID");
                    String type = readColumnString(cur, "type");
                    // Unlike queryLatestPlayRecord, this path also reads the type column into the
                    // record.
                    PlayRecordKeyItem playRecord = new PlayRecordKeyItem(type, uid, videoID, cwareID, updateTime, nextBeginTime, cwareUrl, synStatus, eduSubjectID, videoName, cwareName, cwID);
                    frontierPoints.add(playRecord);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            RecordLogger.e("RecordDBManager", "selectPlayRecordList fail because:" + e.getMessage());

        } finally {
            if (cur != null) {
                cur.close();
            }
        }

        return frontierPoints;
    }

    public PlayRecordKeyItem queryLatestPlayRecord(String whereClause) {
        return queryLatestPlayRecord(whereClause, null);
    }

    /**
     * Returns the single row with the greatest updateTime, compared as stored, or null when none
     * matches. The type column is not copied into the result.
     */
    private PlayRecordKeyItem queryLatestPlayRecord(String whereClause, String[] args) {

        String sql = null;
        if (whereClause == null) {
            sql = "SELECT * FROM PLAY_RECORD ORDER BY updateTime DESC limit 0,1";
        } else {
            sql = "SELECT * FROM PLAY_RECORD where " + whereClause + " ORDER BY updateTime DESC limit 0,1";
        }

        PlayRecordKeyItem playRecord = null;
        Cursor cur = rawQuery(sql, args);
        try {

            if (cur != null && cur.getCount() > 0) {
                playRecord = new PlayRecordKeyItem();

                // LIMIT 0,1 means this loop sets the fields at most once.
                while (cur.moveToNext()) {

                    playRecord.setUid(readColumnString(cur, "uid"));
                    playRecord.setVideoId(readColumnString(cur, "videoID"));
                    playRecord.setCwareId(readColumnString(cur, "cwareID"));
                    playRecord.setUpdateTime(readColumnString(cur, "updateTime"));
                    playRecord.setNextBeginTime(readColumnString(cur, "nextBeginTime"));
                    playRecord.setCwareUrl(readColumnString(cur, "cwareUrl"));
                    playRecord.setSynStatus(readColumnString(cur, "synStatus"));
                    playRecord.setEduSubjectID(readColumnString(cur, "eduSubjectID"));
                    playRecord.setVideoName(readColumnString(cur, "videoName"));
                    playRecord.setCwareName(readColumnString(cur, "cwareName"));
                    playRecord.setCwId(readColumnString(cur, "cwID"));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            RecordLogger.w("RecordDBManager", "selectPlayRecord查询失败,原因为:" + e.getMessage());

        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return playRecord;
    }

    /**
     * 以事务的方式，将多个播放记录同时添加到数据库
     *
     * @return boolean 操作是否成功
     */
    public boolean savePlayRecordsInTransaction(List<PlayRecordKeyItem> playRecordList) {
        boolean isSuccess = false;
        if (playRecordList == null || playRecordList.size() == 0) {
            return isSuccess;
        }
        // Commits only when every savePlayRecord call returned true. The first failure stops the
        // loop, and endTransaction without setTransactionSuccessful rolls back what was written
        // inside the transaction.
        SQLiteDatabase db = getDatabase();
        try {
            db.beginTransaction();
            for (PlayRecordKeyItem playRecord : playRecordList) {
                isSuccess = savePlayRecord(playRecord);
                if (!isSuccess) {
                    break;
                }
            }
            if (isSuccess) {
                db.setTransactionSuccessful();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                try {
                    db.endTransaction();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
        return isSuccess;
    }

    /**
     * 检索一个视频最新的播放记录进度位置
     *
     * @return 播放进度, 毫秒
     */
    public int getLastPlayPosition(String uid, String cwareID, String videoID) {
        int position = 0;
        try {
            LinkedList<PlayRecordKeyItem> playRecords = queryPlayRecords(" uid = ?  and videoID = ? and cwareID = ? ORDER BY updateTime DESC", whereArgs(uid, videoID, cwareID));
            if (playRecords == null) {
                return 0;
            }
            if (playRecords.size() == 0) {
                return 0;
            }
            // nextBeginTime is stored in seconds and returned in milliseconds. Example: "95" gives
            // 95000. A non-numeric value is logged, and the method returns 0.
            position = Integer.parseInt(playRecords.get(0).getNextBeginTime()) * 1000;
        } catch (Exception e) {
            RecordLogger.w("RecordDBManager", "getLastPlayPosition is fail,because:" + e.toString());
        }
        return position;
    }

    /**
     * 根据学科id找到最新的播放记录
     */
    public PlayRecordKeyItem getPlayRecordByEduSubject(String eduSubjectID, String uid) {
        // Newest record by updateTime among all course wares of that subject for the user.
        return queryLatestPlayRecord(" eduSubjectID = ? and  uid = ? ", whereArgs(eduSubjectID, uid));
    }

    /**
     * 根据课件包id找到最新的播放记录
     */
    /** A user's play records of one course ware, newest first; a null cwareId gives all of them. */
    public List<PlayRecordKeyItem> getPlayRecords(String cwareId, String uid) {
        LinkedList<PlayRecordKeyItem> records = cwareId == null
                ? queryPlayRecords(" uid = ? ORDER BY updateTime DESC", whereArgs(uid))
                : queryPlayRecords(" cwareID = ? and uid = ? ORDER BY updateTime DESC", whereArgs(cwareId, uid));
        // Callers get an empty list instead of the null that queryPlayRecords returns for no rows.
        return records == null ? new LinkedList<PlayRecordKeyItem>() : records;
    }

    /** How many play records one course ware has for the user (userId, or else the signed-in uid). */
    public int countPlayRecords(String cwareId, String userId, String uid) {
        String who = userId == null || userId.isEmpty() ? uid : userId;
        // Loads every matching record only to count them; any null or empty userId falls back to
        // uid.
        return getPlayRecords(cwareId, who).size();
    }

    public PlayRecordKeyItem getPlayRecordByCware(String cwareId, String uid) {
        return queryLatestPlayRecord(" cwareID = ? and  uid = ? ", whereArgs(cwareId, uid));
    }

    public PlayRecordKeyItem getPlayRecordByCwareAndVideo(String cwareID, String uid, String videoID) {
        String whereValue = " cwareID = ? and  uid = ? and  videoID = ? ";
        return queryLatestPlayRecord(whereValue, whereArgs(cwareID, uid, videoID));
    }

    /**
     * 面对一般性上传,获取未同步的播放记录
     */
    public PlayRecordKeyItem getUnsyncedPlayRecord(PlayRecordKeyItem playRecordKeyItem) {
        if (playRecordKeyItem == null) {
            RecordLogger.e("RecordDBManager", "getUpdatePlayRecord: playRecordKeyItem is null");
            return null;
        }
        // Collects the user's rows for this video with synStatus 0, across all course wares. When
        // there are none, queryPlayRecords gives null, historyToJson returns "", and the item is
        // returned with that JSON set.
        List<PlayRecordKeyItem> playRecords = queryPlayRecords(" synStatus = 0 and uid = ? and videoID = ? ", whereArgs(playRecordKeyItem.getUid(), playRecordKeyItem.getVideoId()));
        String historyJson = historyToJson(playRecords);
        playRecordKeyItem.setPlayRecordJson(historyJson);
        return playRecordKeyItem;
    }

    public List<PlayRecordKeyItem> getPlayRecordList(String eduSubjectID, String uid) {
        List<PlayRecordKeyItem> playRecordList = null;
        try {

            // An empty uid, or any query exception, gives null; no rows also gives null from
            // queryPlayRecordList.
            if (TextUtils.isEmpty(uid)) {
                return null;
            } else {
                if (TextUtils.isEmpty(eduSubjectID)) {
                    // One row per course ware, limited to rows whose type is NULL, newest course
                    // ware first. With a single max() aggregate, SQLite takes the other columns
                    // from the row holding that maximum, so each entry is that course ware's
                    // latest video.
                    String whereValue = "SELECT _id,uid,cwareID,videoID,videoName,nextBeginTime,type,max(updateTime) updateTime,cwareUrl,cwID,eduSubjectID,synStatus,cwareName FROM PLAY_RECORD where uid = ? and type is null group by cwareID order by updateTime desc";
                    playRecordList = queryPlayRecordList(null, whereValue, whereArgs(uid));
                } else {
                    // The extra max(updateTime) column is only there to pick the latest row per
                    // course ware; fields are still read through the named columns of that row.
                    String whereValue = "SELECT *,max(updateTime) FROM PLAY_RECORD where uid = ? and eduSubjectID = ? and type is null group by cwareID order by updateTime desc";
                    playRecordList = queryPlayRecordList(null, whereValue, whereArgs(uid, eduSubjectID));
                }
            }
        } catch (Exception e) {
            return null;
        }
        return playRecordList;
    }

    /**
     * 数据同步到服务器成功后，将uid用户的所有播放记录设为已同步
     *
     * @param uid 用户id
     * @return boolean 操作是否成功
     */
    public boolean markPlayRecordsSynced(String uid) {
        boolean isSuccess = false;
        if (TextUtils.isEmpty(uid)) {
            RecordLogger.e("RecordDBManager", "updatePlayRecordsBySuccess is fail because is uid is null");
            return isSuccess;
        }
        String whereClause = "uid = ?";
        ContentValues values = new ContentValues();
        values.put("synStatus", "1");
        // Marks every play record of the user as synced. Returns false when the user has none, as
        // well as for an empty uid.
        return update("PLAY_RECORD", values, whereClause, new String[]{uid}) > 0;
    }

    /**
     * 将一条播放记录的同步状态设为已同步
     */
    public boolean markPlayRecordSynced(PlayRecordKeyItem playRecordKeyItem) {
        boolean isSuccess = false;

        if (null == playRecordKeyItem) {
            RecordLogger.e("RecordDBManager", "updatePlayRecordSynStatus is fail because is playRecordKeyItem is null");
            return isSuccess;
        }
        ContentValues values = new ContentValues();
        values.put("synStatus", "1");
        String whereClause = "";
        String[] args;
        //课件id和视频id是确定一个视频播放记录的最重要的条件
        if (!TextUtils.isEmpty(playRecordKeyItem.getEduSubjectID())) {
            whereClause = "uid = ? and eduSubjectID = ? and cwareID = ? and videoID = ? ";
            args = whereArgs(playRecordKeyItem.getUid(), playRecordKeyItem.getEduSubjectID(), playRecordKeyItem.getCwareId(), playRecordKeyItem.getVideoId());
        } else {
            whereClause = "uid = ? and cwareID = ? and videoID = ? ";
            args = whereArgs(playRecordKeyItem.getUid(), playRecordKeyItem.getCwareId(), playRecordKeyItem.getVideoId());
        }
        return update("PLAY_RECORD", values, whereClause, args) > 0;
    }

    /**
     * 检索一个视频的最后的播放记录进度位置（以秒为单位）
     *
     * @return 视频的播放进度时间, 秒
     */
    public int getPlayPositionSeconds(String cwareID, String videoID, String uid) throws NumberFormatException {
        int ret = 0;
        if (TextUtils.isEmpty(cwareID) || TextUtils.isEmpty(videoID) || TextUtils.isEmpty(uid)) {
            return ret;
        }

        String whereClause = " cwareID = ? and  uid = ? and videoID = ? ";
        PlayRecordKeyItem playRecord = queryLatestPlayRecord(whereClause, whereArgs(cwareID, uid, videoID));
        if (playRecord != null) {
            ret = Integer.parseInt(playRecord.getNextBeginTime());
        }
        return ret;
    }


    /**
     * 按where条件更新播放记录
     */
    public boolean updatePlayRecord(ContentValues values, String whereClause) {
        // whereClause is used as given with no bind arguments, so any values must already be in
        // its text. True when at least one row changed.
        int result = update("PLAY_RECORD", values, whereClause, null);
        return result > 0;
    }

    /**
     * 保存（有原来的进行更新，没有原来的插入一条新的）页面记录
     */
    public boolean savePagerRecord(String key, String value, String type, String uid) {
        boolean isSuccess;

        if (!checkStrValuesNotEmpty(key, value)) {

            RecordLogger.e("RecordDBManager", "updatePagerRecord: !updatePagerRecord(key,value)");
            return false;

        }

        String sql = "key = ? and uid = ? ";
        String[] args = new String[]{key, uid};
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", value);
        values.put("type", type);
        values.put("uid", uid);


        // Update first; an insert happens only when no row matched.
        int result = update("PAGER_RECORD", values, sql, args);

        isSuccess = result <= 0;

        if (isSuccess) {//没有更新操作,执行插入
            long id = insert("PAGER_RECORD", null, values);
            isSuccess = id > 0;
        } else {
            isSuccess = true;
        }


        return isSuccess;
    }


    public boolean deletePagerRecord(String key, String uid) {

        // Returns true only when at least one row was removed. A null uid is matched as the text
        // "null" through whereArgs.
        boolean isSuccess = true;

        if (!checkStrValuesNotEmpty(key)) {

            RecordLogger.e("RecordDBManager", "deletePagerRecord: !deletePagerRecord(key)");
            return false;

        }

        String sql = "key = ? and uid = ?";
        int idDelete = delete("PAGER_RECORD", sql, whereArgs(key, uid));

        isSuccess = idDelete > 0;

        return isSuccess;
    }


    /**
     * 插入要上传的视频埋点
     */
    public long insertUploadVideoTrack(String uid, String vodbean) {

        long id;
        if (!checkStrValuesNotEmpty(vodbean)) {

            RecordLogger.d("RecordDBManager", "insertUploadVideoTrackTmp: !insertUploadVideoTrackTmp(uploadTime,uploadJson)");
            return 0;

        }


        ContentValues values = new ContentValues();
        values.put("uid", uid);
        values.put("uploadTrackTime", DateFormats.format(new Date()));
        values.put("uploadTrackData", vodbean);
        id = insert("UPLOAD_VIDEO_TRACK", null, values);

        RecordLogger.d("RecordDBManager", "insertUploadVideoTrackTmp: !isUpdate inserted--> " + id);

        return id;
    }

    public List<UploadVideoTrackBean> getUploadVideoTracks(int count) {

        List<UploadVideoTrackBean> uploadVideoTrackBeanList = new ArrayList<>();
        // count is pasted into the SQL; with no ORDER BY, which rows come back is left to SQLite.
        // The list is empty, never null, when the table is empty or the query fails.
        String sql = "SELECT * FROM UPLOAD_VIDEO_TRACK limit " + count;
        Cursor cur = rawQuery(sql, null);
        try {
            if (cur != null && cur.getCount() > 0) {

                while (cur.moveToNext()) {

                    String uid = readColumnString(cur, "uid");
                    String uploadTrackTime = readColumnString(cur, "uploadTrackTime");
                    String uploadTrackData = readColumnString(cur, "uploadTrackData");
                    UploadVideoTrackBean uploadVideoTrackBean = new UploadVideoTrackBean();
                    uploadVideoTrackBean.setUid(uid);
                    uploadVideoTrackBean.setUploadTrackData(uploadTrackData);
                    uploadVideoTrackBean.setUploadTrackTime(uploadTrackTime);

                    uploadVideoTrackBeanList.add(uploadVideoTrackBean);
                }
                Logger.i("RecordDBManager", "uploadVideoTrackBeanList: " + JsonParser2.getInstance().toJson(uploadVideoTrackBeanList));
                Logger.i("RecordDBManager", "uploadVideoTrackBeanList size: " + uploadVideoTrackBeanList.size());

            }

        } catch (Exception e) {

            e.printStackTrace();
        } finally {
            if (cur != null && !cur.isClosed()) {
                try {
                    cur.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return uploadVideoTrackBeanList;
    }

    public void deleteUploadVideoTracks(int count) {
        // Removes up to count rows, chosen with the same unordered LIMIT form as
        // getUploadVideoTracks. A negative count removes every row, since SQLite treats a negative
        // LIMIT as no limit.
        String sql = "Delete from UPLOAD_VIDEO_TRACK where _id IN (Select _id from UPLOAD_VIDEO_TRACK limit " + count + ");";
        execSQL(sql);
        RecordLogger.d("RecordDBManager", "deleteUploadVideoTrackTmp: " + sql);
    }

    /**
     * Class initialization builds the instance exactly once, on the first getInstance call,
     * without explicit locking.
     */
    private static class SingletonHolder {
        private static final StudyRecordDbManager INSTANCE = new StudyRecordDbManager();
    }
}
