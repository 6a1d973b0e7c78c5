/*
 * Keeps a local copy of handout material labels and their courseware entries in the
 * handout_material_label and handout_material_ware tables. Each row is scoped by user, class,
 * course, courseEduID and eduSubjectID. Syncing is mark-and-sweep: a reset method sets updateFlag
 * to 0 for one scope, each update method then upserts a row with updateFlag 1, and the matching
 * delete method removes rows still at 0. The three calls must run in that order for one scope; a
 * delete straight after a reset with no updates in between removes every row of that scope. All
 * access goes through the CourseDbManager singleton, and write outcomes are only logged.
 */
package com.pritaren.postgraduate.coursenew.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.text.TextUtils;

import com.obdera.dlconfig.util.db.CursorUtils;
import com.obdera.dlconfig.util.StringUtils;
import com.pritaren.postgraduate.coursenew.entity.Cware;
import com.pritaren.postgraduate.coursenew.handout.entity.MaterialKindMenu;

import java.util.ArrayList;
import java.util.List;

public class HandoutMaterialDb {

    /**
     * Log tag passed to Logger.log for every outcome message in this class.
     */
    private static final String TAG = "HandoutMaterialDb";

    /**
     * First step of a label sync: marks every label row of the scope stale (updateFlag 0) so rows
     * not rewritten by updateMaterialLabel can later be removed by deleteMaterialLabelExpired.
     */
    public static void resetHandoutMaterialUpdateFlag(String userID, String classID, String courseID,
            String courseEduID, String eduSubjectId) {
        // Any null or empty scope ID returns without touching the table.
        if (TextUtils.isEmpty(userID) || TextUtils.isEmpty(classID) || TextUtils.isEmpty(courseID)
                || TextUtils.isEmpty(courseEduID) || TextUtils.isEmpty(eduSubjectId)) {
            return;
        }
        String[] args = {
                StringUtils.toSafeString(userID),
                StringUtils.toSafeString(classID),
                StringUtils.toSafeString(courseID),
                StringUtils.toSafeString(courseEduID),
                StringUtils.toSafeString(eduSubjectId)
        };
        ContentValues values = new ContentValues();
        values.put("updateFlag", 0);//已失效
        int result = CourseDbManager.getInstance().update("handout_material_label", values,
                "userID=? AND classID=? AND courseID=? AND courseEduID=? AND eduSubjectID = ?", args);
        // update returns the affected row count, so 0 is logged as failed even when the scope
        // simply has no rows yet, as on a first sync.
        if (result <= 0) {
            com.obdera.log.Logger.log(TAG, "resetHandoutMaterialUpdateFlag failed");
        } else {
            com.obdera.log.Logger.log(TAG, "resetHandoutMaterialUpdateFlag update success rowid: " + result);
        }
    }

