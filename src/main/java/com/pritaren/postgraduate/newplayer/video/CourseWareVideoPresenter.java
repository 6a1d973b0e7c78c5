/*
 * Presenter that ties a course-ware video screen to the shared BizVideoPlayerManager singleton and
 * registers itself as that manager's screen-mode, video and player-state listener and as its
 * callback. initPlayerManager has to run first: it installs the player view, its options and the
 * listeners, and when the controller position is 4 it builds a one-item playlist and passes it to
 * setPlayData. Progress comes back through onProgress, which updates the title from the
 * PlaybackPointManager model and saves the position in seconds, while onItemStarted restores a
 * saved position when an item begins. Several player callbacks open other screens or actions
 * (teacher page, sharing, screen capture, audio playback, chat). isLocked asks the server whether
 * a new video needs a notice before it plays.
 */
package com.pritaren.postgraduate.newplayer.video;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Lifecycle;

import com.obdera.log.Logger;
import com.obdera.dlbizplayer.base.PlayerCallbacks;
import com.obdera.dlbizplayer.video.BizVideoPlayerManager;
import com.obdera.dlbizplayer.video.BizVideoPlayerView;
import com.obdera.dlbizplayer.video.PlaySettingDialog;
import com.obdera.dlbizplayer.video.VideoEventListener;
import com.obdera.dlbizplayer.video.VideoRefreshListener;
import com.obdera.dlconfig.dlutil.JsonParser2;
import com.obdera.dlpaperlibrary.paper.model.TimedNode;
import com.obdera.dlpaperlibrary.paper.contract.PaperViewContract;
import com.obdera.dlpaperlibrary.paper.weight.DLPaperView;
import com.obdera.dlplayer.domain.PlayerItem;
import com.obdera.dlplayer.domain.PlayerViewItem;
import com.obdera.dlplayer.pipmanager.PIPManager;
import com.obdera.dlplayer.util.DisposableUtil;
import com.obdera.dlplayer.util.PlayerUtil;
import com.obdera.dlpermison.permison.callback.PermissionCallback;
import com.obdera.dlpermison.permison.dialog.PermissionDialogs;
import com.obdera.framework.helper.AppCrash;
import com.obdera.framework.helper.AppSync;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.config.AppConfig;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.app.webbridge.ResourceUtils;
import com.pritaren.postgraduate.app.webbridge.ShareHelper;
import com.pritaren.postgraduate.audio.launch.CourseLauncher;
import com.pritaren.postgraduate.course.entity.Video;
import com.pritaren.postgraduate.coursenew.database.CourseCwareDao;
import com.pritaren.postgraduate.coursenew.entity.Cware;
import com.pritaren.postgraduate.coursenew.entity.StudyClassListBean;
import com.pritaren.postgraduate.home.db.HomeCacheDao;
import com.pritaren.postgraduate.hlsplayer.activity.TeacherAppiresActivity;
import com.pritaren.postgraduate.hlsplayer.controller.CoursePlayerController;
import com.pritaren.postgraduate.hlsplayer.database.CourseVideoDao;
import com.pritaren.postgraduate.hlsplayer.database.LastPositionFreeDao;
import com.pritaren.postgraduate.newplayer.CwareApiService;
import com.pritaren.postgraduate.newplayer.PlayerItemHelper;
import com.pritaren.postgraduate.newplayer.util.PaperCache;
import com.pritaren.postgraduate.newplayer.base.BasePresenter;
import com.pritaren.postgraduate.newplayer.entity.ContentInformBean;
import com.pritaren.postgraduate.newplayer.entity.ContentInformSubmitBean;
import com.pritaren.postgraduate.newplayer.entity.CwareInstructionsAndListbarBean;
import com.pritaren.postgraduate.newplayer.video.screencapture.ScreenCaptureActivity;
import com.pritaren.postgraduate.shopping.activities.ChatWebActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 视频播放的Presenter
 */
