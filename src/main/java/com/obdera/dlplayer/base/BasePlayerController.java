/*
 * Drives one media player inside a FrameLayout. createPlayer picks a backend type and gets the
 * player from BasePlayerFactory. clickPlay, or the attached PlayerControl, starts preparation, and
 * prepareMedia hands the URL and headers to the player. The PlayerListener callbacks onPrepared,
 * onCompletion and onError then move playback on. Every status change goes through setPlayerState,
 * which stores the numeric status and tells the PlayerControl only about values that changed. A
 * PlayerListManager supplies next and previous items for auto-advance and media keys, and a sleep
 * timer either counts completed items or ticks once a second through ThrottledTicker; release
 * tears down the player, the audio components and any connectivity receiver that initialize
 * registered.
 */
package com.obdera.dlplayer.base;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.dlconfig.util.ClickThrottle;
import com.obdera.dlplayer.PlayerSettings;
import com.obdera.dlplayer.domain.PlayerItem;
import com.obdera.dlplayer.domain.PlayerViewItem;
import com.obdera.dlplayer.listener.PlayerControl;
import com.obdera.dlplayer.listener.ProgressListener;
import com.obdera.dlplayer.util.AudioFocusMonitor;
import com.obdera.dlplayer.util.AudioManagerHelper;
import com.obdera.dlplayer.util.DisposableUtil;
import com.obdera.dlplayer.util.MediaSessionManager;
import com.obdera.dlplayer.util.NetWorkStateReceiver;
import com.obdera.dlplayer.util.PlayerListManager;
import com.obdera.dlplayer.util.PlayerUtil;
import com.obdera.dlplayer.util.ThrottledTicker;
import com.obdera.log.Logger;
import com.obdera.player.BasePlayerFactory;
import com.obdera.player.PlayerLog;
import com.obdera.player.core.BasePlayer;
import com.obdera.player.core.PlayerApi;
import com.obdera.player.core.PlayerListener;
import com.obdera.player.core.impl.BufferingPlayer;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 播放基类
 */
