/*
 * Wraps an SQLiteDatabase that a subclass opens, so that callers of the delete, insert, update,
 * query, execSQL and transaction calls never receive an Exception from them. Each method first
 * obtains the handle through getDB, which reopens it when needed. It then runs the one database
 * call, logs any exception through TUIKitLog and returns a neutral value: 0, an empty cursor, or
 * nothing. Subclasses implement OpenDataBase so that it assigns mDB, and getDB relies on that
 * field afterwards. Write methods skip their work while the handle is null or read-only, while
 * rawQuery and the transaction methods only need a non-null handle.
 */
package com.tencent.qcloud.tim.uikit.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;

public abstract class LocationDatabaseUtil {

  /**
   * Log tag shared by every instance for all messages this class writes.
   */
  private static String Tag = "DatabaseUtil";

  /**
   * Column set of the empty MatrixCursor that rawQuery returns when it has no real result; it is
   * public and not final, so it can be replaced before a query.
   */
  public String[] columnNames = new String[]{"default"};

  /**
   * Assigned by the subclass's OpenDataBase; getDB treats null, closed or read-only as a reason to
   * call OpenDataBase again.
   */
  protected SQLiteDatabase mDB = null;

  /**
   * Expected to leave an open database in mDB; any exception it throws is caught and logged by
   * getDB rather than passed on.
   */
  public abstract void OpenDataBase();

  public void onDestory() {

  }

  /**
   * Calls OpenDataBase when the handle is null, closed or read-only, so a read-only handle gets a
   * new chance to become writable on each call. Failures are only logged, and the result can still
   * be null or closed, which is why the methods below check it for null before use.
   */
  public SQLiteDatabase getDB() {
    try {
      if (mDB == null || !mDB.isOpen() || mDB.isReadOnly()) {
        OpenDataBase();
      }
    } catch (SQLiteException e) {
      TUIKitLog.e(Tag, e.toString());
      e.printStackTrace();
    } catch (IllegalStateException e) {
      TUIKitLog.e(Tag, e.toString());
      e.printStackTrace();
    } catch (Exception e) {
      TUIKitLog.e(Tag, e.toString());
      e.printStackTrace();
    }
    // Logged even when no exception occurred, for example when OpenDataBase returned without
    // assigning mDB.
    if (mDB == null || !mDB.isOpen()) {
      TUIKitLog.e(Tag, "数据库实例为空或未打开");
    }
    return mDB;
  }

  /**
   * Returns the number of deleted rows, or 0 when the database is null, read-only or the call
   * throws, so a 0 cannot tell a failure from a clause that matched nothing.
   */
  public int delete(String table, String whereClause, String[] whereArgs) {
    SQLiteDatabase db = getDB();
    if (db == null || db.isReadOnly()) {
      return 0;
    }
    try {
      return db.delete(table, whereClause, whereArgs);
    } catch (SQLiteException e) {
      CheckException(e.toString());
      e.printStackTrace();
    } catch (IllegalStateException e) {
      CheckException(e.toString());
      e.printStackTrace();
    } catch (IllegalArgumentException e) {
      CheckException(e.toString());
      e.printStackTrace();
    } catch (Exception e) {
      CheckException(e.toString());
      e.printStackTrace();

    }
    return 0;
  }

  private void CheckException(String msg) {
    TUIKitLog.e(Tag, msg);
  }

  /**
   * SQLiteDatabase.insert itself returns -1 on failure, while this wrapper returns 0 when the
   * database is unavailable, read-only or throws, so callers should treat both 0 and -1 as no row
   * inserted.
   */
  public long insert(String table, String nullColumnHack,
      ContentValues values) {
    SQLiteDatabase db = getDB();
    if (db == null || db.isReadOnly()) {
      return 0;
    }
    try {
      return db.insert(table, nullColumnHack, values);
    } catch (SQLiteException e) {
      CheckException(e.toString());
      e.printStackTrace();
    } catch (IllegalStateException e) {
      CheckException(e.toString());
      e.printStackTrace();
    } catch (IllegalArgumentException e) {
      CheckException(e.toString());
      e.printStackTrace();
    } catch (Exception e) {
      CheckException(e.toString());
      e.printStackTrace();
    }
    return 0;
  }

  /**
   * Same result rules as delete: the count of changed rows, or 0 on a skipped or failed call.
   */
  public int update(String table, ContentValues values,
      String whereClause, String[] whereArgs) {
    SQLiteDatabase db = getDB();
    if (db == null || db.isReadOnly()) {
      return 0;
    }
    try {
      return db.update(table, values, whereClause, whereArgs);
    } catch (SQLiteException e) {
      CheckException(e.toString());
      e.printStackTrace();
    } catch (IllegalStateException e) {
      CheckException(e.toString());
      e.printStackTrace();
    } catch (IllegalArgumentException e) {
      CheckException(e.toString());
      e.printStackTrace();
    } catch (Exception e) {
      CheckException(e.toString());
      e.printStackTrace();
    }
    return 0;
  }

