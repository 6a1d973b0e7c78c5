package com.pritaren.postgraduate.coursenew.database;

import com.obdera.dlconfig.lib.db.BaseDbHelper;
import com.pritaren.postgraduate.app.ui.ModelApplication;

public class CourseDbManager extends BaseDbHelper {
    private static CourseDbManager instance;

    public static CourseDbManager getInstance() {
        if (instance == null) {
            instance = new CourseDbManager();
        }
        return instance;
    }

    @Override
    public void openDatabase() {
        database = DatabaseHelper.getInstance(ModelApplication.context).getWritableDatabase();
    }
}
