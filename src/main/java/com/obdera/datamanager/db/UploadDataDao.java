/*
 * Reads and deletes rows of the data_manager table held by the UploadDatabase singleton. Each read
 * is scoped to the user ID stored in AppPreferences and maps the type, data, guid and userID
 * columns into UploadRecord objects; deletion is by guid only. An exception while reading is
 * logged and the rows gathered so far are returned, so callers get a list, possibly empty.
 */
package com.obdera.datamanager.db;

import android.database.Cursor;

import com.obdera.businesscommon.helper.AppPreferences;
import com.obdera.datamanager.model.UploadRecord;
import com.obdera.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传数据表的Dao
 */
public class UploadDataDao
{
	private static String tag = "uploadDateBase";

	/**
	 * 查询所有数据
	 */
	public static List<UploadRecord> queryAll()
	{
		// Rows of other users are excluded; the ID is read on every call, so a user switch takes
		// effect immediately.
		String userID = AppPreferences.getInstance().getUusid();
		String sql = "select * from data_manager where userID = ?";
		String[] args = { userID };
		List<UploadRecord> datas = new ArrayList<UploadRecord>();
		try
		{

			// On a database failure query hands back an empty cursor, so the loop adds nothing and
			// the list stays empty.
			Cursor c = UploadDatabase.getInstance().query(sql, args);
			if (c != null)
			{
				while (c.moveToNext())
				{
					UploadRecord data = new UploadRecord();
					data.setType(c.getString(c.getColumnIndex("type")));
					data.setData(c.getString(c.getColumnIndex("data")));
					data.setGuid(c.getString(c.getColumnIndex("guid")));
					data.setUserID(c.getString(c.getColumnIndex("userID")));
					datas.add(data);
				}
				c.close();
			}
		}
		catch (Exception e)
		{
			Logger.error(tag, e.getMessage());
		}
		return datas;
	}

	/**
	 * 根据类型查询表记录
	 * 
	 * @param type
	 */
	public static List<UploadRecord> queryByType(String type)
	{
		String userID = AppPreferences.getInstance().getUusid();
		// Same mapping as queryAll, narrowed to one type for the current user.
		String sql = "select * from data_manager where type = ? and userID = ?";
		String[] args = {type, userID};
		List<UploadRecord> datas = new ArrayList<UploadRecord>();
		try
		{

			Cursor c = UploadDatabase.getInstance().query(sql, args);
			if (c != null)
			{
				while (c.moveToNext())
				{
					UploadRecord data = new UploadRecord();
					data.setType(c.getString(c.getColumnIndex("type")));
					data.setData(c.getString(c.getColumnIndex("data")));
					data.setGuid(c.getString(c.getColumnIndex("guid")));
					data.setUserID(c.getString(c.getColumnIndex("userID")));
					datas.add(data);
				}
				c.close();
			}
		}
		catch (Exception e)
		{
			Logger.error(tag, e.getMessage());
		}
		return datas;
	}

	/**
	 * 根据类型查询表记录（带分页）
	 * 
	 * @param type
	 * @param pos
	 *            从哪个位置开始
	 * @param count
	 *            查询多少条
	 */
	public static List<UploadRecord> queryPage(String type, String pos, String count)
	{
		String userID = AppPreferences.getInstance().getUusid();
		// Newest guids first; the limit clause takes pos as the offset and count as the number of
		// rows, both bound as strings. For example pos "20" and count "10" return the 21st to 30th
		// rows in descending guid order.
		String sql = "select * from data_manager where type = ? and userID = ? order by guid desc limit ?,?";
		String[] args = {type, userID, pos, count};
		List<UploadRecord> datas = new ArrayList<UploadRecord>();
		try
		{
			Cursor c = UploadDatabase.getInstance().query(sql, args);
			if (c != null)
			{
				while (c.moveToNext())
				{
					UploadRecord data = new UploadRecord();
					data.setType(c.getString(c.getColumnIndex("type")));
					data.setData(c.getString(c.getColumnIndex("data")));
					data.setGuid(c.getString(c.getColumnIndex("guid")));
					data.setUserID(c.getString(c.getColumnIndex("userID")));
					datas.add(data);
				}
				c.close();
			}
		}
		catch (Exception e)
		{
			Logger.error(tag, e.getMessage());
		}
		return datas;
	}

	/**
	 * 根据guid删除数据
	 * 
	 * @param guid
	 */
	public static void deleteByGuid(String guid)
	{
		// Not limited to the current user, and it runs through execute, so a failed delete is only
		// logged.
		String sql = "delete from data_manager where guid = ?";
		String[] args = { guid };
		UploadDatabase.getInstance().execute(sql, args);
	}
}
