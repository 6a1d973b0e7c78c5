/*
 * Base for a SQLite wrapper that reopens its connection on demand and turns database errors into
 * log lines rather than exceptions. Subclasses supply openDatabase, which must assign the
 * protected database field. getDatabase calls it when needed, and query and execute both go
 * through getDatabase before running raw SQL.
 */
package com.obdera.datamanager.db;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.obdera.log.Logger;

/**
 * 数据库操作的帮助类
 */
public abstract class BaseDatabaseHelper
{
	private static String TAG = "DatabaseUtil";
	/**
	 * 当报异常时，返回的列名，是为了不让调用者报空指针异常
	 */
	public String[] defaultColumns = new String[] { "default" };
	/** 数据库 */
	protected SQLiteDatabase database = null;

	/**
	 * 获取数据库实例，如果连接已关闭就重新获取一次，以防止class内部被调用外部关闭后的连接
	 */
	public SQLiteDatabase getDatabase()
	{
		try
		{

			// A read-only handle is also replaced, since execute refuses to write through one.
			if (database == null || !database.isOpen() || database.isReadOnly())
			{
				openDatabase();
			}
		}
		catch (SQLiteException e)
		{
			Logger.error(TAG, e.toString());
			e.printStackTrace();
		}
		catch (IllegalStateException e)
		{
			Logger.error(TAG, e.toString());
			e.printStackTrace();
		}
		catch (Exception e)
		{
			Logger.error(TAG, e.toString());
			e.printStackTrace();
		}
		// Errors above are only logged, so the returned handle may still be null or closed and
		// callers must check it.
		if (database == null || !database.isOpen())
		{
			Logger.error(TAG, "数据库实例为空或未打开");
		}

		return database;
	}

	/**
	 * 打开数据库连接
	 */
	public abstract void openDatabase();

	private void logError(String msg)
	{
		Logger.error(TAG, msg);
	}

	/**
	 * 查询sql，注意：外部调用的地方必须关闭cursor，参数中的数据库连接不需要关闭，有需要再调用getDatabase()就可以了
	 * 
	 * @param sql
	 * @param selectionArgs
	 *            如果是基础类型，必须是string型的
	 */
	public Cursor query(String sql, String[] selectionArgs)
	{
		SQLiteDatabase mdb = getDatabase();
		if (mdb != null)
		{
			try
			{
				// The caller owns the returned cursor and must close it.
				return mdb.rawQuery(sql, selectionArgs);
			}
			catch (SQLiteException e)
			{
				logError(e.toString());
				e.printStackTrace();
			}
			catch (IllegalStateException e)
			{
				logError(e.toString());
				e.printStackTrace();
			}
			catch (IllegalArgumentException e)
			{
				logError(e.toString());
				e.printStackTrace();
			}
			catch (Exception e)
			{
				logError(e.toString());
				e.printStackTrace();
			}
		}

		// Reached when no database is available or rawQuery threw; the cursor has no rows, so
		// iteration ends at once.
		return new MatrixCursor(defaultColumns);
	}

	/**
	 * 执行SQL
	 * 
	 * @param sql
	 * @param selectionArgs
	 *            只要是基础类型都行
	 */
	public void execute(String sql, Object[] selectionArgs)
	{
		SQLiteDatabase mdb = getDatabase();
		// A null or read-only handle makes the call a silent no-op, and exceptions from execSQL
		// are logged and swallowed, so callers get no signal that a write did not happen.
		if (mdb != null && !mdb.isReadOnly())
		{
			try
			{
				mdb.execSQL(sql, selectionArgs);
			}
			catch (SQLiteException e)
			{
				logError(e.toString());
				e.printStackTrace();
			}
			catch (IllegalArgumentException e)
			{
				logError(e.toString());
				e.printStackTrace();
			}
			catch (IllegalStateException e)
			{
				logError(e.toString());
				e.printStackTrace();
			}
			catch (Exception e)
			{
				logError(e.toString());
				e.printStackTrace();
			}
		}
	}

}
