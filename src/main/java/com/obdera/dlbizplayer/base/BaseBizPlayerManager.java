/*
 * Drives a player controller from the business layer: it picks and normalises the play items,
 * resolves each item's real play URL, shows cover masks and progress ticks, and feeds a study
 * recorder along with periodic uploads. setPlayData and setPlayerItemsWithType hand a validated
 * list to the controller. requestPlayUrl loads cover data first and then calls
 * startPlayUrlRequest, whose single shared observer fills the current item and calls prepareMedia.
 * Once playback starts, setSizeScale builds the recorder and starts three timers: a one-second
 * position/mask timer, a subtitle timer and a minute-based upload timer. Player errors go through
 * onVideoSizeReady and handlePlayException, which show a message, retry with another URL source
 * type, or let retryPlay rotate the player core. destroyPlayer tears everything down in order.
 */
package com.obdera.dlbizplayer.base;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.support.v4.media.session.MediaSessionCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.businesscommon.helper.DeviceInfoHelper;
import com.obdera.dlbizplayer.R;
import com.obdera.dlbizplayer.api.PlayerApi;
import com.obdera.dlbizplayer.audio.BizAudioPlayerManager;
import com.obdera.dlbizplayer.config.BizPlayerSettings;
import com.obdera.dlbizplayer.entity.PlayListBar;
import com.obdera.dlbizplayer.entity.VideoCoverBean;
import com.obdera.dlbizplayer.exception.PlayerErrorDispatcher;
import com.obdera.dlbizplayer.exception.PlayerErrorMessages;
import com.obdera.dlbizplayer.exception.PlayerErrorStrategyFactory;
import com.obdera.dlbizplayer.video.BizVideoPlayerManager;
import com.obdera.dlbizplayer.video.BizVideoPlayerView;
import com.obdera.dlbizplayer.video.VideoUrlProvider;
import com.obdera.dlconfig.util.NetworkUtil;
import com.obdera.dlconfig.util.StringUtils;
import com.obdera.dlconfig.dlutil.JsonParser2;
import com.obdera.dlplayer.PlayerSettings;
import com.obdera.dlplayer.base.BaseAudioPlayerViewController;
import com.obdera.dlplayer.base.BasePlayerController;
import com.obdera.dlplayer.base.BaseVideoPlayerViewHelp;
import com.obdera.dlplayer.base.MediaButtonUtil;
import com.obdera.dlplayer.base.video.VideoPlayerView;
import com.obdera.dlplayer.domain.PlayerItem;
import com.obdera.dlplayer.listener.PlayerControl;
import com.obdera.dlplayer.util.DisposableUtil;
import com.obdera.dlplayer.util.PlayerUtil;
import com.obdera.dlplayer.widget.TickSeekBar;
import com.obdera.dlpaperlibrary.paper.PaperException;
import com.obdera.dlpaperlibrary.paper.PaperManager;
import com.obdera.dlpaperlibrary.paper.contract.PaperViewContract;
import com.obdera.dlplayurllibrary.playurl.PlayUrlException;
import com.obdera.dlplayurllibrary.playurl.PlayUrlFaultException;
import com.obdera.dlplayurllibrary.playurl.PlayUrlLoader;
import com.obdera.dlplayurllibrary.playurl.PlayUrlRequest;
import com.obdera.dlrecordlibrary.studyrecord.common.RecordClientManager;
import com.obdera.dlrecordlibrary.studyrecord.common.RecordLifecycle;
import com.obdera.dlrecordlibrary.studyrecord.common.StudyRecordDbManager;
import com.obdera.dlrecordlibrary.studyrecord.studycore.PlayerEventListener;
import com.obdera.dlrecordlibrary.studyrecord.studycore.RecordLogger;
import com.obdera.dlrecordlibrary.studyrecord.studycore.StudyRecorderBuilder;
import com.obdera.dlrecordlibrary.studyrecord.studycore.entity.RecordItem;
import com.obdera.dlrecordlibrary.studyrecord.studycore.service.DLStudyRecordIntentService;
import com.obdera.log.Logger;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 业务层 播放控制器业务层基类
 * 1. 封装播放码流的获取、转换
 * 2. 播放状态、新的播放地址的传递与播放事件分发
 * 3. 异常处理
 */

public abstract class BaseBizPlayerManager<T extends BasePlayerController> implements PlayerControl {

    /**
     * 屏幕旋转回调监听
     */
    private PlayerCallbacks screenModeListener;
    /**
     * 播放动作回调
     */
    public PlayerCallbacks.PlayerListener listener;
    /**
     * 添加获取播放地址订阅
     */
    private Disposable playUrlDisposable;
    /**
     * 获取播放码流
     */
    private PlayUrlLoader playUrlLoader;
    /**
     * 更新产学研播放状态订阅
     */
    private Disposable updateRecordDisposable;
    /**
     * 字幕同步订阅
     */
    private Disposable srtDisposable;
    /**
     * 调试信息显示器
     */
    private DebugWidget debugWidget;
    /**
     * 字幕请求者
     */
    private VideoUrlProvider srtLoader;
    /**
     * 产学研健康数据上传订阅
     */
    private Disposable recordSubmitDisposable;
    /**
     * 播放头提示
     */
    private String tips;

    /**
     * The stored text is applied only in previous(), which copies it onto a BizVideoPlayerView
     * controller, so it must be set before the item reports prepared to show for that item.
     */
    public void setTips(String tips){
        this.tips = tips;
    }

    /**
     * 播放状态
     */
    protected int playerStatus = 0;

    /**
     * 播放器控制
     */
    protected T playerController;

    /**
     * 是否准备就绪
     */
    protected boolean prepared = false;

    /**
     * 是否开始播放过
     */
    protected boolean started;

    /**
     * 讲义列表
     */
    protected List<PaperViewContract> paperList;

    /**
     * 讲义管理
     */
    protected PaperManager paperManager;

    /**
     * 播放错误标志
     */
    private boolean hasError = false;

    /**
     * 临时item list
     */
    private List<PlayerItem> tmpPlayerItems = new ArrayList<>();

    /**
     * 字幕同步间隔时间（毫秒）
     */
    protected long srtUpdateInterval = 100;

    /**
     * 是否开启产学研
     */
    private boolean recordEnabled = false;

    /**
     * Read only when initRecordManager builds a new recorder, so a change has no effect on an
     * existing recorder until that recorder is dropped (play() on audio managers, or
     * destroyPlayer) and rebuilt at the next playback start.
     */
    public void setRecordEnabled(boolean recordEnabled) {
        this.recordEnabled = recordEnabled;
    }

    /**
     * 是否启用了产学研用户健康数据收集
     */
    public boolean isTimingUploadEnabled() {
        // The frequency is used as minutes by startRecordSubmit; zero or a negative value counts
        // as disabled, and so does a missing controller. destroyPlayer also reads this to decide
        // whether to submit a record before release.
        return isPlayerControllerNotNull() && getPlayerController().getTimingUploadFrequency() > 0;
    }

    /**
     * 产学研播放器事件监听器
     */
    protected PlayerEventListener studyRecorder;

    /**
     * 播放异常处理
     */
    protected PlayerErrorDispatcher errorHelper = null;

    /**
     * 记录首尾部分遮罩层时间
     */
    private int[] blockTimes = new int[2];
    /**
     * 是否显示遮罩
     */
    private boolean hasMask = false;

    /**
     * 业务层MediaSession
     */
    protected MediaSessionCompat mediaSession;
    /**
     * 是否跳过获取视频封面数据
     */
    private boolean coverDisabled = false;

    private boolean reservedFlag = false;

