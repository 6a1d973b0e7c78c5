/*
 * Saves a user's login fields into one table row, reads the newest matching row back into a
 * RealBaseUser, and deletes the whole table. Saving updates the row with the same userID and
 * inserts only when none was changed. Reading tries one string against both userID and userName.
 * Only eight of the user's fields are written and read back; the rest come back null.
 */
package com.obdera.businesscommon.provider;

import android.content.ContentValues;
import android.database.Cursor;

import com.obdera.businesscommon.db.UserDatabase;
import com.obdera.businesscommon.user.RealBaseUser;
import com.obdera.dlconfig.util.db.CursorUtils;

/**
 * The saved login (table user_login of user.db): written after each login, read back by the
 * automatic login, emptied at logout. A row is found by the user's id (what the settings keep as
 * the user name) or by the user name.
 */
public class LoginUserProvider {
    private static final String TABLE = "user_login";

    public static void saveLoginUser(RealBaseUser user) {
        // A null user is ignored and nothing is written.
        if (user == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("userName", user.getUserName());
        values.put("userID", user.getUid());
        values.put("userPsw", user.getUserPsw());
        values.put("sid", user.getSid());
        values.put("unionID", user.getUnionID());
        values.put("loginType", user.getLoginType());
        values.put("nickName", user.getNickName());
        values.put("fullName", user.getFullName());
        UserDatabase db = UserDatabase.getInstance();
        // A null uid is looked up as "". That matches no row whose userID was stored as null, so
        // each save of such a user inserts a new row.
        String key = user.getUid() == null ? "" : user.getUid();
        // The update changes every row with this userID. Only when it reports zero changed rows is
        // a row inserted, so saving a returning user overwrites their row instead of adding
        // another.
        if (db.update(TABLE, values, "userID = ?", new String[]{key}) == 0) {
            db.insert(TABLE, null, values);
        }
    }

    /**
     * The saved login of that user, or null.
     */
    public static RealBaseUser getLoginUser(String userName) {
        // A null name returns null without querying.
        if (userName == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            // ORDER BY _id DESC makes the most recently inserted match win. For example, an older
            // row with userID "42" loses to a newer row with userName "42". An update keeps a
            // row's _id.
            cursor = UserDatabase.getInstance().rawQuery("SELECT * FROM " + TABLE
                    + " WHERE userID = ? OR userName = ? ORDER BY _id DESC", new String[]{userName, userName});
            // No matching row gives null.
            if (!cursor.moveToFirst()) {
                return null;
            }
            RealBaseUser info = new RealBaseUser();
            // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing. The
            // finally block below still runs.
            info.setUserName(cursor.getString(cursor.getColumnIndexOrThrow("userName")));
            info.setUid(cursor.getString(cursor.getColumnIndexOrThrow("userID")));
            info.setUserPsw(cursor.getString(cursor.getColumnIndexOrThrow("userPsw")));
            info.setSid(cursor.getString(cursor.getColumnIndexOrThrow("sid")));
            info.setUnionID(cursor.getString(cursor.getColumnIndexOrThrow("unionID")));
            info.setLoginType(cursor.getString(cursor.getColumnIndexOrThrow("loginType")));
            info.setNickName(cursor.getString(cursor.getColumnIndexOrThrow("nickName")));
            info.setFullName(cursor.getString(cursor.getColumnIndexOrThrow("fullName")));
            return info;
        } finally {
            // Runs on every path: the early null return, the normal return, and any exception.
            CursorUtils.close(cursor);
        }
    }

    /**
     * Deletes every row, not only the current user's.
     */
    public static void clearLoginUser() {
        UserDatabase.getInstance().delete(TABLE, null, null);
    }
}
