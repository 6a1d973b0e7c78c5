/*
 * Keeps one lazily created helper for the user database and hands it a writable database from
 * UserDbOpenHelper. DLBaseApplication.appContext must already be set before openDatabase or
 * initDatabase is first called.
 */
package com.obdera.businesscommon.db;

import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.dlconfig.util.db.BaseDbHelper;

public class UserDatabase extends BaseDbHelper {

    private static UserDatabase instance;

    public UserDatabase() {

    }

    public static UserDatabase getInstance() {
        if (instance == null) {
            instance = new UserDatabase();
        }
        return instance;
    }

    @Override
    public void openDatabase() {
        initDatabase();
    }

    @Override
    public void initDatabase() {
        // Sets the inherited database field, so openDatabase, which only delegates here, also
        // reopens by fetching the writable database again.
        database = UserDbOpenHelper.getInstance(DLBaseApplication.appContext).getWritableDatabase();
    }
}
