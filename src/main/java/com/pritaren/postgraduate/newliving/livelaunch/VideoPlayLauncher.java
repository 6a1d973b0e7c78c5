/*
 * Static entry points for playing course video. Local downloads go straight to the offline replay
 * page for "cc" or "liveplus", online replays go through ReplayLoader, older coursewares and
 * last-watched positions go through CourseWareLauncher, and saveReplayRecord stores the current
 * video in the RePlayRecordDataInfo singleton. Every path that opens a player first stops the
 * shared AudioManager2 player and its audio service.
 */
package com.pritaren.postgraduate.newliving.livelaunch;

import android.app.Activity;
import android.content.Context;

import com.obdera.dlliveuikit.DLLiveCoreHandler;
import com.obdera.dlplayer.base.audio.AudioManager2;
import com.obdera.framework.helper.AppSync;
import com.obdera.log.Logger;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.course.entity.Video;
import com.pritaren.postgraduate.coursenew.entity.Cware;
import com.pritaren.postgraduate.hlsplayer.entity.LastPosition;
import com.pritaren.postgraduate.hlsplayer.helper.CourseWareLauncher;
import com.pritaren.postgraduate.livemodule.MyStudyReplayActivity;
import com.pritaren.postgraduate.newliving.entity.RePlayRecordDataInfo;

public class VideoPlayLauncher {

    private static final String TAG = "VideoPlayLauncher";

    /**
     * A null activity or video is logged and ignored instead of failing.
     */
    public static void playLocalVideo(Activity activity, Video video, String seekToSecond) {
        if (activity == null || video == null) {
            Logger.log(TAG, "startLocalVideoToCcVideo param is null. " +
                    "context: " + activity + " video: " + video);
            return;
        }
        // The platform code decides the offline player; a video with any other code, or none, gets
        // a toast and no playback.
        if ("liveplus".equals(video.getPlatformCode())) {
            //liveplus
            startLocalReplay(activity, "liveplus",
                    video.getDownloadPath(), seekToSecond);
        } else if ("cc".equals(video.getPlatformCode())) {
            //cc
            startLocalReplay(activity, "cc",
                    video.getDownloadPath(), seekToSecond);
        } else {
            // 不支持
            AppSync.showToast(activity, R.string.live_not_support);
        }
    }

    //进入离线录播
    private static void startLocalReplay(Context context, String platform, String filePath, String seekToSeconds) {
        AudioManager2.getInstance().destroy();
        AudioManager2.getInstance().stopAudioService(context);
        // seekToSeconds is passed through unchanged as the start position of the offline replay.
        DLLiveCoreHandler.goLocalReplayPage(context, MyStudyReplayActivity.class, platform, filePath, seekToSeconds);
    }

    public static void startReplayFromVideo(Activity activity, Video video) {
        // 提前销毁播放器
        AudioManager2.getInstance().destroy();
        AudioManager2.getInstance().stopAudioService(activity);

        // A new ReplayLoader is built for each call; the courseware ID, video ID and vID from the
        // video select the replay.
        new ReplayLoader(activity).requestReplay(
                video.getCwareID(), video.getVideoID(), video.getvID());
    }

    ////老录播
    public static void startCwareReplay(Context context, Cware courseWare, Video video) {
        // 提前销毁播放器
        AudioManager2.getInstance().destroy();
        AudioManager2.getInstance().stopAudioService(context);

        // Every courseware field is passed as is, with the video ID choosing where playback
        // starts.
        CourseWareLauncher.startCourseWareAtPosition(
                context,
                courseWare.getCwID(),
                courseWare.getCwareID(),
                courseWare.getCwareName(),
                courseWare.getBoardid(),
                courseWare.getCwareUrl(),
                courseWare.getMobileTitle(),
                courseWare.getCwareImg(),
                courseWare.getEduSubjectID(),
                courseWare.getEduSubjectName(),
                courseWare.getSiteCourseid(),
                "",
                video.getVideoID(),
                true);
    }


    public static void resumeLastPosition(Context context, LastPosition lastPosition) {
        AudioManager2.getInstance().destroy();
        AudioManager2.getInstance().stopAudioService(context);
        // The saved position's video, courseware and next begin time let playback resume where it
        // stopped.
        CourseWareLauncher.startCourseWareWithPosition(
                context,
                lastPosition.getEduSubjectID(),
                "",
                "",
                lastPosition.getVideoID(),
                lastPosition.getCwID(),
                lastPosition.getCwareUrl(),
                lastPosition.getCwareID(),
                lastPosition.getCwareName(),
                lastPosition.getCwareImg(),
                "",
                lastPosition.getNextBegineTime(),
                lastPosition.isBuy());
    }


    public static void saveReplayRecord(String videoID, String cwareID) {
        RePlayRecordDataInfo.getInstances().setVideoID(videoID);
        RePlayRecordDataInfo.getInstances().setCwareID(cwareID);
        // The playback speed is reset to 1 each time a new record is saved.
        RePlayRecordDataInfo.getInstances().setSpeed(1f);
    }
}
