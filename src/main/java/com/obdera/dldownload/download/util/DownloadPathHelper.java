/*
 * Decides where course downloads are saved and whether a download may start, combining network
 * checks, the wifi-only setting, storage state and free space. checkAvailableDownloadPath and
 * checkDownloadSpace run their checks in a fixed order and, on the first failure, show a toast,
 * log and return null; otherwise they return a path. findAvailableDownloadPath tries the default
 * app Downloads path, then a folder on the SD card named by the "downloadpath" setting, then the
 * app's files folder on that card. Paths come from DownloadDirProvider, so its init must have run
 * first.
 */
package com.obdera.dldownload.download.util;

import com.obdera.dldownload.download.DownloadConfig;
import com.obdera.downloader.base.DownloadInfo;

import android.content.Context;
import android.text.TextUtils;

import com.obdera.log.Logger;
import com.obdera.dlconfig.util.ConfigHolder;
import com.obdera.dlconfig.util.FileUtil2;
import com.obdera.dlconfig.util.NetworkUtil;
import com.obdera.dlconfig.util.SdCardUtil;
import com.obdera.dlconfig.util.StringUtils;
import com.obdera.dlconfig.util.ToastUtils;
import com.obdera.dlconfig.util.UserInfoUtil;
import com.obdera.dldownload.R;
import com.obdera.dldownload.download.DownloadItem;
import com.pritaren.postgraduate.app.download.DownloadManager2;

import java.io.File;
import java.util.Properties;

/**
 * 返回下载课件的本地路径
 */
@Deprecated
public class DownloadPathHelper {
    private static final String TAG = "DownloadPathHelper";

