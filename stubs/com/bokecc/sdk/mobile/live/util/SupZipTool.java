package com.bokecc.sdk.mobile.live.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Stand-in for the CC live SDK's record unpacker (the SDK can't be had here). The CC format's own
 * decryption is not known; this unpacks a plain zip record into the output folder. Returns 0 on
 * success, -1 on failure.
 */
public class SupZipTool {
    public static int decompressZipDecAndSplitFile(String inPath, String outPath) {
        if (inPath == null || outPath == null || !new File(inPath).isFile()) {
            return -1;
        }
        File outDir = new File(outPath);
        if (!outDir.isDirectory() && !outDir.mkdirs()) {
            return -1;
        }
        try (ZipInputStream zin = new ZipInputStream(new FileInputStream(inPath))) {
            String root = outDir.getCanonicalPath() + File.separator;
            ZipEntry entry;
            boolean any = false;
            while ((entry = zin.getNextEntry()) != null) {
                File f = new File(outDir, entry.getName());
                if (!f.getCanonicalPath().startsWith(root)) {
                    return -1;
                }
                if (entry.isDirectory()) {
                    f.mkdirs();
                } else {
                    f.getParentFile().mkdirs();
                    try (OutputStream out = new FileOutputStream(f)) {
                        copy(zin, out);
                    }
                }
                any = true;
            }
            return any ? 0 : -1;
        } catch (IOException e) {
            return -1;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
    }
}
