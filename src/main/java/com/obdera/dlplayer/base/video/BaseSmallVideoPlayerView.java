/*
 * A small-window video player view that inflates its own layout into the inherited media view and
 * drives its UI through one message dispatcher keyed by integer codes. Taps, progress refresh, tip
 * hiding and the delayed loading indicator are all posted as messages and handled in
 * handleDelayedMessage. Player state 2 starts a self-rescheduling progress refresh that also shows
 * loading when the position stops moving. Drag gestures on the progress area show a seek overlay
 * and end in a seek. After release() the dispatcher is null, so scheduling and removing messages
 * do nothing and gesture ends are ignored.
 */
package com.obdera.dlplayer.base.video;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obdera.dlconfig.util.MessageDispatcher;
import com.obdera.dlplayer.ResourceIds;
import com.obdera.dlplayer.base.BaseVideoPlayerViewController;
import com.obdera.dlplayer.util.GestureHandler;
import com.obdera.dlplayer.util.PlayerUtil;
import com.obdera.player.PlayerLog;
import com.obdera.player.core.PlayerApi;

//小窗的视频播放器
public class BaseSmallVideoPlayerView extends BaseVideoPlayerViewController implements GestureHandler.GestureListener {
    // 播放器组件
    private boolean released;
    protected ImageView playIcon;
    protected ImageView coverView;
    protected LinearLayout offlineLayout;
    protected ImageView offlineIcon;
    protected FrameLayout progressContainer;
    private FrameLayout seekContainer;
    protected ProgressBar progressBar;
    protected SeekBar seekBar;
    private TextView positionView;
    private TextView durationView;
    private TextView tipsView;
    protected View rootView;
    private FrameLayout loadingLayout;

    /**
     * Shared scale for progressBar and seekBar: positions are mapped onto 0..1000.
     */
    protected final int progressMax = 1000;//进度条最大值

    protected View.OnClickListener mediaClickListener;
    /**
     * 小视频宽高比
     */
    protected int aspectRatioSmallVideo;

    //播放器控制器
    protected ConstraintLayout controllerLayout;
    /**
     * Decides whether controllerLayout comes back when the seek overlay hides.
     */
    private boolean controllerEnabled;

    // 控制状态
    private boolean positionStalled;
    /**
     * Position seen at the previous refresh tick or set by seekTo; the next tick compares against
     * it to detect a stall.
     */
    private int lastPosition;
    /**
     * Taps counted inside the 200 ms click window; reset when message 2020 is handled.
     */
    private int clickCount = 0;

    // 手势相关
    private GestureHandler touchGestureHelper;
    /**
     * Playback position captured when a seek gesture starts; gesture deltas are measured from it.
     */
    private int dragPosition;
    private TextView errorTipsView;

    /**
     * 播放消息处理
     */
    private MessageDispatcher messageScheduler;

    public BaseSmallVideoPlayerView(Context context) {
        this(context, null);
    }