    /**
     * One observer instance is reused for every play URL load started by startPlayUrlRequest, so
     * all loads write into the controller's current item through the same path.
     */
    private Observer<PlayUrlRequest> playUrlObserver = new Observer<PlayUrlRequest>() {
        @Override
        public void onSubscribe(Disposable d) {
            // Only the newest subscription is kept: an earlier, slower load is disposed so it
            // cannot overwrite the item or call prepareMedia after a newer request has begun.
            if (playUrlDisposable != null && !playUrlDisposable.isDisposed()) {
                playUrlDisposable.dispose();
            }
            playUrlDisposable = d;
        }

        @Override
        public void onNext(PlayUrlRequest playUrlRequest) {
          onPlayUrlResult(playUrlRequest);
        }

        // Runs on the main thread because startPlayUrlRequest observes on
        // AndroidSchedulers.mainThread(); it writes into the controller's current item and ends by
        // preparing it.
        public void onPlayUrlResult(PlayUrlRequest playUrlRequest) {
            Logger.debug("BaseBizPlayerManager", "targetPlayUrlObserver onNext: playUrl---> " + playUrlRequest.getPlayUrl());
            appendDebugMessage("targetPlayUrlObserver onNext: playUrl---> " + playUrlRequest.getPlayUrl());
            // Without a controller or item there is nothing to fill, so the result is dropped and
            // a business error message is shown instead of preparing.
            if (!isPlayerControllerNotNull() || playerController.getPlayerItem() == null) {
                handleBizException(new PlayerError(1, "BaseBizPlayerManager " +
                        "targetPlayUrlObserver: !isPlayerControllerNotNull() || mPlayerController.getPlayerItem() == null"));
                return;
            }

            //补充PlayerItem
            PlayerItem playerItem = applyStudyPosition(playerController.getPlayerItem());
            // applyStudyPosition mutates and returns the same item, and it reads the item's old
            // start position, so it must run before setStartPosition below replaces that value
            // with the one from the loader. The target type becomes the actual source type, so
            // later checks such as those in previous() see the type that was played.
            int targetSourceType = playerItem.getTargetSourceType();
            Logger.debug("BaseBizPlayerManager", "targetPlayUrlObserver onNext: targetSourceType --> " + targetSourceType);
            playerItem.setSourceType(targetSourceType);
            playerItem.setPlayUrl(playUrlRequest.getPlayUrl());
            playerItem.setOrgUrl(playUrlRequest.getOrgUrl());
            playerItem.setDefinition(playUrlRequest.getDefinition());
            playerItem.setStartPosition(playUrlRequest.getStartPosition());
            playerItem.setPlayLine(playUrlRequest.getPlayLine());

            // For target type 1 the domain of the resolved URL is stored in the settings.
            if (targetSourceType == 1) {
                BizPlayerSettings.getInstance().setPlayOriginalUrlTag(StringUtils.getDomain(playerItem.getPlayUrl()));
            }

            //兼容分享地址
            if (!TextUtils.isEmpty(BizPlayerSettings.getInstance().getPlayUrlTag()) &&
                    BaseBizPlayerManager.this instanceof BizVideoPlayerManager && playerItem.getTargetSourceType() <= 3) {
                if (!TextUtils.isEmpty(playerItem.getPlayUrl())) {
                    String oldUrl = playerItem.getPlayUrl();
                    oldUrl = oldUrl.replaceFirst(StringUtils.getDomain(oldUrl), BizPlayerSettings.getInstance().getPlayUrlTag());
                    playerItem.setPlayUrl(oldUrl);
                }
            }
            // Preparation comes last, so the controller sees the final URL, definition, start
            // position and line.
            playerController.prepareMedia();
        }

        @Override
        public void onError(Throwable e) {
            Logger.error("BaseBizPlayerManager", "targetPlayUrlObserver onError: " + e.toString());
            appendDebugMessage("targetPlayUrlObserver onError: " + e.toString());
            // The cast assumes an Exception; handlePlayException then routes it to fault retry,
            // play-error display or a generic business message according to its type.
            handlePlayException((Exception) e);
        }

        @Override
        public void onComplete() {

        }
    };

    /**
     * 按记录方式设置播放项的开始位置
     */
    private PlayerItem applyStudyPosition(PlayerItem playerItem) {
        // Leaves the item untouched when positionMode is empty. With "flash_y" the database
        // position is always used. Any other mode uses the item's start position unless it is 0: a
        // start position of 30 gives lastPosition 30, and 0 falls back to the stored position for
        // uid, cwareId and videoId.
        if (!TextUtils.isEmpty(playerItem.getPositionMode())) {
            if ("flash_y".equals(playerItem.getPositionMode())) {
                playerItem.setLastPosition(StudyRecordDbManager.getInstance().getLastPlayPosition(
                        playerItem.getUid(), playerItem.getCwareId(), playerItem.getVideoId()));
            } else {
                playerItem.setLastPosition(playerItem.getStartPosition() == 0
                        ? StudyRecordDbManager.getInstance().getLastPlayPosition(
                                playerItem.getUid(), playerItem.getCwareId(), playerItem.getVideoId())
                        : playerItem.getStartPosition());
            }
        }
        return playerItem;
    }

    /**
     * 设置播放器需要维护的项目列表的最后学习位置
     *
     * @param playerItems 播放器要设置的项目列表
     */
    public static List<PlayerItem> applyLastPositions(List<PlayerItem> playerItems) {
        // A null or empty list is returned unchanged. Otherwise each item is mutated in place with
        // its stored position, and the same list is returned. An exception ends the loop, so items
        // before the failure keep their new positions and later ones keep their old ones.
        if (playerItems == null || playerItems.size() == 0) {
            return playerItems;
        }
        try {
            StudyRecordDbManager db = StudyRecordDbManager.getInstance();
            for (PlayerItem playerItem : playerItems) {
                int lastPosition = db.getLastPlayPosition(
                        playerItem.getUid(),
                        playerItem.getCwareId(),
                        playerItem.getVideoId());
                playerItem.setLastPosition(lastPosition);
            }
        } catch (Exception ignored) {
            Logger.error("BaseBizPlayerManager", "setPlayerItemsLatPosition is Fail,Because : " + ignored.toString());
        }
        return playerItems;
    }

    /**
     * 播放状态回调
     */
    @Override
    public void setSeekTo(int status) {
        // Only stores the status and logs it; no other work is triggered here.
        playerStatus = status;
        Logger.info("BaseBizPlayerManager", "setPlayer onPlayerStatus status: " + status);
    }

    /**
     * 设置屏幕模式
     *
     * @param mode 全屏，半屏
     */
    @Override
    public void setBrightness(int mode) {
        Logger.info("BaseBizPlayerManager", "setPlayer onPlayerScreenMode mode: " + mode);

        // Both listeners must be set, although only listener receives the mode through onSeek;
        // screenModeListener acts purely as a gate.
        if (screenModeListener != null && listener != null) {
            listener.onSeek(mode);
        }
    }

    @Override
    public void setRateForIndex(int index, float rate) {
        // Forwards the index and rate to the recorder's onSeekComplete; nothing is recorded when
        // no recorder exists yet.
        if (!isPlayerControllerNotNull()) {
            Logger.error("BaseBizPlayerManager", "onPlay: mDlPlayerView cannot be null");
            return;
        }
        if (studyRecorder != null) {
            studyRecorder.onSeekComplete(index, rate);
        }
    }

    @Override
    public void setSpeedForItem(int playerType, float rate) {
        if (!isPlayerControllerNotNull()) {
            Logger.error("BaseBizPlayerManager", "onPlay: mDlPlayerView cannot be null");
            return;
        }
        if (studyRecorder != null) {
            // The recorder receives the controller's current position together with the new rate,
            // so the speed change is anchored at the point where it happened.
            studyRecorder.onSpeedChanged(playerController.getPosition(), rate);
        }
    }

    /**
     * The player is about to seek: the jump is not counted as watched time.
     */
    @Override
    public void next() {
        if (studyRecorder != null) {
            studyRecorder.setPaused(true);
        }
    }

    @Override
    public void previous() {

        // Both flags are set before any null check, so they hold even when the controller or its
        // item is missing.
        started = true;
        prepared = true;

        if (listener != null) {
            // listener gets the controller's current item; this dereferences playerController
            // ahead of the null check below.
            listener.onItemPrepared(playerController.getPlayerItem());
        }

        if (getPlayerController() == null) {
            return;
        }

        // Pushes the text stored by setTips onto the video view each time an item becomes
        // prepared.
        if (getPlayerController() instanceof BizVideoPlayerView) {
            ((BizVideoPlayerView) getPlayerController()).setTips(tips);
        }

        // The reporting below needs both the item and a behavior listener; without either, only
        // the flags, listener callback and tips above take effect.
        if (getPlayerController().getPlayerItem() == null || getPlayerController().getBehaviorListener() == null) {
            return;
        }

        //自定义数据上报--切换线路
        if (getPlayerController().getPlayerItem().getSourceType() == 4) {
            // Source types 4 and 5 each send a custom event that carries the play URL. Source
            // types up to 3 on a video view report a resolved domain only while the error
            // dispatcher says a line switch is in progress.
            getPlayerController().getBehaviorListener().onCustomEvent("在线代理-域名 播放,地址为:\t\u00a0" + getPlayerController().getPlayerItem().getPlayUrl());
        } else if (getPlayerController().getPlayerItem().getSourceType() == 5) {
            getPlayerController().getBehaviorListener().onCustomEvent("在线代理-ip 播放,地址为:\t\u00a0" + getPlayerController().getPlayerItem().getPlayUrl());
        } else if (getPlayerController() instanceof BizVideoPlayerView &&
                getPlayerController().getPlayerItem().getSourceType() <= 3) {
            if (errorHelper != null && errorHelper.isLineSwitching()) {
                // Host resolution is handed to PlayerUtil.runInBackground, so the prepared
                // callback does not wait on it.
                PlayerUtil.runInBackground(this::reportPlayUrlDomain);
            }
        }
    }


    /**
     * Reads the controller's item when the task runs, not when it was scheduled; an empty domain
     * sends nothing.
     */
    private void reportPlayUrlDomain() {
        String domain = StringUtils.getDomain(getPlayerController().getPlayerItem().getPlayUrl());
        if (!TextUtils.isEmpty(domain)) {
            getPlayerController().getBehaviorListener().onDomainResolved(PlayerUtil.resolveHostAddress(domain));
        }
    }


