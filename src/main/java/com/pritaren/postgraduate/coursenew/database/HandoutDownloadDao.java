/*
 * Persists and reads offline handout records in three tables: a per-user, per-course display
 * setting, chapter rows, and section rows nested under chapters, each keyed by userID, cwareID,
 * labelID, chapter or section ID and smallType. Upserts try an update first and insert when no row
 * matched. A refresh is driven by updateFlag: the reset methods mark rows 0, each upsert marks its
 * row 1, and the delete methods drop rows still at 0, so calls must run in that order. Reads turn
 * cursor rows into beans through readChapter and readSection, and chapter reads attach their
 * sections.
 */
package com.pritaren.postgraduate.coursenew.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.obdera.log.Logger;
import com.obdera.dlconfig.util.db.CursorUtils;
import com.obdera.dlconfig.util.FileUtil2;
import com.obdera.dlconfig.util.ListUtil;
import com.obdera.dlconfig.util.StringUtils;
import com.obdera.downloader.base.DownloadInfo;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.hlsplayer.entity.BaseHandoutBean;
import com.pritaren.postgraduate.hlsplayer.entity.HandoutChapterBean;
import com.pritaren.postgraduate.hlsplayer.entity.HandoutSectionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 讲义下载table
 * 
 */

public class HandoutDownloadDao {

    /**
     * Tag passed to every Logger call in this class, so all of its log lines can be filtered
     * together.
     */
    private static final String TAG = "HandoutDownloadDao";

    /**
     * 设置讲义显示，字段更新
     * 
     * @param cwareID
     * @param showChapter
     * @param showSection
     */
    public static void updateShowChapter(String userID, String cwareID, int showChapter, int showSection) {
        // Upsert on download_handout_setting keyed by the user and course pair; with either ID
        // empty nothing is written and the caller gets no signal beyond the debug log.
        if (TextUtils.isEmpty(cwareID) || TextUtils.isEmpty(userID)) {
            Logger.debug(TAG, "updateHandoutShowChapter cwareID or userID is empty");
            return;
        }
        String where = "userID = ? and cwareID = ?";
        String[] whereArgs = new String[] { userID, cwareID };
        ContentValues values = new ContentValues();
        // The key columns go into the values even though the update does not need them, because
        // the same values object is reused for the insert fallback, and without them the new row
        // would never match the getShowChapter lookup.
        values.put("userID", userID);
        values.put("cwareID", cwareID);
        values.put("showChapter", showChapter);
        values.put("showSection", showSection);
        int result = CourseDbManager.getInstance().update("download_handout_setting", values, where, whereArgs);
        // A count of zero means no setting row exists yet for this pair, so one is inserted; the
        // insert result is only logged and never returned to the caller.
        if (result <= 0) {
            long rowIndex = CourseDbManager.getInstance().insert("download_handout_setting", null, values);
            if (rowIndex >= 0) {
                Logger.debug(TAG, "updateHandoutShowChapter insert rowId: " + rowIndex);
            } else {
                Logger.debug(TAG, "updateHandoutShowChapter insert error");
            }
        }
    }

