package com.pritaren.postgraduate.course.cache;

import com.obdera.dldownload.download.DownloadConfig;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.pritaren.postgraduate.app.download.DownloadManager2;
import com.obdera.dlconfig.util.StringUtils;
import com.obdera.framework.db.ConfigBase;
import com.obdera.framework.helper.AppDownloader;
import com.obdera.framework.helper.AppStore;
import com.obdera.log.Logger;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.app.download.postprocess.VideoDownloadUtils;
import com.pritaren.postgraduate.course.entity.Video;
import com.pritaren.postgraduate.course.entity.VideoPart;
import com.pritaren.postgraduate.coursenew.database.CourseCwareDao;
import com.pritaren.postgraduate.coursenew.database.CourseDbManager;
import com.pritaren.postgraduate.coursenew.entity.Cware;
import com.pritaren.postgraduate.hlsplayer.database.CourseVideoDao;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 明细：下载相关的数据库操作
 */
public class DownloadRecords {
    /**
     * Tag passed to Logger for the insert and proxy-update messages below.
     */
    private static String logTag = "b";

    /**
     * 保存下的视频到数据库
     * @param cware    课件
     * @param part     章节
     * @param downloadInfo 下载数据存储对象
     * @param mediaType 资源类型   视频 或 音频
     * @param uid      用户ID
     * @param isDownload    是否下载过
     */
    public static void saveDownload(Cware cware, VideoPart part, Video downloadInfo,int mediaType, String uid, String isDownload) {
        //更新课件数据库
        saveCwareRecord(cware, uid);
        //更新课件章节
        saveChapterRecord(cware, part, uid);
        //更新课件视频
        saveVideoRecord(cware, part, downloadInfo,mediaType, uid,isDownload);
    }

    /**
     * 更新课件视频数据库数据
     * @param cware 课件数据
     * @param part 录播章节数据
     * @param video 录播视频数据
     * @param mediaType 课件类型   视频 或 音频
     * @param uid      用户ID标记
     * @param isDownload    是否下载过    是1或则否0
     */
    public static void saveVideoRecord(Cware cware, VideoPart part, Video video, int mediaType,
                                       String uid, String isDownload) {
        // Returns without touching the table when any of the three objects is null; mediaType, uid
        // and isDownload are not checked here.
        if (cware == null || part == null || video == null) {
            return;
        }
        // A video row is matched by courseware id, video id and media type; the type is compared
        // as text, so mediaType 1 is bound as "1".
        String selection = "cwID = ? and videoID = ? and type = ?";
        String[] selectionArgs = {cware.getCwID(), video.getVideoID(), mediaType + ""};
        int uitemp;
        long rowid;
        ContentValues values;
        values = new ContentValues();
        values.put("cwID", StringUtils.nullToEmpty(cware.getCwID()));
        values.put("cwareID", StringUtils.nullToEmpty(cware.getCwareID()));
        values.put("chapterID", StringUtils.nullToEmpty(part.getPartID()));
        values.put("videoID", StringUtils.nullToEmpty(video.getVideoID()));
        values.put("videoName", StringUtils.nullToEmpty(video.getVideoName()));
        values.put("uid", StringUtils.nullToEmpty(uid));
        // type is written as the int media type, while the selection above and the read methods
        // pass it as a String for the same column.
        values.put("type", mediaType);
        values.put("path", StringUtils.nullToEmpty(video.getDownloadPath()));
        values.put("videoOrder", StringUtils.nullToEmpty(video.getVideoOrder()));
        // updateTime is refreshed on every save, whether the row ends up updated or inserted.
        values.put("updateTime", AppStore.formatDate(new Date()));
        // isDownload is written as given: "0" makes the row show up in listUnfinishedVideos, and
        // "1" makes it visible to listDownloadedVideos and the counters.
        values.put("isDownload", StringUtils.nullToEmpty(isDownload));
        values.put("videozipurl", StringUtils.nullToEmpty(video.getZipVideoUrl()));
        values.put("videoHDzipurl", StringUtils.nullToEmpty(video.getZipVideoHDUrl()));
        values.put("audiourl", StringUtils.nullToEmpty(video.getAudioUrl()));
        values.put("videourl", StringUtils.nullToEmpty(video.getVideoUrl()));
        values.put("audiozipurl", StringUtils.nullToEmpty(video.getZipAudioUrl()));
        values.put("videoHDurl", StringUtils.nullToEmpty(video.getVideoHDUrl()));
        values.put("length", video.getLength());
        values.put("videotype", StringUtils.nullToEmpty(video.getVideoType()));
        values.put("definitionType", video.getDefinitionType());
        values.put("BackType", StringUtils.nullToEmpty(video.getBackType()));
        values.put("vID", StringUtils.nullToEmpty(video.getvID()));
        values.put("roomNum", StringUtils.nullToEmpty(video.getRoomNum()));
        values.put("platformCode", StringUtils.nullToEmpty(video.getPlatformCode()));
        values.put("liveDownUrl", StringUtils.nullToEmpty(video.getLiveDownUrl()));
        // Upsert step one: try the update; the returned count is the number of rows the selection
        // matched.
        uitemp = CourseDbManager.getInstance().update("download_video", values, selection, selectionArgs);
        // Only when nothing was updated is a new row inserted with the same values, so repeated
        // saves of one video keep updating the one matching row.
        if (uitemp <= 0) {
            rowid = CourseDbManager.getInstance().insert("download_video", null, values);
            // A negative row id from insert is treated as failure and only logged; nothing is
            // thrown.
            if (rowid >= 0) {
                Logger.info(logTag, "updateDownloadVideo insert rowId: " + rowid);
            } else {
                Logger.info(logTag, "updateDownloadVideo insert error");
            }
        }
    }

