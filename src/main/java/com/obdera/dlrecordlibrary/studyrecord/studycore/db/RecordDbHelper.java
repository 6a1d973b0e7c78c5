/*
 * Opens the study record database through one process-wide helper and creates its five tables the
 * first time the file is created. Every column except the autoincrement _id is TEXT, so times,
 * counts and ids are stored as strings. getInstance builds the helper lazily from
 * DLBaseApplication.appContext, so that context must be set before the first call.
 */
package com.obdera.dlrecordlibrary.studyrecord.studycore.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obdera.businesscommon.DLBaseApplication;

/**
 * study_record.db: watched segments (STUDY_RECORD), packed uploads (STUDY_RECORD_TMP), last play
 * positions (PLAY_RECORD), handout positions (PAGER_RECORD) and video tracks to upload
 * (UPLOAD_VIDEO_TRACK).
 */
public class RecordDbHelper extends SQLiteOpenHelper {

    /**
     * Lazily created single instance, guarded by the synchronized getInstance.
     */
    private static RecordDbHelper instance;

    private RecordDbHelper(Context context) {
        // Schema version 1; raising it would call onUpgrade, which leaves every table as it is.
        super(context, "study_record.db", null, 1);
    }

    /**
     * synchronized so two threads calling at once cannot build two helpers over the same file.
     */
    public static synchronized RecordDbHelper getInstance() {
        if (instance == null) {
            instance = new RecordDbHelper(DLBaseApplication.appContext);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS lets this run over a file that already holds some of these tables without
        // failing.
        db.execSQL("CREATE TABLE IF NOT EXISTS STUDY_RECORD (_id INTEGER PRIMARY KEY AUTOINCREMENT, uid TEXT, "
                + "cwareID TEXT, videoID TEXT, deviceID TEXT, rangeStart TEXT, rangeEnd TEXT, sp TEXT, p1 TEXT, "
                + "p2 TEXT, timeStart TEXT, timeEnd TEXT, time TEXT, type TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS STUDY_RECORD_TMP (_id INTEGER PRIMARY KEY AUTOINCREMENT, guid TEXT, "
                + "uid TEXT, uploadJson TEXT, uploadCount TEXT, time TEXT, type TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS PLAY_RECORD (_id INTEGER PRIMARY KEY AUTOINCREMENT, uid TEXT, "
                + "cwareID TEXT, videoID TEXT, videoName TEXT, nextBeginTime TEXT, type TEXT, updateTime TEXT, "
                + "cwareUrl TEXT, cwID TEXT, eduSubjectID TEXT, synStatus TEXT, cwareName TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS PAGER_RECORD (_id INTEGER PRIMARY KEY AUTOINCREMENT, key TEXT, "
                + "value TEXT, uid TEXT, type TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS UPLOAD_VIDEO_TRACK (_id INTEGER PRIMARY KEY AUTOINCREMENT, uid TEXT, "
                + "uploadTrackData TEXT, uploadTrackTime TEXT)");
    }

    /**
     * Empty, so a version bump neither migrates nor drops any table.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
