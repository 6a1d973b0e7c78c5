/*
 * Identifies a zip, rar or 7z archive by comparing a file's first bytes with each format's
 * signature, reading at most six bytes in one read.
 */
package com.obdera.dlconfig.base.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Archive type from a file header. */
public class FileTypeUtil {
    protected FileTypeUtil() {
    }

    /** "zip", "rar" or "7z" from the file's first bytes, or "" for anything else. */
    public static String getFileType(File file) {
        byte[] head = new byte[6];
        int n;
        try (InputStream in = new FileInputStream(file)) {
            n = in.read(head);
        } catch (IOException e) {
            // A missing or unreadable file counts as unknown and gives "".
            return "";
        }
        // n guards short files: with only three bytes read, no check matches and "" comes back.
        if (n >= 4 && head[0] == 'P' && head[1] == 'K' && head[2] == 3 && head[3] == 4) {
            return "zip";
        }
        if (n >= 4 && head[0] == 'R' && head[1] == 'a' && head[2] == 'r' && head[3] == '!') {
            return "rar";
        }
        // & 0xff turns the signed byte into 0..255 so it can equal a value above 127.
        if (n >= 6 && head[0] == '7' && head[1] == 'z' && (head[2] & 0xff) == 0xBC && (head[3] & 0xff) == 0xAF
                && head[4] == 0x27 && head[5] == 0x1C) {
            return "7z";
        }
        return "";
    }
}
