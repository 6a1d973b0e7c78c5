/*
 * Keeps one JSON string per signID in the home_cache table through the shared CourseDbManager.
 * Saving first tries to update the existing row and inserts only when no row was changed. Loading
 * reads the json column of the first matching row. An empty id makes saving a no-op and loading
 * return "".
 */
package com.pritaren.postgraduate.course.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.obdera.dlconfig.util.db.CursorUtils;
import com.pritaren.postgraduate.coursenew.database.CourseDbManager;

/**
 * 处理首页缓存
 */
public class CourseCacheHelper {

    public static void saveHomeCache(String signID, String json) {
        if (TextUtils.isEmpty(signID)) {
            return;
        }

        ContentValues values = new ContentValues();
        // The one-element array supplies the value for the "?" placeholder in the where clause.
        String[] tablenames = {signID};
        values.put("signID", signID);
        // A null json is stored as a null column value, since ContentValues accepts null.
        values.put("json", json);

        // 没有可更新的记录时插入新记录
        if (CourseDbManager.getInstance().update("home_cache", values, "signID = ? ", tablenames) <= 0) {
            CourseDbManager.getInstance().insert("home_cache", null, values);
        }
    }

    public static String loadHomeCache(String signID) {
        // Callers get "" in three cases: an empty id, no matching row, or a failed query. They
        // cannot tell these apart.
        if (TextUtils.isEmpty(signID)) {
            return "";
        }

        String[] tablename = {signID};
        Cursor cursor = null;
        String json = "";
        try {
            cursor = CourseDbManager.getInstance().rawQuery("select json from home_cache where signID =? ", tablename);
            // Only the first matching row is read, even if duplicates exist.
            if (cursor.moveToNext()) {
                json = cursor.getString(cursor.getColumnIndex("json"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally runs on success and after an exception alike.
            CursorUtils.close(cursor);
        }
        return json;
    }
}
