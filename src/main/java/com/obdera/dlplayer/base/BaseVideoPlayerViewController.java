/*
 * Video playback controller built on BasePlayerController that owns the render surface, screen
 * orientation and focus-driven pause and resume. initialize stops any audio service, builds a
 * black render container inside mediaView and registers a battery receiver on the application
 * context; release removes the render view and the receiver. prepareMedia creates a fresh
 * RenderView whose listener binds the media player to each new surface, with a transparent shade
 * layout stacked over it. Orientation requests go through switchWindowMode, which picks
 * enterWindowFullscreen or quitWindowFullscreen, while window focus, visibility and audio focus
 * events share windowFocused and manualPause to decide whether to start or pause.
 */
package com.obdera.dlplayer.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.os.Build;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.collection.ArraySet;

import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.dlplayer.PlayerSettings;
import com.obdera.dlplayer.R;
import com.obdera.dlplayer.listener.PhoneButtonListener;
import com.obdera.dlplayer.listener.PlayerControl;
import com.obdera.dlplayer.base.audio.AudioManager2;
import com.obdera.dlplayer.base.video.PositionListener;
import com.obdera.dlplayer.domain.PlayerItem;
import com.obdera.dlplayer.pipmanager.PIPManager;
import com.obdera.dlplayer.util.BatterReceiver;
import com.obdera.dlplayer.util.PlayerUtil;
import com.obdera.log.Logger;
import com.obdera.player.PlayerLog;
import com.obdera.player.core.PlayerApi;
import com.obdera.player.view.RenderView;
import com.obdera.player.view.SurfaceRenderView;

public class BaseVideoPlayerViewController extends BasePlayerController {
    /**
     * Told of video size changes, finish and reset.
     */
    protected   PlayerControl.VideoStateListener videoStateListener;
    /**
     * Created in initialize and added to mediaView; holds the render view and the shade layout,
     * and is emptied whenever the render view is rebuilt.
     */
    protected   RelativeLayout                   renderContainer;
    /**
     * Null until prepareMedia builds it and again after release; setAspectRatio and
     * setVideoRotation return early while it is null.
     */
    protected   RenderView                       renderView;
    /**
     * When set, a back press outside targetStatus 11 goes to it instead of finishing the activity.
     */
    private     PhoneButtonListener              phoneButtonListener;
    /**
     * Registered on the application context in initialize; unregisterBatteryReceiver sets it to
     * null so a second release does not unregister twice.
     */
    private     BroadcastReceiver                batteryReceiver;
    protected   PositionListener                 positionListener;
    private     RelativeLayout                   shadeLayout;
    /**
     * Last rotation reported through player info 10001, reapplied when a new render view is built.
     */
    private     int                              videoRotation;
    /**
     * While true, back presses and manual rotation never switch to portrait.
     */
    public      boolean                          orientationLocked = false;
    /**
     * While true, back presses and switchWindowMode do nothing beyond the base handling.
     */
    protected   boolean                          lockScreen        = false;
    /**
     * Last window focus state; starts true so playback is not paused before the first focus event.
     */
    protected   boolean                          windowFocused     = true;
    /**
     * When true, autoPlayWhenFocused never restarts playback, and onSaveInstanceState skips its
     * pause when play status is 4.
     */
    protected   boolean                          skipAutoPlay;
    /**
     * Filled in initialize with four control view ids; null before initialize.
     */
    protected   ArraySet<Integer>                controlViewIds;

    public BaseVideoPlayerViewController(Context context) {
        this(context, null);
    }

    public BaseVideoPlayerViewController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVideoPlayerViewController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIVideoStateListener(PlayerControl.VideoStateListener videoStateListener) {
        this.videoStateListener = videoStateListener;
    }

    /**
     * 设置返回事件回调
     *
     * @param listener
     */
    public void setPhoneButtonListener(PhoneButtonListener listener) {
        this.phoneButtonListener = listener;
    }

