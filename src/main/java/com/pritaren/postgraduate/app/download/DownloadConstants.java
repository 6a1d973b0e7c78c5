/*
 * Holds the shared log tag, which is the manager's simple class name, and the external storage
 * read and write permissions.
 */
package com.pritaren.postgraduate.app.download;

import android.Manifest;

public class DownloadConstants {
    public static final String TAG = DownloadManager2.class.getSimpleName();

    public static final String[] STORAGE_PERMISSIONS =
            {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
}
