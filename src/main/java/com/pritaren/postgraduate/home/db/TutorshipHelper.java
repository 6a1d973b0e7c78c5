/*
 * Double-checked-locking singleton that opens tutorship.db at schema version 1 and creates the
 * tutorship table with four text columns beside the autoincrement _id. onUpgrade reruns the IF NOT
 * EXISTS create, so an existing table is left as it is.
 */
package com.pritaren.postgraduate.home.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class TutorshipHelper extends SQLiteOpenHelper {

    /**
     * volatile so the unsynchronized first check in getInstance never sees a partly built helper.
     */
    private static volatile TutorshipHelper instance;

    private TutorshipHelper(Context context) {
        super(context, "tutorship.db", null, 1);
    }

    public static TutorshipHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (TutorshipHelper.class) {
                if (instance == null) {
                    instance = new TutorshipHelper(context);
                }
            }
        }

        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql = "CREATE TABLE IF NOT EXISTS tutorship(_id integer primary key autoincrement,FCategoryId TEXT,SCategoryId TEXT,SCategoryName TEXT,courseEduID TEXT)";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }

}