    /**
     * 检查是否有可用的下载路径
     *
     * @return 可用的下载路径或null
     */
    public static String checkAvailableDownloadPath(Context context) {
        // 检查网络
        String downloadPath;
        // Checks run network first, then the wifi-only rule, then the SD card, then space; only
        // the first failing one is reported.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastUtils.show(context, R.string.no_internet);
            Logger.info(TAG,
                    "checkAvalilableDownloadPath中网络不可用");
            return null;
        } else if (!NetworkUtil.isWifi(context)
                && DownloadConfig.getInstance().isWifiOnly()) {
            ToastUtils.show(
                    context,
                    R.string.download_save_4g_tip_str);
            Logger.info(TAG,
                    "checkAvalilableDownloadPath中网络设置不对");
            return null;
        } else if (!SdCardUtil.isSdcardMounted()) {
            ToastUtils.show(
                    context,
                    R.string.global_please_insert_sdcard);
            Logger.info(TAG,
                    "checkAvalilableDownloadPath中sd卡未挂载");
            return null;
        } else if (StringUtils.isEmpty(downloadPath = findAvailableDownloadPath(context))) {
            ToastUtils.show(
                    context,
                    R.string.download_no_enough_space);
            Logger.info(TAG,
                    "checkAvalilableDownloadPath中空间不足downloadPath"
                            + "="
                            + downloadPath);
            return null;
        } else {
            return downloadPath;
        }

    }

    /**
     * Drops a video's download state (index, status, sizes) before its index is rebuilt.
     */
    public static void clearVideoDownloadState(DownloadInfo video) {
        video.setDownloadIndex(null);
        video.setDownloadStatus(0);
        video.setDownloadSize(0);
        video.setFileSize(0);
        video.setPercent(0);
    }

    /**
     * Same value as getDownloadDirectory: the Downloads dir plus a trailing separator, or "" when
     * external storage is unavailable.
     */
    public static String getDefaultDownloadPath() {
        return DownloadDirProvider.buildDownloadPath("");
    }

    public static String getDownloadPathSetting() {
        String downloadPath;
        Properties properties = ConfigHolder.getInstance().getProperties();
        // Returns "" when no Properties are loaded, but null when they are loaded without a
        // "downloadpath" key, since Properties.getProperty returns null for a missing key.
        if (properties == null) {
            return "";
        } else {
            downloadPath = properties.getProperty("downloadpath");
            return downloadPath;
        }
    }

    public static String getDownloadDirectory() {
        return DownloadDirProvider.buildDownloadPath("");
    }

    /**
     * 获取可用下载路径
     */
    public static String findAvailableDownloadPath(Context context) {
        String curPath = getDefaultDownloadPath();
        // The threshold 300 is interpreted by SdCardUtil.hasEnoughSpace.
        if (SdCardUtil.hasEnoughSpace(curPath, 300)) {
            return curPath;
        }
        Logger.info(TAG,
                "getAvalilableDownloadPath中设置的路径下没有可用空间");
        String sdcardPath = SdCardUtil.getSdcardPath(context);
        if (StringUtils.isNotEmpty(sdcardPath)) {
            String pathSetting = getDownloadPathSetting();
            // A null setting becomes "", so the card root itself is used; e.g. card "/sdcard" with
            // setting "dl" gives "/sdcard/dl".
            curPath = sdcardPath + File.separator
                    + (pathSetting == null ? "" : pathSetting);
            FileUtil2.createDir(curPath);
            File f = new File(curPath);
            // Existence after createDir is the test of whether the directory could be made.
            if (f.exists()) {
                return curPath;
            } else if (UserInfoUtil.canUseAppFilesDir() && context != null) {
                curPath = sdcardPath + "/Android/data" + File.separator
                        + context.getPackageName() + "/files";
                FileUtil2.createDir(curPath);
                f = new File(curPath);
                if (f.exists()) {
                    return curPath;
                }
            }
        }
        // null means no candidate had space or could be created; checkAvailableDownloadPath turns
        // this into the not-enough-space toast.
        return null;
    }

    /**
     * 检查网络是否下载
     */
    public static boolean checkNetworkForDownload(Context context) {
        // Same first two checks as the path helpers, but it only answers yes or no without
        // touching storage.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastUtils.show(context, R.string.no_internet);
            Logger.info(TAG,
                    "checkAvalilableDownloadByNetwork中网络不可用");
            return false;
        } else if (!NetworkUtil.isWifi(context)
                && DownloadConfig.getInstance().isWifiOnly()) {
            ToastUtils.show(
                    context,
                    R.string.download_save_4g_tip_str);
            Logger.info(TAG,
                    "checkAvalilableDownloadByNetwork中网络设置不对");
            return false;
        } else {
            return true;
        }
    }

    /**
     * 获取下载线程数
     */
    public static int getDownloadThreadCount(DownloadItem downloadDetail) {
        return DownloadConfig.getInstance().getThreadCount();
    }

    public static String checkDownloadSpace(Context context) {
        String downloadPath;
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastUtils.show(context, R.string.no_internet);
            Logger.info(TAG,
                    "checkAvalilableDownloadPath中网络不可用");
            return null;
        } else if (!NetworkUtil.isWifi(context)
                && DownloadConfig.getInstance().isWifiOnly()) {
            ToastUtils.show(
                    context,
                    R.string.download_save_4g_tip_str);
            Logger.info(TAG,
                    "checkAvalilableDownloadPath中网络设置不对");
            return null;
        } else if (TextUtils.isEmpty(getDownloadDirectory())) {
            ToastUtils.show(
                    context,
                    R.string.global_please_insert_sdcard);
            Logger.info(TAG,
                    "checkAvalilableDownloadPath中sd卡未挂载");
            return null;
        } else if (StringUtils
                .isEmpty(downloadPath = getDefaultDownloadPath())
                || !SdCardUtil.hasEnoughSpace(downloadPath, 300)) {
            ToastUtils.show(
                    context,
                    R.string.download_space_not_enough_str);
            Logger.info(TAG,
                    "checkAvalilableDownloadPath中空间不足downloadPath"
                            + "=" + downloadPath);
            return null;
        } else {
            return downloadPath;
        }
    }
}
