/*
 * Runs one shared manager that ties a BizVideoPlayerView to paper views, subtitles, study records
 * and a marketing message channel, and follows the host screen's lifecycle. The player view
 * reports back through the VideoStateListener callbacks. Positions go to the bound paper views and
 * the subtitle text, and progress and errors go to the screen's VideoEventListener. Paper data
 * loads in setSizeScale once per bindPaperViews call, gated by the started flag. A "flash_c"
 * definition mode, switched by updateScreenMask and held in flashEnabled, rewrites the item's
 * definition before each play URL request, and handleFlashError turns it off for some URL errors.
 * Subtitles flow from loadSrt to downloadSrt when the file is missing or stale, then to
 * parseSrtFile on an io thread, which stores srtList for showSrtForPosition.
 */
package com.obdera.dlbizplayer.video;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.dlbizplayer.R;
import com.obdera.dlbizplayer.base.BaseBizPlayerManager;
import com.obdera.dlbizplayer.base.PlayerError;
import com.obdera.dlbizplayer.config.BizPlayerSettings;
import com.obdera.dlbizplayer.config.SrtParser;
import com.obdera.dlbizplayer.config.VideoDefinition;
import com.obdera.dlbizplayer.entity.KnowledgePointBean;
import com.obdera.dlbizplayer.entity.SrtBean;
import com.obdera.dlbizplayer.exception.PlayerErrorDispatcher;
import com.obdera.dlbizplayer.exception.PlayerErrorStrategyFactory;
import com.obdera.dlbizplayer.video.chapter.ChapterGroup;
import com.obdera.dlconfig.util.FileUtil2;
import com.obdera.dlconfig.util.ListUtil;
import com.obdera.dlconfig.util.NetworkUtil;
import com.obdera.dlconfig.util.ToastUtils;
import com.obdera.dlpaperlibrary.paper.PaperException;
import com.obdera.dlpaperlibrary.paper.PaperManager;
import com.obdera.dlpaperlibrary.paper.contract.DataLoadListener;
import com.obdera.dlpaperlibrary.paper.contract.PaperViewContract;
import com.obdera.dlpaperlibrary.paper.model.PaperParams;
import com.obdera.dlpaperlibrary.paper.model.TimedNode;
import com.obdera.dlpaperlibrary.paper.weight.DLPaperView;
import com.obdera.dlpermison.permison.util.PermissionUtil;
import com.obdera.dlplayer.PlayerSettings;
import com.obdera.dlplayer.base.video.VideoPlayerView;
import com.obdera.dlplayer.listener.PlayerControl;
import com.obdera.dlplayer.domain.PlayerItem;
import com.obdera.dlplayer.domain.PlayerViewItem;
import com.obdera.dlplayer.pipmanager.PIPManager;
import com.obdera.dlplayer.util.DisposableUtil;
import com.obdera.dlplayurllibrary.playurl.PlayUrlException;
import com.obdera.dlplayurllibrary.playurl.PlayUrlManager;
import com.obdera.dlrecordlibrary.studyrecord.common.StudyRecordDbManager;
import com.obdera.e.speeddownload.ProgressListener;
import com.obdera.e.speeddownload.SpeedDownloader;
import com.obdera.e.speeddownload.StatusListener;
import com.obdera.log.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 包名   com.obdera.dlbizplayer.video
 */
public class BizVideoPlayerManager extends BaseBizPlayerManager<BizVideoPlayerView>  implements LifecycleObserver, PlayerControl.VideoStateListener {

    /**
     * The holder class is loaded only when getInstance first touches it, so the single instance is
     * built lazily and the JVM's class initialization creates it exactly once, even under
     * concurrent first calls.
     */
    private static final class SingletonHolder {
        private static final BizVideoPlayerManager instance=new BizVideoPlayerManager();
    }

    /**
     * Private so the holder is the only place an instance is created.
     */
    private BizVideoPlayerManager() {
    }

    public static BizVideoPlayerManager getInstance(){
        return SingletonHolder.instance;
    }

    /**
     * Paper views from the last bindPaperViews call: each one gets every position update, and the
     * list is handed to PaperManager in setSizeScale; onDestroy resets each view and drops the
     * list.
     */
    private List<PaperViewContract> paperList2;

    /**
     * Handle returned by PaperManager.init in setSizeScale; onDestroy releases it and clears it.
     */
    private PaperManager paperTask;

    private static final String TAG="BizVideoPlayerManager";

