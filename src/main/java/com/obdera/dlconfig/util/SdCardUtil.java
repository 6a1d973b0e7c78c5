/*
 * Reports whether shared external storage is mounted and picks directories accordingly, falling
 * back to the app's internal files directory when it isn't. It also checks the free space for a
 * path. Several names forward to isMounted and give the same answer.
 */
package com.obdera.dlconfig.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/** External storage state and free space. */
public class SdCardUtil {
    protected SdCardUtil() {
    }

    /**
     * Only MEDIA_MOUNTED counts; a read-only mount or any other state reads as not mounted.
     */
    public static boolean isMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isSdCardAvailable() {
        return isMounted();
    }

    public static boolean isSdCardMounted() {
        return isMounted();
    }

    public static boolean isSdcardMounted() {
        return isMounted();
    }

    public static boolean detectAvailable() {
        return isMounted();
    }

    public static boolean hasExternalStorage() {
        return isMounted();
    }

    /** The app's own directory on external storage, or its internal files directory. */
    public static File getAppDir(Context context) {
        // getExternalFilesDir can still return null while storage is mounted, so a null from
        // either step ends in the internal files directory.
        File dir = isMounted() ? context.getExternalFilesDir(null) : null;
        return dir != null ? dir : context.getFilesDir();
    }

    @SuppressWarnings("deprecation")
    public static String getSdcardPath(Context context) {
        // Gives the root of external storage, not the app's own folder there; when storage is not
        // mounted it gives the internal files directory instead.
        return isMounted() ? Environment.getExternalStorageDirectory().getAbsolutePath()
                : context.getFilesDir().getAbsolutePath();
    }

    /** True when the file system holding path has at least megabytes MB free. */
    public static boolean hasEnoughSpace(String path, long megabytes) {
        try {
            File file = new File(path);
            // The target may not exist yet, so the walk climbs to the nearest existing ancestor
            // and measures that file system. A relative path with no existing ancestor runs out of
            // parents and yields false.
            while (file != null && !file.exists()) {
                file = file.getParentFile();
            }
            if (file == null) {
                return false;
            }
            StatFs stat = new StatFs(file.getAbsolutePath());
            // For megabytes = 50 the bound is 50 * 1024 * 1024 = 52,428,800 bytes.
            return stat.getAvailableBytes() >= megabytes * 1024L * 1024L;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
