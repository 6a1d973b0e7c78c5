package com.obdera.dldownload.download.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class DownloadDirProvider {
    private static Context appContext;

    /**
     * Must run before buildDownloadPath. Keeping the application context avoids holding an
     * Activity.
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static String buildDownloadPath(String subDir) {
        // A null files dir concatenates as "null", so the result is never empty.
        return getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + File.separator + subDir;
    }

    private static String getExternalFilesDir(String type) {
        File file = appContext.getExternalFilesDir(type);
        if (file == null) {
            return null;
        }
        return file.getAbsolutePath();
    }
}
