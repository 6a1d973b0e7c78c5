package com.pritaren.postgraduate.coursenew.database;

import com.obdera.dlconfig.util.db.BaseDbHelper;
import com.pritaren.postgraduate.app.ui.ModelApplication;

public class CourseDbManager extends BaseDbHelper {
    private static CourseDbManager instance;

    public static CourseDbManager getInstance() {
        if (instance == null) {
            instance = new CourseDbManager();
        }
        return instance;
    }

    /** Opens the transaction that a batch of course-table writes runs in. */
    public void startUpdate() {
        beginTransaction();
    }

    /** Commits the batch opened by startUpdate. */
    public void finishUpdate() {
        setTransactionSuccessful();
        endTransaction();
    }

    /** Wakes the threads waiting on this manager for an update to finish. */
    public synchronized void notifyWaiters() {
        notifyAll();
    }

    @Override
    public void openDatabase() {
        database = DatabaseHelper.getInstance(ModelApplication.context).getWritableDatabase();
    }
}