public class CourseWareVideoPresenter extends BasePresenter<VideoView2, PlaybackPointManager> implements PlayerCallbacks, PlayerCallbacks.PlayerListener, VideoEventListener, VideoRefreshListener {
    /**
     * 每一个课件最后播放的位置
     */
    private int currentPositionSeconds;
    /**
     * 非零播放进度回调的次数
     */
    private int playProgressCount;
    /**
     * Storage read and write permissions that onPlayError requests before it opens the
     * screen-capture page.
     */
    private final String[] storagePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Guards attachPlaylist so chapters reach the player only on the first setPlayData call of
     * this presenter. It is set even when no video parts exist, so later calls never retry.
     */
    private boolean playerInitialized;
    /**
     * Set to true by onPlayProgress just before it finishes the activity after the audio hand-off.
     * This class never sets it back to false.
     */
    public boolean playerFinished = false;
    /**
     * True only when checkRefundAgreement found a refund-agreement flag of 0 for every course id
     * of the course. Each check first resets it to false.
     */
    private boolean hasProjectionFunc;

    @Override
    public void initModel() {
        // Creates the PlaybackPointManager that bindCware, resetPlayer, progress saving and title
        // lookup all go through. Several methods check it for null before use.
        model = new PlaybackPointManager();
    }

    @Override
    public void onRefresh() {
        // A refresh request from the player only shows the failure state; nothing is reloaded
        // here.
        if (view != null) {
            view.showPlayerFailed();
        }
    }

    /**
     * Number of non-zero onProgress callbacks since construction or the last resetPlayer.
     */
    public int getPlayProgressCount() {
        return playProgressCount;
    }

    /**
     * 初始化播放器管理器并绑定回调
     */
    public void initPlayerManager(Lifecycle lifecycleRegistry, BizVideoPlayerView bizVideoPlayerView) {
        // Without a manager instance nothing is bound, and the autostart at the end is skipped as
        // well.
        if (BizVideoPlayerManager.getInstance() == null) {
            Logger.error("CourseWarePresenter", "initBizPlayerManager: mDlBizPlayerManager is null");
            return;
        }
        BizVideoPlayerManager.getInstance().setSrtReady(true);
        BizVideoPlayerManager.getInstance().flashEnabled = bizVideoPlayerView.flashEnabled;

        // As a lifecycle observer the manager receives the host's lifecycle events. A null
        // lifecycle is only logged, and setup continues.
        if (lifecycleRegistry != null) {
            lifecycleRegistry.addObserver(BizVideoPlayerManager.getInstance());
        } else {
            Logger.error("CourseWarePresenter", "initBizPlayerManager: mLifecycleRegistry is null!");
        }

        BizVideoPlayerManager.getInstance().setScreenModeListener(this);
        // The controller has to be set before the next line reads it back, and before
        // setPaperView, stopVideo and the callbacks use getPlayerController().
        BizVideoPlayerManager.getInstance().setPlayerController(bizVideoPlayerView);
        if (BizVideoPlayerManager.getInstance().getPlayerController() != null) {
            PlayerViewItem playerViewItem = createPlayerViewItem(getView() != null && getView().isFullScreen());
            if (playerViewItem != null) {
                // The default options show the next button. It is hidden when the controller
                // position is 4, the same case that autostarts playback below.
                playerViewItem.setShowNextButton(4 != CoursePlayerController.getInstance().getPosition());
            }
            BizVideoPlayerManager.getInstance().getPlayerController().setPlayerViewItem(playerViewItem);
        }

        ((PlaySettingDialog) bizVideoPlayerView.timerDialog).setPlayTypeVisible(false);
        ((PlaySettingDialog) bizVideoPlayerView.timerDialog).setNoteSettingVisible(false);

        // All listeners are registered before startCwarePlayback below, so the first player
        // callbacks already reach this presenter.
        BizVideoPlayerManager.getInstance().setVideoListener(this);
        BizVideoPlayerManager.getInstance().setPlayerStateListener(this);
        BizVideoPlayerManager.getInstance().setCallback(this);
        // A tap on definition is routed into onViewVisibilityChanged. With isVisible true, that
        // loads the definition list or shows a network error toast.
        BizVideoPlayerManager.getInstance().definitionClickListener = this::onViewVisibilityChanged;
        BizVideoPlayerManager.getInstance().setCoverDisabled(true);

        bizVideoPlayerView.setTimingUploadFrequency(AppConfig.getInstance().getTimingUploadFrequency());

        if (CoursePlayerController.getInstance().getPosition() == 4) {
            startCwarePlayback();
        }
    }

