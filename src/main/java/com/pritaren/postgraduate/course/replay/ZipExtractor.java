/*
 * Unpacks a zip archive into a directory. It tries the default charset for entry names first and,
 * when ZipCharsetUtil.needsGbk() returns true, makes a second full pass with GBK.
 * extractWithCharset checks that each entry's resolved path stays under the target directory,
 * creates directories, and streams file bytes through one shared buffer. Failures are rethrown,
 * and the ZipFile is closed in every case. A retry may overwrite files the first pass wrote, since
 * FileOutputStream truncates them.
 */
package com.pritaren.postgraduate.course.replay;

import android.os.Build;

import com.obdera.log.Logger;
import com.obdera.dlconfig.base.util.ZipCharsetUtil;
import com.pritaren.postgraduate.app.download.DownloadConstants;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipExtractor {
    ExtractCallback listener;
    File sourceFile;
    String destDir;
    public interface ExtractCallback{

    }

    public static int MODE_ONE = 10;
    public static int MODE_TWO = 11;
    public static int MODE_THREE = 12;
    public static int MODE_FOUR = 13;
    /**
     * Bytes per read. The buffer is allocated once per extractWithCharset call and reused for
     * every entry.
     */
    public static int BUFFER_SIZE = 1024000;
    public ZipExtractor(ExtractCallback listener, File sourceFile, String destDir) {
        this.listener = listener;
        this.sourceFile = sourceFile;
        this.destDir = destDir;
    }

    int state = MODE_ONE;



    // Extracts with the default charset; if that fails and GBK is allowed, retries with GBK.
    public int extract(File zipFile, String dir) throws Exception {
        try {
            // Any first failure triggers the GBK retry when allowed, even one not caused by entry
            // names. Only the retry's exception then propagates.
            extractWithCharset(zipFile, dir, Charset.defaultCharset());
        } catch (Exception e) {
            if (ZipCharsetUtil.needsGbk()) {
                try {
                    extractWithCharset(zipFile,dir,Charset.forName("GBK"));
                    Logger.info(DownloadConstants.TAG,"extractZipFile文件dir: " + (zipFile != null ? zipFile.getPath() : "") + " GBK success");
                } catch (Exception e1) {
                    throw e1;
                }
            } else {
                throw e;
            }
        }
        return 0;
    }

    /**
     * 解压压缩包
     */
    public int extractWithCharset(File zipFile, String dir, Charset charset) throws Exception {
        Enumeration<?> entries;
        ZipFile zip = null;
        try {
            // The charset-taking ZipFile constructor is used only on Android N and later. On older
            // versions, or with a null charset, the GBK retry decodes names the same way as the
            // first pass.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && charset != null) {
                zip = new ZipFile(zipFile, charset);
            } else {
                zip = new ZipFile(zipFile);
            }
            entries = zip.entries();
            Logger.debug(DownloadConstants.TAG, "upZipFile load file step1");
            byte[] buffer = new byte[BUFFER_SIZE];
            int size = 0;
            File baseDir = new File(dir, "");
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                if (entry.isDirectory()) {
                    String name = dir + "/" + entry.getName();
                    Logger.debug(DownloadConstants.TAG, "upZipFile directory step2: " + name);
                    // The containment check and mkdirs both use the path as decoded by the
                    // archive charset.
                    File temp = new File(name);
                    // Runs before mkdirs, so a directory entry like "../x/" throws IOException
                    // before anything is created.
                    ensureInsideDir(baseDir, temp);
                    temp.mkdirs();
                    continue;
                }
                // File(dir, name) keeps ".." segments, and ensureInsideDir resolves them
                // canonically. For example, entry "a/../../b" under /data/out becomes /data/b and
                // is rejected.
                File file = new File(dir, entry.getName());
                ensureInsideDir(baseDir, file);
                File parent = file.getParentFile();
                if (!parent.exists()) {
                    parent.mkdirs();// 创建文件夹
                }
                OutputStream out = null;
                InputStream inputStream = null;
                Exception exception = null;
                try {
                    out = new BufferedOutputStream(new FileOutputStream(file));
                    inputStream = zip.getInputStream(entry);
                    // Copies until read returns -1. Only size bytes, the count actually read, are
                    // written each time.
                    while ((size = inputStream.read(buffer, 0, BUFFER_SIZE)) != -1) {
                        out.write(buffer, 0, size);
                    }
                } catch (Exception e) {
                    exception = e;
                    Logger.debug(DownloadConstants.TAG, "upZipFile unzip file step2 exception: ");
                    e.printStackTrace();
                    throw e;
                } finally {
                    // Both streams close even on failure. A close error is printed and swallowed,
                    // so it cannot replace the copy exception being rethrown.
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (out != null) {
                        try {
                            out.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if(exception == null) {
                        Logger.debug(DownloadConstants.TAG, "upZipFile unzip file success step2: " + file.getPath());
                    }
                }
            }
            Logger.debug(DownloadConstants.TAG, "upZipFile unzip file success step3");
        } catch (Exception e) {
            throw e;
        } finally {
            if (zip != null) {
                try {
                    zip.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return 0;
    }

    /**
     * Throws IOException unless the target's canonical path equals basePath or starts with
     * basePath plus a separator. The separator stops /data/out2 from counting as inside /data/out.
     */
    private static void ensureInsideDir(File baseDir, File target) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix)) {
            throw new IOException("Zip entry is outside of the target dir: " + target.getPath());
        }
    }
}
