/*
 * Reads and writes two SQLite tables through the IMDbHelper singleton: cached link previews keyed
 * by message id, and a list of blocked words. Each link row records its insert time in createTime,
 * and deleteExpireUrlMessage later compares that time against a fixed age to purge old rows.
 * getUrlMessage reads a row back into a MessageWebUrlInfo. Blocked words are added one row at a
 * time, cleared all at once by deleteTaboo, and matched as substrings by isTaboo. The query
 * methods and deleteTaboo catch every exception, print it, and fall back to null or false.
 */
package com.tencent.qcloud.tim.uikit.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.tencent.qcloud.tim.uikit.modules.chat.base.MessageWebUrlInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.TabooInfo;

public class IMDBService {
    /**
     * These names must match the tables created in IMDbProvider.onCreate.
     */
    private static String TABLE = "message_web_url_info";
    private static String TABOO_TABLE = "taboo";

    /**
     * 缓存信息链接信息
     */
    public static void insertUrlMessage(MessageWebUrlInfo messageWebUrlInfo) {
        // Null input is ignored, and there is no duplicate check, so one messageId can be stored
        // in several rows.
        if (messageWebUrlInfo == null) return;
        ContentValues values = new ContentValues();
        values.put("messageId", messageWebUrlInfo.getMessageId());
        values.put("title", messageWebUrlInfo.getUrlTitle());
        values.put("url", messageWebUrlInfo.getUrl());
        values.put("dec", messageWebUrlInfo.getDec());
        values.put("icon", messageWebUrlInfo.getIcon());
        //获取当前时间
        long createTime = System.currentTimeMillis();
        values.put("createTime", createTime);
        IMDbHelper.getInstance().insert(TABLE, null, values);
    }

    /**
     * 获取缓存的信息链接信息
     */
    public static MessageWebUrlInfo getUrlMessage(String messageId) {
        // messageId is bound as a query argument rather than joined into the SQL.
        String sql = "select * from " + TABLE + " where messageId= ?";
        String arg = messageId;
        Cursor cursor = null;
        MessageWebUrlInfo messageWebUrlInfo = null;
        try {
            cursor = IMDbHelper.getInstance().rawQuery(sql, new String[]{arg});
            if (cursor != null && cursor.getCount() > 0) {
                // Each row read replaces the object, so when several rows share the messageId the
                // last one wins; no rows leaves the result null.
                while (cursor.moveToNext()) {
                    messageWebUrlInfo = new MessageWebUrlInfo();
                    messageWebUrlInfo.setMessageId(cursor.getString(cursor.getColumnIndex("messageId")));
                    messageWebUrlInfo.setUrl(cursor.getString(cursor.getColumnIndex("url")));
                    messageWebUrlInfo.setDec(cursor.getString(cursor.getColumnIndex("dec")));
                    messageWebUrlInfo.setIcon(cursor.getString(cursor.getColumnIndex("icon")));
                    messageWebUrlInfo.setUrlTitle(cursor.getString(cursor.getColumnIndex("title")));
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return messageWebUrlInfo;
    }

    /**
     * 删除过期赛的链接
     */
    public static MessageWebUrlInfo deleteExpireUrlMessage() {
        // Scans every row, then deletes the expired ones one at a time by messageId.
        String sql = "select * from " + TABLE ;
        Cursor cursor = null;
        try {
            cursor = IMDbHelper.getInstance().rawQuery(sql,null);

            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    long createTime = cursor.getLong(cursor.getColumnIndex("createTime"));
                    String messageId = cursor.getString(cursor.getColumnIndex("messageId"));

                    //当前时间和创建时间之间 大于 数据库中保存时间 就认为过期，从数据库删除
                    if ((System.currentTimeMillis() - createTime) >= 1471228928L && messageId != null) {
                        // sqlEscapeString quotes the id; the delete removes every row with that
                        // messageId, duplicates included.
                        String deleteSql = " delete from " + TABLE + " where messageId="
                                + DatabaseUtils.sqlEscapeString(messageId);
                        IMDbHelper.getInstance().execSQL(deleteSql);
                    }

                }
            }
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    /**
     * 插入屏蔽词汇
     * @param tabooInfo
     */
    public static void insertTaboo(TabooInfo tabooInfo) {
        // Each call adds a row; repeated tabooName values are not prevented.
        if (tabooInfo == null) return;
        ContentValues values = new ContentValues();
        values.put("tabooId", tabooInfo.getTabooId());
        values.put("tabooName", tabooInfo.getTabooName());
        values.put("tabooRemark", tabooInfo.getTabooRemark());
        IMDbHelper.getInstance().insert(TABOO_TABLE, null, values);
    }

    /**
     * 检测是否存在屏蔽词汇
     * @param content
     * @return
     */
    public static boolean isTaboo(String content) {
        // Loads every blocked word and tests them in table order, stopping at the first match.
        String sql = "select * from " + TABOO_TABLE;
        Cursor cursor = null;
        try {
            cursor = IMDbHelper.getInstance().rawQuery(sql,null);

            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    String tabooName = cursor.getString(cursor.getColumnIndex("tabooName"));
                    // Case-sensitive substring test; a null content or a null stored word throws,
                    // and the catch turns that into false.
                    if (content.contains(tabooName)) {
                        // Returning inside try still runs finally, so the cursor is closed.
                        return true;
                    }
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return false;
    }

    /**
     * Removes every blocked-word row; errors are printed and ignored.
     */
    public static void deleteTaboo() {
        try {
            String sql = " delete from " + TABOO_TABLE;
            IMDbHelper.getInstance().execSQL(sql);
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