    @Override
    protected void initialize(Context context) {
        super.initialize(context);
        // Any running audio playback and its service are stopped before the video surface is
        // built.
        AudioManager2.getInstance().destroy();
        AudioManager2.getInstance().stopAudioService(context);
        PlayerSettings.getInstance().setHintTeacher(false);
        // The container must exist before initRootBackground, which colors it, and before it is
        // added to mediaView.
        renderContainer = new RelativeLayout(context);
        initRootBackground();
        mediaView.addView(renderContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        addView(mediaView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Paired with unregisterBatteryReceiver in release.
        registerBatteryReceiver();
        controlViewIds = new ArraySet<>();
        initControlViewIds();
    }

    private void initControlViewIds() {
        controlViewIds.add(R.id.dlplayer_video_error_back);
        controlViewIds.add(R.id.dlplayer_video_bottom_start);
        controlViewIds.add(R.id.dlplayer_video_screen_switch);
        controlViewIds.add(R.id.dlplayer_video_top_back);
    }

    private void registerBatteryReceiver() {
        batteryReceiver = new BatterReceiver();
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        DLBaseApplication.appContext.registerReceiver(batteryReceiver, intentFilter);
    }

    private void unregisterBatteryReceiver() {
        if (null != batteryReceiver) {
            DLBaseApplication.appContext.unregisterReceiver(batteryReceiver);
            batteryReceiver = null;
        }
    }

    @Override
    public void createPlayer(PlayerItem playerItem, int playerType) {
        super.createPlayer(playerItem, playerType);
        // Audio is stopped again after each player creation and the stored aspect ratio is
        // applied; if the render view does not exist yet, setAspectRatio only logs and returns.
        AudioManager2.getInstance().destroy();
        AudioManager2.getInstance().stopAudioService(getContext());
        setAspectRatio(getAspectRatioPlayerSetting());
    }

    public void setMultiWidowShow(boolean multiWindowMode) {
        // Does nothing while picture-in-picture is active on Android O or later. Leaving
        // multi-window with targetStatus 11 requests orientation 0 without the manual flag, so it
        // acts only when auto-rotate is on; the stored ratio is then reapplied. Entering
        // multi-window applies the dim helper and aspect ratio 2, which setAspectRatio also stores
        // in PlayerSettings, so that is the ratio read back on leaving.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (PIPManager.getInstance().isInPip()) {
                return;
            }
        }
        if (!multiWindowMode) {
            if (targetStatus == 11) {
                switchWindowMode(0, false);
            }
            setAspectRatio(PlayerSettings.getInstance().getAspectRatio());
        } else {
            PlayerUtil.applyFlymeDim(getContext());
            setAspectRatio(2);
        }
    }

    /**
     * Declare surface change listener
     *
     * @param videoChangeListener
     */
    public void setiVideoChangeListener(PositionListener videoChangeListener) {
        this.positionListener = videoChangeListener;
    }

    /**
     * Add a rendering view
     */
    private void addRenderView(final Context context) {
        // Rebuilds the render view from scratch: removes the old one, creates a new one through
        // mediaPlayerFactory, and for player type 13 with a ready player restores the last
        // reported rotation.
        PlayerLog.info("BaseVideoPlayerViewController", "addRenderView");
        removeRenderView();
        renderView = mediaPlayerFactory.createRenderView(context, true);
        if (getBasePlayerType() == 13 && isReady()) {
            renderView.setVideoRotation(videoRotation);
        }
        renderView.setRenderListener(new RenderView.RenderViewListener() {
            @Override
            public void onSurfaceCreated(RenderView renderView, int width, int height) {
                if (renderView instanceof SurfaceRenderView) {
                    renderView.getSurfaceHolder().setFormat(PixelFormat.RGBA_8888);
                }
                if (mediaPlayer != null) {
                    renderView.setSurface(mediaPlayer);
                }
                PlayerUtil.setKeepScreenOn(context, true);
                if (positionListener != null) {
                    positionListener.onSeek(width, height);
                }
            }

            @Override
            public void onSurfaceChanged(RenderView RenderView, int format, final int width, final int height) {
                // Surface size changes are forwarded to positionListener.onProgressUpdate.
                if (positionListener != null) {
                    positionListener.onProgressUpdate(width, height);
                }
            }

            @Override
            public void onSurfaceDestroyed(RenderView renderView) {
                // Detaches the player from the destroyed surface holder and lets the screen turn
                // off again.
                if (renderView instanceof SurfaceRenderView && mediaPlayer != null) {
                    mediaPlayer.setDisplay((SurfaceHolder) null);
                }
                PlayerUtil.setKeepScreenOn(context, false);
            }
        });

        // The fixed id lets the shade layout's ALIGN rules refer to the render view.
        renderView.getView().setId(R.id.dlplayer_rendre_view);
        RelativeLayout.LayoutParams mainParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mainParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mainParams.leftMargin = 0;
        mainParams.topMargin = 0;
        renderContainer.addView(renderView.getView(), mainParams);
        // The shade is added after the render view so it is drawn above it; the aspect ratio is
        // reapplied because earlier setAspectRatio calls returned early while no render view
        // existed.
        addShadeLayout();
        setAspectRatio(getAspectRatioPlayerSetting());

    }

