/*
 * Keeps one process-wide helper for data_manager.db at schema version 1. It is created lazily
 * under the class lock from the application context, so the static field holds no activity.
 */
package com.obdera.datamanager.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The database of records waiting for upload: table data_manager (guid, type, data, userID). */
public class UploadDbOpenHelper extends SQLiteOpenHelper {
    private static UploadDbOpenHelper instance;

    private UploadDbOpenHelper(Context context) {
        super(context, "data_manager.db", null, 1);
    }

    public static synchronized UploadDbOpenHelper getInstance(Context context) {
        if (instance == null) {
            instance = new UploadDbOpenHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // guid is the primary key, so a second row with an existing guid is rejected unless the
        // insert asks to replace it.
        db.execSQL("create table if not exists data_manager (guid text primary key, type text, data text, userID text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
