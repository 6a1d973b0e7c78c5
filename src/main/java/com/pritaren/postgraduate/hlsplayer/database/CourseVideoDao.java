/*
 * Persists course videos and their chapters in the course database's video and chapter tables, and
 * reads them back as Video and VideoPart objects. The insert methods upsert rows keyed by course
 * id plus video or chapter id and set updateFlag to 1. Together with the reset and delete-expired
 * methods this forms a mark-and-sweep sync for one course: reset every flag to 0, upsert each
 * current item, then delete the rows still at 0. The select methods read the same columns, replace
 * missing URLs with empty strings and pass each Video through DownloadRecords.refreshVideoState.
 */
package com.pritaren.postgraduate.hlsplayer.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.obdera.log.Logger;
import com.obdera.dlconfig.util.StringUtils;
import com.obdera.framework.db.ConfigBase;
import com.obdera.framework.helper.AppPermission;
import com.pritaren.postgraduate.course.cache.DownloadRecords;
import com.pritaren.postgraduate.course.entity.Video;
import com.pritaren.postgraduate.course.entity.VideoPart;
import com.pritaren.postgraduate.coursenew.database.CourseDbManager;

import java.util.ArrayList;

public class CourseVideoDao {
	private static final String TAG = "CourseVideoDao";

	/**
	 * 插入 或 更新 视频信息
	 * 
	 * @param video
	 */
	public static void insertVideo(Video video) {
		// A null video is ignored. The update runs first, matching on videoID and cwID; only when
		// it changes no row is a new row inserted, so repeated calls keep one row per pair.
		if (video != null) {
			String videoID = video.getVideoID();
			String cwID = video.getCwID();
			String[] params = { videoID, cwID };

			ContentValues values = new ContentValues();
			values.put("cwID", video.getCwID());
			values.put("videoname", video.getVideoName());
			values.put("pointname", video.getPointname());
			values.put("demotype", video.getDemotype());
			values.put("pointid", video.getPointid());
			values.put("videoOrder", video.getVideoOrder());
			values.put("videozipurl", video.getZipVideoUrl());
			values.put("videoHDzipurl", video.getZipVideoHDUrl());
			values.put("chapterid", video.getChapterID());
			values.put("audiourl", video.getAudioUrl());
			values.put("videourl", video.getVideoUrl());
			values.put("modTime", video.getModTime());
			values.put("title", video.getTitle());
			values.put("audiozipurl", video.getZipAudioUrl());
			values.put("videoID", video.getVideoID());
			values.put("videoHDurl", video.getVideoHDUrl());
			values.put("length", video.getLength());
			values.put("videotype", video.getVideoType());
			values.put("BackType", video.getBackType());
			values.put("vID", video.getvID());
			values.put("roomNum", video.getRoomNum());
			values.put("liveDownUrl", video.getLiveDownUrl());
			values.put("platformCode", video.getPlatformCode());
			values.put("captionUrl", video.getCaptionUrl());
			values.put("captionUrlTime", video.getCaptionUrlTime());
			values.put("captionUrlStatus", video.getCaptionUrlStatus());
			values.put("notification", video.getNotification());
			values.put("isNew", video.getIsNew());
			// Marks the row as present in the current sync so that deleteVideoExpired, run after
			// resetVideoUpdateFlag, leaves it in place.
			values.put("updateFlag", 1);

			// The returned value is the number of rows changed, not a row id. For example, 1 means
			// an existing row was overwritten and no insert follows, while 0 leads to the insert.
			int rowId = CourseDbManager.getInstance().update("video", values, "videoID = ? and cwID = ?",
					params);
			if (rowId <= 0) {
				long insertId = CourseDbManager.getInstance().insert("video", null, values);
				if (insertId < 0) {
					Logger.info(TAG, "insertVideo failed video: " + video);
				}
			}
		}
	}