public class BasePlayerController extends FrameLayout implements ProgressListener,
        AudioManagerHelper.AudioManagerListener, AudioFocusMonitor.AudioFocusListener,
        MediaSessionManager.MediaSessionListener, PlayerListener {


    /**
     * Container for the rendering area; clickPlay layers the black loading view into it while the
     * PlayerControl reports it is busy.
     */
    protected FrameLayout mediaView;
    /**
     * Full-size black cover shown in status 0 when the PlayerControl reports isPlaying, and hidden
     * again by prepareMedia.
     */
    private View loadingView;
    protected BasePlayer mediaPlayer;
    protected PlayerItem playerItem;
    protected PlayerViewItem playerViewItem;
    // handle network events
    public NetWorkStateReceiver networkStateReceiver = null;
    /**
     * Caller's player kind: in system-player mode 1 maps to backend 1, otherwise to the audio
     * backend setting, and any other value maps to the video one; it is kept so reloadCurrentItem
     * and list navigation rebuild with the same kind.
     */
    public int playerType = 2;
    /**
     * Backend type handed to BasePlayerFactory; createPlayer chooses it from PlayerSettings, or
     * the three-argument overload takes it as given.
     */
    protected int basePlayerType = 11;
    /**
     * Status code this class sets through setPlayerState: 0 after createPlayer and release, 1
     * after prepareMedia, 2 while started, 3 when paused, 4 on completion, -1 on error. clickPlay
     * switches on it.
     */
    public int playStatus = 0;
    /**
     * Second value tracked by setPlayerState; it starts at 10 and isInFullScreen treats 11 as full
     * screen. Every call inside this class passes the current value back, so only outside calls
     * change it.
     */
    protected int targetStatus = 10;
    /**
     * Buffered amount in bytes, taken from a BufferingPlayer or from info code 901 multiplied by
     * 1024; reset to 0 on release.
     */
    protected int bufferedBytes = 0;
    /**
     * True after the user pauses through clickPlay; it blocks automatic resumes from audio focus
     * gain and window focus, and startPlayback and clickPlay clear it.
     */
    protected boolean manualPause = false;
    protected boolean previousEnabled = true;
    protected boolean nextEnabled = true;
    protected AudioManager audioManager;
    protected BasePlayerFactory mediaPlayerFactory;
    /**
     * When true, setupComponents does not register this controller with AudioFocusMonitor, so
     * focus changes are not delivered here.
     */
    protected boolean skipAudioFocus;
    protected PlayerListManager playerItemListManager;
    public boolean loopEnabled;
    public boolean muted;
    protected PlaybackCallback behaviorListener;
    protected PlayerControl playerStateListener;
    /**
     * Request headers passed to setDataSource with each URL; they stay null if setHeader is never
     * called.
     */
    private Map<String, String> headers;
    private AudioManagerHelper audioManagerHelper;
    private AudioFocusMonitor audioFocusMonitor;
    private MediaSessionManager mediaSessionManager;
    /**
     * Last speed set by setSpeed or read from the player; 0 means unknown, which getSpeed treats
     * as a cue to query the player.
     */
    private float speed;
    private boolean showLastRecord = true;
    /**
     * Subscription of the running minute timer, captured in onSubscribe; it is disposed before a
     * new timer starts and by cancelTimer.
     */
    private Disposable timerDisposable;
    /**
     * Snapshot of playerItem.isAudio() taken at the last createPlayer call, unlike isAudioMedia,
     * which reads the current item.
     */
    private boolean audioItem = false;
    /**
     * Sleep timer budget: completed items left for timer types 1 and 2, seconds left for 30, 60
     * and 90, and -1 when no timer is set.
     */
    private long remaining = -1;
    /**
     * 0 means no timer, 1 or 2 an item-count timer, and 30, 60 or 90 a minute timer; onCompletion
     * and cancelTimer branch on it.
     */
    private int timerType = 0;
    private int timingUploadFrequency;
    protected ThrottledTicker playerTimerManager;

    public BasePlayerController(Context context) {
        this(context, null);
    }

    public BasePlayerController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BasePlayerController(Context context,
                                AttributeSet attrs,
                                int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // All three constructors end here, so every instance is registered and gets its views, and
        // possibly the connectivity receiver, before any player exists.
        initialize(context);
    }

    public FrameLayout getMediaView() {
        return mediaView;
    }

    public long getRemaining() {
        return remaining;
    }

    public void setTimingUploadFrequency(int timingUploadFrequency) {
        this.timingUploadFrequency = timingUploadFrequency;
    }

    public int getTimingUploadFrequency() {
        return timingUploadFrequency;
    }

    public int getTimerType() {
        return timerType;
    }

    public void setTimerType(int timerType) {
        this.timerType = timerType;
    }

    public void setRemaining(long remaining) {
        this.remaining = remaining;
    }

    public ThrottledTicker getPlayerTimerManager() {
        return playerTimerManager;
    }

    public boolean isShowLastRecord() {
        return showLastRecord;
    }

    public void setShowLastRecord(boolean showLastRecord) {
        this.showLastRecord = showLastRecord;
    }

    public void setPlayerStateListener(PlayerControl playerStateListener) {
        this.playerStateListener = playerStateListener;
    }

    /**
     * 设置当前播放列表
     */
    public void setPlayerItemList(List<PlayerItem> playerItems) {
        // The list manager is created lazily; the navigation methods test it for null and work
        // only after a list has been set.
        if (this.playerItemListManager == null) {
            this.playerItemListManager = new PlayerListManager();
        }
        playerItemListManager.setPlayerItems(playerItems);
    }

    public List<PlayerItem> getPlayerItemList() {
        if (this.playerItemListManager != null) {
            return playerItemListManager.getPlayerItems();
        }
        return null;
    }

    public void setBehaviorListener(PlaybackCallback behaviorListener) {
        this.behaviorListener = behaviorListener;
    }

    public PlaybackCallback getBehaviorListener() {
        return behaviorListener;
    }

    public void setHeader(Map<String, String> headerMap) {
        this.headers = headerMap;
    }

    protected void initialize(Context context) {
        // Registers the controller with PlayerRegistry and builds the media container and loading
        // cover. The connectivity receiver is registered on the application context, so it stays
        // registered until release unregisters it.
        playerTimerManager = new ThrottledTicker();
        PlayerRegistry.getInstance().register(this);
        mediaView = new FrameLayout(context);
        loadingView = new View(getContext());
        loadingView.setBackgroundColor(Color.BLACK);
        setFocusable(true);
        setFocusableInTouchMode(true);
        if (networkStateReceiver == null) {
            // Audio controller subclasses in the main process return here without a receiver, so
            // networkStateReceiver stays null and release skips the unregister.
            if (PlayerUtil.isMainProcess() && this instanceof BaseAudioPlayerViewController) {
                return;
            }
            networkStateReceiver = new NetWorkStateReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
            DLBaseApplication.appContext.registerReceiver(networkStateReceiver, filter);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        if (playerStateListener != null) {
            playerStateListener.play();
        }
        return super.onSaveInstanceState();
    }

    /**
     * 创建播放器
     */
    public void createPlayer(PlayerItem playerItem, int playerType) {
        // playerType is stored before the null check, so a null item still changes the kind used
        // by later reloads.
        this.playerType = playerType;
        if (playerItem == null) {
            PlayerLog.warn("BasePlayerController", "createPlayer playerItem is null~");
            return;
        }
        audioItem = playerItem.isAudio();
        this.playerItem = playerItem;
        // Resets status to 0 so that the clickPlay call below takes the prepare branch.
        setPlayerState(0, targetStatus);
        // 设置播放器类型
        if (PlayerSettings.getInstance().isSystemPlayer()) {
            // In system-player mode playerType 1 maps to backend 1 and any other value to 11.
            if (this.playerType == 1) {
                basePlayerType = 1;
            } else {
                basePlayerType = 11;
            }
        } else {
            // Otherwise the backend type comes from the configured audio or video player setting.
            if (this.playerType == 1) {
                basePlayerType = PlayerSettings.getInstance().getAudioPlayerType();
            } else {
                basePlayerType = PlayerSettings.getInstance().getVideoPlayerType();
            }
        }

        if (behaviorListener != null) {
            behaviorListener.onPathChanged(PlayerUtil.getPlayerName(basePlayerType));
        }
        // A new factory and player are obtained on every call, keyed by the chosen backend type,
        // with this controller passed along.
        this.mediaPlayerFactory = BasePlayerFactory.getInstance(getContext(), this, basePlayerType);
        this.mediaPlayer = mediaPlayerFactory.getBasePlayer();

        // With a PlayerControl attached, starting is left to it once it learns the item; without
        // one, clickPlay runs at status 0 and normally calls prepareMedia.
        if (playerStateListener != null) {
            playerStateListener.setCurrentItemAt(playerItem, this.basePlayerType);
            if (behaviorListener != null) {
                behaviorListener.onPathChanged(PlayerUtil.getPlayerName(basePlayerType));
            }
        } else {
            clickPlay();
        }
    }

    /**
     * 创建播放器
     */
    public void createPlayer(PlayerItem playerItem, int playerType, int basePlayerType) {
        // Same flow as the two-argument version, except that the backend type is taken as given
        // instead of from PlayerSettings.
        this.playerType = playerType;
        if (playerItem == null) {
            PlayerLog.warn("BasePlayerController", "createPlayer playerItem is null~");
            return;
        }
        audioItem = playerItem.isAudio();
        this.playerItem = playerItem;
        setPlayerState(0, targetStatus);
        // 设置播放器类型
        this.basePlayerType = basePlayerType;

        if (behaviorListener != null) {
            behaviorListener.onPathChanged(PlayerUtil.getPlayerName(basePlayerType));
        }
        this.mediaPlayerFactory = BasePlayerFactory.getInstance(getContext(), this, this.basePlayerType);
        this.mediaPlayer = mediaPlayerFactory.getBasePlayer();

        if (playerStateListener != null) {
            playerStateListener.setCurrentItemAt(playerItem, this.basePlayerType);
        } else {
            clickPlay();
        }
    }

    public void reloadCurrentItem() {
        // Rebuilds the player for the current item with the last playerType, so PlayerSettings
        // choose the backend again.
        if (playerItem == null) {
            return;
        }
        createPlayer(playerItem, playerType);
    }

    /**
     * 重新启动播放器
     */
    public void restartPlayer() {
        // Hands the retry to the PlayerControl when one is attached; otherwise it re-enters
        // clickPlay, whose action depends on playStatus.
        if (playerStateListener != null) {
            playerStateListener.retryPlay();
        } else {
            clickPlay();
        }
    }

    public PlayerItem getPlayerItem() {
        return playerItem;
    }

    public PlayerViewItem getPlayerViewItem() {
        return playerViewItem;
    }

    public void setPlayerItem(PlayerItem playerItem) {
        this.playerItem = playerItem;
    }

    public void setPlayerViewItem(PlayerViewItem playerViewItem) {
        this.playerViewItem = playerViewItem;
    }

    private void setupComponents(boolean isStart) {
        // true attaches this controller to the shared audio helper, focus monitor and media
        // session instances, and false releases them; startPlayback passes true on every start and
        // release passes false.
        if (isStart) {
            this.audioManagerHelper = AudioManagerHelper.getInstance(getContext());
            audioManagerHelper.addListener(this);
            audioManager = audioManagerHelper.getAudioManager();
            if (!this.skipAudioFocus) {
                audioFocusMonitor = AudioFocusMonitor.getInstance(getContext());
                audioFocusMonitor.addListener(this);
            }
            PlayerLog.info("BasePlayerController", "looper" + Looper.myLooper());
            // The media session is only set up on a thread with a Looper; otherwise
            // mediaSessionManager keeps whatever value it had.
            if (Looper.myLooper() != null) {
                mediaSessionManager = MediaSessionManager.getInstance(getContext());
                mediaSessionManager.addListener(this);
            }
        } else {
            if (audioManagerHelper != null) {
                audioManagerHelper.release();
            }
            if (this.audioFocusMonitor != null) {
                audioFocusMonitor.release();
            }
            if (mediaSessionManager != null) {
                mediaSessionManager.release();
            }
        }
    }

    public void prepareMedia() {
        // Does nothing without an item or a player. After the source is set the status becomes 1,
        // and onPrepared later seeks and starts playback.
        if (playerItem == null || mediaPlayer == null) {
            return;
        }
        // Hides the loading cover that clickPlay may have shown.
        loadingView.setVisibility(GONE);
        String playUrl = playerItem.getPlayUrl();
        PlayerLog.info("BasePlayerController", "preparedMedia playUrl: " + playUrl);
        // 播放地址为空
        if (TextUtils.isEmpty(playUrl)) {
            // Goes through onError so the status becomes -1 and the PlayerControl gets the codes;
            // a later clickPlay at -1 tries preparing again.
            onError(mediaPlayer, 10005, 10002);
            return;
        }
        mediaPlayer.setDataSource(playUrl, headers);
        // Each new source gets the globally configured speed, not the cached speed field.
        setSpeed(PlayerSettings.getInstance().getSpeed());
        setPlayerState(1, targetStatus);
    }

    /**
     * 开始播放
     */
    public void startPlayback() {
        // Clearing manualPause first lets later focus gains resume playback again.
        manualPause = false;
        // Registers with the audio components each time playback starts.
        setupComponents(true);
        if (playerItemListManager != null) {
            previousEnabled = playerItemListManager.isFirstItem(playerItem);
            nextEnabled = playerItemListManager.isLastItem(playerItem);
        }

        if (mediaPlayer != null) {
            PlayerLog.info("BasePlayerController", "play");
            mediaPlayer.start();
            setPlayerState(2, targetStatus);
        }

        if (playerStateListener != null) {
            playerStateListener.setSizeScale(getPosition(), getDuration(), getSpeed());
        }

        if (behaviorListener != null) {
            // Reports the item with true for started; pausePlayback sends false.
            behaviorListener.onItemChanged(getPlayerItem(), true);
        }
    }

    /**
     * 暂停播放
     */
    public void pausePlayback() {
        // Does not set manualPause, so pauses caused by focus loss, calls or the sleep timer can
        // be resumed automatically; clickPlay sets the flag itself before calling here.
        if (mediaPlayer != null) {
            PlayerLog.info("BasePlayerController", "pause");
            mediaPlayer.pause();
            setPlayerState(3, targetStatus);
        }
        if (playerStateListener != null) {
            playerStateListener.resume();
        }
        if (behaviorListener != null) {
            behaviorListener.onItemChanged(getPlayerItem(), false);
        }
    }

    /**
     * 停止播放
     */
    public void stopPlayback() {
        // Only stops the player; playStatus is left unchanged, so clickPlay then acts on the
        // previous status.
        PlayerLog.info("BasePlayerController", "stop");
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }

    /**
     * 定位播放时长
     */
    public void seekTo(int playTimeMillis) {
        // Seeks requested in status 0, 1 or -1 are dropped without notice.
        if (isInPlayingState() && mediaPlayer != null) {
            if (playerStateListener != null) {
                playerStateListener.next();
            }
            mediaPlayer.seekTo(playTimeMillis);
            onPlaybackStarted(true);
            // 暂停或播放完成时定位后继续播放
            if (playStatus == 3 || playStatus == 4) {
                startPlayback();
            }
        }
    }

    // 非空闲、准备中、出错状态
    protected boolean isInPlayingState() {
        return playStatus != 0 & playStatus != 1 & playStatus != -1;
    }

    /**
     * 释放资源
     */
    public void release() {
        // Order: the player is released, the status returns to 0, the audio components are
        // released, and then the list, factory, receiver and ticker are torn down.
        PlayerLog.info("BasePlayerController", "release");
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        setPlayerState(0, targetStatus);
        setupComponents(false);
        bufferedBytes = 0;
        setShowLastRecord(false);
        if (playerItemListManager != null) {
            playerItemListManager.clearItems();
        }
        if (mediaPlayerFactory != null) {
            mediaPlayerFactory.destroy();
        }
        if (networkStateReceiver != null) {
            DLBaseApplication.appContext.unregisterReceiver(networkStateReceiver);
            // Nulling the field makes a second release skip unregisterReceiver.
            networkStateReceiver = null;
        }
        if (playerTimerManager != null) {
            playerTimerManager.cancel();
        }
    }

    /**
     * 是否静音
     */
    public boolean setMute(boolean isMute) {
        // Returns false without a player; otherwise it stores muted and returns the result of the
        // player's setVolume.
        if (mediaPlayer == null) {
            PlayerLog.warn("BasePlayerController", "setMute mBasePlayer is null, return !");
            return false;
        }
        muted = isMute;
        // The volume is 0 or 1 on both channels; for example, setMute(false) calls setVolume(1,
        // 1).
        int volume = muted ? 0 : 1;
        PlayerLog.info("BasePlayerController", "setMute isMute: " + volume);
        return mediaPlayer.setVolume(volume, volume);
    }

    @Override
    public void onVideoSizeChanged(PlayerApi mp, int activityWidth, int activityHeight) {

    }


    @Override
    public void onPlayerStateChanged(int state) {

    }

    @Override
    public void onPrepared(PlayerApi mp) {
        // Resumes from the stored position when the player reports a positive duration, then
        // starts playback.
        PlayerLog.info("BasePlayerController", "onPrepared");
        if (playerItem != null) {
            if (mediaPlayer != null && mediaPlayer.getDuration() > 0) {
                // getLastPosition may turn positions near or past the end into 0.
                int lastPosition = getLastPosition();
                Logger.info("DL_Player", "用户处于onPrepared阶段，设置最后播放记忆点为:" + lastPosition);
                if (lastPosition > 0) {
                    mediaPlayer.seekTo(lastPosition);
                }
            }
        }
        if (playerStateListener != null) {
            playerStateListener.previous();
        }
        // startPlayback runs whether or not a seek was issued.
        startPlayback();
        if (mediaPlayer != null) {
            PlayerLog.info("BasePlayerController",
                    "onPrepared getCurrentPosition position: " + mediaPlayer.getCurrentPosition()
                            + ",duration: " + mediaPlayer.getDuration());
        }
    }

    @Override
    public void onCompletion(PlayerApi mp) {
        PlayerLog.info("BasePlayerController", "onCompletion");
        int duration = getDuration();
        int position = getPosition();
        // 距结尾不足5秒视为播放完成，否则按出错处理
        if (duration - position < 5000) {
            if (playerStateListener != null) {
                playerStateListener.setCurrentItem(getPlayerItem());
            }
            PlayerLog.info("BasePlayerController",
                    "onCompletion: duration-->" + duration + " position-->" + position);
            setPlayerState(4, targetStatus);
            // Auto-advance happens only when continued play is enabled; otherwise the status stays
            // at 4.
            if (PlayerSettings.getInstance().isContinuedPlay()) {
                // Item-count timers spend one unit per completion. With timer 2 and remaining 2,
                // the first completion drops it to 1 and moves on; the second drops it to 0,
                // resetTimerIfExpired sets type 0 and remaining -1, and playback stops at status
                // 4.
                if (timerType == 1 || timerType == 2) {
                    if (remaining != -1) {
                        remaining -= 1;
                        if (remaining <= 0) {
                            resetTimerIfExpired(0);
                            return;
                        }
                    }
                }
                playNextMediaFile();
            }
        } else {
            onError(mp, 5001, 5051);
        }
    }

    @Override
    public void onSeekComplete(PlayerApi mp) {
        PlayerLog.info("BasePlayerController", "onSeekComplete");
        if (playerStateListener != null) {
            playerStateListener.setRateForIndex(getPosition(), getSpeed());
        }
    }

    @Override
    public void onPlayerInfo(PlayerApi mp, int what, int extra) {
        // Info code 3 sets status 2, and 901 stores extra multiplied by 1024 (extra 50 gives
        // 51200); 701 and 702 are only logged.
        switch (what) {
            case 3:
                setPlayerState(2, targetStatus);
                break;
            case 901:
                bufferedBytes = 0;
                bufferedBytes = extra * 1024;
                break;
            case 701:
                PlayerLog.info("BasePlayerController",
                        "onInfo MEDIA_INFO_BUFFERING_START buffering: " + extra + "%");
                break;
            case 702:
                PlayerLog.info("BasePlayerController", "onInfo MEDIA_INFO_BUFFERING_END");
                break;

            default:
                break;
        }
    }


    @Override
    public void onError(PlayerApi mp, int what, int extra) {
        // Sets status -1 so the next clickPlay prepares the same item again, and passes both codes
        // to the PlayerControl.
        PlayerLog.info("BasePlayerController", "onError what: " + what + ", extra: " + extra);
        setPlayerState(-1, targetStatus);
        if (playerStateListener != null) {
            playerStateListener.setPlayMode(what, extra);
        }

    }

    @Override
    public void onBufferingUpdate(PlayerApi mp, float percent) {
        // The percent argument is ignored; only BufferingPlayer backends update bufferedBytes.
        if (mediaPlayer instanceof BufferingPlayer) {
            bufferedBytes = (int) (((BufferingPlayer) mediaPlayer).getBufferedBytes());
        }
    }


    @Override
    public boolean isReady() {
        // Answers from the soft-decode setting, not from the player's state.
        return PlayerSettings.getInstance().isSoftDecode();
    }

    /**
     * 获取最后一次的播放位置
     */
    private int getLastPosition() {
        // Needs a non-null mediaPlayer and playerItem. It returns the stored position unchanged
        // when the duration is not positive, and it returns 0 within 5000 ms of the end, writing
        // the result back to the item; for example, duration 60000 with stored 57000 gives 0, and
        // stored 30000 gives 30000.
        int duration = mediaPlayer.getDuration();
        int lastPlayPosition = playerItem.getLastPlayPosition();
        if (duration <= 0) {
            return lastPlayPosition;
        }
        // A stored position of 70000 against a 60000 duration returns 0 without updating the item.
        if (duration < lastPlayPosition) {
            return 0;
        }
        if (duration - lastPlayPosition <= 5000) {
            lastPlayPosition = 0;
        }
        playerItem.setLastPlayPosition(lastPlayPosition);
        return lastPlayPosition;
    }

    /**
     * Empty hook; seekTo calls it with true after each seek.
     */
    public void onPlaybackStarted(boolean isStart) {
    }

    public int getPosition() {
        if (mediaPlayer != null) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    public float getSpeed() {
        // Prefers the cached speed; if it is 0, the player is asked and a non-zero answer is
        // cached. A zero from the player, no player, or any exception gives 1.0.
        try {
            if (mediaPlayer != null) {
                if (!PlayerUtil.isFloatEqual(speed, 0.0f)) {
                    return speed;
                }
                float mSpeed = mediaPlayer.getSpeed();
                if (PlayerUtil.isFloatEqual(mSpeed, 0.0f)) {
                    return PlayerUtil.isFloatEqual(speed, 0.0f) ? 1.0f : speed;
                }
                speed = mSpeed;
                return speed;
            }
        } catch (Exception e) {
        }
        return 1.0f;
    }

    /**
     * 设置播放器速度倍率
     */
    public void setSpeed(float speed) {
        // Without a player the request is dropped and the speed field is not updated; prepareMedia
        // applies the settings value to each new source.
        if (mediaPlayer == null) {
            PlayerLog.warn("BasePlayerController", "setSpeed mBasePlayer is null, return !");
            return;
        }
        PlayerLog.info("BasePlayerController", "setSpeed speed: " + speed);
        mediaPlayer.setSpeed(speed);
        this.speed = speed;
        if (playerStateListener != null) {
            playerStateListener.setSpeedForItem(getPosition(), speed);
        }
    }

    /**
     * 设置循环播放
     */
    public void setLooping(boolean isLooping) {
        if (mediaPlayer == null) {
            PlayerLog.warn("BasePlayerController", "setLooping mBasePlayer is null, return !");
            return;
        }
        mediaPlayer.setLooping(isLooping);
    }

    /**
     * 返回当前播放的时长
     */
    public int getDuration() {
        if (mediaPlayer != null) {
            return mediaPlayer.getDuration();
        }
        return 0;
    }

    public void clickPlay() {
        // A toggle driven by playStatus: error or completed re-prepares, idle prepares, playing
        // pauses as a manual pause, paused resumes, and preparing (1) is ignored.
        PlayerLog.info("BasePlayerController", "clickPlay playerState: " + this.playStatus);
        manualPause = false;
        switch (playStatus) {
            case -1:
            case 4:
                prepareMedia();
                return;
            case 0:
                // For video, a player whose getType exceeds 10 consults isAutoNextBlocked and any
                // other player consults canPlayPrevious; both hooks return false here, and a
                // subclass returning true stops the prepare.
                if (!isAudioMedia()) {
                    if (mediaPlayer != null && mediaPlayer.getType() > 10) {
                        if (isAutoNextBlocked()) {
                            return;
                        }
                    } else if (canPlayPrevious()) {
                        return;
                    }
                }
                // While the PlayerControl reports that it is playing, only the black cover is
                // shown over mediaView and preparation waits for a later call.
                if (playerStateListener != null && playerStateListener.isPlaying()) {
                    if (loadingView.getParent() == null) {
                        // Added once, filling the parent (-1) in both directions; later calls only
                        // toggle its visibility.
                        mediaView.addView(loadingView, new FrameLayout.LayoutParams(-1, -1));
                    }
                    loadingView.setVisibility(VISIBLE);
                    return;
                }
                loadingView.setVisibility(GONE);
                prepareMedia();
                return;
            case 2:
                manualPause = true;
                pausePlayback();
                return;
            case 3:
                startPlayback();
                return;
            default:
                return;
        }
    }

    public boolean canPlayPrevious() {
        return false;
    }

    public boolean isAutoNextBlocked() {
        return false;
    }

    public void playNextMediaFile() {
        // Calls that ClickThrottle flags within 500 ms are ignored, and this applies to
        // auto-advance from onCompletion too.
        if (ClickThrottle.isFastClick(500)) {
            return;
        }
        // Lists with fewer than two items never advance.
        if (playerItemListManager != null && playerItemListManager.getPlayerItems() != null && playerItemListManager.getPlayerItems().size() > 1) {
            if (playerItemListManager == null) {
                PlayerLog.warn("BasePlayerController", "playNextMediaFile mPlayerListManager is null,return!");
                return;
            }

            // At the end of the list a running minute timer is disposed and its state cleared,
            // because nothing further will play.
            if (playerItemListManager.isLastItem(playerItem)) {
                if (timerDisposable != null && !timerDisposable.isDisposed()) {
                    timerDisposable.dispose();
                    resetTimerIfExpired(0);
                }
                return;
            }
            playerItem = playerItemListManager.findNextItem(playerItem, 2);
            if (playerItem != null) {
                if (playerStateListener != null) {
                    playerStateListener.pause();
                }
                // Rebuilds the player for the new item with the same playerType.
                createPlayer(playerItem, playerType);

                PlayerLog.info("BasePlayerController", "playNextMediaFile mPlayerItem: " + playerItem);
                previousEnabled = playerItemListManager.isFirstItem(playerItem);
                nextEnabled = playerItemListManager.isLastItem(playerItem);
            }
        }
    }

    public PlayerItem getNextMediaFile() {
        // Looks up the following item without changing playerItem or playback; it returns null for
        // lists of fewer than two items.
        if (playerItemListManager != null && playerItemListManager.getPlayerItems() != null && playerItemListManager.getPlayerItems().size() > 1) {
            if (playerItemListManager == null) {
                PlayerLog.warn("BasePlayerController", "playNextMediaFile mPlayerListManager is null,return!");
                return null;
            }

            PlayerItem item = playerItemListManager.findNextItem(playerItem, 2);
            return item;
        }
        return null;
    }

    public void playPreMediaFile() {
        // Same throttle and list-size rules as playNextMediaFile; at the first item nothing
        // happens, and timer state is never touched here.
        if (ClickThrottle.isFastClick(500)) {
            return;
        }
        if (playerItemListManager != null && playerItemListManager.getPlayerItems() != null && playerItemListManager.getPlayerItems().size() > 1) {
            if (playerItemListManager == null) {
                PlayerLog.warn("BasePlayerController", "playPreMediaFile mPlayerListManager is null,return!");
                return;
            }
            if (playerItemListManager.isFirstItem(playerItem)) {
                return;
            }
            playerItem = playerItemListManager.findPreviousItem(playerItem, 2);

            if (playerItem != null) {
                if (playerStateListener != null) {
                    playerStateListener.stop();
                }
                createPlayer(playerItem, playerType);
                PlayerLog.info("BasePlayerController", "playPreMediaFile mPlayerItem: " + playerItem);
                previousEnabled = playerItemListManager.isFirstItem(playerItem);
                nextEnabled = playerItemListManager.isLastItem(playerItem);
            }
        }
    }

    protected boolean isAudioMedia() {
        // Reads the current item on each call, unlike the audioItem snapshot.
        return playerItem != null && playerItem.isAudio();
    }

    public void setPlayerState(int playState, int playerStyle) {
        // The old values are kept so the PlayerControl hears only real changes: moving from 2 to 3
        // reports the status once, while setting 2 again sends nothing.
        int tempPlayState = playStatus;
        int tempPlayerStyle = targetStatus;
        playStatus = playState;
        targetStatus = playerStyle;
        if (playerStateListener != null) {
            if (tempPlayState != playState) {
                playerStateListener.setSeekTo(playState);
            }
            if (tempPlayerStyle != playerStyle) {
                playerStateListener.setBrightness(playerStyle);
            }
        }
    }

    protected void autoPlayWhenFocused(boolean hasFocus) {
        PlayerLog.info("BasePlayerController", "autoPlayByBack onWindowFocusChanged: " + hasFocus +
                ",playerState: " + playStatus + ",isManualPause: " + manualPause);
        // Resumes only from status 3 and only when the pause was not manual, so a user pause
        // survives the window regaining focus.
        if (hasFocus && !manualPause && 3 == playStatus) {
            startPlayback();
        }
    }

    @Override
    public void onCallStateChanged(int state) {
        // State 0 goes through autoPlayWhenFocused, so only a pause that was not manual resumes;
        // states 1 and 2 pause without marking the pause manual.
        switch (state) {
            case 0:
                autoPlayWhenFocused(true);
                break;
            case 1:
            case 2:
                pausePlayback();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PlayerLog.info("BasePlayerController", "onKeyDown: " + keyCode);
        // Back is always consumed and handed to onBackPressed.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            onBackPressed();
            return true;
        }
        // Media keys are acted on only for scan codes 226 or 164; the method still returns false,
        // so the event keeps propagating.
        if (event.getScanCode() == 226 || event.getScanCode() == 164) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_HEADSETHOOK:
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                case KeyEvent.KEYCODE_MEDIA_PLAY:
                case KeyEvent.KEYCODE_MEDIA_PAUSE:
                    clickPlay();
                    break;
                case KeyEvent.KEYCODE_MEDIA_NEXT:
                    playNextMediaFile();
                    break;
                case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                    playPreMediaFile();
                    break;
                default:
                    break;
            }
        }
        return false;
    }

    /**
     * Empty hook for subclasses; the back key is consumed even though this does nothing.
     */
    protected void onBackPressed() {

    }

    @Override
    public void onAudioFocusChange(int i) {
        PlayerLog.info("BasePlayerController", "onAudioFocusChange: " + i);
        // Gain resumes unless the user paused; loss and transient loss pause without setting
        // manualPause, so a later gain restarts playback. Other changes, such as ducking, are
        // ignored.
        switch (i) {
            case AudioManager.AUDIOFOCUS_GAIN:
                if (manualPause) {
                    return;
                }
                startPlayback();
                return;
            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                pausePlayback();
                return;
            default:
        }
    }

    public boolean isPreviousEnabled() {
        return previousEnabled;
    }

    public boolean isNextEnabled() {
        return nextEnabled;
    }

    public int getVolume(int stream) {
        // audioManager is set only in setupComponents, so before the first startPlayback this
        // returns 0, getMaxVolume returns 100, and setVolume does nothing.
        if (audioManager == null) {
            return 0;
        }
        return audioManager.getStreamVolume(stream);
    }

    public int getMaxVolume(int stream) {
        if (audioManager == null) {
            return 100;
        }
        return audioManager.getStreamMaxVolume(stream);
    }

    public void setVolume(int stream, int volume, int flag) {
        if (audioManager == null) {
            return;
        }
        audioManager.setStreamVolume(stream, volume, flag);
    }

    public int getPlayStatus() {
        return playStatus;
    }

    public int startTimer(final int timerValue, long remainingValue) {
        // Type 0 clears the timer. Types 1 and 2 only set an item budget (remainingValue, or the
        // type itself when remainingValue is -1) that onCompletion spends. Types 30, 60 and 90
        // start a one-second tick from remainingValue, or from the type in seconds when it is -1
        // (30 gives 1800). Each branch returns timerValue.
        setTimerType(timerValue);
        setRemaining(remainingValue);
        PlayerLog.error("BasePlayerController", "timerValue = " + timerValue + "remainingValue = " + remainingValue);
        timerType = timerValue;
        // Disposing first keeps two tickers from decrementing remaining together.
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }

        if (0 == timerValue) {
            remaining = -1;
            return 0;
        }

        // 1、2: 按播放完成的集数计数
        if (1 == timerValue) {
            if (remainingValue != -1) {
                remaining = remainingValue;
            } else {
                remaining = 1;
            }
            return 1;
        } else if (2 == timerValue) {
            if (remainingValue != -1) {
                remaining = remainingValue;
            } else {
                remaining = 2;
            }
            return 2;
        } else if (30 == timerValue) {
            // 按分钟定时，剩余时间单位为秒
            remaining = 1800;
        } else if (60 == timerValue) {
            remaining = 3600;
        } else if (90 == timerValue) {
            remaining = 5400;
        }

        // A carried-over value from resumeTimer wins over the default; for example, startTimer(60,
        // 3000) counts down from 3000, not 3600.
        if (remainingValue != -1) {
            remaining = remainingValue;
        }

        if (playerTimerManager == null) {
            playerTimerManager = new ThrottledTicker();
        }
        // Ticks are observed on the main thread, so remaining and pausePlayback are used there.
        playerTimerManager.throttledInterval(1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        timerDisposable = d;
                        PlayerLog.error("BasePlayerController", "onSubscribe");
                    }

                    @Override
                    public void onNext(Object o) {
                        PlayerLog.error("BasePlayerController", "onNext" + remaining);
                        // Each tick removes one second; at 0 the timer state is reset, the
                        // subscription is disposed and playback is paused without marking the
                        // pause manual.
                        remaining--;
                        resetTimerIfExpired(remaining);
                        if (remaining <= 0) {
                            DisposableUtil.disposeQuietly(timerDisposable);
                            pausePlayback();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        DisposableUtil.disposeQuietly(timerDisposable);
                    }

                    @Override
                    public void onComplete() {
                        DisposableUtil.disposeQuietly(timerDisposable);
                    }
                });

        return timerValue;
    }

    public void cancelTimer() {
        // Only minute timers have a subscription to stop; timerType and remaining are kept, so
        // resumeTimer continues from the seconds left.
        if (getTimerType() == 30 ||
                getTimerType() == 60 ||
                getTimerType() == 90) {
            if (timerDisposable != null && !timerDisposable.isDisposed()) {
                timerDisposable.dispose();
            }
        }
    }

    public void setManualPause(boolean manualPause) {
        this.manualPause = manualPause;
    }

    public void resumeTimer() {
        // For an item-count timer this only restores the budget, because no ticker runs for those
        // types.
        startTimer(getTimerType(), getRemaining());
    }

    protected void resetTimerIfExpired(long remainingValue) {
        // Positive values are ignored; 0 or less resets to type 0 and remaining -1, which stops
        // onCompletion from counting items.
        if (remainingValue <= 0) {
            setTimerType(0);
            setRemaining(-1);
        }
    }

    public boolean isPlayerPlaying() {
        if (mediaPlayer != null) {
            return mediaPlayer.isPlaying();
        }
        return false;
    }

    public boolean isInFullScreen() {
        // 11 is the only value of the second setPlayerState argument treated as full screen.
        return 11 == targetStatus;
    }

    public boolean isAudioItem() {
        return audioItem;
    }

    public int getBasePlayerType() {
        return basePlayerType;
    }

    public boolean isMuted() {
        return this.muted;
    }
}