    @Override
    public boolean isPlaying() {
        // Reports the listener's lock state, not the player state; without a listener the answer
        // is false.
        return  listener != null && listener.isLocked();
    }

    @Override
    public void setSizeScale(int playerType, int what, float cachedPercent) {
        // Start-of-play handling: it needs both a controller and a current item, and on failure it
        // shows a business error without starting any timer.
        if (!isPlayerControllerNotNull()) {
            Logger.error("BaseBizPlayerManager", "onPlay: mDlPlayerView cannot be null");
            handleBizException(new PlayerError(1, "BaseBizPlayerManager onPlay: !isPlayerControllerNotNull()"));
            return;
        }
        PlayerItem playerItem = playerController.getPlayerItem();
        if (playerItem == null) {
            handleBizException(new PlayerError(1, "BaseBizPlayerManager onPlay: playerItem == null"));
            return;
        }
        if (listener != null) {
            listener.onItemStarted(playerItem);
        }

        //产学研上传
        initRecordManager(playerItem);

        // The recorder stays null when the item has no bizType and none was built earlier, so in
        // that case no record is sent and none of the three timers start.
        if (studyRecorder != null) {
            // The device id taken from the controller's context goes into the RecordItem built
            // below.
            String deviceId = DeviceInfoHelper.getDeviceId2(playerController.getContext());

            // 注意，发送播放记录和启动记录上传计时器必须在对studyRecorder赋值之后
            studyRecorder.onVideoStart(buildRecordItem(playerItem, deviceId), playerType, what, cachedPercent);
            // Each start method returns early while its own subscription is still live, so
            // repeated start callbacks do not stack timers.
            startUpdateRecordInfo();
            startUpdateSrtText(srtUpdateInterval);
            startRecordSubmit();
        }
        appendDebugMessage("onPlay: current play url -->" + playerItem.getPlayUrl());
    }

    /**
     * 播放初始化产学研
     */
    private void initRecordManager(PlayerItem playerItem) {
        // An empty bizType leaves any existing recorder in place and creates none.
        if (TextUtils.isEmpty(playerItem.getBizType())) {
            return;
        }

        // A recorder is built only when none exists, so it is kept across item switches until
        // play() (audio only) or destroyPlayer sets it to null.
        if (studyRecorder == null) {
            if (playerItem.getBizType().equals("edu_course")) {
                // For "edu_course" the builder gets a different argument, and video views also
                // have their speed reset to 1.0 whenever a new recorder is created.
                studyRecorder = new StudyRecorderBuilder(200).create(recordEnabled);
                if (playerController instanceof BizVideoPlayerView) {
                    // 课程视频播放速度重置为1.0
                    playerController.setSpeed(1.0f);
                }
            } else {
                studyRecorder = new StudyRecorderBuilder(100).create(recordEnabled);
            }
        }
    }

    /**
     * 有遮罩时更新遮罩显示
     *
     * @param start 为false时直接显示片头遮罩，为true时按播放位置更新遮罩
     */
    private void updateScreenMask(boolean start) {
        // Does nothing unless cover data set hasMask and the controller is a BizVideoPlayerView.
        if (!hasMask || !(playerController instanceof BizVideoPlayerView)) {
            return;
        }

        // With start false the head mask is shown at once; startUpdateRecordInfo and onFinish use
        // this.
        if (!start) {
            ((BizVideoPlayerView) playerController).showShadeFull(true, true);
            return;
        }

        // Worked example with blockTimes {6000, 10000} and duration 600000: position 3000 shows
        // the head mask, 595000 shows the tail mask (above 590000), and 300000 hides the full
        // mask. With both entries at 0, the full mask is always hidden.
        if (blockTimes[0] <= 0 && blockTimes[1] <= 0) {
            ((BizVideoPlayerView) playerController).showShadeFull(false, true);
        } else if (playerController.getPosition() < blockTimes[0]) {
            Logger.warn("BaseBizPlayerManager", "显示片头遮罩");
            ((BizVideoPlayerView) playerController).showShadeFull(true, true);
        } else if (playerController.getPosition() > playerController.getDuration() - blockTimes[1]) {
            ((BizVideoPlayerView) playerController).showShadeFull(true, false);
            Logger.warn("BaseBizPlayerManager", "显示片尾遮罩");
        } else {
            ((BizVideoPlayerView) playerController).showShadeFull(false, true);
        }
    }

