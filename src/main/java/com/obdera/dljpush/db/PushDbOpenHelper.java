/*
 * Keeps one SQLiteOpenHelper for "jpush_message.db", built on the application context. onCreate
 * builds the single message table the first time the database is opened, and version 1 has no
 * upgrade steps.
 */
package com.obdera.dljpush.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the push message database, holding the jpush_message table that MessageDao reads and writes.
 */
public class PushDbOpenHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "jpush_message.db";
    private static final int DB_VERSION = 1;
    private static PushDbOpenHelper instance;

    private PushDbOpenHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static synchronized PushDbOpenHelper getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the singleton from holding on to an activity.
            instance = new PushDbOpenHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // isRead defaults to 0, so inserted rows start unread unless they set it; SQLite assigns
        // _id.
        db.execSQL("create table if not exists jpush_message (_id integer primary key autoincrement, "
                + "pushID text, uid text, action text, url text, pushTitle text, pushContent text, pushDate text, "
                + "pushCategory text, categoryName text, pushStyle text, styleName text, publisher text, "
                + "pushAction text, pushData text, rowNum text, msgID text, msg text, pushSource text, "
                + "msgCategoryId integer, imageUrl text, isRead integer default 0)");
    }

    /**
     * Empty, so raising DB_VERSION would change nothing in existing databases.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
