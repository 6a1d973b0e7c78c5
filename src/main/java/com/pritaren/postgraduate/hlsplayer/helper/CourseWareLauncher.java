/*
 * Opens CourseWareActivity to play a courseware, with several entry points that differ in which
 * extras they send. Each launcher that starts the activity first calls checkPlaybackPermission and
 * returns silently when it reports a repeated tap. It then leaves picture-in-picture on Android O
 * and later, stores isBuy in AppState, and sets the player controller's position. Next it builds a
 * Cware and packs it with the playback extras into the Intent. Several online launchers first try
 * to fill a missing video ID and a resume time from a stored last-position record, and only then
 * write videoID, so the recovered value is what gets sent.
 */
package com.pritaren.postgraduate.hlsplayer.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.obdera.dlplayer.pipmanager.PIPManager;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.app.webbridge.ClickThrottle;
import com.pritaren.postgraduate.course.entity.Video;
import com.pritaren.postgraduate.coursenew.entity.Cware;
import com.pritaren.postgraduate.hlsplayer.controller.CoursePlayerController;
import com.pritaren.postgraduate.hlsplayer.database.LastPositionDao;
import com.pritaren.postgraduate.hlsplayer.database.LastPositionFreeDao;
import com.pritaren.postgraduate.hlsplayer.entity.LastPosition;
import com.pritaren.postgraduate.newplayer.video.CourseWareActivity;

/**
 * 播放课件的工具类
 */
public class CourseWareLauncher {

