/*
 * Converts course video entities into the player's PlayerItem objects. buildPlayerItems walks
 * every Video in every VideoPart, and buildPlayerItemFromVideo handles a single Video in free
 * mode; both delegate to buildPlayerItem, which chooses a local file or a network URL by download
 * status, fills identity, caption and config fields, and looks up the resume position. Each built
 * item is also stored back on its Video. resolveLocalPath supplies the default download folder
 * layout when a video has no saved path.
 */
package com.pritaren.postgraduate.newplayer;

import com.obdera.log.Logger;
import com.obdera.dldownload.download.util.DownloadPathHelper;
import com.obdera.dlpaperlibrary.paper.PaperUtil;
import com.obdera.dlplayer.domain.PlayerItem;
import com.obdera.dlrecordlibrary.studyrecord.common.StudyRecordDbManager;
import com.obdera.framework.helper.AppNotifier;
import com.obdera.dlconfig.util.StringUtils;
import com.pritaren.postgraduate.app.config.AppConfig;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.app.ui.ModelApplication;
import com.pritaren.postgraduate.course.entity.Video;
import com.pritaren.postgraduate.course.entity.VideoPart;
import com.pritaren.postgraduate.hlsplayer.database.LastPositionFreeDao;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PlayerItemHelper {





    /**
     * 将video列表变为播放器列表
     *
     * @param isFreeMode  当前是否为免费播放模式
     * @param cwareUrl    课件URL
     * @param cwareId     课件ID
     * @param videoParts 数据源
     * @return 返回刷选好的playerItem集合
     */
    public static List<PlayerItem> buildPlayerItems(boolean isFreeMode, String cwareUrl, String cwareId, String cwId,
                                                    String eduSubjectId, String subjectId, String key, List<VideoPart> videoParts) {
        List<PlayerItem> playerItems = new ArrayList<>();
        // A null list yields an empty, non-null result.
        if (null == videoParts) {
            return playerItems;
        }
        // An exception anywhere in the loop is logged and the items built so far are returned, so
        // the list can be partial; a VideoPart whose video list is null throws in the inner loop
        // and ends the walk.
        try {
            // The device identifier is read once and shared by all items in this batch.
            String uuid = AppNotifier.getImei(ModelApplication.getInstance());
            for (VideoPart videoPart : videoParts) {
                List<Video> videoList = videoPart.getVideoList();
                for (Video playerVideo : videoList) {

                    // Null entries inside a video list are skipped rather than producing items.
                    if (playerVideo != null) {
                        String videoId = playerVideo.getVideoID();
                        String videoHDUrl = playerVideo.getVideoHDUrl();
                        String videoName = playerVideo.getVideoName();
                        String audioUrl = playerVideo.getAudioUrl();
                        // Free mode uses the HD video URL as the item's address; otherwise the
                        // audio URL is used.
                        String url = isFreeMode ? videoHDUrl : audioUrl;
                        PlayerItem playerItem = buildPlayerItem(isFreeMode, cwareUrl, cwareId, cwId, eduSubjectId,
                                subjectId, uuid, playerVideo, videoId, url, videoName, key, playerVideo.isProxy(),
                                playerVideo.getCaptionUrl(),playerVideo.getCaptionUrlTime(),playerVideo.getCaptionUrlStatus());
                        playerItems.add(playerItem);
                        //这里使用学习记录数据库获取的时间设置到视频的lastPosition中
                        playerVideo.setLastPosition(PaperUtil.convertPosition(StudyRecordDbManager.getInstance().getLastPlayPosition(AppState.getUserId(), playerVideo.getCwareID(), playerVideo.getVideoID())));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("BizManagerModelHelp", "setBuyBizPlayerItems: Exception" + e.toString());
        }
        return playerItems;
    }


    public static PlayerItem buildPlayerItemFromVideo(String eduSubjectId, String subjectId,
                                                      Video playerVideo, String key) {
        // Always built in free mode with the video's HD URL, taking cware URL, cware ID and cwId
        // from the video itself rather than from parameters.
        String uuid = AppNotifier.getImei(ModelApplication.getInstance());
        PlayerItem playerItem = buildPlayerItem(true,
                playerVideo.getCwareUrl(), playerVideo.getCwareID(), playerVideo.getCwID(),
                eduSubjectId, subjectId, uuid,
                playerVideo, playerVideo.getVideoID(),
                playerVideo.getVideoHDUrl(), playerVideo.getVideoName(),
                key, playerVideo.isProxy(), playerVideo.getCaptionUrl(),playerVideo.getCaptionUrlTime(),playerVideo.getCaptionUrlStatus());
        return playerItem;
    }

    private static PlayerItem buildPlayerItem(boolean isFreeMode, String cwareUrl, String cwareId,
                                              String cwId, String eduSubjectId, String subjectId, String uuId, Video video,
                                              String videoId, String url, String videoName, String key, String isProxy,String captionUrl,String captionTime,String captionStatus) {

        // The URL given here is the default address; the downloaded branch below replaces the play
        // URL with the local file.
        PlayerItem item = new PlayerItem(url);
        //video.getDownloadStatus() 为 1 表示已下载视频
        if (1 == video.getDownloadStatus()) {
            // the downloaded file, as the download's post-processing leaves it in the video's folder
            item.setPlayUrl(new File(resolveLocalPath(video.getDownloadPath(), video.getMediaType(), cwareId,
                    video.getvID()), "videofile.mp4").getPath());
            item.setVideoUrl(url);
            item.setDownloaded(true);
            // Downloaded items pick play type 6 with backup 7 when isProxy is "1", and the reverse
            // for any other value, including null.
            item.setPlayType("1".equals(isProxy) ? 6 : 7);
            item.setBackupPlayType("1".equals(isProxy) ? 7 : 6);
            // The definition shown for a downloaded file comes from the video's definitionType,
            // mapped by getDefinitionFlag.
            item.setDefinition(getDefinitionFlag(video.getDefinitionType()));

        } else {
            item.setPlayUrl(url);
            item.setVideoUrl(url);
            // Items not downloaded use play type 1 for both the primary and the backup.
            item.setPlayType(1);
            item.setBackupPlayType(1);
            // Only free mode fills the per-definition URLs; other modes keep just the single URL.
            if (isFreeMode) {
                // the video's addresses by definition, as the downloads take them: HD flash_g, standard flash_k
                item.setSdUrl(video.getVideoHDUrl());
                item.setLdUrl(video.getVideoUrl());
            }
        }
        //获取本地播放路径
        String localPath = video.getDownloadPath();
        // The local path is resolved for every item, downloaded or not, so the default-path rule
        // applies whenever no download path was stored.
        localPath = resolveLocalPath(localPath, video.getMediaType(), cwareId, video.getvID());

        item.setLocalPath(localPath);
        // Free mode is tagged flash_g and every other item flash_y.
        item.setPlayState(isFreeMode ? "flash_g" : "flash_y");
        item.setVideoId(videoId);
        item.setCwareId(cwareId);
        item.setCwId(cwId);
        item.setEduSubjectId(eduSubjectId);
        item.setSubjectId(subjectId);
        item.setUuid(uuId);
        item.setUid(AppState.getUserId());
        item.setBizType("edu_course");
        item.setVideoName(videoName);
        item.setFreeMode(isFreeMode);
        item.setTitle(videoName);
        item.setKey(key);
        item.setCwareUrl(cwareUrl);

        item.setCaptionUrl(captionUrl);
        item.setCaptionTime(captionTime);
        item.setCaptionStatus(captionStatus);

        item.setLength(video.getLength());

        item.setPlayerConfig(AppConfig.getInstance().getPlayerConfig());
        //从数据库中取出最后播放的时间
        int lastPlayPosion = 0;

        // Logged-in users get the resume point from the study record database keyed by user, cware
        // and video; guests get it from LastPositionFreeDao keyed by cwId, cware and video.
        boolean isLogin = AppState.isLogin();
        if (isLogin) {

            lastPlayPosion = StudyRecordDbManager.getInstance().getLastPlayPosition(AppState.getUserId(), cwareId, videoId);
            Logger.info("BizManagerModelHelp", "getPlayerItem: lastPlayPosition-->" + lastPlayPosion);

        } else {
            lastPlayPosion = LastPositionFreeDao.getNextBegineTime(cwId, cwareId, videoId);
            Logger.info("BizManagerModelHelp", "getPlayerItem: free lastPlayPosition-->" + lastPlayPosion);
        }
        item.setLastPosition(lastPlayPosion);
        // Stores the item back on the video so the entity links to the player item built for it.
        video.setPlayerItem(item);
        return item;
    }


    /**
     * Maps 0, 1 and 2 to flash_k, flash_g and flash_h; any other value, such as 5 or -1, falls
     * back to flash_g, the same as type 1.
     */
    private static String getDefinitionFlag(int definitionType) {
        switch (definitionType) {
            case 0:
                return "flash_k";
            case 1:
                return "flash_g";
            case 2:
                return "flash_h";
        }
        return "flash_g";
    }


    /**
     * 获取视频本地路径，路径为空时拼接默认下载路径
     */
    public static String resolveLocalPath(String downloadPath, int mediaType, String cwareId, String vid) {

        // A non-empty downloadPath is returned unchanged. Otherwise the path is the default
        // folder, then cwareId, then vid with mediaType appended directly when it is not -1:
        // cwareId c1, vid v9 and mediaType 2 give default/c1/v92, while mediaType -1 gives
        // default/c1/v9.
        String localPath = downloadPath;
        if (StringUtils.isEmpty(downloadPath)) {
            String defaultPath = DownloadPathHelper.getDefaultDownloadPath();
            if (mediaType != -1) {
                localPath = defaultPath + File.separator + cwareId + File.separator + vid + mediaType;
            } else {
                localPath = defaultPath + File.separator + cwareId + File.separator + vid;
            }
        }
        return localPath;
    }
}
