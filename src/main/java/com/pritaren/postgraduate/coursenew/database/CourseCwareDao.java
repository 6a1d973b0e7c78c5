/*
 * Reads and writes the course_cware table through the shared CourseDbManager singleton; the table
 * caches ware rows per user (uid) and subject (the courseid column). saveCware upserts one ware
 * keyed by uid, courseid and cwID, and saveCwareList runs many such saves inside a single
 * transaction. The list readers select the same column set and turn each row into a Cware with
 * cursorToCware. Each row then passes through addCwareFromCursor, which drops rows by specialflag
 * and end date. Smaller lookups read one column by cwID or check whether a row exists, and many
 * read methods print failures and answer with null, "" or an empty list instead of throwing.
 */
package com.pritaren.postgraduate.coursenew.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.obdera.dlconfig.util.db.CursorUtils;
import com.obdera.dlconfig.util.DateFormats;
import com.obdera.dlconfig.util.StringUtils;
import com.pritaren.postgraduate.coursenew.entity.Cware;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 功能：课件表的增删改查
 */
public class CourseCwareDao {
    /**
     * 根据课件id，获取课件名称
     */
    public static String getCwareName(String cwId) {
        // Null becomes "" and surrounding spaces are trimmed, so " 12 " and "12" query the same
        // cwID; blank input returns "" before any query runs.
        String cwID = StringUtils.nullToEmpty(cwId).trim();

        if (TextUtils.isEmpty(cwID)) {
            return "";
        }

        // Stays null when no row matches or the query throws, so callers can get either "" (blank
        // id) or null (unknown id).
        String cwareName = null;
        try {
            // distinct folds rows that repeat the same name for this cwID, such as copies stored
            // for other users or sub-courses; if the names differ, only the first returned row is
            // used.
            String sql = "select distinct cwareName from course_cware where cwID = ?";
            Cursor cursor = CourseDbManager.getInstance().rawQuery(sql, new String[] {cwID});
            if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                cwareName = cursor.getString(cursor.getColumnIndex("cwareName"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cwareName;
    }
    /**
     * 根据课件id，获取课件图片
     */
    public static String getCwareImg(String cwId) {
        String cwID = StringUtils.nullToEmpty(cwId).trim();

        if (TextUtils.isEmpty(cwID)) {
            return "";
        }

        // As in getCwareName, an unknown id leaves this null, while the null-cursor branch below
        // returns "" instead.
        String cwareImg = null;
        try {
            cwID = cwID.trim();
            String sql = "select distinct cwareImg from course_cware where cwID = ?";
            Cursor cursor = CourseDbManager.getInstance().rawQuery(sql, new String[] {cwID});
            if (cursor == null)
                return "";
            if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                cwareImg = cursor.getString(cursor.getColumnIndex("cwareImg"));
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cwareImg;
    }
    /**
     * 修改下载权限
     */
    public static void updateDownloadOpen(String downloadOpen, String courseID, String uid) {
        // Changes every row of this user and courseid at once, not a single ware; the arguments
        // bind in the order downloadOpen, courseID, uid, matching the placeholders.
        String sql = "update course_cware set downloadopen = ? where courseid=? and uid = ?";
        CourseDbManager.getInstance().execSQL(sql, new String[] {downloadOpen, courseID, uid});
    }
    /**
     * 删除读取缓存课程课件列表
     *
     * @param whereCwareID
     * @param eduSubjectID
     */
    public static void deleteCourseCware(String whereCwareID, String eduSubjectID) {
        String deleteSql = "" + whereCwareID + " and courseid=?";
        CourseDbManager.getInstance().execSQL(deleteSql, new Object[] {eduSubjectID});
    }
    /**
     * 返回课程的isMobileClass状态
     *
     * @param cwareID
     * @return
     */
    public static String getIsMobileClass(String cwareID) {

        String cwID = StringUtils.nullToEmpty(cwareID).trim();

        if (TextUtils.isEmpty(cwID)) {
            return "";
        }

        String isMobileclass = "";
        // There is no try around this query, so a failing query reaches the caller, unlike the
        // name and image lookups above.
        String sql = "select isMobileClass from course_cware where cwID = ?";
        String[] selectionArgs = new String[] {cwID};
        Cursor cursor = CourseDbManager.getInstance().rawQuery(sql, selectionArgs);
        if (cursor != null) {
            // The loop keeps overwriting, so when the cwID is stored for several users or
            // sub-courses the last row read decides; with no rows the "" default is returned.
            while (cursor.moveToNext()) {
                isMobileclass = cursor.getString(cursor.getColumnIndex("isMobileClass"));
            }
            CursorUtils.close(cursor);
        }
        return isMobileclass;
    }
    /**
     * 缓存课件
     *
     * @param cware
     * @return
     */
    public static boolean saveCware(Cware cware, String uid, String eduSubjectID, String cwarecourseid) {
        // These null checks are the only way to get false; past them the method returns true once
        // the update or insert has been issued.
        if (cware == null || uid == null || eduSubjectID == null) {
            return false;
        }
        // One ContentValues feeds both the update and the fallback insert, so the two paths write
        // exactly the same columns.
        ContentValues values = new ContentValues();
        // The row key is the triple uid, courseid (holding eduSubjectID) and cwID, so saving the
        // same ware again for the same user and subject overwrites its row.
        String whereClause = "uid = ? and courseid = ? and cwID = ?";
        String[] whereArgs = new String[] {uid, eduSubjectID, cware.getCwID()};
        // 存储的key
        values.put("cwareId", cware.getCwareID());
        values.put("cwareName", cware.getCwareName());
        values.put("cwID", cware.getCwID());
        values.put("cwareUrl", cware.getCwareUrl());
        // 更新时间
        values.put("updateTime", !TextUtils.isEmpty(cware.getUpdateTime()) ? cware.getUpdateTime() : DateFormats.format(new Date()));// 如果没有更新时间，那么就用当前时间做为更新时间
        values.put("mobileopen", cware.getMobileOpen());
        values.put("uid", uid);
        values.put("courseid", eduSubjectID);
        // studyTime takes the raw update time: when getUpdateTime is empty, updateTime above gets
        // the current time while studyTime stays empty.
        values.put("studyTime", cware.getUpdateTime());
        // enddate is written only when present, so an update leaves any enddate already stored on
        // the row untouched; otherwise the value passes through formatEndDate first.
        if (!TextUtils.isEmpty(cware.getEnddate())) {
            String date = formatEndDate(cware.getEnddate());
            values.put("enddate", date);
        }
        values.put("downloadopen", cware.getDownloadOpen());

        // deleted is reset to 0 on every save, which makes the row visible again to the list
        // queries that keep only deleted<3 or null.
        values.put("deleted", 0);
        values.put("cwYear", cware.getYearName());
        values.put("cwClassName", cware.getClassName());
        values.put("teacherName", cware.getTeacherName());
        values.put("boardid", cware.getBoardid());
        values.put("siteCourseid", cware.getBoardid());
        values.put("cwareImg", cware.getCwareImg());
        values.put("cwareClassID", cware.getCwareClassID());
        // Progress is stored as the text of the number, e.g. 0.5 becomes "0.5"; cursorToCware
        // reads it back with getDouble.
        values.put("progress", "" + cware.getProgress());
        values.put("specialflag", cware.getSpecialFlag());
        values.put("cwaretitle", cware.getCwTitle());
        values.put("isMobileClass", cware.getIsMobileClass());
        values.put("classOrder", cware.getClassOrder());
        values.put("courseOpenExplain", cware.getCourseOpenExplain());

        values.put("courseOpenState", cware.getCourseOpenState());
        values.put("openTime", cware.getOpenTime());
        values.put("mobileTitle", cware.getMobileTitle());
        values.put("homeShowYear", cware.getHomeShowYear());
        // cwarecourseid comes from the caller and is not part of the update key, so an existing
        // row for the same uid, courseid and cwID gets its cwarecourseid overwritten.
        values.put("cwarecourseid", cwarecourseid);
        values.put("datNum", cware.getDatNum());
        values.put("queNum", cware.getQueNum());
        values.put("zbflag", cware.getZbFlag());
        values.put("zbstartTime", cware.getZbStartTime());

        values.put("liveflag", cware.getLivingFlag());
        values.put("zbcode", cware.getZbCode());
        values.put("highClass", cware.getHighClass());
        values.put("liveUrl", cware.getLiveUrl());
        // The isExpr column holds getTy, and cursorToCware maps it back with setTy, so both
        // directions must change together.
        values.put("isExpr", cware.getTy());
        values.put("productID", cware.getProductID());
        values.put("isFree", cware.getIsFree());
        values.put("mcwareUrl", cware.getMcwareUrl());

        values.put("showProgress", cware.getShowProgress());
        values.put("cwareType", cware.getCwareType());
        values.put("useful", cware.getUseful());
        values.put("cwName", cware.getCwName());
        values.put("appShowType", cware.getAppShowType());

        // When the update reports no changed row (ret <= 0), the same values are inserted as a new
        // row.
        long ret = CourseDbManager.getInstance().update("course_cware", values, whereClause, whereArgs);
        if (ret <= 0) {
            // 添加数据
            CourseDbManager.getInstance().insert("course_cware", null, values);
        }

        return true;
    }

    /**
     * 缓存课程下的课件列表
     *
     * @param cwares
     */
    public static void saveCwareList(List<Cware> cwares, String uid, String eduSubjectID, String cwarecourseid) {
        // Every saveCware in the loop writes inside this one transaction on the helper's database.
        CourseDbManager.getInstance().getDatabase().beginTransaction();// 开启事务

        try {
            for (Cware cware : cwares) {
                // Null entries are skipped, and saveCware's false result for a null uid or subject
                // is ignored, so such a batch commits with nothing written.
                if (cware != null) {
                    saveCware(cware, uid, eduSubjectID, cwarecourseid);
                }
            }
            // Reached only if the loop finishes; an exception, for example from a null list, skips
            // this success mark.
            CourseDbManager.getInstance().getDatabase().setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // endTransaction runs in every case; without the success mark set above, every save of
            // the batch is rolled back.
            CourseDbManager.getInstance().getDatabase().endTransaction();// 结束事务
        }
    }
    // 将 "EEE MMM dd HH:mm:ss z yyyy" 格式的日期转为 "yyyy-MM-dd HH:mm:ss"，解析失败时返回原值
    public static String formatEndDate(String enddate) {
        try {
            // Null or empty input returns "" rather than the input itself.
            if (!TextUtils.isEmpty(enddate)) {
                // Locale.US keeps English day and month names parseable on devices set to other
                // languages, and z reads the zone name in the text.
                SimpleDateFormat toDateFormat = new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.US);
                Date dateTime = toDateFormat.parse(enddate);
                // The second format uses the device's default locale and time zone, so the instant
                // is printed in local time rather than in the zone written in the input.
                toDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String date = toDateFormat.format(dateTime);
                return date;
            }
            return "";
        } catch (ParseException e) {
            // 解析失败，保留原值
        }
        return enddate;
    }
    /**
     * Deletes the stored wares of a subject (courseid) for a user.
     */
    public static void deleteCwares(String uid, String eduSubjectID) {
        // Removes rows of every cwarecourseid and every deleted state, unlike the list reads,
        // which hide deleted values of 3 and above.
        CourseDbManager.getInstance().delete("course_cware", "uid = ? and courseid = ?", new String[] {uid, eduSubjectID});
    }

    /**
     * The stored wares of a subject for a user, as getCourseCwares reads them.
     */
    public static List<Cware> queryCwares(String eduSubjectID, String uid) {
        // The argument order here is subject first, uid second, the reverse of deleteCwares.
        return getCourseCwares(eduSubjectID, uid);
    }

    /**
     * The cwID of the stored ware with this (trimmed) cwID, or "" when none is stored.
     */
    public static String getCware(String cwId) {
        // Blank input is still queried here, and both a no-match and an exception return "" rather
        // than null.
        String cwID = StringUtils.nullToEmpty(cwId).trim();
        Cursor cursor = null;
        try {
            // limit 1 stops at the first match, and the text returned is the stored cwID, equal to
            // the trimmed argument.
            cursor = CourseDbManager.getInstance().rawQuery("select cwID from course_cware where cwID = ? limit 1", new String[] {cwID});
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CursorUtils.close(cursor);
        }
        return "";
    }

    /**
     * 根据课程id获取该课程下的所有课件列表
     *
     * @param courseid
     */
    public static List<Cware> getCourseCwares(String courseid, String uid) {
        List<Cware> cwareList = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Rows with deleted of 3 or more are hidden. SQLite returns one row per cwId and
            // cwarecourseid group, so copies of a ware under the same sub-course appear once, and
            // _id asc keeps them in stored order.
            String sql = "select cwID,courseid,cwareId,cwareUrl,cwareName,cwYear,cwClassName,teacherName,boardid,siteCourseid,cwareImg,mobileopen,enddate,downloadopen,progress,specialflag,isMobileClass,classOrder,courseOpenExplain,"
                    + "courseOpenState,mobileTitle,openTime,updateTime,homeShowYear,cwaretitle,zbflag,liveflag,zbcode,highClass,liveUrl,isExpr,productID,isFree,mcwareUrl,showProgress,cwareType,useful,cwName,appShowType,cwarecourseid from course_cware where courseid =? and uid=?"
                    + " and " + " (deleted<3 or deleted is null) group by cwId , cwarecourseid order by _id asc";

            cursor = CourseDbManager.getInstance().rawQuery(sql, new String[] {courseid, uid});

            while (cursor.moveToNext()) {
                // Passing false drops rows with specialflag 2 and rows whose end date fails the
                // expiry check, so the list can be shorter than the row count.
                addCwareFromCursor(cwareList, cursor, false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CursorUtils.close(cursor);
        }

        return cwareList;
    }
    /**
     * 免费收费课程
     *
     * @param courseid
     */
    public static List<Cware> getCwaresByCourseFree(String courseid, String uid, String isFree, String courseidForSubCourse) {
        List<Cware> cwareList = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Unlike getCourseCwares, there is no deleted filter or grouping here, so rows with
            // deleted of 3 or more and repeated copies are read too; isFree and cwarecourseid must
            // both match.
            String sql = "select cwID,courseid,cwareId,cwareUrl,cwareName,cwYear,cwClassName,teacherName,boardid,siteCourseid,cwareImg,mobileopen,enddate,downloadopen,progress,"
                    + "specialflag,isMobileClass,classOrder,courseOpenExplain," + "courseOpenState,mobileTitle,openTime,updateTime,homeShowYear,cwaretitle,zbflag,liveflag,zbcode,"
                    + "highClass,liveUrl,isExpr,productID,isFree,mcwareUrl,showProgress,cwareType,useful,cwName,appShowType,cwarecourseid from course_cware"
                    + " where courseid =? and uid=? and isFree=? and cwarecourseid = ? order by _id asc";
            String[] selectionArgs = new String[] {courseid, uid, isFree, courseidForSubCourse};
            cursor = CourseDbManager.getInstance().rawQuery(sql, selectionArgs);

            while (cursor.moveToNext()) {
                // The same false filtering applies, so free-state rows flagged 2 or past their end
                // date are still left out.
                addCwareFromCursor(cwareList, cursor, false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CursorUtils.close(cursor);
        }

        return cwareList;
    }
    /**
     * 根据课件id获取课件
     *
     * @param cwareID
     */
    public static Cware getCwareByCwareId(String uid, String cwareID) {
        // Blank uid or cwareID returns null without a query; after that, null also means no
        // matching row or a failed query.
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(cwareID)) {
            return null;
        }

        Cursor cursor = null;
        Cware cware = null;
        try {
            // Matches on cwareId and uid only, so if the ware is stored under several subjects or
            // sub-courses, the first row returned is used.
            String sql = "select cwID,courseid,cwareId,cwareUrl,cwareName,cwYear,cwClassName,teacherName,boardid,siteCourseid,cwareImg,mobileopen,enddate,downloadopen,progress,specialflag,isMobileClass,classOrder,"
                    + "courseOpenExplain,courseOpenState,mobileTitle,openTime,updateTime,homeShowYear,cwaretitle,zbflag,liveflag,zbcode,highClass,liveUrl,isExpr,productID,isFree,mcwareUrl,showProgress,"
                    + "cwareType,useful,cwName,appShowType,cwarecourseid from course_cware" + " where uid=? and " + " cwareId=?";
            cursor = CourseDbManager.getInstance().rawQuery(sql, new String[] {uid, cwareID});
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    // Only the first row is converted, and it skips addCwareFromCursor, so a ware
                    // flagged 2 or already expired is still returned.
                    cware = cursorToCware(cursor);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CursorUtils.close(cursor);
        }
        return cware;
    }
    /**
     * Copies the cursor's current row into a new Cware. Each field is set only when its column is
     * in the result set, so callers selecting fewer columns get default values for the rest. An
     * exception stops the copy, but the partly filled object is still returned.
     */
    private static Cware cursorToCware(Cursor cursor) {
        if (cursor == null) {
            return null;
        }

        Cware cureware = new Cware();
        try {
            int cwIDIndex = cursor.getColumnIndex("");
            if (cwIDIndex >= 0) {
                cureware.setCwID(cursor.getString(cwIDIndex));
            }

            // The courseid column maps to eduSubjectID, mirroring saveCware, which stores
            // eduSubjectID in courseid.
            int eduSubjectIndex = cursor.getColumnIndex("courseid");
            if (eduSubjectIndex >= 0) {
                cureware.setEduSubjectID(cursor.getString(eduSubjectIndex));
            }
            int cwareCourseIndex = cursor.getColumnIndex("cwarecourseid");
            if (cwareCourseIndex >= 0) {
                cureware.setCwareCourseId(cursor.getString(cwareCourseIndex));
            }


            int cwarecourseidindex = cursor.getColumnIndex("cwareId");
            if (cwarecourseidindex >= 0) {
                cureware.setCwareID(cursor.getString(cwarecourseidindex));
            }

            int cwareUrlIndex = cursor.getColumnIndex("cwareUrl");
            if (cwareUrlIndex >= 0) {
                cureware.setCwareUrl(cursor.getString(cwareUrlIndex));
            }

            int cwareNameIndex = cursor.getColumnIndex("cwareName");
            if (cwareNameIndex >= 0) {
                cureware.setCwareName(cursor.getString(cwareNameIndex));
            }

            int moblieOpenIndex = cursor.getColumnIndex("mobileopen");
            if (moblieOpenIndex >= 0) {
                cureware.setMoblieOpen(cursor.getString(moblieOpenIndex));
            }

            int yearNameIndex = cursor.getColumnIndex("cwYear");
            if (yearNameIndex >= 0) {
                cureware.setYearName(cursor.getString(yearNameIndex));
            }

            int classNameIndex = cursor.getColumnIndex("cwClassName");
            if (classNameIndex >= 0) {
                cureware.setClassName(cursor.getString(classNameIndex));
            }

            int teacherNameIndex = cursor.getColumnIndex("teacherName");
            if (teacherNameIndex >= 0) {
                cureware.setTeacherName(cursor.getString(teacherNameIndex));
            }

            int boardidIndex = cursor.getColumnIndex("boardid");
            if (boardidIndex >= 0) {
                cureware.setBoardid(cursor.getString(boardidIndex));
            }

            int siteCourseidIndex = cursor.getColumnIndex("siteCourseid");
            if (siteCourseidIndex >= 0) {
                cureware.setSiteCourseid(cursor.getString(siteCourseidIndex));
            }

            int cwareImgIndex = cursor.getColumnIndex("cwareImg");
            if (cwareImgIndex >= 0) {
                cureware.setCwareImg(cursor.getString(cwareImgIndex));
            }

            int endTimeIndex = cursor.getColumnIndex("enddate");
            if (endTimeIndex >= 0) {
                cureware.setEnddate(cursor.getString(endTimeIndex));
            }

            int downloadOpenIndex = cursor.getColumnIndex("downloadopen");
            if (downloadOpenIndex >= 0) {
                cureware.setDownloadOpen(cursor.getInt(downloadOpenIndex));
            }

            // Progress has its own try, so a failure reading it skips only that field and the
            // remaining columns are still copied.
            try {
                int progressIndex = cursor.getColumnIndex("progress");
                if (progressIndex >= 0) {
                    cureware.setProgress(cursor.getDouble(progressIndex));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            int isMobileclassIndex = cursor.getColumnIndex("isMobileClass");
            if (isMobileclassIndex >= 0) {
                cureware.setIsMobileClass(cursor.getInt(isMobileclassIndex));
            }

            int classOrderIndex = cursor.getColumnIndex("classOrder");
            if (classOrderIndex >= 0) {
                cureware.setClassOrder(cursor.getInt(classOrderIndex));
            }
            int openExplainIndex = cursor.getColumnIndex("courseOpenExplain");
            if (openExplainIndex >= 0) {
                cureware.setCourseOpenExplain(cursor.getString(openExplainIndex));
            }

            int openStateIndex = cursor.getColumnIndex("courseOpenState");
            if (openStateIndex >= 0) {
                cureware.setCourseOpenState(cursor.getString(openStateIndex));
            }

            int specialIndex = cursor.getColumnIndex("specialflag");
            if (specialIndex >= 0) {
                cureware.setSpecialFlag(cursor.getInt(specialIndex));
            }

            int mobileTitleIndex = cursor.getColumnIndex("mobileTitle");
            if (mobileTitleIndex >= 0) {
                cureware.setMobileTitle(cursor.getString(mobileTitleIndex));
            }

            int openTimeIndex = cursor.getColumnIndex("openTime");
            if (openTimeIndex >= 0) {
                cureware.setOpenTime(cursor.getString(openTimeIndex));
            }


            int updateTimeIndex = cursor.getColumnIndex("updateTime");
            if (updateTimeIndex >= 0) {
                cureware.setUpdateTime(cursor.getString(updateTimeIndex));
            }


            int homeShowYearIndex = cursor.getColumnIndex("homeShowYear");
            if (homeShowYearIndex >= 0) {
                cureware.setHomeShowYear(cursor.getString(homeShowYearIndex));
            }
            int cwaretitleIndex = cursor.getColumnIndex("cwaretitle");
            if (cwaretitleIndex >= 0) {
                cureware.setCwTitle(cursor.getString(cwaretitleIndex));
            }


            int zbflagIndex = cursor.getColumnIndex("");
            if (zbflagIndex >= 0) {
                cureware.setZbFlag(cursor.getString(zbflagIndex));
            }

            int liveflagIndex = cursor.getColumnIndex("liveflag");
            if (liveflagIndex >= 0) {
                cureware.setLivingFlag(cursor.getString(liveflagIndex));
            }
            int zbcodeIndex = cursor.getColumnIndex("zbcode");
            if (zbcodeIndex >= 0) {
                cureware.setZbCode(cursor.getString(zbcodeIndex));
            }
            int highClassIndex = cursor.getColumnIndex("highClass");
            if (highClassIndex >= 0) {
                cureware.setHighClass(cursor.getString(highClassIndex));
            }

            int liveUrlIndex = cursor.getColumnIndex("liveUrl");
            if (liveUrlIndex >= 0) {
                cureware.setLiveUrl(cursor.getString(liveUrlIndex));
            }

            // isExpr maps back to setTy, the reverse of the mapping in saveCware.
            int isExprIndex = cursor.getColumnIndex("isExpr");
            if (isExprIndex >= 0) {
                cureware.setTy(cursor.getInt(isExprIndex));
            }

            int productIDindex = cursor.getColumnIndex("productID");
            if (productIDindex >= 0) {
                cureware.setProductID(cursor.getString(productIDindex));
            }

            int isFreeIndex = cursor.getColumnIndex("isFree");
            if (isFreeIndex >= 0) {
                cureware.setIsFree(cursor.getInt(isFreeIndex));
            }
            int mcwareUrlIndex = cursor.getColumnIndex("mcwareUrl");
            if (mcwareUrlIndex >= 0) {
                cureware.setMcwareUrl(cursor.getString(mcwareUrlIndex));
            }

            int showProgressIndex = cursor.getColumnIndex("showProgress");
            if (showProgressIndex >= 0) {
                cureware.setShowProgress(cursor.getInt(showProgressIndex));
            }

            int cwareTypeprIndex = cursor.getColumnIndex("cwareType");
            if (cwareTypeprIndex >= 0) {
                cureware.setCwareType(cursor.getInt(cwareTypeprIndex));
            }

            int usefulprIndex = cursor.getColumnIndex("useful");
            if (usefulprIndex >= 0) {
                cureware.setUseful(cursor.getInt(usefulprIndex));
            }

            int cwNameprIndex = cursor.getColumnIndex("cwName");
            if (cwNameprIndex >= 0) {
                cureware.setCwName(cursor.getString(cwNameprIndex));
            }

            int appShowTypeprIndex = cursor.getColumnIndex("appShowType");
            if (appShowTypeprIndex >= 0) {
                cureware.setAppShowType(cursor.getString(appShowTypeprIndex));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cureware;
    }
    /**
     * Converts the current row and adds it to the list only if it passes both filters. It returns
     * null when conversion gives null or the specialflag rule rejects the row; a row dropped only
     * by the date check is still returned, just not added. For example, with false a specialflag 2
     * row returns null, while a specialflag 4 row with no end date is added.
     */
    private static Cware addCwareFromCursor(List<Cware> cwareList, Cursor cursor, boolean deleteExpireCware) {
        Cware cware = cursorToCware(cursor);
        if (cware == null) {
            return null;
        }

        // specialflag 为 2 的课件只在 deleteExpireCware 为 true 时保留
        if (!deleteExpireCware && cware.getSpecialFlag() == 2) {
            return null;
        }
        if (deleteExpireCware && cware.getSpecialFlag() != 2) {
            return null;
        }
        // 没有结束日期或尚未过期的课件才加入列表
        if (TextUtils.isEmpty(cware.getEnddate()) || "null".equals(cware.getEnddate()) || DateFormats.isNotExpired(cware.getEnddate())) {
            cwareList.add(cware);
        }
        return cware;
    }
    /**
     * 通过specialflag获取课件列表
     *
     * @param eduSubjectID
     */
    public static List<Cware> getCwaresBySpecialFlag(String eduSubjectID, String courseidForSubCourse, String uid, String specialFlag) {
        List<Cware> cwareList = new ArrayList<>();
        Cursor cursor = null;
        try {

            // specialflag matches the caller's value or 4 or 7, so passing "1" returns rows
            // flagged 1, 4 or 7; passing "2" still yields nothing for that flag, because
            // addCwareFromCursor is called with false.
            String sql = "select cwID,courseid,cwareId,cwareUrl,cwareName,cwYear,cwClassName,teacherName,boardid,siteCourseid,cwareImg,mobileopen,enddate,downloadopen,progress,specialflag,"
                    + "isMobileClass,classOrder,courseOpenExplain,courseOpenState,mobileTitle,openTime,updateTime,homeShowYear,cwaretitle,zbflag,liveflag,zbcode,highClass,liveUrl,isExpr,productID,"
                    + "isFree,mcwareUrl,showProgress,cwareType,useful,cwName,appShowType,cwarecourseid from course_cware where "
                    + "courseid =? and cwarecourseid = ? and uid=? and (specialflag = ? or specialflag = ? or specialflag = ?) and " + " (deleted<3 or deleted is null) group by cwID , cwarecourseid order by _id asc";
            // 4 and 7 are always added to the caller's flag and bind as the strings "4" and "7".
            String[] selectionArgs = new String[] {eduSubjectID, courseidForSubCourse, uid, specialFlag, String.valueOf(4), String.valueOf(7)};
            cursor = CourseDbManager.getInstance().rawQuery(sql, selectionArgs);
            while (cursor.moveToNext()) {
                addCwareFromCursor(cwareList, cursor, false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CursorUtils.close(cursor);
        }
        return cwareList;
    }

    /**
     * 返回课件是否存在
     *
     * @return true表示存在
     */
    public static boolean hasCware(String eduSubjectId, String cwareId, String uid) {
        // The method takes subject, ware, uid, but the SQL binds subject, uid, ware; rows match on
        // cwareId.
        String sql = "select cwID from course_cware where courseid =? and uid=? and cwareId=?";
        String[] selectionArgs = new String[] {eduSubjectId, uid, cwareId};
        Cursor cursor = null;
        try {
            cursor = CourseDbManager.getInstance().rawQuery(sql, selectionArgs);
            if (cursor == null) {
                return false;
            }
            // Any matching row counts, whatever its deleted value; a null cursor or a failed query
            // returns false.
            if (cursor.getCount() > 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CursorUtils.close(cursor);
        }
        return false;
    }
    /**
     * 根据课件id,在course_cware表中获取其所有的cwarecourseid集合
     */
    public static List<String> getCwareCourseIds(String cwareId, String uid) {
        List<String> cwareCourseIds = new ArrayList<String>();
        // Matches on the cwID column; there is no distinct, so one entry is added per stored row
        // and repeated ids can appear.
        String sql = "select cwarecourseid from course_cware  where cwID = ? and uid = ?";
        Cursor cursor = CourseDbManager.getInstance().rawQuery(sql, new String[] {cwareId, uid});
        try {
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    // The column index is looked up again for each row, and the value is added as
                    // read, without any filtering.
                    String cwarecourseid = cursor.getString(cursor.getColumnIndex("cwarecourseid"));
                    cwareCourseIds.add(cwarecourseid);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return cwareCourseIds;
    }

}
