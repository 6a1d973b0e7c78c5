/*
 * Decides whether a cached API answer may still be used by comparing a required version with a
 * value stored for each cache key in a private "ApiCache" preferences file, and also deletes cache
 * folders on disk. The nested ApiCachePrefs singleton is built on first use from
 * DLBaseApplication.appContext and empties its file at that moment, so stored values last only for
 * the rest of that process. Lookups pass the cache key through KeyEncryptor first, so anything
 * that writes entries must apply the same transform to its keys.
 */
package com.obdera.businesscommon.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.dlconfig.util.DateFormats;
import com.obdera.dlconfig.util.StringUtils;
import com.obdera.dlconfig.dlutil.BasePreferences;

/**
 * 接口缓存版本判断
 */

public class ApiCacheHelper {

    @Deprecated protected static SharedPreferences sharedPrefs;

    public static void init(Context context) {
        sharedPrefs = ApiCachePrefs.getInstance().getSharedPrefs();
    }

    public static void clearCache() {
        ApiCachePrefs.getInstance().clear();
    }

    /** Clears the cached API answers and the app's cache folder. */
    public static void clearAppCache(Context context) {
        clearCache();
        // Only the folder's contents are removed, and the cache directory itself stays in place.
        deleteContents(context.getCacheDir());
    }

    /** Clears the app's cache folder on external storage. */
    public static void clearSdCache() {
        Context context = com.obdera.businesscommon.DLBaseApplication.appContext;
        if (context != null) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static void deleteContents(java.io.File dir) {
        // A null directory or a failed listing gives a null array, and the method returns without
        // doing anything.
        java.io.File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (java.io.File f : files) {
            if (f.isDirectory()) {
                // Children go first because File.delete fails on a directory that is not empty.
                deleteContents(f);
            }
            f.delete();
        }
    }

    private static String encryptKey(String key) {
        return new com.obdera.dlconfig.base.crypto.KeyEncryptor().encrypt(key);
    }

    /**
     * 该版本号是否支持
     *
     * @param supportVersion 支持的版本号
     * @return true 可用，false 不可用,需要从网络刷新
     */
    public static boolean isVersionSupported(int supportVersion, String cacheKey) {
        // A required version of 0 accepts any cache without reading storage.
        if (supportVersion == 0) {
            return true;
        }
        if (StringUtils.isNotEmpty(cacheKey)) {
            String cacheTime = ApiCachePrefs.getInstance().getString(encryptKey(cacheKey), "");
            int cache = DateFormats.toInt(cacheTime);
            // Cases: a stored value that converts to -1 gives true and 0 gives false; any other
            // value must reach supportVersion. With supportVersion 5, a stored 7 gives true and a
            // stored 3 falls through to false. An empty cache key also ends in false.
            if (cache == -1) {
                return true;
            }
            if (cache == 0) {
                return false;
            } else if (cache >= supportVersion) {
                return true;
            }
        }
        return false;
    }

    private static class ApiCachePrefs extends BasePreferences {

        private static class ApiCachePrefsHolder {
            /**
             * The holder class delays construction, and with it the wipe in initPrefs, until
             * getInstance is first called.
             */
            private static ApiCachePrefs instance = new ApiCachePrefs();
        }

        public static ApiCachePrefs getInstance() {
            return ApiCachePrefsHolder.instance;
        }

        @Override protected String getPreferencesName() {
            return "ApiCache";
        }

        public ApiCachePrefs() {
            super();
            init(DLBaseApplication.appContext);
            initPrefs();
        }

        public void initPrefs() {
            final SharedPreferences prefs = DLBaseApplication.appContext
                    .getSharedPreferences(getPreferencesName(), Context.MODE_PRIVATE);
            setPreferences(prefs);
            // 首次进来的时候，把旧的sp删掉
            final SharedPreferences.Editor edit = prefs.edit();
            // apply updates the in-memory copy at once and writes the emptied file in the
            // background.
            edit.clear().apply();
        }

        @Deprecated public SharedPreferences getSharedPrefs() {
            return preferences;
        }
    }
}
