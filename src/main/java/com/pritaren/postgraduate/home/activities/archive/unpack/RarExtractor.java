/*
 * Extracts every entry of a RAR archive into a target directory on the calling thread. It posts
 * onStart, then onProgress after each entry, then onFinish or onError, all through the inherited
 * dispatcher. Output goes to destDir, or to the archive's own folder when destDir is null or
 * empty. Each entry path is resolved canonically and must stay inside that directory. Any failure
 * stops the loop and is reported as onError, and entries already written stay on disk.
 */
package com.pritaren.postgraduate.home.activities.archive.unpack;

import com.obdera.dlconfig.base.util.IoUtils;
import com.obdera.log.Logger;
import com.pritaren.postgraduate.app.download.DownloadConstants;
import com.github.junrar.Archive;
import com.github.junrar.exception.RarException;
import com.github.junrar.rarfile.FileHeader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * @desc rar 支持解压缩
 */

public class RarExtractor extends BaseUnpacker {

    /**
     * 对外调用处理解压
     */
    @Override
    public void unpack(final String filePath, final String destDir, String psw, final RarArchiveListener listener) {
        Archive archive = null;
        FileOutputStream os = null;
        File folder = new File(filePath);

        String outFileName = destDir;
        if (outFileName == null||"".equals(outFileName)) {
            // e.g. "/sdcard/dl/book.rar" with no destDir extracts into "/sdcard/dl".
            outFileName = folder.getParentFile().getPath();
        }

        // Guarantees a trailing separator so entry names can be appended directly: "/sdcard/dl"
        // becomes "/sdcard/dl/", while a destDir already ending in '/' or '\' is left as is.
        char endWith = outFileName.charAt(outFileName.length() - 1);
        if (endWith != '/' && endWith != '\\') {
            outFileName += File.separator;
        }
        Logger.info(DownloadConstants.TAG, "unrar file to : " + outFileName);
        try {

            if (listener != null && handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onStart();
                    }
                });
            }

            archive = new Archive(folder);
            FileHeader zipEntry;
            String name;
            Logger.info(DownloadConstants.TAG, "doUnArchiver load file step1");
            // get rar file header count
            final int size = archive.getFileHeaders().size();
            Logger.info(DownloadConstants.TAG, "doUnArchiver file head size: " + size);
            // An archive with no headers is reported as an error and returns early; the finally
            // block still closes the archive.
            if (listener != null && size <= 0) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(new RarException(new Exception("Archiver header is zero")));
                    }
                });
                return;
            }
            // The canonical base is computed once and compared against each entry's canonical
            // path.
            final String basePath = new File(outFileName).getCanonicalPath();
            for (int i = 0; i < size; i++) {
                //get rar file header
                zipEntry = (FileHeader) archive.getFileHeaders().get(i);
                //get entry file name

                if (zipEntry.isUnicode()) {
                    name = zipEntry.getFileNameW().trim();
                } else {
                    name = zipEntry.getFileNameString().trim();
                }

                //替换\

                name = name.replaceAll("\\\\", "/");
                //create file
                final File file = new File(outFileName + name);
                // Backslashes were turned into "/" just above, so "sub\a.txt" lands at
                // "/sdcard/dl/sub/a.txt". An entry like "../x.txt" resolves outside the base,
                // throws, and ends extraction through the catch block.
                ensureInsideDir(basePath, file);
                //get if is a directory
                Logger.info(DownloadConstants.TAG,"step2 unrar entry  i：" + i + " file :" + file.getPath());
                if (zipEntry.isDirectory()) {
                    file.mkdirs();
                } else {
                    //if file parent path is not exists, build this parent path
                    File parentFile = file.getParentFile();
                    // Creates missing parent folders so the stream below can open the file even
                    // when no directory entry for it was processed first.
                    if (parentFile != null && !parentFile.exists()) {
                        parentFile.mkdirs();
                    }
                    //create output file stream
                    os = new FileOutputStream(file);
                    //output unzip file
                    archive.extractFile(zipEntry, os);

                    //关闭文件流
                    os.close();
                }
                if (listener != null && handler != null) {
                    // Copied into a final local for the posted runnable. Counts are one-based, so
                    // after the first of 5 entries the listener sees (1, 5) and after the last it
                    // sees (5, 5).
                    final int p = i;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onProgress(p+1, size);
                        }
                    });
                }
            }

            if (listener != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFinish();
                    }
                });
            }
        } catch (final Exception e) {
            Logger.error(DownloadConstants.TAG,"unrar EXCEPTION: " + e.getMessage());
            e.printStackTrace();
            if (listener != null && handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(e);
                    }
                });
            }
        } finally {
            // Closes the stream that is still open if extractFile threw, and closes the archive in
            // every outcome; streams of completed entries were already closed in the loop.
            IoUtils.closeQuietly(os);
            IoUtils.closeQuietly(archive);
        }
    }

    private static void ensureInsideDir(String basePath, File file) throws IOException {
        String filePath = file.getCanonicalPath();
        // Requiring a separator after the base stops a sibling such as "/sdcard/dl2/x" from
        // passing as inside "/sdcard/dl".
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!filePath.equals(basePath) && !filePath.startsWith(prefix)) {
            throw new IOException("Entry is outside of the target dir: " + file.getPath());
        }
    }
}
