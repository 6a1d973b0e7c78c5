/*
 * Reads rows of the tutorship table through TutorshipDatabase into TutorshipDbBean objects,
 * copying four text columns per row. getAll returns every row, and getItem loads all rows the same
 * way and then picks one by index. Both return null when the query yields no cursor or any
 * exception is thrown. Both close the cursor in finally on every path.
 */
package com.pritaren.postgraduate.home.db;

import android.database.Cursor;

import com.pritaren.postgraduate.home.entity.TutorshipDbBean;

import java.util.ArrayList;

/**
 * @desc 导学班
 */

public class TutorshipDao {
    private static String TABLE_NAME = "tutorship";

    public static ArrayList<TutorshipDbBean> getAll() {
        String sql = "select * from " + TABLE_NAME;
        Cursor result = null;
        ArrayList<TutorshipDbBean> VideoLibraryBeans;
        try {
            result = TutorshipDatabase.getInstance().rawQuery(sql, null);
            // A null cursor yields null rather than an empty list, so callers must tell the two
            // apart.
            if (result == null) {
                return null;
            }
            VideoLibraryBeans = new ArrayList<>();
            while (result.moveToNext()) {
                TutorshipDbBean bean = new TutorshipDbBean();
                bean.setFCategoryId(result.getString(result.getColumnIndex("FCategoryId")));
                bean.setSCategoryId(result.getString(result.getColumnIndex("SCategoryId")));
                bean.setSCategoryName(result.getString(result.getColumnIndex("SCategoryName")));
                bean.setCourseEduID(result.getString(result.getColumnIndex("courseEduID")));
                VideoLibraryBeans.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs after either return or an exception, so the cursor is closed on every path; a
            // failure while closing is only logged.
            if (result != null && !result.isClosed()) {
                try {
                    result.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return VideoLibraryBeans;
    }

    /**
     * Re-reads the whole table on each call, so looking up one item costs a full scan.
     */
    public static TutorshipDbBean getItem(int position) {
        String sql = "select * from " + TABLE_NAME;
        Cursor result = null;
        ArrayList<TutorshipDbBean> VideoLibraryBeans;
        try {
            result = TutorshipDatabase.getInstance().rawQuery(sql, null);
            if (result == null) {
                return null;
            }
            VideoLibraryBeans = new ArrayList<>();
            while (result.moveToNext()) {
                TutorshipDbBean bean = new TutorshipDbBean();
                bean.setFCategoryId(result.getString(result.getColumnIndex("FCategoryId")));
                bean.setSCategoryId(result.getString(result.getColumnIndex("SCategoryId")));
                bean.setSCategoryName(result.getString(result.getColumnIndex("SCategoryName")));
                bean.setCourseEduID(result.getString(result.getColumnIndex("courseEduID")));
                VideoLibraryBeans.add(bean);
            }

            // Out-of-range positions end in null, either here or through the
            // IndexOutOfBoundsException caught below. For example, with 3 rows both 3 and 4 return
            // null.
            if (position > VideoLibraryBeans.size()) {
                return null;
            }
            return VideoLibraryBeans.get(position);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (result != null && !result.isClosed()) {
                try {
                    result.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