    /**
     * 更新课件章节数据库
     * @param cware 课件数据
     * @param part 录播章节数据
     * @param uid      用户ID标记
     */
    public static void saveChapterRecord(Cware cware, VideoPart part, String uid) {
        // Chapter rows are matched by courseware id, chapter id and uid, so each user keeps one
        // row per chapter. There is no null check here: a null cware or part throws before
        // anything is written.
        String selection = "cwID = ? and chapterID = ? and uid = ?";
        String[] selectionArgs = {cware.getCwID(), part.getPartID(), uid};
        int uitemp;
        ContentValues values;
        values = new ContentValues();
        values.put("cwID", cware.getCwID());
        values.put("cwareID", cware.getCwareID());
        values.put("uid", uid);
        values.put("chapterID", part.getPartID());
        // The column is spelled chaptertName, and the reads in listChapters and
        // listDownloadedChapters use the same spelling.
        values.put("chaptertName", part.getPartName());
        // chapterOrder is the value both chapter queries sort by, in descending order.
        values.put("chapterOrder", part.getOrder());
        uitemp = CourseDbManager.getInstance().update("download_chapter", values, selection, selectionArgs);
        // Same update-then-insert pattern as the video row; the insert result is not checked.
        if (uitemp <= 0) {
            CourseDbManager.getInstance().insert("download_chapter", null, values);
        }
    }

    /**
     * 更新课件到数据库
     * @param cware 课件数据
     * @param uid      用户ID标记
     */
    public static void saveCwareRecord(Cware cware, String uid) {
        // Always allows the insert fallback, so a courseware saved for the first time gets a new
        // row.
        upsertCware(cware, uid, true);
    }
    /**
     * 更新课件数据库
     * @param cware 课件数据
     * @param uid      用户ID标记
     * @param saveVadiable    更新失败时是否插入新记录
     */
    private static void upsertCware(Cware cware, String uid, boolean saveVadiable) {
        // Courseware rows are keyed by cwID and uid, so the same courseware saved by two users
        // gives two rows.
        String selection = "cwID = ? and uid = ?";
        String[] selectionArgs = {cware.getCwID(), uid};
        int uitemp;
        ContentValues values = new ContentValues();
        values.put("cwID", cware.getCwID());
        values.put("cwareID", cware.getCwareID());
        // Title fallback: when cwTitle is null or empty the name is stored instead, e.g. cwTitle
        // "" with cwareName "Math" stores "Math". The column is spelled cwareTittle and the read
        // queries use that spelling.
        if (cware.getCwTitle() == null || "".equals(cware.getCwTitle())) {
            values.put("cwareTittle", cware.getCwareName());
        } else {
            values.put("cwareTittle", cware.getCwTitle());
        }
        values.put("uid", uid);
        values.put("subjectID", cware.getEduSubjectID());
        // An empty subject name on the courseware falls back to the subject name held in AppState
        // at the moment of saving.
        if (TextUtils.isEmpty(cware.getEduSubjectName())) {
            values.put("subjectName", AppState.getSubjectName());
        } else {
            values.put("subjectName", cware.getEduSubjectName());
        }

        values.put("imgUrl", cware.getCwareImg());
        values.put("cwareUrl", cware.getCwareUrl());
        // This stored endDate is the fallback end date in resumeDownloads and the first choice in
        // listCwares.
        values.put("endDate", cware.getEnddate());
        // updateTime is what the courseware lists sort by, oldest first.
        values.put("updateTime", AppStore.formatDate(new Date()));
        uitemp = CourseDbManager.getInstance().update("download_cware", values, selection, selectionArgs);
        // With saveVadiable false the method only refreshes an existing row and never creates one;
        // both conditions must hold for the insert.
        if (saveVadiable && uitemp <= 0) {
            CourseDbManager.getInstance().insert("download_cware", null, values);
        }
    }