    /**
     * 根据课程的退费协议标记更新hasProjectionFunc
     */
    public void checkRefundAgreement(String courseId){

        // Each course id found for this course under the current uid gets one slot in bool. A slot
        // stays null until a matching class entry sets it.
        List<String> courseIdList = CourseCwareDao.getCwareCourseIds(courseId, AppState.getUid());
        int size  = courseIdList.size();
        Boolean[] bool =  new Boolean[size];
        // Reset before the check, so an empty id list or a parse failure leaves the flag false.
        hasProjectionFunc = false;
        Logger.debug("CourseWarePresenter","before hasProjectionFunc = "+hasProjectionFunc);
        if (courseIdList != null && courseIdList.size() > 0) {
            // Class infos are read from the cached study-list JSON, keyed by uid plus a fixed
            // suffix, not from a network call.
            String lastJson = HomeCacheDao.loadJson(AppState.getUid() + "study_main_cache_class_list");
            try {
                StudyClassListBean studyClassListBean = JsonParser2.getInstance().fromJson(StudyClassListBean.class, lastJson);
                if (studyClassListBean!=null&&studyClassListBean.getResult()!=null){
                    StudyClassListBean.Result result = studyClassListBean.getResult();
                    List<StudyClassListBean.Result.ClassInfosEntity> classInfosEntities = result.getClassInfos();
                    for (int i = 0; i < courseIdList.size(); i++){
                            Logger.debug("CourseWarePresenter","courseIdList "+i +" = " +courseIdList.get(i));
                        for(int j = 0; j < classInfosEntities.size(); j++){
                            if (classInfosEntities.get(j)!=null&&classInfosEntities.get(j).getCourseId()!=null) {
                                // An entry matches when its id is equal to the course id or
                                // contains it as a substring. The inner loop does not stop, so the
                                // last matching entry decides the slot.
                                if (classInfosEntities.get(j).getCourseId().equals(courseIdList.get(i))
                                        || classInfosEntities.get(j).getCourseId().contains(courseIdList.get(i))){
                                    bool[i] = classInfosEntities.get(j).getRefundAgreementFlag() == 0;
                                }
                            }
                        }
                    }
                    // Every slot must be TRUE. For example, ids [A, B] where A matched a flag of 0
                    // and B matched nothing give [true, null]; the loop breaks at B and the flag
                    // ends false.
                    for (int i = 0; i < size; i++){
                        if (!Boolean.TRUE.equals(bool[i])){
                            hasProjectionFunc = false;
                            break;
                        }else {
                            hasProjectionFunc = true;
                        }
                    }
                    Logger.debug("CourseWarePresenter","after hasProjectionFunc = "+hasProjectionFunc);
                }
            } catch (Exception e) {
                // Parse and lookup failures are only printed, so the flag keeps the false set
                // above.
                e.printStackTrace();
            }
        }
    }

    private void startCwarePlayback() {
        // Playback starts only when the controller holds a cware; its subject id and name go into
        // the built item.
        Cware cware = CoursePlayerController.getInstance().getCware();
        if (cware == null) {
            return;
        }
        String subjectId = cware.getEduSubjectID();
        String cwareName = cware.getCwareName();
        Video video = CoursePlayerController.getInstance().getPlayingVideo();
        // The video takes the cware URL before the item is built from it, so the builder sees that
        // URL.
        video.setCwareUrl(cware.getCwareUrl());
        PlayerItem videoItem = PlayerItemHelper.buildPlayerItemFromVideo(
                subjectId,
                AppState.getUid(),
                video,
                cwareName);
        video.setPlayerItem(videoItem);
        CoursePlayerController.getInstance().setSelectedVideo(video);

        // The single-item list is stored in PlayerDataHolder before setPlayData, because
        // setPlayData reads the list back from the holder. Reversing these steps would hand the
        // manager the previous list.
        List<PlayerItem> playerItems = new ArrayList<>();
        playerItems.add(videoItem);
        PlayerDataHolder.getInstance().setPlayerItems(playerItems);
        setPlayData(videoItem);
    }

