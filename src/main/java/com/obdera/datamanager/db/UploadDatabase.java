/*
 * Lazily created singleton of BaseDatabaseHelper whose connection comes from the
 * UploadDbOpenHelper singleton, built on the application context.
 */
package com.obdera.datamanager.db;

import com.obdera.businesscommon.DLBaseApplication;

/**
 * 上传记录的数据库
 */
public class UploadDatabase   extends BaseDatabaseHelper
{
	private static UploadDatabase instance = null;

	/**
	 * 获取实例
	 */
	public static UploadDatabase getInstance()
	{

		if (instance == null)
		{
			instance = new UploadDatabase();
		}
		return instance;
	}

	/**
	 * 打开数据库连接
	 */
	@Override
	public void openDatabase()
	{
		// Called by getDatabase whenever the cached handle is null, closed or read-only; it always
		// asks for a writable one.
		database = UploadDbOpenHelper.getInstance(
				DLBaseApplication.appContext).getWritableDatabase();
	}
}
