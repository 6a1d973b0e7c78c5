/*
 * Path-based file helpers: existence checks, directory creation, deletion, rename, move and copy,
 * name and extension parsing, text writing (optionally encrypted through CryptoUtil) and size
 * logging. A null path gives false or "" from the checks and operations instead of an exception.
 * Many methods are aliases that call one core method, so behaviour lives in exists, isFileExists,
 * isDirExists, createDir, delete, copyFile, getExtension and writeFile.
 */
package com.obdera.dlconfig.util;

import com.obdera.dlconfig.dlutil.crypto.CryptoUtil;
import com.obdera.log.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** File and directory helpers on paths. */
public class FileUtil2 {
    protected FileUtil2() {
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean isExists(String path) {
        return exists(path);
    }

    public static boolean isFileExists(String path) {
        return path != null && new File(path).isFile();
    }

    public static boolean isFileExist(String path) {
        return isFileExists(path);
    }

    public static boolean isDirExists(String path) {
        return path != null && new File(path).isDirectory();
    }

    public static boolean isDirExist(String path) {
        return isDirExists(path);
    }

    public static boolean createDir(String path) {
        if (path == null) {
            return false;
        }
        File dir = new File(path);
        // True when the directory was already there or mkdirs made it; false when a plain file
        // sits at the path or creation fails.
        return dir.isDirectory() || dir.mkdirs();
    }

    public static boolean mkdirs(String path) {
        return createDir(path);
    }

    public static boolean makeDirs(String path) {
        return createDir(path);
    }

    public static boolean createFolder(String path) {
        return createDir(path);
    }

    public static boolean deleteFile(String path) {
        // Removes plain files only, so a directory path gives false, unlike delete.
        return path != null && new File(path).isFile() && new File(path).delete();
    }

    /** Deletes a file, or a directory with everything in it. */
    public static boolean delete(String path) {
        return path != null && deleteRecursively(new File(path));
    }

    public static boolean deleteDir(String path) {
        return delete(path);
    }

    private static boolean deleteRecursively(File file) {
        // A missing path gives false, so deleting the same path twice reports failure the second
        // time.
        if (!file.exists()) {
            return false;
        }
        // listFiles is null for a plain file or an unreadable directory, which skips the loop.
        // Children go first because File.delete fails on a non-empty directory. Their results are
        // ignored, but any child left behind makes the final delete, and so the result, false.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        return file.delete();
    }

    public static boolean rename(String from, String to) {
        // renameTo can fail, for example across file systems; moveFile adds a copy fallback for
        // that case.
        return from != null && to != null && new File(from).renameTo(new File(to));
    }

    /** Moves a file, copying and deleting when a rename is not possible. */
    public static boolean moveFile(String from, String to) {
        if (from == null || to == null) {
            return false;
        }
        File src = new File(from);
        File dst = new File(to);
        // The target's parent directories are made first so that both the rename and the copy have
        // somewhere to write; the mkdirs result is not checked.
        if (dst.getParentFile() != null) {
            dst.getParentFile().mkdirs();
        }
        if (src.renameTo(dst)) {
            return true;
        }
        // The source is deleted only after the whole copy succeeds, so a failed copy leaves the
        // source in place.
        return copyFile(src, dst) && src.delete();
    }

    public static boolean copyFile(File from, File to) {
        if (from == null || to == null || !from.isFile()) {
            return false;
        }
        // Opening the target truncates any file already there.
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean copyFile(String from, String to) {
        return from != null && to != null && copyFile(new File(from), new File(to));
    }

    public static String getFileName(String path) {
        if (path == null) {
            return "";
        }
        // Gives the last path segment, so "/a/b/c.txt" becomes "c.txt".
        return new File(path).getName();
    }

    /** The extension without its dot, or "". */
    public static String getExtension(String name) {
        if (name == null) {
            return "";
        }
        // Only the last segment is searched, so dots in directory names are ignored: "/a.b/c"
        // gives "" and "x.tar.gz" gives "gz".
        String file = new File(name).getName();
        int dot = file.lastIndexOf('.');
        return dot < 0 ? "" : file.substring(dot + 1);
    }

    public static String getFileExtension(String name) {
        return getExtension(name);
    }

    public static String getFileSuffix(String name) {
        return getExtension(name);
    }

    public static String removeExtension(String name) {
        if (name == null) {
            return "";
        }
        // The dot must come after the last separator: "/a.b/c" is returned whole, "/a/c.txt"
        // becomes "/a/c", and ".rc" becomes "".
        int dot = name.lastIndexOf('.');
        int slash = name.lastIndexOf(File.separatorChar);
        return dot > slash ? name.substring(0, dot) : name;
    }

    /** Writes text to path, encrypted with key (see {@link CryptoUtil}) when a key is given. */
    public static boolean write(String path, String text, String key) {
        // A null or empty key writes the plain text; otherwise the Base64 AES text is written,
        // which CryptoUtil.decrypt reads back with the same key. A null text stays null, so
        // writeFile returns false.
        String content = key == null || key.isEmpty() ? text : CryptoUtil.encrypt(key, text);
        return writeFile(path, content, "UTF-8");
    }

    public static boolean writeFile(String path, String text, String charset) {
        if (path == null || text == null) {
            return false;
        }
        File file = new File(path);
        // Parent directories are created so writing into a new folder works; if that fails, the
        // IOException below gives false.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        // An unknown charset name throws from Charset.forName instead of returning false.
        Charset cs = charset == null || charset.isEmpty() ? StandardCharsets.UTF_8 : Charset.forName(charset);
        // Overwrites any existing file, writing the whole encoded text in one call.
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(cs));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Logs the path and size of a file. */
    public static void log(String path) {
        // A null path is logged as "null" and checked as the empty path, which reports
        // exists=false and length 0.
        File file = new File(path == null ? "" : path);
        Logger.info("FileUtil2", path + " exists=" + file.exists() + " length=" + file.length());
    }
}
