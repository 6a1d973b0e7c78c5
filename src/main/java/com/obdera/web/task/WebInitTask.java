/*
 * Builds the cache version into a parameter map, then on a background thread creates that
 * version's cache folder and deletes every other entry beside it. createParams should be called
 * after the application context exists; without it the map has no version and prepare does
 * nothing.
 */
package com.obdera.web.task;

import android.content.Context;
import android.text.TextUtils;

import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.webview.cache.WebCacheDir;
import com.obdera.webview.config.WebCacheConfig;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Prepares the local page cache off the main thread: makes the folder of the current cache
 * version and removes the folders of older versions.
 */
public class WebInitTask {
    public static final String KEY_VERSION = "version";
    private final Map<String, String> params;

    public WebInitTask(Map<String, String> params) {
        this.params = params;
    }

    public static Map<String, String> createParams() {
        Map<String, String> params = new HashMap<>();
        Context context = DLBaseApplication.appContext;
        if (context != null) {
            params.put(KEY_VERSION, String.valueOf(WebCacheConfig.getInstance(context.getApplicationContext()).getWebCacheVersion()));
        }
        return params;
    }

    public void start() {
        // Each call starts a new thread, so two calls may run prepare at the same time.
        new Thread(new Runnable() {
            @Override
            public void run() {
                prepare();
            }
        }, "WebInitTask").start();
    }

    void prepare() {
        Context context = DLBaseApplication.appContext;
        String version = params.get(KEY_VERSION);
        if (context == null || TextUtils.isEmpty(version)) {
            return;
        }
        String path = WebCacheDir.getCachePath(context, version);
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File current = new File(path);
        current.mkdirs();
        File[] old = current.getParentFile() == null ? null : current.getParentFile().listFiles();
        if (old == null) {
            return;
        }
        // Every sibling whose name differs from the version goes, files included: with version
        // "12" and folders 10, 11 and 12, only 12 remains.
        for (File dir : old) {
            if (!dir.getName().equals(version)) {
                delete(dir);
            }
        }
    }

    private static void delete(File file) {
        // Children are removed first, depth-first, since a directory must be empty before
        // File.delete can remove it; failed deletions are not reported.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
