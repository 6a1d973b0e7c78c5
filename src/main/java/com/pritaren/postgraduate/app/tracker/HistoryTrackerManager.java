/*
 * Entry point that forwards tracked objects and upload requests, by type, to one TrackerDispatcher
 * held in a lazily built singleton. Each trackUpload call also installs the sources that the
 * record and play-url libraries use: a record requester, a server IP supplier and a video address
 * lookup.
 */
package com.pritaren.postgraduate.app.tracker;

import android.text.TextUtils;

import com.obdera.dlconfig.dlutil.JsonParser;
import com.obdera.dlplayurllibrary.playurl.PlayUrlManager;
import com.obdera.dlrecordlibrary.studyrecord.common.RecordClientManager;
import com.obdera.dlrecordlibrary.studyrecord.common.RecordRequester;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.coursenew.api.CourseApi;
import com.pritaren.postgraduate.coursenew.data.upload.UploadRequest;
import com.pritaren.postgraduate.newplayer.CwareApiService;
import com.pritaren.postgraduate.newplayer.entity.ChaptersVideoBean;

import io.reactivex.Observable;

/**
 * 调用者只用dispatch，不用关心缓存的时机
 */
public class HistoryTrackerManager {
    public final static String TAG = "HistoryTrackerManager";
    //分派器
    private TrackerDispatcher dispatcher;
    private static HistoryTrackerManager instance;

    private HistoryTrackerManager() {
        dispatcher = new TrackerDispatcher();
    }

    public static HistoryTrackerManager getInstance() {
        if (instance == null) {
            synchronized (HistoryTrackerManager.class) {
                if (instance == null) {
                    instance = new HistoryTrackerManager();
                }
            }
        }
        return instance;
    }

    /**
     * The type selects the tracker; 1 is the playback position tracker, and the dispatcher drops
     * any type the factory does not know.
     */
    public static void track(int type, Object obj) {
        getInstance().dispatcher.dispatch(type, obj);
    }

    public static void trackUpload(int type, UploadRequest.UploadCallback callback) {
        getInstance().dispatcher.dispatchUpload(type, callback);
        // These sources are registered after the upload is queued, so the libraries receive them
        // only once trackUpload has been called at least once.
        RecordClientManager.getInstance().setDataSource(new RecordRequester() {
            @Override
            public Observable requestRecord(boolean startRecord, String cwareID) {
                // Without a user id the record request returns a single empty string instead
                // of calling the server.
                if (TextUtils.isEmpty(AppState.getUid())) {
                    return Observable.just("");
                } else {
                    return CourseApi.getInstance().getNextBeginTime(startRecord, cwareID);
                }
            }
        });
        PlayUrlManager.getInstance().setIpSupplier(() -> requestServerIpList());
        PlayUrlManager.getInstance().setAddressSupplier(HistoryTrackerManager::videoAddress);
    }

    /** The address of a course ware's video, from the backend's chapters of the ware's free videos. */
    private static String videoAddress(String cwareId, String videoId) throws Exception {
        // blockingFirst makes the calling thread wait for the first value of the free-video
        // request before it is parsed.
        ChaptersVideoBean bean = JsonParser.getInstance().parse(ChaptersVideoBean.class,
                CwareApiService.getInstance().requestFreeVideoList(cwareId, videoId, "").blockingFirst());
        if (bean != null && bean.getResult() != null && bean.getResult().getChapterlist() != null) {
            for (ChaptersVideoBean.Result.Chapterlist chapter : bean.getResult().getChapterlist()) {
                for (ChaptersVideoBean.Result.Chapterlist.VideoChapterList video : chapter.getVideoChapterList()) {
                    // A video matches on either its NodeID or its VID. The HD url is preferred,
                    // the plain url is used only when the HD one is empty, and null is returned
                    // when no chapter holds the id.
                    if (videoId.equals(video.getNodeID()) || videoId.equals(video.getVID())) {
                        return TextUtils.isEmpty(video.getVideoHDurl()) ? video.getVideourl() : video.getVideoHDurl();
                    }
                }
            }
        }
        return null;
    }

    private static Observable requestServerIpList() {
        return CourseApi.getInstance().getServerIpList();
    }
}
