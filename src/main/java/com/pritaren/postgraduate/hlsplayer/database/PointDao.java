/*
 * Stores and reads chapters and video time points of a courseware through the shared
 * CourseDbManager. Both writers are upserts: each first tries an update keyed on the identifying
 * columns and inserts only when no row matched, so saving the same point or chapter again rewrites
 * its row instead of adding another. getVideoPoints reads the points of one video back and fills
 * each point's demo type either with "1" or from the video_free table through
 * VideoChapterDao.getDemoType, so that table must already hold the video for the lookup to find a
 * type.
 */
package com.pritaren.postgraduate.hlsplayer.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.coursenew.database.CourseDbManager;
import com.pritaren.postgraduate.hlsplayer.entity.PointChapter;
import com.pritaren.postgraduate.hlsplayer.entity.PointVideo;

import java.util.ArrayList;
import java.util.List;

public class PointDao {
    /**
     * Matches on courseware, chapter, point and video IDs together, so a point with the same point
     * ID under another video is a separate row. The update returns the number of rows changed and
     * 0 sends the values to insert: the first save of a point inserts it, and a second save with
     * the same four IDs overwrites its name, times and demo type.
     */
    public static void insertVideoPoint(PointVideo videoPoint) {
        String whereClause = "cwID = ? and  chapterid = ? and pointID = ? and videoID = ?";
        String[] whereArgs = new String[]{videoPoint.getCwID(), videoPoint.getChapterID(), videoPoint.getPointID(), videoPoint.getVideoID()};
        ContentValues values = new ContentValues();
        values.put("cwID", videoPoint.getCwID());
        values.put("pointName", videoPoint.getPointName());
        values.put("pointTime", videoPoint.getPointTime());
        values.put("videoID", videoPoint.getVideoID());
        values.put("pointTimeEnd", videoPoint.getPointTimeEnd());
        values.put("pointID", videoPoint.getPointID());
        values.put("chapterid", videoPoint.getChapterID());
        values.put("demoType", videoPoint.getDemoType());
        int updateRowNum = CourseDbManager.getInstance().update("VIDEO_POINT", values, whereClause, whereArgs);
        if (updateRowNum <= 0) {
            CourseDbManager.getInstance().insert("VIDEO_POINT", null, values);
        }
    }
    /**
     * Does nothing for a null chapter. The match uses the cwid argument while the stored cwID
     * comes from the chapter object; outchapterID is written as an empty string, and chapterType
     * is fixed at "1", the same value the update matches on.
     */
    public static void insertChapter(PointChapter chapter, String cwid) {
        if (chapter != null) {
            String whereClause = "cwID = ? and chapterid = ? and chapterType = ?";
            String[] whereArgs = new String[]{cwid, chapter.getChapterid(), "1"};
            ContentValues values = new ContentValues();
            values.put("cwID", chapter.getCwID());
            values.put("chapterorder", chapter.getOrder());
            values.put("chapterid", chapter.getChapterid());
            values.put("chaptertname", chapter.getChaptertname());
            values.put("outchapterID", "");
            if (AppState.isFirstLaunch()) {
                values.put("freeorder", "1");
            } else {
                values.put("freeorder", "1");
            }
            values.put("chapterType", "1");
            int updateRowNum = CourseDbManager.getInstance().update("chapter", values, whereClause, whereArgs);
            if (updateRowNum <= 0) {
                CourseDbManager.getInstance().insert("chapter", null, values);
            }
        }
    }
    /**
     * Removes every row of VIDEO_POINT.
     */
    public static void deleteAllVideoPoints(String cwId) {

        String deleteSql = "delete from VIDEO_POINT";
        CourseDbManager.getInstance().execSQL(deleteSql);

    }
    /**
     * Returns null, not an empty list, when no row matches, so callers must check for null. Only
     * name, start and end time, video ID and point ID are read back; cwID and chapter ID are not
     * set on the returned points. Outside the first launch each point costs one extra query into
     * video_free, which yields "0" when that video has no freeType 1 row.
     */
    public static List<PointVideo> getVideoPoints(String videoId, String chapter, String cwID) {
        List<PointVideo> points = null;
        String sql = "SELECT * FROM VIDEO_POINT WHERE cwID = ? AND chapterid = ?" + "AND videoID = ?";
        String params[] = new String[]{cwID, chapter, videoId};
        Cursor cursor = CourseDbManager.getInstance().rawQuery(sql, params);
        PointVideo video;
        if (cursor.getCount() > 0) {
            points = new ArrayList<PointVideo>();
            while (cursor.moveToNext()) {
                video = new PointVideo();
                video.setPointName(cursor.getString(cursor.getColumnIndex("pointName")));
                video.setPointTime(cursor.getString(cursor.getColumnIndex("pointTime")));
                video.setVideoID(cursor.getString(cursor.getColumnIndex("videoID")));
                video.setPointTimeEnd(cursor.getString(cursor.getColumnIndex("pointTimeEnd")));
                video.setPointID(cursor.getString(cursor.getColumnIndex("pointID")));
                if (AppState.isFirstLaunch()) {
                    video.setDemoType("1");
                } else {
                    video.setDemoType(VideoChapterDao.getDemoType(cwID, video.getVideoID()));
                }
                points.add(video);
            }
        }
        cursor.close();
        return points;
    }
}
