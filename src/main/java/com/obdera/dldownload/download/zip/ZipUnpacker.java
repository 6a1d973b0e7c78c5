package com.obdera.dldownload.download.zip;

import android.content.Context;
import android.text.TextUtils;

import com.obdera.dlconfig.dlutil.base.BaseUtil;
import com.obdera.log.Logger;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Unpacks a downloaded course-ware video package: every entry of the zip is decrypted with the
 * course ware's key into the folder that holds the zip, and the zip is deleted.
 */
public class ZipUnpacker {

    /**
     * Returns 1 when unpacked, 0 when the key is missing, -1 when the package could not be read.
     * The device key is not needed for course-ware packages.
     */
    public static int unpack(Context context, String zipPath, String cwId, String deviceKey, String cwareKey) {
        if (TextUtils.isEmpty(cwareKey)) {
            return 0;
        }
        File zip = new File(zipPath);
        File dir = zip.getParentFile();
        try (ZipFile zipFile = new ZipFile(zip)) {
            java.util.Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(dir, entry.getName());
                String outPath = out.getCanonicalPath();
                String basePath = dir.getCanonicalPath();
                if (!outPath.equals(basePath) && !outPath.startsWith(basePath + File.separator)) {
                    throw new IOException("entry outside target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                BaseUtil.decryptStream(zipFile.getInputStream(entry), out, cwareKey);
            }
        } catch (IOException e) {
            Logger.error("ZipUnpacker", "unpack " + cwId + " failed: " + e);
            return -1;
        }
        zip.delete();
        return 1;
    }
}
