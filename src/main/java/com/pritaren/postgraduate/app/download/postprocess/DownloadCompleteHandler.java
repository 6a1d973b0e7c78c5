/*
 * Post-processes finished course video downloads. The download framework calls check once a file
 * is on disk, and the video's platform code and file name pick a route: unzip, unpack with a key
 * fetched from the course API, rename, or decrypt or re-encode. On success the download is
 * reported and the callback gets onSuccess. Failures go through handleDownloadFailure, which keeps
 * a per-index verify count in AppConfig and deletes the video on the third failure. complete and
 * update keep the download_video row's sizes in step with the DownloadInfo. check also starts a
 * caption download, whose location sits in instance fields that the caption progress listener
 * reads.
 */
package com.pritaren.postgraduate.app.download.postprocess;

import com.obdera.dldownload.download.DownloadConfig;

import android.text.TextUtils;

import com.obdera.dlconfig.util.FileUtil2;
import com.obdera.dlconfig.dlutil.JsonParser2;
import com.pritaren.postgraduate.app.download.DownloadManager2;
import com.obdera.dldownload.download.zip.ZipUnpacker;
import com.obdera.dllivesdk.DLReplayManager;
import com.obdera.downloader.base.DownloadResultCallback;
import com.obdera.downloader.base.DownloadIndex;
import com.obdera.downloader.base.DownloadInfo;
import com.obdera.downloader.base.FileDownloadHandler;
import com.obdera.e.speeddownload.ProgressListener;
import com.obdera.e.speeddownload.SpeedDownloader;
import com.obdera.encode.Encode;
import com.obdera.framework.util.UtilBase;
import com.obdera.framework.helper.AppLogger;
import com.obdera.framework.helper.AppNotifier;
import com.obdera.dlconfig.util.StringUtils;
import com.obdera.log.Logger;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.config.AppConfig;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.app.download.DownloadConstants;
import com.pritaren.postgraduate.app.entity.CwareKeyBean;
import com.pritaren.postgraduate.app.ui.ModelApplication;
import com.pritaren.postgraduate.course.cache.DownloadRecords;
import com.pritaren.postgraduate.course.download.HandoutDownloader;
import com.pritaren.postgraduate.course.entity.Video;
import com.pritaren.postgraduate.course.replay.ZipExtractor;
import com.pritaren.postgraduate.coursenew.api.CourseApi;
import com.pritaren.postgraduate.coursenew.database.CourseDbManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Caption state lives in fields that each check call overwrites, so a progress listener created by
 * an earlier call reads whatever directory and name the latest call set.
 */
public class DownloadCompleteHandler implements FileDownloadHandler {
    private static final String TAG = DownloadConstants.TAG;
    /**
     * Appended to the download path with no separator, so a download path "/a/b" gives the caption
     * directory "/a/bSrtTextDir".
     */
    private final String captionDirName = "SrtTextDir"; // 字幕路径
    private String captionDir; // 字幕目录
    private String captionFileName; // 字幕文件名
    /**
     * Holds the most recent caption downloader; each check on a Video replaces it.
     */
    private SpeedDownloader captionTask;

    @Override
    public void complete(DownloadInfo downloadInfo) {

        // The array order must match the placeholders: size, downloaded size, then arg1, arg2 and
        // arg3 bound to cwID, videoID and type.
        Object[] parameter = new Object[]{downloadInfo.getFileSize(), downloadInfo.getDownloadSize(),
                downloadInfo.getDownloadIndex().getArg1(),
                downloadInfo.getDownloadIndex().getArg2(), downloadInfo.getDownloadIndex().getArg3()};
        CourseDbManager.getInstance().execSQL(
                "update download_video set size = ?, downloadsize = ? where cwID = ? and videoID = ? and type = ?",
                parameter);

    }

    @Override
    public void update(DownloadInfo downloadInfo) {
        // Runs the same statement as complete, so the row holds whichever sizes were written last.
        Object[] parameter = new Object[]{downloadInfo.getFileSize(), downloadInfo.getDownloadSize(),
                downloadInfo.getDownloadIndex().getArg1(),
                downloadInfo.getDownloadIndex().getArg2(), downloadInfo.getDownloadIndex().getArg3()};
        CourseDbManager.getInstance().execSQL(
                "update download_video set size = ?, downloadsize = ? where cwID = ? and videoID = ? and type = ?",
                parameter);
    }