    public BaseSmallVideoPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout is built right after the superclass constructor, so the inherited mediaView must
     * already exist by then.
     */
    public BaseSmallVideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addRenderView(context);
    }


    /**
     * 初始化小窗视图，并绑定点击、触摸监听
     */
    protected void addRenderView(Context context) {
        skipAudioFocus = true;
        // Every message posted through the dispatcher ends up in handleDelayedMessage.
        messageScheduler = new MessageDispatcher(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                return handleDelayedMessage(message);
            }
        });
        touchGestureHelper = new GestureHandler(this);
        touchGestureHelper.setLongPressBlocked(true);
        // Inflated without a parent and attached to mediaView below with MATCH_PARENT in both
        // directions.
        rootView = View.inflate(context, ResourceIds.LayoutIds.dlplayer_small_video, null);
        //小视频，播放按钮
        playIcon = rootView.findViewById(ResourceIds.ViewIds.dlplayer_small_video_play);
        //小视频，封面view
        coverView = rootView.findViewById(ResourceIds.ViewIds.dlplayer_small_video_cover);
        //小视频，离线状态布局
        offlineLayout = rootView.findViewById(ResourceIds.ViewIds.dlplayer_small_video_offline_layout);
        //小视频，离线状态图标
        offlineIcon = rootView.findViewById(ResourceIds.ViewIds.dlplayer_small_video_offline_iv);
        //播放器进度条容器
        progressContainer = rootView.findViewById(ResourceIds.ViewIds.dlplayer_small_video_progressbar_fl);
        //播放器手势快进容器
        seekContainer = rootView.findViewById(ResourceIds.ViewIds.dlplayer_small_video_seek_fl);
        progressBar = rootView.findViewById(ResourceIds.ViewIds.dlplayer_small_video_progressbar);
        seekBar = rootView.findViewById(ResourceIds.ViewIds.dlplayer_seek_controller_bar);
        positionView = rootView.findViewById(ResourceIds.ViewIds.dlplayer_seek_controller_position);
        durationView = rootView.findViewById(ResourceIds.ViewIds.dlplayer_seek_controller_duration);
        tipsView = rootView.findViewById(ResourceIds.ViewIds.dlplayer_small_video_tips);
        errorTipsView = rootView.findViewById(ResourceIds.ViewIds.dlplayer_small_video_tips_error);
        loadingLayout = rootView.findViewById(ResourceIds.ViewIds.dlplayer_small_video_load_fl);
        //播放进度条SeekBar设置
        progressBar.setMax(progressMax);
        // Both bars get the same maximum so one computed progress value fits either.
        seekBar.setMax(progressMax);
        //播放器大小
        FrameLayout.LayoutParams playerViewParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mediaView.addView(rootView, playerViewParams);
        // 绑定事件监听
        mediaView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap inside 200 ms replaces the pending 2020 message, because
                // scheduleMessage removes it first, so the count reaches 2 when it finally runs.
                clickCount++;
                // 延迟处理点击，用于区分单击与双击
                scheduleMessage(2020, 200L);
            }
        });
        // Touches on the progress area go to the gesture helper, which calls back onGestureStart,
        // onGestureUpdate and onGestureEnd.
        progressContainer.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return touchGestureHelper.onTouch(v, event);
            }
        });
        errorTipsView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the error tip retries: it starts playback, hides the error tip and hides
                // the cover.
                clickPlay();
                setupComponents(false);
                getCover().setVisibility(GONE);
            }
        });
    }

    @Override
    public void setPlayerState(int playerState, int autoPlayState) {
        //根据playerState切换UI
        super.setPlayerState(playerState, autoPlayState);
        // Any state change stops the pending progress refresh; only state 2 restarts it.
        removeMessage(2000);
        switch (playerState) {
            // States -1 and 4 hide loading and cover, 1 arms the delayed loading display, 0 shows
            // the cover, and 3 only keeps the refresh stopped.
            case -1:
                onPlaybackStarted(false);
                break;
            case 0:
                getCover().setVisibility(VISIBLE);
                break;
            case 1:
                //展示loading
                onPlaybackStarted(true);
                break;
            case 2:
                //开始刷新进度
                scheduleMessage(2000, 0L);
                break;
            case 3:
                removeMessage(2000);
                break;
            case 4:
                onPlaybackStarted(false);
                break;
        }
    }

    @Override
    public void onBufferingUpdate(PlayerApi mp, float percent) {
        super.onBufferingUpdate(mp, percent);
    }

    @Override
    public void release() {
        super.release();
        // Set before the dispatcher is cleared so later gesture ends return early.
        released = true;
        if (messageScheduler != null) {
            messageScheduler.removeCallbacksAndMessages(null);
            messageScheduler = null;
        }
    }

    /**
     * 更新背景(可以看到封面)
     */
    @Override
    protected void initRootBackground() {
        renderContainer.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void seekTo(int position) {
        super.seekTo(position);
        // The next refresh tick compares against this target, so a seek that has not moved yet
        // counts as stalled and arms loading.
        lastPosition = position;
        positionStalled = true;
    }

    // 播放状态更新相关实现
    private void updateProgress() {
        int position = getPosition();
        int duration = getDuration();

        // Negative positions clamp to 0 and non-positive durations to 1, which avoids division by
        // zero; the long cast avoids int overflow. Example: position 45000, duration 90000 gives
        // 45000 * 1000 / 90000 = 500.
        int safePosition = position < 0 ? 0 : position;
        int safeDuration = duration <= 0 ? 1 : duration;
        long progress = safePosition * (long) progressMax / safeDuration;
        // Caps progress when the position runs past the duration.
        if (progress > progressMax) progress = progressMax;
        if (progressBar != null) progressBar.setProgress((int) progress);
        if (playStatus == 2) {
            //播放位置未变化时展示loading
            positionStalled = safePosition == lastPosition;
            if (positionStalled) {
                onPlaybackStarted(true);
            } else {
                onPlaybackStarted(false);
            }
            lastPosition = safePosition;
            // Only positive positions are reported, and only while the player is actually playing.
            if (isPlayerPlaying() && playerItem != null && safePosition > 0) {
                playerItem.updatePosition(safePosition);
            }
        }
        onSeekChanged(safePosition, safeDuration);
        // Reschedules itself every second until removeMessage(2000) or release stops it.
        scheduleMessage(2000, 1000L);
    }

    protected void onSeekChanged(int position, int duration) {

    }

    private boolean handleDelayedMessage(Message message) {
        switch (message.what) {
            case 2000:
                updateProgress();
                break;
            case 2010:
                tipsView.setVisibility(GONE);
                break;
            case 2020:
                // Two or more taps in the window run the double-tap hook; one tap either calls the
                // custom listener or toggles play and pause. The counter is reset in both cases.
                if (clickCount >= 2) {
                    initControlViewIds();
                } else {
                    if (mediaClickListener != null) {
                        mediaClickListener.onClick(mediaView);
                    } else if (isPlayerPlaying()) {
                        //暂停的按钮(需要暂停的时候才显示,暂停后显示)
                        playIcon.setVisibility(VISIBLE);
                        pausePlayback();
                    } else {
                        //点击播放视频,开始
                        //只有已暂停情况下，才显示播放按钮
                        playIcon.setVisibility(GONE);
                        startPlayback();
                    }
                }
                clickCount = 0;
                break;
            case 2030:
                if (loadingLayout != null) {
                    loadingLayout.setVisibility(VISIBLE);
                }
                break;
        }
        return false;
    }

    /**
     * 添加消息
     *
     * @param msg
     * @param delay
     */
    protected void scheduleMessage(int msg, long delay) {
        // Removing first keeps at most one pending message per code and restarts its delay; a
        // delay of 0 posts immediately.
        if (messageScheduler != null) {
            messageScheduler.removeMessages(msg);
            if (delay > 0) {
                messageScheduler.sendEmptyMessageDelayed(msg, delay);
            } else {
                messageScheduler.sendEmptyMessage(msg);
            }
        }
    }

    protected void removeMessage(int msg) {
        if (messageScheduler != null) {
            messageScheduler.removeMessages(msg);
        }
    }

    //双击时回调
    protected void initControlViewIds() {

    }


    // Gesture seek handling

    private void updateSeekByGesture(int gestureType, float distanceRatio) {
        // The non-short-circuit & still requires both a seek gesture and a playing state.
        if (touchGestureHelper.isSeekingOrLongPress() & isInPlayingState()) {
            int duration = getDuration();
            // Durations of 0 or 1 are ignored, which also keeps showSeekOverlay from dividing by
            // zero.
            if (duration <= 1) return;
            // The delta is a fraction of the duration, clamped so the target stays within [0,
            // duration]. Example: duration 60000, start 50000, ratio 0.5 gives 30000, clamped to
            // 10000, target 60000.
            int seekDelta = (int) (distanceRatio * duration);
            if (seekDelta < -dragPosition) seekDelta = -dragPosition;
            if (seekDelta > duration - dragPosition) seekDelta = duration - dragPosition;
            showSeekOverlay(seekDelta, dragPosition, duration);
        }
    }

    /**
     * Shows the target time over the total, moves seekBar to the target on the 0..1000 scale, and
     * hides the progress bar and controller while dragging.
     */
    protected boolean showSeekOverlay(int seekDelta, int basePosition, int duration) {
        seekContainer.setVisibility(VISIBLE);
        positionView.setText(PlayerUtil.formatDuration(basePosition + seekDelta));
        durationView.setText(" / " + PlayerUtil.formatDuration(duration));
        seekBar.setProgress((int) ((basePosition + seekDelta) * (long) progressMax / duration));
        progressBar.setVisibility(INVISIBLE);
        if (controllerLayout != null) {
            controllerLayout.setVisibility(GONE);
        }
        return true;
    }

    /**
     * Restores the progress bar; the controller returns only when controllerEnabled is set.
     */
    protected boolean hideSeekOverlay() {
        seekContainer.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
        if (controllerLayout != null && controllerEnabled) {
            controllerLayout.setVisibility(VISIBLE);
        }
        return true;
    }

    @Override
    protected void autoPlayWhenFocused(boolean autoPlay) {

    }

    @Override
    public void onGestureStart(int gestureType) {
        PlayerLog.info("BaseSmallVideoPlayerView", "onGestureBegin type: " + gestureType);
        if (!canHandleGesture()) return;
        if (touchGestureHelper.isSeekingOrLongPress() & isInPlayingState()) {
            // The start position is captured only for a seek gesture while playing; onGestureEnd
            // resets it to 0.
            dragPosition = getPosition();
        }
    }

    @Override
    public void onGestureUpdate(int gestureType, float distanceRatio) {
        if (!canHandleGesture()) return;
        updateSeekByGesture(gestureType, distanceRatio);
    }

    @Override
    public void onGestureEnd(int gestureType, float distanceRatio) {
        PlayerLog.info("BaseSmallVideoPlayerView", "onGestureEnd type: " + gestureType + "  level:" + distanceRatio);
        if (released) return;
        if (!canHandleGesture()) return;
        if (touchGestureHelper.isSeekingOrLongPress() & isInPlayingState()) {
            // Returns true here, but an override returning false aborts the seek.
            if (!hideSeekOverlay()) return;
            int duration = getDuration();
            if (duration <= 0) return;
            // The final target is recomputed from the ratio and clamped to [0, duration], then
            // dragPosition is reset for the next gesture.
            dragPosition += (int) (distanceRatio * duration);
            if (dragPosition > duration) dragPosition = duration;
            if (dragPosition < 0) dragPosition = 0;
            seekTo((int) dragPosition);
            dragPosition = 0;
        }
    }

    /**
     * 是否可以处理手势(未锁定，播放器没有销毁)
     */
    private boolean canHandleGesture() {
        return !lockScreen && !released;
    }

    public void setTips(String tips) {
        tipsView.setText(tips);
        tipsView.setVisibility(VISIBLE);
    }

    public void setTipsGoneDelay(String tips) {
        tipsView.setText(tips);
        tipsView.setVisibility(VISIBLE);
        // Message 2010 hides the tip after 2 seconds; calling this again restarts that delay.
        scheduleMessage(2010, 2000L);
    }

    @Override
    public void onPlaybackStarted(boolean loadingStarted) {
        if (loadingStarted) {
            // The hasMessages check keeps repeated stall ticks from pushing the delay back, so
            // loading appears 2 seconds after the first stall.
            if (messageScheduler != null && !messageScheduler.hasMessages(2030)) {
                scheduleMessage(2030, 2000L);
            }
        } else {
            // Cancels a loading display that has not appeared yet.
            removeMessage(2030);
            if (loadingLayout != null) {
                loadingLayout.setVisibility(GONE);
            }
            getCover().setVisibility(GONE);
        }
    }

    /**
     * 设置点击监听，设置后替代默认的播放/暂停切换
     *
     * @param listener
     */
    public void setMediaClickListener(OnClickListener listener) {
        this.mediaClickListener = listener;
    }

    /**
     * 更新播放器组件
     *
     * @param hasError
     */
    public void setupComponents(boolean hasError) {
        if (hasError) {
            errorTipsView.setVisibility(VISIBLE);
        } else {
            errorTipsView.setVisibility(GONE);
        }
    }

    @Override
    public void onError(PlayerApi mp, int what, int uncertainStatus) {
        super.onError(mp, what, uncertainStatus);
        // An error shows the retry tip together with the cover.
        setupComponents(true);
        getCover().setVisibility(VISIBLE);
    }

    public ImageView getCover() {
        return coverView;
    }

    @Override
    protected void setAspectRatioPlayerSetting(int aspectRatio) {

    }

    @Override
    protected int getAspectRatioPlayerSetting() {
        // The ratio comes from aspectRatioSmallVideo, since setAspectRatioPlayerSetting ignores
        // its argument.
        return getAspectRatioSmallVideo();
    }

    // 小视频宽高比
    public int getAspectRatioSmallVideo() {
        return aspectRatioSmallVideo;
    }

    public void setAspectRatioSmallVideo(int aspectRatioSmallVideo) {
        this.aspectRatioSmallVideo = aspectRatioSmallVideo;
    }
}
