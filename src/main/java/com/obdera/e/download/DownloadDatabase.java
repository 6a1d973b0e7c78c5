/*
 * Opens download.db at version 1, holding the single table download_temp. getInstance builds the
 * helper once, under the class lock, from DLBaseApplication.appContext and returns its writable
 * database.
 */
package com.obdera.e.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obdera.businesscommon.DLBaseApplication;

/**
 * download.db: the per-thread progress of unfinished downloads (table download_temp).
 */
public class DownloadDatabase extends SQLiteOpenHelper {

    private static DownloadDatabase helper;

    private DownloadDatabase(Context context) {
        super(context, "download.db", null, 1);
    }

    public static synchronized SQLiteDatabase getInstance() {
        if (helper == null) {
            helper = new DownloadDatabase(DLBaseApplication.appContext);
        }
        // SQLiteOpenHelper keeps the database open and returns the same object on later calls.
        return helper.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS download_temp (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "downpath TEXT, threadid INTEGER, downlength INTEGER, updateFlag INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