    public void setPlayData(PlayerItem playerItem) {
        if (playerItem == null) {
            Logger.warn("CourseWarePresenter", "setPlayData: playerItem == null");
            return;
        }
        Logger.debug("CourseWarePresenter", "setPlayData: playerItem --> " + playerItem.toString());
        // isFirstLaunch is the purchase the launchers set: a bought course's study is recorded, a trial's is marked ignored.
        BizVideoPlayerManager.getInstance().setRecordEnabled(!AppState.isFirstLaunch());
        // The holder's list is passed as it is, together with the item to play, so callers fill
        // the holder first, as startCwarePlayback does.
        BizVideoPlayerManager.getInstance().setPlayData(PlayerDataHolder.getInstance().getPlayerItems(), playerItem);
        // 刷新章节显示正在播放的视频
        EventBus.getDefault().post(playerItem, "refreshChapterVideo");

        // Called on every setPlayData but acts only once, through playerInitialized.
        attachPlaylist();
    }

    private void attachPlaylist() {
        if (!playerInitialized) {
            if (PlayerDataHolder.getInstance().getVideoParts() != null) {
                BizVideoPlayerManager.getInstance().setChapters(PlayerDataHolder.getInstance().getVideoParts());
            }
            playerInitialized = true;
        }
    }

    /**
     * Collects the drawing surfaces: always the given paper view, plus the one the controller
     * creates when that is non-null. Both are bound in one call, so the manager drives one or two
     * views. Nothing happens without a manager and a controller.
     */
    public void setPaperView(Context context, DLPaperView paperView) {
        if (paperView == null) {
            Logger.warn("CourseWarePresenter", "setBizManagerPaperView: paperView == null");
            return;
        }

        if (BizVideoPlayerManager.getInstance() != null) {
            if (BizVideoPlayerManager.getInstance().getPlayerController() != null) {
                // show paperView on playerView
                List<PaperViewContract> paperViewContracts = new ArrayList<>();
                paperViewContracts.add(paperView);
                DLPaperView outPaperView = BizVideoPlayerManager.getInstance().getPlayerController().createPaperView(context);
                if (outPaperView != null) {
                    paperViewContracts.add(outPaperView);
                }

                // 设置绘图view
                BizVideoPlayerManager.getInstance().bindPaperViews(paperViewContracts);
            }
        }
    }

    public void bindCware(Cware cware, Video video) {
        if (model == null) {
            return;
        }
        // Loading goes through the model; bindVideo calls this with the controller's current
        // cware.
        model.loadVideo(cware, video);
    }

    public void resetPlayer() {
        if (model != null) {
            // Releasing the model and zeroing the counter start a fresh count for
            // getPlayProgressCount.
            model.release();
        }
        playProgressCount = 0;
    }

    /**
     * Saves again the last position recorded by onProgress or onItemStarted, without waiting for a
     * new progress tick.
     */
    public void resumeProgressReport() {
        reportProgress();
    }

    private void reportProgress() {
        // Saves only when AppState.isFirstLaunch() is false. The same test enables recording in
        // setPlayData and gates position restore in onItemStarted.
        if (!AppState.isFirstLaunch()) {
            model.saveNextBeginTime(currentPositionSeconds);
        }
    }

    public void setMultiWindowShow(boolean showChart) {
        // Does nothing until initPlayerManager has set a controller.
        if (BizVideoPlayerManager.getInstance().getPlayerController() != null) {
            BizVideoPlayerManager.getInstance().getPlayerController().setMultiWidowShow(showChart);
        }
    }

    public void pausePlayback() {
        if (model != null) {
            model.reloadPointVideos();
        }
    }

    public void bindVideo(Video video) {
        bindCware(CoursePlayerController.getInstance().getCware(), video);
    }

    @Override
    public void onFullScreenChanged(boolean isFullScreen) {
        // The full-screen state is passed to the view as its multi-window flag.
        if (view != null) {
            view.setMultiWindowShown(isFullScreen);
        }
    }

