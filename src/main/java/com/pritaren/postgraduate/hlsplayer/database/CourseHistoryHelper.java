/*
 * Defines the SQLite file "course_history.db" at schema version 4, built with the application
 * context from BaseVolleyApplication and reached through one lazily created shared helper. A fresh
 * install runs onCreate, which creates five tables. An existing database below version 4 runs
 * onUpgrade instead. That path only creates the two video history tables and then makes sure
 * video_history has an updateTime column.
 */
package com.pritaren.postgraduate.hlsplayer.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obdera.framework.BaseVolleyApplication;
import com.obdera.framework.db.ConfigBase;

/**
 * 课程历史访问记录数据库helper
 */

public class CourseHistoryHelper extends SQLiteOpenHelper {

    /**
     * Shared instance: getInstance creates it on its first call and returns the same object
     * afterwards.
     */
    private static CourseHistoryHelper historyHelper;

    public CourseHistoryHelper() {
        // Raising this version makes SQLiteOpenHelper call onUpgrade on existing databases, and
        // onUpgrade's only branch tests for oldVersion below 4.
        super(BaseVolleyApplication.context, "course_history.db", null, 4);
    }

    public static CourseHistoryHelper getInstance() {
        if (historyHelper == null) {
            historyHelper = new CourseHistoryHelper();
        }
        return historyHelper;
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // LAST_POSITION and LAST_POSITION_FREE have the same columns. The DAOs in this package
        // read and write these exact column names, such as cwID, videoid, uid and nextBegineTime.
        String LAST_POSITION = "CREATE TABLE IF NOT EXISTS LAST_POSITION(_id integer primary key autoincrement,uid TEXT,cwareid TEXT,videoid TEXT,nextBegineTime INTEGER,updateTime NUMERIC,cwID TEXT,cwareUrl TEXT,synstatus TEXT,eduSubjectID TEXT,cwareName TEXT,videoName TEXT,cwareImg TEXT)";

        String LAST_POSITION_FREE = "CREATE TABLE IF NOT EXISTS LAST_POSITION_FREE(_id integer primary key autoincrement,uid TEXT,cwareid TEXT,videoid TEXT,nextBegineTime INTEGER,updateTime NUMERIC,cwID TEXT,cwareUrl TEXT,synstatus TEXT,eduSubjectID TEXT,cwareName TEXT,videoName TEXT,cwareImg TEXT)";
        String STUDY_ACTION = "CREATE TABLE IF NOT EXISTS study_action(_id integer primary key autoincrement,uid TEXT,cwareID TEXT,videoID TEXT,systimeStart TEXT,sysTimeEnd TEXT,videoTimeStart TEXT,videoTimeEnd TEXT,speed TEXT,updateTime NUMERIC,videolenth TEXT,synstatus TEXT,recordRandom TEXT)";

        // video_history and video_msb_history name their position column nextBeginTime, not the
        // nextBegineTime used by the two position tables.
        String VIDEO_HISTORY = "CREATE TABLE IF NOT EXISTS video_history (_id integer primary key autoincrement,cwareid TEXT,nextBeginTime INTEGER,videoID TEXT,updateTime TEXT )";
        String msbVideoSql = "CREATE TABLE IF NOT EXISTS video_msb_history (_id integer primary key autoincrement,cwareid TEXT,nextBeginTime INTEGER,videoUrl TEXT )";

        db.execSQL(LAST_POSITION);
        db.execSQL(LAST_POSITION_FREE);
        db.execSQL(STUDY_ACTION);
        db.execSQL(VIDEO_HISTORY);
        db.execSQL(msbVideoSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Both statements use IF NOT EXISTS, so they are harmless when the tables already exist.
        // The column check must run after them so that video_history is present to inspect.
        if (oldVersion < 4) {
            String VIDEO_HISTORY = "CREATE TABLE IF NOT EXISTS video_history (_id integer primary key autoincrement,cwareid TEXT,nextBeginTime INTEGER,videoID TEXT,updateTime TEXT)";
            String msbVideoSql = "CREATE TABLE IF NOT EXISTS video_msb_history (_id integer primary key autoincrement,cwareid TEXT,nextBeginTime INTEGER,videoUrl TEXT )";
            db.execSQL(VIDEO_HISTORY);
            db.execSQL(msbVideoSql);
            ensureUpdateTimeColumn(db);
        }
    }

    /**
     * 检测video_history表是否包含updateTime字段，不包含时添加
     * @param db
     */
    private void ensureUpdateTimeColumn(SQLiteDatabase db) {
        // Reads the CREATE statement that SQLite stored for video_history, which lists the table's
        // columns.
        String sql = "select sql from " + "sqlite_master" + " where tbl_name=" + "'video_history'";
        Cursor cursor = db.rawQuery(sql, null);
        // With no row in sqlite_master nothing is altered, and the cursor is still closed below.
        if (cursor.moveToFirst()) {
            String tableSql = cursor.getString(cursor.getColumnIndex("sql"));
            // This is a plain substring test on the whole CREATE text, so any occurrence of
            // "updateTime" in it counts as the column being present.
            boolean isUpdateTimeExist = tableSql.contains("updateTime");
            if (!isUpdateTimeExist) {
                db.execSQL("alter table video_history add column " + "updateTime" + " TEXT ");
            }
        }
        ConfigBase.close(cursor);
    }

}
