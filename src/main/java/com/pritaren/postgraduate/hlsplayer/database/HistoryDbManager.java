/*
 * Singleton ConfigLoader whose openDatabase sets the inherited database field to
 * CourseHistoryHelper's writable course_history.db.
 */
package com.pritaren.postgraduate.hlsplayer.database;

import com.obdera.framework.db.ConfigLoader;

public class HistoryDbManager extends ConfigLoader {

    private static HistoryDbManager instance;


    public static HistoryDbManager getInstance(){
        if (instance == null){
            instance = new HistoryDbManager();
        }
        return instance;
    }

    @Override
    public void openDatabase() {
        database = CourseHistoryHelper.getInstance().getWritableDatabase();
    }


}