    /**
     * Reads downloadopen from course_cware for this course and user and treats only 1 as open; any
     * other result, including no row or a query error (both leave 0), is replaced by whatever
     * getBuyDownloadOpen returns for the same two arguments.
     */
    public static int getDownloadOpen(String cwID, String uid) {
        Cursor cursor = null;
        String sql = "select downloadopen from course_cware where courseid=? and uid = ?";
        String[] selectionArgs = new String[]{cwID, uid};
        int isOpen = 0;
        try {
            cursor = CourseDbManager.getInstance().rawQuery(sql, selectionArgs);
            // Only the first matching row is read.
            if (cursor != null && cursor.moveToNext()) {
                isOpen = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs whether or not the query threw, so the cursor is released before the fallback
            // query opens another one.
            ConfigBase.closeCursor(cursor);
        }
        // Example: course_cware gives 0 or has no row and course_buy gives 1, so the result is 1;
        // if course_cware gives 1, course_buy is never queried.
        if (isOpen != 1) {
            isOpen = getBuyDownloadOpen(cwID, uid);
        }
        return isOpen;
    }

    /**
     * Raw SQL update on course_cware; when no row matches nothing changes and no row is created,
     * and errors are printed rather than thrown.
     */
    public static void setDownloadOpen(String cwID, String uid, int downloadOpen) {
        String sql = "update course_cware set downloadopen = ? where courseid=? and uid = ?";
        // Every argument is bound as a string, so downloadOpen 1 is passed as "1".
        String[] args = new String[]{downloadOpen + "", cwID, uid};
        try {
            CourseDbManager.getInstance().execSQL(sql, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads downloadOpen from course_buy keyed by eduSubjectID and uid, returning the first row's
     * value, or 0 when there is no row or the query fails.
     */
    public static int getBuyDownloadOpen(String subjectID, String uid) {
        Cursor cursor = null;
        String sql = "select downloadOpen from course_buy where eduSubjectID=? and uid = ?";
        String[] selectionArgs = new String[]{subjectID, uid};
        int isOpen = 0;
        try {
            cursor = CourseDbManager.getInstance().rawQuery(sql, selectionArgs);
            if (cursor != null && cursor.moveToNext()) {
                isOpen = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ConfigBase.closeCursor(cursor);
        }
        return isOpen;
    }

    /**
     * 获取已下载的章节列表
     */
    public static ArrayList<VideoPart> listDownloadedChapters(String cwID, String uid, String mediaType) {
        // Returned as is when the query finds nothing or fails, so callers always get a list and
        // never null.
        ArrayList<VideoPart> videoPartList = new ArrayList<VideoPart>();
        Cursor cursor = null;
        // Newest chapterOrder first, the same ordering that listChapters uses.
        String sql = "select cwareID,chapterID,chaptertName from download_chapter where cwID = ? and uid = ? order by chapterOrder desc";
        String[] selectionargs = new String[]{cwID, uid};
        if (!CourseVideoDao.hasChapterTypes()) {
            CourseVideoDao.resetChapterTypes();
        }
        try {
            cursor = CourseDbManager.getInstance().rawQuery(sql, selectionargs);
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    videoPartList = new ArrayList<VideoPart>();
                    do {
                        VideoPart data = new VideoPart();
                        data.setCwID(cwID);
                        data.setCwareID(cursor.getString(cursor.getColumnIndex("cwareID")));
                        data.setPartID(cursor.getString(cursor.getColumnIndex("chapterID")));
                        data.setPartName(cursor.getString(cursor.getColumnIndex("chaptertName")));
                        // One extra query per chapter: a chapter is kept only if it has at least
                        // one finished video of this media type, so chapters whose videos are all
                        // unfinished or of the other type are left out.
                        ArrayList<Video> downloadInfos = listDownloadedVideos(cwID, data.getPartID(), uid, mediaType);
                        if (downloadInfos != null && downloadInfos.size() > 0) {
                            data.setVideoList(downloadInfos);
                            videoPartList.add(data);
                        }
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ConfigBase.closeCursor(cursor);
        }
        return videoPartList;
    }

    /**
     * 获取已下载完成的视频列表
     */
    public static ArrayList<Video> listDownloadedVideos(String cwID, String chapterID, String uid, String mediaType) {
        Cursor cursor = null;
        ArrayList<Video> videos = new ArrayList<>();
        // Only rows marked finished (isDownload=1) for this courseware, chapter, user and type, in
        // videoOrder; the column names must match the ones videoFromCursor looks up by name.
        String sql = "select cwareID,videoID,videoName,size,downloadSize,type,definitionType,path,updateTime,isDownload,videozipurl,"
                + "videoHDzipurl,audiourl,videourl,audiozipurl,videoHDurl,length,videotype,isproxy,BackType,vID,roomNum,liveDownUrl, platformCode from "
                + "download_video WHERE cwID = ? AND chapterID = ? AND uid = ? AND isDownload=1 AND type = ? ORDER BY videoOrder ASC";
        String[] selectionargs = new String[]{cwID, chapterID, uid, mediaType};
        try {
            cursor = CourseDbManager.getInstance().rawQuery(sql, selectionargs);
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        // A video can come back with status 0 even though its row says 1, when
                        // videoFromCursor finds its file missing; such videos are still added to
                        // the list.
                        Video result = videoFromCursor(cwID, chapterID, cursor);
                        if (result != null) {
                            videos.add(result);
                        }
                    }
                    while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ConfigBase.closeCursor(cursor);
        }
        return videos;
    }

    /**
     * 获取已下载完成的视频数量
     */
    public static int countDownloadedVideos(String cwID, String uid, String mediaType) {
        Cursor cursor = null;
        int count = 0;
        // Only the number of matching rows is used; the selected size column is never read.
        String sql = "select size from download_video where cwID = ? and uid = ? and isDownload=1 and type = ?";
        String[] selectionargs = new String[]{cwID, uid, mediaType};
        try {
            cursor = CourseDbManager.getInstance().rawQuery(sql, selectionargs);
            if (cursor != null) {
                count = cursor.getCount();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ConfigBase.closeCursor(cursor);
        }
        return count;
    }

    /**
     * 获取已下载完成视频的总大小
     */
    public static double sumDownloadedSize(String cwID, String uid, String mediaType) {
        Cursor cursor = null;
        double size = 0;
        String sql = "select size from download_video where cwID = ? and uid = ? and isDownload=1 and type = ?";
        String[] selectionargs = new String[]{cwID, uid, mediaType};
        try {
            cursor = CourseDbManager.getInstance().rawQuery(sql, selectionargs);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Each stored size is divided by 1024 twice before summing, e.g. rows of
                    // 5242880 and 1048576 give 5.0 + 1.0 = 6.0.
                    size = size + cursor.getDouble(0) / 1024 / 1024;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ConfigBase.closeCursor(cursor);
        }
        return size;
    }

    /**
     * 处理已失效课件中未下载完成的视频
     */
    public static boolean resumeDownloads(String uid, String mediaType) {
        // Finds this user's courseware whose end date has passed and, for each, hands every
        // unfinished video of the given media type in its chapters to
        // VideoDownloadUtils.deleteVideoAndNotify. Every normal return is true, whether anything
        // matched or the query failed.
        Cursor cursor = null;
        ArrayList<Cware> cwares = new ArrayList<>();
        String sql = "select cwID,cwareID,cwareTittle,subjectID,subjectName,imgUrl,endDate,cwareUrl from download_cware "
                + "where uid = ? order by updatetime asc";
        String selectionargs[] = new String[]{uid};
        try {
            cursor = CourseDbManager.getInstance().rawQuery(sql, selectionargs);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    Cware data = new Cware();
                    data.setCwID(cursor.getString(0));
                    data.setCwareID(cursor.getString(1));
                    data.setCwTitle(cursor.getString(2));
                    data.setEduSubjectID(cursor.getString(3));
                    data.setEduSubjectName(cursor.getString(4));
                    data.setCwareImg(cursor.getString(5));
                    data.setEnddate(cursor.getString(6));
                    data.setCwareUrl(cursor.getString(7));
                    // The end date from course_cware comes first; the download_cware copy is used
                    // only when that one is empty, null or the text "null".
                    String enddate = getCourseEndDate(data.getCwID());
                    if (TextUtils.isEmpty(enddate) || "null".equals(enddate)) {
                        enddate = cursor.getString(6);
                    }
                    // Only a real date that AppStore.isDateValid rejects marks the courseware for
                    // cleanup; a missing end date or the text "null" in both tables keeps it out.
                    if (!TextUtils.isEmpty(enddate) && !"null".equals(enddate) && !AppStore.isDateValid(enddate)) {
                        cwares.add(data);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes the cursor directly instead of through ConfigBase.closeCursor, checking for
            // null and already closed first; this happens before any deletes start.
            try {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Chapters come from listChapters and videos from listUnfinishedVideos, so only
        // isDownload=0 rows are handed on and finished downloads are left alone.
        if (!AppDownloader.isEmpty(cwares)) {
            for (Cware cware : cwares) {
                final ArrayList<VideoPart> chapters = listChapters(cware.getCwID(), uid);
                if (!AppDownloader.isEmpty(chapters)) {
                    for (VideoPart chapter : chapters) {
                        final List<Video> videos = DownloadRecords.listUnfinishedVideos(cware.getCwID(), chapter.getPartID(), uid,
                                mediaType);
                        if (!AppDownloader.isEmpty(videos)) {
                            for (Video video : videos) {
                                // Videos are handled one at a time; a throw from
                                // deleteVideoAndNotify ends the loops and propagates out of this
                                // method.
                                VideoDownloadUtils.deleteVideoAndNotify(video, false);
                            }
                        }
                    }
                }
            }

        }
        return true;
    }


    /**
     * 获取已下载的课程
     */
    public static ArrayList<Cware> listDownloadCwares(String uid, String mediaType) {
        Cursor cursor = null;
        ArrayList<Cware> cwares = new ArrayList<>();
        // cwareFromCursor reads these columns by name, so their order in the select does not
        // matter but their spelling does.
        final String sql = "SELECT cwID,cwareID,cwareTittle,subjectID,subjectName,imgUrl,cwareUrl,updateTime,endDate"
                + " FROM download_cware WHERE uid = ? ORDER BY updatetime ASC";
        String selectionargs[] = new String[]{uid};
        try {
            cursor = CourseDbManager.getInstance().rawQuery(sql, selectionargs);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // cwareFromCursor returns null only for an empty uid or a null cursor; with an
                    // empty uid every row is skipped and the list comes back empty.
                    Cware data = cwareFromCursor(uid, cursor);
                    if (data == null) {
                        continue;
                    }
                    // Looks up the course's own record by cwareID; fields that are empty in the
                    // download row are filled from it.
                    final Cware temp = CourseCwareDao.getCwareByCwareId(uid, data.getCwareID());
                    if (temp != null) { // 补充数据
                        if (TextUtils.isEmpty(data.getMobileTitle())) {
                            data.setMobileTitle(temp.getMobileTitle());
                        }
                        if (TextUtils.isEmpty(data.getCwTitle())) {
                            data.setCwTitle(temp.getCwTitle());
                        }
                        if (TextUtils.isEmpty(data.getCwareName())) {
                            data.setCwareName(temp.getCwareName());
                        }
                        if (TextUtils.isEmpty(data.getCwareImg())) {
                            data.setCwareImg(temp.getCwareImg());
                        }
                        if (TextUtils.isEmpty(data.getCwareUrl())) {
                            data.setCwareUrl(temp.getCwareUrl());
                        }
                        if (TextUtils.isEmpty(data.getEduSubjectName())) {
                            data.setEduSubjectName(temp.getEduSubjectName());
                        }
                        // The special flag and mobile-open value always come from the course
                        // record, and a non-empty mobile title, end date or update time there
                        // overrides the download row, so the course record's end date decides the
                        // expiry check below.
                        data.setSpecialFlag(temp.getSpecialFlag());
                        data.setMoblieOpen(temp.getMobileOpen());
                        if (!TextUtils.isEmpty(temp.getMobileTitle())) {
                            data.setMobileTitle(temp.getMobileTitle());
                        }
                        if (!TextUtils.isEmpty(temp.getEnddate())) {
                            data.setEnddate(temp.getEnddate());
                        }
                        if (!TextUtils.isEmpty(temp.getUpdateTime())) {
                            data.setUpdateTime(temp.getUpdateTime());
                        }
                    }
                    String enddate = data.getEnddate();
                    // Keeps courseware with no end date, the text "null", or a date isDateValid
                    // accepts, and only when at least one finished video of this media type
                    // exists.
                    if (TextUtils.isEmpty(enddate) || "null".equals(enddate) || AppStore.isDateValid(enddate)) {
                        // One extra query per courseware row, passing its cwID as the courseware
                        // id.
                        if (hasDownloadedVideos(uid, data.getCwID(), mediaType)) {
                            cwares.add(data);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ConfigBase.closeCursor(cursor);
        }
        return cwares;
    }

    private static Cware cwareFromCursor(String uid, Cursor cursor) {
        // Callers treat the null returned for an empty uid or null cursor as a row to skip.
        if (TextUtils.isEmpty(uid) || cursor == null) {
            return null;
        }
        Cware data = new Cware();
        // Each column is read only when the cursor has it (getColumnIndex gives -1 otherwise), so
        // any select naming a subset of these columns works.
        int index = cursor.getColumnIndex("cwID");
        if (index >= 0) {
            data.setCwID(cursor.getString(index));
        }

        index = cursor.getColumnIndex("cwareID");
        if (index >= 0) {
            data.setCwareID(cursor.getString(index));
        }

        index = cursor.getColumnIndex("cwareTittle");
        if (index >= 0) {
            data.setCwTitle(cursor.getString(index));
        }

        index = cursor.getColumnIndex("subjectID");
        if (index >= 0) {
            data.setEduSubjectID(cursor.getString(index));
        }

        index = cursor.getColumnIndex("subjectName");
        if (index >= 0) {
            data.setEduSubjectName(cursor.getString(index));
        }

        index = cursor.getColumnIndex("imgUrl");
        if (index >= 0) {
            data.setCwareImg(cursor.getString(index));
        }

        index = cursor.getColumnIndex("cwareUrl");
        if (index >= 0) {
            data.setCwareUrl(cursor.getString(index));
        }

        index = cursor.getColumnIndex("updateTime");
        if (index >= 0) {
            data.setUpdateTime(cursor.getString(index));
        }

        index = cursor.getColumnIndex("endDate");
        if (index >= 0) {
            data.setEnddate(cursor.getString(index));
        }
        return data;
    }


    /**
     * Returns the first course_cware end date for this cwID regardless of user, or null when there
     * is no row or the query fails; callers also treat the text "null" as missing.
     */
    public static String getCourseEndDate(String cwID) {
        Cursor cursor = null;
        String enddate = null;
        String sql = "select enddate from course_cware where cwID=?";
        String[] selectionArgs = new String[]{cwID};
        try {
            cursor = CourseDbManager.getInstance().rawQuery(sql, selectionArgs);
            if (cursor != null && cursor.moveToNext()) {
                enddate = cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ConfigBase.closeCursor(cursor);
        }
        return enddate;
    }


    /**
     * 获取课件列表
     */
    public static ArrayList<Cware> listCwares(String uid) {
        Cursor cursor = null;
        ArrayList<Cware> cwares = new ArrayList<>();
        // Values are read by position below, so the column order here must stay in step with
        // indexes 0 to 7.
        String sql = "select cwID,cwareID,cwareTittle,subjectID,subjectName,imgUrl,endDate,cwareUrl from download_cware where uid = ? order by updatetime asc";
        String selectionargs[] = new String[]{uid};
        try {
            cursor = CourseDbManager.getInstance().rawQuery(sql, selectionargs);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    Cware cware = new Cware();
                    cware.setCwID(cursor.getString(0));
                    cware.setCwareID(cursor.getString(1));
                    cware.setCwTitle(cursor.getString(2));
                    cware.setEduSubjectID(cursor.getString(3));
                    cware.setEduSubjectName(cursor.getString(4));
                    cware.setCwareImg(cursor.getString(5));
                    cware.setEnddate(cursor.getString(6));
                    cware.setCwareUrl(cursor.getString(7));

                    String enddate = null;
                    // Here the download_cware end date wins and course_cware is the fallback, the
                    // reverse of the order in resumeDownloads.
                    if (!TextUtils.isEmpty(cursor.getString(6)) && !"null".equals(cursor.getString(6))) {
                        enddate = cursor.getString(6);
                    } else {
                        enddate = getCourseEndDate(cware.getCwID());
                    }
                    // Keeps courseware with no usable end date or one isDateValid accepts; e.g. an
                    // empty endDate in both tables keeps it, while a date rejected by isDateValid
                    // drops it.
                    if (TextUtils.isEmpty(enddate) || "null".equals(enddate) || AppStore.isDateValid(enddate)) {
                        cwares.add(cware);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ConfigBase.closeCursor(cursor);
        }
        return cwares;
    }


    /**
     * 获取未完成的下载文件
     */
    public static ArrayList listDownloadItems(String uid, String mediaType) {
        // Builds one flat mixed list: a Cware, then for each of its chapters that has unfinished
        // videos the VideoPart followed by its Video items, e.g. [cwareA, chapter1, v1, v2,
        // chapter3, v5, cwareB, ...].
        ArrayList<Object> result = new ArrayList<>();
        // Starts from listCwares, so courseware dropped by its end-date check contributes nothing.
        ArrayList<Cware> cwares = listCwares(uid);
        for (Cware cware : cwares) {
            if (cware == null) {
                continue;
            }
            ArrayList<VideoPart> videoParts = listChapters(cware.getCwID(), uid);
            if (AppDownloader.isEmpty(videoParts)) {
                continue;
            }
            for (VideoPart videoPart : videoParts) {
                if (videoPart == null) {
                    continue;
                }
                ArrayList<Video> videos = listUnfinishedVideos(cware.getCwID(), videoPart.getPartID(), uid, mediaType);
                if (AppDownloader.isEmpty(videos)) {
                    continue;
                }
                // The courseware is added once, just before its first chapter with unfinished
                // videos; courseware without any unfinished videos never appears in the list.
                if (!result.contains(cware)) {
                    result.add(cware);
                }
                result.add(videoPart);
                for (Video video : videos) {
                    if (video != null) {
                        result.add(video);
                    }
                }
            }
        }
        return result;
    }

    /**
     * 获取课件的下载章节
     */
    public static ArrayList<VideoPart> listChapters(String cwID, String uid) {
        Cursor cursor = null;
        ArrayList<VideoPart> videoParts = new ArrayList<VideoPart>();
        // Returns every chapter row for the courseware and user, newest chapterOrder first,
        // without checking videos, unlike listDownloadedChapters.
        String sql = "select cwareID,chapterID,chaptertName from download_chapter where cwID = ? and uid = ? order by chapterOrder desc";
        String[] selectionargs = new String[]{cwID, uid};
        try {
            cursor = CourseDbManager.getInstance().rawQuery(sql, selectionargs);
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    videoParts = new ArrayList<VideoPart>();
                    do {
                        VideoPart part = new VideoPart();
                        part.setCwID(cwID);
                        part.setCwareID(cursor.getString(cursor.getColumnIndex("cwareID")));
                        part.setPartID(cursor.getString(cursor.getColumnIndex("chapterID")));
                        part.setPartName(cursor.getString(cursor.getColumnIndex("chaptertName")));
                        videoParts.add(part);
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ConfigBase.closeCursor(cursor);
        }
        return videoParts;
    }

    /**
     * 获取还未下载完成的视频列表
     */
    public static ArrayList<Video> listUnfinishedVideos(String cwID, String chapterID, String uid, String mediaType) {
        Cursor cursor = null;
        ArrayList<Video> videos = new ArrayList<Video>();
        // Same columns as listDownloadedVideos but with isDownload=0, so rows stored with status 2
        // appear in neither list.
        String sql =
                "select cwareID,videoID,videoName,size,downloadSize,type,definitionType,path,updateTime,isDownload,videozipurl,"
                        + "videoHDzipurl,audiourl,videourl,audiozipurl,videoHDurl,length,videotype,isproxy,BackType,vID,roomNum,liveDownUrl, platformCode from "
                        + "download_video WHERE cwID = ? and chapterID = ? and uid = ? AND isDownload=0 AND type = ? ORDER BY videoOrder ASC";
        String[] selectionargs = new String[]{cwID, chapterID, uid, mediaType};
        try {
            cursor = CourseDbManager.getInstance().rawQuery(sql, selectionargs);
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    videos = new ArrayList<>();
                    do {
                        Video data = videoFromCursor(cwID, chapterID, cursor);
                        if (data != null) {
                            videos.add(data);
                        }
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ConfigBase.closeCursor(cursor);
        }
        return videos;
    }

    /**
     * Builds a Video from whatever columns the cursor holds; cwID and chapterID come from the
     * caller, not from the row.
     */
    private static Video videoFromCursor(String cwID, String chapterID, Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        Video video = new Video();
        video.setCwID(cwID);
        video.setChapterID(chapterID);
        int index = cursor.getColumnIndex("cwareID");
        if (index >= 0) {
            video.setCwareID(cursor.getString(index));
        }
        index = cursor.getColumnIndex("videoID");
        if (index >= 0) {
            video.setVideoID(StringUtils.normalize(cursor.getString(index)));
        }
        index = cursor.getColumnIndex("videoName");
        if (index >= 0) {
            video.setVideoName(cursor.getString(index));
        }
        index = cursor.getColumnIndex("size");
        if (index >= 0) {
            video.setFileSize(cursor.getInt(index));
        }
        index = cursor.getColumnIndex("downloadSize");
        if (index >= 0) {
            video.setDownloadSize(cursor.getInt(index));
        }
        index = cursor.getColumnIndex("type");
        if (index >= 0) {
            video.setMediaType(cursor.getInt(index));
        }
        index = cursor.getColumnIndex("definitionType");
        if (index >= 0) {
            // Definition fallback: a stored value of 0 or less is replaced by DownloadConfig's
            // default definition parsed as an int, e.g. stored 0 with default "2" gives 2; a
            // non-numeric default is printed and ignored, and anything still not positive becomes
            // 0.
            int types = cursor.getInt(index);
            // 如果视频清晰度为0，取当前用户所设置的视频清晰度
            if (types <= 0) {
                String defaultVideoQuality = DownloadConfig.getInstance().getDefaultDefinition();
                if (!TextUtils.isEmpty(defaultVideoQuality)) {
                    try {
                        types = Integer.parseInt(defaultVideoQuality);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (types <= 0) {
                    types = 0;
                }
            }
            video.setDefinitionType(types);
        }
        index = cursor.getColumnIndex("isDownload");
        if (index >= 0) {
            int downloadStatus = cursor.getInt(index);
            // Status 2 in the table is reported as 4 on the Video; other values pass through
            // unchanged, so 0 stays 0 and 1 stays 1.
            if (2 == downloadStatus) {
                video.setDownloadStatus(4); // 库中状态2映射为4
            } else {
                video.setDownloadStatus(downloadStatus);
            }
        }
        index = cursor.getColumnIndex("path");
        // A NULL path leaves the Video's download path as it was.
        if (!cursor.isNull(index)) {
            video.setDownloadPath(cursor.getString(index));
        }
        index = cursor.getColumnIndex("updateTime");
        if (index >= 0) {
            video.setDownloadUpdateTime(cursor.getString(index));
        }
        index = cursor.getColumnIndex("videozipurl");
        if (index >= 0) {
            video.setZipVideoUrl(cursor.getString(index));
        }
        index = cursor.getColumnIndex("videoHDzipurl");
        if (index >= 0) {
            video.setZipVideoHDUrl(cursor.getString(index));
        }
        index = cursor.getColumnIndex("audiourl");
        if (index >= 0) {
            video.setAudioUrl(cursor.getString(index));
        }
        index = cursor.getColumnIndex("videourl");
        if (index >= 0) {
            video.setVideoUrl(cursor.getString(index));
        }
        index = cursor.getColumnIndex("audiozipurl");
        if (index >= 0) {
            video.setZipAudioUrl(cursor.getString(index));
        }
        index = cursor.getColumnIndex("videoHDurl");
        if (index >= 0) {
            video.setVideoHDUrl(cursor.getString(index));
        }
        index = cursor.getColumnIndex("length");
        if (index >= 0) {
            video.setLength(cursor.getInt(index));
        }
        index = cursor.getColumnIndex("videotype");
        if (index >= 0) {
            video.setVideoType(cursor.getString(index));
        }
        index = cursor.getColumnIndex("isproxy");
        if (index >= 0) {
            // An empty or NULL isproxy is filled from the current DownloadConfig: "1" when the
            // proxy is enabled, "2" otherwise.
            String isproxy = cursor.getString(index);
            if (!TextUtils.isEmpty(isproxy)) {
                video.setProxy(isproxy);
            } else {
                if (DownloadConfig.getInstance().isProxyEnabled()) {
                    isproxy = "1";
                } else {
                    isproxy = "2";
                }
                video.setProxy(isproxy);
            }
        }

        index = cursor.getColumnIndex("BackType");
        if (index >= 0) {
            video.setBackType(cursor.getString(index));
        }
        index = cursor.getColumnIndex("vID");
        if (index >= 0) {
            video.setvID(cursor.getString(index));
        }
        index = cursor.getColumnIndex("roomNum");
        if (index >= 0) {
            video.setRoomNum(cursor.getString(index));
        }
        index = cursor.getColumnIndex("liveDownUrl");
        if (index >= 0) {
            video.setLiveDownUrl(cursor.getString(index));
        }
        index = cursor.getColumnIndex("platformCode");
        if (index >= 0) {
            video.setPlatformCode(cursor.getString(index));
        }

        // 如果已经下载完成，但是本地文件不存在...则表明下载被删除
        if (1 == video.getDownloadStatus() && !TextUtils.isEmpty(video.getDownloadPath())
                && !new File(video.getDownloadPath()).exists()) {
            // Runs after every field is set, so listDownloadedVideos and refreshVideoState see
            // status 0 for a row marked finished whose file is gone, while the table itself still
            // says 1.
            video.setDownloadStatus(0);
        }


        return video;
    }

    /**
     * 刷新视频的下载状态
     */
    public static Video refreshVideoState(Video video, int mediaType) {
        // Overwrites state fields of the given Video in place from its download_video row and
        // returns that same object; with no row or on error it is returned unchanged.
        if (video == null) {
            return null;
        }
        Cursor cursor = null;
        String sql = "select cwareID,videoID,videoName,size,downloadSize,type,definitionType,path,updateTime,isDownload,videozipurl,"
                + "videoHDzipurl,audiourl,videourl,audiozipurl,videoHDurl,length,videotype,isproxy,BackType,vID,roomNum,liveDownUrl, platformCode"
                + " from download_video WHERE uid = ? AND type = ? AND videoID = ? AND cwID = ?";
        // The user comes from AppState.getUid(), not from a parameter, and mediaType is bound as
        // text.
        String[] args = new String[]{AppState.getUid(), mediaType + "", video.getVideoID(), video.getCwID()};
        try {
            cursor = CourseDbManager.getInstance().rawQuery(sql, args);
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    // Only the first matching row is used; chapterID is taken from the passed
                    // video because this select has no chapter condition.
                    Video temp = videoFromCursor(video.getCwID(), video.getChapterID(), cursor);
                    if (temp != null) {
                        video.setDownloadPath(temp.getDownloadPath());
                        video.setDownloadStatus(temp.getDownloadStatus());
                        video.setDefinitionType(temp.getDefinitionType());
                        video.setDownloadSize(temp.getDownloadSize());
                        video.setFileSize(temp.getFileSize());
                        // Only these six fields are copied; names, URLs and the rest of the passed
                        // video keep their values.
                        video.setProxy(temp.isProxy());
                    }
                }
            }
        } catch (Exception e) {
            Logger.info(logTag, "getVideoDownloadStates: error ==  " + e.toString());
        } finally {
            ConfigBase.closeCursor(cursor);
        }
        return video;
    }

    /**
     * 获取还未下载的视频数
     */
    public static int countPendingVideos(String uid, int mediaType) {
        // Counts unfinished rows of this type across all of the user's courseware; the ordering
        // has no effect on the count.
        int count = 0;
        Cursor cursor = null;
        String sql = "select videoID from download_video where uid = ? and isDownload=0 and type = ? order by videoOrder asc";
        String[] selArgs = new String[]{uid, mediaType + ""};
        try {
            cursor = CourseDbManager.getInstance().rawQuery(sql, selArgs);
            if (cursor != null) {
                count = cursor.getCount();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ConfigBase.closeCursor(cursor);
        }
        return count;
    }

    public static boolean hasDownloadedVideos(String uid, String cwareId, String type) {
        boolean has = false;
        // An empty uid or courseware id gives false without querying.
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(cwareId)) {
            return has;
        }
        Cursor cursor = null;
        String sql = "select * from download_video WHERE uid = ? AND cwID = ? AND isDownload=1 AND type = ?";
        String[] selectionargs = new String[]{uid, cwareId, type};
        try {
            cursor = CourseDbManager.getInstance().rawQuery(sql, selectionargs);
            // Any matching row is enough; the rows are only counted, and a query error also yields
            // false.
            if (cursor != null && cursor.getCount() > 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ConfigBase.closeCursor(cursor);
        }
        return has;
    }

    /**
     * Raw update of the stored path for one user's row; no row is created when none matches, and
     * errors are only printed.
     */
    public static void updateVideoPath(String cwID, String videoID, String uid, String path, String mediaType) {
        String updateSql = "update download_video set path = ? where cwID=? and videoID = ? and uid = ? and type = ?";
        String[] args = new String[]{path, cwID, videoID, uid, mediaType};
        try {
            CourseDbManager.getInstance().execSQL(updateSql, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the path of the first row matching courseware, video and type for any user, or ""
     * when no row matches or the query fails.
     */
    public static String getVideoPath(String cwID, String videoID, String mediaType) {
        String videoPath = "";
        Cursor cursor = null;
        String sql = "select path from download_video where cwID=? and videoID = ? and type = ?";
        String[] args = new String[]{cwID, videoID, mediaType};
        try {
            cursor = CourseDbManager.getInstance().rawQuery(sql, args);
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    videoPath = cursor.getString(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ConfigBase.closeCursor(cursor);
        }
        return videoPath;
    }

    public static void deleteVideo(String cwID, String videoID, String mediaType) {
        try {
            //在数据库中删除视频缓存视频信息
            String sql = "delete from download_video where cwID =? and videoID = ? and type = ?";
            // The delete has no uid condition, so it removes the matching rows for every user.
            String args[] = new String[]{cwID, videoID, mediaType};
            CourseDbManager.getInstance().execSQL(sql, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads cwareUrl from course_cware; with several matching rows the loop keeps the last one,
     * and null is returned when none match or the query fails.
     */
    public static String getCwareUrl(String cwareID) {
        Cursor cursor = null;
        String cwareUrl = null;
        String sql = "select cwareUrl from course_cware where cwID = ?";
        String args[] = new String[]{cwareID};
        try {
            cursor = CourseDbManager.getInstance().rawQuery(sql, args);
            if (null != cursor) {
                while (cursor.moveToNext()) {
                    cwareUrl = cursor.getString(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ConfigBase.closeCursor(cursor);
        }
        return cwareUrl;
    }

    /**
     * 保存视频的代理状态并标记为已下载
     */
    public static void setDownloadProxy(String isproxy, String cwID, String videoId, String type, long downloadSize) {
        // Any isproxy other than "1", including null, is stored as "2".
        String proxy = "2";
        if ("1".equals(isproxy)) {
            proxy = "1";
        }
        int mediaType = 0;
        // Type normalisation: "1" maps to 1 and any other string, including null, to 0, so the
        // match below only ever uses type "0" or "1".
        if (String.valueOf(1).equals(type)) {
            mediaType = 1;
        }
        ContentValues values = new ContentValues();
        if (!TextUtils.isEmpty(proxy)) {
            values.put("isproxy", proxy);
        }
        // downloadSize is written only when positive, so passing 0 keeps the stored value.
        if (downloadSize > 0) {
            values.put("downloadSize", downloadSize);
        }

        // Setting isDownload to 1 moves the video from the unfinished lists into the finished
        // lists and counters.
        values.put("isDownload", "1");
        int updated = -1;
        String selection = "cwID = ? and videoID = ? and type = ?";
        String[] args = new String[]{cwID, videoId, mediaType + ""};
        try {
            // Matched by courseware, video and type without uid, like saveVideoRecord's update; a
            // count of 0 is only logged and no row is inserted.
            updated = CourseDbManager.getInstance().update("download_video", values, selection, args);
            if (updated > 0) {
                Logger.debug(logTag, "setDownloadProxy cwID: " + cwID + " videoID: " + videoId + " success");
            } else {
                Logger.debug(logTag, "setDownloadProxy cwID: " + cwID + " videoID: " + videoId + " failed");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
