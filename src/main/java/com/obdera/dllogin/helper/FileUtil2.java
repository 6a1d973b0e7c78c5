/*
 * Chooses a base directory once, when the class loads, and builds file paths under it.
 */
package com.obdera.dllogin.helper;

import android.os.Environment;
import android.util.Log;

import com.obdera.businesscommon.DLBaseApplication;

import java.io.File;

public class FileUtil2 {
    private static File baseDir;
    private static String pathSeparator = "/";

    static {
        // Runs in the static initializer, so DLBaseApplication.appContext must be set before this
        // class is first used. The choice is not rechecked if the storage state changes later.
        if (!isExternalStorageMounted()) {
            baseDir = DLBaseApplication.appContext.getFilesDir();
        } else {
            baseDir = DLBaseApplication.appContext.getExternalCacheDir();
        }


    }

    public static String getFilePath(String filename) {
        // Joins the parts with "/" and does not check filename, so "a.txt" becomes
        // <baseDir>/a.txt.
        return baseDir.getAbsolutePath() + pathSeparator + filename;
    }
    public static boolean isExternalStorageMounted() {
        String externalStorageState = android.os.Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(externalStorageState)) {
            return true;
        } else {
            // The error is logged on every call that finds storage unmounted.
            Log.e("FileUtil", "ExternalStorage not mounted");
            return false;
        }
    }
}
