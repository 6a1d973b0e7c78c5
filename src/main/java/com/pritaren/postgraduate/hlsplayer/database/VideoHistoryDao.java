/*
 * Keeps per-video resume positions in the history database's video_history table, keyed by the
 * cwareid column, which is filled from the cwId argument, plus videoID. updateLastPosition upserts
 * the position directly. updateLastPositionForTime first reads the stored updateTime and calls
 * updateLastPosition only when the incoming time is newer or nothing is stored.
 */
package com.pritaren.postgraduate.hlsplayer.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.obdera.log.Logger;
import com.obdera.framework.db.ConfigBase;

import java.text.SimpleDateFormat;

public class VideoHistoryDao {

	/**
	 * Update first, insert only when no row matched. updateTime is written only when non-empty, so
	 * an update without it keeps the earlier stored time.
	 */
	public static void updateLastPosition(String cwId, String videoId, int position,String updateTime) {
		String[] params = {cwId, videoId};
		ContentValues values = new ContentValues();
		values.put("cwareid", cwId);
		values.put("nextBeginTime", position);
		values.put("videoID", videoId);
		if(!TextUtils.isEmpty(updateTime)){
			values.put("updateTime", updateTime);
		}
		int count=HistoryDbManager.getInstance().update("video_history", values,
				"cwareid = ? and videoID = ?", params);
		if (count <= 0) {
			long rowId = HistoryDbManager.getInstance().insert("video_history", null, values);
			Logger.info("history", "updateLastPosition insert:" + rowId);
		} else {
			Logger.info("history", "updateLastPosition update:" + count);
		}

	}

	/**
	 * 断点续播时间
	 * 本地时间和 更新时间比较
	 */
	public static void updateLastPositionForTime(String cwId, String videoId, int position,String updateTime) {

		// Both time strings must use the yyyy-MM-dd HH:mm:ss form. A missing row or an empty
		// stored time lets the write go ahead.
		try {
			String[] field = {"updateTime"};
			String[] params = {cwId, videoId};
			String sql = "select "+ field[0]+" " +" from video_history where cwareid = ? and videoID = ?";
			Cursor cur = HistoryDbManager.getInstance().rawQuery(sql, params);
			String loadTime = "";
			if (null != cur && cur.getCount()>0) {
				if (cur.moveToFirst()) {
					loadTime = cur.getString(cur.getColumnIndex("updateTime"));
				}
			}
			ConfigBase.closeCursor(cur);
			boolean isUpdate = true;
			if(!TextUtils.isEmpty(loadTime)){
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				long startTime=format.parse(loadTime).getTime();
				long endTime=format.parse(updateTime).getTime();
				// Requires a strictly later time, so an equal timestamp leaves the stored position
				// unchanged.
				if(endTime>startTime){
					isUpdate=true;
				}else{
					isUpdate=false;
				}
			}
			Logger.info("history", "updateLastPositionForTime cwareID:" + cwId + " videoID:" + videoId+" time:"+loadTime+"  updateTime:"+updateTime+"  isUpdate:"+isUpdate);
			if(isUpdate){
				updateLastPosition(cwId, videoId, position, updateTime);
			}
		}catch (Exception e){
			// An unparsable time or a database error skips the write and is only printed.
			e.printStackTrace();
		}

	}
}
