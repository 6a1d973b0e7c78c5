/*
 * Maintains the video_free and chapter_free tables of the course database, which hold the chapter
 * and video tree of a courseware, and reads them back as VideoPart and Video objects. A refresh
 * follows a mark-and-sweep order: reset updateFlag to 0 for a courseware and type, upsert every
 * current video or chapter with updateFlag 1, then delete the rows still at 0. Readers build
 * chapter lists through getFreeChapterParts or getChapterParts, each calling getVideoList once per
 * chapter, and single videos through getVideo or getFirstVideo; type values "1" and "0" keep the
 * two sets of rows apart.
 */
package com.pritaren.postgraduate.hlsplayer.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.obdera.dlconfig.util.StringUtils;
import com.obdera.log.Logger;
import com.pritaren.postgraduate.course.entity.Video;
import com.pritaren.postgraduate.course.entity.VideoPart;
import com.pritaren.postgraduate.coursenew.database.CourseDbManager;
import com.pritaren.postgraduate.coursenew.entity.Cware;
import com.pritaren.postgraduate.hlsplayer.controller.CoursePlayerController;

import java.util.ArrayList;
import java.util.List;

public class VideoChapterDao {
    private static final String TAG = "VideoChapterDao";

    /**
     * The courseware ID is taken from the CoursePlayerController singleton rather than from the
     * video, so getCware() must return a courseware whenever video is non-null, as its ID is read
     * without a null check. Rows match on courseware, video, type and chapter, so one video under
     * two chapters or two types gives two rows. Writing updateFlag 1 marks the row as current for
     * the later deleteVideoExpired sweep; a failed insert returns -1 and is only logged.
     */
    public static void insertFreeVideo(Video video, String type) {
        Cware cware = CoursePlayerController.getInstance().getCware();
        if (video != null) {
            String whereClause = "cwID = ? and videoID = ? and freeType = ? and chapterid = ?";
            String[] whereArgs = new String[]{cware.getCwID(), video.getVideoID(), type, video.getChapterID()};
            ContentValues values = new ContentValues();
            values.put("cwID", cware.getCwID());
            values.put("cwareID", video.getCwareID());
            values.put("videoname", video.getVideoName());
            values.put("demotype", video.getDemotype());
            values.put("videoOrder", video.getVideoOrder());
            values.put("chapterid", video.getChapterID());
            values.put("modTime", video.getModTime());
            values.put("audiourl", video.getAudioUrl());
            values.put("videourl", video.getVideoUrl());
            values.put("videoHDurl", video.getVideoHDUrl());
            values.put("videoID", video.getVideoID());
            values.put("freeType", type);
            values.put("videotype", video.getVideoType());
            values.put("length", video.getLength());
            values.put("captionUrl", video.getCaptionUrl());
            values.put("captionUrlTime", video.getCaptionUrlTime());
            values.put("captionUrlStatus", video.getCaptionUrlStatus());
            values.put("updateFlag", 1);
            int updateRowNum = CourseDbManager.getInstance().update("video_free", values, whereClause, whereArgs);
            if (updateRowNum <= 0) {
                long rowNum = CourseDbManager.getInstance().insert("video_free", null, values);
                if (rowNum < 0) {
                    Logger.log(TAG, "insertFreeVideo failed video: " + video);
                }
            }
        }
    }

    /**
     * First step of a refresh: sets updateFlag to 0 on every video of this courseware and type, so
     * rows that insertFreeVideo does not rewrite stay at 0. Returns silently on an empty ID or
     * type. Zero changed rows are logged as a failure, which also happens when the courseware has
     * no rows yet.
     */
    public static void resetVideoFreeUpdateFlag(String cwId, String types) {
        if (!TextUtils.isEmpty(cwId) && !TextUtils.isEmpty(types)) {
            String where = "cwID= ? AND freeType = ?";
            String[] whereArgs = new String[]{StringUtils.normalize(cwId), StringUtils.normalize(types)};
            ContentValues values = new ContentValues();
            values.put("updateFlag", 0);
            int rimit = CourseDbManager.getInstance().update("video_free", values, where, whereArgs);
            if (rimit <= 0) {
                Logger.log(TAG, "resetVideoFreeUpdateFlag failed ");
                return;
            }
            Logger.log(TAG, "resetVideoFreeUpdateFlag update success rowid: " + rimit);
        }
    }