	/**
	 * First step of a video sync for one course: clears updateFlag on all of the course's rows. An
	 * empty or null cwId does nothing.
	 */
	public static void resetVideoUpdateFlag(String cwId) {
		if (TextUtils.isEmpty(cwId)) {
			return;
		}
		String[] param = { StringUtils.normalize(cwId) };
		ContentValues values = new ContentValues();
		values.put("updateFlag", 0);
		int rowId = CourseDbManager.getInstance().update("video", values,
				"cwID = ?", param);
		// Zero rows also happens when the course simply has no stored videos yet, so this "failed"
		// log is not necessarily an error.
		if (rowId <= 0) {
			Logger.info(TAG, "resetVideoUpdateFlag failed ");
		} else {
			Logger.info(TAG, "resetVideoUpdateFlag update success rowid: " + rowId);
		}
	}

	/**
	 * Last step of a video sync: removes the course's rows whose updateFlag is still 0, meaning
	 * rows not re-inserted since the reset. If it runs without a prior reset, nothing is deleted,
	 * because upserted rows carry 1.
	 */
	public static void deleteVideoExpired(String cwId) {
		if (TextUtils.isEmpty(cwId)) {
			return;
		}
		String[] param = { StringUtils.normalize(cwId), String.valueOf(0) };
		int rowId = CourseDbManager.getInstance().delete("video", "cwID = ? AND updateFlag = ?", param);
		if (rowId <= 0) {
			Logger.info(TAG, "deleteVideoExpired failed ");
		} else {
			Logger.info(TAG, "deleteVideoExpired update success rows: " + rowId
					);
		}
	}

	/**
	 * 插入 或 更新 视频的章节或单元信息
	 * 
	 * @param videoPart
	 */
	public static void insertVideoPart(VideoPart videoPart, String chapterType) {
		// Same upsert pattern as insertVideo, for the chapter table keyed by cwID and chapterid. A
		// null videoPart is ignored.
		if (videoPart != null) {
			String cwID = videoPart.getCwID();
			String partID = videoPart.getPartID();
			String[] params = { cwID, partID };

			ContentValues values = new ContentValues();
			values.put("cwID", videoPart.getCwID());
			values.put("chapterorder", videoPart.getOrder());
			values.put("chapterid", videoPart.getPartID());
			values.put("chaptertname", videoPart.getPartName());
			values.put("outchapterID", videoPart.getOutchapterID());
			// The stored chapterType decides visibility later: selectVideoParts only returns
			// chapters whose type is "0".
			values.put("chapterType", chapterType);
			values.put("updateFlag", 1);

			int rowId = CourseDbManager.getInstance().update("chapter", values,
					"cwID = ? and chapterid = ?", params);
			if (rowId <= 0) {
				long insertId = CourseDbManager.getInstance().insert("chapter", null,
						values);
				if (insertId < 0) {
					Logger.info(TAG, "insertVideoPart failed videoPart: "
							+ videoPart);
				}
			}
		}
	}

	/**
	 * Chapter counterpart of resetVideoUpdateFlag. Call it before insertVideoPart, and follow with
	 * deleteChapterExpired, so that chapters missing from the new data are removed.
	 */
	public static void resetChapterUpdateFlag(String cwId) {
		if (TextUtils.isEmpty(cwId)) {
			return;
		}
		String[] param = { StringUtils.normalize(cwId) };
		ContentValues values = new ContentValues();
		values.put("updateFlag", 0);
		int rowId = CourseDbManager.getInstance().update("chapter", values,
				"cwID = ?", param);
		if (rowId <= 0) {
			Logger.info(TAG, "resetChapterUpdateFlag failed ");
		} else {
			Logger
					.info(TAG, "resetChapterUpdateFlag update success rowid: "
							+ rowId);
		}
	}

	/**
	 * Deletes the course's chapters left with updateFlag 0 after a reset-and-upsert pass.
	 */
	public static void deleteChapterExpired(String cwId) {
		if (TextUtils.isEmpty(cwId)) {
			return;
		}
		String[] param = { StringUtils.normalize(cwId), String.valueOf(0) };
		int rowId = CourseDbManager.getInstance().delete("chapter", "cwID = ? AND updateFlag = ?", param);
		if (rowId <= 0) {
			Logger.info(TAG, "deleteChapterExpired failed ");
		} else {
			Logger.info(TAG, "deleteChapterExpired update success rows: " + rowId
					);
		}
	}

