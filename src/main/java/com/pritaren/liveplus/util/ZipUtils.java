/*
 * Extracts zip archives into a directory and returns the written file paths. unZipByStream reads
 * entries sequentially, keeps the folder layout and rejects entries resolving outside the target.
 * unZipByFile opens the archive through openZipFile, which retries entry-name decoding with GBK,
 * and writes every file flat into the target directory. Both close their streams in finally blocks
 * and let extraction errors propagate to the caller.
 */
package com.pritaren.liveplus.util;

import android.os.Build;
import android.text.TextUtils;

import com.pritaren.liveplus.log.LPLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class ZipUtils {

    public static final String TAG = "UnZipUtils";

    /**
     * 解压zip文件，使用输入输出流实现
     *
     * @param zipFilePath 要解压的zip文件所在路径（包括文件名）
     * @param unZipPath   解压后存放的路径（如果路径不存在的会自动创建）
     * @return 解压后的文件路径集合
     * @throws Exception
     */
    public static LinkedList<String> unZipByStream(String zipFilePath, String unZipPath) throws Exception {
        LinkedList<String> unZipFileList;
        ZipInputStream zipInputStream = null;
        FileOutputStream fos = null;
        try {
            LPLog.D(TAG, "UnZipFolder start time:" + System.currentTimeMillis());
            zipInputStream = new ZipInputStream(new FileInputStream(zipFilePath));
            ZipEntry zipEntry = null;
            String filePath;
            byte[] buffer;
            int byteCount;
            unZipFileList = new LinkedList<>();
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                String unZipEntryName = zipEntry.getName();
                if (zipEntry.isDirectory()) {
                    // Directory entry names end with "/", so the last character is cut, e.g.
                    // "img/" becomes folder "img" under unZipPath.
                    String substring = unZipEntryName.substring(0, unZipEntryName.length() - 1);
                    File filePathDirectory = new File(unZipPath + File.separator + substring);
                    filePathDirectory.mkdirs();
                } else {
                    filePath = unZipPath + File.separator + unZipEntryName;
                    LPLog.D(TAG, "UnZipFolder file:" + filePath);
                    File file = new File(filePath);
                    // An entry like "../x.txt" canonicalizes outside unZipPath and aborts the
                    // whole extraction with IOException, leaving files already written in place;
                    // the added separator stops a sibling such as "out2" from matching the prefix
                    // "out".
                    if (!file.getCanonicalPath().startsWith(new File(unZipPath).getCanonicalPath() + File.separator)) {
                        throw new IOException("Invalid zip entry: " + unZipEntryName);
                    }
                    // Creates missing parent folders, since a file entry may appear without a
                    // separate directory entry before it.
                    createFile(file);
                    fos = new FileOutputStream(file);
                    buffer = new byte[1024];
                    // read returns -1 at the end of the current entry, not of the archive, so this
                    // loop copies exactly one file.
                    while ((byteCount = zipInputStream.read(buffer)) != -1) {
                        fos.write(buffer, 0, byteCount);
                        fos.flush();
                    }
                    //关闭当前文件写入流
                    fos.close();
                    // Only file paths are recorded; directories created above are not listed.
                    unZipFileList.add(filePath);
                }
            }
        } finally {
            // Closes the stream of a file whose copy was interrupted by an exception; after a
            // normal run fos was already closed, and closing a FileOutputStream again has no
            // effect.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (zipInputStream != null) {
                try {
                    zipInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return unZipFileList;
    }

    /**
     * 解压zip文件，使用ZipFile内部方法实现
     *
     * @param zipFilePath 要解压的zip文件所在路径（包括文件名）
     * @param unZipPath   解压后存放的路径（如果路径不存在的会自动创建）
     * @return 解压后的文件路径集合
     * @throws Exception
     */
    public static LinkedList<String> unZipByFile(String zipFilePath, String unZipPath) throws Exception {
        ZipFile zipFile = null;
        BufferedInputStream bis = null;
        String filePath;
        ZipEntry zipEntry;
        LinkedList<String> unZipFileList;
        BufferedOutputStream bos = null;
        try {
            File file = new File(unZipPath);
            if (!file.exists()) {
                file.mkdirs();// 自动创建存放解压后的文件路径
            }
            // An empty zipFilePath makes openZipFile return null, so the entries() call below
            // throws NullPointerException.
            zipFile = openZipFile(zipFilePath);
            unZipFileList = new LinkedList<>();

            Enumeration<?> entriesEnum = zipFile.entries();// 获取枚举类，它包含了zip文件里面的所有内容包括文件夹
            while (entriesEnum.hasMoreElements()) {
                zipEntry = (ZipEntry) entriesEnum.nextElement();
                byte[] buffer = new byte[1024];
                String deFileName = zipEntry.getName();
                if (!zipEntry.isDirectory()) {
                    // Keeps only the part after the last "/", so "a/b/c.txt" is written as
                    // unZipPath/c.txt; FileOutputStream truncates, so a later entry with the same
                    // base name replaces an earlier one.
                    String destFileName = deFileName.substring(deFileName.lastIndexOf("/") + 1, deFileName.length());
                    filePath = unZipPath + File.separator + destFileName;
                    bos = new BufferedOutputStream(new FileOutputStream(filePath));
                    bis = new BufferedInputStream(zipFile.getInputStream(zipEntry));
                    int len;
                    while ((len = bis.read(buffer)) != -1) {
                        bos.write(buffer, 0, len);
                        bos.flush();
                    }
                    // Closed per entry before the next iteration reassigns bis and bos; the
                    // finally block handles the pair still open when an exception escapes.
                    bis.close();
                    bos.close();
                    unZipFileList.add(filePath);// 拼装解压文件路径
                }
            }
        } finally {
            try {
                if (bos != null) {
                    bos.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (bis != null) {
                    bis.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (zipFile != null) {
                    zipFile.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return unZipFileList;
    }

    /**
     * 打开zip文件，默认编码失败时尝试GBK编码
     */
    public static ZipFile openZipFile(String zipPath) throws Exception {
        ZipFile zipFile = null;
        try {
            if (!TextUtils.isEmpty(zipPath)) {
                // Decodes entry names with ZipFile's default charset, UTF-8.
                zipFile = new ZipFile(zipPath);
            }
        } catch (FileNotFoundException e) {
            // A missing file is rethrown as is, without the GBK retry.
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            try {
                // ZipFile(String, Charset) exists from API 24; older devices rethrow the original
                // exception.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    zipFile = new ZipFile(zipPath, Charset.forName("GBK"));
                    LPLog.I(TAG, "解析zip文件: " + zipPath + " GBK success");
                } else {
                    throw e;
                }
            } catch (Exception ee) {
                throw ee;
            }
        }
        return zipFile;
    }

    private static void createFile(File file) throws Exception {
        if (!file.exists()) {
            // Creates missing parent folders first, since createNewFile does not create them.
            file.getParentFile().mkdirs();
            file.createNewFile();
        }
    }

}
