/*
 * Keeps the state of one course-player session in a single shared object: the courseware from the
 * launching Intent, its chapter list, the video chosen to start with, and pop-up question data.
 * init must run first, because it reads the Intent extras, fills blank courseware fields from the
 * local database and stores the Context that later network checks and messages use. loadChapters
 * then picks a source from connectivity and AppState.isFirstLaunch(): the local database when
 * offline, the full chapter list online, or the trial list. Network calls are RxJava Observables
 * from CwareApiService. Their responses are parsed and stored on an io thread, then read back on
 * the main thread to choose the starting video before RetryListener.onRetry is called.
 * syncPlayRecords saves remote play records and then chains into loadCwareSettings, which applies
 * player definition options; release disposes tracked subscriptions and drops the shared instance
 * only when no full chapter load is pending.
 */
package com.pritaren.postgraduate.hlsplayer.controller;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.obdera.dlbizplayer.config.BizPlayerSettings;
import com.obdera.dlconfig.dlutil.JsonParser;
import com.obdera.dlplayer.util.DisposableUtil;
import com.obdera.dlrecordlibrary.studyrecord.common.StudyRecordDbManager;
import com.obdera.dlrecordlibrary.studyrecord.common.entity.PlayRecordKeyItem;
import com.obdera.framework.net.callback.TaskCallback;
import com.obdera.framework.net.callback.TaskResult;
import com.obdera.framework.config.RequestType;
import com.obdera.framework.helper.AppBroadcast;
import com.obdera.framework.helper.AppCrash;
import com.obdera.framework.helper.AppDownloader;
import com.obdera.framework.helper.AppPermission;
import com.obdera.framework.helper.AppSync;
import com.obdera.log.Logger;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.app.webbridge.ResourceUtils;
import com.pritaren.postgraduate.course.entity.Video;
import com.pritaren.postgraduate.course.entity.VideoPart;
import com.pritaren.postgraduate.coursenew.database.CourseCwareDao;
import com.pritaren.postgraduate.coursenew.entity.Cware;
import com.pritaren.postgraduate.hlsplayer.database.CourseVideoDao;
import com.pritaren.postgraduate.hlsplayer.database.LastPositionDao;
import com.pritaren.postgraduate.hlsplayer.database.LastPositionFreeDao;
import com.pritaren.postgraduate.hlsplayer.database.VideoChapterDao;
import com.pritaren.postgraduate.hlsplayer.data.api.PlayerRequestType;
import com.pritaren.postgraduate.hlsplayer.factory.PlayerFactory;
import com.pritaren.postgraduate.hlsplayer.entity.GetCwareVideoPathApp;
import com.pritaren.postgraduate.hlsplayer.entity.GetVideoLastPlayListBean;
import com.pritaren.postgraduate.hlsplayer.entity.LastPosition;
import com.pritaren.postgraduate.hlsplayer.entity.VideoDefinitionBean;
import com.pritaren.postgraduate.hlsplayer.pointtest.PointTest;
import com.pritaren.postgraduate.newplayer.CwareApiService;
import com.pritaren.postgraduate.newplayer.entity.ChaptersVideoBean;
import com.pritaren.postgraduate.newplayer.entity.ContentInformSubmitBean;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * Registers with the default EventBus on construction and unregisters in release, so each instance
 * built by getInstance is registered once.
 */
public class CoursePlayerController {
    /**
     * Set from the "isdownload" extra and passed to CourseVideoDao.selectVideoParts, so it decides
     * which stored chapter rows are read back after a load.
     */
    public boolean isDownload = false;
    /**
     * Built lazily by getInstance and set back to null by release, so the getInstance call after a
     * full release builds a fresh controller with empty state.
     */
    private static CoursePlayerController instance;
    private int chapterIndex = 0;
    private String subjectId;
    /**
     * Copied from the courseware in init and used as the key for last-watched lookups in both the
     * full and the trial start-video selection.
     */
    private String eduSubjectId;
    private Cware cware;
    private Video selectedVideo, playingVideo;
    /**
     * Replaced as a whole by each loader; loadOnlineChapters and loadTrialChapters set it to null
     * first, so readers see null until a response has been handled.
     */
    private List<VideoPart> videoParts;
    /**
     * Filled asynchronously by requestPointTest; a null task result leaves the previous list in
     * place.
     */
    private List<PointTest> pointTests;
    private String logTag = "CoursePlayeControll";
    private RequestType request;
    private String mobileClass;
    private PlayerFactory videoRequest;
    private RequestType pointTestRequest;
    private PlayerFactory pointTestTask;
    private Context context;
    /**
     * When empty, the start video comes from the last-watched record or the first video instead.
     */
    private String videoId;//很其实播放的第一个video id
    private int position;
    /**
     * Number of pending full chapter loads; loadOnlineChapters raises it and release clears state
     * only while it is below 1.
     */
    private int loadingCount;
    private boolean offline;
    /**
     * Created on the first addDisposable call and disposed as a whole by disposeRequests.
     */
    private CompositeDisposable disposables;
    /**
     * Passed through to every CourseVideoDao query, so the same courseware can yield different
     * videos and parts per mode.
     */
    private int playMode;
    private final int initialCount;

