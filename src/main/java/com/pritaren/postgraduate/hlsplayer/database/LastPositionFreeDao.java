/*
 * Keeps recent playback positions for free courses in the LAST_POSITION_FREE table of
 * course_history.db, through HistoryDbManager. saveLastPosition updates the rows matching cwID,
 * video and uid, and inserts only when none matched. The read methods select by uid plus an
 * optional subject, cwID or video, and either return every row or take the one with the highest
 * updateTime. Columns are mapped into LastPosition with isBuy false where set.
 */
package com.pritaren.postgraduate.hlsplayer.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.hlsplayer.entity.LastPosition;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存免费课程的最近观看
 */

public class LastPositionFreeDao {

    /**
     * Rows are keyed by uid. It is the literal "notlogin" unless AppState.isLogin() is true,
     * in which case it is the user id. Every method here applies the same rule, so reads only
     * see rows written under the current sign-in state.
     */
    private static String TABLE_NAME = "LAST_POSITION_FREE";


    /**
     * 保存未登录状态、已登录状态状态下，用户的最后一次播放视频记录
     *
     * @param last 数据库实体
     */
    public static void saveLastPosition(LastPosition last) {
        String uid = "notlogin";
        if (AppState.isLogin()) {
            // Before writing under the user id, all notlogin rows are deleted. Anonymous
            // history is therefore dropped the first time a save happens while signed in.
            deleteNotLoginRecords();
            uid = AppState.getUid();
        }
        // Rows are matched by cwID, not by cwareid. Two saves with the same cwID and video but
        // different cwareid therefore update the same row.
        String whereClause = "cwID = ? and videoid = ? and uid = ?";
        String[] whereArgs = new String[]{last.getCwID(), last.getVideoID(), uid};
        ContentValues values = new ContentValues();
        values.put("uid", uid);
        values.put("cwareid", last.getCwareID());
        values.put("videoid", last.getVideoID());
        values.put("nextBegineTime", last.getNextBegineTime());
        values.put("updateTime", last.getUpdateTime());
        values.put("cwID", last.getCwID());
        values.put("cwareUrl", last.getCwareUrl());
        values.put("eduSubjectID", last.getEduSubjectID());
        // Every save resets synstatus to "0".
        values.put("synstatus", "0");
        values.put("cwareName", last.getCwareName());
        values.put("videoName", last.getVideoName());
        values.put("cwareImg", last.getCwareImg());
        // All matching rows are updated. Only when the count is zero is a new row inserted, so
        // repeated saves for one video keep a single row.
        int updateCount = HistoryDbManager.getInstance().update(TABLE_NAME, values, whereClause, whereArgs);
        if (updateCount <= 0) {
            HistoryDbManager.getInstance().insert(TABLE_NAME, null, values);
        }
    }

    /**
     * 删除未登录时产生的播放记录
     */
    public static void deleteNotLoginRecords() {
        // The literal is written into the SQL text itself, so no arguments are bound.
        String sql = "delete from " + TABLE_NAME + " where uid ='" + "notlogin" + "'";
        HistoryDbManager.getInstance().execSQL(sql);
    }


    /**
     * 获取当前用户的所有播放记录
     *
     * @return 播放记录列表，无记录时为null
     */
    public static List<LastPosition> getAllPositions(){
        String uid = "notlogin";
        if (AppState.isLogin()) {
            uid = AppState.getUid();
        }
        List<LastPosition> itemlist = null;
        String sql = "select * from " + TABLE_NAME + " where uid = ?";
        String[] selectionArgs = new String[]{uid};
        Cursor c = HistoryDbManager.getInstance().rawQuery(sql, selectionArgs);
        // Returns null rather than an empty list when the current uid has no rows.
        if (c.getCount() > 0) {
            itemlist = new ArrayList<>();
            while (c.moveToNext()) {
                LastPosition last = new LastPosition();
                last.setBuy(false);
                last.setCwareID(c.getString(c.getColumnIndex("cwareid")));
                last.setCwID(c.getString(c.getColumnIndex("cwID")));
                last.setVideoID(c.getString(c.getColumnIndex("videoid")));
                last.setNextBegineTime(c.getInt(c.getColumnIndex("nextBegineTime")));
                last.setCwareUrl(c.getString(c.getColumnIndex("cwareUrl")));
                last.setCwareName(c.getString(c.getColumnIndex("cwareName")));
                last.setEduSubjectID(c.getString(c.getColumnIndex("eduSubjectID")));
                last.setVideoName(c.getString(c.getColumnIndex("videoName")));
                last.setCwareImg(c.getString(c.getColumnIndex("cwareImg")));
                String recordDate = c.getString(c.getColumnIndex("updateTime"));
                last.setUpdateTime(recordDate);
                // recordDate and updateTime both come from the updateTime column.
                last.setRecordDate(recordDate);
                last.setUid(uid);
                itemlist.add(last);
            }
        }
        // The cursor is closed only on this normal path, after all rows are read.
        c.close();
        return itemlist;
    }

