/*
 * Finishes downloaded handout files off the caller's thread. check hands the item to an RxJava
 * chain on Schedulers.io(), which either moves a chapter or section file to its save path or, for
 * a chapter whose sections are all placeholders, unpacks the chapter file into a directory named
 * after the save path. Unpacking is recursive: each finished zip, rar or 7z archive triggers a
 * rescan of its output. The rescan moves plain files up into the destination and unpacks nested
 * archives into subdirectories, while a shared ConcurrentHashMap marks each archive pending (6),
 * failed (5) or done (1). Only a rescan that finds no archives left folds the map into one status:
 * done or failed clears the subdirectories and reports to the DownloadResultCallback, while
 * pending waits for a later rescan.
 */
package com.pritaren.postgraduate.app.download.handout;

import android.text.TextUtils;

import com.obdera.dlconfig.base.util.FileTypeUtil;
import com.obdera.dlconfig.util.FileUtil2;
import com.obdera.dlconfig.dlutil.crypto.DigestUtil;
import com.obdera.downloader.base.DownloadInfo;
import com.obdera.downloader.base.DownloadResultCallback;
import com.obdera.downloader.base.FileDownloadHandler;
import com.obdera.framework.helper.AppUpdater;
import com.obdera.log.Logger;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.app.download.DownloadConstants;
import com.pritaren.postgraduate.app.download.ExtractCallback;
import com.pritaren.postgraduate.app.ui.ModelApplication;
import com.pritaren.postgraduate.app.webbridge.ResourceUtils;
import com.pritaren.postgraduate.course.replay.ZipExtractor;
import com.pritaren.postgraduate.coursenew.database.HandoutDownloadDao;
import com.pritaren.postgraduate.hlsplayer.entity.BaseHandoutBean;
import com.pritaren.postgraduate.hlsplayer.entity.HandoutChapterBean;
import com.pritaren.postgraduate.hlsplayer.entity.HandoutSectionBean;
import com.pritaren.postgraduate.hlsplayer.helper.HandoutPathUtil;
import com.pritaren.postgraduate.home.activities.archive.unpack.RarArchiveListener;
import com.pritaren.postgraduate.home.activities.archive.unpack.RarArchiver;
import com.hzy.lib7z.IExtractCallback;
import com.hzy.lib7z.Z7Extractor;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds no per-item fields. All extraction state travels in method arguments and in the statusMap
 * created for each chapter, so one instance can serve several items.
 */
public class HandoutExtractor implements FileDownloadHandler {
    private final static String logTag = DownloadConstants.TAG;

    @Override
    public void complete(DownloadInfo downloadInfo) {
        // Each update writes status "1" for this item under the current user id.
        HandoutDownloadDao.updateDownloadStatus(AppState.getUid(), downloadInfo, "1");
    }

