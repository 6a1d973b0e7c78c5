/*
 * Opens im_cache.db through a single SQLiteOpenHelper shared across the process, built on the
 * first getHelper call with double-checked locking on a volatile field. onCreate defines the
 * link-preview and blocked-word tables that IMDBService uses. Upgrades re-run the same statements.
 */
package com.tencent.qcloud.tim.uikit.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class IMDbProvider extends SQLiteOpenHelper {
    private static final String DBNAME = "im_cache.db";
    /**
     * Raising this value makes existing databases go through onUpgrade when next opened.
     */
    private static final int VERSION = 1;
    //单例
    private static volatile IMDbProvider instance;
    private IMDbProvider(Context context) {
        super(context, DBNAME, null, VERSION);
    }

    /**
     * Only the first caller's context builds the helper; later calls get the same instance
     * whatever context they pass.
     */
    public static IMDbProvider getHelper(Context context) {
        if (instance == null) {
            synchronized (IMDbProvider.class) {
                if (instance == null) {
                    instance = new IMDbProvider(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) { //创建消息缓存表
        // createTime holds the millisecond timestamp IMDBService writes; messageId is not unique.
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS message_web_url_info(_id integer primary key autoincrement," +
                "messageId TEXT," +
                "title TEXT," +
                "dec TEXT," +
                "icon TEXT," +
                "url TEXT," +
                "createTime long)" );//支持消息表单消息跳转详情表,删除过期消息

        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS taboo(_id integer primary key autoincrement," +
                "tabooId TEXT," +
                "tabooName TEXT," +
                "tabooRemark TEXT)");//屏蔽词汇表
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Both statements use IF NOT EXISTS, so this only adds missing tables; existing tables and
        // their rows stay unchanged.
        onCreate(db);
    }



}