    public void reportVideoWatched() {
        // Runs only once the model holds a video.
        if (model != null && model.video != null) {
            // Writing '1' plus modTime into tipsTime makes isLocked treat the notice as handled
            // for this modTime. For example, modTime 'X' becomes '1X', and substring(1) gives back
            // 'X'. This is set before the server replies, whatever the reply.
            model.video.setTipsTime("1" + model.video.getModTime());
            CwareApiService.getInstance()
                    .addContentInform(model.video.getCwareID(), model.video.getVideoID())
                    .subscribe(new Observer() {
                        private Disposable disposable = null;

                        @Override
                        public void onSubscribe(Disposable d) {
                            disposable = d;
                        }

                        @Override
                        public void onNext(Object o) {
                            handleResult((String) o);
                        }

                        public void handleResult(String jsonStr) {
                            try {
                                ContentInformSubmitBean contentInformSubmitBean = JsonParser2.getInstance().fromJson(ContentInformSubmitBean.class, jsonStr);
                                if (contentInformSubmitBean != null && contentInformSubmitBean.getResult() != null) {
                                    // A server message of '0' or '1' stores tips time '1' for this
                                    // video. Any other message, a parse failure or a request error
                                    // stores '0'.
                                    if ("1".equalsIgnoreCase(contentInformSubmitBean.getResult().getMsg()) || "0".equalsIgnoreCase(contentInformSubmitBean.getResult().getMsg())) {
                                        CourseVideoDao.updateTipsTime("1", model.video.getCwID(), model.video.getVideoID());
                                    } else {
                                        CourseVideoDao.updateTipsTime("0", model.video.getCwID(), model.video.getVideoID());
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                CourseVideoDao.updateTipsTime("0", model.video.getCwID(), model.video.getVideoID());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            CourseVideoDao.updateTipsTime("0", model.video.getCwID(), model.video.getVideoID());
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
     * 拉取课件操作说明
     *
     * @param cwareId
     */
    public void loadInstructions(String cwareId) {
        // Tips are cleared first, so the previous cware's instructions do not stay on the player
        // if this request yields nothing.
        BizVideoPlayerManager.getInstance().setTips("");
        CwareApiService.getInstance()
                .requestCwareInstructions(cwareId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    private Disposable disposable = null;

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((String) o);
                    }

                    public void handleResult(String jsonStr) {
                        // An empty response or a missing result leaves the tips cleared. Only
                        // non-empty instructions reach both the view and the manager.
                        if (TextUtils.isEmpty(jsonStr)) {
                            return;
                        }
                        try {
                            CwareInstructionsAndListbarBean cwareInstructionsAndListbarBean = JsonParser2.getInstance().fromJson(CwareInstructionsAndListbarBean.class, jsonStr);
                            CwareInstructionsAndListbarBean.CwareInstructionsAndListbar cwareInstructionsAndListbar = cwareInstructionsAndListbarBean.getResult();
                            if (cwareInstructionsAndListbar == null) {
                                return;
                            }
                            String cwareInstructions = cwareInstructionsAndListbar.getCwareInstructions();
                            if (!TextUtils.isEmpty(cwareInstructions)) {
                                view.showInstructions(cwareInstructions);
                                BizVideoPlayerManager.getInstance().setTips(cwareInstructions);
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

    @Override
    public void onPlayPrepared(PlayerItem playerItem) {
        // A prepared item opens TeacherAppiresActivity, with the item's cware id as the
        // 'coursewareID' extra. Nothing happens without a context or an item.
        if (context == null || playerItem == null) {
            return;
        }

        Intent intent = new Intent(context, TeacherAppiresActivity.class);
        intent.putExtra("coursewareID", playerItem.getCwareId());
        context.startActivity(intent);
    }

    @Override
    public void onPlayNext(PlayerItem playerItem) {
        // Posts true under the 'open_shopping' tag; this method does not advance the playlist.
        EventBus.getDefault().post(true, "open_shopping");
    }

    @Override
    public void onPlayPaused(PlayerItem playerItem) {
        if (context == null) {
            return;
        }
        // Share data comes from the host's launch intent extras. context is cast to Activity, so
        // it has to be one. A missing extra is passed to ShareHelper as null.
        Intent intent = ((Activity) context).getIntent();
        if (intent == null) {
            return;
        }
        final String price = intent.getStringExtra("disID");
        final String id = intent.getStringExtra("shareID");
        final String shareTitle = intent.getStringExtra("title");
        final String shareImgUrl = intent.getStringExtra("sharePic");

        ShareHelper.emptyShare(context, price, id, shareTitle, shareImgUrl);
    }

    @Override
    public void onPlayError(String m3u8Url) {
        if (view == null) {
            return;
        }
        // 申请存储权限后打开截屏页面
        if (view instanceof CourseWareActivity) {
            // Only a view that is a CourseWareActivity can host the permission dialog; other views
            // make this a no-op. When permission is granted, the player pauses and
            // ScreenCaptureActivity opens with the stream URL. A refusal shows the storage hint
            // toast.
            PermissionCallback dialogCallback = new PermissionCallback() {
                @Override
                public void havePermission() {
                    if (context != null && BizVideoPlayerManager.getInstance().getPlayerController() != null) {
                        BizVideoPlayerManager.getInstance().getPlayerController().pause();
                        ScreenCaptureActivity.launch(PlayerUtil.getActivity(context), m3u8Url);
                    }
                }

                @Override
                public void requestPermissionFail() {
                    view.showToast(((CourseWareActivity)view).getString(R.string.request_storage_hint));
                }
            };
            PermissionCallback callback = dialogCallback;
            PermissionDialogs.requestPermissionsWithTitle((CourseWareActivity) view, callback,
                    ((CourseWareActivity) view).getString(R.string.request_storage_title_hint),
                    ((CourseWareActivity) view).getString(R.string.request_storage_hint),
                    storagePermissions
            );
        }
    }

    /**
     * 切换为音频播放
     */
    @Override
    public void onPlayProgress(PlayerItem playerItem, int modMode, long noteID) {
        // Passes the current cware's fields and the item's ids to CourseLauncher, with modMode and
        // noteID passed through, then finishes this activity. Any exception, for example a null
        // model.cware, is caught and shows a toast that audio playback is not supported, and the
        // activity stays open.
        if (context instanceof Activity) {
            try {
                CourseLauncher.launch(context, model.cware.getCwID(),
                        model.cware.getCwareID(),
                        model.cware.getCwareName(),
                        model.cware.getBoardid(),
                        model.cware.getCwareUrl(),
                        model.cware.getMobileTitle(),
                        model.cware.getCwareImg(), model.cware.getEduSubjectID(),
                        model.cware.getEduSubjectName(), playerItem.getCwareId(),
                        playerItem.getVideoId(), playerItem.getCourseId(),
                        model.cware.getTeacherName(), AppState.isFirstLaunch(),
                        modMode, noteID);
                playerFinished = true;
                ((Activity) context).finish();
            } catch (Exception e) {
                AppSync.showToast(context, "课件暂不支持音频播放");
            }
        }
    }

    /**
     * 播放
     */
    @Override
    public void onProgress(int position) {
        // The controller receives every position in milliseconds, including 0, before the title
        // updates.
        CoursePlayerController.getInstance().setSeekTo(position);

        showCwareAt(position);
        // 加载到初始值,就跳出方法
        if (position == 0) {
            return;
        }
        // Only non-zero positions are counted and saved.
        playProgressCount++;

        // Integer division turns milliseconds into whole seconds: 65,400 ms gives 65.
        // onItemStarted multiplies by 1000 on restore, so the sub-second part is lost.
        currentPositionSeconds = position / 1000;
        reportProgress();
    }

    private void showCwareAt(int position) {
        if (model == null || view == null) {
            return;
        }

        // The model maps the millisecond position to a point id, which the view shows as the
        // title.
        String modId = model.findPointId(position);
        view.showCwareTitle(modId);
    }

    @Override
    public void onStart() {
        // Picture-in-picture exists from API 26 on. If a PIP window is active when this screen
        // starts, a stop broadcast is sent to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (PIPManager.getInstance().isInPip()) {
                PIPManager.getInstance().sendStopBroadcast();
            }
        }
    }

    /** 暂停 */
    @Override
    public void onPause() {
        // Posts the current item to 'refreshChapterVideo' so the chapter list can mark it. Nothing
        // is posted without a controller and an item.
        if (BizVideoPlayerManager.getInstance().getPlayerController() != null && BizVideoPlayerManager.getInstance().getPlayerController().getPlayerItem() != null) {
            EventBus.getDefault().post(BizVideoPlayerManager.getInstance().getPlayerController().getPlayerItem(), "refreshChapterVideo");
        }
    }

    /**
     * 停止
     */
    @Override
    public void onStop() {
        // Unlike onPause, only the controller is checked here, so a null item can be posted.
        if (BizVideoPlayerManager.getInstance().getPlayerController() == null) {
            return;
        }
        // 刷新章节显示正在播放的视频
        EventBus.getDefault().post(BizVideoPlayerManager.getInstance().getPlayerController().getPlayerItem(), "refreshChapterVideo");
    }

    /**
     * 播放完成
     */
    @Override
    public void onCompletion() {
    }

    /**
     * 播放器试题列表
     *
     * @param playPointList 播放节点列表
     */
    @Override
    public void onPaperListLoaded(List<TimedNode> playPointList) {
        // A loaded paper list marks the controller as offline and stores the timed nodes in
        // PaperCache.
        CoursePlayerController.getInstance().setOffline(true);
        PaperCache.getInstance().setPapers(playPointList);
    }

    /**
     * 选择播放内容项
     *
     * @param playerItem 播放内容项
     * @param position   播放的位置
     */
    @Override
    public void onItemSwitched(PlayerItem playerItem, int position) {
        // Each switch posts 'createPlayer', refreshes the speed dialog when the control panel and
        // the dialog exist, then lets the view react as it does to a network change.
        EventBus.getDefault().post("createPlayer", "createPlayer");

        BizVideoPlayerView playerController = BizVideoPlayerManager.getInstance().getPlayerController();
        if (playerController != null && playerController.controlPanel != null && playerController.getSpeedDialog() != null) {
            playerController.getSpeedDialog().refresh();
        }

        if (getView() != null) {
            getView().onNetworkChanged();
        }
    }

    @Override
    public void onSeek(int position) {
        if (view != null) {
            view.showProgressAt(position);
        }
    }

    @Override
    public void onItemPrepared(PlayerItem playerItem) {
        // 准备视频后发送学习记录
        BizVideoPlayerManager.getInstance().loadSrt();
    }

    @Override
    public boolean isLocked() {
        // Returns true only when it starts a content-inform request. Without a model video it
        // returns false at once.
        if (model == null || model.video == null) {
            return false;
        }
        Video localVideo = model.video;
        if (view != null) {
            view.showControls();
            view.hideControls();
        }
        // changed is false only when tipsTime is non-empty and its text after the first character
        // equals modTime, which is the form reportVideoWatched writes. For example, tipsTime '1X'
        // with modTime 'X' gives false, and an empty tipsTime gives true.
        boolean changed = !(!TextUtils.isEmpty(localVideo.getTipsTime()) &&
                localVideo.getModTime().equalsIgnoreCase(localVideo.getTipsTime().substring(1)));

        // The request runs only when isNew is 'Y' in any case and changed is true.
        if ("Y".equalsIgnoreCase(localVideo.getIsNew())
                && changed
                && view != null
                && model != null) {
            CwareApiService.getInstance()
                    .requestContentInform(model.cware.getCwareID(), model.video.getVideoID())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer() {
                        private Disposable disposable = null;

                        @Override
                        public void onSubscribe(Disposable d) {
                            // Disposes whatever this observer held before storing the new
                            // subscription, then shows the tips loader.
                            DisposableUtil.disposeQuietly(disposable);
                            disposable = d;
                            if (view != null) {
                                view.showTipsLoading();
                            }
                        }

                        @Override
                        public void onNext(Object o) {
                            handleResult((String) o);
                        }

                        public void handleResult(String jsonStr) {
                            try {
                                ContentInformBean contentInformBean = JsonParser2.getInstance().fromJson(ContentInformBean.class, jsonStr);
                                if (contentInformBean == null || contentInformBean.getResult() == null) {
                                    return;
                                }
                                // isPopout '1' shows the notification, with the topic content
                                // appended on a new line when downloadStatus is 1. '2' stops the
                                // player and reports the video watched, which also updates
                                // tipsTime. Any other value only stops the player.
                                if ("1".equalsIgnoreCase(contentInformBean.getResult().getIsPopout())) {
                                    String text = String.valueOf(contentInformBean.getResult().getNotification());
                                    if (localVideo.getDownloadStatus() == 1) {
                                        text = text + "\n" + contentInformBean.getResult().getTopicContent();
                                    }

                                    if (view != null) {
                                        view.showNotification(text);
                                    }
                                } else if ("2".equalsIgnoreCase(contentInformBean.getResult().getIsPopout())) {
                                    stopVideo();
                                    reportVideoWatched();
                                } else {
                                    stopVideo();
                                }
                            } catch (Exception e) {
                                // A parse failure hides the loader, stops the player and disposes,
                                // as onError does.
                                e.printStackTrace();
                                if (view != null) {
                                    view.hideTipsLoading();
                                }
                                stopVideo();
                                DisposableUtil.disposeQuietly(disposable);
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            if (view != null) {
                                view.hideTipsLoading();
                            }
                            stopVideo();
                            DisposableUtil.disposeQuietly(disposable);
                        }

                        @Override
                        public void onComplete() {
                            if (view != null) {
                                view.hideTipsLoading();
                            }
                            DisposableUtil.disposeQuietly(disposable);
                        }
                    });
            // Returns while the request is still pending; its result is handled later on the main
            // thread.
            return true;
        }
        return false;
    }

    /**
     * 开始播放
     */
    @Override
    public void onItemStarted(PlayerItem playerItem) {
        BizVideoPlayerView playerController = BizVideoPlayerManager.getInstance().getPlayerController();

        // When positions are recorded, the saved start time in seconds for this subject, cware and
        // course is restored and sought in milliseconds, e.g. 65 becomes 65000.
        // currentPositionSeconds is updated too, so an immediate resumeProgressReport saves the
        // same value.
        if (!AppState.isFirstLaunch() && playerController != null && playerItem != null) {
            currentPositionSeconds = LastPositionFreeDao.getNextBegineTime(
                    playerItem.getEduSubjectId(),
                    playerItem.getCwareId(),
                    playerItem.getCourseId());
            playerItem.setLastPosition(currentPositionSeconds * 1000);
            playerController.seekTo(currentPositionSeconds * 1000);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (PIPManager.getInstance().isInPip()) {
                PIPManager.getInstance().sendStopBroadcast();
            }
        }
    }

    /** 视频可见性变化 */
    @Override
    public void onViewVisibilityChanged(View v, boolean isVisible) {
        // Acts only when visible. With a network connection, the controller loads definitions and
        // gets the player view's onClick as callback along with the tapped view. Without one, a
        // network error toast is shown.
        if (!isVisible) {
            return;
        }
        if (AppCrash.isNetworkConnected(context)) {
            BizVideoPlayerView playerView = BizVideoPlayerManager.getInstance().getPlayerController();
            CoursePlayerController.getInstance().loadVideoDefinition(playerView::onClick, v);
        } else {
            AppSync.showToast(context, ResourceUtils.getString(R.string.import_network_error));
        }
    }

    @Override
    public void onItemChanged(PlayerItem playerItem) {
    }

    @Override
    public void onItemCompleted(PlayerItem playerItem) {
        if (BizVideoPlayerManager.getInstance().getPlayerController() != null && BizVideoPlayerManager.getInstance().getPlayerController().getPlayerItem() != null) {
            EventBus.getDefault().post(BizVideoPlayerManager.getInstance().getPlayerController().getPlayerItem(), "refreshChapterVideo");
        }
    }

    public void onTipsChanged(String s) {
    }

    @Override
    public void onPlayResumed(PlayerItem playerItem) {
        // A resumed item goes through setPlayData again, which re-applies record enablement, posts
        // 'refreshChapterVideo' and reads the playlist from PlayerDataHolder.
        setPlayData(playerItem);
    }

    @Override
    public void onPlayFinished() {
        ChatWebActivity.start(context);
    }

    public void stopVideo() {
        // Assumes initPlayerManager has set a controller. In this class it is called only from
        // isLocked's result handlers.
        BizVideoPlayerManager.getInstance().getPlayerController().stop();
    }

    private PlayerViewItem createPlayerViewItem(boolean isFullScreen) {
        // Fixed option set for the player chrome; initPlayerManager may change only the next
        // button afterwards. PIP is offered only from API 26 on.
        PlayerViewItem playerViewItem = new PlayerViewItem();

        playerViewItem.setShowTopBar(true);
        playerViewItem.setShowSettings(true);
        playerViewItem.setShowNextButton(true);
        playerViewItem.setShowChapter(false);
        playerViewItem.setShowLock(true);

        playerViewItem.setShowRotate(true);
        playerViewItem.setShowBrightness(true);
        playerViewItem.setShowSeekBar(true);
        playerViewItem.setShowSrt(false);
        playerViewItem.setShowRecord(true);
        playerViewItem.setShowDownload(true);
        playerViewItem.setShowSwitchSpeed(true);

        playerViewItem.setShowShare(false);
        playerViewItem.setShowPip(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O);
        playerViewItem.setShowBattery(true);
        playerViewItem.setShowTime(true);
        playerViewItem.setShowTeacher(false);
        return playerViewItem;
    }
}
