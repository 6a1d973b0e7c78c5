/*
 * Starts, removes and refreshes video downloads for course videos held as Cware, VideoPart and
 * Video objects. Each operation first makes sure the video has a DownloadIndex keyed by course id,
 * video id and media type (updateDownloadIndex), then uses it to look up the download manager's
 * records. downloadCheckedVideos resolves a root directory and, for each checked video that has no
 * record or may be retried, calls setVideoDownload. setVideoDownload picks the URL, file name and
 * path, saves the database record and launches the download. The delete, find and refresh methods
 * walk mixed lists, act only on Video entries and post a DownloadKey(1) event after deletions.
 */
package com.pritaren.postgraduate.app.download.postprocess;

import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;

import com.obdera.log.Logger;
import com.obdera.dldownload.download.DownloadConfig;
import com.obdera.dldownload.download.util.DownloadPathHelper;
import com.obdera.dldownload.download.util.DownloadUrlBuilder;
import com.obdera.downloader.base.DownloadIndex;
import com.obdera.downloader.base.DownloadInfo;
import com.obdera.framework.util.UtilFormatter;
import com.obdera.framework.helper.AppDownloader;
import com.obdera.framework.helper.AppPermission;
import com.obdera.framework.helper.AppStore;
import com.obdera.framework.helper.AppSync;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.app.download.DownloadConstants;
import com.pritaren.postgraduate.app.download.DownloadKey;
import com.pritaren.postgraduate.app.download.DownloadManager2;
import com.pritaren.postgraduate.app.download.DownloadManager2.DownloadRecordDao;
import com.pritaren.postgraduate.app.ui.ModelApplication;
import com.pritaren.postgraduate.course.cache.DownloadRecords;
import com.pritaren.postgraduate.course.entity.Video;
import com.pritaren.postgraduate.course.entity.VideoPart;
import com.pritaren.postgraduate.coursenew.entity.Cware;
import com.pritaren.postgraduate.hlsplayer.activity.DownloadVideoAndAudioActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 视频下载工具类
 */
public class VideoDownloadUtils {

    /**
     * 批量下载视频
     *
     * @param list       下载的视频列表
     * @param cware      下载的视频课件
     * @param root       根路径，为空，自动获取
     * @param mediaType  视频类型
     * @return 下载视频是否正常
     */
    public static boolean downloadCheckedVideos(ArrayList<VideoPart> list, Cware cware, String root, int mediaType) {
        //检查参数
        if (AppDownloader.isEmpty(list)) {
            // Returns false only for an empty list, a null cware or an unresolvable root; once the
            // loop runs the result is true, even if no video was started.
            return false;
        }
        if (cware == null) {
            return false;
        }
        //检查下载目录
        if (TextUtils.isEmpty(root)) {
            // The root is resolved once here and passed down, so setVideoDownload does not query
            // storage again for each video.
            root = DownloadPathHelper.checkDownloadSpace(ModelApplication.getAppContext());
        }
        if (TextUtils.isEmpty(root)) {
            return false;
        }
        //批量下载
        for (VideoPart part : list) {
            for (Video video : part.getVideoList()) {
                // Every video gets an index for this media type, checked or not, so the list stays
                // consistent with the record store.
                updateDownloadIndex(video, mediaType);
                DownloadIndex deIndex = video.getDownloadIndex();
                if (video.isChecked()) {
                    //已有下载记录且不可重试时跳过
                    DownloadPathHelper.clearVideoDownloadState(video);
                    // Puts back the index read before the clear call, so the exists and retry
                    // checks below look up the same key.
                    video.setDownloadIndex(deIndex);
                    if (!DownloadRecordDao.exists(deIndex) ||
                            DownloadRecordDao.isRetryable(video)) {
                        prepareVideoDownloadInCware(video, part, cware, root, mediaType);
                    }
                }
            }
        }
        return true;
    }