    /**
     * Synchronized so that two threads calling at once cannot each build an instance and register
     * it with EventBus.
     */
    public static synchronized CoursePlayerController getInstance() {
        if (instance == null) {
            instance = new CoursePlayerController();
        }
        return instance;
    }

    private CoursePlayerController() {
        initialCount = 1;
        EventBus.getDefault().register(this);
    }


    public String getSubjectId() {
        return subjectId;
    }

    public void setSelectedVideo(Video video) {
        this.selectedVideo = video;
    }

    public Cware getCware() {
        return cware;
    }

    public List<VideoPart> getVideoParts() {
        return videoParts;
    }

    public Video getPlayingVideo() {
        return playingVideo;
    }

    private int seekTo;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /** The play position (ms) the player last reported, kept for the next seek. */
    public void setSeekTo(int seekTo) {
        this.seekTo = seekTo;
    }

    /**
     * 初始化数据
     */
    public void init(Intent intent, Context context, int playMode) {
        if (intent != null) {
            cware = (Cware) intent.getSerializableExtra("cware");
            subjectId = intent.getStringExtra("subjectid");
            if (cware != null) {
                eduSubjectId = cware.getEduSubjectID();
                // The local lookup runs only when the Intent carried a courseware, since it is
                // keyed by that courseware's id.
                fillCwareFromDb();
            }
            // Read even when no courseware was passed, so a later init with a courseware can still
            // use it.
            videoId = intent.getStringExtra("videoID");
            isDownload = intent.getBooleanExtra("isdownload", false);
        }
        this.context = context;
        this.playMode = playMode;
    }

    /**
     * 根据cwareid从数据库中查询课件信息
     */
    private void fillCwareFromDb() {
        // Copies a database value only into a field that is empty on the Intent's courseware, so
        // values passed by the caller always win. Example: an Intent courseware with name "A" and
        // no teacher keeps "A" and takes the teacher from the stored row.
        if (cware != null) {
            // The stored row is looked up per signed-in user; if no row exists the courseware is
            // left as the Intent gave it.
            Cware cwareDb = CourseCwareDao.getCwareByCwareId(AppState.getUid(), cware.getCwareID());
            if (cwareDb != null) {

                if (TextUtils.isEmpty(cware.getBoardid())) {
                    cware.setBoardid(cwareDb.getBoardid());
                }

                if (TextUtils.isEmpty(cware.getClassName())) {
                    cware.setClassName(cwareDb.getClassName());
                }

                if (TextUtils.isEmpty(cware.getCwareClassID())) {
                    cware.setCwareClassID(cwareDb.getCwareClassID());
                }

                if (TextUtils.isEmpty(cware.getCwareImg())) {
                    cware.setCwareImg(cwareDb.getCwareImg());
                }

                if (TextUtils.isEmpty(cware.getCwareName())) {
                    cware.setCwareName(cwareDb.getCwareName());
                }

                if (TextUtils.isEmpty(cware.getTeacherName())) {
                    cware.setTeacherName(cwareDb.getTeacherName());
                }

                if (TextUtils.isEmpty(cware.getCwareUrl())) {
                    cware.setCwareUrl(cwareDb.getCwareUrl());
                }

                if (TextUtils.isEmpty(cware.getEduSubjectName())) {
                    cware.setEduSubjectName(cwareDb.getEduSubjectName());
                }

            }
        }
    }

    public String getVideoId() {
        return videoId;
    }

    public void setChapterIndex(int index) {
        this.chapterIndex = index;
    }

    /**
     * 弹题目数据请求
     */
    public void requestPointTest(String videoId) {
        if (cware == null) {
            Logger.error(logTag, "requestPointTest cware is null");
            return;
        }
        mobileClass = CourseCwareDao.getIsMobileClass(cware.getCwID());
        pointTestRequest = PlayerRequestType.POINT_TIME_LIST;
        pointTestRequest.addParam("isMobileClass", mobileClass);
        pointTestRequest.addParam("cwareID", cware.getCwareID());
        pointTestRequest.addParam("videoID", videoId);
        pointTestTask = new PlayerFactory(pointTestRequest, new TaskCallback() {
            @Override
            public void onResult(TaskResult taskResult) {
                if (taskResult != null) {
                    pointTests = taskResult.getData();
                }
            }
        });
        pointTestTask.start();
    }

    /**
     * Chooses the video to start the full course with, in this order: the explicit videoId, the
     * video from the last-watched record of this subject, then the first video of the courseware.
     * All lookups are scoped to the current cwID, courseware id and play mode.
     */
    private void initFirstVideo() {
        Logger.debug(logTag, "initFirstVideo " + videoId);
        if (cware == null) {
            Logger.error(logTag, "initFirstVideo cware is null");
            // With no courseware, the start video is cleared rather than left over from an earlier
            // session.
            playingVideo = null;
            return;
        }
        if (!TextUtils.isEmpty(videoId)) {
            playingVideo = CourseVideoDao.selectVideoById(cware.getCwID(), cware.getCwareID(), videoId, playMode);
        } else {
            //查询上次观看记录中要播放的视频
            LastPosition lastPosition = LastPositionDao.getLastPositionByVideo(eduSubjectId);
            if (lastPosition != null) {
                playingVideo = CourseVideoDao.selectVideoById(cware.getCwID(), cware.getCwareID(), lastPosition.getVideoID(), playMode);
            } else {
                playingVideo = CourseVideoDao.selectFirstVideo(cware.getCwID(), cware.getCwareID(), playMode);
            }
        }
        // Covers an id that no longer matches a stored video, such as a last-watched record
        // pointing at a removed video; the first video is used instead.
        if (playingVideo == null) {
            playingVideo = CourseVideoDao.selectFirstVideo(cware.getCwID(), cware.getCwareID(), playMode);
        }
    }

