/*
 * Formats byte counts for display and checks a file name's extension against a fixed list.
 */
package com.tencent.qcloud.tim.uikit.utils;

import java.text.DecimalFormat;
import java.util.Locale;

public class FileUtil {
    private static final String[] SUPPORTED = {"doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "txt",
            "mp3", "mp4", "wav", "jpg", "jpeg", "png", "gif"};

    /** a size in bytes as B, KB, MB or GB */
    public static String FormetFileSize(long size) {
        DecimalFormat df = new DecimalFormat("#.00");
        // Zero and negative sizes both read "0B"; below 1024 the exact byte count is shown.
        if (size <= 0) {
            return "0B";
        } else if (size < 1024) {
            return size + "B";
        } else if (size < 1048576) {
            // Each step divides by the matching power of 1024 and keeps two decimals: 1536 gives
            // 1536 / 1024 = 1.5, printed "1.50KB".
            return df.format((double) size / 1024) + "KB";
        } else if (size < 1073741824) {
            return df.format((double) size / 1048576) + "MB";
        }
        return df.format((double) size / 1073741824) + "GB";
    }

    /** whether the app can open a file of this name */
    public static boolean isSupportFile(String fileName) {
        if (fileName == null || fileName.lastIndexOf('.') < 0) {
            return false;
        }
        // Only the text after the last dot counts, lower-cased. "Report.PDF" gives "pdf" and
        // matches, "a.tar.gz" gives "gz" and does not, and "name." gives "" and does not.
        String ext = fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        for (String s : SUPPORTED) {
            if (s.equals(ext)) {
                return true;
            }
        }
        return false;
    }
}