    /**
     * Appended straight to rootDir with no separator, so a rootDir of "/files" gives the directory
     * "/filesSrtTextDir".
     */
    private final String srtDirName="SrtTextDir";
    /**
     * Parsed subtitle entries, assigned on the main thread when parseSrtFile finishes; null until
     * then and again after onDestroy.
     */
    private  ArrayList<SrtBean> srtList;
    /**
     * Set only once the subtitle file is known to exist, either by the existing-file branch of
     * loadSrt or by the download progress callback; showSrtForPosition does nothing while it is
     * empty.
     */
    private  String srtPath;
    /**
     * srtDir and srtFileName are computed by loadSrt and reused by downloadSrt, so downloadSrt
     * depends on a prior loadSrt call for the same item.
     */
    private  String srtDir;
    private  String srtFileName;
    private  String rootDir;
    /**
     * Replaced by each downloadSrt call; earlier downloaders are not referenced here once
     * replaced.
     */
    private SpeedDownloader downloader;
    /**
     * Compared with the item's subtitle default state; a value matching neither modeOff nor modeOn
     * leaves the caption setting as it was.
     */
    private  final String modeOff="0";
    private  final String modeOn="1";
    /**
     * Set by updateScreenMask and cleared by handleFlashError and onDestroy; requestPlayUrl reads
     * it through applyFlashItem and initRecordManager, and onBufferProgress copies it into
     * PlayerSettings.
     */
    public boolean flashEnabled;

    /**
     * Written into the subtitle view before each play URL request so text from the previous item
     * is cleared.
     */
    private final String emptyValue="";

