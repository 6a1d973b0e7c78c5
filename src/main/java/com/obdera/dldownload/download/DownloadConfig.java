/*
 * Stores the user's download choices in the "dl_download_settings" preference file through
 * BasePreferences, as one lazily built instance. Each getter supplies its default when the key has
 * never been written. A fresh install therefore downloads on Wi-Fi only, in definition "1",
 * restricted, with 3 threads.
 */
package com.obdera.dldownload.download;

import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.dlconfig.dlutil.BasePreferences;

/**
 * The download settings, kept in one preference file.
 */
public class DownloadConfig extends BasePreferences {

    private static DownloadConfig instance;

    /**
     * Relies on DLBaseApplication.appContext being set before the first getInstance call.
     */
    protected DownloadConfig() {
        init(DLBaseApplication.appContext);
    }

    @Override
    protected String getPreferencesName() {
        return "dl_download_settings";
    }

    /**
     * Synchronized so concurrent first calls share one instance.
     */
    public static synchronized DownloadConfig getInstance() {
        if (instance == null) {
            instance = new DownloadConfig();
        }
        return instance;
    }

    /** Downloads run on Wi-Fi only unless the user allows mobile data. */
    public boolean isWifiOnly() {
        return getBoolean("wifi_only", true);
    }

    public void setWifiOnly(boolean wifiOnly) {
        putBoolean("wifi_only", wifiOnly);
    }

    public boolean isEncodeUrlEnabled() {
        return getBoolean("encode_url", false);
    }

    /** "1" high definition, "0" standard. */
    public String getDefaultDefinition() {
        return getString("definition", "1");
    }

    public void setDefinition(String definition) {
        putString("definition", definition);
    }

    public boolean isRestricted() {
        return getBoolean("restricted", true);
    }

    public void setRestricted(boolean restricted) {
        putBoolean("restricted", restricted);
    }

    public int getThreadCount() {
        // The thread count that each DownloadEngine download passes to its DownloadController.
        return getInt("thread_count", 3);
    }

    public boolean isNoZipMode() {
        return getBoolean("no_zip_mode", false);
    }

    /** The chosen definition as the URL builder reads it: "1" or "2" try HD first. */
    public String getBandwidthMode() {
        // Reads the same "definition" entry as getDefaultDefinition, so setDefinition changes
        // both.
        return getDefaultDefinition();
    }

    public boolean isProxyEnabled() {
        return getBoolean("proxy_enabled", false);
    }

    public boolean isSelfEncode() {
        return getBoolean("self_encode", false);
    }
}
