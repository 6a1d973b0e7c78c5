/*
 * Opens the acc_home_cache.db SQLite file at schema version 3 through a double-checked-locking
 * singleton and creates the home_cache and home_news_history tables. onUpgrade reruns the same
 * CREATE TABLE IF NOT EXISTS statements, so existing tables and their rows are kept and only
 * missing tables are created.
 */
package com.pritaren.postgraduate.home.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class HomeCacheHelper extends SQLiteOpenHelper {

    /**
     * volatile so the unsynchronized first check in getInstance never sees a partly built helper.
     */
    private static volatile HomeCacheHelper instance;
    private HomeCacheHelper(Context context) {
        super(context, "acc_home_cache.db", null, 3);
    }

    public static HomeCacheHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (HomeCacheHelper.class) {
                if (instance == null) {
                    // The context from the first call is the one kept; contexts passed on later
                    // calls are ignored.
                    instance = new HomeCacheHelper(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql = "CREATE TABLE IF NOT EXISTS home_cache(_id integer primary key autoincrement,tagDes TEXT,json TEXT)";
        String sql2 = "CREATE TABLE IF NOT EXISTS home_news_history(_id integer primary key autoincrement, news_id TEXT)";
        db.execSQL(sql);
        db.execSQL(sql2);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }
}
