/*
 * Keeps cached JSON strings by tag in home_cache and a set of read news ids in home_news_history,
 * both through the HomeCacheDatabase singleton. Both saveJson and markNewsRead write by updating
 * first and inserting only when the update's affected-row count is not positive.
 */
package com.pritaren.postgraduate.home.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.obdera.dlconfig.util.db.CursorUtils;

public class HomeCacheDao {
    private static String TABLE_NAME = "home_cache";
    private static int MAX_SIZE = 2000;

    public static void saveJson(String tagDes, String json) {
        ContentValues values = new ContentValues();
        String tag[] = {tagDes};
        values.put("tagDes", tagDes);
        values.put("json", json);
        // A count of zero means no row exists for this tag yet, so the same values are inserted as
        // a new row.
        long result = HomeCacheDatabase.getInstance().update(TABLE_NAME, values, "tagDes = ? ", tag);
        if (result <= 0) {
            //无更新
            HomeCacheDatabase.getInstance().insert(TABLE_NAME, null, values);
        }
    }

    public static String loadJson(String tagDes) {
        String selection[] = {tagDes};
        String sql = "select json from " + TABLE_NAME + " where " + "tagDes" +" = ? " ;
        Cursor cursor = HomeCacheDatabase.getInstance().rawQuery(sql, selection);
        String key = "";
        // Only the first matching row is read; key stays "" when no row matches.
        while (cursor.moveToNext()) {
            key = cursor.getString(0);
            break;
        }
        CursorUtils.closeCursor(cursor);
        return key;
    }


    /** The cached JSON under tagDes, as loadJson; "" when none. */
    public static String getCache(String tagDes) {
        return loadJson(tagDes);
    }

    /**
     * Returns the updated row count when the id is already recorded, otherwise whatever the insert
     * returns.
     */
    public static long markNewsRead(String newsId) {
        String args[] = {newsId};
        ContentValues values = new ContentValues();
        values.put("news_id", newsId);
        int result = HomeCacheDatabase.getInstance().update("home_news_history", values, "news_id = ? ", args);
        if (result <= 0) {
            //无更新
            return HomeCacheDatabase.getInstance().insert("home_news_history", null, values);
        } else {
            return result;
        }
    }

    public static boolean isNewsRead(String newsId) {
        String args[] = {newsId};
        Cursor cursor = HomeCacheDatabase.getInstance().rawQuery("select _id from home_news_history where news_id  = ? ", args);
        // A news item counts as read when at least one history row holds its id.
        boolean readState = cursor.getCount() > 0;
        CursorUtils.closeCursor(cursor);
        return readState;
    }
}