    /**
     * add shade to cover video
     */
    private void addShadeLayout() {
        // A transparent layer aligned on all four sides to the render view; getShadeVideLayout
        // exposes it so callers can place views over the video.
        shadeLayout = new RelativeLayout(getContext());
        shadeLayout.setBackgroundColor(Color.TRANSPARENT);
        RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        logoParams.addRule(RelativeLayout.ALIGN_TOP, renderView.getView().getId());
        logoParams.addRule(RelativeLayout.ALIGN_RIGHT, renderView.getView().getId());
        logoParams.addRule(RelativeLayout.ALIGN_BOTTOM, renderView.getView().getId());
        logoParams.addRule(RelativeLayout.ALIGN_LEFT, renderView.getView().getId());
        renderContainer.addView(shadeLayout, logoParams);
    }

    public RelativeLayout getShadeVideLayout() {
        return shadeLayout;
    }

    /**
     * remove the rendering view
     */
    private void removeRenderView() {
        PlayerLog.info("BaseVideoPlayerViewController", "removeRenderView");
        removeShadeLayout();
        // removeAllViews drops both the render view and the shade from the container; the render
        // view is then released and destroyed.
        renderContainer.removeAllViews();
        if (renderView != null) {
            renderView.release();
            renderView.destroy();
            renderView = null;
        }
    }

    /**
     * Only empties and forgets the shade layout; detaching it from the container is left to
     * removeRenderView.
     */
    protected void removeShadeLayout() {
        if (shadeLayout != null) {
            shadeLayout.removeAllViews();
            shadeLayout = null;
        }
    }

    @Override
    public void prepareMedia() {
        super.prepareMedia();
        // The render view is built only when both an item and a player exist after base
        // preparation.
        if (playerItem != null && mediaPlayer != null) {
            addRenderView(getContext());
        }
    }

    @Override
    public void onPrepared(PlayerApi player) {
        super.onPrepared(player);
        // When the window is not focused at the moment preparation completes, playback is paused
        // at once.
        if (!windowFocused) {
            pausePlayback();
        }
    }

    /**
     * Forwards a new video size to videoStateListener.onVideoSizeReady; called from
     * onVideoSizeChanged.
     */
    public void onBufferingUpdate(PlayerApi player, final int width, final int height) {
        PlayerControl.VideoStateListener vs = videoStateListener;
        if (vs != null) {
            vs.onVideoSizeReady(width, height);
        }
    }

    @Override
    public void release() {
        // Release order: base player first, then render view, battery receiver, and finally the
        // onFinish notice.
        super.release();
        removeRenderView();
        unregisterBatteryReceiver();
        PlayerControl.VideoStateListener vs = videoStateListener;
        if (vs != null) {
            vs.onFinish();
        }
    }

