/*
 * Wraps an SQLiteDatabase that a subclass opens. Every operation goes through getDatabase, which
 * calls openDatabase the first time and again whenever the handle has been closed, then forwards
 * the call.
 */
package com.obdera.dlconfig.util.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/** Runs statements on the database that the subclass opens. */
public abstract class BaseDbHelper {
    /**
     * openDatabase must assign this, since getDatabase returns whatever it holds afterwards.
     */
    protected SQLiteDatabase database;

    /** Sets {@link #database} to the subclass's open database. */
    public abstract void openDatabase();

    /**
     * Synchronized so that concurrent first calls run openDatabase only once.
     */
    public synchronized SQLiteDatabase getDatabase() {
        if (database == null || !database.isOpen()) {
            openDatabase();
        }
        return database;
    }

    public void initDatabase() {
        // Forces the open now instead of on the first statement.
        getDatabase();
    }

    public Cursor rawQuery(String sql, String[] args) {
        // The caller owns the returned cursor and must close it, e.g. with CursorUtils.close.
        return getDatabase().rawQuery(sql, args);
    }

    public Cursor query(String sql, String[] args) {
        return rawQuery(sql, args);
    }

    public long insert(String table, String nullColumnHack, ContentValues values) {
        return getDatabase().insert(table, nullColumnHack, values);
    }

    public int update(String table, ContentValues values, String where, String[] whereArgs) {
        return getDatabase().update(table, values, where, whereArgs);
    }

    public int delete(String table, String where, String[] whereArgs) {
        return getDatabase().delete(table, where, whereArgs);
    }

    public void execSQL(String sql) {
        getDatabase().execSQL(sql);
    }

    public void execSQL(String sql, Object[] args) {
        getDatabase().execSQL(sql, args);
    }

    public void execute(String sql, Object[] args) {
        execSQL(sql, args);
    }

    public void beginTransaction() {
        // Call begin, then setTransactionSuccessful, then endTransaction in a finally block;
        // ending without marking success rolls the work back.
        getDatabase().beginTransaction();
    }

    public void setTransactionSuccessful() {
        getDatabase().setTransactionSuccessful();
    }

    public void endTransaction() {
        getDatabase().endTransaction();
    }
}