    /**
     * Setting started makes the next setSizeScale call start loading paper data; only DLPaperView
     * instances get the click listener, while every other PaperViewContract is just stored.
     */
    public void bindPaperViews(List<PaperViewContract> paperViewList){
        started=true;
        if(paperViewList!=null){
            for(PaperViewContract paperView:paperViewList){
                if(paperView instanceof DLPaperView){
                    ((DLPaperView)paperView).setClickPaperListener(new PaperViewContract.ClickPaperListener() {
                        @Override
                        public void onPositionSelected(int position) {
                            if(playerController==null) return;
                            playerController.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The check is repeated because the controller may have been
                                    // cleared between posting and running.
                                    if (playerController != null) {
                                        playerController.seekTo(position);
                                    }
                                }
                            });
                        }
                    });
                }
            }
        }
        // A null list is stored as well, after which position updates reach no paper view.
        setPaperList(paperViewList);
    }

    public void setCallback(VideoRefreshListener callback) {
        this.callback = callback;
    }

    /**
     * Receives onRefresh each time the player view reports onReset.
     */
    private VideoRefreshListener  callback;

    /**
     * Receives play errors and progress; onDestroy sets it to null, so a screen must set it again
     * after being recreated.
     */
    public VideoEventListener videoListener;
    public DefinitionClickListener definitionClickListener;

    /** The view that plays while picture-in-picture is active; null when none was set. */
    private BizVideoPlayerView pipPlayerView;

    public void setPipPlayerView(BizVideoPlayerView pipPlayerView) {
        this.pipPlayerView = pipPlayerView;
    }

    /**
     * The view registered for picture-in-picture, or the current player view when none was
     * registered.
     */
    public BizVideoPlayerView getPipPlayerView() {
        return pipPlayerView != null ? pipPlayerView : playerController;
    }

    /**
     * Makes view the manager's player view (when it is not already) and ends the
     * picture-in-picture registration. A null view is ignored.
     */
    public void switchPlayerView(BizVideoPlayerView view) {
        if (view == null) {
            return;
        }
        pipPlayerView = null;
        if (view != playerController) {
            setPlayerController(view);
        }
    }

    public void setVideoListener(VideoEventListener videoListener) {
        this.videoListener = videoListener;
    }

    /**
     * Returns the stored list itself, so changes made by the caller affect which views get
     * position updates.
     */
    public List<PaperViewContract> getPaperList() {
        return paperList2;
    }

    private void setPaperList(List<PaperViewContract> paperViewList){
        this.paperList2=paperViewList;
    }

    /**
     * Registering this manager as the view's state listener is what routes the view's callbacks
     * below back here; switchPlayerView reaches it too when it changes views.
     */
    @Override
    public void setPlayerController(BizVideoPlayerView view) {
        super.setPlayerController(view);
        playerController.setIVideoStateListener(this);
    }

    /**
     * Every exception passes through the flash check first; a PaperException then goes to the
     * business error handler instead of the base class handler, and all others go to the base
     * class.
     */
    @Override
    protected void handlePlayException(Exception e) {
        handleFlashError(e);
        if(e instanceof PaperException){
            handleError(e);
            return;
        }
        super.handlePlayException(e);
    }

    /**
     * Acts only when the flash switch is on, the exception is a PlayUrlException, the current
     * item's definition is "flash_c" and flashEnabled is set. For error code 4 or 1 it hides the
     * teacher hint, clears flashEnabled and shows a toast. With flashEnabled cleared, the next
     * requestPlayUrl runs applyFlashItem(false), which puts the settings' default definition back
     * in place of "flash_c".
     */
    private void handleFlashError(Exception e){
        // 只处理开关开启时的请求失败
        if (!BizPlayerSettings.getInstance().isFlashSwitchOn()) {
            return;
        }
        if (e instanceof PlayUrlException) {
            if (playerController == null || playerController.getPlayerItem() == null) {
                return;
            }
            if (TextUtils.isEmpty(playerController.getPlayerItem().getDefinition())) {
                return;
            }
            if (!playerController.getPlayerItem().getDefinition().equals("flash_c")) {
                return;
            }
            if (playerController != null && flashEnabled) {
                PlayUrlException e2 = (PlayUrlException) e;
                if (e2.getErrorCode() == 4 || e2.getErrorCode() == 1) {
                    applyFlashMode(false);
                    flashEnabled = false;
                    ToastUtils.showQuick(playerController.getContext(),
                            playerController.getContext().getString(R.string.hint_teacher_fail_and_again_msg));
                }
            }
        }
    }

    /**
     * Sends the error to the base class's business exception handler, bypassing
     * handlePlayException's flash check and default handling.
     */
    private void handleError(Exception e){
        handleBizException(e);
    }

    /**
     * Forwards the view's error text to the screen's listener when one is set.
     */
    @Override
    public void onErrorMessage(String errorMessage) {
        if(videoListener!=null){
            videoListener.onPlayError(errorMessage);
        }
    }

    @Override
    public void onVideoSizeReady(int height, int width) {
    }

    @Override
    public void onBufferProgress(int currentValue, long duration) {
        if(videoListener!=null && playerController!=null) {
            // The view's audio switch: the screen's listener opens the audio player with the
            // view's timer type and time left. flashEnabled is mirrored into the shared settings.
            videoListener.onPlayProgress(playerController.getPlayerItem(), currentValue, duration);
            PlayerSettings.getInstance().setHintTeacher(flashEnabled);
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    /**
     * Every position update goes to each bound paper view, so their highlighted sections follow
     * playback. When the marketing helper is ready, a message also carries the current speed; obj
     * stays null if no controller is set.
     */
    @Override
    public void onPlayerPosition(int currentTimeMills) {
        if (paperList2 != null) {
            for (PaperViewContract paperView : paperList2) {
                paperView.onPositionChanged(currentTimeMills);
            }
        }
        if (PrecisionMarketingHelper.getInstance().isReady()) {
            Message message = PrecisionMarketingHelper.getInstance().dataClient.obtainMessage();
            message.what = 10003;
            if (getPlayerController() != null) {
                message.obj = getPlayerController().getSpeed();
            }
            PrecisionMarketingHelper.getInstance().dataClient.sendMessage(message);
        }
    }

    /**
     * All four conditions must hold: a controller, a non-empty srtPath, both caption flags on, and
     * a parsed srtList. Until parseSrtFile finishes, srtList is null and positions show no
     * subtitle.
     */
    @Override
    public void showSrtForPosition(int position) {
        if (playerController != null && !TextUtils.isEmpty(srtPath)) {
            if (isCaptionAvailable() && isCaptionEnabled() && srtList != null) {
                updateSrtView(srtList, position, playerController.srtText);
            }
        }
    }

    @Override
    public void onReset() {
        if(callback!=null){
            callback.onRefresh();
        }
    }

    /** The address a play URL's host resolves to, looked up off the main thread by the caller. */
    public Observable<String> resolveHost(String url) {
        // A local file has no host: nothing to resolve (an empty name would resolve to the loopback).
        String host = com.obdera.dlconfig.util.StringUtils.getHost(url);
        // getHost runs when resolveHost is called; only the lookup waits for subscription, and the
        // observable sets no scheduler, so it runs on whichever thread the subscriber chooses.
        return Observable.fromCallable(() -> host.isEmpty() ? "" : com.obdera.dlplayer.util.PlayerUtil.resolveHostAddress(host));
    }

    @Override
    public void setMuted(boolean muted) {
        if (playerController != null) {
            playerController.setMute(muted);
        }
    }

    /**
     * isFreeFlow is not used; the listener is only told that playback started.
     */
    @Override
    public void onPlaybackStarted(boolean isFreeFlow) {
        if(listener!=null){
            listener.onStart();
        }
    }

    /**
     * While syncSpeed is set, each per-item speed change also becomes the shared default speed in
     * PlayerSettings.
     */
    @Override
    public void setSpeedForItem(int position, float speed) {
        super.setSpeedForItem(position, speed);
        if (syncSpeed) {
            PlayerSettings.getInstance().setSpeed(speed);
        }
    }

    /**
     * getInstance() returns this same singleton, so this acts on the current player view; with no
     * view set the chapters are dropped.
     */
    public <T extends ChapterGroup> void setChapters(List<T> chapterGroupList) {
        if (getInstance().getPlayerController() != null) {
            getInstance().getPlayerController().setChapters(chapterGroupList);
        }
    }

    /**
     * A null viewItem becomes one with all seven flags false. The speed is always reset to 1.0
     * here, whatever speed is saved in PlayerSettings, while the aspect ratio is taken from the
     * saved settings.
     */
    public void initPlayerView(VideoPlayerView playerView, PlayerItem mPlayerItem, PlayerViewItem viewItem){
        if(viewItem==null){
            viewItem=new PlayerViewItem(false,false,false,false,false,false,false);
        }
        playerView.createPlayer(mPlayerItem, 2);
        playerView.getCoverImageView().setImageResource(R.drawable.dlplayer_video_cover);
        playerView.setAspectRatio(PlayerSettings.getInstance().getAspectRatio());
        playerView.setSpeed(1.0f);
        playerView.setTinyGesture(true);
        playerView.setTitleVisible(false);
        playerView.setPlayerViewItem(viewItem);
    }

    /**
     * After the base class scales the view, this sets the item's save path to its download path
     * and builds the paper request. An "edu_course" item sends its course id where any other item
     * sends its video id; all other parameters are the same.
     */
    @Override
    public void setSizeScale(int parentWidth, int parentHeight, float ratio) {
        super.setSizeScale(parentWidth,parentHeight,ratio);
        if (playerController == null) {
            Logger.warn(TAG, "onPlay: mPlayerController = null");
            return;
        }
        PlayerItem playerItem = playerController.getPlayerItem();
        if (playerItem == null) {
            Logger.warn(TAG, "onPlay: playerItem = null");
            return;
        }

        playerItem.setSavePath(playerItem.getDownloadPath());

        PaperParams params;
        if (!TextUtils.isEmpty(playerItem.getCourseType())
                && "edu_course".equals(playerItem.getCourseType())) {
            params = new PaperParams(2, playerItem.getCourseId(),
                    playerItem.getCwareId(), playerItem.getUserId(),
                    playerItem.getDownloadPath(),
                    playerItem.getDefinition(),
                    playerItem.getPaperUrl());
        } else {
            params = new PaperParams(2, playerItem.getVideoId(),
                    playerItem.getCwareId(), playerItem.getUserId(),
                    playerItem.getDownloadPath(),
                    playerItem.getDefinition(),
                    playerItem.getPaperUrl());
        }

        // Loading runs only on the first call after bindPaperViews; clearing started stops later
        // size changes from starting another load.
        if (started) {
            paperTask = PaperManager.getInstance().init(params, paperList2, new DataLoadListener() {
                @Override
                public void onError(PaperException paperException) {
                    // Paper load failures come back through handlePlayException, which sends a
                    // PaperException to handleBizException.
                    handlePlayException(paperException);
                }

                @Override
                public void onDataLoaded(List<TimedNode> timeNodeList) {

                    if (listener != null) {
                        listener.onPaperListLoaded(timeNodeList);
                    }
                }
            });
            started = false;
        }
    }

    /**
     * checkSrtSettings must run first because it may set srtReady. Without srtReady or a network
     * connection the line list is not requested. A response is stored as the line list tag only
     * when its JSON "success" field is true.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
       checkSrtSettings();
       if(!srtReady){
        return;
       }
        if (!NetworkUtil.isConnected(DLBaseApplication.appContext)) {
            return;
        }
        PlayUrlManager.getInstance().requestLineList().subscribe(new Observer<String>() {
            Disposable disposable;

            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(String json) {
                if (!TextUtils.isEmpty(json)) {
                    // Malformed JSON is printed and dropped, leaving jsonObj null, so nothing is
                    // stored.
                    JSONObject jsonObj = null;
                    try {
                        jsonObj = new JSONObject(json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (jsonObj != null) {
                        boolean success = jsonObj.optBoolean("success");
                        if (success) {
                            BizPlayerSettings.getInstance().setPlayLineListTag(json);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // The subscription is disposed on either terminal event.
                DisposableUtil.disposeQuietly(disposable);
                Logger.info(TAG, "onError:" + e.toString());
            }

            @Override
            public void onComplete() {
                DisposableUtil.disposeQuietly(disposable);
            }
        });


    }

    /**
     * Both switch flags must be true: then srtReady is set and both flags are cleared, so one pair
     * of flags enables one line list request. Otherwise the play URL tag is cleared, and srtReady
     * keeps its earlier value.
     */
    private void  checkSrtSettings(){
        if(BizPlayerSettings.getInstance().isChangeLineFAudioToVideo()  && BizPlayerSettings.getInstance().isChangeLineSwitchAudio()){
            srtReady=true;
            BizPlayerSettings.getInstance().setChangeLineFAudioToVideo(false);
            BizPlayerSettings.getInstance().setChangeLineSwitchAudio(false);
        }else{
            BizPlayerSettings.getInstance().setPlayUrlTag("");
        }
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
    }

    /**
     * Tells the listener, cancels any pending record submission and marks the recorder paused.
     * Playback is paused unless picture-in-picture is active on API 26 or later; that case returns
     * early, which also skips the timed record upload below.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        if (listener != null) {
            listener.onPause();
        }
        disposeRecordSubmit();

        Logger.info(TAG, "onPlayPause: ");
        if (studyRecorder != null) {
            studyRecorder.setPaused(true);
        }
        if (playerController != null && playerController.isPlayerPlaying()) {
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O && PIPManager.getInstance().isInPip()){
                return;
            }
            playerController.pausePlayback();
        }
        if (isTimingUploadEnabled()) {
            submitStudyRecord();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
    }

    /**
     * Resets started so a stale bindPaperViews cannot start a paper load, resets and drops the
     * paper views, releases the paper task, and clears subtitles, the marketing helper, flash mode
     * and the two shared hint flags.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        Logger.info(TAG, "onDestroy: ");
        destroyPlayer();
        started = false;
        if(paperList2!=null){
            for(PaperViewContract contract:paperList2){
                contract.reset();
            }
            paperList2=null;
        }
        if(paperTask!=null){
            paperTask.release();
            paperTask=null;
        }
        if(videoListener!=null){
            videoListener=null;
        }
        if(srtList!=null){
            srtList.clear();
            srtList =null;
        }
        PrecisionMarketingHelper.getInstance().release();
        flashEnabled = false;
        PlayerSettings.getInstance().setTmpHintTeacher(false);
        PlayerSettings.getInstance().setButtonShowTeacher(false);
    }

    /**
     * item is dereferenced, so it must not be null; the error dispatcher is rebuilt for the item's
     * video type before the base class starts the play data.
     */
    @Override
    public void setPlayData(List<PlayerItem> itemList, PlayerItem item) {
        errorHelper = new PlayerErrorDispatcher(
                PlayerErrorStrategyFactory.createStrategy(item.getVideoType())
        );
        super.setPlayData(itemList, item);
    }


    /**
     * Switches flash mode and restarts the current item. It sets hint visibility, clears the
     * temporary hint flag, stores flashEnabled and rewrites the definition: opening sets
     * "flash_c", and closing restores the settings' default only if the item was on "flash_c". The
     * item then restarts from its recorded position, and the switch message reports the direction.
     */
    public void updateScreenMask(final boolean shouldOpen) {
        if (!isPlayerControllerNotNull()) {
            Logger.warn(TAG, "retryPlay: mPlayerController == null");
            return;
        }
        applyFlashMode(shouldOpen);
        PlayerSettings.getInstance().setTmpHintTeacher(false);
        flashEnabled = shouldOpen;
        PlayerItem item = playerController.getPlayerItem();
        applyFlashItem(shouldOpen, item);
        if (item == null) {
            Logger.warn(TAG, "retryPlay: playerItem == null");
            handleBizException(new PlayerError(1, "BizVideoPlayerManager retryPlay: playerItem == null"));
            return;
        }

        resetPlayer();
        // Cleared so switchPlayerCore compares the next seek against 0 instead of the previous
        // item's position.
        playerController.lastSeekPosition = 0;

        // The start position comes from the study record stored for this user, cware and video, so
        // the restart resumes where the last recorded play stopped.
        item.setStartPosition(StudyRecordDbManager.getInstance().getLastPlayPosition(item.getUserId(), item.getCwareId(), item.getVideoId()));
        setCurrentItemAt(item, BizPlayerSettings.getInstance().getVideoPlayerType());

        sendSwitchMessage(shouldOpen);

    }

    public void setAutoNext(boolean autoNext) {
        this.autoNext = autoNext;
    }

    //一键速刷切换状态 发生的消息
    private void sendSwitchMessage(boolean shouldOpen) {
        if (PrecisionMarketingHelper.getInstance().isReady()) {
            Message message = PrecisionMarketingHelper.getInstance().dataClient.obtainMessage();
            message.what = 1;
            if (shouldOpen) {
                message.arg1 = 10001;
            } else {
                message.arg1 = 10002;
            }
            PrecisionMarketingHelper.getInstance().dataClient.sendMessage(message);
        }

    }

    //请求重试
    public  void retryPlayWithSource(String tag) {
        if (!isPlayerControllerNotNull()) {
            Logger.warn(TAG, "retryPlay: mPlayerController == null");
            return;
        }
        PlayerItem item = playerController.getPlayerItem();
        if (item == null) {
            Logger.warn(TAG, "retryPlay: playerItem == null");
            handleBizException(new PlayerError(1, "BizVideoPlayerManager retryPlay: playerItem == null"));
            return;
        }
        item.setSourceType(1);
        item.setStreamType(1);
        resetPlayer();
        playerController.lastSeekPosition = 0;
        item.setStartPosition(StudyRecordDbManager.getInstance().getLastPlayPosition(item.getUserId(), item.getCwareId(), item.getVideoId()));

        BizPlayerSettings.getInstance().setPlayUrlTag(tag);

        setCurrentItemAt(item, BizPlayerSettings.getInstance().getVideoPlayerType());
    }


    /**
     * Shows a message naming the new definition, then sets the definition and restarts from the
     * recorded position. If requestPlayUrl is reached while flashEnabled is set, applyFlashItem
     * replaces the chosen definition with "flash_c".
     */
    public void changeDefinition(final String definition) {
        if (!isPlayerControllerNotNull()) {
            Logger.warn(TAG, "retryPlay: mPlayerController == null");
            return;
        }
        PlayerItem item = playerController.getPlayerItem();
        if (item == null) {
            Logger.warn(TAG, "retryPlay: playerItem == null");
            handleBizException(new PlayerError(1, "BizVideoPlayerManager retryPlay: playerItem == null"));
            return;
        }
        resetWithMessage(playerController.getContext().getResources().getString(R.string.dlplayer_changing_definition, VideoDefinition.getDefinitionLabel(playerController.getContext(), definition)));
        playerController.lastSeekPosition = 0;
        item.setStartPosition(StudyRecordDbManager.getInstance().getLastPlayPosition(item.getUserId(), item.getCwareId(), item.getVideoId()));
        item.setDefinition(definition);
        setCurrentItemAt(item, BizPlayerSettings.getInstance().getVideoPlayerType());
    }

    /**
     * Same steps as resetPlayer but with a caller-supplied message: pause if playing, stop, then
     * show the hint view with the text.
     */
    private void resetWithMessage(String msg) {
        if (playerController == null) {
            return;
        }
        if (playerController.isPlayerPlaying()) {
            playerController.pausePlayback();
        }
        playerController.stopPlayback();
        playerController.setChangeMsg(msg);
        playerController.showHintView();
        playerController.onPlaybackStarted(true);
    }

    /**
     * Shows or hides the teacher hint on the current view; does nothing without a controller.
     */
    private void applyFlashMode(boolean shouldOpen) {
        if (isPlayerControllerNotNull()) {
            if (playerController != null) {
                playerController.setTeacherHintVisible(shouldOpen);
            }
        }
    }

    private void resetPlayer() {
        if (playerController == null) {
            return;
        }
        if (playerController.isPlayerPlaying()) {
            playerController.pausePlayback();
        }
        playerController.stopPlayback();
        playerController.setChangeMsg(playerController.getContext().getResources().getString(R.string.dlplayer_changing_hint));
        playerController.showHintView();
        playerController.onPlaybackStarted(true);
    }

    /**
     * Opening always sets "flash_c". Closing changes the definition only when it is "flash_c" in
     * any letter case, restoring the settings' default; any other definition is left untouched. A
     * null item is ignored.
     */
    private void applyFlashItem(boolean shouldOpen, PlayerItem item) {
        if (item == null) {
            return;
        }
        if (shouldOpen) {
            item.setDefinition("flash_c");
        } else {
            if ("flash_c".equalsIgnoreCase(item.getDefinition())) {
                item.setDefinition(BizPlayerSettings.getInstance().getDefinition());
            }
        }
    }

    /**
     * Returns true when it has issued the request itself, and the caller must then stop. A
     * non-local item in flash mode gets source and stream type 1 and returns false, so the caller
     * requests it normally. A local item is fetched as a non-local copy when flash mode is on or
     * its local definition differs from the requested one. For example, local "hd" with requested
     * "sd" means the copy is streamed.
     */
    private boolean initRecordManager(PlayerItem item) {
        if (item == null) {
            return false;
        }
        if (!item.isLocal()) {
            if (flashEnabled) {
                item.setSourceType(1);
                item.setStreamType(1);
            }
            return false;
        }
        if (flashEnabled || (!TextUtils.isEmpty(item.getLocalDefinition()) && !item.getLocalDefinition().equalsIgnoreCase(item.getDefinition()))) {
            // 复制一份条目改为非本地后重新请求
            PlayerItem localItem = null;
            try {
                localItem = item.copy();
                localItem.setSourceType(1);
                localItem.setStreamType(1);
                localItem.setLocal(false);
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            } finally {
                if (localItem != null) {
                    // The copy goes to the base class directly, skipping this class's subtitle
                    // clearing, flash rewrite and local check.
                    super.requestPlayUrl(localItem);
                }
            }
            return true;
        }
        return false;
    }

    /**
     * The order matters: the flash rewrite must set the definition before initRecordManager
     * compares it with the local definition.
     */
    @Override
    public void requestPlayUrl(PlayerItem item) {
        if (playerController != null && playerController.srtText != null) {
            playerController.srtText.setText(emptyValue);
        }
        applyFlashItem(flashEnabled, item);
        if (initRecordManager(item)) {
            return;
        }
        super.requestPlayUrl(item);
    }

    /**
     * Does not call the base implementation: it only pauses the recorder and passes nextItem to
     * the listener, which decides what plays next.
     */
    @Override
    public void setCurrentItem(PlayerItem nextItem) {
        if (studyRecorder != null) {
            studyRecorder.setPaused(true);
        }
        if (listener != null) {
            listener.onItemCompleted(nextItem);
        }
    }

    /**
     * After the base class applies the change, the new index is reported to the marketing channel.
     */
    @Override
    public void setRateForIndex(int currentIndex, float scale) {
        super.setRateForIndex(currentIndex, scale);
        switchPlayerCore(currentIndex);
    }

    /**
     * 根据跳转位置发送精准营销消息，并累计命中知识点的次数
     *
     * @param currentIndex
     */
    private void switchPlayerCore(int currentIndex) {
        // The first call after prepared is set clears the flag and sends nothing. A forward seek,
        // past lastSeekPosition, sends what 3. Otherwise it sends what 4 and raises the count of
        // each knowledge point whose inclusive range holds the index; for example, index 150
        // raises a point spanning 100 to 200. Any exception, including a failed cast below, is
        // only logged.
        try {
            if (prepared) {
                prepared = false;
                return;
            }
            if (!PrecisionMarketingHelper.getInstance().isReady()) {
                return;
            }
            Message message = PrecisionMarketingHelper.getInstance().dataClient.obtainMessage();
            if (currentIndex > ((BizVideoPlayerView) getPlayerController()).lastSeekPosition) {
                message.what = 3;
            } else {
                if (PrecisionMarketingHelper.getInstance() != null && !ListUtil.isEmpty(PrecisionMarketingHelper.getInstance().getKnowledgePoints())) {
                    for (KnowledgePointBean bean : PrecisionMarketingHelper.getInstance().getKnowledgePoints()) {
                        if (bean != null && bean.getStartTime() <= currentIndex && currentIndex <= bean.getEndTime()) {
                            bean.setCount(bean.getCount() + 1);
                        }
                    }
                }
                message.what = 4;
            }
            PrecisionMarketingHelper.getInstance().dataClient.sendMessage(message);
        } catch (Exception ex) {
            Logger.warn(TAG, "PrecisionMarketing is Fail,Because : " + ex.getMessage());
        }
    }


    /**
     * The root directory is the item's download path, or the app's files directory when that path
     * is empty or starts with "null". The file name is the course id plus the subtitle URL's
     * suffix. An existing file is downloaded again only when the item's modify time is non-empty
     * and differs from the file's lastModified as text; otherwise it is parsed in place.
     */
    public void loadSrt() {
        if (playerController == null || playerController.getContext() == null) {
            return;
        }
        PlayerItem playerItem = playerController.getPlayerItem();
        if (playerItem == null) {
            return;
        }
        rootDir = playerItem.getDownloadPath();
        if (TextUtils.isEmpty(rootDir) || rootDir.startsWith("null")) {
            rootDir = playerController.getContext().getFilesDir().getAbsolutePath();
        }
        srtDir = rootDir + srtDirName;
        srtFileName = playerItem.getCourseId() + FileUtil2.getFileSuffix(playerItem.getSrtUrl());
        String path = srtDir + File.separator + srtFileName;
        File file = new File(path);
        // 字幕文件已存在且未更新时不重新下载
        if (file.exists()) {
            // Example: a modify time of "12345" against a file lastModified of 12345 matches, so
            // the local file is used; an empty modify time always reuses the file.
            if (!TextUtils.isEmpty(playerItem.getSrtModifyTime()) && !playerItem.getSrtModifyTime().equals(String.valueOf(file.lastModified()))) {
                downloadSrt(playerItem);
            } else {
                if (modeOff.equals(playerItem.getSrtDefaultState())) {
                    applyCaptionSetting(false);
                } else if (modeOn.equals(playerItem.getSrtDefaultState())) {
                    applyCaptionSetting(true);
                }
                srtPath = path;
                parseSrtFile();
            }
        } else {
            downloadSrt(playerItem);
        }
    }


    /**
     * This uses srtDir and srtFileName from the last loadSrt call, and it dereferences
     * playerController, so a controller must be set. With no network or no subtitle URL, captions
     * are turned off and nothing is downloaded.
     */
    public void downloadSrt(PlayerItem item) {
        //判断是否有网
        if (NetworkUtil.isConnected(playerController.getContext())) {
            //判读字幕地址是否为空
            if (TextUtils.isEmpty(item.getSrtUrl())) {
                applyCaptionSetting(false);
                return;
            }
            downloader = new SpeedDownloader(item.getSrtUrl(), srtDir, srtFileName, null);
            // This runs on every progress callback in which the file exists, so the default state
            // and parsing can repeat if the downloader reports again after the file appears.
            downloader.setProgressListener(new ProgressListener() {
                @Override
                public void onProgress(int progress) {
                    srtPath = srtDir + File.separator + srtFileName;
                    File file = new File(srtPath);
                    if (file.exists()) {
                        //下载完成后，设置最后修改时间
                        String time = item.getSrtModifyTime();
                        // Copying the server modify time onto the file lets the next
                        // loadSrt see matching times and skip the download.
                        if (!TextUtils.isEmpty(time) && TextUtils.isDigitsOnly(time)) {
                            // Only digit strings are applied, but one longer than a long can hold
                            // still makes parseLong throw.
                            file.setLastModified(Long.parseLong(time));
                        }
                        // 默认关闭
                        if (modeOff.equals(item.getSrtDefaultState())) {
                            applyCaptionSetting(false);
                        } else if (modeOn.equals(item.getSrtDefaultState())) {
                            // 默认开启
                            applyCaptionSetting(true);
                        }

                        parseSrtFile();
                    }
                }
            });
            // The context is cast to Activity, so this needs an Activity-hosted view. Granted
            // permissions[1] turns caption availability off, and a missing grant turns it on.
            downloader.setStatusListener(new StatusListener() {
                @Override
                public void onMessage(String message) {
                    Logger.error(TAG, message);
                    if (playerController != null && playerController.getContext()!=null) {
                        if(PermissionUtil.isGranted((Activity) playerController.getContext(), permissions[1])){
                            applyCaptionSetting(false);
                        } else{
                            applyCaptionSetting(true);
                        }
                    }
                }
            });
            downloader.start();
        } else {
            //无网默认字幕关闭
            applyCaptionSetting(false);
        }
    }

    /**
     * The user's on/off caption button; captions show only when this and isCaptionAvailable are
     * both true.
     */
    public boolean isCaptionEnabled() {
        return PlayerSettings.getInstance().isButtonShowSrtText();
    }

    /**
     * Whether subtitles are currently available for this item, set through applyCaptionSetting.
     */
    public boolean isCaptionAvailable() {
        return PlayerSettings.getInstance().isTmpHintSrtText();
    }

    /**
     * Stores availability, then updates the view from both flags. For example, available true with
     * the button off still switches the view's captions off.
     */
    public void applyCaptionSetting(boolean setAvailable) {
        PlayerSettings.getInstance().setTmpHintSrtText(setAvailable);
        if (playerController != null && playerController.srtText != null) {
            if (isCaptionAvailable() && isCaptionEnabled()) {
                playerController.onSrtToggle(true);
            } else {
                playerController.onSrtToggle(false);
            }
        }
    }

    public void updateSrtView(ArrayList<SrtBean> list, int position, TextView textView) {
        SrtParser.updateSubtitle(list,position, textView);
    }

    /**
     * Set by checkSrtSettings or setSrtReady, and read in onCreate to decide whether to request
     * the line list.
     */
    private boolean srtReady;
    /**
     * Set when parsing yields at least one entry; an empty or failed parse leaves it as it was.
     */
    public boolean srtLoaded;

    public void setSrtReady(boolean ready) {
        srtReady = ready;
    }

    public boolean isSrtReady() {
        return srtReady;
    }


    /**
     * Parsing runs on an io thread and the result is assigned on the main thread. Without
     * permissions[0], captions are switched off on the main thread and the stream completes with
     * no value, so srtList keeps its previous contents. A null parse result becomes an empty list.
     */
    public void parseSrtFile(){
      Observable.create(new ObservableOnSubscribe<ArrayList>() {
          @Override
          public void subscribe(ObservableEmitter<ArrayList> e) throws Exception {
              // playerController is read on the io thread here, and its context must be an
              // Activity for the cast.
              if(!PermissionUtil.isGranted((Activity) playerController.getContext(), permissions[0])){
                  AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                      @Override
                      public void run() {
                          applyCaptionSetting(false);
                      }
                  });
                  e.onComplete();
              } else{
                  ArrayList<SrtBean> srtList =SrtParser.parseFile(srtPath);
                  // An empty list lets the consumer replace old entries without setting srtLoaded.
                  if(srtList == null){
                      srtList = new ArrayList<>();
                  }
                  e.onNext(srtList);
                  e.onComplete();
              }

          }
      }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ArrayList>() {
          @Override
          public void accept(ArrayList list) throws Exception {
              srtList = list;
              if(!ListUtil.isEmpty(srtList)){
                  srtLoaded = true;
              }
          }
      }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
              // Errors are only logged; srtList and srtLoaded keep their previous values.
              Logger.error(TAG, "parseSrtFile: " + throwable);
          }
      });

    }

    /**
     * State 11 passes one visibility value to the error back button, and any other state passes
     * the other.
     */
    @Override
    public void setBrightness(int state) {
        super.setBrightness(state);
        if (playerController instanceof BizVideoPlayerView) {
            playerController.setErrorBackVisibility(state == 11 ? 8 : 0);
        }
    }

    public boolean autoNext = true;
    /**
     * Read by setSpeedForItem to decide whether speed changes become the shared default.
     */
    private boolean syncSpeed = true;
    public int smallTextSize=14;
    public int largeTextSize=24;

    public int minLineCount=3;

    public int lineCount=6;

    /**
     * Index 0 is checked before parsing a subtitle file, and index 1 is checked when the
     * downloader reports a status message.
     */
    public final String[] permissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

}