    /**
     * Trial counterpart of initFirstVideo, reading from the free-video tables. Unlike the full
     * path, a lookup that finds nothing leaves playingVideo null, and a missing courseware leaves
     * it unchanged.
     */
    private void initFreeFirstVideo() {
        Log.e("sd", "initFreeFirstVideo" + videoId);
        if (cware == null) {
            return;
        }
        if (!TextUtils.isEmpty(videoId)) {
            playingVideo = VideoChapterDao.getVideo(cware.getCwID(), videoId);
        } else {
            //查询上次观看记录中要播放的视频
            LastPosition lastPosition = LastPositionFreeDao.getLatestBySubject(eduSubjectId);
            if (lastPosition != null) {
                // Uses the record's own cwID, so the start video can belong to a different
                // courseware of the same subject than the one passed in.
                playingVideo = VideoChapterDao.getVideo(lastPosition.getCwID(), lastPosition.getVideoID());
            } else {
                playingVideo = VideoChapterDao.getFirstVideo(cware.getCwID());
            }
        }
    }

    /**
     * 加载课件的章节信息数据
     */
    public void loadChapters(final RetryListener retryListener) {
        if (!AppCrash.isNetworkConnected(context)) {
            if (AppState.isFirstLaunch()) {
                initFirstVideo();
                // The full offline path loads the part list from the database; the trial offline
                // path below only picks a start video and keeps whatever part list was already
                // held.
                videoParts = cware == null ? null : CourseVideoDao.selectVideoParts(cware.getCwID(), cware.getCwareID(), isDownload, playMode);
            } else {
                initFreeFirstVideo();
            }

            if (retryListener != null) {
                retryListener.onRetry();
            }
        } else {
            if (AppState.isFirstLaunch()) {
                loadOnlineChapters(retryListener);
            } else {
                loadTrialChapters(retryListener);
            }
        }
    }

