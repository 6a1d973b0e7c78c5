/*
 * Lazily created singleton over BaseDbHelper. Its openDatabase sets the inherited database field
 * to a writable database from PushDbOpenHelper, using the application context.
 */
package com.obdera.dljpush.db;

import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.dlconfig.util.db.BaseDbHelper;

public class MessageDatabase extends BaseDbHelper {
    private static MessageDatabase instance = null;

    public static MessageDatabase getInstance() {
        if (instance == null) {
            instance = new MessageDatabase();
        }
        return instance;
    }

    @Override
    public void openDatabase() {
        database = PushDbOpenHelper.getInstance(DLBaseApplication.appContext)
                .getWritableDatabase();
    }
}