    @Override
    public boolean check(final DownloadInfo downloadInfo, final DownloadResultCallback callback) {
        // Work runs on Schedulers.io() threads, so this method returns before the move or
        // extraction ends. Anything extractFile throws, such as a missing file or a wrong bean
        // type, reaches onError and is reported as failure "11".
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                emitter.onNext(extractFile(downloadInfo, callback));
                emitter.onComplete();
            }
        }).observeOn(Schedulers.io()).subscribeOn(Schedulers.io()).subscribe(new Observer<Boolean>() {
            // this check's own subscription: two handouts checked at once each end their own
            private Disposable disposable;

            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(Boolean aBoolean) {
                // The emitted Boolean is not inspected, because results reach the callback from
                // inside extractFile. This call only ends the subscription.
                disposeIfActive(aBoolean);
            }

            private void disposeIfActive(Boolean aBoolean) {
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                }
                if (callback != null) {
                    callback.onError(String.valueOf(11), ModelApplication.getAppContext().getString(R.string.download_encode_fail_str));
                }
            }

            @Override
            public void onComplete() {

            }
        });
        // Returns false before the work runs; the outcome arrives later through callback.
        return false;
    }

    @Override
    public void update(DownloadInfo downloadInfo) {

    }

    /**
     * 解压文件，不同的解压方式启用不同的解压方法
     * 小节解压直接启用小节的解压方法
     */
    private boolean extractFile(DownloadInfo baseFile, DownloadResultCallback callback) throws Exception {
        Objects.requireNonNull(baseFile, "baseFile is null");
        if (!(baseFile instanceof BaseHandoutBean)) {
            throw new ClassFormatError("baseFile is not BaseHandoutBean");
        }
        boolean result = false;
        if (baseFile instanceof HandoutChapterBean) {
            // When HandoutDownloadHelper.allSectionsPlaceholder is true, the chapter file goes
            // through extractChapterArchive, which can unpack zip, rar or 7z content. Otherwise
            // the file is only moved, as a section's would be.
            result = !HandoutDownloadHelper.allSectionsPlaceholder((HandoutChapterBean) baseFile) ? extractChapter((HandoutChapterBean) baseFile, callback) : extractChapterArchive((HandoutChapterBean) baseFile, callback);
        } else if (baseFile instanceof HandoutSectionBean) {
            result = extractSection((HandoutSectionBean) baseFile, callback);
        }
        // A BaseHandoutBean that is neither a chapter nor a section returns false without touching
        // callback.
        return result;
    }

    /**
     * 章节资料下载成功后移动到保存路径
     */
    private boolean extractChapter(HandoutChapterBean chapterBean, DownloadResultCallback callback) throws Exception {
        // The source is downloadPath joined with fileName, while getSaveFileName is already a full
        // destination path, so the two are compared as whole paths.
        File kpFile = new File(chapterBean.getDownloadPath(), chapterBean.getFileName());
        if (!kpFile.exists()) {
            throw new FileNotFoundException(ResourceUtils.getStringWithArgs(R.string.download_file_not_exists, kpFile.getName()));
        }
        // Skips the move when the download already landed at the save path, for example
        // downloadPath "/d" and fileName "a.pdf" with save name "/d/a.pdf".
        if (!TextUtils.equals(kpFile.getPath(), chapterBean.getSaveFileName())) {
            FileUtil2.moveFile(kpFile.getPath(), chapterBean.getSaveFileName());
        }
        if (callback != null) {
            callback.onSuccess();
        }
        return false;
    }

    /**
     * 小节资料下载成功后移动到保存路径
     */
    private boolean extractSection(HandoutSectionBean baseFile, DownloadResultCallback callback) throws Exception {
        // Same steps as extractChapter, applied to a section bean.
        File kpFile = new File(baseFile.getDownloadPath(), baseFile.getFileName());
        if (!kpFile.exists()) {
            throw new FileNotFoundException(ResourceUtils.getStringWithArgs(R.string.download_file_not_exists, kpFile.getName()));
        }
        if (!TextUtils.equals(kpFile.getPath(), baseFile.getSaveFileName())) {
            FileUtil2.moveFile(kpFile.getPath(), baseFile.getSaveFileName());
        }
        if (callback != null) {
            callback.onSuccess();
        }
        return false;
    }

    /**
     * Names a fresh extraction directory under parent from DigestUtil.encode of the archive name.
     * If that path is taken by a file or directory, it tries encode(name + 1), then encode(name +
     * 2) and so on ("a.zip", then "a.zip1"), stopping at the first free path. The loop has no
     * upper bound.
     */
    private String buildUniquePath(String parent, String originalName) {
        String path = parent + File.separator + DigestUtil.encode(originalName);
        if (FileUtil2.isDirExists(path) || FileUtil2.isFileExists(path)) {
            int i = 1;
            while (true) {
                path = parent + File.separator + DigestUtil.encode(originalName + i);
                if (!FileUtil2.isDirExists(path) && !FileUtil2.isFileExists(path)) {
                    break;
                }
                i++;
            }
        }
        return path;
    }

    /**
     * 获取安全文件名
     *
     * @param originalName 原始文件名
     */
    private String getSafeFileName(String originalName) {
        // Any dots are stripped from suffix. For "notes.pdf", suffix is "pdf" and the substring
        // below keeps "notes." with its trailing dot, so the result is encode("notes.") followed
        // by ".pdf".
        String suffix = FileUtil2.getExtension(originalName).replace(".", "");
        String fileName;
        if (!TextUtils.isEmpty(suffix)) {
            String name = originalName.substring(0, originalName.length() - suffix.length());
            String safeName = DigestUtil.encode(name);
            // The "1" prefix is applied only when encoding gave back the whole original name.
            fileName = TextUtils.equals(safeName, originalName) ? "1" + safeName : safeName;
            fileName = fileName + "." + suffix;
        } else {
            String safeName = DigestUtil.encode(originalName);
            fileName = TextUtils.equals(safeName, originalName) ? "1" + safeName : safeName;
        }
        return fileName;
    }

    /**
     * 检测解压过程中是否有嵌套（压缩包内压缩包），如果有，继续解压
     * 在解压没有嵌套的压缩包后，递归检查当前解压目录，如果目录下没有压缩包，表示章节资料解压完成
     * 目录下有的话，说明有压缩包尚未解压，等待压缩包解压完
     */
    private void checkNestedExtract(final File archiveFile, final String destExtractDir, final String currentExtractDir, final ConcurrentHashMap<String, Integer> statusMap, final DownloadResultCallback callback) {
        if (archiveFile == null) {
            return;
        }
        Logger.debug(logTag, "checkNestExtractChapterFile destExtractDir: " + destExtractDir + " currentExtractDir: " + currentExtractDir);
        boolean isNoSubFile = true;
        File extractDir = new File(currentExtractDir);
        File[] files = extractDir.listFiles();
        // Every archive in this directory and its subdirectories is marked 6 before any of them
        // starts, so an archive that finishes synchronously does not see the chapter as done while
        // others are still waiting.
        markPendingArchives(extractDir, destExtractDir + File.separator + archiveFile.getName(), statusMap);
        if (files != null && files.length > 0) {
            for (File file : files) {
                if (file == null) {
                    continue;
                }
                if (file.isFile()) {
                    // Skips the archive that just finished when it sits at destExtractDir plus its
                    // name, as a failed archive can after onError in extractArchive moves it
                    // there. Otherwise this loop would treat it as a new archive and unpack it
                    // again.
                    String longVideoPath = destExtractDir + File.separator + archiveFile.getName();
                    if (TextUtils.equals(longVideoPath, file.getPath())) {
                        continue;
                    }
                    if (!HandoutDownloadHelper.isArchiveFile(file.getPath())) {
                        // Plain files are moved up into destExtractDir, which flattens the nested
                        // output; moveFile resolves name clashes.
                        moveFile(file, currentExtractDir, destExtractDir);
                        continue;
                    }
                    // 6：解压中
                    statusMap.put(file.getPath(), 6);
                    // Each nested archive gets its own directory under the current one, so sibling
                    // archives cannot unpack over each other.
                    String newDestExtractDir = buildUniquePath(currentExtractDir, file.getName());
                    // For zip this finishes, including its own recursive rescan, before the loop
                    // moves on.
                    extractArchive(file, destExtractDir, newDestExtractDir, statusMap, callback);
                    isNoSubFile = false;
                } else if (file.isDirectory() && !extractNestedDirectory(file, destExtractDir, currentExtractDir, statusMap, callback)) {
                    isNoSubFile = false;
                }
            }
        }
        // Only a pass that finds no archives decides the outcome. If statusMap still shows a 6,
        // nothing is reported here, and a later extraction's callback runs this check again.
        if (isNoSubFile && callback != null) {
            int status;
            status = computeStatus(statusMap);
            Logger.info(logTag, "checkNestExtractChapterFile archiveFile: " + archiveFile.getPath() + " status: " + status);
            switch (status) {
                case 1:
                    // Working subdirectories are removed only after every archive has settled;
                    // plain files were already moved up into destExtractDir.
                    clearSubDirectories(destExtractDir);
                    callback.onSuccess();
                    break;
                case 5:
                    clearSubDirectories(destExtractDir);
                    // A failure anywhere fails the whole chapter, after the same cleanup, but only
                    // once nothing is still pending.
                    callback.onError(String.valueOf(11), "");
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Recursively marks every archive file below dir as 6, except skipPath, the finished archive's
     * possible location in destExtractDir.
     */
    private void markPendingArchives(File dir, String skipPath, ConcurrentHashMap<String, Integer> statusMap) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file != null && file.isDirectory()) {
                markPendingArchives(file, skipPath, statusMap);
            } else if (file != null && file.isFile() && !TextUtils.equals(skipPath, file.getPath()) && HandoutDownloadHelper.isArchiveFile(file.getPath())) {
                statusMap.put(file.getPath(), 6);
            }
        }
    }

    /**
     * 检查嵌套目录中嵌套的压缩包
     *
     * @return true表示目录中没有嵌套的压缩包
     */
    private boolean extractNestedDirectory(File file, String destExtractDir, String currentExtractDir, final ConcurrentHashMap<String, Integer> statusMap, final DownloadResultCallback callback) {
        boolean isNoSubFile = true;
        File[] files = file.listFiles();
        if (files != null && files.length > 0) {
            for (File file1 : files) {
                if (file1 == null) {
                    continue;
                }
                if (file1.isFile()) {
                    if (!HandoutDownloadHelper.isArchiveFile(file1.getPath())) {
                        // Plain files go straight to destExtractDir, whatever depth they were
                        // found at.
                        moveFile(file1, currentExtractDir, destExtractDir);
                        continue;
                    }
                    statusMap.put(file1.getPath(), 6);
                    // Unlike in checkNestedExtract, the new directory is made beside the nested
                    // archive, inside its own subdirectory, not in currentExtractDir.
                    String newDestExtractDir = getUniquePath(file1.getParent(), file1.getName());
                    extractArchive(file1, destExtractDir, newDestExtractDir, statusMap, callback);
                    isNoSubFile = false;
                } else if (file1.isDirectory() && !extractNestedDirectory(file1, destExtractDir, currentExtractDir, statusMap, callback)) {
                    isNoSubFile = false;
                }
            }
        }
        return isNoSubFile;
    }

    /**
     * 清理子目录
     */
    private void clearSubDirectories(String destExtractDir) {
        File destExtractDirFile = new File(destExtractDir);
        if (destExtractDirFile.exists()) {
            File[] files = destExtractDirFile.listFiles();
            if (files != null && files.length > 0) {
                for (File subFile : files) {
                    // Only directories directly under destExtractDir are deleted, with their
                    // contents; top-level files stay.
                    if (subFile != null && subFile.isDirectory()) {
                        FileUtil2.deleteDir(subFile.getPath());
                    }
                }
            }
        }
    }

    /**
     * 统计所有解压结果
     *
     * @return 06 有文件解压中；05 有文件解压失败；01 全部解压成功
     */
    private int computeStatus(ConcurrentHashMap<String, Integer> statusMap) {
        //0000 0010 表示 01解压成功
        //0000 0100 表示 05解压失败
        //0000 0001 表示 06解压中
        int result = 1;
        int mask = 0;
        // An empty map counts as all done and yields 1.
        if (AppUpdater.isEmpty(statusMap)) {
            return result;
        }

        for (Map.Entry<String, Integer> entry : statusMap.entrySet()) {
            if (entry == null || entry.getValue() == null) {
                continue;
            }
            int status = entry.getValue();
            switch (status) {
                case 1://01
                    mask |= 1 << 1;//0000 0010
                    break;
                case 5://05
                    mask |= 1 << 2;//0000 0100
                    break;
                case 6://06
                    mask |= 1;//0000 0001
                    break;
                // Other values set no bit, so a map holding only such values yields 1.
                default:
                    break;
            }
        }

        // Pending wins over failure, and failure wins over success. Values {1, 5} give mask 0b110
        // and result 5; {1, 5, 6} give 0b111 and result 6; only 1s leave the result at 1.
        if ((mask & 1) == 1) {
            result = 6;
        } else if ((mask & 1 << 2) == 4) {
            result = 5;
        }
        return result;

    }

    /**
     * Moves file into destExtractDir under its own name. If that name is taken, for example by a
     * second intro.pdf from another nested archive, the path comes from
     * HandoutPathUtil.uniqueFilePath instead. The move is skipped only when the file already sits
     * at that target and the current and destination directories are the same.
     */
    private void moveFile(File file, String currentExtractDir, String destExtractDir) {
        String originPath = destExtractDir + File.separator + file.getName();
        String newFilePath;
        if (!(TextUtils.equals(originPath, file.getPath()) && TextUtils.equals(currentExtractDir, destExtractDir))) {
            if (FileUtil2.isFileExists(originPath)) {
                newFilePath = HandoutPathUtil.uniqueFilePath(destExtractDir, file.getName());
            } else {
                newFilePath = originPath;
            }
            FileUtil2.moveFile(file.getPath(), newFilePath);
        }
    }

    private String getUniquePath(String parent, String originalName) {
        return buildUniquePath(parent, originalName);
    }

    /**
     * 解压文件
     */
    private void extractArchive(final File file, final String destExtractDir, String currentExtractDir, final ConcurrentHashMap<String, Integer> statusMap, final DownloadResultCallback callback) {
        String type = FileUtil2.getExtension(file.getName());
        final File archiveFile;
        // When the archive's path equals the destination directory path, it is copied under a
        // getSafeFileName name into currentExtractDir. The original is used if the copy does not
        // appear.
        if (destExtractDir.equals(file.getPath())) {
            File temp = new File(currentExtractDir, getSafeFileName(file.getName()));
            FileUtil2.copyFile(file, temp);
            if (FileUtil2.isFileExists(temp.getPath())) {
                archiveFile = temp;
            } else {
                archiveFile = file;
            }
        } else {
            archiveFile = file;
        }
        String headType = FileTypeUtil.getFileType(archiveFile);
        if (TextUtils.isEmpty(headType)) {
            headType = FileUtil2.getExtension(archiveFile.getPath());
        }
        // Both outcomes record a status under archiveFile's path and rescan currentExtractDir, so
        // nested archives in the output are found and the chapter can be finalised.
        ExtractCallback extractCallback = new ExtractCallback() {

            @Override
            public void onSucceed() {
                archiveFile.delete();
                statusMap.put(archiveFile.getPath(), 1);
                checkNestedExtract(archiveFile, destExtractDir, currentExtractDir, statusMap, callback);
            }

            @Override
            public void onError(int errorCode, String message) {
                statusMap.put(archiveFile.getPath(), 5);
                String errorDir = destExtractDir + File.separator + FileUtil2.getFileName(archiveFile.getPath());
                if (!TextUtils.equals(errorDir, archiveFile.getPath())) {
                    FileUtil2.moveFile(archiveFile.getPath(), errorDir);
                }
                checkNestedExtract(archiveFile, destExtractDir, currentExtractDir, statusMap, callback);

            }
        };
        // type comes from the file's name, and headType from FileTypeUtil.getFileType with the
        // extension as fallback. Zip needs both to agree, while rar and 7z are chosen by headType
        // alone.
        if ("zip".equals(type) && "zip".equals(headType)) {
            extractZip(archiveFile, currentExtractDir, extractCallback);
        } else if ("rar".equals(headType)) {
            extractRar(archiveFile, currentExtractDir, extractCallback);
        } else if ("7z".equals(headType)) {
            extract7z(archiveFile, currentExtractDir, extractCallback);
        } else {
            // Anything else is treated as a plain file: it is moved into destExtractDir and marked
            // done, then the rescan runs as after a success.
            moveFile(archiveFile, currentExtractDir, destExtractDir);
            statusMap.put(archiveFile.getPath(), 1);
            checkNestedExtract(archiveFile, destExtractDir, currentExtractDir, statusMap, callback);
        }

    }


    /**
     * 章节资料下载成功后解压
     */
    private boolean extractChapterArchive(HandoutChapterBean archiveBean, final DownloadResultCallback callback) {

        // Extension of the downloaded file name, with dots stripped, for the zip check below.
        String type = FileUtil2.getExtension(archiveBean.getFileName()).replace(".", "");
        File originFile = new File(archiveBean.getDownloadPath(), archiveBean.getFileName());
        final File archiveFile;


        //目标解压目录
        final String destExtractDir = FileUtil2.removeExtension(archiveBean.getSaveFileName());
        // If the save path minus its extension equals the downloaded file's own path, the archive
        // is first copied to a getSafeFileName name in the download directory. This is needed
        // because prepareDir deletes whatever is at destExtractDir before unpacking into it.
        if (destExtractDir.equals(originFile.getPath())) {
            File temp = new File(archiveBean.getDownloadPath(), getSafeFileName(archiveBean.getFileName()));
            FileUtil2.copyFile(originFile, temp);
            if (FileUtil2.isFileExists(temp.getPath())) {
                archiveFile = temp;
            } else {
                archiveFile = originFile;
            }
        } else {
            archiveFile = originFile;
        }

        String headType = FileTypeUtil.getFileType(archiveFile);
        if (TextUtils.isEmpty(headType)) {
            headType = FileUtil2.getExtension(archiveFile.getPath());
        }

        ConcurrentHashMap<String, Integer> statusMap = new ConcurrentHashMap<>();
        if (("zip".equals(type) && "zip".equals(headType))
                || "rar".equals(headType)
                || "7z".equals(headType)) {
            // 压缩包格式的章节资料，启用解压方式
            statusMap.put(archiveFile.getPath(), 6);
            extractArchive(archiveFile, destExtractDir, destExtractDir, statusMap, callback);
            // Returns false; the result reaches callback from the extraction callbacks, which for
            // zip have already run by this point.
            return false;
        } else {
            //单章节资料，直接移动到目标目录
            if (!FileUtil2.isDirExists(destExtractDir)) {
                FileUtil2.createDir(destExtractDir);
            }
            String finalFilePath = destExtractDir + File.separator + archiveBean.getFileName();
            FileUtil2.moveFile(archiveFile.getPath(), finalFilePath);
            if (callback != null) {
                callback.onSuccess();
            }
            return false;
        }
    }

    /**
     * Replaces destExtractDir with an empty directory and reports code 15 if that fails, then
     * hands the archive to Z7Extractor. Library errors pass through with the library's own code
     * and message. On success the archive is deleted before onSucceed.
     */
    private void extract7z(final File file, final String destExtractDir, final ExtractCallback callback) {
        final String dir = file.getAbsolutePath();
        Logger.info(logTag, "extract7zFile文件dir: " + dir + " destExtractDir: " + destExtractDir);
        if (!prepareDir(destExtractDir)) {
            if (callback != null) {
                callback.onError(15, "");
            }
            return;
        }
        Z7Extractor.extractFile(dir, destExtractDir, new IExtractCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onGetFileNum(int fileNum) {
                Logger.verbose(logTag, "onGetFileNum fileNum: " + fileNum);
            }

            @Override
            public void onProgress(String name, long size) {
                Logger.verbose(logTag, "onProgress name: " + name + " size:" + size);
            }

            @Override
            public void onError(int errorCode, String message) {
                Logger.verbose(logTag, "extract7zFile onError errorCode: " + errorCode + " message:" + message);
                if (callback != null) {
                    callback.onError(errorCode, message);
                }
            }

            @Override
            public void onSucceed() {
                Logger.verbose(logTag, "extract7zFile onSucceed");
                file.delete();
                if (callback != null) {
                    callback.onSucceed();
                }
            }
        });
    }

    /**
     * Deletes whatever is at destExtractDir, discarding output of an earlier attempt, then
     * recreates it. Returns true only if a directory exists afterwards.
     */
    private boolean prepareDir(String destExtractDir) {
        FileUtil2.delete(destExtractDir);
        new File(destExtractDir).mkdirs();
        return FileUtil2.isDirExists(destExtractDir);
    }


    /**
     * Runs ZipExtractor on the calling thread, so onSucceed and the recursive rescan it starts
     * finish before this returns. Any exception maps to code 11, and the archive is deleted only
     * on success.
     */
    private void extractZip(final File file, final String destExtractDir, final ExtractCallback callback) {
        final String dir = file.getAbsolutePath();
        Logger.info(logTag, "extractZipFile文件dir: " + dir + " destExtractDir: " + destExtractDir);
        if (!prepareDir(destExtractDir)) {
            if (callback != null) {
                callback.onError(15, "");
            }
            return;
        }
        ZipExtractor zipExtractor = new ZipExtractor(null, file, destExtractDir);
        try {
            zipExtractor.extract(file, destExtractDir);
            file.delete();
            if (callback != null) {
                callback.onSucceed();
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onError(11, "");
            }
        }
    }

    /**
     * Same preparation as extract7z. RarArchiver reports through a listener: onFinish deletes the
     * archive and reports success, and onError maps to code 11 with the exception's message.
     */
    private void extractRar(final File file, final String destExtractDir, final ExtractCallback callback) {
        final String dir = file.getAbsolutePath();
        Logger.info(logTag, "extractRarFile文件dir: " + dir + " destExtractDir: " + destExtractDir);
        if (!prepareDir(destExtractDir)) {
            if (callback != null) {
                callback.onError(15, "");
            }
            return;
        }

        RarArchiver.getInstance().unpack(file.getPath(), destExtractDir, "", new RarArchiveListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int current, int total) {
                Logger.verbose(logTag, "extractRarFile onProgressArchiver current: " + current + " total: " + total);
            }

            @Override
            public void onFinish() {
                Logger.verbose(logTag, "extractRarFile onSucceed");
                file.delete();
                if (callback != null) {
                    callback.onSucceed();
                }
            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                Logger.verbose(logTag, "extractRarFile onArchiverError e: " + (e != null ? e.getMessage() : ""));
                if (callback != null) {
                    callback.onError(11, e.getMessage());
                }
            }
        });

    }
}