    /**
     * 获取指定课程的下载设置
     * 
     * @param cwareID
     * @return 0: showChapter; 1: showSection
     */
    public static int[] getShowChapter(String userID, String cwareID) {
        // Default of {0, 0} is what callers get for empty IDs, for a pair with no stored row, and
        // when the query throws.
        int[] result = new int[] { 0, 0 };
        if (TextUtils.isEmpty(cwareID) || TextUtils.isEmpty(userID)) {
            Logger.debug(TAG, "getHandoutShowChapter cwareID or userID is empty");
            return result;
        }
        String sql = "SELECT showChapter, showSection FROM download_handout_setting WHERE userID = ? AND cwareID = ?";
        String[] selectionArgs = new String[] { userID, cwareID };
        Cursor cursor = null;
        try {
            cursor = CourseDbManager.getInstance().rawQuery(sql, selectionArgs);
            // Every matching row is read in turn, so if the table ever holds more than one row for
            // the pair, the values of the last row read win.
            while (cursor.moveToNext()) {
                result[0] = cursor.getInt(cursor.getColumnIndex("showChapter"));
                result[1] = cursor.getInt(cursor.getColumnIndex("showSection"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CursorUtils.closeCursor(cursor);
        }
        return result;
    }

    /**
     * 讲义章节重置到非更新状态
     * 
     * @param userID
     * @param cwareID
     * @param labelID
     */
    public static void resetChapterUpdateFlag(String userID, String cwareID, String labelID, int smallType) {
        // First step of a chapter refresh: marks every chapter of this user, course, label and
        // smallType as stale so the following upserts can mark the ones still present and
        // deleteExpiredChapters can drop the rest. labelID is not checked for emptiness and is
        // matched as given after normalize.
        if (TextUtils.isEmpty(userID) || TextUtils.isEmpty(cwareID)) {
            return;
        }
        String where = "userID=? AND cwareID=? AND labelID=? AND smallType=?";
        String[] whereArgs = { StringUtils.normalize(userID), StringUtils.normalize(cwareID), StringUtils.normalize(labelID),
                String.valueOf(smallType) };
        ContentValues values = new ContentValues();
        values.put("updateFlag", 0);
        // The count of changed rows is stored in rowid; zero simply means no chapters are stored
        // under this key, which is logged as a failure but is harmless.
        int rowid = CourseDbManager.getInstance().update("download_handout_chapter", values, where, whereArgs);
        if (rowid <= 0) {
            Logger.debug(TAG, "resetHandoutChapterUpdateFlag failed ");
        } else {
            Logger.debug(TAG, "resetHandoutChapterUpdateFlag update success rowid: " + rowid);
        }
    }

    /**
     * 删除讲义失效的章节
     * 
     * @param userID
     * @param cwareID
     * @param labelID
     */
    public static void deleteExpiredChapters(String userID, String cwareID, String labelID, int smallType) {
        // Removes chapters still at updateFlag 0. Called straight after resetChapterUpdateFlag
        // with no upserts in between, it deletes every chapter under the key, because all of them
        // were just set to 0.
        if (TextUtils.isEmpty(userID) || TextUtils.isEmpty(cwareID)) {
            return;
        }
        String where = "userID=? AND cwareID=? AND labelID=? AND smallType=? AND updateFlag = ?";
        String[] whereArgs = { StringUtils.normalize(userID), StringUtils.normalize(cwareID), StringUtils.normalize(labelID),
                String.valueOf(smallType), String.valueOf(0) };
        // 删除UpdateFlag = 0的章节
        int rows = CourseDbManager.getInstance().delete("download_handout_chapter", where, whereArgs);
        if (rows <= 0) {
            Logger.debug(TAG, "deleteHandoutChapterExpired failed ");
        } else {
            Logger.debug(TAG, "deleteHandoutChapterExpired update success rows: " + rows);
        }
    }

    /**
     * 更新章节基本信息，更新失败则新增
     * 
     * @param handoutChapterBean
     */
    public static void updateDownloadChapter(String userID, HandoutChapterBean handoutChapterBean) {
        // Cware ID and chapter ID (smallListID) are required, while labelID may be empty and is
        // still used both as a key part and as a stored column.
        if (TextUtils.isEmpty(userID) || handoutChapterBean == null || TextUtils.isEmpty(handoutChapterBean.getCwareID())
                || TextUtils.isEmpty(handoutChapterBean.getSmallListID())) {
            Logger.debug(TAG, "updateDownloadHandout handoutChapterBean is null pointer");
            return;
        }
        // 更新讲义
        String where = "userID=? AND cwareID=? AND labelID=? AND chapterID=? AND smallType=?";
        // Chapter rows store the bean's smallListID in the chapterID column; readChapter maps it
        // back the same way, so the key round-trips.
        String[] whereArgs = { StringUtils.normalize(userID), StringUtils.normalize(handoutChapterBean.getCwareID()),
                StringUtils.normalize(handoutChapterBean.getLabelID()), StringUtils.normalize(handoutChapterBean.getSmallListID()),
                String.valueOf(handoutChapterBean.getSmallType()) };
        ContentValues values = new ContentValues();
        values.put("userID", StringUtils.normalize(userID));
        values.put("cwareID", StringUtils.normalize(handoutChapterBean.getCwareID()));
        values.put("labelID", StringUtils.normalize(handoutChapterBean.getLabelID()));
        values.put("chapterID", StringUtils.normalize(handoutChapterBean.getSmallListID()));
        values.put("chapterName", StringUtils.normalize(handoutChapterBean.getSmallListName()));
        values.put("chapterOrder", handoutChapterBean.getSmallOrder());
        values.put("downloadUrl", StringUtils.normalize(handoutChapterBean.getJiangIiFile()));
        values.put("fileSize", handoutChapterBean.getJiangIiFilebyte());
        values.put("smallType", handoutChapterBean.getSmallType());
        values.put("openType", StringUtils.normalize(handoutChapterBean.getOpenType()));
        // Setting updateFlag to 1 marks this chapter as seen in the current refresh, which is what
        // keeps it out of deleteExpiredChapters.
        values.put("updateFlag", 1);
        // Optional columns are only written when the bean carries a value, so refreshing chapter
        // metadata from a bean without a saved file or download state leaves what is already
        // stored untouched.
        if (!TextUtils.isEmpty(handoutChapterBean.getSaveFileName())) {
			values.put("saveFileName", handoutChapterBean.getSaveFileName());
		}
        if(!TextUtils.isEmpty(handoutChapterBean.getIsDownload())){
        	values.put("isDownload",handoutChapterBean.getIsDownload());
        }
        if(!TextUtils.isEmpty(handoutChapterBean.getIsNotify())){
        	values.put("isNotify",handoutChapterBean.getIsNotify());
        }
        int rows = CourseDbManager.getInstance().update("download_handout_chapter", values, where, whereArgs);
        // No row matched, so a new one is inserted; missing isDownload and isNotify are filled
        // with "0" so the new row starts in a definite state. For example, a fresh chapter bean
        // with isDownload null is inserted with isDownload "0" and later reads back with
        // downloadStatus 0.
        if (rows <= 0) {
            if (TextUtils.isEmpty(handoutChapterBean.getIsDownload())) {
                values.put("isDownload", String.valueOf(0));
            }
            if (TextUtils.isEmpty(handoutChapterBean.getIsNotify())) {
                values.put("isNotify", String.valueOf(0));
            }
            
            // 更新失败, 则尝试新增
            long rowIndex = CourseDbManager.getInstance().insert("download_handout_chapter", null, values);
            if (rowIndex >= 0) {
                Logger.debug(TAG, "updateDownloadHandout insert rowId: " + rowIndex);
            } else {
                Logger.debug(TAG, "updateDownloadHandout insert error");
            }
        } else {
            Logger.debug(TAG, "updateDownloadHandout update success rowid: " + rows);
        }
    }

    /**
     * 获取指定下载章节
     * 
     * @param cwareID
     * @param labelID
     * @param smallListID
     * @param smallType
     */
    public static HandoutChapterBean getChapter(String userID, String cwareID, String labelID, String smallListID,
            int smallType) {
        // Looks up one chapter by its full key and returns null when the IDs are empty, no row
        // matches, or the query throws.
        if (TextUtils.isEmpty(userID) || TextUtils.isEmpty(cwareID)) {
            Logger.warn(TAG, "getHandoutChapter userID or cwareID is empty");
            return null;
        }
        HandoutChapterBean chapterBean = null;
        String sql = "SELECT cwareID ,labelID, chapterID, chapterName, chapterOrder, downloadUrl, fileSize, "
                + "openType, smallType, isNotify, isDownload, saveFileName "
                + "FROM download_handout_chapter WHERE userID = ? AND cwareID = ? AND labelID=? AND chapterID=? AND smallType=? ORDER BY chapterOrder DESC";
        Cursor cursor = null;
        // userID and cwareID are bound as given while labelID and the chapter ID pass through
        // normalize, matching how updateDownloadChapter stored them.
        String[] selectionArgs = new String[] { userID, cwareID, StringUtils.normalize(labelID), StringUtils.normalize(smallListID),
                String.valueOf(smallType) };
        try {
            cursor = CourseDbManager.getInstance().rawQuery(sql, selectionArgs);
            // All matching rows are read; since the query orders by chapterOrder descending, a
            // duplicate key would leave the bean of the lowest chapterOrder.
            while (cursor.moveToNext()) {
                chapterBean = readChapter(cwareID, labelID, cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CursorUtils.closeCursor(cursor);
        }
        return chapterBean;
    }
    
    /**
     * 获取下载章节及章节下的节点
     * 
     * @param cwareID
     * @param labelID
     * @param boundFlag
     */
    public static List<HandoutChapterBean> getChapterList(String userID, String cwareID, String labelID, int boundFlag) {
        // boundFlag is bound to the smallType column, so it selects which kind of chapters are
        // returned; the result is null for empty IDs and otherwise a list that may be empty.
        if (TextUtils.isEmpty(userID) || TextUtils.isEmpty(cwareID)) {
            Logger.debug(TAG, "getDownloadHandoutChapterList userID or cwareID is empty");
            return null;
        }
        List<HandoutChapterBean> chapterList = new ArrayList<HandoutChapterBean>();
        String sql = "SELECT cwareID ,labelID, chapterID, chapterName, chapterOrder, downloadUrl, fileSize, "
                + "openType, smallType, isNotify, isDownload, saveFileName "
                + "FROM download_handout_chapter WHERE userID = ? AND cwareID = ? AND labelID=? AND smallType=? ORDER BY chapterOrder DESC";
        Cursor cursor = null;
        String[] selectionArgs = new String[] { userID, cwareID, StringUtils.normalize(labelID), String.valueOf(boundFlag) };
        try {
            cursor = CourseDbManager.getInstance().rawQuery(sql, selectionArgs);
            // Each chapter row triggers its own getSectionList query while this cursor is still
            // open, and the returned section list is attached to the chapter through setChapters.
            while (cursor.moveToNext()) {
                HandoutChapterBean chapterBean = readChapter(cwareID, labelID, cursor);

                if (chapterBean != null) {
                    chapterList.add(chapterBean);
                    List<HandoutSectionBean> sectionList = getSectionList(userID, cwareID, labelID,
                            chapterBean.getSmallListID(), boundFlag);
                    chapterBean.setChapters(sectionList);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CursorUtils.closeCursor(cursor);
        }
        return chapterList;
    }

    /**
     * 重置讲义节点到非更新状态
     * 
     * @param userID
     * @param cwareID
     * @param labelID
     * @param smallType
     */
    public static void resetSectionUpdateFlag(String userID, String cwareID, String labelID, int smallType) {
        // First step of a section refresh, the counterpart of resetChapterUpdateFlag for the
        // section table.
        if (TextUtils.isEmpty(userID) || TextUtils.isEmpty(cwareID)) {
            return;
        }
        // Section IDs starting with '@' are left out of the reset, so such rows keep their current
        // updateFlag and, if it is 1, survive deleteExpiredSections even when the refresh did not
        // upsert them.
        String where = "userID=? AND cwareID=? AND labelID=? AND smallType=? AND sectionID NOT LIKE '@%'";
        String[] whereArgs = { StringUtils.normalize(userID), StringUtils.normalize(cwareID), StringUtils.normalize(labelID),
                String.valueOf(smallType) };
        ContentValues values = new ContentValues();
        values.put("updateFlag", 0);
        int rowIndex = CourseDbManager.getInstance().update("download_handout_section", values, where, whereArgs);
        if (rowIndex <= 0) {
            Logger.debug(TAG, "resetHandoutSectionUpdateFlag failed ");
        } else {
            Logger.debug(TAG, "resetHandoutSectionUpdateFlag update success rowid: " + rowIndex);
        }
    }

    /**
     * 清除讲义中失效的节点
     * 
     * @param userID
     * @param cwareID
     * @param labelID
     */
    public static void deleteExpiredSections(String userID, String cwareID, String labelID, int smallType) {
        // Removes sections still at updateFlag 0 under this key; it must follow the reset and the
        // section upserts for the same key, or it deletes sections that are still current.
        if (TextUtils.isEmpty(userID) || TextUtils.isEmpty(cwareID)) {
            return;
        }
        String where = "userID=? AND cwareID=? AND labelID=? AND smallType=? AND updateFlag = ?";
        String[] whereArgs = { StringUtils.normalize(userID), StringUtils.normalize(cwareID), StringUtils.normalize(labelID),
                String.valueOf(smallType), String.valueOf(0) };
        // 删除UpdateFlag = 0的节点
        int rows = CourseDbManager.getInstance().delete("download_handout_section", where, whereArgs);
        if (rows <= 0) {
            Logger.debug(TAG, "deleteHandoutSectionExpired failed ");
        } else {
            Logger.debug(TAG, "deleteHandoutSectionExpired update success rows: " + rows);
        }
    }

    /**
     * 更新下载讲义章节小节点
     * 
     * @param handoutSectionBean
     */
    public static void updateDownloadSection(String userID, HandoutSectionBean handoutSectionBean) {
        // Cware ID and section ID are required; labelID and chapterID are not checked and take
        // part in the key as they are.
        if (handoutSectionBean == null || TextUtils.isEmpty(userID)
                || TextUtils.isEmpty(handoutSectionBean.getCwareID())
                || TextUtils.isEmpty(handoutSectionBean.getSmallListID())) {
            Logger.debug(TAG, "updateDownloadHandoutSection handoutSectionBean is null pointer");
            return;
        }
        // The normalized section ID is computed once and used both in the where clause and in the
        // stored values, so the row the update looks for is the row the insert creates.
        String sectionID = StringUtils.normalize(handoutSectionBean.getSmallListID());
        String where = "userID = ? AND cwareID = ? AND labelID = ? AND chapterID = ? AND sectionID = ? AND smallType=?";
        String[] whereArgs = { StringUtils.normalize(userID), StringUtils.normalize(handoutSectionBean.getCwareID()),
                StringUtils.normalize(handoutSectionBean.getLabelID()), StringUtils.normalize(handoutSectionBean.getChapterID()),
                sectionID, String.valueOf(handoutSectionBean.getSmallType()) };
        ContentValues values = new ContentValues();
        values.put("userID", StringUtils.normalize(userID));
        values.put("cwareID", StringUtils.normalize(handoutSectionBean.getCwareID()));
        values.put("labelID", StringUtils.normalize(handoutSectionBean.getLabelID()));
        values.put("chapterID", StringUtils.normalize(handoutSectionBean.getChapterID()));
        values.put("sectionID", sectionID);
        values.put("sectionName", StringUtils.normalize(handoutSectionBean.getSmallListName()));
        values.put("sectionOrder", handoutSectionBean.getSmallOrder());
        values.put("downloadUrl", StringUtils.normalize(handoutSectionBean.getJiangIiFile()));
        values.put("fileSize", handoutSectionBean.getJiangIiFilebyte());
        values.put("smallType", handoutSectionBean.getSmallType());
        // Marks the section as seen in the current refresh so deleteExpiredSections keeps it.
        values.put("updateFlag", 1);
        values.put("openType", StringUtils.normalize(handoutSectionBean.getOpenType()));

        // As with chapters, saveFileName and isDownload are written only when present so an update
        // does not clear a stored download state.
        if (!TextUtils.isEmpty(handoutSectionBean.getSaveFileName())) {
			values.put("saveFileName", StringUtils.normalize(handoutSectionBean.getSaveFileName()));
		}
        if(!TextUtils.isEmpty(handoutSectionBean.getIsDownload())){
        	values.put("isDownload", handoutSectionBean.getIsDownload());
        }
        
        int rows = CourseDbManager.getInstance().update("download_handout_section", values, where, whereArgs);

        // On insert, isDownload is left out when the bean has none and no isNotify column is
        // written; readSection then reports downloadStatus 0 for such a row because only "1"
        // counts as downloaded.
        if (rows <= 0) {
            // 更新失败, 则尝试新增
            long rowIndex = CourseDbManager.getInstance().insert("download_handout_section", null, values);
            if (rowIndex >= 0) {
                Logger.debug(TAG, "updateDownloadHandoutSection insert rowId: " + rowIndex);
            } else {
                Logger.debug(TAG, "updateDownloadHandoutSection insert error");
            }
        } else {
            Logger.debug(TAG, "updateDownloadHandoutSection update success rowid: " + rows);
        }
    }

    /**
     * 获取讲义节点列表
     * 
     * @param cwareID
     * @param chapterID 章节ID
     * @param smallType
     */
    public static List<HandoutSectionBean> getSectionList(String userID, String cwareID, String labelID, String chapterID, int smallType) {
        // Returns the sections of one chapter in ascending sectionOrder, null for empty IDs, and
        // an empty list when none match.
        if (TextUtils.isEmpty(userID) || TextUtils.isEmpty(cwareID)) {
            Logger.debug(TAG, "getHandoutSectionList userID or cwareID or chapterID is empty");
            return null;
        }
        List<HandoutSectionBean> list = new ArrayList<HandoutSectionBean>();
        String sql = "SELECT labelID, cwareID, sectionID, sectionName, sectionOrder, downloadUrl, fileSize, openType, smallType, isDownload, saveFileName "
                + "FROM download_handout_section WHERE userID = ? AND cwareID = ? AND labelID=? AND chapterID = ? AND smallType=? ORDER BY sectionOrder ASC";
        Cursor cursor = null;
        String[] selectionArgs = new String[] { StringUtils.normalize(userID), StringUtils.normalize(cwareID), StringUtils.normalize(labelID),
                StringUtils.normalize(chapterID), String.valueOf(smallType) };
        try {
            cursor = CourseDbManager.getInstance().rawQuery(sql, selectionArgs);
            while (cursor.moveToNext()) {
                // The caller's cwareID, labelID and chapterID are handed to readSection, which
                // needs chapterID from here because this SELECT does not return that column.
                HandoutSectionBean bean = readSection(cwareID, labelID, chapterID, cursor);
                if (bean != null) {
                    list.add(bean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CursorUtils.closeCursor(cursor);
        }
        return list;
    }

    /**
     * 获取指定节点
     * 
     * @param cwareID
     * @param chapterID
     * @param sectionID
     * @param smallType
     */
    public static HandoutSectionBean getSection(String userID, String cwareID, String labelID, String chapterID, String sectionID, int smallType) {
        // Same key as getSectionList plus the section ID; only the first matching row is read, and
        // null comes back when nothing matches.
        if (TextUtils.isEmpty(userID) || TextUtils.isEmpty(cwareID)) {
            Logger.debug(TAG, "getHandoutSectionList userID or cwareID or chapterID is empty");
            return null;
        }
        HandoutSectionBean bean = null;
        String sql = "SELECT labelID, cwareID, sectionID, sectionName, sectionOrder, downloadUrl, fileSize, openType, smallType, isDownload, saveFileName "
                + "FROM download_handout_section WHERE userID = ? AND cwareID = ? AND labelID=? AND chapterID = ? AND sectionID = ? AND smallType=? ORDER BY sectionOrder ASC";
        Cursor cursor = null;
        String[] selectionArgs = new String[] { StringUtils.normalize(userID), StringUtils.normalize(cwareID), StringUtils.normalize(labelID),
                StringUtils.normalize(chapterID), StringUtils.normalize(sectionID), String.valueOf(smallType) };
        try {
            cursor = CourseDbManager.getInstance().rawQuery(sql, selectionArgs);
            if (cursor.moveToNext()) {
                bean = readSection(cwareID, labelID, chapterID, cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CursorUtils.closeCursor(cursor);
        }
        return bean;
    }

    /**
     * <p>
     * 从游标读取数据
     * </p>
     * 
     * @param cursor
     */
    private static HandoutSectionBean readSection(String cwareID, String labelID, String chapterID, Cursor cursor) {
        // For cwareID and labelID a non-empty argument wins over the cursor column; chapterID is
        // always taken from the argument because the section queries do not select it.
        if (cursor == null) {
            return null;
        }
        HandoutSectionBean bean = new HandoutSectionBean();
        try {
            int index;
            if (!TextUtils.isEmpty(cwareID)) {
                bean.setCwareID(cwareID);
            } else {
                // getColumnIndex gives -1 for a column not in the result set, so each field is
                // only read when its index is non-negative and otherwise keeps the bean's default.
                index = cursor.getColumnIndex("cwareID");
                if (index >= 0) {
                    bean.setCwareID(cursor.getString(index));
                }
            }
            bean.setChapterID(chapterID);
            if (!TextUtils.isEmpty(labelID)) {
                bean.setLabelID(labelID);
            } else {
                index = cursor.getColumnIndex("labelID");
                if (index >= 0) {
                    bean.setLabelID(cursor.getString(index));
                }
            }
            index = cursor.getColumnIndex("sectionID");
            if (index >= 0) {
                // The section ID read back is normalized the same way it was written, so beans
                // built here can be passed straight back into the update and delete methods.
                bean.setSmallListID(StringUtils.normalize(cursor.getString(index)));
            }
            index = cursor.getColumnIndex("sectionName");
            if (index >= 0) {
                bean.setSmallListName(cursor.getString(index));
            }
            index = cursor.getColumnIndex("sectionOrder");
            if (index >= 0) {
                bean.setSmallOrder(cursor.getInt(index));
            }
            index = cursor.getColumnIndex("downloadUrl");
            if (index >= 0) {
                bean.setJiangIiFile(cursor.getString(index));
            }
            index = cursor.getColumnIndex("fileSize");
            if (index >= 0) {
                bean.setJiangIiFilebyte(cursor.getLong(index));
            }
            index = cursor.getColumnIndex("openType");
            if (index >= 0) {
                bean.setOpenType(cursor.getString(index));
            }
            index = cursor.getColumnIndex("smallType");
            if (index >= 0) {
                bean.setSmallType(cursor.getInt(index));
            }
            index = cursor.getColumnIndex("isDownload");
            if (index >= 0) {
            	bean.setIsDownload(cursor.getString(index));
            	// downloadStatus is derived from the stored text: exactly "1" gives 1, while "0",
            	// any other text or null gives 0.
            	bean.setDownloadStatus(TextUtils.equals("1", bean.getIsDownload()) ? 1 : 0);
            }
            index = cursor.getColumnIndex("saveFileName");
            if (index >= 0) {
                bean.setSaveFileName(cursor.getString(index));
            }

        } catch (Exception e) {
            // An exception part-way through leaves the bean partly filled, and that partial bean
            // is still returned to the caller.
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * <p>
     * 从游标读取数据
     * </p>
     * 
     * @param cursor
     */
    private static HandoutChapterBean readChapter(String cwareID, String labelID, Cursor cursor) {
        // Chapter counterpart of readSection: non-empty cwareID and labelID arguments win, and
        // empty ones make it read those columns from the row.
        if (cursor == null) {
            return null;
        }
        HandoutChapterBean dto = new HandoutChapterBean();
        try {
            int index;
            if (TextUtils.isEmpty(cwareID)) {
                index = cursor.getColumnIndex("cwareID");
                if (index >= 0) {
                    dto.setCwareID(cursor.getString(index));
                }
            } else {
                dto.setCwareID(cwareID);
            }
            if (TextUtils.isEmpty(labelID)) {
                index = cursor.getColumnIndex("labelID");
                if (index >= 0) {
                    dto.setLabelID(cursor.getString(index));
                }
            } else {
                dto.setLabelID(labelID);
            }
            index = cursor.getColumnIndex("chapterID");
            if (index >= 0) {
                // The chapterID column is mapped back to smallListID, mirroring how
                // updateDownloadChapter stored it.
                dto.setSmallListID(cursor.getString(index));
            }
            index = cursor.getColumnIndex("chapterName");
            if (index >= 0) {
                dto.setSmallListName(cursor.getString(index));
            }
            index = cursor.getColumnIndex("chapterOrder");
            if (index >= 0) {
                dto.setSmallOrder(cursor.getInt(index));
            }
            index = cursor.getColumnIndex("downloadUrl");
            if (index >= 0) {
                dto.setJiangIiFile(cursor.getString(index));
            }
            index = cursor.getColumnIndex("fileSize");
            if (index >= 0) {
                dto.setJiangIiFilebyte(cursor.getLong(index));
            }
            index = cursor.getColumnIndex("openType");
            if (index >= 0) {
                dto.setOpenType(cursor.getString(index));
            }
            index = cursor.getColumnIndex("smallType");
            if (index >= 0) {
                dto.setSmallType(cursor.getInt(index));
            }
            index = cursor.getColumnIndex("isDownload");
            if (index >= 0) {
            	dto.setIsDownload(cursor.getString(index));
            	dto.setDownloadStatus(TextUtils.equals("1", dto.getIsDownload()) ? 1 : 0);
            }
            index = cursor.getColumnIndex("isNotify");
            if (index >= 0) {
            	String isNotify = cursor.getString(index);
            	// isNotify is reduced to "1" or "0": a stored "1" stays "1", while null, "0" or
            	// any other text becomes "0".
            	dto.setIsNotify(TextUtils.equals(String.valueOf(1), isNotify) ? String.valueOf(1) : String.valueOf(0));
            }
            index = cursor.getColumnIndex("saveFileName");
            if (index >= 0) {
                dto.setSaveFileName(cursor.getString(index));
                // The display file name is derived from saveFileName only when one is stored;
                // otherwise the bean's file name stays unset.
                if(!TextUtils.isEmpty(dto.getSaveFileName())){
                	dto.setFileName(FileUtil2.getFileName(dto.getSaveFileName()));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return dto;
    }

    /**
     * Dispatches on the runtime type of the download item to the chapter or section table; an item
     * of any other type, or an empty user ID or status, changes nothing.
     */
    public static void updateDownloadStatus(String userID, DownloadInfo handoutBaseBean, String status) {
        if (TextUtils.isEmpty(userID) || handoutBaseBean == null || TextUtils.isEmpty(status)) {
            return;
        }
        if (handoutBaseBean instanceof HandoutChapterBean) {
            // 更新章节讲义的下载状态
            HandoutChapterBean chapterBean = (HandoutChapterBean) handoutBaseBean;
            updateChapterDownloadStatus(userID, chapterBean, status);
        } else if (handoutBaseBean instanceof HandoutSectionBean) {
            HandoutSectionBean sectionBean = (HandoutSectionBean) handoutBaseBean;
            updateSectionDownloadStatus(userID, sectionBean, status);
        }
    }

    /**
     * 更新下载讲义节点的下载状态
     * 
     * @param sectionBean
     */
    private static void updateSectionDownloadStatus(String userID, HandoutSectionBean sectionBean, String status) {
        // Only changes isDownload on an existing row and never inserts; the status text is stored
        // as given, and readers treat only "1" as downloaded.
        if (TextUtils.isEmpty(userID) || sectionBean == null || TextUtils.isEmpty(status)) {
            return;
        }
        String where = "userID = ? AND cwareID = ? AND labelID = ? AND chapterID = ? AND sectionID = ? AND smallType=?";
        // userID is bound without normalize here, while the rest of the key is normalized as in
        // the upserts.
        String[] whereArgs = { userID, StringUtils.normalize(sectionBean.getCwareID()),
                StringUtils.normalize(sectionBean.getLabelID()), StringUtils.normalize(sectionBean.getChapterID()),
                StringUtils.normalize(sectionBean.getSmallListID()), String.valueOf(sectionBean.getSmallType()) };
        ContentValues values = new ContentValues();
        values.put("isDownload", status);
        int rows = CourseDbManager.getInstance().update("download_handout_section", values, where, whereArgs);
        if (rows <= 0) {
            Logger.debug(TAG, "updateSectionDownloadStatus failed");
        } else {
            Logger.debug(TAG, "updateSectionDownloadStatus update success rowid: " + rows);
        }
    }

    /**
     * 更新章节下载状态
     * 
     * @param chapterBean
     * @param status
     */
    private static void updateChapterDownloadStatus(String userID, HandoutChapterBean chapterBean, String status) {
        // Chapter counterpart of updateSectionDownloadStatus: rewrites isDownload on the matching
        // chapter row only, with no insert fallback.
        if (TextUtils.isEmpty(userID) || chapterBean == null || TextUtils.isEmpty(status)) {
            return;
        }
        String where = "userID = ? AND cwareID = ? AND labelID = ? AND chapterID = ? AND smallType=?";
        String[] whereArgs = { userID, StringUtils.normalize(chapterBean.getCwareID()), StringUtils.normalize(chapterBean.getLabelID()),
                StringUtils.normalize(chapterBean.getSmallListID()), String.valueOf(chapterBean.getSmallType()) };
        ContentValues values = new ContentValues();
        values.put("isDownload", status);
        int rows = CourseDbManager.getInstance().update("download_handout_chapter", values, where, whereArgs);
        if (rows <= 0) {
            Logger.debug(TAG, "updateChapterDownloadStatus failed");
        } else {
            Logger.debug(TAG, "updateChapterDownloadStatus update success rowid: " + rows);
        }
    }

    /**
     * 删除下载讲义节点
     * 
     * @param cwareID
     * @param chapterID
     * @param sectionID
     * @param smallType
     */
    public static void deleteSection(String userID, String cwareID, String labelID, String chapterID, String sectionID, int smallType) {
        // Deletes one section row; here only sectionID passes through normalize, while userID,
        // cwareID, labelID and chapterID are bound exactly as given.
        if (TextUtils.isEmpty(userID) || TextUtils.isEmpty(cwareID) || TextUtils.isEmpty(sectionID)) {
            return;
        }
        sectionID = StringUtils.normalize(sectionID);
        String where = "userID = ? AND cwareID = ? AND labelID = ? AND chapterID = ? AND sectionID = ? AND smallType=?";
        String[] whereArgs = { userID, cwareID, labelID, chapterID, sectionID, String.valueOf(smallType) };
        int rows = CourseDbManager.getInstance().delete("download_handout_section", where, whereArgs);
        // Only a successful delete is logged; when no row matched, the method returns silently.
        if (rows > 0) {
            Logger.debug(TAG, "deleteHandoutSection cwareID: " + cwareID + " chapterID: " + chapterID + " sectionID: "
                    + sectionID + " rows: " + rows);
        }

    }

    /**
     * 更新下载讲义下载地址
     * 
     * @param userID
     * @param handoutBaseBean
     * @param downloadUrl
     */
    public static void updateDownloadUrl(String userID, BaseHandoutBean handoutBaseBean, String downloadUrl) {
        // Dispatches on the bean type; a null bean fails both instanceof checks, so nothing
        // happens.
        if (handoutBaseBean instanceof HandoutChapterBean) {
            // 更新章节讲义的下载地址
            HandoutChapterBean chapterBean = (HandoutChapterBean) handoutBaseBean;
            updateChapterDownloadUrl(userID, chapterBean, downloadUrl);
        } else if (handoutBaseBean instanceof HandoutSectionBean) {
            HandoutSectionBean sectionBean = (HandoutSectionBean) handoutBaseBean;
            updateSectionDownloadUrl(userID, sectionBean, downloadUrl);
        }
    }
    
    private static void updateSectionDownloadUrl(String userID, HandoutSectionBean sectionBean, String downloadUrl) {
        // An empty URL or a missing key part is ignored, and only an existing row is changed, with
        // no insert fallback.
        if (sectionBean == null || TextUtils.isEmpty(userID) || TextUtils.isEmpty(sectionBean.getCwareID())
                || TextUtils.isEmpty(sectionBean.getSmallListID()) || TextUtils.isEmpty(downloadUrl)) {
            return;
        }
        String sectionID = StringUtils.normalize(sectionBean.getSmallListID());
        String where = "userID = ? AND cwareID = ? AND labelID = ? AND chapterID = ? AND sectionID = ? AND smallType=?";
        String[] whereArgs = { userID, StringUtils.normalize(sectionBean.getCwareID()),
                StringUtils.normalize(sectionBean.getLabelID()), StringUtils.normalize(sectionBean.getChapterID()), sectionID,
                String.valueOf(sectionBean.getSmallType()) };
        ContentValues values = new ContentValues();
        values.put("downloadUrl", StringUtils.normalize(downloadUrl));
        int rows = CourseDbManager.getInstance().update("download_handout_section", values, where, whereArgs);
        if (rows > 0) {
            Logger.debug(TAG,
                    "updateHandoutSectionDownloadUrl cwareID: " + sectionBean.getCwareID() + " chapterID: "
                            + sectionBean.getChapterID() + " sectionID: " + sectionBean.getSmallListID() + " rows: "
                            + rows);
        } else {
            Logger.debug(TAG,
                    "updateHandoutSectionDownloadUrl cwareID: " + sectionBean.getCwareID() + " chapterID: "
                            + sectionBean.getChapterID() + " sectionID: " + sectionBean.getSmallListID()
                            + " failed. ");
        }
    }

    /**
     * 更新章节下载地址
     * 
     * @param chapterBean
     * @param downloadUrl
     */
    public static void updateChapterDownloadUrl(String userID, HandoutChapterBean chapterBean, String downloadUrl) {
        // Public so callers holding a chapter bean can update its URL directly; it rewrites
        // downloadUrl on the matching chapter row only.
        if (chapterBean == null || TextUtils.isEmpty(userID) || TextUtils.isEmpty(chapterBean.getCwareID())
                || TextUtils.isEmpty(chapterBean.getSmallListID()) || TextUtils.isEmpty(downloadUrl)) {
            return;
        }
        String where = "userID = ? AND cwareID = ? AND labelID = ? AND chapterID = ? AND smallType=?";
        String[] whereArgs = { userID, StringUtils.normalize(chapterBean.getCwareID()),
                StringUtils.normalize(chapterBean.getLabelID()), StringUtils.normalize(chapterBean.getSmallListID()),
                String.valueOf(chapterBean.getSmallType()) };
        ContentValues values = new ContentValues();
        values.put("downloadUrl", StringUtils.normalize(downloadUrl));
        int rows = CourseDbManager.getInstance().update("download_handout_chapter", values, where, whereArgs);
        if (rows > 0) {
            Logger.debug(TAG,
                    "updateHandoutChapterDownloadUrl cwareID: " + chapterBean.getCwareID() + " chapterID: "
                            + chapterBean.getSmallListID() + " rows: " + rows);
        } else {
            Logger.debug(TAG,
                    "updateHandoutChapterDownloadUrl cwareID: " + chapterBean.getCwareID() + " chapterID: "
                            + chapterBean.getSmallListID() + " failed. ");
        }
    }

    /**
     * 获取用户全部已下载的章节
     * @param userID
     */
	public static List<HandoutChapterBean> getUserChapters(String userID) {
		// Collects the user's chapters across every course and label, reading cwareID and labelID
		// from each row rather than from arguments.
		if (TextUtils.isEmpty(userID)) {
			Logger.debug(TAG, "getDownloadHandoutChapterList userID  is empty");
			return null;
		}

		List<HandoutChapterBean> chapterList = new ArrayList<HandoutChapterBean>();
		String sql = "SELECT cwareID ,labelID, chapterID, chapterName, chapterOrder, downloadUrl, fileSize, "
				+ "openType, smallType, isNotify, isDownload, saveFileName "
				+ "FROM download_handout_chapter WHERE userID = ?   ORDER BY chapterOrder DESC";
		Cursor cursor = null;
		String[] selectionArgs = new String[] { userID };
		try {
			cursor = CourseDbManager.getInstance().rawQuery(sql, selectionArgs);
			while (cursor.moveToNext()) {
				// Empty strings make readChapter take cwareID and labelID from the row, so each
				// chapter can be used as the key for its own section lookup.
				HandoutChapterBean chapterBean = readChapter("", "", cursor);

				if (chapterBean != null) {
					// 章节下有已下载节点时保存节点，否则只保留已下载的章节
					List<HandoutSectionBean> sectionList = getDownloadedSections(userID, chapterBean.getCwareID(), chapterBean.getLabelID(),
							chapterBean.getSmallListID(), chapterBean.getSmallType());
					// A chapter is kept when it has downloaded sections, which are then attached,
					// or when it is itself downloaded. For example, a chapter with isDownload "0"
					// and two sections at "1" is kept with those two, while a chapter at "0" with
					// no downloaded sections is dropped.
					if (!ListUtil.isEmpty(sectionList)) {
						chapterBean.setChapters(sectionList);
						chapterList.add(chapterBean);
					} else if("1".equals(chapterBean.getIsDownload())){
						chapterList.add(chapterBean);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			CursorUtils.closeCursor(cursor);
		}
		return chapterList;
	}

    /**
     * 获取讲义已下载节点列表
     * 
     * @param cwareID
     * @param chapterID 章节ID
     * @param smallType
     */
    public static List<HandoutSectionBean> getDownloadedSections(String userID, String cwareID, String labelID,
            String chapterID, int smallType) {
        // Same lookup as getSectionList with an extra isDownload = "1" filter, so only sections
        // recorded as downloaded are returned, in ascending sectionOrder.
        if (TextUtils.isEmpty(userID) || TextUtils.isEmpty(cwareID)) {
            Logger.debug(TAG, "getHandoutSectionList userID or cwareID or chapterID is empty");
            return null;
        }
        List<HandoutSectionBean> list = new ArrayList<HandoutSectionBean>();
        String sql = "SELECT labelID, cwareID, sectionID, sectionName, sectionOrder, downloadUrl, fileSize, openType, smallType, isDownload, saveFileName "
                + "FROM download_handout_section WHERE userID = ? AND cwareID = ? AND labelID=? AND chapterID = ? AND smallType=? AND isDownload = ? ORDER BY sectionOrder ASC";
        Cursor cursor = null;
        String[] selectionArgs = new String[] { StringUtils.normalize(userID), StringUtils.normalize(cwareID), StringUtils.normalize(labelID),
                StringUtils.normalize(chapterID), String.valueOf(smallType), "1" };
        try {
            cursor = CourseDbManager.getInstance().rawQuery(sql, selectionArgs);
            while (cursor.moveToNext()) {
                HandoutSectionBean bean = readSection(cwareID, labelID, chapterID, cursor);
                if (bean != null) {
                    list.add(bean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CursorUtils.closeCursor(cursor);
        }
        return list;
    }
    
}