    /**
     * 上报提醒次数
     */
    public void submitContentInform(final String videoId, final String cwId) {
        final String[] videoIdToArray = CourseVideoDao.selectVideoIdsToUpdate(videoId);
        if (videoIdToArray != null && videoIdToArray.length > 0) {
            final String videoIds = TextUtils.join(",", videoIdToArray);
            Observable<String> observable = CwareApiService.getInstance()
                    .addContentInform(cwId, videoIds);
            // Because of this observeOn, the parsing and the database update in handleResult run
            // on an io thread. The disposable is kept inside this observer and is not added to the
            // shared composite, so release does not cancel it.
            observable.observeOn(Schedulers.io())
                    .subscribe(new Observer<String>() {
                        Disposable disposable = null;

                        @Override
                        public void onSubscribe(Disposable disposable1) {
                            this.disposable = disposable1;
                        }

                        @Override
                        public void onNext(String s) {
                            handleResult(s);
                        }


                        public void handleResult(String s) {
                            try {
                                ContentInformSubmitBean submitBean = JsonParser.getInstance().parse(ContentInformSubmitBean.class, s);
                                if (submitBean != null && submitBean.getResult() != null) {
                                    // The tip count is updated when the result message is "1" or
                                    // "0"; any other message, or a missing result, leaves the
                                    // database as it is.
                                    if ("1".equalsIgnoreCase(submitBean.getResult().getMsg()) || "0".equalsIgnoreCase(submitBean.getResult().getMsg())) {
                                        // The comma-joined id string is passed as the single
                                        // element of the array, not as separate ids.
                                        CourseVideoDao.updateTipsTimes("1", videoId, new String[]{videoIds});
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            DisposableUtil.disposeQuietly(disposable);
                        }

                        @Override
                        public void onComplete() {
                            DisposableUtil.disposeQuietly(disposable);
                        }
                    });
        }
    }

    /**
     * 同步上次学习记录
     */
    public void syncPlayRecords(final RetryListener retryListener) {
        if (handleMissingCware(retryListener)) return;

        CwareApiService.getInstance()
                .requestLastPlayList(cware.getCwareID(), AppState.getUid(), new Observer<String>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }

            @Override
            public void onNext(String s) {
                handleResult(s);
            }

            public void handleResult(String s) {
                try {
                    // An empty body skips parsing, but the finally block below still runs, so the
                    // settings step is not skipped.
                    if (TextUtils.isEmpty(s)) {
                        return;
                    }
                    GetVideoLastPlayListBean getVideoLastPlayListBean = JsonParser.getInstance().parse(GetVideoLastPlayListBean.class, s);
                    if (getVideoLastPlayListBean != null && getVideoLastPlayListBean.isSuccess() && !AppDownloader.isEmpty(getVideoLastPlayListBean.getResult())) {
                        List<GetVideoLastPlayListBean.ResultBean> listBeans = getVideoLastPlayListBean.getResult();
                        List<PlayRecordKeyItem> tempList = convertToPlayRecords(listBeans);
                        // Saved only when the reply reports success and has a non-empty record
                        // list.
                        StudyRecordDbManager.getInstance().savePlayRecords(tempList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Running this in finally means a parse or save exception still moves on to
                    // the settings step, so the caller's listener is not left waiting.
                    loadCwareSettings(retryListener);
                }
            }

            @Override
            public void onError(Throwable e) {
                Logger.error(logTag, e.getMessage());
                // A failed record request also continues to the settings step, so the play records
                // are optional and never stop player setup.
                loadCwareSettings(retryListener);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Returns true when there is no courseware or its id is empty, after calling the listener so
     * the caller's flow continues; callers return straight away on true.
     */
    private boolean handleMissingCware(RetryListener retryListener) {
        if (cware == null || TextUtils.isEmpty(cware.getCwareID())) {
            if (retryListener != null) {
                retryListener.onRetry();
            }
            return true;
        }
        return false;
    }

    /**
     * 获取视频清晰度设置
     */
    public void loadVideoDefinition(final Consumer<View> consumer, final View view) {
        Observable<String> observable = CwareApiService.getInstance().requestVideoEffectData(cware.getCwareID());
        addDisposable(observable.subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                if (applyVideoDefinition(s)) {
                    if (consumer != null) {
                        consumer.accept(view);
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                AppSync.showToast(context, ResourceUtils.getString(R.string.import_network_error));
            }
        }));
    }

    /**
     * Sends the video-path and definition requests together and waits for both before applying
     * either, then calls the listener on the main thread. A missing courseware calls the listener
     * at once without sending anything.
     */
    private void loadCwareSettings(final RetryListener listener) {
        if (handleMissingCware(listener)) return;

        Observable<String> autoStartDef = CwareApiService.getInstance()
                .requestCwareVideoPath(cware.getCwareID())
                .onErrorReturn(new Function<Throwable, String>() {
                    @Override
                    public String apply(Throwable throwable) throws Exception {
                        Logger.error(logTag, "method getCwareVideoPathApp request error " + throwable.getMessage());
                        return "";
                    }
                }).observeOn(Schedulers.io());

        Observable<String> videoDef = CwareApiService.getInstance()
                .requestVideoEffectData(cware.getCwareID())
                .onErrorReturn(new Function<Throwable, String>() {
                    @Override
                    public String apply(Throwable throwable) throws Exception {
                        Logger.error(logTag, "method getVideoEffectData request error " + throwable.getMessage());
                        return "";
                    }
                }).observeOn(Schedulers.io());

        // Zip pairs the first reply of each request, so the combiner runs once, after both have
        // answered.
        Observable.zip(autoStartDef, videoDef, new BiFunction<String, String, String>() {
            @Override
            public String apply(String s, String s2) throws Exception {
                if (!TextUtils.isEmpty(s)) {
                    GetCwareVideoPathApp getCwareVideoPathApp = JsonParser.getInstance().parse(GetCwareVideoPathApp.class, s);
                    if (getCwareVideoPathApp != null && getCwareVideoPathApp.isSuccess() && getCwareVideoPathApp.getResult() != null) {
                        //根据接口返回设置是否展示清晰度
                        BizPlayerSettings.getInstance().setShowDefinition(getCwareVideoPathApp.getResult().getIsShow() == 1);
                    }
                }

                if (!TextUtils.isEmpty(s2)) {
                    VideoDefinitionBean videoDefinitionBean = JsonParser.getInstance().parse(VideoDefinitionBean.class, s2);
                    if (videoDefinitionBean != null && videoDefinitionBean.getResult() != null) {
                        VideoDefinitionBean.VideoDefinitionInfo info = videoDefinitionBean.getResult();
                        // Each flag is applied on its own and only turns an option on; this code
                        // never turns one off, so options set by an earlier courseware stay set.
                        if (AppPermission.isEnabled(info.getFHD())) {
                            BizPlayerSettings.getInstance().enableFlashH();
                        }
                        if (AppPermission.isEnabled(info.getHD())) {
                            BizPlayerSettings.getInstance().enableFlashG();
                        }
                        if (AppPermission.isEnabled(info.getSD())) {
                            BizPlayerSettings.getInstance().enableFlashK();
                        }
                    }
                }
                // The combined value is not used downstream; it only signals that both requests
                // finished.
                return "";
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(String s) {
                        handleResult(s);
                    }

                    public void handleResult(String result) {
                        if (listener != null) {
                            listener.onRetry();
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        // A throw in the combiner, such as a parse error, ends here; calling the
                        // listener anyway keeps player setup going without definition data.
                        if (listener != null) {
                            listener.onRetry();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }



    /**
     * Parses the definition reply and turns on each enabled option, returning whether any was
     * turned on. Example: with only HD enabled, only the HD option is turned on and the method
     * returns true; an empty reply returns false. Parse errors are thrown to the caller.
     */
    public static boolean applyVideoDefinition(String response) throws Exception {
        boolean hasSetDefinition = false;
        if (!TextUtils.isEmpty(response)) {
            VideoDefinitionBean videoDefinitionBean = JsonParser.getInstance().parse(VideoDefinitionBean.class, response);
            if (videoDefinitionBean != null && videoDefinitionBean.getResult() != null) {
                VideoDefinitionBean.VideoDefinitionInfo info = videoDefinitionBean.getResult();
                if (AppPermission.isEnabled(info.getFHD())) {
                    BizPlayerSettings.getInstance().enableFlashH();
                    hasSetDefinition = true;
                }
                if (AppPermission.isEnabled(info.getHD())) {
                    BizPlayerSettings.getInstance().enableFlashG();
                    hasSetDefinition = true;
                }
                if (AppPermission.isEnabled(info.getSD())) {
                    BizPlayerSettings.getInstance().enableFlashK();
                    hasSetDefinition = true;
                }
            }
        }

        return hasSetDefinition;
    }



    /**
     * After disposeRequests, the composite stays disposed, and RxJava's CompositeDisposable
     * disposes anything added to it later, so requests started afterwards on this instance are
     * cancelled as soon as they subscribe.
     */
    public void addDisposable(Disposable disposable) {
        if (null == disposables) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }


    protected void disposeRequests() {
        if (disposables != null) {
            disposables.dispose();
        }
    }

    public void resetLoadingCount() {
        loadingCount = 0;
    }

    /**
     * Maps remote play records to local record items, skipping null entries and returning null for
     * a null or empty list. Numeric fields go through String.valueOf, so a user id of 42 is stored
     * as "42". Every item gets sync status "1".
     */
    public List<PlayRecordKeyItem> convertToPlayRecords(List<GetVideoLastPlayListBean.ResultBean> listBeans) {
        if (AppDownloader.isEmpty(listBeans)) {
            return null;
        }
        List<PlayRecordKeyItem> playRecordKeyItems = new ArrayList<>();
        for (GetVideoLastPlayListBean.ResultBean resultBean :
                listBeans) {
            if (resultBean != null) {
                PlayRecordKeyItem tempItem = new PlayRecordKeyItem();
                tempItem.setUid(String.valueOf(resultBean.getUserID()));
                tempItem.setCwareId(resultBean.getCwareID());
                tempItem.setCwareName(resultBean.getCwareName());
                tempItem.setCwId(resultBean.getCwID());
                tempItem.setVideoName(resultBean.getVideoName());
                tempItem.setEduSubjectID(String.valueOf(resultBean.getEduSubjectID()));
                tempItem.setNextBeginTime(String.valueOf(resultBean.getNextBeginTime()));
                tempItem.setUpdateTime(String.valueOf(resultBean.getUpdateTime()));
                tempItem.setVideoId(resultBean.getVideoID());
                tempItem.setCwareUrl(resultBean.getCwareUrl());
                tempItem.setSynStatus("1");
                playRecordKeyItems.add(tempItem);
            }
        }
        return playRecordKeyItems;
    }

    /**
     * 加载线上课件章节信息列表
     */
    public void loadOnlineChapters(final RetryListener retryListener) {
        videoParts = null;
        if (cware != null) {
            // Counted before the request starts so that release() will not clear state while this
            // load is in flight. The count goes back down when the first response arrives or the
            // request fails, with a floor of 0.
            loadingCount++;
            // The same first-launch flag that chose this path also tells the server which chapter
            // list to return.
            boolean isCommon = AppState.isFirstLaunch();
            //请求章节信息数据
            Observable<String> observable = CwareApiService.getInstance()
                    .requestChapterList(cware.getCwID(), isCommon);
            // This observeOn moves doOnNext, which parses and writes the database, to an io
            // thread; the later observeOn returns to the main thread for the read-back and the
            // listener.
            observable.observeOn(Schedulers.io())
                    .doOnNext(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            handleResult(s);
                        }

                        public void handleResult(String response) throws Exception {
                            loadingCount--;
                            if (loadingCount < 0) {
                                loadingCount = 0;
                            }
                            Logger.debug(logTag,Thread.currentThread().getName());
                            // An empty or unusable reply skips saving but still flows on to
                            // onNext, so the main-thread step reads whatever chapters the database
                            // already holds.
                            if (TextUtils.isEmpty(response)) {
                                return;
                            }
                            try {
                                ChaptersVideoBean chaptersVideoBean = JsonParser.getInstance().parse(ChaptersVideoBean.class, response);
                                if (chaptersVideoBean != null && chaptersVideoBean.isSuccess() && chaptersVideoBean.getResult() != null && !AppDownloader.isEmpty(chaptersVideoBean.getResult().getChapterlist())) {
                                    saveChapters(chaptersVideoBean, cware.getCwID());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onNext(String result) {
                            handleResult(result);
                        }

                        @Override
                        public void onSubscribe(Disposable disposable) {
                            addDisposable(disposable);
                        }

                        public void handleResult(String result) {
                            Logger.debug(logTag,Thread.currentThread().getName());
                            // Reading the parts back from the database, rather than using the
                            // parsed reply, applies the download flag and play mode and reflects
                            // the rows deleted as expired.
                            videoParts = CourseVideoDao.selectVideoParts(cware.getCwID(), cware.getCwareID(), isDownload, playMode);
                            if (videoParts != null && videoParts.size() > 0) {
                                // The start video is chosen only when parts exist; otherwise
                                // playingVideo keeps its earlier value.
                                initFirstVideo();
                            }
                            // The listener runs on the main thread and only after a response is
                            // delivered. onError only releases the pending count.
                            if (retryListener != null) {
                                retryListener.onRetry();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Releases the pending count without calling the listener.
                            loadingCount = Math.max(0, loadingCount - 1);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * 加载课件章节信息
     */
    public void loadChapterList(String courseId, String cwareId, boolean isDownload, int playMode, final RetryListener listener) {
        boolean isCommon = AppState.isFirstLaunch();
        Observable<String> observable = CwareApiService.getInstance()
                .requestChapterList(courseId, isCommon);
        observable
                .observeOn(Schedulers.io())
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        handleResult(s);
                    }

                    public void handleResult(String response) throws Exception {
                        Logger.debug(logTag,Thread.currentThread().getName());
                        if (TextUtils.isEmpty(response)) {
                            return;
                        }
                        try {
                            ChaptersVideoBean chaptersVideoBean = JsonParser.getInstance().parse(ChaptersVideoBean.class, response);
                            if (chaptersVideoBean != null && chaptersVideoBean.isSuccess() && chaptersVideoBean.getResult() != null && !AppDownloader.isEmpty(chaptersVideoBean.getResult().getChapterlist())) {
                                saveChapters(chaptersVideoBean, courseId);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onNext(String result) {
                        handleResult(result);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void handleResult(String result) {
                        Logger.debug(logTag,Thread.currentThread().getName());
                        // The parameters isDownload and playMode hide the fields of the same name
                        // here, so the read-back uses the values passed in.
                        videoParts = CourseVideoDao.selectVideoParts(courseId, cwareId, isDownload, playMode);
                        if (videoParts != null && videoParts.size() > 0) {
                            // initFirstVideo still uses the controller's own courseware and
                            // videoId fields, not the ids passed to this method.
                            initFirstVideo();
                        }
                        listener.onRetry();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * 异步加载课件章节信息
     */
    public void loadChapterListAsync(String cwId, PartsLoadedListener partsLoadedListener) {
        if (cwId == null) {
            return;
        }
        boolean isCommon = AppState.isFirstLaunch();
        Observable<String> observable = CwareApiService.getInstance().requestChapterList(cwId, isCommon);
        observable
                .observeOn(Schedulers.io())
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        handleResult(s);
                    }

                    public void handleResult(String response) throws Exception {
                        Logger.debug(logTag,Thread.currentThread().getName());
                        if (TextUtils.isEmpty(response)) {
                            return;
                        }
                        try {
                            ChaptersVideoBean chaptersVideoBean = JsonParser.getInstance().parse(ChaptersVideoBean.class, response);
                            if (chaptersVideoBean != null && chaptersVideoBean.isSuccess() && chaptersVideoBean.getResult() != null && !AppDownloader.isEmpty(chaptersVideoBean.getResult().getChapterlist())) {
                                // The field is replaced on the io thread; an empty or failed reply
                                // leaves the earlier value, which is what the listener then
                                // receives.
                                videoParts = parseChapters(chaptersVideoBean, cwId);
                            } else {
                                Logger.debug(logTag, "全部章节数据为空");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onError(Throwable e) {
                        Logger.debug(logTag, e.getMessage());
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    public void handleResult(String result) {
                        Logger.debug(logTag,Thread.currentThread().getName());
                        if(videoParts == null){
                            // An empty list is used instead of null, so the listener always gets a
                            // list.
                            videoParts = new ArrayList<>();
                        }
                        partsLoadedListener.onPartsLoaded(videoParts);
                    }

                    @Override
                    public void onNext(String result) {
                        handleResult(result);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 保存课件章节信息
     */
    private void saveChapters(ChaptersVideoBean bean, String cwId) {
        List<ChaptersVideoBean.Result.Chapterlist> chapterlists = bean.getResult().getChapterlist();
        ArrayList<VideoPart> parts = new ArrayList<>();
        if (!AppDownloader.isEmpty(chapterlists)) {
            if (AppState.isFirstLaunch()) {
                CourseVideoDao.resetVideoUpdateFlag(cwId);
                CourseVideoDao.resetChapterUpdateFlag(cwId);
            } else {
                // Tag "0" keeps these rows apart from the "1" rows that loadTrialChapters writes
                // into the same free tables.
                VideoChapterDao.resetVideoFreeUpdateFlag(cwId, "0");
                VideoChapterDao.resetChapterFreeUpdateFlag(cwId, "0");
            }
            for (int i = 0; i < chapterlists.size(); i++) {
                ChaptersVideoBean.Result.Chapterlist c = chapterlists.get(i);
                // Null chapters and null videos are skipped rather than stopping the loop.
                if (c != null) {
                    VideoPart part = new VideoPart();
                    part.setPartID(c.getChapterid());
                    part.setPartName(c.getChaptertname());
                    part.setOrder(c.getOrder());
                    part.setOutchapterID(c.getOutchapterID());
                    part.setCwID(cwId);
                    List<ChaptersVideoBean.Result.Chapterlist.VideoChapterList> videoChapterList = c.getVideoChapterList();
                    if (!AppDownloader.isEmpty(videoChapterList)) {
                        List<Video> videos = new ArrayList<>();
                        for (int j = 0; j < videoChapterList.size(); j++) {
                            Video video = new Video();
                            ChaptersVideoBean.Result.Chapterlist.VideoChapterList videoChapterL = videoChapterList.get(j);
                            if (videoChapterL != null) {
                                try {
                                    // A missing or blank video name, such as "  ", is stored as
                                    // "title".
                                    if (TextUtils.isEmpty(videoChapterL.getVideoname()) || TextUtils.isEmpty(videoChapterL.getVideoname().trim())) {
                                        video.setVideoName("title");
                                    } else {
                                        video.setVideoName(videoChapterL.getVideoname());
                                    }
                                    video.setPointname(videoChapterL.getPointname());
                                    // The demo type is set from the first-launch flag, not from
                                    // the server: "1" for the full course, "0" otherwise.
                                    // parseChapters takes it from the server instead.
                                    if (!AppState.isFirstLaunch()) {
                                        video.setDemotype("0");
                                        part.setDemotype("0");
                                    } else {
                                        video.setDemotype("1");
                                        part.setDemotype("1");
                                    }
                                    video.setPointid(videoChapterL.getPointid());
                                    video.setVideoOrder(videoChapterL.getVideoOrder());

                                    // Both zip fields are filled from the same HD zip address.
                                    video.setZipVideoUrl(videoChapterL.getVideoHDzipurl());
                                    video.setZipVideoHDUrl(videoChapterL.getVideoHDzipurl());

                                    video.setChapterID(videoChapterL.getChapterid());
                                    video.setAudioUrl(videoChapterL.getAudiourl());
                                    video.setVideoUrl(videoChapterL.getVideourl());
                                    video.setModTime(videoChapterL.getModTime());
                                    video.setTitle(videoChapterL.getTitle());
                                    video.setZipAudioUrl(videoChapterL.getAudiozipurl());
                                    video.setVideoID(videoChapterL.getNodeID());
                                    video.setVideoHDUrl(videoChapterL.getVideoHDurl());
                                    video.setBackType(videoChapterL.getBackType());
                                    video.setLiveDownUrl(videoChapterL.getLiveDownUrl());
                                    video.setRoomNum(videoChapterL.getRoomNum());
                                    video.setvID(videoChapterL.getVID());
                                    video.setPlatformCode(videoChapterL.getPlatformCode());
                                    video.setLength(AppBroadcast.parseLength(videoChapterL.getLength()));
                                    video.setVideoType(videoChapterL.getVideotype());
                                    video.setCaptionUrl(videoChapterL.getCaptionUrl());
                                    video.setCaptionUrlTime(videoChapterL.getCaptionUrlTime());
                                    video.setCaptionUrlStatus(videoChapterL.getCaptionUrlStatus());
                                    // This overwrites the chapter id set from the video entry
                                    // above, so the stored video always carries its part's id.
                                    video.setChapterID(part.getPartID());
                                    video.setCwID(cwId);
                                    video.setNotification(videoChapterL.getNotification());
                                    video.setIsNew(videoChapterL.getIsNew());
                                    videos.add(video);
                                    // The insert sits inside the try, so an exception on one video
                                    // drops that video from both the list and the database while
                                    // the rest are still saved.
                                    if (AppState.isFirstLaunch()) {
                                        CourseVideoDao.insertVideo(video);
                                    } else {
                                        VideoChapterDao.insertFreeVideo(video, "0");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            part.setVideoList(videos);
                        }
                        // A chapter with no videos is still added and written as a part.
                        parts.add(part);
                        if (AppState.isFirstLaunch()) {
                            CourseVideoDao.insertVideoPart(part, "0");
                        } else {
                            VideoChapterDao.insertChapterPart(part, "0");
                        }
                    }
                }
            }
            if (AppState.isFirstLaunch()) {
                CourseVideoDao.deleteVideoExpired(cwId);
                CourseVideoDao.deleteChapterExpired(cwId);
            } else {
                VideoChapterDao.deleteVideoExpired(cwId, "0");
                VideoChapterDao.deleteChapterFreeExpired(cwId, "0");
            }
        }
    }

    /**
     * 章节信息解析
     */
    private ArrayList<VideoPart> parseChapters(ChaptersVideoBean chaptersVideoBean, String cwId) {
        List<ChaptersVideoBean.Result.Chapterlist> chapterlists = chaptersVideoBean.getResult().getChapterlist();
        ArrayList<VideoPart> videoParts = new ArrayList<>();
        for (int i = 0; i < chapterlists.size(); i++) {
            ChaptersVideoBean.Result.Chapterlist c = chapterlists.get(i);
            if (c != null) {
                VideoPart part = new VideoPart();
                part.setPartID(c.getChapterid());
                part.setPartName(c.getChaptertname());
                part.setOrder(c.getOrder());
                part.setOutchapterID(c.getOutchapterID());
                part.setCwID(cwId);
                List<ChaptersVideoBean.Result.Chapterlist.VideoChapterList> videoChapterList = c.getVideoChapterList();
                if (!AppDownloader.isEmpty(videoChapterList)) {
                    List<Video> videos = new ArrayList<>();
                    for (int j = 0; j < videoChapterList.size(); j++) {
                        Video video = new Video();
                        ChaptersVideoBean.Result.Chapterlist.VideoChapterList videoChapterL = videoChapterList.get(j);
                        if (videoChapterL != null) {
                            try {
                                if (TextUtils.isEmpty(videoChapterL.getVideoname()) || TextUtils.isEmpty(videoChapterL.getVideoname().trim())) {
                                    video.setVideoName("title");
                                } else {
                                    video.setVideoName(videoChapterL.getVideoname());
                                }
                                video.setPointname(videoChapterL.getPointname());
                                video.setDemotype(videoChapterL.getDemotype());
                                part.setDemotype(videoChapterL.getDemotype());
                                video.setPointid(videoChapterL.getPointid());
                                video.setVideoOrder(videoChapterL.getVideoOrder());

                                video.setZipVideoUrl(videoChapterL.getVideoHDzipurl());
                                video.setZipVideoHDUrl(videoChapterL.getVideoHDzipurl());

                                video.setChapterID(videoChapterL.getChapterid());
                                video.setAudioUrl(videoChapterL.getAudiourl());
                                video.setVideoUrl(videoChapterL.getVideourl());
                                video.setModTime(videoChapterL.getModTime());
                                video.setTitle(videoChapterL.getTitle());
                                video.setZipAudioUrl(videoChapterL.getAudiozipurl());
                                video.setVideoID(videoChapterL.getNodeID());
                                video.setVideoHDUrl(videoChapterL.getVideoHDurl());
                                video.setBackType(videoChapterL.getBackType());
                                video.setLiveDownUrl(videoChapterL.getLiveDownUrl());
                                video.setRoomNum(videoChapterL.getRoomNum());
                                video.setvID(videoChapterL.getVID());
                                video.setPlatformCode(videoChapterL.getPlatformCode());
                                video.setLength(AppBroadcast.parseLength(videoChapterL.getLength()));
                                video.setVideoType(videoChapterL.getVideotype());
                                video.setCaptionUrl(videoChapterL.getCaptionUrl());
                                video.setCaptionUrlTime(videoChapterL.getCaptionUrlTime());
                                video.setCaptionUrlStatus(videoChapterL.getCaptionUrlStatus());
                                video.setChapterID(part.getPartID());
                                video.setCwID(cwId);
                                video.setCwareID(videoChapterL.getCwareID());
                                video.setNotification(videoChapterL.getNotification());
                                video.setIsNew(videoChapterL.getIsNew());
                                videos.add(video);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        part.setVideoList(videos);
                    }
                    videoParts.add(part);

                }
            }
        }
        return videoParts;
    }

    /**
     * Fetches the trial chapter list for the courseware and start video, replaces the trial cache,
     * and picks the trial start video. Offline it shows a message and never calls the listener;
     * with no courseware it does nothing.
     */
    public void loadTrialChapters(final RetryListener listener) {
        videoParts = null;
        Logger.debug(logTag, "试听");
        if (AppCrash.isNetworkConnected(context)) {
            if (cware != null) {
                Observable<String> observable = CwareApiService.getInstance()
                        .requestFreeVideoList(cware.getCwareID(), videoId, cware.getCwID());
                observable.observeOn(Schedulers.io())
                        .doOnNext(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                handleResult(s);
                            }

                            public void handleResult(String result) throws Exception {
                                if (TextUtils.isEmpty(result)) {
                                    return;
                                }
                                try {
                                    ChaptersVideoBean chaptersVideoBean = JsonParser.getInstance().parse(ChaptersVideoBean.class, result);
                                    if (chaptersVideoBean != null && chaptersVideoBean.isSuccess() && chaptersVideoBean.getResult() != null && !AppDownloader.isEmpty(chaptersVideoBean.getResult().getChapterlist())) {
                                        videoParts = parseChapters(chaptersVideoBean, cware.getCwID());

                                        //保存试听缓存数据
                                        VideoChapterDao.deleteChapterFrees("1");
                                        VideoChapterDao.deleteVideoFrees("1");
                                        for (VideoPart part : videoParts) {
                                            VideoChapterDao.insertChapterPart(part, "1");
                                            // Parts from parseChapters always carry a video list,
                                            // so this loop never meets a part without one.
                                            for (Video video : part.getVideoList()) {
                                                VideoChapterDao.insertFreeVideo(video, "1");
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<String>() {

                            @Override
                            public void onError(Throwable e) {
                                Logger.debug(logTag, e.getMessage());
                            }

                            @Override
                            public void onComplete() {

                            }

                            @Override
                            public void onSubscribe(Disposable disposable) {
                                addDisposable(disposable);
                            }

                            public void handleResult(String result) {

                                Logger.info(logTag, result);
                                if (videoParts != null && videoParts.size() > 0) {
                                    // The start video is looked up in the free tables that were
                                    // just rewritten on the io thread, and only when the reply
                                    // produced parts.
                                    initFreeFirstVideo();
                                }
                                if (listener != null) {
                                    listener.onRetry();
                                }
                            }

                            @Override
                            public void onNext(String result) {
                                handleResult(result);
                            }
                        });
            }
        } else {
            AppSync.showMessage(context, "请连接网络");
        }
    }

    /**
     * The EventBus registration is dropped on every call, but the requests, fields and shared
     * instance are cleared only when no full chapter load is pending. While one is pending,
     * getInstance keeps returning this same controller.
     */
    public void release() {
        EventBus.getDefault().unregister(this);
        if (loadingCount < 1) {
            resetLoadingCount();
            disposeRequests();
            cware = null;
            videoParts = null;
            pointTests = null;
            request = null;
            videoRequest = null;
            pointTestRequest = null;
            pointTestTask = null;
            // Clearing the shared reference makes the next getInstance build a new controller,
            // which registers with EventBus again.
            instance = null;
        }
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
    }
}