    /**
     * Plays a downloaded courseware. The caller's Cware is sent as is, with isdownload true and no
     * resume lookup.
     */
    public static void startDownloadedCourseWare(Context context, Cware cware, String subjectId, String videoId, boolean isBuy) {
        // A true result means the tap came too soon after the previous one, so nothing is
        // launched.
        if (checkPlaybackPermission(context)) return;
        // Picture-in-picture first appears in Android O (API 26), so the exit call is guarded by
        // that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PIPManager.getInstance().exitPip();
        }
        // Every launcher stores the purchase flag in AppState before the activity starts.
        AppState.setFirstLaunch(isBuy);
        Intent intent = new Intent(context, CourseWareActivity.class);
        // Each launcher resets the controller's position to 0 before starting, except
        // startCourseWareAtPosition, which sets 4.
        CoursePlayerController.getInstance().setPosition(0);
        // Cware goes into the Intent as an extra, so it must be Serializable or Parcelable.
        intent.putExtra("cware", cware);
        intent.putExtra("subjectid", "");
        intent.putExtra("videoID", videoId);
        intent.putExtra("isdownload", true);//离线下载的播放类型
        intent.putExtra("isBuy", isBuy);
        context.startActivity(intent);
    }

    /**
     * 跳转至课件进行播放
     *
     * @param context
     * @param eduSubjectId   学段id
     * @param eduSubjectName 学段名称
     * @param courseId       课程id
     * @param videoId        视频id
     * @param cwId           课件id
     * @param cwareUrl       播放串
     * @param cwareId        课件id
     * @param cwareName      课件名称
     * @param cwareImg       课件图标
     * @param subjectId      专业id
     */
    public static void startCourseWareWithPosition(final Context context, String eduSubjectId, String eduSubjectName,
                                                   String courseId, String videoId, String cwId, String cwareUrl,
                                                   String cwareId, String cwareName, String cwareImg, String subjectId, int nextTime, boolean isBuy) {
        if (checkPlaybackPermission(context)) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PIPManager.getInstance().exitPip();
        }
        AppState.setFirstLaunch(isBuy);
        final Cware cware = new Cware();
        cware.setEduSubjectID(eduSubjectId);
        cware.setEduSubjectName(eduSubjectName);
        cware.setCwareUrl(cwareUrl);
        // cwId is trimmed only when it is non-empty. Otherwise the Cware's cwID is left unset.
        if (!TextUtils.isEmpty(cwId)) {
            cware.setCwID(cwId.trim());
        }
        cware.setCwareID(cwareId);
        cware.setCwareName(cwareName);
        cware.setCwareImg(cwareImg);

        Intent intent = new Intent(context, CourseWareActivity.class);
        CoursePlayerController.getInstance().setPosition(0);

        intent.putExtra("videoID", videoId);
        // The start time comes straight from the caller. This launcher never looks up a stored
        // last position.
        intent.putExtra("nextbegintime", nextTime);
        intent.putExtra("courseid", courseId);
        intent.putExtra("cware", cware);
        intent.putExtra("subjectid", subjectId); //专业id
        intent.putExtra("isdownload", false);
        intent.putExtra("isBuy", isBuy);
        context.startActivity(intent);
    }

    /**
     * 跳转至课件进行播放
     *
     * @param context
     * @param cwId
     * @param cwareId
     * @param cwareName
     * @param boardId
     * @param cwareUrl
     * @param mobileTitle
     * @param cwareImg
     * @param courseId
     * @param subjectId
     * @param videoId
     * @param isBuy
     * @param mobileClass
     */
    public static void startCourseWareWithMobile(final Context context, String cwId, String cwareId, String cwareName,
                                                 String boardId, String cwareUrl, String mobileTitle, String cwareImg,
                                                 String eduSubjectId, String eduSubjectName, final String courseId,
                                                 String subjectId, String videoId, boolean isBuy, String mobileClass) {
        if (checkPlaybackPermission(context)) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PIPManager.getInstance().exitPip();
        }
        AppState.setFirstLaunch(isBuy);
        final Cware cware = new Cware();
        cware.setEduSubjectID(eduSubjectId);
        cware.setEduSubjectName(eduSubjectName);
        cware.setCwID(cwId);
        cware.setCwareID(cwareId);
        cware.setCwareName(cwareName);
        cware.setCwareImg(cwareImg);
        cware.setBoardid(boardId);
        cware.setCwareUrl(cwareUrl);
        cware.setMobileTitle(mobileTitle);

        Intent intent = new Intent(context, CourseWareActivity.class);
        CoursePlayerController.getInstance().setPosition(0);
        // The resume lookup runs only for a purchased course with no video chosen. It queries
        // LastPositionDao with cwareId. With no record, videoId stays empty and nextbegintime is
        // not sent at all.
        if (TextUtils.isEmpty(videoId) && isBuy) {
            LastPosition last = LastPositionDao.getLastPositionByCwId(cwareId);
            if (null != last) {
                videoId = last.getVideoID();
                intent.putExtra("nextbegintime", last.getNextBegineTime());
            }
        }
        intent.putExtra("courseid", courseId);
        intent.putExtra("cware", cware);
        intent.putExtra("subjectid", subjectId); //专业id
        // Written after the lookup, so a video ID recovered from the last-position record replaces
        // the empty one passed in.
        intent.putExtra("videoID", videoId);
        intent.putExtra("isdownload", false);
        // Only this launcher sends the isMobilClass extra. It is the caller's string, passed
        // through unchanged.
        intent.putExtra("isMobilClass", mobileClass);
        intent.putExtra("isBuy", isBuy);
        context.startActivity(intent);
    }

    /**
     * Same as startCourseWareWithType with type false, so the Cware's Ty is 0.
     */
    public static void startCourseWare(final Context context, String cwId, String cwareId, String cwareName,
                                       String boardId, String cwareUrl, String mobileTitle, String cwareImg, String eduSubjectId,
                                       String eduSubjectName, final String courseId, String subjectId, String videoId, boolean isBuy) {
        startCourseWareWithType(context, cwId, cwareId, cwareName, boardId, cwareUrl,
                mobileTitle, cwareImg, eduSubjectId, eduSubjectName, courseId, subjectId, videoId, isBuy, false);
    }

    public static void startCourseWareWithType(final Context context, String cwId, String cwareId, String cwareName,
                                               String boardId, String cwareUrl, String mobileTitle, String cwareImg, String eduSubjectId,
                                               String eduSubjectName, final String courseId, String subjectId, String videoId, boolean isBuy, boolean type) {
        if (checkPlaybackPermission(context)) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PIPManager.getInstance().exitPip();
        }
        AppState.setFirstLaunch(isBuy);
        final Cware cware = new Cware();
        cware.setEduSubjectID(eduSubjectId);
        cware.setEduSubjectName(eduSubjectName);
        cware.setCwID(cwId);
        cware.setCwareID(cwareId);
        cware.setCwareName(cwareName);
        cware.setCwareImg(cwareImg);
        cware.setBoardid(boardId);
        cware.setCwareUrl(cwareUrl);
        cware.setMobileTitle(mobileTitle);
        // Ty encodes the boolean type as 1 for true and 0 for false.
        cware.setTy(type ? 1 : 0);

        Intent intent = new Intent(context, CourseWareActivity.class);
        CoursePlayerController.getInstance().setPosition(0);
        if (TextUtils.isEmpty(videoId) && isBuy) {//如果是购买直接去找一下上一次的播放的记录
            LastPosition last = LastPositionDao.getLastPositionByCwId(cwareId);
            if (null != last) {
                videoId = last.getVideoID();
                intent.putExtra("nextbegintime", last.getNextBegineTime());
            }
        }
        intent.putExtra("courseid", courseId);
        intent.putExtra("cware", cware);
        intent.putExtra("subjectid", subjectId); //专业id
        intent.putExtra("videoID", videoId);
        intent.putExtra("isdownload", false);
        intent.putExtra("isBuy", isBuy);
        context.startActivity(intent);
    }

    /**
     * 跳转至课件进行播放
     *
     * @param context
     * @param cwId
     * @param cwareId
     * @param cwareName
     * @param boardId
     * @param cwareUrl
     * @param mobileTitle
     * @param cwareImg
     * @param courseId
     * @param eduSubjectId
     * @param eduSubjectName
     * @param courseEduId
     * @param subjectId
     * @param videoId
     * @param isBuy
     */
    public static void startCourseWareStoppable(final Context context, String cwId, String cwareId, String cwareName,
                                                String boardId, String cwareUrl, String mobileTitle, String cwareImg,
                                                String courseId, String eduSubjectId, String eduSubjectName,
                                                String courseEduId, String subjectId,
                                                String videoId, boolean isBuy, boolean type) {
        // Builds the same Cware as startCourseWareWithType, and also sends course_edu_id and
        // isStop false.
        if (checkPlaybackPermission(context)) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PIPManager.getInstance().exitPip();
        }
        // The Intent is created before the lookup because the resume time is written to it
        // directly. This is why the Cware is built afterwards here.
        Intent intent = new Intent(context, CourseWareActivity.class);
        CoursePlayerController.getInstance().setPosition(0);
        if (TextUtils.isEmpty(videoId) && isBuy) {
            LastPosition last = LastPositionDao.getLastPositionByCwId(cwareId);
            if (null != last) {
                videoId = last.getVideoID();
                intent.putExtra("nextbegintime", last.getNextBegineTime());
            }
        }
        AppState.setFirstLaunch(isBuy);
        final Cware cware = new Cware();
        cware.setEduSubjectID(eduSubjectId);
        cware.setEduSubjectName(eduSubjectName);
        cware.setCwID(cwId);
        cware.setCwareID(cwareId);
        cware.setCwareName(cwareName);
        cware.setCwareImg(cwareImg);
        cware.setBoardid(boardId);
        cware.setCwareUrl(cwareUrl);
        cware.setMobileTitle(mobileTitle);
        cware.setTy(type ? 1 : 0);

        intent.putExtra("courseid", courseId);
        // This launcher alone sends the courseEduId parameter as the course_edu_id extra.
        intent.putExtra("course_edu_id", courseEduId);
        intent.putExtra("cware", cware);
        intent.putExtra("isStop", false);
        intent.putExtra("subjectid", subjectId); //专业id
        intent.putExtra("videoID", videoId);
        intent.putExtra("isdownload", false);
        intent.putExtra("isBuy", isBuy);
        context.startActivity(intent);
    }

    /**
     * 跳转至课件进行播放
     *
     * @param cwId
     * @param cwareId
     * @param cwareName
     * @param boardId
     * @param cwareUrl
     * @param mobileTitle
     * @param cwareImg
     * @param courseId
     * @param subjectId
     * @param videoId
     * @param isBuy
     */
    public static void startCourseWareAtPosition(final Context context, String cwId, String cwareId, String cwareName,
                                                 String boardId, String cwareUrl, String mobileTitle, String cwareImg,
                                                 String eduSubjectId, String eduSubjectName, final String courseId,
                                                 String subjectId, String videoId, boolean isBuy) {
        // Matches startCourseWareWithMobile without the mobile-class extra, but sets the
        // controller position to 4 instead of 0. No Ty is set on the Cware.
        if (checkPlaybackPermission(context)) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PIPManager.getInstance().exitPip();
        }
        Intent intent = new Intent(context, CourseWareActivity.class);
        // This is the only launcher that does not reset the position to 0.
        CoursePlayerController.getInstance().setPosition(4);
        if (TextUtils.isEmpty(videoId) && isBuy) {
            LastPosition last = LastPositionDao.getLastPositionByCwId(cwareId);
            if (null != last) {
                videoId = last.getVideoID();
                intent.putExtra("nextbegintime", last.getNextBegineTime());
            }
        }
        AppState.setFirstLaunch(isBuy);
        final Cware cware = new Cware();
        cware.setEduSubjectID(eduSubjectId);
        cware.setEduSubjectName(eduSubjectName);
        cware.setCwID(cwId);
        cware.setCwareID(cwareId);
        cware.setCwareName(cwareName);
        cware.setCwareImg(cwareImg);
        cware.setBoardid(boardId);
        cware.setCwareUrl(cwareUrl);
        cware.setMobileTitle(mobileTitle);

        intent.putExtra("courseid", courseId);
        intent.putExtra("cware", cware);
        intent.putExtra("subjectid", subjectId); //专业id
        intent.putExtra("videoID", videoId);
        intent.putExtra("isdownload", false);
        intent.putExtra("isBuy", isBuy);
        context.startActivity(intent);
    }


    /**
     * 直接页面跳转，播放课件
     *
     * @param cwId      课件id
     * @param cwareId
     * @param courseId  课程id
     * @param videoId   播放视频的Id
     * @param isBuy
     */
    public static void startCourseWareByCwId(Context context, String cwId, String cwareId,
                                             String courseId, String videoId, String eduSubjectId, boolean isBuy) {
        // Starts playback from little more than IDs. The Cware gets an empty play URL, and
        // courseId is stored on it as the course edu ID rather than sent as a courseid extra.
        if (checkPlaybackPermission(context)) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PIPManager.getInstance().exitPip();
        }
        AppState.setFirstLaunch(isBuy);
        Cware cware = new Cware();
        cware.setEduSubjectID(eduSubjectId);
        cware.setCwID(cwId);
        cware.setCwareID(cwareId);
        cware.setCwareUrl("");
        cware.setCourseEduId(courseId);

        Intent intent = new Intent(context, CourseWareActivity.class);
        CoursePlayerController.getInstance().setPosition(0);

        // The lookup uses LastPositionFreeDao keyed by cwId and, unlike the other launchers, runs
        // whatever isBuy or videoId are. Any record found replaces both the given videoId and the
        // Cware's cwareID.
        LastPosition last = LastPositionFreeDao.getLatestByCwId(cwId);
        if (null != last) {
            videoId = last.getVideoID();
            cware.setCwareID(last.getCwareID());
            intent.putExtra("nextbegintime", last.getNextBegineTime());
        }

        intent.putExtra("cware", cware);
        intent.putExtra("videoID", videoId);
        intent.putExtra("isdownload", false);
        intent.putExtra("isBuy", isBuy);
        context.startActivity(intent);
    }

    public static void notifyCourseWareSelected(Context context, Cware cware, Video num) {

    }

    /**
     * 检测是否允许播放
     *
     * @param context
     * @return true表示不允许播放 false表示可以继续
     */
    private static boolean checkPlaybackPermission(Context context) {
        // A null context is not counted as a repeated tap, so this check does not block the
        // launch.
        if (null == context) return false;
        // On API 26 and 27 (O up to but not including P), ClickThrottle is given an explicit 2000
        // interval. Other levels use its default interval.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return ClickThrottle.isFastClickContext(context, 2000);
        } else {
            return ClickThrottle.isFastClickContext(context);
        }
    }
}
