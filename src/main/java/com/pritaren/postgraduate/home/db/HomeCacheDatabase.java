/*
 * Holder-class singleton, created on the first getInstance call. OpenDataBase points the inherited
 * mDB field at HomeCacheHelper's writable database, and HomeCacheDao reaches its tables through
 * this instance.
 */
package com.pritaren.postgraduate.home.db;

import com.pritaren.postgraduate.app.ui.ModelApplication;
import com.tencent.qcloud.tim.uikit.db.LocationDatabaseUtil;

/**
 * @desc 首页数据缓存数据库
 */

public class HomeCacheDatabase extends LocationDatabaseUtil {

    private HomeCacheDatabase() {

    }

    public static HomeCacheDatabase getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    public void OpenDataBase() {
        mDB = HomeCacheHelper.getInstance(ModelApplication.context).getWritableDatabase();
    }


    private static class InstanceHolder {
        private static HomeCacheDatabase instance = new HomeCacheDatabase();
    }
}
