/*
 * Creates and migrates the SQLite file "user.db" at schema version 3, which holds one user_login
 * table of text columns for login data. onCreate builds the full table for new installs. onUpgrade
 * brings files older than version 3 up to date by adding only the columns they lack.
 */
package com.obdera.businesscommon.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obdera.dlconfig.util.db.CursorUtils;
import com.obdera.log.Logger;

public class UserDbOpenHelper extends SQLiteOpenHelper {

    private static UserDbOpenHelper instance;

    private UserDbOpenHelper(Context paramContext) {
        // Version 3 is what makes SQLiteOpenHelper call onUpgrade for files created at versions 1
        // or 2.
        super(paramContext, "user.db", null, 3);
    }


    /**
     * The helper is built on the first call and later calls reuse it, so the Context passed on the
     * first call is the one kept.
     */
    public static UserDbOpenHelper getInstance(Context context) {
        if (instance == null) {
            instance = new UserDbOpenHelper(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS user_login(" +
                "_id integer primary key autoincrement," +
                "userName TEXT, " +
                "userID TEXT," +
                "userPsw TEXT, " +
                "sid TEXT," +
                "unionID TEXT," +
                "loginType TEXT," +
                "nickName TEXT," +
                "fullName TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        //进行表结构添加
        if (oldVersion < 3) {
            Logger.info("tag", "版本升级了    oldVersion = " + oldVersion + "    newVersion = " + newVersion);
            addMissingColumns(sqLiteDatabase);
        }
    }


    /**
     * 缺失的列添加上
     */
    private void addMissingColumns(SQLiteDatabase dbOld) {
        Cursor ca = null;
        try {
            // Reads the table's stored CREATE statement and tests it for each column name as plain
            // text. For example, a version-2 table with nickName but no unionID gets only unionID
            // and loginType added. If the table is missing, no row comes back and nothing is
            // changed.
            ca = dbOld.rawQuery("SELECT sql FROM sqlite_master where tbl_name='user_login'", null);
            if (ca.moveToFirst()) {
                String sql = ca.getString(ca.getColumnIndex("sql"));
                if (!sql.contains("unionID")) {
                    dbOld.execSQL("alter table user_login add column unionID TEXT");
                }
                if (!sql.contains("loginType")) {
                    dbOld.execSQL("alter table user_login add column loginType TEXT");
                }
                if (!sql.contains("nickName")) {
                    dbOld.execSQL("alter table user_login add column nickName TEXT");
                }
                if (!sql.contains("fullName")) {
                    dbOld.execSQL("alter table user_login add column fullName TEXT");
                }
            }
        } catch (Exception    e) {
            // A failed ALTER is printed and swallowed, so the upgrade still completes. Columns
            // added before the failure stay in place.
            e.printStackTrace();
        } finally {
            CursorUtils.close(ca);
        }
    }


}
