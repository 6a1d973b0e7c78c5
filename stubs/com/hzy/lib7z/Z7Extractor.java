/* Stand-in for lib7z (com.hzy.lib7z, a native 7z extractor): hands the work on to commons-compress's SevenZFile. */
package com.hzy.lib7z;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Extraction runs synchronously: after counting the entries for onGetFileNum, it writes each file
 * in turn, and an entry whose path resolves outside outPath stops the whole run with
 * ERROR_EXTRACT; 0 means success.
 */
public class Z7Extractor {
    public static final int ERROR_FILE_NOT_FOUND = 1;
    public static final int ERROR_EXTRACT = 2;

    /** Extracts every entry of the 7z archive at filePath below outPath; the callback runs on this thread. */
    public static int extractFile(String filePath, String outPath, IExtractCallback callback) {
        File archive = new File(filePath);
        if (!archive.isFile()) {
            callback.onError(ERROR_FILE_NOT_FOUND, "File not found: " + filePath);
            return ERROR_FILE_NOT_FOUND;
        }
        callback.onStart();
        File outDir = new File(outPath);
        try (SevenZFile sevenZ = new SevenZFile(archive)) {
            int count = 0;
            for (SevenZArchiveEntry ignored : sevenZ.getEntries()) {
                count++;
            }
            callback.onGetFileNum(count);
            byte[] buffer = new byte[8192];
            SevenZArchiveEntry entry;
            while ((entry = sevenZ.getNextEntry()) != null) {
                File target = new File(outDir, entry.getName());
                if (!target.getCanonicalPath().startsWith(outDir.getCanonicalPath() + File.separator)) {
                    throw new IOException("Entry outside the target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                target.getParentFile().mkdirs();
                callback.onProgress(entry.getName(), entry.getSize());
                try (OutputStream out = new FileOutputStream(target)) {
                    int n;
                    while ((n = sevenZ.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        } catch (IOException | RuntimeException e) {
            callback.onError(ERROR_EXTRACT, String.valueOf(e.getMessage()));
            return ERROR_EXTRACT;
        }
        callback.onSucceed();
        return 0;
    }
}