    /**
     * 获取库中根据科目分类查询最新的视频
     *
     * @param subjectID 科目ID
     * @return 播放记录实体
     */
    public static LastPosition getLatestBySubject(String subjectID) {
        LastPosition last = null;
        String uid = "notlogin";
        if (AppState.isLogin()) {
            uid = AppState.getUid();
        }
        // "Latest" is the row with the largest updateTime under SQLite's ordering of this NUMERIC
        // column, and limit 0,1 keeps just that one row.
        String sql = "select * from " + TABLE_NAME + " where eduSubjectID = ? and uid = ? order by updateTime DESC limit 0,1";
        String[] selectionArgs = new String[]{subjectID, uid};
        Cursor c = HistoryDbManager.getInstance().rawQuery(sql, selectionArgs);
        if (c.getCount() > 0) {
            while (c.moveToNext()) {
                // Only ids, position and subject are filled here; isBuy, names, url and image stay
                // at the LastPosition defaults.
                last = new LastPosition();
                last.setCwareID(c.getString(c.getColumnIndex("cwareid")));
                last.setCwID(c.getString(c.getColumnIndex("cwID")));
                last.setVideoID(c.getString(c.getColumnIndex("videoid")));
                last.setNextBegineTime(c.getInt(c.getColumnIndex("nextBegineTime")));
                last.setEduSubjectID(c.getString(c.getColumnIndex("eduSubjectID")));
            }
        }
        c.close();
        return last;
    }

    /**
     * 获取最新的视频
     *
     * @return 播放记录实体
     */
    public static LastPosition getLatestPosition() {
        LastPosition mLastPosition = null;
        String uid = "notlogin";
        if (AppState.isLogin()) {
            uid = AppState.getUid();
        }
        // Same ordering as the subject query, but across all of the current uid's rows.
        String sql = "select * from " + TABLE_NAME + " where uid = ? order by updateTime DESC limit 0,1";
        String[] selectionArgs = new String[]{uid};
        Cursor c = HistoryDbManager.getInstance().rawQuery(sql, selectionArgs);
        if (c.getCount() > 0) {
            while (c.moveToNext()) {
                LastPosition last = new LastPosition();
                // cwareName and the update time are not read here, unlike getAllPositions.
                last.setBuy(false);
                last.setCwareID(c.getString(c.getColumnIndex("cwareid")));
                last.setCwID(c.getString(c.getColumnIndex("cwID")));
                last.setVideoID(c.getString(c.getColumnIndex("videoid")));
                last.setNextBegineTime(c.getInt(c.getColumnIndex("nextBegineTime")));
                last.setEduSubjectID(c.getString(c.getColumnIndex("eduSubjectID")));
                last.setVideoName(c.getString(c.getColumnIndex("videoName")));
                last.setCwareImg(c.getString(c.getColumnIndex("cwareImg")));
                last.setCwareUrl(c.getString(c.getColumnIndex("cwareUrl")));
                mLastPosition = last;
            }
        }
        c.close();
        return mLastPosition;
    }

    /**
     * 获取某一课程最新的视频
     *
     * @param cwId 课程id
     * @return 播放记录实体
     */
    public static LastPosition getLatestByCwId(String cwId) {
        LastPosition mLastPosition = null;
        String uid = "notlogin";
        if (AppState.isLogin()) {
            uid = AppState.getUid();
        }
        // Only rows for this cwID under the current uid are considered, and the newest is taken.
        String sql = "select * from " + TABLE_NAME + " where cwID = ? and uid = ? order by updateTime DESC limit 0,1";
        String[] selectionArgs = new String[]{cwId,uid};
        Cursor c = HistoryDbManager.getInstance().rawQuery(sql, selectionArgs);
        if (c.getCount() > 0) {
            while (c.moveToNext()) {
                LastPosition last = new LastPosition();
                last.setBuy(false);
                last.setCwareID(c.getString(c.getColumnIndex("cwareid")));
                last.setCwID(c.getString(c.getColumnIndex("cwID")));
                last.setVideoID(c.getString(c.getColumnIndex("videoid")));
                last.setNextBegineTime(c.getInt(c.getColumnIndex("nextBegineTime")));
                last.setEduSubjectID(c.getString(c.getColumnIndex("eduSubjectID")));
                last.setVideoName(c.getString(c.getColumnIndex("videoName")));
                last.setCwareImg(c.getString(c.getColumnIndex("cwareImg")));
                last.setCwareUrl(c.getString(c.getColumnIndex("cwareUrl")));
                mLastPosition = last;
            }
        }
        c.close();
        return mLastPosition;
    }



    /**
     * 获取记录中指定视频的最后播放时长
     *
     * @param cwId    课程id
     * @param cwareId 课件id
     * @param videoId 视频id
     * @return 最后播放时长
     */
    public static int getNextBegineTime(String cwId, String cwareId, String videoId) {
        // Stays 0 when no row matches.
        int nextbegineTime = 0;
        String uid = "notlogin";
        if (AppState.isLogin()) {
            uid = AppState.getUid();
        }
        // All four keys must match, so a different cwareid under the same cwID and video finds
        // nothing and returns 0.
        String sql = "select * from " + TABLE_NAME
                + " where cwID = ? and cwareid = ? and videoid = ? and uid = ? order by updateTime DESC limit 0,1";
        String[] selectionArgs = new String[]{cwId, cwareId, videoId, uid};
        Cursor c = HistoryDbManager.getInstance().rawQuery(sql, selectionArgs);
        if (c.getCount() > 0) {
            while (c.moveToNext()) {
                nextbegineTime = c.getInt(c.getColumnIndex("nextBegineTime"));
            }
        }
        c.close();
        return nextbegineTime;
    }



}
