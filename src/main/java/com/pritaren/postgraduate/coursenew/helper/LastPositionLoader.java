/*
 * Turns a saved LastPosition into the Cware or Video it points to and passes it, with an isTest
 * flag, to a callback. The load methods query the local database first and search that list when
 * it has rows; otherwise they fetch from the network if one is available, or only show a toast.
 * The cached and fetched paths both end in findCware or findVideo, which scan by id and call the
 * callback exactly once with a possibly null result.
 */
package com.pritaren.postgraduate.coursenew.helper;

import android.content.Context;

import com.obdera.framework.builder.BuildListener;
import com.obdera.framework.builder.BuildResult;
import com.obdera.framework.helper.AppCrash;
import com.obdera.framework.helper.AppMedia;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.coursenew.data.request.CourseRequestType;
import com.pritaren.postgraduate.course.api.ware.CwareListLoader;
import com.pritaren.postgraduate.course.entity.Video;
import com.pritaren.postgraduate.course.entity.VideoPart;
import com.pritaren.postgraduate.coursenew.database.CourseCwareDao;
import com.pritaren.postgraduate.coursenew.entity.Cware;
import com.pritaren.postgraduate.hlsplayer.controller.CoursePlayerController;
import com.pritaren.postgraduate.hlsplayer.controller.PartsLoadedListener;
import com.pritaren.postgraduate.hlsplayer.database.CourseVideoDao;
import com.pritaren.postgraduate.hlsplayer.entity.LastPosition;

import java.util.List;

public class LastPositionLoader {

    /**
     * Receives the video whose id matched, or null, and the isTest flag computed by findVideo.
     */
    public interface VideoCallback {
        void onResult(boolean isTest, Video video);
    }

    public interface CwareCallback {
        void onResult(boolean isTest, Cware cware);
    }

    /**
     * 根据最后一次保存的播放记录，获取cware对象
     */
    public static void loadCwareAndPlay(Context context, final String subject,
            final LastPosition lastPosition, CwareCallback callback) {
        // Cached cwares for this subject and user id pick the local path; otherwise the
        // network is tried. With no cache and no network, only a toast is shown and the callback
        // is never called.
        List<Cware> cwares = CourseCwareDao.getCourseCwares(subject, AppState.getUid());
        if (cwares != null && cwares.size() > 0) {
            // playCware runs the same query again instead of reusing cwares, so it can also be
            // called on its own.
            playCware(subject, lastPosition, callback);
        } else {
            if (AppCrash.isNetworkAvailable(context)) {
                fetchCware(subject, lastPosition, callback);
            } else {
                AppMedia.showToast(context, R.string.no_cache_data);
            }
        }
    }

    public static void playCware(final String subject, final LastPosition lastPosition, final CwareCallback callback) {
        List<Cware> cwares = CourseCwareDao.getCourseCwares(subject, AppState.getUid());
        findCware(cwares, lastPosition, callback);
    }

    public static void fetchCware(final String subject, final LastPosition lastPosition, CwareCallback callback) {
        // The subject parameter is added to the shared CWARE request type, which the loader below
        // then uses.
        CourseRequestType.CWARE.addParam("eduSubjectID", subject);
        CwareListLoader loader = new CwareListLoader(CourseRequestType.CWARE,
                new BuildListener() {
                    @Override
                    public void onBuildResult(BuildResult result) {
                        // On an unsuccessful result or null data the callback is not called.
                        if (result.getSuccess() && result.getData() != null) {
                            findCware(result.getData(), lastPosition, callback);
                        }
                    }
                });
        loader.start();
    }

    private static void findCware(List<Cware> cwares, LastPosition lastPosition, CwareCallback callback) {
        Cware cware = null;
        boolean isTest = false;
        if (cwares != null && cwares.size() > 0) {
            for (int i = 0; i < cwares.size(); i++) {
                Cware item = cwares.get(i);
                // A cached item with a null cware id throws NullPointerException here; a null
                // saved id never matches.
                if (item.getCwareID().equals(lastPosition.getCwareID())) {
                    int specialFlag = item.getSpecialFlag();
                    String highClass = item.getHighClass();
                    // A matching id is kept only when specialFlag is 4 or 7 and highClass is "1",
                    // so a non-null cware always comes with isTest true, and any other match gives
                    // null and false. If several items qualify, the last one wins.
                    if ((specialFlag == 4 || specialFlag == 7) && "1".equals(highClass)) {
                        isTest = true;
                        cware = item;
                    }
                }
            }
        }

        // The callback must be non-null; it is called even when nothing matched.
        callback.onResult(isTest, cware);
    }

    /**
     * Same flow as loadCwareAndPlay, but the cache check reads video parts for the subject and
     * cware id; with neither cache nor network only a toast is shown.
     */
    public static void loadVideoAndPlay(Context context, final String subject,
            final String cwareId, final LastPosition lastPosition, VideoCallback callback) {
        List<VideoPart> parts = CourseVideoDao
                .selectVideoParts(subject, cwareId, false, 0);
        if (parts != null && parts.size() > 0) {
            playVideo(subject, cwareId, lastPosition, callback);
        } else {
            if (AppCrash.isNetworkAvailable(context)) {
                fetchVideo(subject, cwareId, lastPosition, callback);
            } else {
                AppMedia.showToast(context, R.string.no_cache_data);
            }
        }
    }

    public static void playVideo(final String subject, final String cwareId,
            final LastPosition lastPosition, VideoCallback callback) {
        List<VideoPart> parts = CourseVideoDao
                .selectVideoParts(subject, cwareId, false, 0);
        findVideo(parts, lastPosition, callback);
    }

    public static void fetchVideo(String subject, String cwareId,
            final LastPosition lastPosition, final VideoCallback callback) {
        // Chapters are loaded for the whole subject, and the match is then made by video id across
        // every part.
        CoursePlayerController.getInstance().loadChapterListAsync(subject, new PartsLoadedListener() {
            @Override
            public void onPartsLoaded(List<VideoPart> videoParts) {
                findVideo(videoParts, lastPosition, callback);
            }
        });
    }

    private static void findVideo(List<VideoPart> videoParts, LastPosition lastPosition, VideoCallback callback) {
        Video video = null;
        boolean isTest = false;
        if (videoParts != null && videoParts.size() > 0) {
            for (int i = 0; i < videoParts.size(); i++) {
                List<Video> videoList = videoParts.get(i).getVideoList();
                if (videoList != null && videoList.size() > 0) {
                    for (int n = 0; n < videoList.size(); n++) {
                        Video item = videoList.get(n);
                        // Every part and every video is scanned, and the last video with the saved
                        // id is the one returned.
                        if (item.getVideoID().equals(lastPosition.getVideoID())) {
                            // isTest becomes true when any matching video has back type "1" and is
                            // never reset, so an earlier match can set it for a later one.
                            if ("1".equals(item.getBackType())) {
                                isTest = true;
                            }
                            video = item;
                        }
                    }
                }
            }
        }

        callback.onResult(isTest, video);
    }

}