  /**
   * Runs even on a read-only handle, since reading needs no write access. On a null handle or any
   * exception it returns an empty MatrixCursor with columnNames instead of null, so callers can
   * iterate and close the result without a null check.
   */
  public Cursor rawQuery(String sql, String[] selectionArgs) {
    SQLiteDatabase db = getDB();
    if (db != null) {
      try {
        return db.rawQuery(sql, selectionArgs);
      } catch (SQLiteException e) {
        CheckException(e.toString());
        e.printStackTrace();
      } catch (IllegalStateException e) {
        CheckException(e.toString());
        e.printStackTrace();
      } catch (IllegalArgumentException e) {
        CheckException(e.toString());
        e.printStackTrace();
      } catch (Exception e) {
        CheckException(e.toString());
        e.printStackTrace();
      }
    }
    return new MatrixCursor(columnNames);
  }

  /**
   * Silently skipped when the database is null or read-only, and errors are only logged, so use
   * execSQLIsSuccess when the outcome matters.
   */
  public void execSQL(String sql, Object[] bindArgs) {
    SQLiteDatabase db = getDB();
    if (db == null || db.isReadOnly()) {
      return;
    }
    try {
      db.execSQL(sql, bindArgs);
    } catch (SQLiteException e) {
      CheckException(e.toString());
      e.printStackTrace();
    } catch (IllegalArgumentException e) {
      CheckException(e.toString());
      e.printStackTrace();
    } catch (IllegalStateException e) {
      CheckException(e.toString());
      e.printStackTrace();
    } catch (Exception e) {
      CheckException(e.toString());
      e.printStackTrace();
    }
  }

  public void execSQL(String sql) {
    SQLiteDatabase db = getDB();
    if (db == null || db.isReadOnly()) {
      return;
    }
    try {
      db.execSQL(sql);
    } catch (SQLiteException e) {
      CheckException(e.toString());
      e.printStackTrace();
    } catch (IllegalStateException e) {
      CheckException(e.toString());
      e.printStackTrace();
    } catch (Exception e) {
      CheckException(e.toString());
      e.printStackTrace();
    }
  }

  /**
   * Each transaction method fetches the handle anew and needs it only non-null. The usual order is
   * beginTransaction, the writes, setTransactionSuccessful, then endTransaction, which commits
   * only if success was marked and otherwise rolls back.
   */
  public void beginTransaction() {
    SQLiteDatabase db = getDB();
    if (db != null) {
      try {
        db.beginTransaction();
      } catch (IllegalStateException e) {
        CheckException(e.toString());
        e.printStackTrace();
      } catch (SQLiteException e) {
        CheckException(e.toString());
        e.printStackTrace();
      } catch (Exception e) {
        CheckException(e.toString());
        e.printStackTrace();
      }
    }
  }

  public void endTransaction() {
    SQLiteDatabase db = getDB();
    if (db != null) {
      try {
        db.endTransaction();
      } catch (IllegalStateException e) {
        CheckException(e.toString());
        e.printStackTrace();
      } catch (SQLiteException e) {
        CheckException(e.toString());
        e.printStackTrace();
      } catch (Exception e) {
        CheckException(e.toString());
        e.printStackTrace();
      }
    }

  }

  public void setTransactionSuccessful() {
    SQLiteDatabase db = getDB();
    if (db != null) {
      try {
        db.setTransactionSuccessful();
      } catch (IllegalStateException e) {
        CheckException(e.toString());
        e.printStackTrace();
      } catch (SQLiteException e) {
        CheckException(e.toString());
        e.printStackTrace();
      } catch (Exception e) {
        CheckException(e.toString());
        e.printStackTrace();
      }
    }
  }

  /**
   * 执行SQL语句
   *
   * @return 执行时抛出异常返回false，否则返回true（数据库不可写时不执行，也返回true）
   */
  public boolean execSQLIsSuccess(String sql, Object[] bindArgs) {
    SQLiteDatabase db = getDB();
    if (db == null || db.isReadOnly()) {
      return true;
    }
    try {
      db.execSQL(sql, bindArgs);
      return true;
    } catch (SQLiteException e) {
      CheckException(e.toString());
      e.printStackTrace();
      return false;
    } catch (IllegalArgumentException e) {
      CheckException(e.toString());
      e.printStackTrace();
      return false;
    } catch (IllegalStateException e) {
      CheckException(e.toString());
      e.printStackTrace();
      return false;
    } catch (Exception e) {
      CheckException(e.toString());
      e.printStackTrace();
      return false;
    }

  }

  /**
   * Same result rules as the two-argument form: true when skipped because the database is null or
   * read-only, false only when execSQL throws.
   */
  public boolean execSQLIsSuccess(String sql) {
    SQLiteDatabase db = getDB();
    if (db == null || db.isReadOnly()) {
      return true;
    }
    try {
      db.execSQL(sql);
      return true;
    } catch (SQLiteException e) {
      CheckException(e.toString());
      e.printStackTrace();
      return false;
    } catch (IllegalStateException e) {
      CheckException(e.toString());
      e.printStackTrace();
      return false;
    } catch (Exception e) {
      CheckException(e.toString());
      e.printStackTrace();
      return false;
    }
  }

}
