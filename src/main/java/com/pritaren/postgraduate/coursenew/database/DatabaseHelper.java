/*
 * Opens the app's SQLite file acc_course.db at schema version 28 through one shared helper and, on
 * a fresh install, creates the download, purchase, playback-record, note, subject, home-page,
 * chapter/video and handout tables in one pass. When Android finds a lower stored version it calls
 * onUpgrade. onUpgrade first reruns onCreate so that absent tables appear with their full column
 * set. Then, for versions below 28, it reads each existing table's CREATE text from sqlite_master
 * and issues ALTER TABLE for each column name that text lacks. The course_cware and course_buy
 * checks run inline; the private helpers each handle one further table in a fixed order, and some
 * also backfill values into the columns they add.
 */
package com.pritaren.postgraduate.coursenew.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obdera.log.Logger;
import com.obdera.framework.db.ConfigBase;

/**
 * 数据库创建类，负责数据库创建及表初始化
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Log tag used by onUpgrade and the handout upgrade helpers.
	 */
	private static final String TAG = "DatabaseHelper";
	/**
	 * The single helper shared by all callers; getInstance assigns it on first use and nothing in
	 * this class clears it.
	 */
	private static DatabaseHelper instance;

	/**
	 * Private so that every instance comes from getInstance.
	 */
	private DatabaseHelper(Context context) {
		// Passes the file name, a null cursor factory (the platform default) and version 28.
		// SQLiteOpenHelper compares 28 with the version stored in the file: it calls onCreate for
		// a new file and onUpgrade when the stored number is lower. Raising this number is
		// therefore what triggers the ALTER steps below.
		super(context, "acc_course.db", null, 28);
	}

	/**
	 * Builds the helper lazily on the first call, using that call's context; every later call
	 * returns the same object and ignores the context it is given.
	 */
	public static DatabaseHelper getInstance(Context context) {
		if (instance == null) {
			instance = new DatabaseHelper(context);
		}
		return instance;
	}

	/**
	 * 建立表
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// 建立已下载课件下载表
		db.execSQL("CREATE TABLE IF NOT EXISTS download_cware(_id integer primary key autoincrement,"
				+ "uid TEXT," + "cwID TEXT,"
				+ "cwareID TEXT," + "cwareTittle TEXT,"
				+ "subjectID TEXT," + "subjectName TEXT,"
				+ "imgUrl TEXT," + "cwareUrl TEXT,"
				+ "updateTime DATETIME," + "endDate DATETIME" + ")");
		// 建立已下载课件章节表
		db.execSQL("CREATE TABLE IF NOT EXISTS download_chapter(_id integer primary key autoincrement,"
				+ "uid TEXT," + "cwID TEXT,"
				+ "cwareID TEXT," + "chapterID TEXT,"
				+ "chaptertName TEXT," + "chapterOrder NUMERIC" + ")");
		// 建立已下载视频下载表
		db.execSQL("CREATE TABLE  IF NOT EXISTS download_video(_id integer primary key autoincrement,"
				+ "uid TEXT," + "cwID TEXT,"
				+ "cwareID TEXT," + "chapterID TEXT,"
				+ "videoID TEXT," + "videoName TEXT,"
				+ "size NUMERIC," + "downloadSize NUMERIC,"
				+ "type NUMERIC, " + "definitionType NUMERIC, "
				+ "path TEXT,"+"docVideoPath TEXT," + "updateTime DATETIME,"
				+ "isDownload NUMERIC," + "videoOrder NUMERIC,"
				+ "videozipurl TEXT," + "videoHDzipurl TEXT," + "audiourl TEXT,"
				+ "videourl TEXT," + "audiozipurl TEXT," + "videoHDurl TEXT,"
				+ "length TEXT," + "videotype TEXT," + "isproxy TEXT," + "BackType TEXT," +"vID TEXT,"
				+"roomNum TEXT," +"platformCode TEXT, " + "liveDownUrl TEXT" + ")");

		// 建立用户已购课程信息表
		db.execSQL("CREATE TABLE IF NOT EXISTS course_buy("
				+ "_id integer primary key autoincrement, " + "uid TEXT,"
				+ "courseEduID TEXT," + "eduSubjectID TEXT,"
				+ "subjectName TEXT," + "boardId TEXT,"
				+ "downloadOpen TEXT, " + "dispOrder NUMERIC,"
				+ "deleted NUMERIC," + "courseID TEXT," + "endDate TEXT," + "isQuestions TEXT," + "courseEduName TEXT" + ")");
		// 已选中课程信息表
		db.execSQL("CREATE TABLE IF NOT EXISTS course_cware( _id integer primary key autoincrement,"
				+ "cwareId TEXT,"
				+ "cwareName TEXT,"
				+ "cwareUrl TEXT,"
				+ "updateTime TEXT,"
				+ "uid TEXT,"
				+ "courseid TEXT,"
				+ "cwID TEXT,"
				+ "studyTime TEXT,"
				+ "mobileopen TEXT,"
				+ "enddate TEXT,"
				+ "downloadopen TEXT,"
				+ "deleted TEXT, "
				+ "cwYear TEXT, "
				+ "cwClassName TEXT, "
				+ "teacherName TEXT, "
				+ "boardid TEXT, "
				+ "siteCourseid TEXT, "
				+ "cwareImg TEXT, "
				+ "cwareClassID NUMERIC,"
				+ "progress TEXT, "
				+ "specialflag NUMERIC, "
				+ "cwaretitle TEXT, "
				+ "isMobileClass NUMERIC, "
				+ "classOrder NUMERIC, "
				+ "courseOpenExplain TEXT, "
				+ "courseOpenState TEXT, "
				+ "openTime TEXT, "
				+ "mobileTitle TEXT, "
				+ "homeShowYear TEXT,"
				+ "videoType TEXT,"
				+ "cwarecourseid TEXT,"
				+ "datNum TEXT,"
				+ "queNum TEXT,"
				+ "zbflag TEXT,"
				+ "zbstartTime TEXT,"
				+ "liveflag TEXT,"
				+ "zbcode TEXT,"
				+ "highClass TEXT,"
				+ "liveUrl TEXT,"
				+ "productID TEXT,"
				+ "isExpr NUMERIC,"
				+ "isFree NUMERIC,"
				+ "mcwareUrl TEXT,"
				+ "showProgress NUMERIC,"
				+ "cwareType NUMERIC,"
				+ "useful NUMERIC,"
				+ "cwName TEXT,"
				+ "appShowType TEXT" + ")");
		// 建立购买课件录播视频记录表
		db.execSQL("CREATE TABLE IF NOT EXISTS record_buy(_id integer primary key autoincrement, "
				+ "uid TEXT,"
				+ "eduSubjectId TEXT," 
				+ "videoId TEXT," 
				+ "cwareId TEXT, " 
				+ "cwId TEXT, "
				+ "cwareName TEXT,"
				+ "cwareUrl Text,"
				+ "updateTime TEXT," 
				+ "videoName TEXT, "
				+ "nextBeginTime NUMERIC,"
				+ "synstatus NUMERIC,"
				+ "majorID TEXT" + ")");
		// 建立试听课件录播视频记录表
		db.execSQL("CREATE TABLE IF NOT EXISTS record_free(_id integer primary key autoincrement, "
				+ "uid TEXT,"
				+ "eduSubjectId TEXT," 
				+ "videoId TEXT," 
				+ "cwareId TEXT, " 
				+ "cwId TEXT, "
				+ "cwareName TEXT,"
				+ "cwareUrl Text,"
				+ "updateTime TEXT," 
				+ "videoName TEXT, "
				+ "nextBeginTime NUMERIC,"
				+ "synstatus NUMERIC,"
				+ "majorID TEXT" + ")");

		// 练习下载信息表
		db.execSQL("CREATE TABLE IF NOT EXISTS record_paper(_id integer primary key autoincrement,"
				+ "uid TEXT,courseId TEXT," + "cwareID TEXT,"
				+ "cwareName TEXT," + "cwareUrl TEXT, videoId TEXT," + "downloadPath TEXT " + ")");
		// user_study_action表(添加时间，开始听课时间，结束听课时间，听课区域，速度)
		db.execSQL("CREATE TABLE IF NOT EXISTS user_study_action(_id integer primary key autoincrement,"
				+ "uid TEXT," + "cwareID TEXT,"
				+ "videoID TEXT," + "studyTime TEXT,"
				+ "lastPoint TEXT,"
				+ "startPoint TEXT," + "endPoint TEXT,"
				+ "speed TEXT," + "updateTime TEXT," + "timeStart TEXT,"
				+ "timeEnd TEXT," + "rangeStart TEXT," + "rangeEnd TEXT" + ")");
		// 课程笔记表
		db.execSQL("CREATE TABLE IF NOT EXISTS cware_user_note(_id integer primary key autoincrement,"
				+ "CwareID TEXT," + "VideoID TEXT," + "NodeID TEXT,"
				+ "UserID TEXT," + "title TEXT," + "content TEXT,"
				+ "updateTime DATETIME" + ")");
		// 创建专业表
		db.execSQL("CREATE TABLE IF NOT EXISTS major ("
				+ "_id integer primary key autoincrement,"
				+ "majorid INTEGER," + "majorname TEXT,"
				+ "seqence INTEGER," + "secondColumnID TEXT" + ");");
		// 创建科目基础表
		db.execSQL("CREATE TABLE IF NOT EXISTS subject("
				+ "_id integer primary key autoincrement,"
				+ "majorID TEXT," + "majorName Text,"
				+ "majorSeqence TEXT," + "subjectId TEXT,"
				+ "subjectName TEXT," + "mobileTitle TEXT," + "courseId TEXT,"
				+ "boardID TEXT," + "seqence INTEGER," + "updatetime TEXT"
				+ ")");
		// 创建用户科目表
		db.execSQL("CREATE TABLE IF NOT EXISTS subject_user("
				+ "_id integer primary key autoincrement,"
				+ "uid TEXT,"
				+ "majorID TEXT," + "majorName Text,"
				+ "majorSeqence TEXT," + "subjectId TEXT,"
				+ "subjectName TEXT," + "mobileTitle TEXT," + "courseId TEXT,"
				+ "boardID TEXT," + "seqence INTEGER," + "updatetime TEXT,"
				+ "state TEXT" + ")");
		// 首页科目表
		db.execSQL("CREATE TABLE IF NOT EXISTS level_user("
				+ "_id integer primary key autoincrement,"
				+ "userID TEXT,"
				+ "levelID TEXT,"
				+ "columnName Text,"
				+ "columnImg TEXT,"
				+ "columnFlag TEXT,"
				+ "columnUrl TEXT,"
				+ "columnType TEXT,"
				+ "levelType TEXT,"
				+ "parentID TEXT,"
				+ "courseEduID TEXT," + "shortTitle TEXT," + "typeID TEXT,"
				+ "typeName TEXT," + "typeOrder INTEGER, typeInnerOrder INTEGER)");

		// 增加clock表
		db.execSQL("CREATE TABLE IF NOT EXISTS alarm_clock("
				+ "_id integer primary key autoincrement," + "uid TEXT,"
				+ "zbId INTEGER," + "isFree INTEGER," + "isFollow TEXT, "
				+ "playFlag INTEGER," + "starttime TEXT," + "zbCode TEXT,"
				+ "selcourseId TEXT," + "price TEXT," + "courseName TEXT,"
				+ "videourl TEXT," + "tutorshipId INTEGER " + ")");

		// 插入二级栏目排序表
		db.execSQL("CREATE TABLE IF NOT EXISTS second_column_sort("
				+ "_id integer primary key autoincrement," + "levelID TEXT,"
				+ "sort INTEGER," + "isNet TEXT,"
				+ "isRecom TEXT" + ")");

		// 首页缓存表
		db.execSQL("CREATE TABLE IF NOT EXISTS home_cache("
				+ "_id integer primary key autoincrement,"
				+ "signID TEXT,"
				+ "json TEXT"
				+ ")");

		// 缓存首页底部菜单表
		db.execSQL("CREATE TABLE IF NOT EXISTS home_bottom_menu("
				+ "_id integer primary key autoincrement,"
				+ "name TEXT,"
				+ "sort INTEGER"
				+ ")");

		// Chapter rows of a courseware, keyed by cwID and chapterid. freeorder, chapterType and
		// updateFlag also appear in addChapterColumns so older files gain them, so a new column
		// here needs a matching ALTER there, or existing installs never see it.
		db.execSQL("CREATE TABLE IF NOT EXISTS chapter ( "
				+ "_id integer PRIMARY KEY AUTOINCREMENT, "
				+ "cwID TEXT, "
				+ "chapterorder NUMERIC, "
				+ "chapterid TEXT, "
				+ "chaptertname TEXT, "
				+ "outchapterID TEXT,"
				+"freeorder TEXT,"
				+"chapterType TEXT, " +"updateFlag NUMERIC)");

		// Video rows tied to a chapter through cwID and chapterid. Every column from BackType
		// through isNew is also checked by addVideoColumns, which adds whichever one an older
		// table lacks.
		db.execSQL("CREATE TABLE IF NOT EXISTS video ( "
				+ "_id integer PRIMARY KEY AUTOINCREMENT, "
				+ "cwID TEXT, "
				+ "videoname TEXT, "
				+ "pointname TEXT, "
				+ "demotype TEXT, "
				+ "pointid TEXT, "
				+ "videoOrder integer, "
				+ "videozipurl TEXT, "
				+ "videoHDzipurl TEXT, "
				+ "chapterid TEXT, "
				+ "audiourl TEXT, "
				+ "videourl TEXT, "
				+ "modTime TEXT,"
				+ " title TEXT, "
				+ "audiozipurl TEXT, "
				+ "videoID TEXT, "
				+ "videoHDurl TEXT, "
				+ "length TEXT, "
				+ "videotype TEXT,"
				+ " BackType TEXT, "
				+ "vID TEXT, "
				+ "roomNum TEXT, "
				+ "platformCode TEXT, "
				+ "liveDownUrl TEXT ," +
				"captionUrl TEXT, " +
				"captionUrlStatus TEXT, " +
				"captionUrlTime TEXT, " +
				"notification TEXT, " +
				"tipsTime TEXT," +
				"isNew TEXT, "
				+"updateFlag NUMERIC"
				+ ")");

		// Per-video points keyed by videoID, with pointTime and pointTimeEnd stored as text. No
		// upgrade helper alters this table, so onCreate only adds it to files where it is missing,
		// and a column added here reaches existing files only through a new ALTER step.
		db.execSQL("CREATE TABLE IF NOT EXISTS VIDEO_POINT ( "
				+ "_id integer PRIMARY KEY AUTOINCREMENT,"
				+ "cwID TEXT,"
				+ "pointName TEXT,"
				+ "pointTime TEXT,"
				+ "videoID TEXT," + "pointTimeEnd TEXT,"
			+ "pointID TEXT," + "chapterid TEXT," + "videoOrder INTEGER," + "demoType TEXT" + ")");

		// Same column list as chapter; addChapterFreeColumns adds the last three columns to older
		// copies.
		db.execSQL("CREATE TABLE IF NOT EXISTS chapter_free ( "
				+ "_id integer PRIMARY KEY AUTOINCREMENT, "
				+ "cwID TEXT, "
				+ "chapterorder NUMERIC, "
				+ "chapterid TEXT, "
				+ "chaptertname TEXT, "
				+ "outchapterID TEXT,"
				+"freeorder TEXT,"
				+"chapterType TEXT, " +"updateFlag NUMERIC)");

		// A subset of the video columns plus freeType and cwareID. addVideoFreeColumns adds
		// freeType, the caption columns, updateFlag and cwareID when an older table lacks them.
		db.execSQL("CREATE TABLE IF NOT EXISTS video_free ( "
				+ "_id integer PRIMARY KEY AUTOINCREMENT, "
				+ "cwID TEXT, "
				+ "videoname TEXT, "
				+ "demotype TEXT, "
				+ "pointid TEXT, "
				+ "videoOrder integer, "
				+ "videozipurl TEXT, "
				+ "videoHDzipurl TEXT, "
				+ "chapterid TEXT, "
				+ "audiourl TEXT, "
				+ "videourl TEXT, "
				+ "modTime TEXT,"
				+ " title TEXT, "
				+ "audiozipurl TEXT, "
				+ "videoID TEXT, "
				+ "videoHDurl TEXT, "
				+ "length TEXT, "
				+ "videotype TEXT,"
				+ " freeType TEXT ," +
				"captionUrl TEXT ," +
				"captionUrlStatus TEXT ," +
				"captionUrlTime TEXT, " +
				"cwareID TEXT, " +
				"updateFlag NUMERIC"
				+ ")");

		// Label rows scoped by userID and the class, course and subject IDs, ordered by
		// labelOrder. No upgrade helper touches this table.
		db.execSQL("CREATE TABLE IF NOT EXISTS handout_material_label(" +
				"_id integer PRIMARY KEY AUTOINCREMENT," +
				"userID TEXT," +
				" classID TEXT," +
				" courseID TEXT," +
				" courseEduID TEXT," +
				" eduSubjectID TEXT," +
				" labelID TEXT," +
				" labelName TEXT," +
				" labelType NUMERIC," +
				" labelOrder NUMERIC," +
				" updateFlag NUMERIC)");

		// Links a labelID to the courseware entries (cwareID, cwName) filed under it, with
		// cwareOrder for position.
		db.execSQL("CREATE TABLE IF NOT EXISTS handout_material_ware(" +
				"_id integer PRIMARY KEY AUTOINCREMENT," +
				"userID TEXT," +
				" classID TEXT," +
				" courseID TEXT," +
				" courseEduID TEXT," +
				" eduSubjectID TEXT," +
				" labelID TEXT," +
				" cwareID TEXT," +
				" cwName TEXT," +
				" mobileTitle TEXT," +
				" cwareOrder NUMERIC, " +
				"updateFlag NUMERIC)");

		// One row per userID and cwareID holding two NUMERIC flags, showChapter and showSection.
		db.execSQL("CREATE TABLE IF NOT EXISTS download_handout_setting(" +
				"_id integer PRIMARY KEY AUTOINCREMENT," +
				"userID TEXT," +
				" cwareID TEXT," +
				" showChapter NUMERIC," +
				" showSection NUMERIC)");

		// Downloadable chapter files keyed by userID, cwareID, labelID and chapterID.
		// upgradeDownloadHandoutChapter adds smallType, isNotify and labelID to older copies.
		db.execSQL("CREATE TABLE IF NOT EXISTS download_handout_chapter(" +
				"_id integer PRIMARY KEY AUTOINCREMENT," +
				"userID TEXT," +
				" cwareID TEXT," +
				" labelID TEXT," +
				" chapterID TEXT," +
				" chapterName TEXT," +
				" chapterOrder NUMERIC," +
				" downloadUrl TEXT," +
				" fileSize NUMERIC," +
				" updateFlag NUMERIC," +
				" smallType NUMERIC," +
				" isNotify TEXT," +
				" openType TEXT," +
				" isDownload TEXT," +
				" saveFileName TEXT)");

		// Section files below a chapter, linked by chapterID. upgradeDownloadHandoutSection adds
		// smallType and labelID and, for files at version 26 or lower, resets isDownload and
		// saveFileName.
		db.execSQL("CREATE TABLE IF NOT EXISTS download_handout_section(" +
				"_id integer PRIMARY KEY AUTOINCREMENT," +
				"userID TEXT," +
				" cwareID TEXT," +
				" labelID TEXT," +
				" chapterID TEXT," +
				" sectionID TEXT," +
				" sectionName TEXT," +
				" sectionOrder NUMERIC," +
				" downloadUrl TEXT," +
				" fileSize NUMERIC," +
				" updateFlag NUMERIC," +
				" smallType NUMERIC," +
				" openType TEXT," +
				" isDownload TEXT," +
				" saveFileName TEXT)");

		// Keeps a popupCnt counter per uid, cwareId and videoID.
		db.execSQL("CREATE TABLE IF NOT EXISTS video_expr ( " +
				"_id integer PRIMARY KEY AUTOINCREMENT, " +
				"uid TEXT," +
				"cwareId TEXT," +
				" videoID TEXT," +
				" popupCnt INTEGER " +
				")");

		// Keeps popupTime and popupCnt per uid, without a video key.
		db.execSQL("CREATE TABLE IF NOT EXISTS video_expr_popup ( " +
				"_id integer PRIMARY KEY AUTOINCREMENT, " +
				"uid TEXT," +
				" popupTime TEXT," +
				" popupCnt INTEGER " +
				")");
	}

	/**
	 * Runs inside the transaction that SQLiteOpenHelper opens for the version change. Table
	 * creation comes first; then come the per-table column checks, all idempotent, so a table that
	 * already has a column is left as it is.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Logs the literal 28 as the new version, which matches newVersion only while the
		// constructor also passes 28.
		Logger.log(TAG, "onUpgrade version: " + oldVersion + " new version: " + 28);
		// Every CREATE in onCreate uses IF NOT EXISTS, so existing tables and their rows are
		// untouched. Only missing tables are made, already carrying every current column, which is
		// why the ALTER checks below then find nothing to add for them.
		onCreate(db);
		// With the helper at version 28, onUpgrade is reached only from a lower version, so this
		// test holds on every upgrade. It becomes selective once the constructor's version is
		// raised.
		if(oldVersion < 28) {
			// sqlite_master stores each table's CREATE statement as text, and SQLite rewrites that
			// text when ADD COLUMN runs. Searching it for a column name is therefore how presence
			// is detected. If no row is returned, nothing is altered.
			Cursor cursor = db.rawQuery("select sql from sqlite_master where tbl_name='course_cware'", null);
			if(cursor.moveToFirst()) {
				String sql = cursor.getString(0);
				// Both sides are lowercase, so the stored spelling's case does not matter. For
				// example, a course_cware created without datNum lacks "datnum" in its text and
				// gets one ALTER; the next upgrade finds it and skips.
				if(!sql.toLowerCase().contains("datnum")) {
					db.execSQL("alter table course_cware add column datNum TEXT");
				}
				if(!sql.toLowerCase().contains("quenum")) {
					db.execSQL("alter table course_cware add column queNum TEXT");
				}
				if(!sql.toLowerCase().contains("zbflag")) {
					db.execSQL("alter table course_cware add column zbflag TEXT");
				}
				if(!sql.toLowerCase().contains("zbstarttime")) {
					db.execSQL("alter table course_cware add column zbstartTime TEXT");
				}
				if(!sql.toLowerCase().contains("zbcode")) {
					db.execSQL("alter table course_cware add column zbcode TEXT");
				}
				if(!sql.toLowerCase().contains("liveflag")) {
					db.execSQL("alter table course_cware add column liveflag TEXT");
				}
				if(!sql.toLowerCase().contains("highclass")) {
					db.execSQL("alter table course_cware add column highClass TEXT");
				}
				if(!sql.toLowerCase().contains("liveurl")) {
					db.execSQL("alter table course_cware add column liveUrl TEXT");
				}
				if(!sql.toLowerCase().contains("isexpr")) {
					db.execSQL("alter table course_cware add column isExpr NUMERIC");
				}
				if(!sql.toLowerCase().contains("productid")) {
					db.execSQL("alter table course_cware add column productID TEXT");
				}
				if(!sql.toLowerCase().contains("isfree")) {
					db.execSQL("alter table course_cware add column isFree NUMERIC");
				}
				if(!sql.toLowerCase().contains("mcwareurl")) {
					db.execSQL("alter table course_cware add column mcwareUrl TEXT");
				}
				if(!sql.toLowerCase().contains("showprogress")) {
					db.execSQL("alter table course_cware add column showProgress NUMERIC");
				}
				if(!sql.toLowerCase().contains("cwaretype")) {
					db.execSQL("alter table course_cware add column cwareType NUMERIC");
				}
				if(!sql.toLowerCase().contains("useful")) {
					db.execSQL("alter table course_cware add column useful NUMERIC");
				}
				if(!sql.toLowerCase().contains("cwname")) {
					db.execSQL("alter table course_cware add column cwName NUMERIC");
				}
				if(!sql.toLowerCase().contains("appshowtype")) {
					db.execSQL("alter table course_cware add column appShowType TEXT");
				}
			}

			// Reuses the cursor variable for the same presence test on course_buy. For example,
			// text without "isquestions" leads to exactly one ALTER adding isQuestions TEXT.
			cursor = db.rawQuery("select sql from sqlite_master where tbl_name='course_buy'", null);
			if(cursor.moveToFirst()) {
				String sql = cursor.getString(0);
				if(!sql.toLowerCase().contains("courseid")) {
					db.execSQL("alter table course_buy add column courseID TEXT");
				}
				if(!sql.toLowerCase().contains("isquestions")) {
					db.execSQL("alter table course_buy add column isQuestions TEXT");
				}
				if(!sql.toLowerCase().contains("courseeduname")) {
					db.execSQL("alter table course_buy add column courseEduName TEXT");
				}
			}

			// Removes the download_handout table if an older file still has it; onCreate never
			// creates it, so it stays gone.
			dropDownloadHandout(db);

			// Each helper below runs its own sqlite_master query and handles only its own table.
			upgradeDownloadHandoutChapter(db);

			// Receives oldVersion because the section reset applies only to files at version 26 or
			// lower.
			upgradeDownloadHandoutSection(db, oldVersion);

			// Adds the download_video columns that older files lack.
			upgradeDownloadVideo(db);

			// The chapter step also overwrites chapterType on every row.
			addChapterColumns(db);

			// Adds the chapter_free columns that older files lack.
			addChapterFreeColumns(db);

			// Adds the video columns that older files lack.
			addVideoColumns(db);

			// Adds the video_free columns that older files lack.
			addVideoFreeColumns(db);

		}

    }

	/**
	 * Adds freeorder, chapterType and updateFlag to chapter_free when its CREATE text lacks them.
	 * Any exception is printed and swallowed: the remaining ALTERs in this helper are skipped, but
	 * onUpgrade continues with the next helper.
	 */
	private void addChapterFreeColumns(SQLiteDatabase db) {
		if (db == null) {
			return;
		}
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("select sql from sqlite_master where tbl_name='chapter_free'", null);
			if (cursor.moveToFirst()) {
				// Reads the text by column name rather than index; the query selects only sql, so
				// both give the same value.
				String sql = cursor.getString(cursor.getColumnIndex(
						"sql"));
				// This comparison keeps case, so the text must match the spelling stored in the
				// CREATE statement exactly.
				if (!sql.contains("freeorder")) {
					db.execSQL("alter table chapter_free add column freeorder TEXT");
				}
				if (!sql.contains("chapterType")) {
					db.execSQL("alter table chapter_free add column chapterType TEXT");
				}
				if (!sql.contains("updateFlag")) {
					db.execSQL("alter table chapter_free add column updateFlag NUMERIC");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			ConfigBase.close(cursor);
		}
	}

	/**
	 * Same column checks as addChapterFreeColumns, applied to the chapter table, followed by a
	 * reset of chapterType.
	 */
	private void addChapterColumns(SQLiteDatabase db) {
		if (db == null) {
			return;
		}
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("select sql from sqlite_master where tbl_name='chapter'", null);
			if (cursor.moveToFirst()) {
				String sql = cursor.getString(cursor.getColumnIndex(
						"sql"));
				if (!sql.contains("freeorder")) {
					db.execSQL("alter table chapter add column freeorder TEXT");
				}
				if (!sql.contains("chapterType")) {
					db.execSQL("alter table chapter add column chapterType TEXT");
				}
				if (!sql.contains("updateFlag")) {
					db.execSQL("alter table chapter add column updateFlag NUMERIC");
				}
				// Runs whenever the chapter table exists, even if no column was added, so every
				// row's chapterType becomes 0 on each upgrade that reaches this helper.
				db.execSQL("update chapter set chapterType = 0");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			ConfigBase.close(cursor);
		}
	}

	/**
	 * Checks video_free for six columns with case-sensitive substring tests and adds each missing
	 * one. Errors are printed and stop only this helper.
	 */
	private void addVideoFreeColumns(SQLiteDatabase db) {
		if (db == null) {
			return;
		}
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("select sql from sqlite_master where tbl_name='video_free'", null);
			if (cursor.moveToFirst()) {
				String sql = cursor.getString(cursor.getColumnIndex(
						"sql"));
				if (!sql.contains("freeType")) {
					db.execSQL("alter table video_free add column freeType TEXT");
				}
				if (!sql.contains("captionUrl")) {
					db.execSQL("alter table video_free add column captionUrl TEXT");
				}
				if (!sql.contains("captionUrlStatus")) {
					db.execSQL("alter table video_free add column captionUrlStatus TEXT");
				}
				if (!sql.contains("captionUrlTime")) {
					db.execSQL("alter table video_free add column captionUrlTime TEXT");
				}
				if (!sql.contains("updateFlag")) {
					db.execSQL("alter table video_free add column updateFlag NUMERIC");
				}
				if (!sql.contains("cwareID")) {
					db.execSQL("alter table video_free add column cwareID TEXT");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			ConfigBase.close(cursor);
		}
	}


	/**
	 * Checks video for twelve columns, from BackType to isNew, with case-sensitive substring
	 * tests. A failing ALTER aborts the rest of this helper without stopping onUpgrade.
	 */
	private void addVideoColumns(SQLiteDatabase db) {
		if (db == null) {
			return;
		}
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("select sql from sqlite_master where tbl_name='video'", null);
			if (cursor.moveToFirst()) {
				String sql = cursor.getString(cursor.getColumnIndex(
						"sql"));

					  if(!sql.contains("BackType")){
						  db.execSQL("alter table video add column BackType TEXT");
					  }
					  // Case is kept here because lowercasing would let "videoid", already present
					  // in the table, satisfy a search for "vid".
					  if(!sql.contains("vID")){
						  db.execSQL("alter table video add column vID TEXT");
					  }

					if(!sql.contains("roomNum")){
						 db.execSQL("alter table video add column roomNum TEXT");
					  }
					if(!sql.contains("liveDownUrl")){
					db.execSQL("alter table video add column liveDownUrl TEXT");
					}
					if(!sql.contains("platformCode")){
						db.execSQL("alter table video add column platformCode TEXT");
					}
					if(!sql.contains("captionUrl")){
                        db.execSQL("alter table video add column captionUrl TEXT");
					}

					if(!sql.contains("captionUrlTime")){
						db.execSQL("alter table video add column captionUrlTime TEXT");
					}

					if(!sql.contains("captionUrlStatus")){
						db.execSQL("alter table video add column captionUrlStatus TEXT");
					}

					if(!sql.contains("notification")){
						db.execSQL("alter table video add column notification TEXT");
					}

					if(!sql.contains("tipsTime")){
						db.execSQL("alter table video add column tipsTime TEXT");
					}
					if (!sql.contains("updateFlag")) {
						db.execSQL("alter table video add column updateFlag NUMERIC");
					}
					if (!sql.contains("isNew")) {
						db.execSQL("alter table video add column isNew TEXT");
					}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			ConfigBase.close(cursor);
		}
	}

	/**
	 * Brings download_handout_section up to the current columns and normalises values in rows
	 * written by older versions.
	 */
	private void upgradeDownloadHandoutSection(SQLiteDatabase db, int oldVersion) {
    	if (db == null) {
    		return;
    	}
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("select sql from sqlite_master where tbl_name='download_handout_section'", null);
			// Checks the cursor for null before reading, unlike the other helpers.
			if (cursor != null && cursor.moveToFirst()) {
                String sql = cursor.getString(0);
                if (!sql.toLowerCase().contains("smallType".toLowerCase())) {
                    db.execSQL("alter table download_handout_section add column smallType NUMERIC");
                    ContentValues values = new ContentValues();
                    // Stores "0" as text. The column's NUMERIC affinity makes SQLite keep it as
                    // the integer 0.
                    values.put("smallType", String.valueOf(0));
                    // ALTER leaves existing rows with NULL in the new column, so matching on IS
                    // NULL backfills every row that existed before the ALTER. For example, with 3
                    // old rows, row is 3.
                    int row = db.update("download_handout_section", values, "smallType IS NULL", null);
                    // A count of 0 means the table had no rows; it is only logged.
                    if (row <= 0) {
                        Logger.log(TAG, "onDownloadHandoutSectionUpgrade update can: " + row);
                    }
                }

				// Case-sensitive test on the stored text; a new labelID column is filled with an
				// empty string instead of NULL.
				if (!sql.contains("labelID")) {
					db.execSQL("alter table download_handout_section add column labelID TEXT");
                    ContentValues values = new ContentValues();
                    values.put("labelID", "");
                    int row = db.update("download_handout_section", values, "labelID IS NULL", null);
                    if (row <= 0) {
                        Logger.log(TAG, "onDownloadHandoutSectionUpgrade update labelID can: " + row);
                    }
				}

                // Applies only to files at version 26 or lower, which are already limited to those
                // below 28 by the caller's gate.
                if (oldVersion <= 26) {
                    ContentValues values = new ContentValues();
                    values.put("isDownload", String.valueOf(0));
                    values.put("saveFileName", "");
                    // A null where-clause updates every row, so all sections are marked with
                    // isDownload "0" and an empty saveFileName.
                    int row = db.update("download_handout_section", values, null, null);
                    if (row <= 0) {
                        Logger.log(TAG, "onDownloadHandoutSectionUpgrade update isDownload and saveFileName can: " + row);
                    }
                }
            }
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			ConfigBase.close(cursor);
		}
	}

	/**
	 * Adds smallType, isNotify and labelID to download_handout_chapter. smallType and labelID are
	 * backfilled the same way as in the section helper.
	 */
	private void upgradeDownloadHandoutChapter(SQLiteDatabase db) {
        if (db == null) {
            return;
        }
        Cursor cursor = null;
        try {
			cursor = db.rawQuery("select sql from sqlite_master where tbl_name='download_handout_chapter'", null);
            if (cursor.moveToFirst()) {
                String sql = cursor.getString(0);
                if (!sql.toLowerCase().contains("smallType".toLowerCase())) {
                    db.execSQL("alter table download_handout_chapter add column smallType NUMERIC");
                    ContentValues values = new ContentValues();
                    values.put("smallType", String.valueOf(0));
                    int row = db.update("download_handout_chapter", values, "smallType IS NULL", null);
                    if (row <= 0) {
                        Logger.log(TAG, "onDownloadHandoutChapterUpgrade update can: " + row);
                    }
                }

                // isNotify gets no backfill, so existing rows keep NULL in it.
                if (!sql.toLowerCase().contains("isNotify".toLowerCase())) {
                    db.execSQL("alter table download_handout_chapter add column isNotify TEXT");
                }

                if (!sql.contains("labelID")) {
                    db.execSQL("alter table download_handout_chapter add column labelID TEXT");
                    ContentValues values = new ContentValues();
                    values.put("labelID", "");
                    int row = db.update("download_handout_chapter", values, "labelID IS NULL", null);
                    if (row <= 0) {
                        Logger.log(TAG, "onDownloadHandoutChapterUpgrade update labelID can: " + row);
                    }
                }
            }
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			ConfigBase.close(cursor);
		}
    }

    /**
     * Checks sqlite_master first, so the plain DROP TABLE runs only when the table exists and
     * cannot fail for lack of it.
     */
    private void dropDownloadHandout(SQLiteDatabase db) {
        if (db == null) {
            return;
        }
		String tableName = "download_handout";
		Cursor cursor = db.rawQuery("select sql from sqlite_master where tbl_name='" + tableName + "'", null);
        if (cursor.moveToFirst()) {
            db.execSQL("DROP TABLE " + tableName);
        }
    }

	/**
	 * Adds seven columns to download_video when missing. Unlike the helpers with try blocks, an
	 * exception here propagates out of onUpgrade.
	 */
	private void upgradeDownloadVideo(SQLiteDatabase db) {
		if (db == null) {
			return;
		}
		String tableName = "download_video";
		Cursor cursor = db.rawQuery("select sql from sqlite_master where tbl_name='" + tableName + "'", null);
		if (cursor.moveToFirst()) {
			String oldColumn = cursor.getString(0);
			// Lowercased test, so "isproxy" matches whatever case the stored definition used.
			if (!oldColumn.toLowerCase().contains("isproxy")) {
				db.execSQL("alter table " + tableName
						+ " " + "add column isproxy TEXT");
			}

			if (!oldColumn.toLowerCase().contains("backtype")) {
				db.execSQL("alter table " + tableName
						+ " " + "add column BackType TEXT");
			}

			// Case is kept because the table already has videoID, whose lowercase form would
			// contain "vid" and hide a missing vID.
			if (!oldColumn.contains("vID")) {
				db.execSQL("alter table " + tableName
						+ " " + "add column vID TEXT");
			}

			if (!oldColumn.toLowerCase().contains("roomnum")) {
				db.execSQL("alter table " + tableName
						+ " " + "add column roomNum TEXT");
			}

			if (!oldColumn.toLowerCase().contains("livedownurl")) {
				db.execSQL("alter table " + tableName
						+ " " + "add column liveDownUrl TEXT");
			}
			if (!oldColumn.toLowerCase().contains("platformcode")) {
				db.execSQL("alter table " + tableName
						+ " " + "add column platformCode TEXT");
			}
			// Lowercases the literal as well, so the search text is "definitiontype".
			if (!oldColumn.toLowerCase().contains("definitionType".toLowerCase())) {
				db.execSQL("alter table " + tableName +
						" " + "add column definitionType NUMERIC");
			}
		}
	}

}