    /**
     * 在一个Cware中下载视频
     *
     * @param video     下载的视频
     * @param part      视频的part
     * @param cware     视频所在的cware
     * @param root      下载的根目录
     * @param mediaType 媒体类型
     */
    public static void prepareVideoDownloadInCware(Video video, VideoPart part, Cware cware, String root, int mediaType) {
        // Passing the cware and part lets setVideoDownload build a download path when the video
        // has none yet.
        setVideoDownload(video, part, cware, root, mediaType);
    }

    /**
     * 只下载一个视频，不需要其他额外参数
     *
     * @param video     下载的视频
     * @param root      根目录
     * @param mediaType 多媒体类型
     */
    public static void prepareVideoDownload(Video video, String root, int mediaType) {
        // With a null cware, the download only starts if the video already carries a download
        // path; otherwise setVideoDownload returns early.
        setVideoDownload(video, null, null, root, mediaType);
    }

    /**
     * 设置视频下载的下载路径、下载地址、下载名称，并启动下载
     *
     * @param video     下载视频
     * @param part      视频的part
     * @param cware     视频所在课件
     * @param root      根目录
     * @param mediaType 多媒体类型
     */
    private static void setVideoDownload(Video video, VideoPart part, Cware cware, String root, int mediaType) {
        if (video == null) {
            Logger.error(DownloadConstants.TAG, "setVideoDownload video is null");
            return;
        }
        if (TextUtils.isEmpty(root)) {
            root = DownloadPathHelper.checkDownloadSpace(ModelApplication.getAppContext());
        }
        if (TextUtils.isEmpty(root)) {
            return;
        }
        String downloadUrl;
        // A null or "0" back type means a normal video whose URL is built for the student and
        // media type; any other value uses the live download URL as given.
        if (video.getBackType() != null && !"0".equals(video.getBackType())) {
            downloadUrl = video.getLiveDownUrl();
        } else {
            String userId = AppState.getStudentId();
            downloadUrl = DownloadUrlBuilder.getDownloadUrl(video, mediaType, userId);
        }

        // With no URL there is nothing to fetch: the user sees a toast and no path, record or
        // download is created.
        if (AppPermission.isEmpty(downloadUrl)) {
            AppSync.showToast(ModelApplication.getAppContext(), R.string.video_download_is_preparing);
            Logger.info(DownloadConstants.TAG, "启动继续下载时" + "downloadUrl=" + downloadUrl);
            return;
        } else {
            // The branches are checked in order, so a polyv video keeps the .polyv name even if
            // its URL contains ".zip".
            if ("polyv".equals(video.getPlatformCode())) {
                video.setFileName(video.getVideoName() + ".polyv");
                video.setDownloadUrl(downloadUrl);
            } else if (downloadUrl.contains(".zip")) {
                //文件存储的名字
                video.setFileName("videofile.zip");
                //设置下载视频的URL
                String uid = AppState.getUid();
                String date = AppStore.formatDate(new Date());
                // pkey hashes the user id, the formatted current date and a fixed salt, in
                // that order. The same token and date are also sent as the uid and ptime
                // parameters.
                String pkey = UtilFormatter.hash(uid + date + "YOUR_PKEY_SALT");
                String suffix;
                if (downloadUrl.contains("?")) {
                    suffix = "&pkey=" + pkey + "&uid=" + uid + "&ptime=" + date;
                } else {
                    suffix = "?pkey=" + pkey + "&uid=" + uid + "&ptime=" + date;
                }
                // Spaces are replaced after the suffix is added, so the whole URL, including the
                // formatted date, is covered; no other characters are encoded in this branch.
                downloadUrl = (downloadUrl + suffix).replace(" ", "%20");
                video.setDownloadUrl(downloadUrl);
            } else if (downloadUrl.contains(".ccr")) {
                //文件存储的名字
                video.setFileName("videofile.ccr");
                //设置下载视频的URL
                video.setDownloadUrl(downloadUrl);
            } else {
                //文件存储的名字
                video.setFileName(video.getVideoName());
                // Only this generic branch consults the encode setting; the zip, ccr and polyv
                // branches store the URL without it.
                if (DownloadConfig.getInstance().isEncodeUrlEnabled()) {
                    //设置下载视频的URL
                    String url = AppPermission.encodeUrl(downloadUrl);
                    video.setDownloadUrl(url);
                } else {
                    video.setDownloadUrl(downloadUrl);
                }
            }

            video.setDisplayName(video.getVideoName());
            // The index is only rebuilt if it is missing or the media type changed, so an index
            // made earlier for the same type is kept.
            updateDownloadIndex(video, mediaType);
        }

        if (AppPermission.isEmpty(video.getDownloadPath())) {
            //下载路径为空时设置下载路径，cware为null时不继续
            if (cware == null) {
                // With no cware there is neither a course id for the path nor an owner for the
                // record, so the download is not started.
                return;
            } else {
                // Example: root "/sd/dl", course "c1", video id "v9" and media type 2 give
                // "/sd/dl/c1/v92", with safeName applied to the id and the media type appended
                // without a separator.
                String videoDownloadPath =
                        root + File.separator + cware.getCwID() + File.separator
                                + AppPermission.safeName(video.getVideoID()) + mediaType;
                video.setDownloadPath(videoDownloadPath);
                //向数据库存储下载状态
                DownloadRecords.saveDownload(cware, part, video, mediaType, AppState.getUid(), "0");
            }
        }
        //获取有效下载路径
        String path = DownloadPathHelper.checkAvailableDownloadPath(ModelApplication.getAppContext());
        if (TextUtils.isEmpty(path)) {
            return;
        }
        //设置下载路径
        String videoDownloadPath =
                root + File.separator + video.getCwID() + File.separator
                        + AppPermission.safeName(video.getVideoID())+ mediaType;
        video.setDownloadPath(videoDownloadPath);

        //向数据库存储下载状态
        DownloadRecords.saveVideoRecord(cware, part, video, mediaType, AppState.getUid(), "0");
        // The intent names the download activity explicitly, and launchDownload receives it
        // together with the video.
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(ModelApplication.getAppContext(),
                DownloadVideoAndAudioActivity.class));
        DownloadRecordDao.launchDownload(video, intent);
    }

    /**
     * 从list中去除所有选中了的video
     *
     * @param list 视频列表
     */
    public static void removeCheckedVideos(ArrayList list) {
        // Tracks whether anything was removed, so at most one change event is posted for the whole
        // list.
        boolean result = false;
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            Object obj = iterator.next();
            if (obj instanceof Video) {
                Video video = (Video) obj;
                updateDownloadIndex(video, video.getMediaType());
                if (video.isChecked()) {
                    // Deletes without notifying, because a single event is posted after the loop;
                    // iterator.remove is used so the list can shrink while it is walked.
                    deleteVideoAndNotify(video, false);
                    iterator.remove();
                    result = true;
                }
            }
        }
        if (result) {
            EventBus.getDefault().post(new DownloadKey(1));
        }
    }

    /**
     * 删除指定的video
     *
     * @param video 想要删除的视频
     */
    public static void deleteVideo(Video video) {
        // Single deletions notify at once, unlike the batch path in removeCheckedVideos.
        deleteVideoAndNotify(video, true);
    }

    /**
     * 删除指定video，并且可以决定是否发送删除通知
     *
     * @param video  要删除的视频
     * @param notify 是否发送删除通知
     */
    public static void deleteVideoAndNotify(Video video, boolean notify) {
        // a video read back from the download records has no index yet: it is built as for the other lists
        updateDownloadIndex(video, video.getMediaType());
        DownloadIndex deIndex = video.getDownloadIndex();
        // The manager's record is removed only if it exists, but the database row and the clear
        // step below always run, so deleting an unknown video does not fail.
        if (DownloadRecordDao.exists(deIndex)) {
            DownloadRecordDao.removeRecord(video);
        }
        //删除数据库下载记录
        DownloadRecords.deleteVideo(video.getCwID(), video.getVideoID(), String.valueOf(video.getMediaType()));
        //清除下载记录
        DownloadRecordDao.clearRecord(video);
        //发送删除通知
        if (notify) {
            EventBus.getDefault().post(new DownloadKey(1));
        }
    }

    /**
     * 从list中找index相匹配的Video
     *
     * @param list  视频列表
     * @param index 下载索引索引
     * @return 找到的视频
     */
    public static Video findVideoByIndex(ArrayList list, DownloadIndex index) {
        // Only direct Video entries are matched; Cware and VideoPart entries are skipped, and the
        // first matching video is returned, or null if none matches.
        for (int i = 0; i < list.size(); ++i) {
            Object obj = list.get(i);
            if (obj instanceof Cware) {
                continue;
            } else if (obj instanceof VideoPart) {
                VideoPart part = (VideoPart) obj;
            } else if (obj instanceof Video) {
                Video video = (Video) obj;
                // Passing the video's own media type means the index is built only when missing,
                // never changed.
                updateDownloadIndex(video, video.getMediaType());
                if (video.getDownloadIndex().equals(index)) {
                    return video;
                }
            }
        }
        return null;
    }

    /**
     * 根据index在视频列表中找出匹配的video
     *
     * @param list  视频列表
     * @param index 视频索引
     * @return 视频
     */
    public static Video findVideoInParts(ArrayList<VideoPart> list, DownloadIndex index) {
        Video index2Video = null;
        for (int i = 0; i < list.size(); ++i) {
            // Each part's video list is read without a null check, so every part and its list must
            // be non-null here.
            List<Video> videoList = list.get(i).getVideoList();
            for (int j = 0; j < videoList.size(); ++j) {
                Video curVideo = videoList.get(j);
                updateDownloadIndex(curVideo, curVideo.getMediaType());
                if (curVideo.getDownloadIndex().equals(index)) {
                    index2Video = curVideo;
                    break;
                }
            }
        }
        return index2Video;
    }

    /**
     * 列表中是否有正在进行的下载项
     *
     * @param list 想要判断的任意类型的列表
     * @return 是否有正在进行的下载
     */
    public static boolean hasActiveDownload(ArrayList list) {
        // A video counts as active when its record has status 2 or 3; videos with no record info
        // are ignored.
        DownloadInfo downloadInfo;
        for (int i = 0; i < list.size(); ++i) {
            Object obj = list.get(i);
            if (obj instanceof Cware) {
                continue;
            } else if (obj instanceof VideoPart) {
            } else if (obj instanceof Video) {
                Video video = (Video) obj;
                updateDownloadIndex(video, video.getMediaType());
                downloadInfo = DownloadManager2.DownloadRecordDao.findInfo(video.getDownloadIndex());
                if (downloadInfo != null) {
                    if (3 == downloadInfo.getDownloadStatus()
                            || 2 == downloadInfo.getDownloadStatus()) {
                        // Returns at the first active video, so the rest of the list is not
                        // indexed.
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 刷新列表中的视频下载状态
     *
     * @param list 任意视频列表，Cware、VideoPart、Video
     */
    public static void refreshDownloadStatus(ArrayList list, int mediaType) {
        // Unlike the find methods, the given media type is forced on each video, which rebuilds
        // its index if the type differs.
        for (int i = 0; i < list.size(); ++i) {
            Object obj = list.get(i);
            if (obj instanceof Cware) {
                continue;
            } else if (obj instanceof VideoPart) {
            } else if (obj instanceof Video) {
                Video video = (Video) obj;
                updateDownloadIndex(video, mediaType);
                DownloadIndex deIndex = video.getDownloadIndex();
                if (DownloadManager2.DownloadRecordDao.exists(deIndex)) {
                    DownloadInfo downloadInfo = DownloadManager2.DownloadRecordDao.findInfo(deIndex);
                    if (downloadInfo != null) {
                        // its progress too: the index just made for the list's video cleared it
                        applyDownloadInfo(video, downloadInfo, downloadInfo.getDownloadStatus());
                        Logger.debug(DownloadConstants.TAG, "readLocalVideoDownloadStatus video: " + video);
                        // A status of 6 read from the record is passed back to the manager through
                        // markCompleted.
                        if (6 == video.getDownloadStatus()) {
                            DownloadRecordDao.markCompleted(downloadInfo);
                        }
                    }
                }
            }
        }
    }

    /**
     * 刷新各部分视频的下载状态
     *
     * @param parts     视频部分列表
     * @param mediaType 多媒体资源类型
     */
    public static void syncPartsDownloadStatus(ArrayList<VideoPart> parts, int mediaType) {
        // A null or empty parts list is a no-op; null parts and parts without videos are skipped.
        if (AppDownloader.isEmpty(parts)) {
            return;
        }
        //遍历所有部分
        for (VideoPart part : parts) {
            if (part == null || AppDownloader.isEmpty(part.getVideoList())) {
                continue;
            }
            for (Video video : part.getVideoList()) {
                //更新当前视频状态
                updateDownloadIndex(video, mediaType);
                DownloadIndex downloadIndex = video.getDownloadIndex();
                //判断当前数据是否存在
                if (DownloadManager2.DownloadRecordDao.exists(downloadIndex)) {
                    DownloadInfo downloadInfo = DownloadManager2.DownloadRecordDao.findInfo(downloadIndex);
                    if (downloadInfo != null) {
                        // Only the status is copied here; size and progress are left as they were,
                        // unlike refreshDownloadStatus.
                        video.setDownloadStatus(downloadInfo.getDownloadStatus());
                    }
                } else {
                    // With no manager record, the state comes from the local download records
                    // instead.
                    Video temp = DownloadRecords.refreshVideoState(video, mediaType);
                    int tempDownloadStatus = temp.getDownloadStatus();
                    // Example: a stored status of 3 with no matching manager record becomes 4,
                    // while a stored 5 is kept.
                    if (tempDownloadStatus == 2 ||
                            tempDownloadStatus == 3 ||
                            tempDownloadStatus == 6) {
                        //下载记录不存在时重置状态
                        temp.setDownloadStatus(4);
                    }
                }
            }
        }
    }


    //=========================================== 其他方法 ===========================================

    /**
     * 更新视频的下载索引
     *
     * @param video     下载视频
     * @param mediaType 媒体资源类型
     */
    public static void updateDownloadIndex(Video video, int mediaType) {
        // Example: a video indexed for media type 1 and asked for type 2 gets its download state
        // cleared and a new index built with "2"; the same call with type 1 changes nothing.
        if (video.getDownloadIndex() == null || video.getMediaType() != mediaType) {
            video.setMediaType(mediaType);
            // The state is cleared before the new index is set, so values belonging to the old
            // media type are not carried over.
            DownloadPathHelper.clearVideoDownloadState(video);
            DownloadIndex deIndex = new DownloadIndex(video.getCwID(),
                    video.getVideoID(), String.valueOf(video.getMediaType()));
            video.setDownloadIndex(deIndex);
        }
    }

    /**
     * 设置视频下载状态（同步本地状态，置入下载大小、文件大小、下载进度、下载状态等）
     *
     * @param video        下载视频
     * @param downloadInfo 下载信息
     * @param status       下载状态
     */
    public static void applyDownloadInfo(Video video, DownloadInfo downloadInfo, int status) {
        // The status is a separate parameter, so callers choose it rather than always taking the
        // one in downloadInfo.
        video.setDownloadSize(downloadInfo.getDownloadSize());
        video.setFileSize(downloadInfo.getFileSize());
        video.setPercent(downloadInfo.getPercent());
        video.setDownloadStatus(status);
    }

}