    /**
     * Returns null when any scope ID is empty, otherwise a list that is empty when nothing
     * matches. Rows come ordered by labelOrder descending, so a label with order 5 is listed
     * before one with order 2.
     */
    public static List<MaterialKindMenu.MaterialKindMenuItem> queryMaterialLabels(String userID, String classID, String courseID,
            String courseEduID, String eduSubjectID) {
        if (TextUtils.isEmpty(userID) || TextUtils.isEmpty(classID) || TextUtils.isEmpty(courseID)
                || TextUtils.isEmpty(courseEduID) || TextUtils.isEmpty(eduSubjectID)) {
            return null;
        }

        List<MaterialKindMenu.MaterialKindMenuItem> items = new ArrayList<MaterialKindMenu.MaterialKindMenuItem>();
        Cursor cursor = null;
        String[] args = {
                StringUtils.toSafeString(userID),
                StringUtils.toSafeString(classID),
                StringUtils.toSafeString(courseID),
                StringUtils.toSafeString(courseEduID),
                StringUtils.toSafeString(eduSubjectID)
        };
        // Exceptions are caught and printed, so a failed read yields the items collected so far
        // (possibly none) instead of an error, and the finally block closes the cursor on every
        // path.
        try {
            // labelOrder is used only for sorting and is not selected, so returned items get no
            // label order from this query.
            StringBuilder sql =
                    new StringBuilder("SELECT classID, courseID, labelID, labelName, labelType");
            sql.append(" FROM ").append("handout_material_label");
            sql.append(" WHERE ").append("userID")
                    .append("=? AND ").append("classID")
                    .append("=? AND ").append("courseID")
                    .append("=? AND ").append("courseEduID")
                    .append("=? AND ").append("eduSubjectID")
                    .append(" = ?")
                    .append(" ORDER BY " + "labelOrder" + " DESC");
            cursor = CourseDbManager.getInstance().query(sql.toString(), args);
            while (cursor.moveToNext()) {
                MaterialKindMenu.MaterialKindMenuItem item = buildMaterialKindMenuItem(classID, courseID, courseEduID, cursor);
                if (item != null) {
                    items.add(item);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CursorUtils.close(cursor);

        }
        return items;
    }

    /**
     * Maps the current cursor row to a menu item, reading labelID, labelName and labelType by
     * column name.
     */
    private static MaterialKindMenu.MaterialKindMenuItem buildMaterialKindMenuItem(String classID, String courseID,
            String courseEduID, Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        MaterialKindMenu.MaterialKindMenuItem item = new MaterialKindMenu.MaterialKindMenuItem();
        try {
            int columnIndex = cursor
                    .getColumnIndex("labelID");
            // getColumnIndex returns -1 for a column absent from the result, so a missing column
            // leaves that field at its default rather than throwing.
            if (columnIndex >= 0) {
                item.setTabTagID(cursor.getString(columnIndex));
            }

            columnIndex = cursor.getColumnIndex("labelName");
            if (columnIndex >= 0) {
                item.setTabTagName(cursor.getString(columnIndex));
            }
            columnIndex = cursor.getColumnIndex("labelType");
            if (columnIndex >= 0) {
                item.setLabelType(cursor.getInt(columnIndex));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return item;
    }

    /**
     * Upsert for one label: the key is the five scope IDs plus the label's tabTagID, and the row
     * always gets updateFlag 1 so the next deleteMaterialLabelExpired keeps it.
     */
    public static void updateMaterialLabel(String userID, String classID, String courseID,
            String courseEduID, String eduSubjectID, MaterialKindMenu.MaterialKindMenuItem materialLabel) {
        // Returns without writing if the item is null or any scope ID is empty; the label's own
        // tabTagID is not checked here.
        if (TextUtils.isEmpty(userID) || materialLabel == null || TextUtils.isEmpty(classID)
                || TextUtils.isEmpty(courseID) || TextUtils.isEmpty(courseEduID) || TextUtils.isEmpty(eduSubjectID)) {
            com.obdera.log.Logger.log(TAG, "updateHandoutMaterialDetail materialDetailItem is null pointer");
            return;
        }
        String[] args = {
                StringUtils.toSafeString(userID),
                StringUtils.toSafeString(classID),
                StringUtils.toSafeString(courseID),
                StringUtils.toSafeString(courseEduID),
                StringUtils.toSafeString(eduSubjectID),
                StringUtils.toSafeString(materialLabel.getTabTagID())
        };
        // values repeats the key columns so the same object serves both the UPDATE and, when no
        // row matched, the INSERT.
        ContentValues values = new ContentValues();
        values.put("userID", StringUtils.toSafeString(userID));
        values.put("classID", StringUtils.toSafeString(classID));
        values.put("courseID", StringUtils.toSafeString(courseID));
        values.put("courseEduID", StringUtils.toSafeString(courseEduID));
        values.put("eduSubjectID", StringUtils.toSafeString(eduSubjectID));
        values.put("labelType", materialLabel.getLabelType());
        values.put("labelOrder", materialLabel.getLabelOrder());
        values.put("labelID", StringUtils.toSafeString(materialLabel.getTabTagID()));
        values.put("labelName",
                StringUtils.toSafeString(materialLabel.getTabTagName()));
        values.put("updateFlag", 1);
        int result = CourseDbManager.getInstance().update("handout_material_label", values,
                "userID=? AND classID=? AND courseID=? AND courseEduID=? AND eduSubjectID"
                        + " = ? AND "
                        + "labelID=?", args);
        // 更新不到记录时插入新记录
        if (result <= 0) {
            long rowId = CourseDbManager.getInstance().insert("handout_material_label", null, values);
            // A negative row ID is treated as an insert failure and is only logged.
            if (rowId >= 0) {
                com.obdera.log.Logger.log(TAG, "updateMaterialLabel insert rowId: " + rowId);
            } else {
                com.obdera.log.Logger.log(TAG, "updateMaterialLabel insert error");
            }
        } else {
            com.obdera.log.Logger.log(TAG, "updateMaterialLabel update success rowid: " + result);
        }
    }

    /**
     * Sweep step: deletes label rows of the scope whose updateFlag is still 0. For example, with
     * labels A, B and C reset and only A and C updated afterwards, B is deleted.
     */
    public static void deleteMaterialLabelExpired(String userID, String classID, String courseID,
            String courseEduID, String eduSubjectID) {
        if (TextUtils.isEmpty(userID) || TextUtils.isEmpty(classID) || TextUtils.isEmpty(courseID)
                || TextUtils.isEmpty(courseEduID) || TextUtils.isEmpty(eduSubjectID)) {
            return;
        }
        String[] args = {
                StringUtils.toSafeString(userID),
                StringUtils.toSafeString(classID),
                StringUtils.toSafeString(courseID),
                StringUtils.toSafeString(courseEduID),
                StringUtils.toSafeString(eduSubjectID),
                String.valueOf(0)
        };
        int result = CourseDbManager.getInstance().delete("handout_material_label",
                "userID=? AND classID=? AND courseID=? AND courseEduID=? AND eduSubjectID"
                        + " = ? AND "
                        + "updateFlag = ?", args);
        // A count of 0 is logged as failed, which is also the outcome when every label was
        // refreshed.
        if (result <= 0) {
            com.obdera.log.Logger.log(TAG, "deleteMaterialLabelExpired failed ");
        } else {
            com.obdera.log.Logger.log(TAG, "deleteMaterialLabelExpired update success rows: " + result);
        }
    }

    /**
     * Courseware counterpart of resetHandoutMaterialUpdateFlag: marks every ware row of the scope
     * stale, across all labels, before updateMaterialWare runs.
     */
    public static void resetMaterialWareUpdateFlag(String userID, String classID, String courseID,
            String courseEduID, String eduSubjectID) {
        if (TextUtils.isEmpty(userID) || TextUtils.isEmpty(classID) || TextUtils.isEmpty(courseID)
                || TextUtils.isEmpty(courseEduID) || TextUtils.isEmpty(eduSubjectID)) {
            return;
        }
        String[] args = {
                StringUtils.toSafeString(userID),
                StringUtils.toSafeString(classID),
                StringUtils.toSafeString(courseID),
                StringUtils.toSafeString(courseEduID),
                StringUtils.toSafeString(eduSubjectID)
        };
        ContentValues values = new ContentValues();
        values.put("updateFlag", 0);//已失效
        int result = CourseDbManager.getInstance().update("handout_material_ware", values,
                "userID=? AND classID=? AND courseID=? AND courseEduID=? AND eduSubjectID=?", args);
        if (result <= 0) {
            com.obdera.log.Logger.log(TAG, "resetMaterialWareUpdateFlag failed");
        } else {
            com.obdera.log.Logger.log(TAG, "resetMaterialWareUpdateFlag update success rowid: " + result);
        }
    }

    /**
     * Upsert for one courseware entry under a label: the key adds labelID and the cware ID to the
     * five scope IDs, so the same cware under two labels is stored as two rows.
     */
    public static void updateMaterialWare(String userID, String classID, String courseID,
            String courseEduID, String eduSubjectID, String labelID, Cware cware) {
        // Returns without writing if the cware is null or any scope ID or the label ID is empty.
        if (TextUtils.isEmpty(userID) || cware == null || TextUtils.isEmpty(classID)
                || TextUtils.isEmpty(courseID) || TextUtils.isEmpty(courseEduID)
                || TextUtils.isEmpty(eduSubjectID) || TextUtils.isEmpty(labelID)) {
            com.obdera.log.Logger.log(TAG, "updateMaterialWare cware is null pointer");
            return;
        }
        String[] args = {
                StringUtils.toSafeString(userID),
                StringUtils.toSafeString(classID),
                StringUtils.toSafeString(courseID),
                StringUtils.toSafeString(courseEduID),
                StringUtils.toSafeString(eduSubjectID),
                StringUtils.toSafeString(labelID),
                StringUtils.toSafeString(cware.getCwareID())
        };
        ContentValues values = new ContentValues();
        values.put("userID", StringUtils.toSafeString(userID));
        values.put("classID", StringUtils.toSafeString(classID));
        values.put("courseID", StringUtils.toSafeString(courseID));
        values.put("courseEduID", StringUtils.toSafeString(courseEduID));
        values.put("eduSubjectID", StringUtils.toSafeString(eduSubjectID));
        values.put("labelID", StringUtils.toSafeString(labelID));
        values.put("cwareID", StringUtils.toSafeString(cware.getCwareID()));
        values.put("cwareOrder", cware.getClassOrder());
        values.put("cwName", StringUtils.toSafeString(cware.getCwName()));
        values.put("mobileTitle", StringUtils.toSafeString(cware.getMobileTitle()));
        // updateFlag 1 marks the row as current so deleteMaterialWareExpired keeps it.
        values.put("updateFlag", 1);

        int result = CourseDbManager.getInstance().update("handout_material_ware", values,
                "userID=? AND classID=? AND courseID=? AND courseEduID=? AND eduSubjectID=? AND "
                        + "labelID=? AND cwareID=?", args);
        // 更新不到记录时插入新记录
        if (result <= 0) {
            long rowId = CourseDbManager.getInstance().insert("handout_material_ware", null,
                    values);
            // As with labels, a negative row ID counts as a failed insert and is only logged.
            if (rowId >= 0) {
                com.obdera.log.Logger.log(TAG, "updateMaterialWare insert rowId: " + rowId);
            } else {
                com.obdera.log.Logger.log(TAG, "updateMaterialWare insert error");
            }
        } else {
            com.obdera.log.Logger.log(TAG, "updateMaterialWare update success rowid: " + result);
        }

    }

    /**
     * Sweep step for courseware: like the reset, the condition has no labelID, so stale wares of
     * every label in the scope are deleted together.
     */
    public static void deleteMaterialWareExpired(String userID, String classID, String courseID,
            String courseEduID, String eduSubjectID) {
        if (TextUtils.isEmpty(userID) || TextUtils.isEmpty(classID) || TextUtils.isEmpty(courseID)
                || TextUtils.isEmpty(courseEduID) || TextUtils.isEmpty(courseEduID) || TextUtils.isEmpty(eduSubjectID)) {
            return;
        }
        String[] args = {
                StringUtils.toSafeString(userID),
                StringUtils.toSafeString(classID),
                StringUtils.toSafeString(courseID),
                StringUtils.toSafeString(courseEduID),
                StringUtils.toSafeString(eduSubjectID),
                String.valueOf(0)
        };
        // updateFlag is bound to "0", so rows rewritten by updateMaterialWare since the reset
        // stay.
        int result = CourseDbManager.getInstance().delete("handout_material_ware",
                "userID=? AND classID=? AND courseID=? AND courseEduID=? AND eduSubjectID=? AND "
                        + "updateFlag = ?", args);
        // A count of 0 is logged as failed, which also happens when every ware was refreshed.
        if (result <= 0) {
            com.obdera.log.Logger.log(TAG, "deleteMaterialWareExpired failed ");
        } else {
            com.obdera.log.Logger.log(TAG, "deleteMaterialWareExpired update success rows: " + result);
        }
    }

}