	/**
	 * 查询某一章节的所有视频
	 * 
	 * @param cwId
	 * @param partId
	 */
	public static ArrayList<Video> selectVideos(String cwId, String cwareId,
			String partId, int currentState, boolean checkout) {
		// Returns a list that is never null, even when no rows match or the query throws. In the
		// throwing case it holds the videos built before the failure.
		ArrayList<Video> videoList = new ArrayList<Video>();
		String[] param = { cwId, partId };

		StringBuffer sb = new StringBuffer();
		sb.append("SELECT ");
		sb.append("videoID");
		sb.append(", ");
		sb.append("videoname");
		sb.append(", ");
		sb.append("length");
		sb.append(", ");
		sb.append("audiourl");
		sb.append(", ");
		sb.append("videourl");
		sb.append(", ");
		sb.append("videoHDurl");
		sb.append(", ");
		sb.append("audiozipurl");
		sb.append(", ");
		sb.append("videozipurl");
		sb.append(", ");
		sb.append("videoHDzipurl");
		sb.append(", ");
		sb.append("demotype");
		sb.append(", ");
		sb.append("chapterid");
		sb.append(", ");
		sb.append("videotype");
		sb.append(", ");
		sb.append("videoOrder");
		sb.append(", ");
		sb.append("modTime");
		sb.append(", ");
		sb.append("BackType");
		sb.append(", ");
		sb.append("vID");
		sb.append(", ");
		sb.append("roomNum");
		sb.append(", ");
		sb.append("platformCode");
		sb.append(", ");
		sb.append("liveDownUrl");
		sb.append(",");
		sb.append("captionUrl");
		sb.append(",");
		sb.append("captionUrlStatus");
		sb.append(",");
		sb.append("captionUrlTime");
		sb.append(", ");
		sb.append("notification");
		sb.append(", ");
		sb.append("tipsTime");
		sb.append(", ");
		sb.append("isNew");
		sb.append(" FROM ");
		sb.append("video");
		sb.append(" WHERE ");
		sb.append("cwID");
		sb.append(" = ?");
		sb.append(" AND ");
		sb.append("chapterid");
		sb.append(" = ?");
		// _id breaks ties between equal videoOrder values, so videos with the same order keep
		// their insertion order.
		sb.append(" ORDER BY ");
		sb.append("videoOrder");
		sb.append(", ");
		sb.append("_id");
		sb.append(" ASC");

		Cursor cursor = null;
		try {
			cursor = CourseDbManager.getInstance().rawQuery(sb.toString(), param);
			if (cursor.getCount() > 0) {
				int videoIdIndex;
				while (cursor.moveToNext()) {
					Video video = new Video();
					videoIdIndex = cursor.getColumnIndex("videoID");
					String vID = cursor.getString(videoIdIndex);
					// vID keeps the raw column value for the LastPositionDao lookup below, while
					// the Video receives the converted id.
					video.setVideoID(AppPermission.convertId(vID));
					// Course, courseware and chapter ids come from the arguments, not from the
					// row. The WHERE clause guarantees cwID and chapterid match.
					video.setCwID(cwId);
					video.setCwareID(cwareId);
					video
							.setChapterID(partId);
					video.setVideoName(cursor.getString(cursor
							.getColumnIndex("videoname")));
					video.setLength(cursor
							.getInt(cursor.getColumnIndex("length")));
					String audioUrl = cursor.getString(cursor
							.getColumnIndex("audiourl"));
					// Only the URL columns and videoOrder are turned from null into empty strings.
					// The remaining text columns below may stay null.
					if (audioUrl == null)
						audioUrl = "";
					video.setAudioUrl(audioUrl);
					String videoUrl = cursor.getString(cursor
							.getColumnIndex("videourl"));
					if (videoUrl == null)
						videoUrl = "";
					video.setVideoUrl(videoUrl);
					String videoHDVideoUrl = cursor.getString(cursor
							.getColumnIndex("videoHDurl"));
					if (videoHDVideoUrl == null)
						videoHDVideoUrl = "";
					video.setVideoHDUrl(videoHDVideoUrl);

					String videoOrder = cursor.getString(cursor
							.getColumnIndex("videoOrder"));
					if (videoOrder == null)
						videoOrder = "";
					video.setVideoOrder(videoOrder);

					String zipAudioUrl = cursor.getString(cursor
							.getColumnIndex("audiozipurl"));
					if (zipAudioUrl == null)
						zipAudioUrl = "";
					video.setZipAudioUrl(zipAudioUrl);
					String zipVideoUrl = cursor.getString(cursor
							.getColumnIndex("videozipurl"));
					if (zipVideoUrl == null)
						zipVideoUrl = "";
					video.setZipVideoUrl(zipVideoUrl);
					String zipVideoHDUrl = cursor.getString(cursor
							.getColumnIndex("videoHDzipurl"));
					if (zipVideoHDUrl == null)
						zipVideoHDUrl = "";
					video.setZipVideoHDUrl(zipVideoHDUrl);

					video.setDemotype(cursor.getString(cursor
							.getColumnIndex("demotype")));
					video.setVideoType(cursor.getString(cursor
							.getColumnIndex("videotype")));
					video.setBackType(cursor.getString(cursor
							.getColumnIndex("BackType")));
					video.setvID(cursor.getString(cursor
							.getColumnIndex("vID")));
					video.setRoomNum(cursor.getString(cursor
							.getColumnIndex("roomNum")));
					video.setLiveDownUrl(cursor.getString(cursor
							.getColumnIndex("liveDownUrl")));
					video.setPlatformCode(cursor.getString(cursor
							.getColumnIndex("platformCode")));
					video.setCaptionUrl(cursor.getString(cursor.getColumnIndex("captionUrl")));

					video.setCaptionUrlTime(cursor.getString(cursor.getColumnIndex("captionUrlTime")));
					video.setCaptionUrlStatus(cursor.getString(cursor.getColumnIndex("captionUrlStatus")));
					video.setNotification(cursor.getString(cursor.getColumnIndex("notification")));
					video.setTipsTime(cursor.getString(cursor.getColumnIndex("tipsTime")));
					video.setIsNew(cursor.getString(cursor.getColumnIndex("isNew")));

					// refreshVideoState may return null, and that row is skipped. With checkout
					// set, a video is also skipped unless its download status is 1. For example,
					// checkout true with status 2 is dropped, while checkout false keeps the video
					// whatever its status.
					video = DownloadRecords.refreshVideoState(video,
							currentState);
					if ((checkout && video != null && 1 != video
							.getDownloadStatus())
							|| video == null) {
						continue;
					}
					// modTime and last position are filled only for videos that passed the filter,
					// which saves the extra LastPositionDao query for dropped rows.
					video.setModTime(cursor.getString(cursor
							.getColumnIndex("modTime")));
					// Issues one more query per video, keyed by the raw vID.
					int size  = LastPositionDao.countRecords(cwId, vID);
					video.setLastPosition(size);
					videoList.add(video);
				}
			}
		} catch (Exception e) {
			// Errors are logged rather than thrown, and the finally block still closes the cursor.
			Logger.error(TAG, "selectVideo: error == " + e.toString());
		} finally {
			ConfigBase.closeCursor(cursor);
		}
		return videoList;
	}