    /**
     * 记录视频下载
     */
    public void reportDownloadStat(final DownloadInfo downloadInfo) {

        // "1" is sent when DownloadConfig reports self-encoding and "2" otherwise, together with
        // the three index args and the downloaded size.
        String country = "1";
        if (!DownloadConfig.getInstance().isSelfEncode()) {
            country = "2";
        }
        DownloadRecords.setDownloadProxy(country, downloadInfo.getDownloadIndex().getArg1(),
                downloadInfo.getDownloadIndex().getArg2(), downloadInfo.getDownloadIndex().getArg3(),
                downloadInfo.getDownloadSize());
    }


    /**
     * Returns decryptAndExtract's result. False means the file was handled and the callback was
     * told, so the verify count is cleared. True means unpacking failed, and an exception leaves
     * the initial true in place; both are passed to handleDownloadFailure, which counts the
     * failure and sends error 11.
     */
    private boolean processDownloaded(DownloadInfo downloadInfo, DownloadResultCallback callback, String cwareKey) {
        boolean hasDownloadedListener = true;
        try {
            hasDownloadedListener = decryptAndExtract(downloadInfo, callback, cwareKey);
            if (!hasDownloadedListener) {
                if (downloadInfo != null && downloadInfo.getDownloadIndex() != null) {
                    // The key is the decimal string of the DownloadIndex hashCode, the same key
                    // handleDownloadFailure uses, so retries are counted per index.
                    String fileHashCode = String.valueOf(downloadInfo.getDownloadIndex().hashCode());
                    AppConfig.getInstance().removeVerifyCount(fileHashCode);
                    Logger.info(TAG, "isDownloadError success remove sp fileHashCode: " + fileHashCode);
                }
            } else {
                handleDownloadFailure(downloadInfo, callback);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            handleDownloadFailure(downloadInfo, callback);
        }
        return hasDownloadedListener;
    }


    /**
     * Returns true only when the info, its index or the file is missing. Otherwise the file is
     * routed and false is returned, and the outcome reaches the caller only through the callback.
     * For ".zip" files outside "liveplus" and ".polyv", that callback comes later, after the key
     * request.
     */
    @Override
    public boolean check(final DownloadInfo downloadInfo, final DownloadResultCallback callback) {
        boolean hasDownloadedListener = true;
        // Runs before the null checks; downloadCaption itself returns for anything that is not a
        // Video.
        downloadCaption(downloadInfo);

        if (downloadInfo == null || downloadInfo.getDownloadIndex() == null) {
            return hasDownloadedListener;
        }

        final File file = new File(downloadInfo.getDownloadPath(), downloadInfo.getFileName());
        if (!file.exists() || file.getParentFile() == null) {
            return hasDownloadedListener;
        }

        final DownloadIndex downloadIndex = downloadInfo.getDownloadIndex();

        // The cast and equals require a Video with a non-null platform code; anything else throws
        // here.
        if (!((Video) downloadInfo).getPlatformCode().equals("liveplus") && !file.getName().contains(".polyv")) {

            if (file.getName().contains(".zip")) {

                // Requests the key by arg1, and the result is handled on an io scheduler thread,
                // not the caller's.
                CourseApi.getInstance().getCwareKeyGateway(downloadIndex.getArg1())
                        .observeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(new Observer() {

                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(Object s) {
                                checkCwareKey((String) s);
                            }

                            @Override
                            public void onError(Throwable e1) {
                                // A failed request counts as a verification failure and brings the
                                // video nearer to deletion.
                                handleDownloadFailure(downloadInfo, callback);
                            }

                            @Override
                            public void onComplete() {

                            }

                            public void checkCwareKey(String json) {
                                try {
                                    CwareKeyBean.Cwarekey result = JsonParser2.getInstance().parse(
                                            CwareKeyBean.class, json).getResult();

                                    if (result != null) {
                                        String code = result.getCode();
                                        // Only code "1" with a non-empty key goes on to unpacking;
                                        // every other answer, and a parse error, is reported as a
                                        // failure.
                                        if ("1".equals(code) && !TextUtils.isEmpty(result.getCwareKey())) {
                                            String cwareKey = result.getCwareKey();
                                            processDownloaded(downloadInfo, callback, cwareKey);

                                        } else {
                                            handleDownloadFailure(downloadInfo, callback);
                                        }
                                    } else {
                                        handleDownloadFailure(downloadInfo, callback);
                                    }
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                    handleDownloadFailure(downloadInfo, callback);
                                }
                            }
                        });
            } else {
                processDownloaded(downloadInfo, callback, "");
            }
        } else {
            processDownloaded(downloadInfo, callback, "");
        }

        return false;
    }


    /**
     * Example: a stored count of 2 becomes 3, so the Video is deleted and the count removed; a
     * stored count of 0 is saved as 1. Whatever the count, the callback gets onError with code
     * "11" and the encode-failure string.
     */
    private void handleDownloadFailure(final DownloadInfo downloadInfo, final DownloadResultCallback callback) {
        // 校验失败需要记录这个计数
        if (downloadInfo != null && downloadInfo.getDownloadIndex() != null) {
            String fileHashCode = String.valueOf(downloadInfo.getDownloadIndex().hashCode());
            int verifyCnt = AppConfig.getInstance().getVerifyCount(fileHashCode);
            verifyCnt = verifyCnt + 1;
            // The third consecutive failure for the same index triggers deletion.
            if (verifyCnt >= 3) {
                if (downloadInfo instanceof Video) {
                    VideoDownloadUtils.deleteVideo((Video) downloadInfo);
                }
                AppConfig.getInstance().removeVerifyCount(fileHashCode);
                Logger.info(TAG, "isDownloadError failed remove sp fileHashCode: " + fileHashCode);
            } else {
                AppConfig.getInstance().saveVerifyCount(fileHashCode, verifyCnt);
                Logger.info(TAG, "isDownloadError failed fileHashCode: " + fileHashCode + " verifyCnt: " + verifyCnt);
            }
        }

        if (callback != null) {
            callback.onError(String.valueOf(11), ModelApplication.getInstance().getString(R.string.download_encode_fail_str));
        }
    }


    /**
     * Returns false once the file has been processed and the callback told, and true when there
     * was nothing to process or unpacking failed. Exceptions go back to
     * processDownloaded, which counts them as failures.
     */
    private boolean decryptAndExtract(final DownloadInfo downloadInfo, final DownloadResultCallback callback, String cwareKey) throws Exception {
        if (downloadInfo == null || downloadInfo.getDownloadIndex() == null) {
            return true;
        }

        File file = new File(downloadInfo.getDownloadPath(), downloadInfo.getFileName());
        if (!file.exists() || file.getParentFile() == null) {
            return true;
        }

        final DownloadIndex downloadIndex = downloadInfo.getDownloadIndex();
        // The cast assumes the same Video precondition as check.
        Video video = (Video) downloadInfo;

        // "liveplus" archives are unpacked into the download path. The archive is deleted and
        // success is reported only when unZipVideo returns true; the negation then returns true on
        // failure without touching the callback.
        if (video.getPlatformCode().equals("liveplus")) {
            String dir = file.getAbsolutePath();
            boolean unzipResult = DLReplayManager.getInstance().unZipVideo(video.getPlatformCode(), dir, downloadInfo.getDownloadPath());
            if (unzipResult) {
                file.delete();
                reportDownloadStat(downloadInfo);
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            return !unzipResult;
        } else if (file.getName().contains(".polyv")) {
            // 如果是保利威加密视频解密
            try {
                return decryptVideo(downloadInfo, callback);
            } catch (Exception e1) {
                throw e1;
            }

        } else if (file.getName().contains(".zip")) {
            Logger.debug(TAG, "下载完成，下载的是zip需要解压");

            String dir = file.getAbsolutePath();



            // Unpacks with the application context, the archive path, arg1, the device IMEI and
            // the fetched key. Only a result of 1 counts as success; any other value returns true,
            // which processDownloaded treats as a failure.
            int res = ZipUnpacker.unpack(ModelApplication.getInstance(), dir, downloadIndex.getArg1(),
                    AppNotifier.getImei(ModelApplication.getInstance()), cwareKey);

            if (res == 1) {
                // 解压后的视频目录：上两级目录 + 视频标识 + 类型
                String parentDir = dir.substring(0, dir.lastIndexOf("/"));
                String videoDir = parentDir.substring(0, parentDir.lastIndexOf("/")) + File.separator
                        + StringUtils.encode(downloadIndex.getArg2()) + downloadIndex.getArg3();
                // The stored path is updated for the current user only when it differs from the
                // archive path.
                if (!dir.equals(videoDir)) {
                    DownloadRecords.updateVideoPath(downloadIndex.getArg1(),
                            downloadIndex.getArg2(), AppState.getUserId(),
                            videoDir, downloadIndex.getArg3());
                }

                reportDownloadStat(downloadInfo);
                //下载完成
                if (callback != null) {
                    callback.onSuccess();
                }
                return false;
            } else {
                return true;
            }


        } else if (file.getName().contains(".ccr")) {
            Logger.debug(TAG, "下载完成，下载的是ccr需要解压");
            String tag = video.getPlatformCode();
            String dir = file.getAbsolutePath();
            Logger.debug(TAG, "文件dir: " + dir);
            // The target is the archive's own directory, so ".ccr" content is unpacked next to it.
            String target = dir.substring(0, dir.lastIndexOf("/"));
            try {
                boolean unzipResult = DLReplayManager.getInstance().unZipVideo(tag, dir, target);
                if (unzipResult) {
                    file.delete();
                    reportDownloadStat(downloadInfo);
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else {
                    // A failed unpack returns true; success falls through to the final return
                    // false.
                    return true;
                }
            } catch (Exception e1) {
                throw e1;
            }

        } else {
            Logger.debug(TAG, "下载完成，下载的不是zip需要处理");
            String cwareUrl = DownloadRecords.getCwareUrl(downloadIndex.getArg1());
            HandoutDownloader downLoad = new HandoutDownloader(ModelApplication.getInstance(), cwareUrl, downloadIndex.getArg1(), downloadIndex.getArg2(), file.getParentFile().getPath(), null);

            // With self-encoding the file is re-encoded in place with the IMEI and renamed to
            // videofile.mp4. Returning false here skips the stream decryption below.
            if (DownloadConfig.getInstance().isSelfEncode()) {
                try {
                    Encode.reEncodefile4self(file.getPath(), AppNotifier.getImei(ModelApplication.getInstance()));
                    File f1 = new File(file.getParent(), file.getName());
                    File f2 = new File(file.getParent(), "videofile.mp4");
                    f1.renameTo(f2);

                    reportDownloadStat(downloadInfo);
                    if (callback != null) {
                        callback.onSuccess();
                    }
                    return false;
                } catch (Exception e1) {
                    Logger.debug(TAG, "加密解密失败");
                    throw e1;
                }
            }

            // Otherwise the file is decrypted with the IMEI into videofile.dat, and then the
            // original is renamed to videofile.mp4 in the same directory. Any exception is
            // rethrown to processDownloaded, and finally closes the stream either way.
            InputStream in = null;
            try {
                File f3 = new File(file.getParent(), "videofile.dat");
                in = new FileInputStream(file);
                UtilBase.decryptStream(in, f3, AppNotifier.getImei(ModelApplication.getInstance()));
                AppLogger.log(file.getAbsolutePath());
                File f1 = new File(file.getParent(), file.getName());
                File f2 = new File(file.getParent(), "videofile.mp4");
                f1.renameTo(f2);
                reportDownloadStat(downloadInfo);
                if (callback != null) {
                    callback.onSuccess();
                }
            } catch (Exception e1) {
                Logger.debug(TAG, "加密解密失败");
                throw e1;
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }
        return false;
    }


    /**
     * The route is chosen from the download URL, not the file name: a URL containing ".zip" is
     * unzipped, and anything else is renamed. The helpers return true only when the file is
     * missing.
     */
    private boolean decryptVideo(final DownloadInfo downloadInfo, final DownloadResultCallback callback) throws Exception {

        if (downloadInfo == null || downloadInfo.getDownloadIndex() == null) {
            return true;
        }

        try {
            boolean finished;
            if (downloadInfo.getDownloadUrl().contains(".zip")) {
                finished = unzipPolyvZip(downloadInfo, callback);
            } else {
                finished = renamePolyvVideo(downloadInfo, callback);
            }

            return finished;

        } catch (Exception e1) {
            throw e1;
        }
    }


    /**
     * Extracts into the archive's directory with ZipExtractor, then deletes the archive and
     * reports success. A missing file leaves the result true with no callback.
     */
    private boolean unzipPolyvZip(final DownloadInfo downloadInfo, final DownloadResultCallback callback) throws Exception {
        boolean hasDownloadedListener = true;
        try {
            Logger.debug(TAG, "下载完成，下载的是保利威zip需要解压");
            File file = new File(downloadInfo.getDownloadPath(), downloadInfo.getFileName());
            if (!file.exists() || file.getParentFile() == null) {
            } else {
                String dir = file.getAbsolutePath();
                String target = dir.substring(0, dir.lastIndexOf("/"));
                ZipExtractor zipExtractor = new ZipExtractor(null, file, target);
                zipExtractor.extract(file, target);

                file.delete();
                reportDownloadStat(downloadInfo);

                if (callback != null) {
                    callback.onSuccess();
                }

                hasDownloadedListener = false;
            }
            return hasDownloadedListener;
        } catch (Exception e1) {
            throw e1;
        }
    }


    /**
     * A plain video of this kind needs no decryption; it is only renamed to c.mp4 in its own
     * directory before success is reported.
     */
    private boolean renamePolyvVideo(final DownloadInfo downloadInfo, final DownloadResultCallback callback) throws Exception {
        boolean hasDownloadedListener = true;
        try {
            Logger.debug(TAG, "下载完成，下载的是保利威普通视频");
            File file = new File(downloadInfo.getDownloadPath(), downloadInfo.getFileName());
            if (!file.exists() || file.getParentFile() == null) {
            } else {
                File f1 = new File(file.getParent(), file.getName());
                File f2 = new File(file.getParent(), "c.mp4");
                f1.renameTo(f2);
                reportDownloadStat(downloadInfo);
                if (callback != null) {
                    callback.onSuccess();
                    // 下载完成
                }
                hasDownloadedListener = false;
            }
            return hasDownloadedListener;
        } catch (Exception e1) {
            Logger.debug(TAG, "保利威视频加密解密失败");
            e1.printStackTrace();
            throw e1;
        }
    }

    /**
     * Builds the caption location from the video's download path and starts a background download,
     * without waiting for it.
     */
    private void downloadCaption(DownloadInfo downloadInfo) {
        // 只有视频才有字幕
        if (!(downloadInfo instanceof Video)) {
            return;
        }
        final Video video = (Video) downloadInfo;
        // 下载字幕文件
        String dir = video.getDownloadPath();
        // An empty path, or one beginning with the text "null", falls back to the app's internal
        // files directory.
        if (TextUtils.isEmpty(dir) || dir.startsWith("null")) {
            dir = ModelApplication.getInstance().getFilesDir().getAbsolutePath();
        }
        captionDir = dir + captionDirName;
        File file = new File(captionDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        // 文件名id
        captionFileName = video.getCwID() + FileUtil2.getFileName(video.getCaptionUrl());
        captionTask = new SpeedDownloader(video.getCaptionUrl(), captionDir, captionFileName, null);
        captionTask.setProgressListener(new ProgressListener() {

            @Override
            public void onProgress(int progress) {
                // On every progress tick, once the file exists, its last-modified time is set from
                // getCaptionUrlTime. This happens only when that value is all digits; a value too
                // long for a long would make parseLong throw.
                File file = new File(captionDir + File.separator + captionFileName);
                if (file.exists()) {
                    String captionUrlTime = video.getCaptionUrlTime();
                    if (!TextUtils.isEmpty(captionUrlTime) && TextUtils.isDigitsOnly(captionUrlTime)) {
                        file.setLastModified(Long.parseLong(captionUrlTime));
                    }
                }
            }
        });
        // start returns while the download runs, so check goes on to process the video without
        // waiting for the caption.
        captionTask.start();
    }

}
