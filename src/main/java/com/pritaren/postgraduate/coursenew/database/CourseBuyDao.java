/*
 * Answers whether the local course_buy table holds a row for one user and subject. It reads
 * through the CourseDbManager singleton and treats blank arguments, a null cursor or any exception
 * as not bought.
 */
package com.pritaren.postgraduate.coursenew.database;

import android.database.Cursor;
import android.text.TextUtils;

public class CourseBuyDao {
    /**
     * course_buy 表中是否存在该用户该科目的记录
     */
    public static boolean isCourseBought(String uid, String eduSubjectID) {
        boolean isBought = false;
        try {
            if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(eduSubjectID)) {
                return false;
            }
            String sql = "select * from course_buy  where  uid = ? and  eduSubjectID = ?";
            String[] selectionArgs = new String[] {uid, eduSubjectID};
            Cursor cursor = CourseDbManager.getInstance().rawQuery(sql, selectionArgs);
            if (cursor == null) {
                return false;
            }
            // Both checks must pass: a row counts only when the cursor reports rows and can also
            // move onto the first one.
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    isBought = true;
                }
            }
            cursor.close();
        } catch (Exception e) {
            // 查询失败时视为未购买
        }

        return isBought;
    }

}