    public void enterWindowFullscreen() {
        PlayerLog.info("BaseVideoPlayerViewController", "enterWindowFullscreen");
        // Only acts when targetStatus is 10; otherwise logs and returns. PlayerUtil.setFullScreen
        // is posted to run 200 ms later, while setPlayerState is called with target 11
        // immediately.
        if (targetStatus != 10) {
            PlayerLog.warn("BaseVideoPlayerViewController", "enterWindowFullscreen no need do fullscreen!");
            return;
        }
        try {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    PlayerUtil.setFullScreen(getContext(), false);
                }
            }, 200L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setPlayerState(playStatus, 11);
    }

    public void quitWindowFullscreen() {
        PlayerLog.info("BaseVideoPlayerViewController", "quitWindowFullscreen");
        // Counterpart of enterWindowFullscreen: does nothing when targetStatus is already 10,
        // otherwise calls setPlayerState with target 10.
        if (targetStatus == 10) {
            PlayerLog.warn("BaseVideoPlayerViewController", "quitWindowFullscreen no need quit fullscreen!");
            return;
        }
        setPlayerState(playStatus, 10);
    }

    public void notifyStateReset() {
        videoStateListener.onReset();
    }

    @Override
    protected void onBackPressed() {
        super.onBackPressed();
        if (lockScreen) {
            return;
        }
        // With targetStatus 11 and no orientation lock, back triggers a manual switch that
        // resolves to portrait; otherwise phoneButtonListener takes the back press, or the
        // activity is finished when none is set.
        if (targetStatus == 11 && !orientationLocked) {
            switchWindowMode(0, true);
        } else {
            if (phoneButtonListener != null) {
                phoneButtonListener.onBackClick();
                return;
            }
            Activity activity = PlayerUtil.getActivity(getContext());
            activity.finish();
        }
    }

    /**
     * Maps a requested ActivityInfo orientation to a window change. Non-manual requests are
     * dropped when system auto-rotate is off. Manual requests ignore the passed value and toggle:
     * below targetStatus 11 means landscape, at 11 means portrait unless orientationLocked.
     * Example: a back press at 11 calls it with 0 and true, which becomes PORTRAIT, sets portrait
     * and calls quitWindowFullscreen.
     */
    protected void switchWindowMode(int requestedOrientation, boolean isManual) {
        PlayerLog.info("BaseVideoPlayerViewController", "switchWindowMode");
        if (lockScreen) {
            PlayerLog.info("BaseVideoPlayerViewController", "switchWindowMode !isReadyTouch() or lockscreen~");
            return;
        }
        boolean isAutoRotateOn = PlayerUtil.isAutoRotateOn(getContext());
        if (!isAutoRotateOn & !isManual) {
            PlayerLog.info("BaseVideoPlayerViewController", "switchWindowMode !isAutoRotateOn()");
            return;
        }
        if (isManual) {
            if (targetStatus != 11) {
                PlayerLog.info("BaseVideoPlayerViewController", "SCREEN_ORIENTATION_SENSOR_LANDSCAPE");
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            } else {
                PlayerLog.info("BaseVideoPlayerViewController", "SCREEN_ORIENTATION_PORTRAIT");
                if (!orientationLocked) {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                }
            }
        }
        // Landscape, reverse landscape and sensor landscape all enter fullscreen, sensor landscape
        // being applied as fixed landscape; reverse portrait, locked portrait and any other value
        // change nothing.
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && !orientationLocked) {
            PlayerUtil.getActivity(getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            quitWindowFullscreen();
        } else if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
            PlayerUtil.getActivity(getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            enterWindowFullscreen();
        } else if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
            if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                PlayerUtil.getActivity(getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                enterWindowFullscreen();
            } else if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                PlayerUtil.getActivity(getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                enterWindowFullscreen();
            }
        }
    }

    /**
     * Stores the ratio through setAspectRatioPlayerSetting before applying it, so it also becomes
     * the saved default; nothing is stored while there is no render view.
     */
    public void setAspectRatio(int aspectRatio) {
        if (renderView == null) {
            PlayerLog.warn("BaseVideoPlayerViewController", "setAspectRatio iRenderView is null, return !");
            return;
        }
        PlayerLog.info("BaseVideoPlayerViewController", "setAspectRatio aspectRatio: " + aspectRatio);
        setAspectRatioPlayerSetting(aspectRatio);
        renderView.setAspectRatio(aspectRatio);
    }

    /**
     * Applies the rotation only to an existing render view; unlike onPlayerInfo, it leaves
     * videoRotation unchanged.
     */
    public void setVideoRotation(int degrees) {
        if (renderView == null) {
            PlayerLog.warn("BaseVideoPlayerViewController", "setVideoRotation iRenderView is null, return !");
            return;
        }
        renderView.setVideoRotation(degrees);
    }

    @Override
    public void onVideoSizeChanged(PlayerApi player, int width, int height) {
        super.onVideoSizeChanged(player, width, height);
        // The size goes to the listener first, then to the render view for layout.
        onBufferingUpdate(player, width, height);
        if (renderView != null) {
            renderView.setVideoSize(width, height);
        }
        PlayerLog.info("BaseVideoPlayerViewController", "onVideoSizeChanged size: " + width + "," + height);
    }

    @Override
    public void onBufferingUpdate(PlayerApi player, float speed) {
        super.onBufferingUpdate(player, speed);
    }

    @Override
    public void onPlayerStateChanged(int playerstate) {
        // The player state value is passed on as the requested orientation with the manual flag
        // off, so it only has effect while auto-rotate is on.
        super.onPlayerStateChanged(playerstate);
        switchWindowMode(playerstate, false);
    }

    public void onOrientationHint(int orientation) {
    }

    public void onVisibilityStateChanged(int state) {
        // State 0 tries an auto play with the current window focus; state 1 pauses; other values
        // are ignored.
        switch (state) {
            case 0:
                autoPlayWhenFocused(windowFocused);
                break;
            case 1:
                pausePlayback();
                break;
            default:
                break;
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        PlayerLog.info("BaseVideoPlayerViewController", "onAudioFocusChange: " + focusChange);
        // Full or transient loss pauses; gain restarts only with window focus and no manual pause;
        // other changes, such as ducking, are ignored.
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                pausePlayback();
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
                if (windowFocused & !manualPause) {
                    startPlayback();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void autoPlayWhenFocused(boolean hasWindowFocus) {
        PlayerLog.info("BaseVideoPlayerViewController", "autoPlayByBack onWindowFocusChanged: " + hasWindowFocus + ",playerState: " + playStatus + ",isManualPause: " + manualPause);
        // Restarts only when play status is 3, the window is focused and the user did not pause
        // manually; skipAutoPlay blocks it entirely.
        if (skipAutoPlay) {
            return;
        }
        if (hasWindowFocus & !manualPause) {
            if (3 == playStatus) {
                startPlayback();
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // The field is updated before the auto play check so onPrepared and onAudioFocusChange see
        // the same focus state.
        windowFocused = hasWindowFocus;
        autoPlayWhenFocused(windowFocused);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        super.onSaveInstanceState();
        // Pauses a playing player before state is saved unless skipAutoPlay is set and play status
        // is 4. Example: skipAutoPlay true with status 4 leaves playback running; every other
        // combination pauses.
        if (!skipAutoPlay || 4 != getPlayStatus()) {
            if (isPlayerPlaying()) {
                pausePlayback();
            }
        }
        return super.onSaveInstanceState();
    }

    @Override
    public void onPlayerInfo(PlayerApi player, int what, int extra) {
        super.onPlayerInfo(player, what, extra);
        switch (what) {
            // video rotation changed
            case 10001:
                // The rotation is kept even when not applied now, so addRenderView can apply it
                // for player type 13 later.
                videoRotation = extra;
                Logger.log("BaseVideoPlayerViewController", "MEDIA_INFO_VIDEO_ROTATION_CHANGED: " + extra);
                if (renderView != null && getBasePlayerType() == 13 && isReady()) {
                    renderView.setVideoRotation(extra);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getDuration() {
        // Returns 0 when no media player exists.
        return mediaPlayer != null ? mediaPlayer.getDuration() : 0;
    }

    /**
     * Hook called from initialize after the render container exists.
     */
    protected void initRootBackground() {
        renderContainer.setBackgroundColor(Color.BLACK);
    }

    /**
     * Hook over PlayerSettings used by setAspectRatio to store the ratio; subclasses can keep it
     * elsewhere.
     */
    protected void setAspectRatioPlayerSetting(int aspectRatio) {
        PlayerSettings.getInstance().setAspectRatio(aspectRatio);
    }

    /**
     * Read by addRenderView and createPlayer to reapply the stored ratio.
     */
    protected int getAspectRatioPlayerSetting() {
        return PlayerSettings.getInstance().getAspectRatio();
    }
}