    /**
     * Last step of a refresh: deletes the rows of this courseware and type still at updateFlag 0,
     * those not rewritten since resetVideoFreeUpdateFlag. Example: 5 stored videos of which 4 are
     * rewritten, so 1 row is deleted and the log reports rows: 1. Without the reset first, rows
     * written by insertFreeVideo hold 1 and survive.
     */
    public static void deleteVideoExpired(String cwId, String types) {
        if (!TextUtils.isEmpty(cwId) && !TextUtils.isEmpty(types)) {
            String where = "cwID= ? AND freeType = ? AND updateFlag = ?";
            String[] whereArgs = new String[]{StringUtils.normalize(cwId), StringUtils.normalize(types), String.valueOf(0)};
            int limit = CourseDbManager.getInstance().delete("video_free", where, whereArgs);
            if (limit <= 0) {
                Logger.log(TAG, "deleteVideoExpired failed ");
                return;
            }
            Logger.log(TAG, "deleteVideoExpired update success rows: " + limit);
        }
    }

    /**
     * Only freeType 1 rows are searched. If several rows match, each pass of the loop replaces
     * video, so the last row in videoOrder, _id order is returned; null when none match. The video
     * ID comes from the argument through normalizeId instead of from the row, and URL columns that
     * are null or empty become "".
     */
    public static Video getVideo(String cwID, String videoID) {
        String sql = "SELECT videoID, videoname, length, audiourl, videourl, videoHDurl, audiozipurl, videozipurl, videoHDzipurl, demotype, chapterid, videotype, videoOrder, captionUrl, captionUrlTime, captionUrlStatus, modTime FROM video_free WHERE cwID = ? AND videoID = ? AND freeType = 1 ORDER BY videoOrder, _id ASC";
        String params[] = new String[]{cwID, videoID};
        Cursor cursor = CourseDbManager.getInstance().rawQuery(sql, params);
        Video video = null;
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                video = new Video();
                video.setVideoID(StringUtils.normalizeId(videoID));
                video.setCwID(cwID);
                video.setChapterID(cursor.getString(cursor.getColumnIndex("chapterid")));
                video.setVideoName(cursor.getString(cursor.getColumnIndex("videoname")));
                video.setLength(cursor.getInt(cursor.getColumnIndex("length")));
                video.setAudioUrl(emptyIfNull(cursor.getString(cursor.getColumnIndex("audiourl"))));
                video.setVideoUrl(emptyIfNull(cursor.getString(cursor.getColumnIndex("videourl"))));
                video.setVideoHDUrl(emptyIfNull(cursor.getString(cursor.getColumnIndex("videoHDurl"))));
                video.setZipAudioUrl(emptyIfNull(cursor.getString(cursor.getColumnIndex("audiozipurl"))));
                video.setZipVideoUrl(emptyIfNull(cursor.getString(cursor.getColumnIndex("videozipurl"))));
                video.setZipVideoHDUrl(emptyIfNull(cursor.getString(cursor.getColumnIndex("videoHDzipurl"))));
                video.setDemotype(cursor.getString(cursor.getColumnIndex("demotype")));
                video.setVideoType(cursor.getString(cursor.getColumnIndex("videotype")));
                video.setModTime(cursor.getString(cursor.getColumnIndex("modTime")));
                video.setCaptionUrl(cursor.getString(cursor.getColumnIndex("captionUrl")));
                video.setCaptionUrlTime(cursor.getString(cursor.getColumnIndex("captionUrlTime")));
                video.setCaptionUrlStatus(cursor.getString(cursor.getColumnIndex("captionUrlStatus")));
            }
        }
        cursor.close();
        return video;
    }

    /**
     * limit 0,1 returns the freeType 1 video with the lowest videoOrder, ties going to the lower
     * _id; null when the courseware has none. Unlike getVideo, the video ID is read from the row.
     */
    public static Video getFirstVideo(String cwID) {
        String sql = "SELECT videoID, videoname, length, audiourl, videourl, videoHDurl, audiozipurl, videozipurl, videoHDzipurl, demotype, chapterid, videotype, videoOrder, captionUrl, captionUrlTime, captionUrlStatus, modTime FROM video_free WHERE cwID = ? AND freeType = 1 ORDER BY videoOrder, _id ASC limit 0,1";
        String params[] = new String[]{cwID};
        Cursor cursor = CourseDbManager.getInstance().rawQuery(sql, params);
        Video video = null;
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                video = new Video();
                video.setChapterID(cursor.getString(cursor.getColumnIndex("chapterid")));
                video.setVideoID(cursor.getString(cursor.getColumnIndex("videoID")));
                video.setCwID(cwID);
                video.setVideoName(cursor.getString(cursor.getColumnIndex("videoname")));
                video.setLength(cursor.getInt(cursor.getColumnIndex("length")));
                video.setAudioUrl(emptyIfNull(cursor.getString(cursor.getColumnIndex("audiourl"))));
                video.setVideoUrl(emptyIfNull(cursor.getString(cursor.getColumnIndex("videourl"))));
                video.setVideoHDUrl(emptyIfNull(cursor.getString(cursor.getColumnIndex("videoHDurl"))));
                video.setZipAudioUrl(emptyIfNull(cursor.getString(cursor.getColumnIndex("audiozipurl"))));
                video.setZipVideoUrl(emptyIfNull(cursor.getString(cursor.getColumnIndex("videozipurl"))));
                video.setZipVideoHDUrl(emptyIfNull(cursor.getString(cursor.getColumnIndex("videoHDzipurl"))));
                video.setDemotype(cursor.getString(cursor.getColumnIndex("demotype")));
                video.setVideoType(cursor.getString(cursor.getColumnIndex("videotype")));
                video.setModTime(cursor.getString(cursor.getColumnIndex("modTime")));
                video.setCaptionUrl(cursor.getString(cursor.getColumnIndex("captionUrl")));
                video.setCaptionUrlTime(cursor.getString(cursor.getColumnIndex("captionUrlTime")));
                video.setCaptionUrlStatus(cursor.getString(cursor.getColumnIndex("captionUrlStatus")));
            }
        }
        cursor.close();
        return video;
    }

    /**
     * Upsert keyed on courseware, part ID and chapterType; updateFlag 1 keeps the row through the
     * next deleteChapterFreeExpired. Null parts are ignored.
     */
    public static void insertChapterPart(VideoPart part, String chapterType) {
        if (part != null) {
            String whereClause = "cwID = ? AND chapterid = ? AND chapterType = ?";
            String[] whereArgs = new String[]{part.getCwID(), part.getPartID(), chapterType};
            ContentValues values = new ContentValues();
            values.put("cwID", part.getCwID());
            values.put("chapterorder", part.getOrder());
            values.put("chapterid", part.getPartID());
            values.put("chaptertname", part.getPartName());
            values.put("outchapterID", part.getOutchapterID());
            values.put("chapterType", chapterType);
            values.put("updateFlag", 1);
            int updateRowNum = CourseDbManager.getInstance().update("chapter_free", values, whereClause, whereArgs);
            if (updateRowNum <= 0) {
                CourseDbManager.getInstance().insert("chapter_free", null, values);
            }
        }
    }

    /**
     * Resets updateFlag to 0 for every chapter of this courseware and type, the first step before
     * insertChapterPart rewrites the current ones. Empty ID or type skips the reset; zero changed
     * rows are only logged.
     */
    public static void resetChapterFreeUpdateFlag(String cwId, String chapterType) {
        if (!TextUtils.isEmpty(cwId) && !TextUtils.isEmpty(chapterType)) {
            String whereClause = "cwID=? AND chapterType = ?";
            String[] whereArgs = new String[]{StringUtils.normalize(cwId), StringUtils.normalize(chapterType)};
            ContentValues values = new ContentValues();
            values.put("updateFlag", 0);
            int rowNum = CourseDbManager.getInstance().update("chapter_free", values, whereClause, whereArgs);
            if (rowNum <= 0) {
                Logger.log(TAG, "resetChapterFreeUpdateFlag failed ");
                return;
            }
            Logger.log(TAG, "resetChapterFreeUpdateFlag update success rowid: " + rowNum);
        }
    }

    /**
     * Deletes the chapters still at updateFlag 0 after a refresh. Only cwId is checked for
     * emptiness here; chapterType is passed through normalize as given.
     */
    public static void deleteChapterFreeExpired(String cwId, String chapterType) {
        if (!TextUtils.isEmpty(cwId)) {
            String whereClause = "cwID=? AND chapterType = ? AND updateFlag = ?";
            String[] whereArgs = new String[]{StringUtils.normalize(cwId), StringUtils.normalize(chapterType), String.valueOf(0)};
            int rowNum = CourseDbManager.getInstance().delete("chapter_free", whereClause, whereArgs);
            if (rowNum <= 0) {
                Logger.log(TAG, "deleteChapterFreeExpired failed ");
                return;
            }
            Logger.log(TAG, "deleteChapterFreeExpired update success rows: " + rowNum);
        }
    }

    /**
     * Defaults to "0" when no freeType 1 row exists; with several rows the last one read wins.
     * PointDao uses this to fill the demo type of video points.
     */
    public static String getDemoType(String cwid, String videoId) {
        String sql = "SELECT  demotype FROM video_free WHERE cwID = ? AND videoID = ? AND freeType = 1";
        String params[] = new String[]{cwid, videoId};
        Cursor cursor = CourseDbManager.getInstance().rawQuery(sql, params);
        String demotype = "0";
        while (cursor.moveToNext()) {
            if (cursor.getCount() > 0) {
                demotype = cursor.getString(0);
            }
        }
        cursor.close();
        return demotype;
    }

    /**
     * Always returns a list, empty when nothing matches. With isVideoLevel the freeType argument
     * is ignored and GROUP BY videoID returns each video once even if it is stored under several
     * types; otherwise only rows of the given freeType are read. The chapter ID on each video is
     * the argument, not the column.
     */
    public static ArrayList<Video> getVideoList(String cwID, String chapter, String freeType, boolean isVideoLevel) {
        ArrayList<Video> videoList = new ArrayList<>();
        String sql;
        String params[];
        if (isVideoLevel) {
            sql = "SELECT videoID, cwID, cwareID, videoname, length, audiourl, videourl, videoHDurl, audiozipurl, videozipurl, videoHDzipurl, demotype, chapterid, videotype, videoOrder, captionUrl, captionUrlTime, captionUrlStatus, modTime FROM video_free WHERE cwID = ? AND chapterid = ? GROUP BY videoID ORDER BY videoOrder, _id ASC";
            params = new String[]{cwID, chapter};
        } else {
            sql = "SELECT videoID, cwID, cwareID, videoname, length, audiourl, videourl, videoHDurl, audiozipurl, videozipurl, videoHDzipurl, demotype, chapterid, videotype, videoOrder, captionUrl, captionUrlTime, captionUrlStatus, modTime FROM video_free WHERE cwID = ? AND chapterid = ? AND freeType = ? ORDER BY videoOrder, _id ASC";
            params = new String[]{cwID, chapter, freeType};
        }
        Cursor cursor = CourseDbManager.getInstance().rawQuery(sql, params);
        Video video;
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                video = new Video();
                video.setVideoID(StringUtils.normalizeId(cursor.getString(cursor.getColumnIndex("videoID"))));
                video.setCwID(cwID);
                video.setCwareID(cursor.getString(cursor.getColumnIndex("cwareID")));
                video.setChapterID(chapter);
                video.setVideoName(cursor.getString(cursor.getColumnIndex("videoname")));
                video.setLength(cursor.getInt(cursor.getColumnIndex("length")));
                video.setAudioUrl(emptyIfNull(cursor.getString(cursor.getColumnIndex("audiourl"))));
                video.setVideoUrl(emptyIfNull(cursor.getString(cursor.getColumnIndex("videourl"))));
                video.setVideoHDUrl(emptyIfNull(cursor.getString(cursor.getColumnIndex("videoHDurl"))));
                video.setZipAudioUrl(emptyIfNull(cursor.getString(cursor.getColumnIndex("audiozipurl"))));
                video.setZipVideoUrl(emptyIfNull(cursor.getString(cursor.getColumnIndex("videozipurl"))));
                video.setZipVideoHDUrl(emptyIfNull(cursor.getString(cursor.getColumnIndex("videoHDzipurl"))));
                video.setDemotype(cursor.getString(cursor.getColumnIndex("demotype")));
                video.setVideoType(cursor.getString(cursor.getColumnIndex("videotype")));
                video.setModTime(cursor.getString(cursor.getColumnIndex("modTime")));
                video.setCaptionUrl(cursor.getString(cursor.getColumnIndex("captionUrl")));
                video.setCaptionUrlTime(cursor.getString(cursor.getColumnIndex("captionUrlTime")));
                video.setCaptionUrlStatus(cursor.getString(cursor.getColumnIndex("captionUrlStatus")));
                videoList.add(video);
            }
        }
        cursor.close();
        return videoList;
    }

    /**
     * Reads chapterType 1 chapters and fills each with its freeType 1 videos, one getVideoList
     * query per chapter; every part is marked demo type "1". Returns null, not an empty list, when
     * the courseware has no such chapters. No ORDER BY is given, so chapters come in whatever
     * order SQLite returns them.
     */
    public static ArrayList<VideoPart> getFreeChapterParts(String cwID) {
        ArrayList<VideoPart> partList = null;
        String sql = "SELECT cwID, chapterorder, chapterid, chaptertname, outchapterID FROM chapter_free WHERE cwID = ? and chapterType = ?";
        String params[] = new String[]{cwID, "1"};
        Cursor cursor = CourseDbManager.getInstance().rawQuery(sql, params);
        VideoPart part;
        if (cursor.getCount() > 0) {
            // moveToFirst with a do/while reads the first row before advancing; the getCount check
            // above already ensures there is one.
            if (cursor.moveToFirst()) {
                partList = new ArrayList<VideoPart>();
                do {
                    part = new VideoPart();
                    part.setCwID(cursor.getString(cursor.getColumnIndex("cwID")));
                    part.setOrder(cursor.getString(cursor.getColumnIndex("chapterorder")));
                    part.setPartID(cursor.getString(cursor.getColumnIndex("chapterid")));
                    part.setPartName(cursor.getString(cursor.getColumnIndex("chaptertname")));
                    part.setOutchapterID(cursor.getString(cursor.getColumnIndex("outchapterID")));
                    part.setDemotype("1");
                    part.setVideoList(getVideoList(cwID, part.getPartID(), "1", false));
                    partList.add(part);
                } while (cursor.moveToNext());

            }
        }
        cursor.close();
        return partList;
    }

    /**
     * Same shape as getFreeChapterParts but for chapterType 0 chapters and freeType 0 videos. With
     * isVideoLevel the type filter on videos is dropped (see getVideoList) and a part gets demo
     * type "1" when any of its videos has demotype "1"; without it, the part's demo type is not
     * set here. Returns null when no chapter matches.
     */
    public static ArrayList<VideoPart> getChapterParts(String cwID, boolean isVideoLevel) {
        ArrayList<VideoPart> partList = null;
        String sql = "SELECT cwID, chapterorder, chapterid, chaptertname, outchapterID FROM chapter_free WHERE cwID = ? and chapterType = ?";
        String params[] = new String[]{cwID, "0"};
        Cursor cursor = CourseDbManager.getInstance().rawQuery(sql, params);
        VideoPart part;
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                partList = new ArrayList<VideoPart>();
                do {
                    part = new VideoPart();
                    part.setCwID(cursor.getString(cursor.getColumnIndex("cwID")));
                    part.setOrder(cursor.getString(cursor.getColumnIndex("chapterorder")));
                    part.setPartID(cursor.getString(cursor.getColumnIndex("chapterid")));
                    part.setPartName(cursor.getString(cursor.getColumnIndex("chaptertname")));
                    part.setOutchapterID(cursor.getString(cursor.getColumnIndex("outchapterID")));
                    List<Video> videos = getVideoList(cwID, part.getPartID(), "0", isVideoLevel);
                    // A chapter counts as a demo chapter as soon as one of its videos is a demo
                    if (isVideoLevel && videos != null && videos.size() > 0) {
                        for (Video v : videos) {
                            if ("1".equals(v.getDemotype())) {
                                part.setDemotype("1");
                                break;
                            }
                        }
                    }
                    part.setVideoList(videos);
                    partList.add(part);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        return partList;
    }

    /**
     * Removes chapters of the given type across all coursewares at once, unlike the per-courseware
     * sweep of deleteChapterFreeExpired.
     */
    public static void deleteChapterFrees(String chapterType) {
        String deleteSql = "delete from chapter_free where chapterType = ?";
        CourseDbManager.getInstance().execSQL(deleteSql, new Object[]{chapterType});
    }

    /**
     * Removes videos of the given type across all coursewares, regardless of their updateFlag.
     */
    public static void deleteVideoFrees(String freetype) {
        String deleteSql = "delete from video_free where freeType = ?";
        CourseDbManager.getInstance().execSQL(deleteSql, new Object[]{freetype});
    }

    /**
     * TextUtils.isEmpty treats null and a zero-length string alike, so both give ""; any other
     * value, including one of only spaces, is returned unchanged.
     */
    public static String emptyIfNull(String src) {
        return TextUtils.isEmpty(src) ? "" : src;
    }
}