    /**
     * 产学研启动每秒记录更新
     */
    private void startUpdateRecordInfo() {
        // A live subscription means the one-second timer already runs, so no second one is
        // started.
        if (updateRecordDisposable != null && !updateRecordDisposable.isDisposed()) {
            RecordLogger.log("BaseBizPlayerManager", "startUpdateRecordInfo: updateRecordInfoDisposable is not disposed yet");
            return;
        }

        // The head mask is shown before the first tick; the first tick then corrects it from the
        // real position.
        updateScreenMask(false);

        // Without a controller or timer manager no timer starts, and the masks stay as last set.
        if (playerController != null && playerController.getPlayerTimerManager() != null) {
            // Ticks come at most once per 1000 ms and are observed on the main thread, because
            // they touch views and paper widgets.
            playerController.getPlayerTimerManager().throttledInterval(1000L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            updateRecordDisposable = d;

                        }

                        @Override
                        public void onNext(Long aLong) {
                            onTick(aLong);
                        }

                        public void onTick(Long aLong) {
                            // Ticks keep arriving after the recorder is dropped, but they do
                            // nothing until one exists again.
                            if (studyRecorder == null || !isPlayerControllerNotNull()) {
                                return;
                            }

                            // Every paper gets the position on each tick, whatever the play state;
                            // null entries are skipped.
                            if (paperList != null) {
                                for (PaperViewContract paper : paperList) {
                                    if (paper != null) {
                                        paper.onPlayPosition(playerController.getPosition());
                                    }
                                }
                            }

                            onPlayerPosition(playerController.getPosition());//回调外部
                            if (listener != null) {
                                listener.onProgress(playerController.getPosition());//回调外部
                            }

                            // The recorder gets positions only while the player is playing and
                            // playStatus equals 2, whereas papers and listeners are updated on
                            // every tick.
                            if (playerController.isPlayerPlaying() && playerController.playStatus == 2) {
                                studyRecorder.onPositionUpdate(playerController.getPosition(), playerController.getSpeed());
                            }
                            updateScreenMask(true);
                        }


                        @Override
                        public void onError(Throwable e) {
                            RecordLogger.log("BaseBizPlayerManager", "onError: " + e.toString());
                        }

                        @Override
                        public void onComplete() {
                        }

                    });
        }
    }

    /**
     * 启动记录提交，按设定的分钟间隔提交一次
     */
    private void startRecordSubmit() {
        // Any exception during setup is printed and swallowed, so a failure here never reaches the
        // caller that started playback.
        try {

            if (!isTimingUploadEnabled()) {
                return;
            }

            if (recordSubmitDisposable != null && !recordSubmitDisposable.isDisposed()) {
                RecordLogger.log("BaseBizPlayerManager", "startRecordSubmit: recordSubmitDisposable is not disposed yet");
                return;
            }

            // The period is in minutes, taken from the controller; for example, a frequency of 5
            // gives one upload every 5 minutes. Unlike the other two timers, no observeOn is
            // applied here.
            playerController.getPlayerTimerManager()
                    .throttledInterval(getPlayerController().getTimingUploadFrequency(), TimeUnit.MINUTES)
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            recordSubmitDisposable = d;
                        }

                        @Override
                        public void onNext(Long aLong) {
                            onTick(aLong);
                        }

                        public void onTick(Long aLong) {
                            // A tick is skipped when offline, or when there is no controller, item
                            // or uid; the timer keeps running.
                            if (!NetworkUtil.isConnected(DLBaseApplication.appContext) ||
                                    getPlayerController() == null ||
                                    getPlayerController().getPlayerItem() == null ||
                                    TextUtils.isEmpty(getPlayerController().getPlayerItem().getUid())) {
                                return;
                            }

                            // 音频播放只有在播放状态才进行产学研写入记录信息
                            if (BaseBizPlayerManager.this instanceof BizAudioPlayerManager &&
                                    getPlayerController().playStatus != 2) {
                                return;
                            }

                            // The recorder's onPlayEnd is called before the upload for the item's
                            // uid is requested.
                            if (studyRecorder != null) {
                                studyRecorder.onPlayEnd();
                            }
                            // Both lifecycle callbacks only log; neither result changes any state
                            // here.
                            RecordClientManager.getInstance().immediatelyUploadStudyRecords(
                                    getPlayerController().getPlayerItem().getUid(),
                                    new RecordLifecycle() {
                                        @Override
                                        public void start() {
                                            Logger.trace("BaseBizPlayerManager", "上传计时成功");
                                        }

                                        @Override
                                        public void stop() {
                                            Logger.trace("BaseBizPlayerManager", "上传计时失败");
                                        }
                                    });
                        }


                        @Override
                        public void onError(Throwable e) {
                            // Disposing on error clears the guard in startRecordSubmit, so the
                            // next playback start can create a new upload timer.
                            DisposableUtil.disposeQuietly(recordSubmitDisposable);
                        }

                        @Override
                        public void onComplete() {
                        }
                    });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 启动字幕同步定时器
     */
    private void startUpdateSrtText(final long delayMillis) {
        // A live subscription means subtitles are already being synced, so a second timer is not
        // started.
        if (srtDisposable != null && !srtDisposable.isDisposed()) {
            RecordLogger.log("BaseBizPlayerManager", "updateSrtText: updateSrtTextDisposable is not disposed yet");
            return;
        }

        if (playerController != null && playerController.getPlayerTimerManager() != null) {
            // setSizeScale passes srtUpdateInterval, so the period defaults to 100 ms and is
            // observed on the main thread.
            playerController.getPlayerTimerManager().throttledInterval(delayMillis, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
                @Override
                public void onSubscribe(Disposable d) {
                    srtDisposable = d;
                }

                @Override
                public void onNext(Long aLong) {
                    onTick(aLong);
                }

                public void onTick(Long aLong) {
                    // Skipped when there is no controller or the player is not playing.
                    if (!isPlayerControllerNotNull()
                            || !playerController.isPlayerPlaying()) {
                        return;
                    }

                    // Subclasses render subtitles through showSrtForPosition, and only while
                    // playStatus equals 2.
                    if (playerController.playStatus == 2) {
                        showSrtForPosition(playerController.getPosition());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    RecordLogger.log("BaseBizPlayerManager", "onError: " + e.toString());
                }

                @Override
                public void onComplete() {
                }
            });
        }
    }

    /**
     * 构建产学研播放项目
     */
    private RecordItem buildRecordItem(PlayerItem item, String deviceId) {
        // Returns null for a null item; setSizeScale rejects a null item earlier, so its call
        // never gets null.
        if (item != null) {
            RecordItem recordItem = new RecordItem(
                    item.getUid(),
                    item.getVideoId(),
                    item.getCwareId(),
                    item.getCwId(),
                    item.getCwareUrl(),
                    deviceId,
                    item.getEduSubjectId(),
                    item.getVideoName(),
                    item.getTitle(),
                    resolveStudyType(item));
            return recordItem;
        } else {
            return null;
        }
    }
    /**
     * 根据PlayerItem的视频类型返回学习记录类型
     */
    private String resolveStudyType (PlayerItem item) {
        // Only the bizType values "0", "1" and "2" pass through unchanged; anything else, for
        // example "edu_course", or an empty value gives "".
        if (item == null || TextUtils.isEmpty(item.getBizType())) {
            return "";
        }
        if ("1".equals(item.getBizType())) {
            return "1";
        }
        if ("0".equals(item.getBizType())) {
            return "0";
        }
        if ("2".equals(item.getBizType())) {
            return "2";
        }

        return "";
    }

    /**
     * 保存状态时回调
     */
    @Override
    public void play() {

        // On saving state the listener is told to stop and any pending play URL load is cancelled.
        Logger.debug("BaseBizPlayerManager", "onSaveInstanceState: ");

        if (listener != null) {
            listener.onStop();
        }

        // Only audio managers end and drop the recorder here, so initRecordManager builds a fresh
        // one at the next start; video managers keep theirs.
        if (studyRecorder != null && this instanceof BizAudioPlayerManager) {
            studyRecorder.onPlayEnd();
            studyRecorder = null;
        }

        if (playUrlLoader != null) {
            playUrlLoader.cancel();
            playUrlLoader = null;
        }
    }


    @Override
    public void resume() {
        // The listener is told to start, then onReset stops the subtitle timer; startUpdateSrtText
        // in setSizeScale starts it again at the next playback start.
        if (listener != null) {
            listener.onStart();
        }

        onReset();
    }

    /**
     * 暂停
     */
    @Override
    public void pause() {

        if (listener != null) {
            listener.onPause();
        }
    }

    /**
     * 停止(结束播放)
     */
    @Override
    public void stop() {
        if (listener != null) {
            listener.onStop();
        }
    }

    /**
     * 播放错误
     */
    @Override
    public void setPlayMode(int playerType, int what) {

        // The first argument is logged as "what" and the second as "extra", and both are passed to
        // onVideoSizeReady in the same order.
        Logger.debug("BaseBizPlayerManager", "onPlayerError: " + playerType + " " + what);

        String play_item = "";
        int targetPlayerType = -1;
        if (playerController != null) {
            targetPlayerType = playerController.getBasePlayerType();
            if (playerController.getPlayerItem() != null) {
                play_item = playerController.getPlayerItem().toString();
            }
        }
        Logger.error("BaseBizPlayerManager", "onPlayerError: "
                + "PlayerType = " + targetPlayerType + "\n"
                + " what = " + playerType + " extra = " + what + " \n"
                + " playItem =" + play_item);
        appendDebugMessage(
                "onPlayerError: "
                        + "PlayerType = " + targetPlayerType + "\n"
                        + " what = " + playerType + " extra = " + what + " \n"
                        + " playItem =" + play_item);

        if (listener != null) {
            listener.onStop();
        }

        // The record segment is ended, so time after the error is not counted.
        if (studyRecorder != null) {
            studyRecorder.onPlayEnd();
        }

        // Every paper shows a load error; started is set to true whenever at least one paper
        // exists.
        if (paperList != null) {
            for (PaperViewContract paper : paperList) {
                paper.showError("讲义加载失败");
                started = true;
            }
        }

        // Error creation and display are delegated, so every player error reaches
        // handlePlayException.
        onVideoSizeReady(playerType, what);

    }

    @Override
    public void setCurrentItemAt(PlayerItem playerItem, int index) {
        //播放异常标志重置
        hasError = false;

        // The index argument selects the core: 1 or 11 enable the system player and any other
        // value disables it.
        switchPlayerCore(index);

        // An item without a play URL falls back to its original URL before it is requested or
        // shown.
        if (TextUtils.isEmpty(playerItem.getPlayUrl()) && !TextUtils.isEmpty(playerItem.getOrgUrl())) {
            playerItem.setPlayUrl(playerItem.getOrgUrl());
        }

        // When the view offers the last-record prompt, the item goes there with its start position
        // applied and no URL is requested in this call; otherwise the cover and URL loading starts
        // at once.
        if (playerController instanceof VideoPlayerView
                && playerController.isShowLastRecord()) {
            ((VideoPlayerView) playerController).showLastRecord(
                    applyStudyPosition(playerItem));
        } else {
            requestPlayUrl(playerItem);
        }

        //播放切换逻辑
        if (listener != null) {
            // The listener stops, the recorder ends the old segment, and then the switch is
            // announced, in that order; the URL request started above is asynchronous, so its
            // result arrives after these calls.
            listener.onStop();
        }

        if (studyRecorder != null) {
            studyRecorder.onPlayEnd();
        }

        //切换播放地址
        if (listener != null) {
            listener.onItemSwitched(playerItem, index);
        }

        //上报一次健康数据
        PlayerUtil.runInBackground(this::uploadRecordOnce);
    }

    /**
     * Uploads nothing unless the current item has a uid; success or failure is only logged.
     */
    private void uploadRecordOnce() {
        if (getPlayerController() != null
                && getPlayerController().getPlayerItem() != null
                && !TextUtils.isEmpty(getPlayerController().getPlayerItem().getUid())) {
            RecordClientManager.getInstance().immediatelyUploadStudyRecords(getPlayerController().getPlayerItem().getUid(),
                    new RecordLifecycle() {
                        @Override
                        public void start() {
                            Logger.trace("BaseBizPlayerManager", "上传计时成功");
                        }

                        @Override
                        public void stop() {
                            Logger.trace("BaseBizPlayerManager", "上传计时失败");
                        }
                    });
        }
    }

    /**
     * Uses the same values as disposeMediaPlayerError: 1 and 11 are the types for which the system
     * player is enabled.
     */
    private void switchPlayerCore(int playUrlType) {
        if (playUrlType == 1 || playUrlType == 11) {
            PlayerSettings.getInstance().enableSystemPlayer();
        } else {
            PlayerSettings.getInstance().disableSystemPlayer();
        }
    }

    /**
     * 播放器错误处理
     */
    private void onVideoSizeReady(int what, int extra) {
        // 业务播放错误处理
        if (!isPlayerControllerNotNull()) {
            // Without a controller the error is built directly from the two codes, bypassing the
            // dispatcher.
            handlePlayException(new PlayUrlException(what, "" + extra));
            return;
        }

        // Without an item, sourceType stays -1 and the tag stays empty.
        int sourceType = -1;
        String tag = "";
        PlayerItem item = playerController.getPlayerItem();
        if (item != null) {
            sourceType = item.getSourceType();
            // The tag joins the two ids, for example cwareId "c1" and videoId "v2" give "c1v2".
            tag = item.getCwareId() + item.getVideoId();
        }

        // 播放错误处理
        if (errorHelper == null) {
            // The dispatcher is created once, on the first error, and then reused; previous() also
            // asks it whether a line switch is in progress.
            errorHelper = new PlayerErrorDispatcher(PlayerErrorStrategyFactory.createStrategy(1));
        }
        // handlePlayException routes the created exception by its type, so the dispatcher's choice
        // of class decides between URL-fault retry and a plain error message.
        Exception error = errorHelper.createError(tag, sourceType, what, extra);
        handlePlayException(error);
    }

    /**
     * 处理播放错误
     *
     * @param error 播放错误
     */
    private void handlePlayError(PlayUrlException error) {

        // This flag makes the next retryPlay switch the player core when that setting is enabled.
        // setCurrentItemAt clears it.
        hasError = true;

        // With a controller, a detailed message is looked up from its context by error code;
        // otherwise a fallback message carries the code and text.
        if (getPlayerController() != null) {
            showErrorMessage(PlayerErrorMessages.getDetailedErrorMessage(getPlayerController().getContext(), error.getErrorCode()));
        } else {
            showErrorMessage("播放失败，错误码(" + error.getErrorCode() + "," + error.getMessage() + ")");
        }
    }


    /**
     * 播放器内核切换策略
     */
    private void disposeMediaPlayerError() {
        // Player types rotate in two cycles, 1→3→4→1 and 11→13→14→11. The system player is
        // disabled when leaving 1 or 11 and enabled again when returning to them, matching
        // switchPlayerCore.
        int cur;

        switch (playerController.getBasePlayerType()) {
            case 1:
                PlayerSettings.getInstance().disableSystemPlayer();
                cur = 3;
                break;

            case 11:
                PlayerSettings.getInstance().disableSystemPlayer();
                cur = 13;
                break;

            case 3:
                cur = 4;
                break;

            case 4:
                PlayerSettings.getInstance().enableSystemPlayer();
                cur = 1;
                break;

            case 13:
                cur = 14;
                break;

            case 14:
                PlayerSettings.getInstance().enableSystemPlayer();
                cur = 11;
                break;

            default:
                Logger.info("BaseBizPlayerManager", "disposeMediaPlayerError: unknown targetPlayerType " + playerController.getBasePlayerType());
                cur = -1;
                break;
        }

        // An unknown type only logs, so the retry does nothing.
        if (cur != -1) {
            Logger.info("BaseBizPlayerManager", "disposeMediaPlayerError: SOFT change to SYSTEM targetPlayerType --> " + cur);
            // The whole list is rebuilt on the new core, with stored positions, through
            // setSystemPlayer.
            setSystemPlayer(cur);
        }

    }

    /**
     * 获取封面遮罩信息后请求真实播放地址
     *
     * @param item
     */
    public void requestPlayUrl(PlayerItem item) {

        // hasMask and blockTimes are reset for each request and set again only from the new cover data. A cover
        // failure or a parse error still leads to exactly one startPlayUrlRequest, so playback
        // never waits on the cover.
        hasMask = false;
        blockTimes[0] = 0;
        blockTimes[1] = 0;

        // 获取片头片尾遮罩情况（不影响播放正常流程)
        String paperId = item.getCwareId();
        // "edu_course" items query covers by course id; all others use the courseware id.
        if ("edu_course".equals(item.getBizType())) {
            paperId = item.getCourseId();
        }
        // With covers disabled, no mask data is fetched and the URL request starts at once.
        if(!coverDisabled) {
            // Results are observed on the main thread, because the callbacks change the view and
            // start the URL request.
            PlayerApi.getInstance().getVideoCoverParams(paperId, item.getVideoId())
                    .observeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(String json) {
                            onCoverLoaded(json);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A cover failure still starts the URL request unless the controller
                            // is gone, so playback does not depend on the cover API.
                            if (!isPlayerControllerNotNull()) {
                                return;
                            }
                            startPlayUrlRequest(item);
                        }

                        @Override
                        public void onComplete() {
                        }

                        public void onCoverLoaded(String json) {
                            // Once the controller is gone, neither masks nor the URL request are
                            // applied.
                            if (!isPlayerControllerNotNull()) {
                                return;
                            }
                            if (!TextUtils.isEmpty(json)) {
                                try {
                                    // Parse or format errors land in the catch below, and the URL
                                    // request still follows.
                                    VideoCoverBean coverInfo = JsonParser2.getInstance().fromJson(VideoCoverBean.class, json);
                                    if (coverInfo != null && coverInfo.getResult() != null) {
                                        VideoCoverBean.VideoCover videoCover = coverInfo.getResult();

                                        // 设置遮罩
                                        if (playerController instanceof BizVideoPlayerView) {

                                            // 四角遮罩
                                            String[] location = videoCover.getLogoLocation().split(",");

                                            // Expects four comma-separated flags; "1,0,0,1", for
                                            // example, enables the top-left and bottom-right
                                            // corners and sets hasMask.
                                            if (location.length == 4) {
                                                boolean isTopLeft = "1".equals(location[0]);
                                                boolean isTopRight = "1".equals(location[1]);
                                                boolean isBottomLeft = "1".equals(location[2]);
                                                boolean isBottomRight = "1".equals(location[3]);

                                                ((BizVideoPlayerView) playerController).setShadeFlags(isTopLeft, isTopRight, isBottomLeft, isBottomRight);

                                                if (isTopLeft || isTopRight || isBottomLeft || isBottomRight) {
                                                    hasMask = true;
                                                }
                                            }

                                            // 首尾遮罩
                                            String[] times = videoCover.getBlockTime().split(",");
                                            // Expects "head,tail"; a non-number throws into the
                                            // catch, leaving hasMask as set by the corner flags.
                                            if (times.length == 2) {
                                                int head = Integer.parseInt(times[0]);
                                                int tail = Integer.parseInt(times[1]);

                                                if (head > 0 || tail > 0) {
                                                    hasMask = true;
                                                    // Each value is turned into the unit of getPosition
                                                    // with one unit added: head 5 gives 6000 and tail 9
                                                    // gives 10000. A zero tail paired with a positive
                                                    // head still gives 1000.
                                                    blockTimes[0] = (head + 1) * 1000;
                                                    blockTimes[1] = (tail + 1) * 1000;
                                                }
                                            }
                                        }
                                    }

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }

                            // Reached after every parse attempt, so a successful cover response
                            // leads to exactly one URL request.
                            startPlayUrlRequest(item);
                        }
                    });
        } else {
            startPlayUrlRequest(item);
        }

        // Progress tick data is fetched separately from the cover and ignores coverDisabled; it
        // runs alongside the URL request.
        if (playerController instanceof BaseVideoPlayerViewHelp
                && ((BaseVideoPlayerViewHelp) playerController).isNeedGetTickData()) {
            PlayerApi.getInstance().getInnerListBar(item.getCwareId(), item.getVideoId())
                    .observeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(String json) {
                            onBarLoaded(json);
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }

                        public void onBarLoaded(String json) {
                            try {
                                // Parse failures are printed and request errors are ignored, so a
                                // bad response only leaves the ticks unchanged.
                                PlayListBar barInfo = JsonParser2.getInstance().fromJson(PlayListBar.class, json);
                                if (barInfo != null && barInfo.getResult() != null) {
                                    List<PlayListBar.Bar> bars = barInfo.getResult().getListBar();
                                    // 设置进度条打点
                                    if (playerController instanceof BaseVideoPlayerViewHelp) {
                                        List<TickSeekBar.Tick> ticks = new ArrayList<>();
                                        // Each bar becomes one tick with its time and name, in
                                        // list order, and the new list replaces the view's ticks.
                                        for (PlayListBar.Bar bar : bars) {
                                            TickSeekBar.Tick tick = new TickSeekBar.Tick();
                                            tick.setTime(bar.getTime());
                                            tick.setLabel(bar.getName());
                                            ticks.add(tick);
                                        }
                                        ((BaseVideoPlayerViewHelp) playerController).setTickDataList(ticks);
                                    }
                                }

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * Starts the real URL load; callers reach it only through requestPlayUrl, after cover
     * handling.
     */
    private void startPlayUrlRequest(PlayerItem item) {
        appendDebugMessage("onGetTargetPlayUrl : org url --> " + item.getOrgUrl() + "\nplay url --> " + item.getPlayUrl());
        // The previous load is disposed, so only the newest request can update the item.
        if (playUrlDisposable != null && !playUrlDisposable.isDisposed()) {
            playUrlDisposable.dispose();
        }

        // A new loader is created per request and kept, so play() and destroyPlayer can cancel it.
        playUrlLoader = PlayUrlLoader.create();
        // Loading is subscribed on the io scheduler and delivered on the main thread to the shared
        // playUrlObserver.
        playUrlLoader.load(buildPlayUrlRequest(item))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(playUrlObserver);

        // onItemChanged fires when the request starts, before the URL is known.
        if (listener != null) {
            listener.onItemChanged(item);
        }

        // Every URL request also makes sure the media session exists and is active.
        uploadRecordOnce2();
    }

    /**
     * A static, field-by-field copy of the item into a request; the arguments must keep the
     * PlayUrlRequest constructor's order.
     */
    public static PlayUrlRequest buildPlayUrlRequest(PlayerItem playerItem) {
        return new PlayUrlRequest(
                playerItem.getPlayUrl(),
                playerItem.getOrgUrl(),
                playerItem.getHdUrl(),
                playerItem.getSdUrl(),
                playerItem.getLdUrl(),
                playerItem.getMediaType(),
                playerItem.getTargetSourceType(),
                playerItem.getStartPosition(),
                playerItem.getDefinition(),
                playerItem.getPositionMode(),
                playerItem.getBackupUrl(),
                playerItem.getVideoId(),
                playerItem.getCwareId(),
                playerItem.getUid(),
                playerItem.getSid(),
                playerItem.getPlatformCode(),
                playerItem.getVideoType());
    }

    /**
     * 检查，是否为指定播放url类型的item
     *
     * @param playerItem
     * @return 是否为预设置播放码流类型要求的播放项，不是的时候会转换成对应的类型
     */
    protected PlayerItem checkAppointUrlType(PlayerItem playerItem) {
        // Returns the same object, mutated, so identity checks such as indexOf in
        // setPlayerItemsWithType still match it.
        if (playerItem == null) {
            return null;
        }

        // Downloaded items and source types 6 and 7 are never changed.
        if (playerItem.isDownloaded()
                || playerItem.getSourceType() == 6
                || playerItem.getSourceType() == 7) {

            return playerItem;
        }

        // With the check off, types 5 and below become 1 and other types stay as they are; for
        // example, 3 becomes 1 and 8 is left alone.
        if (!BizPlayerSettings.getInstance().isUrlTypeCheck()) {
            Logger.debug("BaseBizPlayerManager", "checkIsAppointUrlType: 未指定播放url type");
            if (playerItem.getSourceType() <= 5) {
                playerItem.setSourceType(1);
                playerItem.setTargetSourceType(1);
            }
            return playerItem;
        }

        // With the check on, the item is forced to type 1 or type 4 according to the HLS setting,
        // whatever type it had before.
        if (BizPlayerSettings.getInstance().isUrlTypeHlsCheck()) {
            Logger.debug("BaseBizPlayerManager", "checkIsAppointUrlType: 指定播放url type --> hls");
            playerItem.setSourceType(1);
            playerItem.setTargetSourceType(1);
        } else {
            Logger.debug("BaseBizPlayerManager", "checkIsAppointUrlType: 指定播放url type --> proxy");
            playerItem.setSourceType(4);
            playerItem.setTargetSourceType(4);
        }

        return playerItem;
    }

    public void setScreenModeListener(PlayerCallbacks playerCallbacks) {
        this.screenModeListener = playerCallbacks;
    }

    public void setPlayerStateListener(PlayerCallbacks.PlayerListener playerListener) {
        this.listener = playerListener;
    }

    public T getPlayerController() {
        return playerController;
    }

    /**
     * Defaults to adjusting the view's size and rotation.
     */
    public void setPlayerController(T mPlayerControll) {
        setPlayerController(mPlayerControll, true);
    }

    public void setPlayerController(T mPlayerControll, boolean adjustUIParams) {

        // A null controller is ignored and the previous one is kept.
        if (mPlayerControll == null) {
            Logger.error("BaseBizPlayerManager", "setPlayerController: mDlPlayerView null");
            return;
        }

        playerController = mPlayerControll;

        // The controller gets this manager as its state listener, so the PlayerControl overrides
        // above become its callbacks.
        playerController.setPlayerStateListener(this);

        if (playerController instanceof BaseVideoPlayerViewHelp) {
            if (adjustUIParams) {
                ((BaseVideoPlayerViewHelp) playerController).setVideoRotation(60);
                ViewGroup.LayoutParams layoutParams = playerController.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                // Full width with a 16:9 height using integer division; a 1080-pixel-wide screen
                // gives 1080 * 9 / 16 = 607.
                layoutParams.height = playerController.getResources().getDisplayMetrics().widthPixels * 9 / 16;
                playerController.setLayoutParams(layoutParams);
            }

            ((BaseVideoPlayerViewHelp) playerController).setAspectRatio(PlayerSettings.getInstance().getAspectRatio());
            ((BaseVideoPlayerViewHelp) playerController).setTinyGesture(true);

            if (playerController instanceof VideoPlayerView) {
                ((VideoPlayerView) playerController).getCoverImageView().setImageResource(R.drawable.dlplayer_video_cover);
            }

            ((BaseVideoPlayerViewHelp) playerController).setOnButtonClickListener(new BaseVideoPlayerViewHelp.OnRetryClickListener() {

                @Override
                public void onRetryClick() {
                    // Retry restarts the player through the controller, which calls back into
                    // retryPlay.
                    playerController.restartPlayer();
                }
            });

            // Added only for video views, and only when the debug setting is enabled.
            addDebugWidget(mPlayerControll);
        }
    }

    /**
     * 添加调试用小部件，
     */
    public void addDebugWidget(T mPlayerControll) {

        // With the setting off, debugWidget stays null and appendDebugMessage does nothing.
        if (!BizPlayerSettings.getInstance().isDebugWidget()) {
            return;
        }

        Context context = mPlayerControll.getContext();
        Activity activity = PlayerUtil.getActivity(context);
        // The widget fills the activity's content root as an overlay; it is skipped if no activity
        // can be found from the controller's context.
        if (activity != null) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            FrameLayout.LayoutParams debugParam = new FrameLayout.LayoutParams(-1, -1);
            debugWidget = new DebugWidget(context);
            content.addView(debugWidget, debugParam);

        }
    }

    /**
     * Safe to call at any time; without a debug widget the message is dropped.
     */
    public void appendDebugMessage(String msg) {
        if (debugWidget != null) {
            debugWidget.appendInfo(msg);
        }
    }

    /**
     * 播放控制处理
     *
     * @return
     */
    protected boolean isPlayerControllerNotNull() {
        return playerController != null;
    }

    /**
     * 设置待播放的列表
     *
     * @param playerItems 待播列表
     * @param curItem     当前要播放的item（相对于列表）
     */
    public void setPlayData(List<PlayerItem> playerItems, final PlayerItem curItem) {
        // A null current item stops here, before any item is normalised.
        if (curItem == null) {
            Logger.error("BaseBizPlayerManager", "setPlayData: playerItem == null");
            return;
        }
        // The new list holds the same item objects, each normalised in place by
        // checkAppointUrlType.
        List<PlayerItem> playerItemList = new ArrayList<>();
        // A null or empty list is replaced by a list holding only the current item.
        if (playerItems == null || playerItems.size() < 1) {
            playerItemList.add(checkAppointUrlType(curItem));
        } else {
            for (PlayerItem item : playerItems) {
                playerItemList.add(checkAppointUrlType(item));
            }
        }
        Logger.debug("BaseBizPlayerManager", "setPlayerItem: playerItem -- " + curItem.toString());
        int targetPlayerType = 1;

        if (!isPlayerControllerNotNull()) {
            Logger.error("BaseBizPlayerManager", "setPlayerItem: mPlayerController == null");
            return;
        }

        // The controller's class decides the media type: 2 for video views, 1 for audio
        // controllers, and -1 otherwise, which is still passed on.
        if (playerController instanceof BaseVideoPlayerViewHelp) {
            targetPlayerType = 2;
        } else if (playerController instanceof BaseAudioPlayerViewController) {
            targetPlayerType = 1;
        } else {
            targetPlayerType = -1;
            Logger.error("BaseBizPlayerManager", "setPlayerItem: unknown PlayerController type");
        }

        // curItem was normalised in place, so it still matches its entry in the new list.
        setPlayerItemsWithType(targetPlayerType, playerItemList, curItem);

    }

    /**
     * 设置播放源列表
     *
     * @param mediaPlayerType 限制播放器类型
     * @param playerItems     播放列表
     * @param curItem         当前播放
     */
    private void setPlayerItemsWithType(int mediaPlayerType, List<PlayerItem> playerItems, PlayerItem curItem) {

        if (!isPlayerControllerNotNull()) {
            Logger.error("BaseBizPlayerManager", "setPlayerItems: mPlayerController == null");
            handleBizException(new PlayerError(1, "BaseBizPlayerManager setPlayerItems: !isPlayerControllerNotNull()"));
            return;
        }

        // indexOf requires the current item to be in the list; otherwise nothing is created and a
        // business error is shown.
        if (playerItems == null || playerItems.size() == 0 || playerItems.indexOf(curItem) < 0) {
            Logger.error("BaseBizPlayerManager", "setPlayerController: playerItems null");
            handleBizException(new PlayerError(1, "BaseBizPlayerManager setPlayerItems: setPlayerController: playerItems null"));
            return;
        }

        // A copy is kept so that setSystemPlayer can rebuild the same list after a core switch.
        this.tmpPlayerItems = new ArrayList<>();
        tmpPlayerItems.addAll(playerItems);
        playerController.setPlayerItemList(playerItems);
        playerController.setManualPause(false);
        // setManualPause(false) comes before createPlayer, so the new player is not held in a
        // manual pause.
        playerController.createPlayer(curItem, mediaPlayerType);
    }

    /**
     * 设置播放源列表
     *
     * @param mediaPlayerType 限制播放器类型
     * @param playerItems     播放列表
     * @param curItem         当前播放
     */
    private void setPlayerItemsWithType(int mediaPlayerType, List<PlayerItem> playerItems, PlayerItem curItem, int oneLine) {

        if (!isPlayerControllerNotNull()) {
            Logger.error("BaseBizPlayerManager", "setPlayerItems: mPlayerController == null");
            handleBizException(new PlayerError(1, "BaseBizPlayerManager setPlayerItems: !isPlayerControllerNotNull()"));
            return;
        }

        if (playerItems == null || playerItems.size() == 0 || playerItems.indexOf(curItem) < 0) {
            Logger.error("BaseBizPlayerManager", "setPlayerController: playerItems null");
            handleBizException(new PlayerError(1, "BaseBizPlayerManager setPlayerItems: setPlayerController: playerItems null"));
            return;
        }

        this.tmpPlayerItems = new ArrayList<>();
        tmpPlayerItems.addAll(playerItems);
        playerController.setPlayerItemList(playerItems);
        playerController.setManualPause(false);
        // Same as the overload above, except that the extra value goes to createPlayer.
        playerController.createPlayer(curItem, mediaPlayerType, oneLine);
    }


    /**
     * 按指定播放器类型重新设置播放列表
     */
    protected void setSystemPlayer(int type) {
        // Needs a list saved by setPlayerItemsWithType and a live controller.
        if (tmpPlayerItems == null || tmpPlayerItems.size() == 0 || playerController == null) {

            Logger.error("BaseBizPlayerManager", "setSystemPlayer: tmpSetPlayerItems == null || tmpSetPlayerItems.size() == 0 " +
                    "|| mPlayerController == null");
            return;
        }
        PlayerItem playerItem = playerController.getPlayerItem();
        // Rebuilds with the controller's current type, stored positions and the current item; the
        // new core type goes in the last argument, and the item must still be in the saved list to
        // pass validation.
        setPlayerItemsWithType(
                playerController.playerType,
                applyLastPositions(tmpPlayerItems),
                playerItem, type);
    }

    /**
     * 销毁播放器及相关资源
     */
    public void destroyPlayer() {
        Logger.debug("BaseBizPlayerManager", "onDestroy: ");

        // The URL and position subscriptions are disposed first, so no callback touches the
        // controller after its release.
        if (playUrlDisposable != null && !playUrlDisposable.isDisposed()) {
            playUrlDisposable.dispose();
        }


        if (updateRecordDisposable != null && !updateRecordDisposable.isDisposed()) {
            updateRecordDisposable.dispose();
        }

        // Stops the subtitle timer; the upload timer is disposed next.
        onReset();

        disposeRecordSubmit();

        if (isPlayerControllerNotNull()) {
            // 未开启定时上传或为音频播放时，销毁前提交一次学习记录

            if (isTimingUploadEnabled()) {
                // A record is submitted before release when timed upload is off; with timed upload
                // on, only audio managers submit here.
                if (this instanceof BizAudioPlayerManager) {
                    submitStudyRecord();
                }
            } else {
                submitStudyRecord();
            }

            // The controller is released and cleared, so any later call through
            // isPlayerControllerNotNull becomes a no-op.
            playerController.release();
            playerController = null;
        }

        // The recorder is released here regardless of manager type, unlike play(), which drops it
        // only for audio.
        if (studyRecorder != null) {
            studyRecorder.release();
            studyRecorder = null;
        }


        if (playUrlLoader != null) {
            playUrlLoader.cancel();
            playUrlLoader = null;
        }

        if (screenModeListener != null) {
            screenModeListener = null;
        }

        if (listener != null) {
            listener = null;
        }

        // Resetting started lets a reused manager behave as if it never played.
        started = false;

        // Each paper is released and the list is dropped; paperManager follows.
        if (paperList != null) {
            for (PaperViewContract paper : paperList) {
                paper.release();
            }
            paperList = null;
        }

        if (paperManager != null) {
            paperManager.release();
            paperManager = null;
        }

        if (debugWidget != null) {
            debugWidget.dispose();
            debugWidget = null;
        }

        // The media session is deactivated before release; uploadRecordOnce2 creates a new one if
        // playback starts again.
        if (mediaSession != null) {
            mediaSession.setActive(false);
            mediaSession.release();
            mediaSession = null;
        }

    }

    /**
     * 提交学习记录
     */
    public void submitStudyRecord() {
        // Submits only when the current item has a uid, passing the configured record source to
        // the intent service.
        if (isPlayerControllerNotNull()
                && playerController.getPlayerItem() != null
                && !TextUtils.isEmpty(playerController.getPlayerItem().getUid())) {
            DLStudyRecordIntentService.startSubmit(DLBaseApplication.appContext,
                    playerController.getPlayerItem().getUid(),
                    BizPlayerSettings.getInstance().getRecordSource(),
                    true);
        }
    }

    /**
     * 地址获取时错误（httpdns/getplayurl）,视频资源处理
     *
     * @param exception
     */
    protected void handlePlayException(Exception exception) {
        // The error button on video views gets the restart text before the error is routed.
        if (playerController instanceof BizVideoPlayerView) {
            ((BizVideoPlayerView) playerController).setErrorBtnText(
                    playerController.getContext().getResources().getString(R.string.biz_video_error_restart));
        }
        // The fault type is tested before PlayUrlException, so an exception that is both goes to
        // handleUrlFault.
        if (exception instanceof PlayUrlFaultException) {
            handleUrlFault((PlayUrlFaultException) exception);
        } else if (exception instanceof PlayUrlException) {
            handlePlayError((PlayUrlException) exception);
        } else if (exception instanceof PlayerError) {
            showErrorMessage("播放失败，错误码" + ((PlayerError) exception).getErrorCode());
            Logger.error("BaseBizPlayerManager", exception.toString());
        } else {
            // A null exception is replaced with an "unknown" one, so handleBizException always has
            // a message to show.
            handleBizException(exception == null ? new Exception("unknown") : exception);
        }
    }

    /**
     * 重试播放
     */
    @Override
    public void retryPlay() {

        if (!isPlayerControllerNotNull()) {
            Logger.error("BaseBizPlayerManager", "retryPlay: mPlayerController == null");
            return;
        }

        // 播放错误
        if (hasError && BizPlayerSettings.getInstance().isSwitchPlayerOnError()) {
            // After a player error, and with switching enabled, a retry rotates the core instead
            // of requesting the URL again.
            disposeMediaPlayerError();
            return;
        }

        // The item is normalised by the URL-type settings before retrying.
        PlayerItem item = checkAppointUrlType(playerController.getPlayerItem());

        if (item == null) {
            Logger.error("BaseBizPlayerManager", "retryPlay: playerItem == null");
            handleBizException(new PlayerError(1, "BaseBizPlayerManager retryPlay: playerItem == null"));
            return;
        }

        // The stored study position is reapplied, so playback resumes where recording left off.
        int videoPosition = StudyRecordDbManager.getInstance().getLastPlayPosition(item.getUid(), item.getCwareId(), item.getVideoId());
        item.setLastPosition(videoPosition);
        playerController.setPlayerItem(item);

        // Downloaded items are prepared directly. Items without an original URL but with a backup
        // URL retry with the backup; all others reset the play URL to the original before
        // requesting again.
        if (item.isDownloaded()) {
            playerController.prepareMedia();
        } else if (TextUtils.isEmpty(item.getOrgUrl()) && !TextUtils.isEmpty(item.getBackupUrl())) {
            item.setPlayUrl(item.getBackupUrl());
            requestPlayUrl(item);
        } else {
            item.setPlayUrl(item.getOrgUrl());
            requestPlayUrl(item);
        }
    }

    /**
     * FaultTolerant error occur
     * 容错处理
     *
     * @param faultException fault error occur at url selection phase
     */
    private void handleUrlFault(PlayUrlFaultException faultException) {
        // The fault code decides what happens: codes above 1000 end in a message, while codes 1 to
        // 7 set a new target source type and request again or show a network message.
        int faultType = faultException.getErrorCode();
        Logger.info("BaseBizPlayerManager", "faultTolerant: " + faultException.toString());

        // Codes above 1000 are never retried here; showErrorMessageWithCode may also set target
        // type 1 on the item.
        if (faultType > 1000) {
            if (getPlayerController() != null) {
                String tips = PlayerErrorMessages.getErrorMessage(getPlayerController().getContext(), faultType);
                showErrorMessageWithCode(tips, faultType);
            } else {
                showErrorMessage("播放失败，错误码" + faultType);
            }
            return;
        }

        // Each retry sets a target type on the current item and sends it back through
        // requestPlayUrl: 1 and 4 lead to 4, 2 to 2, 3 to 3, 5 to 5, and 7 to 1.
        switch (faultType) {
            case 1:
                Logger.debug("BaseBizPlayerManager", "playerUrlFaultTolerant: get hls url error, try online proxy");
                requestPlayUrl(setTargetSourceType(4));
                break;
            case 2:
                Logger.debug("BaseBizPlayerManager", "playerUrlFaultTolerant: hls ip play error, try domain hls");
                requestPlayUrl(setTargetSourceType(2));
                break;
            case 3:
                Logger.debug("BaseBizPlayerManager", "playerUrlFaultTolerant: hls domain play error, try sec ip");
                requestPlayUrl(setTargetSourceType(3));
                break;
            case 4:
                Logger.debug("BaseBizPlayerManager", "playerUrlFaultTolerant: hls ip sec play error,try online proxy domain");
                requestPlayUrl(setTargetSourceType(4));
                break;
            case 5:
                Logger.debug("BaseBizPlayerManager", "playerUrlFaultTolerant: online proxy domain play error,try online proxy ip");
                requestPlayUrl(setTargetSourceType(5));
                break;
            case 6:
                // Code 6 shows a network message with no retry.
                showErrorResId(R.string.dlplayer_net_not_detect_available);
                break;

            case 7:
                Logger.debug("BaseBizPlayerManager", "playerUrlFaultTolerant: hls ip sec play error,try hls ip and switch the line");
                requestPlayUrl(setTargetSourceType(1));
                break;
            default:
                // Unknown codes show the code with the exception's message.
                showErrorMessage("播放失败，错误码" + faultType + " " + faultException.getMessage());
                break;
        }
    }

    /**
     * 根据resID显示错误消息
     */
    public void showErrorResId(int errorResId) {
        // Without a controller only a log entry is written.
        if (!isPlayerControllerNotNull()) {
            Logger.error("BaseBizPlayerManager", "playerUrlFaultTolerant: mPlayerController == null");
            return;
        }

        // Video views show the resource directly; audio controllers get the string, and only when
        // the application context is available.
        if (playerController instanceof BaseVideoPlayerViewHelp) {
            ((BaseVideoPlayerViewHelp) playerController).setErrorMsg(errorResId);
        } else if (playerController instanceof BaseAudioPlayerViewController
                && DLBaseApplication.appContext != null) {
            ((BaseAudioPlayerViewController) playerController)
                    .onCallbackPath(DLBaseApplication.appContext.getResources().getString(errorResId));
        }
    }

    /**
     * 显示错误消息
     */
    public void showErrorMessage(String msg) {
        if (!isPlayerControllerNotNull()) {
            Logger.error("BaseBizPlayerManager", "playerUrlFaultTolerant: mPlayerController == null");
            return;
        }

        // Other controller types get no message.
        if (playerController instanceof BaseVideoPlayerViewHelp) {
            ((BaseVideoPlayerViewHelp) playerController).setErrorMsg(msg);
        } else if (playerController instanceof BaseAudioPlayerViewController) {
            ((BaseAudioPlayerViewController) playerController).onCallbackPath(msg);
        }
    }

    /**
     * For codes 1002 and 1004 to 1009 on a video view with an item, the button shows the network
     * text and the item's target type is set to 1; 1003 and other codes only show the message.
     */
    public void showErrorMessageWithCode(String msg, int faultType) {
        showErrorMessage(msg);
        if (faultType == 1002
                || faultType == 1004
                || faultType == 1005
                || faultType == 1006
                || faultType == 1007
                || faultType == 1008
                || faultType == 1009) {
            if (playerController instanceof BizVideoPlayerView

                    && playerController.getPlayerItem() != null) {
                ((BizVideoPlayerView) playerController).setErrorBtnText(
                        playerController.getContext().getResources().getString(R.string.biz_video_error_network));
                playerController.getPlayerItem().setTargetSourceType(1);
            }
        }
    }

    /**
     * 处理播放业务错误
     *
     * @param exception 业务错误
     */
    protected void handleBizException(Exception exception) {
        // Paper exceptions are only logged and never shown in the player; every other exception's
        // message goes to showErrorMessage.
        Logger.error("BaseBizPlayerManager", "throwBizException: " + exception.toString());
        if (exception instanceof PaperException) {
            return;
        }
        showErrorMessage(exception.getMessage());
    }

    /**
     * 设置当前播放源地址类型
     */
    private PlayerItem setTargetSourceType(int targetType) {
        // Returns null when there is no controller or no item, after showing a business error.
        if (!isPlayerControllerNotNull()) {
            handleBizException(new PlayerError(1,
                    "BaseBizPlayerManager setPlayerItemTargetSourceType: !isPlayerControllerNotNull()"));
            return null;
        }
        PlayerItem playerItem = playerController.getPlayerItem();
        if (playerItem == null) {
            handleBizException(new PlayerError(1, "BaseBizPlayerManager setPlayerItemTargetSourceType: playerItem == null"));
        } else {
            playerItem.setTargetSourceType(targetType);
        }
        return playerItem;
    }

    /**
     * 播放结束
     */
    public void onFinish() {

        // On finish the record segment ends and the head mask is shown again.
        if (studyRecorder != null) {
            studyRecorder.onPlayEnd();
        }

        updateScreenMask(false);
    }


    /**
     * 根据时间显示字幕
     */
    public abstract void showSrtForPosition(int position);

    /**
     * 加载字幕文本
     *
     * @param srtUrl 字幕url地址
     */
    public Observable<String> loadSrtText(String srtUrl) {
        // Without a loader it returns an Observable of a single empty string, so subscribers still
        // get one value.
        if (srtLoader != null) {
            return srtLoader.fetchUrl(srtUrl);
        }
        return Observable.just("");
    }

    /**
     * 停止字幕同步
     */
    private void onReset() {
        // Stops only the subtitle timer; the position and upload timers are left running.
        if (srtDisposable != null && !srtDisposable.isDisposed()) {
            srtDisposable.dispose();
        }
    }

    /**
     * 释放产学研上传
     */
    protected void disposeRecordSubmit() {
        // Disposal goes through disposeQuietly, so the call is quiet when no upload timer was ever
        // started.
        DisposableUtil.disposeQuietly(recordSubmitDisposable);
    }

    /**
     * Called from the one-second timer with the controller's current position, on the main thread.
     */
    public abstract void onPlayerPosition(int position);

    /**
     * 创建并激活MediaSession
     */
    protected void uploadRecordOnce2() {
        // The session is used only on API 21 and later; on older devices this does nothing.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Logger.verbose("BaseBizPlayerManager", "MediaSessionCompat create " + this);
            // Created once per manager and reused by later requests; destroyPlayer releases it.
            if (mediaSession == null) {
                mediaSession = new MediaSessionCompat(DLBaseApplication.appContext, "MediaSession");
                // Passing a null PendingIntent means no media button receiver is set, so button
                // events reach the session callback below.
                mediaSession.setMediaButtonReceiver((PendingIntent) null);
                mediaSession.setCallback(new MediaSessionCompat.Callback() {

                    @Override
                    public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
                        Logger.verbose("BaseBizPlayerManager", "MediaSessionCompat onMediaButtonEvent:" + mediaButtonEvent.getAction());
                        // Intents that are not media-button intents go to the default handling.
                        if (!Intent.ACTION_MEDIA_BUTTON.equals(mediaButtonEvent.getAction())) {
                            return super.onMediaButtonEvent(mediaButtonEvent);
                        }
                        KeyEvent ke = (KeyEvent) mediaButtonEvent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                        // Only key-up events are handled by MediaButtonUtil and consumed, so one
                        // press is handled once; key-down and missing events go to the default
                        // handling.
                        if (ke != null && ke.getAction() == KeyEvent.ACTION_UP) {
                            MediaButtonUtil.handleMediaButton(DLBaseApplication.appContext, mediaButtonEvent);
                            return true;
                        } else {
                            return super.onMediaButtonEvent(mediaButtonEvent);
                        }
                    }

                    @Override
                    public void onCommand(String command, Bundle extras, ResultReceiver cb) {
                        super.onCommand(command, extras, cb);
                        Logger.verbose("BaseBizPlayerManager", " MediaSessionCompaton Command");
                    }

                    @Override
                    public void onPause() {
                        super.onPause();
                        Logger.verbose("BaseBizPlayerManager", " MediaSessionCompat onPause");
                    }

                    @Override
                    public void onPlay() {
                        super.onPlay();
                        Logger.verbose("BaseBizPlayerManager", "MediaSessionCompat onPlay");
                    }


                });
            }

            // Activation is repeated on each request in case the session became inactive.
            if (!mediaSession.isActive()) {
                mediaSession.setActive(true);
            }
        }
    }

    /**
     * Read at each requestPlayUrl; when true, masks stay off, while progress ticks are still
     * fetched.
     */
    public void setCoverDisabled(boolean coverDisabled) {
        this.coverDisabled = coverDisabled;
    }
}
