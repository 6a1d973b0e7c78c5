/*
 * Builds download paths under the app-specific external Downloads directory, using an application
 * Context that init must store before any path is built.
 */
package com.obdera.dldownload.download.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class DownloadDirProvider {
    private static Context appContext;

    /**
     * Must run before buildDownloadPath; otherwise appContext is null and getExternalFilesDir
     * throws.
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static String buildDownloadPath(String subDir) {
        // A null files dir yields an empty result so callers can detect missing storage.
        String dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            return "";
        }
        // An empty subDir still yields a trailing separator, e.g. ".../Download/".
        return dir + File.separator + subDir;
    }

    private static String getExternalFilesDir(String type) {
        File file = appContext.getExternalFilesDir(type);
        if (file == null) {
            return null;
        }
        return file.getAbsolutePath();
    }
}