	/**
	 * 根据cwID和videoId获取视频名字
	 */
	public static String selectVideoName(String videoId, String cwId) {
		// Returns the first matching name, or null when there is no match or when any exception
		// occurs; a null cwId fails at trim and ends up here.
		String name = null;
		try {
			// cwId is trimmed for this lookup, unlike the other selectors.
			String[] param = { videoId, cwId.trim() };
			String sql = "select distinct videoname from video where videoID = ? and cwID = ?";
			Cursor cur = CourseDbManager.getInstance().rawQuery(sql, param);
			if (cur.getCount() > 0) {
				if (cur.moveToFirst()) {
					name = cur.getString(cur.getColumnIndex("videoname"));
				}
			}
			cur.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return name;
	}

	/**
	 * 根据cwID和videoId获取视频
	 */
	public static Video selectVideoById(String cwID, String cwareId,
			String videoId, int currentState) {
		// Returns null when no row matches. The videoID comes from the argument after conversion,
		// and chapterid and modTime come from the row.
		Video video = null;

		StringBuffer sb = new StringBuffer();
		sb.append("SELECT ");
		sb.append("videoID");
		sb.append(", ");
		sb.append("videoname");
		sb.append(", ");
		sb.append("length");
		sb.append(", ");
		sb.append("audiourl");
		sb.append(", ");
		sb.append("videourl");
		sb.append(", ");
		sb.append("videoHDurl");
		sb.append(", ");
		sb.append("audiozipurl");
		sb.append(", ");
		sb.append("videozipurl");
		sb.append(", ");
		sb.append("videoHDzipurl");
		sb.append(", ");
		sb.append("demotype");
		sb.append(", ");
		sb.append("chapterid");
		sb.append(", ");
		sb.append("videotype");
		sb.append(", ");
		sb.append("videoOrder");
		sb.append(", ");
		sb.append("modTime");
		sb.append(",");
		sb.append("BackType");
		sb.append(",");
		sb.append("vID");
		sb.append(",");
		sb.append("roomNum");
		sb.append(",");
		sb.append("platformCode");
		sb.append(",");
		sb.append("liveDownUrl");
		sb.append(",");
		sb.append("captionUrl");
		sb.append(",");
		sb.append("captionUrlStatus");
		sb.append(",");
		sb.append("captionUrlTime");
		sb.append(", ");
		sb.append("notification");
		sb.append(", ");
		sb.append("tipsTime");
		sb.append(", ");
		sb.append("isNew");
		sb.append(" FROM ");
		sb.append("video");
		sb.append(" WHERE ");
		sb.append("cwID");
		sb.append(" = ?");
		sb.append(" AND ");
		sb.append("videoID");
		sb.append(" = ?");
		sb.append(" ORDER BY ");
		sb.append("videoOrder");
		sb.append(", ");
		sb.append("_id");
		sb.append(" ASC");

		String[] param = { cwID, videoId };
		Cursor cursor = CourseDbManager.getInstance().rawQuery(sb.toString(), param);
		if (cursor.getCount() > 0) {
			// If several rows match, each one overwrites video, so the result is the last row in
			// videoOrder, _id order.
			while (cursor.moveToNext()) {
				video = new Video();
				video.setVideoID(AppPermission.convertId(videoId));
				video.setCwID(cwID);
				video.setCwareID(cwareId);
				video.setVideoName(cursor.getString(cursor
						.getColumnIndex("videoname")));
				video.setLength(cursor.getInt(cursor.getColumnIndex("length")));
				String audioUrl = cursor.getString(cursor
						.getColumnIndex("audiourl"));
				if (audioUrl == null)
					audioUrl = "";
				video.setAudioUrl(audioUrl);
				String videoUrl = cursor.getString(cursor
						.getColumnIndex("videourl"));
				if (videoUrl == null)
					videoUrl = "";
				video.setVideoUrl(videoUrl);
				video.setVideoOrder(cursor.getString(cursor
						.getColumnIndex("videoOrder")));

				String videoHDVideoUrl = cursor.getString(cursor
						.getColumnIndex("videoHDurl"));
				if (videoHDVideoUrl == null)
					videoHDVideoUrl = "";
				video.setVideoHDUrl(videoHDVideoUrl);

				String zipAudioUrl = cursor.getString(cursor
						.getColumnIndex("audiozipurl"));
				if (zipAudioUrl == null)
					zipAudioUrl = "";
				video.setZipAudioUrl(zipAudioUrl);
				String zipVideoUrl = cursor.getString(cursor
						.getColumnIndex("videozipurl"));
				if (zipVideoUrl == null)
					zipVideoUrl = "";
				video.setZipVideoUrl(zipVideoUrl);
				String zipVideoHDUrl = cursor.getString(cursor
						.getColumnIndex("videoHDzipurl"));
				if (zipVideoHDUrl == null)
					zipVideoHDUrl = "";
				video.setZipVideoHDUrl(zipVideoHDUrl);

				video.setDemotype(cursor.getString(cursor
						.getColumnIndex("demotype")));
				video.setVideoType(cursor.getString(cursor
						.getColumnIndex("videotype")));
				video.setChapterID(cursor.getString(cursor
						.getColumnIndex("chapterid")));
				video.setModTime(cursor.getString(cursor
						.getColumnIndex("modTime")));
				video.setBackType(cursor.getString(cursor
						.getColumnIndex("BackType")));
				video.setvID(cursor.getString(cursor
						.getColumnIndex("vID")));
				video.setRoomNum(cursor.getString(cursor
						.getColumnIndex("roomNum")));
				video.setLiveDownUrl(cursor.getString(cursor
						.getColumnIndex("liveDownUrl")));
				video.setPlatformCode(cursor.getString(cursor
						.getColumnIndex("platformCode")));
				video.setCaptionUrl(cursor.getString(cursor
						.getColumnIndex("captionUrl")));

				video.setCaptionUrlTime(cursor.getString(cursor.getColumnIndex("captionUrlTime")));
				video.setCaptionUrlStatus(cursor.getString(cursor.getColumnIndex("captionUrlStatus")));
				video.setNotification(cursor.getString(cursor.getColumnIndex("notification")));
				video.setTipsTime(cursor.getString(cursor.getColumnIndex("tipsTime")));
				video.setIsNew(cursor.getString(cursor.getColumnIndex("isNew")));

				video = DownloadRecords.refreshVideoState(video, currentState);
			}
		}
		cursor.close();
		return video;
	}

	/**
	 * 查询某一课程的所有视频信息，已经按照章节进行分开
	 * 
	 * @param cwId
	 */
	public static ArrayList<VideoPart> selectVideoParts(String cwId,
			String cwareId, boolean checkout, int currentState) {

		// Returns null, not an empty list, when the course has no matching chapters or the query
		// fails before the first row.
		ArrayList<VideoPart> videoParts = null;
		VideoPart videoPart;

		// Only chapters stored with chapterType "0" are listed, ordered by chapterorder from
		// highest to lowest.
		String[] param = { cwId,"0" };
		String sql = "SELECT DISTINCT "
				+ "cwID, chapterorder, chapterid, chaptertname, outchapterID "
				+ "FROM chapter WHERE cwID = ? and chapterType = ?"
				+ "ORDER BY chapterorder desc";
		Cursor cur = null;
		try {
			cur = CourseDbManager.getInstance()
					.rawQuery(sql, param);
			if (cur.getCount() > 0 && cur.moveToFirst()) {
				videoParts = new ArrayList<VideoPart>();
				do {
					videoPart = new VideoPart();
					int cwIDIndex = cur.getColumnIndex("cwID");
					videoPart.setCwID(cur.getString(cwIDIndex));
					videoPart.setOrder(cur.getString(cur
							.getColumnIndex("chapterorder")));
					videoPart.setPartID(cur.getString(cur
							.getColumnIndex("chapterid")));
					videoPart.setPartName(cur.getString(cur
							.getColumnIndex("chaptertname")));
					videoPart.setOutchapterID(cur.getString(cur
							.getColumnIndex("outchapterID")));
					// Runs a separate video query for each chapter. Note the argument order here
					// is currentState before checkout, the reverse of this method's own
					// parameters.
					ArrayList<Video> videolist = selectVideos(
							cwId, cwareId,
							videoPart.getPartID(), currentState, checkout);
					videoPart.setVideoList(videolist);
					// In checkout mode, a chapter whose filtered video list is empty is left out.
					// Otherwise every chapter is kept, even with no videos.
					if (checkout) {
						if (videolist != null && videolist.size() > 0) {
							videoParts.add(videoPart);
						}
					} else {
						videoParts.add(videoPart);
					}
				} while (cur.moveToNext());
			}
		} catch (Exception e) {
			Logger.error(TAG, "selectPart: error == " + e.toString());
		} finally {
			if (null != cur) {
				cur.close();
			}
		}
		return videoParts;
	}

	/**
	 * Scans chapter rows of every course and returns true at the first non-empty chapterType. An
	 * empty table gives false.
	 */
	public static boolean hasChapterTypes(){
		String sql="select chapterType from chapter";
		 Cursor c = CourseDbManager.getInstance().rawQuery(sql, null);
		boolean hasType=false;
		if (c.getCount() > 0) {
			while (c.moveToNext()) {
				String type = c.getString(c.getColumnIndex("chapterType"));
				if(!TextUtils.isEmpty(type)){
					hasType=true;
					break;
				}
			}
		}
		c.close();
		return hasType;
	}

	/**
	 * Sets chapterType to 0 on every chapter of every course, which makes them all eligible for
	 * selectVideoParts.
	 */
	public static void resetChapterTypes(){
		String sql="update chapter set chapterType = 0";
		CourseDbManager.getInstance().execSQL(sql);
	}

	/**
	 * Returns the course's earliest video by videoOrder and then _id, whatever chapter it is in,
	 * or null when the course has none.
	 */
	public static Video selectFirstVideo(String cwId, String cwareId,int currentState) {
		Video video = null;

		StringBuffer sb = new StringBuffer();
		sb.append("SELECT ");
		sb.append("videoID");
		sb.append(", ");
		sb.append("videoname");
		sb.append(", ");
		sb.append("length");
		sb.append(", ");
		sb.append("audiourl");
		sb.append(", ");
		sb.append("videourl");
		sb.append(", ");
		sb.append("videoHDurl");
		sb.append(", ");
		sb.append("audiozipurl");
		sb.append(", ");
		sb.append("videozipurl");
		sb.append(", ");
		sb.append("videoHDzipurl");
		sb.append(", ");
		sb.append("demotype");
		sb.append(", ");
		sb.append("chapterid");
		sb.append(", ");
		sb.append("videotype");
		sb.append(", ");
		sb.append("videoOrder");
		sb.append(", ");
		sb.append("modTime");
		sb.append(",");
		sb.append("BackType");
		sb.append(",");
		sb.append("vID");
		sb.append(",");
		sb.append("roomNum");
		sb.append(",");
		sb.append("platformCode");
		sb.append(",");
		sb.append("liveDownUrl");
		sb.append(",");
		sb.append("captionUrl");
		sb.append(",");
		sb.append("captionUrlStatus");
		sb.append(",");
		sb.append("captionUrlTime");
		sb.append(", ");
		sb.append("notification");
		sb.append(", ");
		sb.append("tipsTime");
		sb.append(", ");
		sb.append("isNew");
		sb.append(" FROM ");
		sb.append("video");
		sb.append(" WHERE ");
		sb.append("cwID");
		sb.append(" = ?");
		sb.append(" ORDER BY ");
		sb.append("videoOrder");
		sb.append(", ");
		sb.append("_id");
		sb.append(" ASC");
		// Offset 0 and count 1, so the loop below runs at most once.
		sb.append("  LIMIT 0,1");

		String [] params={cwId};
		Cursor cursor = CourseDbManager.getInstance().rawQuery(sb.toString(),params);
		if (cursor.getCount() > 0) {
			int videoIdIndex;
			while (cursor.moveToNext()) {
				video = new Video();
				videoIdIndex = cursor.getColumnIndex("videoID");
				String videoID = cursor.getString(videoIdIndex);
				// The id is stored exactly as read, without the AppPermission.convertId step used
				// by selectVideos and selectVideoById.
				video.setVideoID(videoID);
				video.setCwID(cwId);
				video.setCwareID(cwareId);
				video.setVideoName(cursor.getString(cursor
						.getColumnIndex("videoname")));
				video.setLength(cursor.getInt(cursor.getColumnIndex("length")));
				String audioUrl = cursor.getString(cursor
						.getColumnIndex("audiourl"));
				if (audioUrl == null)
					audioUrl = "";
				video.setAudioUrl(audioUrl);
				String videoUrl = cursor.getString(cursor
						.getColumnIndex("videourl"));
				if (videoUrl == null)
					videoUrl = "";
				video.setVideoUrl(videoUrl);

				String videoHDVideoUrl = cursor.getString(cursor
						.getColumnIndex("videoHDurl"));
				if (videoHDVideoUrl == null)
					videoHDVideoUrl = "";
				video.setVideoHDUrl(videoHDVideoUrl);

				String videoOrder = cursor.getString(cursor
						.getColumnIndex("videoOrder"));
				if (videoOrder == null)
					videoOrder = "";
				video.setVideoOrder(videoOrder);

				String zipAudioUrl = cursor.getString(cursor
						.getColumnIndex("audiozipurl"));
				if (zipAudioUrl == null)
					zipAudioUrl = "";
				video.setZipAudioUrl(zipAudioUrl);
				String zipVideoUrl = cursor.getString(cursor
						.getColumnIndex("videozipurl"));
				if (zipVideoUrl == null)
					zipVideoUrl = "";
				video.setZipVideoUrl(zipVideoUrl);
				String zipVideoHDUrl = cursor.getString(cursor
						.getColumnIndex("videoHDzipurl"));
				if (zipVideoHDUrl == null)
					zipVideoHDUrl = "";
				video.setZipVideoHDUrl(zipVideoHDUrl);

				video.setDemotype(cursor.getString(cursor
						.getColumnIndex("demotype")));
				video.setVideoType(cursor.getString(cursor
						.getColumnIndex("videotype")));
				video.setModTime(cursor.getString(cursor
						.getColumnIndex("modTime")));
				video.setChapterID(cursor.getString(cursor
						.getColumnIndex("chapterid")));
				video.setBackType(cursor.getString(cursor
						.getColumnIndex("BackType")));
				video.setvID(cursor.getString(cursor
						.getColumnIndex("vID")));
				video.setRoomNum(cursor.getString(cursor
						.getColumnIndex("roomNum")));
				video.setLiveDownUrl(cursor.getString(cursor
						.getColumnIndex("liveDownUrl")));
				video.setPlatformCode(cursor.getString(cursor
						.getColumnIndex("platformCode")));
				video.setCaptionUrl(cursor.getString(cursor
						.getColumnIndex("captionUrl")));

				video.setCaptionUrlTime(cursor.getString(cursor.getColumnIndex("captionUrlTime")));
				video.setCaptionUrlStatus(cursor.getString(cursor.getColumnIndex("captionUrlStatus")));
				video.setNotification(cursor.getString(cursor.getColumnIndex("notification")));
				video.setTipsTime(cursor.getString(cursor.getColumnIndex("tipsTime")));
				video.setIsNew(cursor.getString(cursor.getColumnIndex("isNew")));

				video = DownloadRecords.refreshVideoState(video, currentState);
			}
		}
		cursor.close();
		return video;
	}

	
	/**
	 * Both null and "" map to "", so callers always get a non-null string.
	 */
	public static String emptyIfNull(String str) {
		return TextUtils.isEmpty(str) ? "" : str;
	}

	// tipsTime is stored as the given prefix followed by the video's modTime
	public static boolean updateTipsTime(String tipsTime,String cwID, String videoID) {
		// In SQL, concatenation with a NULL modTime yields NULL, so tipsTime becomes NULL for such
		// rows. Returns false when the update throws.
		String sql = "update video set tipsTime = ? || modTime  where cwID = ? and videoID = ? ";
		// The order must match the placeholders: the prefix first, then cwID, then videoID.
		String[] params = { tipsTime,cwID, videoID };
		try {
			CourseDbManager.getInstance().execute(sql, params);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Runs all updates in one transaction. updateTipsTime catches its own exceptions, so a failing
	 * id does not stop the loop and the remaining updates are still committed.
	 */
	public static void updateTipsTimes(String tipsTime, String cwID, String... videoIDs) {
		CourseDbManager.getInstance().beginTransaction();
		for (String vID : videoIDs) {
			updateTipsTime(tipsTime, cwID, vID);
		}
		CourseDbManager.getInstance().setTransactionSuccessful();
		CourseDbManager.getInstance().endTransaction();
	}

	public static String[] selectVideoIdsToUpdate(String cwID) {
		// The SQL operator || binds tighter than =, so this picks videos whose tipsTime is "0"
		// followed by modTime, or exactly modTime. For example, modTime "57" matches tipsTime
		// "057" or "57".
		String sql = "SELECT videoID FROM video WHERE ( tipsTime = '0'|| modTime or tipsTime = modTime ) and cwID = ?";
		String[] params = { cwID };
		Cursor cur = CourseDbManager.getInstance().rawQuery(sql, params);
		// The array is sized from the row count, and column 0 is videoID, the only column
		// selected.
		String[] videoIDs = new String[cur.getCount()];
		int i = 0;
		while (cur.moveToNext()) {
			videoIDs[i] = cur.getString(0);
			i++;
		}
		cur.close();
		return videoIDs;
	}

}
