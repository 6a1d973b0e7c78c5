/*
 * Lazily created singleton of LocationDatabaseUtil. Its OpenDataBase points the inherited mDB at
 * the writable im_cache database from IMDbProvider, using TUIKit's application context.
 */
package com.tencent.qcloud.tim.uikit.db;

import com.tencent.qcloud.tim.uikit.TUIKit;

public class IMDbHelper extends LocationDatabaseUtil {
    private IMDbHelper() {

    }

    /**
     * The holder class is loaded, and the instance built, only when getInstance first runs; JVM
     * class initialization makes that creation happen once across threads.
     */
    private static class IMDbHelperHoler {
        private static IMDbHelper instance = new IMDbHelper();
    }

    public static IMDbHelper getInstance() {
        return IMDbHelperHoler.instance;
    }

    @Override
    public void OpenDataBase() {
        //拿到DatabaseHelper的实例
        mDB = IMDbProvider.getHelper(TUIKit.getAppContext()).getWritableDatabase();
    }


}
