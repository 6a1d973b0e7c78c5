/*
 * Holder-class singleton, created on the first getInstance call. openDatabase sets the inherited
 * database field to TutorshipHelper's writable database, and TutorshipDao runs its queries through
 * this instance.
 */
package com.pritaren.postgraduate.home.db;

import com.obdera.dlconfig.util.db.BaseDbHelper;
import com.pritaren.postgraduate.app.ui.ModelApplication;

public class TutorshipDatabase extends BaseDbHelper {
    private TutorshipDatabase() {
    }

    public static TutorshipDatabase getInstance() {
        return InstanceHolder.instance;
    }


    @Override
    public void openDatabase() {
        database = TutorshipHelper.getInstance(ModelApplication.context).getWritableDatabase();
    }

    private static class InstanceHolder {
        private static TutorshipDatabase instance = new TutorshipDatabase();
    }
}
