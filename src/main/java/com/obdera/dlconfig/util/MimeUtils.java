package com.obdera.dlconfig.util;

import android.webkit.MimeTypeMap;

import java.io.File;

/** MIME types of files. */
public class MimeUtils {
    protected MimeUtils() {
    }

    /** The MIME type of the file's extension, or null. */
    public static String getMimeType(File file) {
        if (file == null) {
            return null;
        }
        String ext = com.obdera.dlconfig.util.FileUtil2.getExtension(file.getName()).toLowerCase(java.util.Locale.US);
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
    }
}
