/*
 * Tracks the course ware and video being played, along with their knowledge points. loadVideo
 * stores both, notifies CoursePlayerController, reads the video's points from PointDao and, when
 * PrecisionMarketingHelper is ready, hands them over as millisecond ranges. findPointId maps a
 * play position onto that list, and saveNextBeginTime stores a resume position as study history.
 * reloadPointVideos needs a video from loadVideo that release has not cleared.
 */
package com.pritaren.postgraduate.newplayer.video;

import android.text.TextUtils;

import com.obdera.dlbizplayer.entity.KnowledgePointBean;
import com.obdera.dlbizplayer.video.PrecisionMarketingHelper;
import com.obdera.framework.helper.AppBroadcast;
import com.obdera.framework.helper.AppDownloader;
import com.obdera.framework.helper.AppStore;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.app.ui.MainActivity;
import com.pritaren.postgraduate.course.entity.Video;
import com.pritaren.postgraduate.coursenew.entity.Cware;
import com.pritaren.postgraduate.coursenew.entity.NextBeginTimeEntity;
import com.pritaren.postgraduate.coursenew.helper.StudyRecordUploader;
import com.pritaren.postgraduate.hlsplayer.controller.CoursePlayerController;
import com.pritaren.postgraduate.hlsplayer.database.PointDao;
import com.pritaren.postgraduate.hlsplayer.entity.PointVideo;
import com.pritaren.postgraduate.newplayer.util.PaperCache;
import com.pritaren.postgraduate.newplayer.util.TimeUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import com.pritaren.postgraduate.newplayer.base.BaseModel;

public class PlaybackPointManager implements BaseModel {

    public Cware cware;
    protected Video video;
    protected Video initialVideo;
    private List<PointVideo> pointVideos;

    public PlaybackPointManager() {
    }

    /**
     * 载入视频
     *
     * @param cware 课件
     * @param video 视频
     */
    public void loadVideo(Cware cware, Video video) {
        this.cware = cware;
        this.video = video;
        // initialVideo keeps the first video loaded; later loads leave it alone until release
        // clears it.
        if (initialVideo == null) {
            this.initialVideo = video;
        }

        // Marks the video as selected, requests its point test and marks playback as not offline,
        // all on the shared controller.
        CoursePlayerController.getInstance().setSelectedVideo(video);
        CoursePlayerController.getInstance().requestPointTest(video.getVideoID());
        CoursePlayerController.getInstance().setOffline(false);
        // Each load replaces the point list with the one stored for this video, chapter and course
        // ware.
        pointVideos = PointDao.getVideoPoints(video.getVideoID(), video.getChapterID(), video.getCwID());
        syncKnowledgePoints();
    }

    /**
     * Points are built only if the helper is ready and the list is not empty; null entries are
     * skipped. Each start and end is parsed with AppBroadcast.parseTime and converted by
     * TimeUtils.toMillis. The result is handed over only while MainActivity.restartFlag is true.
     */
    private void syncKnowledgePoints() {
        if (PrecisionMarketingHelper.getInstance().isReady() &&
                !AppDownloader.isEmpty(pointVideos)) {
            ArrayList<KnowledgePointBean> points = new ArrayList<>();
            for (PointVideo pointVideo : pointVideos) {
                if (pointVideo != null) {
                    KnowledgePointBean point = new KnowledgePointBean(
                            TimeUtils.toMillis(AppBroadcast.parseTime(pointVideo.getPointTime())),
                            TimeUtils.toMillis(AppBroadcast.parseTime(pointVideo.getPointTimeEnd()))
                    );
                    points.add(point);
                }
            }
            if (MainActivity.restartFlag) {
                PrecisionMarketingHelper.getInstance().setKnowledgePoints(points);
            }
        }
    }

    /**
     * Clears the course ware and both video references, and empties the shared PaperCache. The
     * point list is kept, so findPointId still answers from the last loaded list.
     */
    public void release() {
        if (cware != null) {
            cware = null;
        }
        if (initialVideo != null) {
            initialVideo = null;
        }
        if (video != null) {
            video = null;
        }
        PaperCache.getInstance().clear();
    }

    /**
     * 保存下次开始时间
     *
     * @param nextBeginTime 开始时间
     */
    protected void saveNextBeginTime(int nextBeginTime) {
        // Zero or negative positions are never saved. The update time is the current time
        // formatted by AppStore.format.
        if (nextBeginTime <= 0) {
            return;
        }
        String updateTime = AppStore.format(new Date());
        NextBeginTimeEntity nextBeginTimeEntity = new NextBeginTimeEntity();
        nextBeginTimeEntity.setNextBeginTime(nextBeginTime);
        nextBeginTimeEntity.setUpdateTime(updateTime);

        // A record is saved only while signed in. The subject ID falls back to the course ware's
        // own when the controller has none.
        if (AppState.isLogin()) {
            // Without a course ware, nothing is saved, even when signed in.
            if (cware == null) {
                return;
            }
            String subjectId = CoursePlayerController.getInstance().getSubjectId();
            if (TextUtils.isEmpty(subjectId)) {
                subjectId = cware.getEduSubjectID();
            }
            StudyRecordUploader.saveHistory(
                    nextBeginTimeEntity, cware, video, subjectId, false, true);
        }
    }

    /**
     * 获取当前播放所处的播放点
     *
     * @param currentTime 当前播放位置
     */
    public String findPointId(int currentTime) {
        // currentTime passes through TimeUtils.toSeconds before being compared with the parseTime
        // values, and entries are checked in list order, so the first match wins.
        int time = TimeUtils.toSeconds(currentTime);
        if (pointVideos != null && pointVideos.size() > 0) {
            for (PointVideo pointVideo : pointVideos) {
                if (pointVideo == null) {
                    continue;
                }
                int startTime = AppBroadcast.parseTime(pointVideo.getPointTime());
                int endTime = AppBroadcast.parseTime(pointVideo.getPointTimeEnd());
                // 截止时间为0
                if (endTime == 0) {
                    // 只比较开始时间
                    if (time > startTime) {
                        return pointVideo.getPointID();
                    }
                } else {
                    // 介于开始时间与截止时间之间
                    if (time >= startTime && time <= endTime) {
                        return pointVideo.getPointID();
                    }
                }
            }
        }
        return "";
    }

    /**
     * Reads the points again for the current video; the video must have been loaded and not
     * released.
     */
    public void reloadPointVideos() {
        pointVideos = PointDao.getVideoPoints(video.getVideoID(),
                video.getChapterID(), video.getCwID());
    }
}
