/*
 * Persists player settings through a single MMKV instance with ID playerSetting opened in
 * multi-process mode. init must run first with a Context; it sets MMKV's root to a playerSetting
 * directory under the app's files directory. Every read and write fetches the instance again
 * through getKv, which logs and returns null if the lookup throws. On null, reads return the
 * caller's default and writes are dropped without error.
 */
package com.obdera.dlbizplayer.config;

import android.content.Context;

import com.obdera.log.Logger;
import com.obdera.dlplayer.SettingsStore;
import com.tencent.mmkv.MMKV;

/**
 * 播放器设置的KV存储
 */
public class PlayerKvStore implements SettingsStore {

    public static PlayerKvStore getInstance() {
        return PlayerKvHolder.instance;
    }

    private PlayerKvStore() {
    }

    private static final class PlayerKvHolder {
        private static final PlayerKvStore instance = new PlayerKvStore();
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        if (getKv() == null) {
            return defValue;
        }
        return getKv().getBoolean(key, defValue);
    }

    @Override
    public int getInt(String key, int defValue) {
        if (getKv() == null) {
            return defValue;
        }
        return getKv().getInt(key, defValue);
    }

    @Override
    public float getFloat(String key, float defValue) {
        if (getKv() == null) {
            return defValue;
        }
        return getKv().getFloat(key, defValue);
    }

    public String getString(String key, String defValue) {
        if (getKv() == null) {
            return defValue;
        }
        return getKv().getString(key, defValue);
    }


    @Override
    public void putBoolean(String key, boolean value) {
        if (getKv() == null) {
            return;
        }
        getKv().putBoolean(key, value);
    }

    @Override
    public void putInt(String key, int value) {
        if (getKv() == null) {
            return;
        }
        getKv().putInt(key, value);
    }

    @Override
    public void putFloat(String key, float value) {
        if (getKv() == null) {
            return;
        }
        getKv().putFloat(key, value);
    }

    public void setString(String key, String value) {
        if (getKv() == null) {
            return;
        }
        getKv().putString(key, value);
    }

    /**
     * 初始化
     */
    public void init(Context context) {
        if (context == null) {
            return;
        }
        // Example: a files directory of /data/app/files gives the root
        // /data/app/files/playerSetting.
        String dir = context.getFilesDir().getAbsolutePath() + "/playerSetting";
        MMKV.initialize(dir);
        // initialize is called a second time with the same directory so that its return value can
        // be logged.
        Logger.log("DLPlayerKVHelper", "init: " + MMKV.initialize(dir));
    }

    private MMKV getKv() {
        MMKV mmkv = null;
        try {
            // The instance is looked up on every call and never cached, so every get and put pays
            // for this lookup.
            mmkv = MMKV.mmkvWithID("playerSetting", MMKV.MULTI_PROCESS_MODE);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log("DLPlayerKVHelper", "getKV: " + e.toString());
        }
        return mmkv;
    }

}
