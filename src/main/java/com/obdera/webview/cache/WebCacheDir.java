/*
 * Builds file paths under the app's external files directory "webCache" and holds a version
 * string. An empty path is returned when the context is null or getExternalFilesDir gives null,
 * for example when external storage is unavailable.
 */
package com.obdera.webview.cache;

import android.content.Context;

import java.io.File;

public class WebCacheDir {

    private static String cacheVersion="";

    public static void setCacheVersion(String version){
        cacheVersion = version;
    }

    public static String getCachePath(Context context,String path) {
        if (context == null) {
            return "";
        }
        File parentDir = context.getExternalFilesDir("webCache");
        if (parentDir == null) {
            return "";
        }
        // For example, a path of "12" gives "<external files>/webCache/12".
        return parentDir.getPath()+File.separator+path;
    }
}
