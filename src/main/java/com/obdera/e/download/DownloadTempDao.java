/*
 * Stores per-thread download progress in the download_temp table, one row per downpath and
 * threadid holding that thread's downloaded length. queryProgress rebuilds the threadid-to-length
 * map for a path. saveProgress writes a whole map inside a transaction through upsertProgress,
 * then removes that path's rows whose updateFlag is 0. deletePath drops a path's rows, and callers
 * share the single instance from getInstance; database exceptions are caught and printed, not
 * thrown.
 */
package com.obdera.e.download;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.obdera.dlconfig.util.db.CursorUtils;
import com.obdera.dlconfig.util.ListUtil;
import com.obdera.dlconfig.util.StringUtils;
import com.obdera.log.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能：下载临时记录表的数据访问
 */
public class DownloadTempDao {
    private static final String TAG = "DownloadTempDao";
    // 单例对象
    private static DownloadTempDao instance;

    // 获取单例
    public static DownloadTempDao getInstance() {
        // The outer test skips locking once the instance exists, and the inner test stops two
        // threads that both passed the outer test from each creating one.
        if (instance == null) {
            synchronized (DownloadTempDao.class) {
                if (instance == null) {
                    instance = new DownloadTempDao();
                }
            }
        }
        return instance;
    }

    // 防止在其他地方初始化对象
    private DownloadTempDao() {
    }

    /**
     * 查询各线程已下载的长度
     */
    public Map<Integer, Long> queryProgress(String downPath) {
        // An empty or null path gives null, whereas a path with no rows, or a query that throws,
        // gives an empty map.
        if (TextUtils.isEmpty(downPath)) {
            return null;
        }
        Map<Integer, Long> progressMap = new HashMap<Integer, Long>();
        Cursor cursor = null;
        try {
            cursor = DownloadDatabase.getInstance().rawQuery(
                    "select threadid, downlength from download_temp where downpath=?",
                    new String[]{downPath});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int threadId = cursor.getInt(cursor.getColumnIndex("threadid"));
                    long downLength = cursor.getLong(cursor.getColumnIndex("downlength"));
                    // Keyed by threadid, so if two rows share a threadid for this path, the one
                    // read last wins.
                    progressMap.put(threadId, downLength);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CursorUtils.close(cursor);
        }
        return progressMap;
    }

    /**
     * 实时更新每个线程已经下载的文件长度
     */
    public void saveProgress(String downPath, Map<Integer, Long> map) {
        try {
            if (!TextUtils.isEmpty(downPath) && !ListUtil.isEmpty(map)) {
                DownloadDatabase.getInstance().beginTransaction();
                for (Map.Entry<Integer, Long> entry : map.entrySet()) {
                    // Each entry becomes one update-or-insert, so saving {1:300, 2:1300} touches
                    // the rows for threadid 1 and 2 and sets their updateFlag to 1.
                    upsertProgress(downPath, entry.getKey(), entry.getValue());
                }
                // Runs after the upserts so the rows just written carry updateFlag 1 and survive;
                // only rows of this path still at 0 are removed.
                deleteExpired(downPath);
                // upsertProgress catches its own exceptions, so this is skipped only when
                // deleteExpired or a transaction call throws.
                DownloadDatabase.getInstance().setTransactionSuccessful();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DownloadDatabase.getInstance().endTransaction();
        }
    }

    /**
     * 删除过期的下载记录
     */
    public static void deleteExpired(String downPath) {
        if (TextUtils.isEmpty(downPath)) {
            return;
        }
        // String.valueOf(0) binds the value 0 to updateFlag, matching rows that upsertProgress has
        // not marked with 1.
        String[] whereArgs = new String[]{downPath,
                String.valueOf(0)};
        // 执行删除
        int row = DownloadDatabase.getInstance().delete("download_temp",
                "downpath=? AND updateFlag = ?", whereArgs);
        // Zero deleted rows is normal when no row had updateFlag 0, so it is only logged.
        if (row <= 0) {
            Logger.debug(TAG, "deleteDownloadTempExpired failed ");
        } else {
            Logger.debug(TAG, "deleteDownloadTempExpired update success rows: " + row);
        }
    }

    public void upsertProgress(String downPath, int threadid, long downLength) {
        try {
            if (TextUtils.isEmpty(downPath)) {
                return;
            }
            String[] whereArgs = new String[]{downPath,
                    String.valueOf(threadid)};
            ContentValues values = new ContentValues();
            values.put("downlength", downLength);
            values.put("downpath", downPath);
            values.put("threadid", threadid);
            values.put("updateFlag", 1);
            // Tries an update first; the row count tells whether a row for this path and thread
            // already existed.
            int row = DownloadDatabase.getInstance().update("download_temp", values,
                    "downpath=? AND threadid=?", whereArgs);
            // 更新失败时插入
            if (row <= 0) {
                // Inserts the same values, so a first save for thread 2 with length 500 creates
                // the row that later saves update in place.
                long rowId = DownloadDatabase.getInstance().insert("download_temp", null,
                        values);
                if (rowId >= 0) {
                    Logger.debug(TAG, "update insert rowId: " + rowId);
                } else {
                    // 执行失败
                    Logger.debug(TAG, "update insert error");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 传入下载地址删除相关的下载进度记录
     */
    public void deletePath(String downPath) {
        try {
            if (TextUtils.isEmpty(downPath)) {
                return;
            }
            String[] whereArgs = new String[]{downPath};
            int row = DownloadDatabase.getInstance().delete("download_temp", "downpath=?",
                    whereArgs);
            if (row <= 0) {
                Logger.debug(TAG, "delete failed path:" + downPath);
            } else {
                Logger.debug(TAG, "delete update success rows: " + row + " path: " + downPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
