/*
 * Implements a player view on top of the base helper. The constructors build the overlay views,
 * control panel, settings popup and notch query. Player state callbacks then decide which overlays
 * are visible and slide them in. Gestures from the base class reach hooks here that show seek,
 * volume, brightness and 2x-speed popups, and the speed in effect before a long press comes back
 * when the gesture ends. The settings popup drives volume, speed, aspect ratio and a countdown
 * timer through the callbacks this view implements. A recorded notch margin is reapplied as
 * padding and margins on each configuration change, and each progress refresh advances the
 * counters behind a slow-loading hint.
 */
package com.obdera.dlplayer.base.video;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.obdera.dlconfig.util.ClickThrottle;
import com.obdera.dlconfig.util.ToastUtils;
import com.obdera.dlpermison.permison.callback.PermissionCallback;
import com.obdera.dlpermison.permison.dialog.PermissionDialogs;
import com.obdera.dlplayer.PlayerSettings;
import com.obdera.dlplayer.R;
import com.obdera.dlplayer.base.BaseVideoPlayerViewHelp;
import com.obdera.dlplayer.base.video.dialog.BrightnessDialog;
import com.obdera.dlplayer.base.video.dialog.DoubleSpeedDialog;
import com.obdera.dlplayer.base.video.dialog.ProgressDialog2;
import com.obdera.dlplayer.base.video.dialog.VolumeDialog;
import com.obdera.dlplayer.domain.PlayerItem;
import com.obdera.dlplayer.domain.PlayerViewItem;
import com.obdera.dlplayer.listener.PlaybackGuard;
import com.obdera.dlplayer.listener.ProgressListener;
import com.obdera.dlplayer.pipmanager.PIPManager;
import com.obdera.dlplayer.util.PlayerUtil;
import com.obdera.dlplayer.util.TimeFormatter;
import com.obdera.dlplayer.util.ViewAnimator;
import com.obdera.log.Logger;
import com.obdera.player.PlayerLog;
import com.obdera.player.core.PlayerApi;
import com.notch.core.NotchManager;
import com.notch.core.NotchScreen;
import com.notch.core.util.ScreenUtil;

import java.util.ArrayList;
import java.util.Iterator;

public class VideoPlayerView extends BaseVideoPlayerViewHelp implements GestureCallback, ControlCallback, PlayerControlHelper.InteractionGuard {

    /**
     * Stored by every constructor before initViews. Capture permission and the notch query use it
     * only when it is an Activity, and several methods return early when it is null.
     */
    public Context context;
    /**
     * Optional sink set by setTimerController. onTapAction passes it the chosen timer value, and
     * resetTimerIfExpired passes it every remaining count.
     */
    private ProgressListener.SeekListener timerListener;
    /**
     * Built on the first seek gesture by changeLayoutForMode and reused after that. isSeekEnabled
     * closes it, and release closes it and sets it to null.
     */
    private ProgressDialog2 seekDialog;
    /**
     * Volume popup built lazily by canChangeVolume. hideVolumePanel closes it, and release closes
     * it and sets it to null.
     */
    private VolumeDialog tipDialog;
    /**
     * Brightness popup built lazily by canChangeBrightness. hideBrightnessPanel closes it, and
     * release closes it and sets it to null.
     */
    private BrightnessDialog subtitleDialog;
    /**
     * Settings popup built once by initTimerDialog during construction. release sets it to null
     * and nothing rebuilds it, so each later user checks for null.
     */
    public PlayerSettingDialog timerDialog;
    public TextView playEndText;
    private ImageView coverView;
    private ViewGroup loadingContainer;
    /**
     * Whether the loading indicator was last requested visible, through onPlaybackStarted or
     * showLoading. resetSlowLoadingCounters clears it.
     */
    private boolean loadingShown;
    /**
     * Slow-loading tip counters, all advanced in updateSlowLoadingTip and cleared in resetSlowLoadingCounters.
     */
    private int loadingTickCount;
    /**
     * Ticks the hint has stayed visible in its current showing. Reaching 3 hides the hint and
     * restarts both tick counts.
     */
    private int tipTickCount;
    /**
     * Number of times the hint has been shown since the last reset. At 2, the hint is kept hidden
     * and the tick counts are held at zero.
     */
    private int tipShowCount;
    /**
     * Item seen by the previous onPrepared. Comparing it with equals decides whether the
     * slow-loading counters restart for a new item.
     */
    private PlayerItem lastPlayerItem;
    private DoubleSpeedDialog speedDialog;
    private Vibrator vibrator;
    /**
     * Speed in effect when a long-press speed-up began. endGestureAction restores it.
     */
    private float savedSpeed;
    /**
     * True while no speed-up is active. It stops triggerSpeedUp from saving 2.0 as the speed to
     * return to, and it tells endGestureAction whether savedSpeed needs restoring.
     */
    private boolean normalSpeed;
    protected ViewGroup topLayout;
    protected ViewGroup bottomLayout;
    /**
     * When true, requestNotchMargin returns at once without enabling notch display or querying the
     * notch.
     */
    protected boolean notchHandled;
    /**
     * Built by initControlViewIds over contentView. It receives the view item from
     * setPlayerViewItem and each prepared item from onPrepared.
     */
    public PlayerControlHelper controlPanel;
    /**
     * Storage permissions requested before a frame capture when the view sits in an Activity.
     */
    public final String[] permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private PlaybackGuard interceptListener;
    /**
     * Per-view switch, checked together with the global fast-play setting by both triggerSpeedUp
     * and endGestureAction.
     */
    private boolean fastPlayEnabled = true;
    /**
     * Value shouldHideSwitchSpeed returns whenever its show conditions fail. It is true unless
     * setHideSwitchSpeed changes it.
     */
    private boolean hideSwitchSpeed = true;
    /**
     * Reapplies the notch inset, sends message 2001 with no delay, and refreshes progress in one
     * step; the progress refresh also ticks the slow-loading hint.
     */
    private final Runnable notchLayoutRunnable = new Runnable() {
        @Override
        public void run() {
            VideoPlayerView.this.updateNotchPadding();
            VideoPlayerView.this.sendDelayedMessage(2001, 0);
            VideoPlayerView.this.updateProgressAndText();
        }
    };

    /**
     * Every constructor sets this.context before initViews, because initViews reads it for the
     * vibrator service, the notch query and the control panel.
     */
    public VideoPlayerView(Context context) {
        super(context,null);
        this.context = context;
        initViews();
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
        initViews();
    }

    public VideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dlplayer_video_layout;
    }

    /**
     * With false, triggerSpeedUp and endGestureAction return false at once, whatever the global
     * fast-play setting says.
     */
    public void setFastPlay(boolean fastPlayEnabled) {
        this.fastPlayEnabled = fastPlayEnabled;
    }

    /**
     * A blocked click returns before any handling, so even super.onClick is skipped. Capture and
     * picture-in-picture are handled here first, and then every click that was not blocked also
     * reaches the base handler.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (this.isClickBlocked(viewId)) {
            return;
        }

        // Inside an Activity the capture waits for storage permission, and a denial only shows a
        // toast. Any other context captures straight away with no permission request.
        if (viewId == R.id.dlplayer_video_capture) {
            Context ctx = this.context;
            if (ctx != null && ctx instanceof Activity) {
                PermissionDialogs.requestPermissions((Activity) ctx, new PermissionCallback() {
                    @Override
                    public void havePermission() {
                        VideoPlayerView.this.removeRenderView();
                    }

                    @Override
                    public void requestPermissionFail() {
                        if (VideoPlayerView.this.context != null) {
                            ToastUtils.showShort(VideoPlayerView.this.context, R.string.dlplayer_request_storage_fail);
                        }

                    }
                }, this.context.getString(R.string.player_request_storage_hint), this.permissions);
            } else {
                removeRenderView();
            }
        } else if (viewId == R.id.dlplayer_open_pip && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!PIPManager.getInstance().isInPip() && this.context != null) {
                if (PIPManager.getInstance().hasPipPermission(this.context)) {
                    PIPManager.getInstance().enterPip();
                } else {
                    ToastUtils.showShort(this.context, this.context.getString(R.string.open_pip));
                }
            }
        }

        super.onClick(view);
    }

    /**
     * With gestures intercepted, only ids listed in controlViewIds get through, and a null or
     * empty list blocks every click. Example: interceptGesture true and controlViewIds {A} give
     * false for a click on A and true for a click on B. With interceptGesture false nothing is
     * blocked.
     */
    protected boolean isClickBlocked(int currentViewId) {
        if (!super.interceptGesture) {
            return false;
        } else if (super.controlViewIds != null && super.controlViewIds.size() > 0) {
            return !super.controlViewIds.contains(currentViewId);
        } else {
            return true;
        }
    }

    /**
     * Throttled by ClickThrottle. It grabs the current frame from a TextureView render view, saves
     * it with PlayerUtil.saveBitmap and hands the result to videoStateListener.onErrorMessage. Any
     * other render view type, no render view or no listener makes it do nothing.
     */
    private void removeRenderView() {
        if (ClickThrottle.isFastClick()) {
            return;
        }
        if (renderView != null && renderView.getView() instanceof TextureView && videoStateListener != null) {
            videoStateListener.onErrorMessage(PlayerUtil.saveBitmap(getContext(), ((TextureView) renderView.getView()).getBitmap()));
        }
    }

    /**
     * Collects the overlay views into hideableViews, sets player state 0, then builds the control
     * panel, settings popup and vibrator, starts the notch query, and zeroes the slow-loading
     * counters.
     */
    protected void initViews() {
        this.topLayout = findViewById(R.id.dlplayer_video_top_layout);
        this.bottomLayout = findViewById(R.id.dlplayer_video_bottom_layout);
        this.loadingContainer = findViewById(R.id.dlplayer_video_loading_container);
        this.coverView = findViewById(R.id.dlplayer_video_cover);
        this.playEndText = findViewById(R.id.dlplayer_video_play_end);
        pipView = findViewById(R.id.dlplayer_open_pip);
        projectionView = findViewById(R.id.dlplayer_open_projection_screen);
        hideableViews = new ArrayList<>();
        hideableViews.add(this.topLayout);
        hideableViews.add(this.bottomLayout);
        hideableViews.add(this.loadingContainer);
        hideableViews.add(errorContainer);
        hideableViews.add(this.coverView);
        hideableViews.add(this.playEndText);
        hideableViews.add(centerRecordView);
        hideableViews.add(hintText);
        hideableViews.add(centerWifiView);
        hideableViews.add(captureView);
        hideableViews.add(secondProgressBar);
        hideableViews.add(netSpeedText);
        hideableViews.add(fastForwardView);
        hideableViews.add(goBackView);
        // When playerViewItem is still null here, pip and projection are left out of the list.
        // setPlayerViewItem later adds lock and pip through addLockAndPipViews, but not
        // projection.
        if (this.playerViewItem != null && this.playerViewItem.isShowPip()) {
            hideableViews.add(pipView);
        }

        if (this.playerViewItem != null && this.playerViewItem.isShowProjection()) {
            hideableViews.add(projectionView);
        }

        this.setPlayerState(0, targetStatus);
        this.initControlViewIds();
        this.initTimerDialog();
        this.initVibrator();
        this.requestNotchMargin();
        // Starts the hint counters from zero. This is the same reset onPrepared gives an item that
        // differs from the last one.
        this.resetSlowLoadingCounters();
    }

    // Detects a display notch and stores its horizontal margin for the fullscreen layout.
    private void requestNotchMargin() {
        // Once notchHandled is set, the margin stays whatever was last stored.
        if (this.notchHandled) {
            return;
        }
        if (this.context instanceof Activity) {
            Activity activity = (Activity) this.context;
            NotchManager.getInstance().enableNotchDisplay(activity);
            NotchManager.getInstance().requestNotchInfo(activity, new NotchScreen.Callback() {
                @Override
                public void onResult(NotchScreen.NotchInfo notchInfo) {
                    PlayerLog.info("BaseVideoPlayerViewHelp", "Is this screen notch? " + (notchInfo != null && notchInfo.hasNotch));
                    // The margin is stored and applied only inside this callback. A result without
                    // a notch leaves horizontalNotchMargin untouched, which keeps
                    // refreshNotchLayout inactive while it stays at zero or below.
                    if (notchInfo != null && notchInfo.hasNotch) {
                        Iterator<Rect> iterator = notchInfo.notchRects.iterator();
                        if (iterator.hasNext()) {
                            Rect notch = iterator.next();
                            if (notch != null) {
                                // Only the first notch rectangle is used: its bottom edge in
                                // portrait, its right edge otherwise. Example: Rect(400,0,680,80)
                                // gives 80 in portrait and 680 in landscape.
                                VideoPlayerView.this.horizontalNotchMargin = ScreenUtil.isPortrait(VideoPlayerView.this.context) ? notch.bottom : notch.right;
                                PlayerLog.info("BaseVideoPlayerViewHelp", "notch screen Rect =  " + notch.toShortString() + " horizontalNotchMargin: " + VideoPlayerView.this.horizontalNotchMargin);
                                VideoPlayerView.this.updateNotchPadding();
                            }
                        }
                    }

                }
            });
        }
    }

    /**
     * Also marks the speed as normal, so the first long press is allowed to speed up. A null
     * Vibrator only skips the vibration in triggerSpeedUp.
     */
    private void initVibrator() {
        this.vibrator = (Vibrator) this.context.getSystemService(Context.VIBRATOR_SERVICE);
        this.normalSpeed = true;
    }

    /**
     * Creates the settings popup with the current timer type preselected and this view as its
     * listener, so popup choices arrive through the ControlCallback methods below.
     */
    protected void initTimerDialog() {
        this.timerDialog = new PlayerSettingDialog(this.getContext());
        this.timerDialog.selectTimerMinutes(getTimerType());
        this.timerDialog.setListener(this);
        // On dismiss it calls dismiss again inside a try and then calls PlayerUtil.setFullScreen
        // with false.
        this.timerDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (VideoPlayerView.this.timerDialog != null) {
                    try {
                        VideoPlayerView.this.timerDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                PlayerUtil.setFullScreen(VideoPlayerView.this.getContext(), false);
            }
        });
        // Dragging the popup's volume bar sets the volume straight from the progress value through
        // audioManager. Touch start and stop are ignored.
        this.timerDialog.audioSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (VideoPlayerView.this.timerDialog != null) {
                    VideoPlayerView.this.timerDialog.setVolumePercent(audioManager, progress);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Registers this view as the panel's controller and as its InteractionGuard, which answers
     * through isInteractionBlocked.
     */
    protected void initControlViewIds() {
        this.controlPanel = new PlayerControlHelper(this.context,contentView);
        this.controlPanel.setController(this);
        this.controlPanel.setViewItem(this.playerViewItem);
        this.controlPanel.setInteractionGuard(this);
    }

    @Override
    public void setPlayerViewItem(PlayerViewItem playerViewItem) {
        super.setPlayerViewItem(playerViewItem);
        this.addLockAndPipViews();
        if (this.controlPanel != null) {
            this.controlPanel.setViewItem(this.playerViewItem);
        }

    }

    /**
     * Adds the lock and pip views to hideableViews only when the current view item asks for them.
     * Nothing is added while hideableViews is null.
     */
    private void addLockAndPipViews() {
        if (hideableViews != null) {
            if (playerViewItem != null && playerViewItem.isShowLock()) {
                hideableViews.add(lockView);
            }

            if (playerViewItem != null && playerViewItem.isShowPip()) {
                hideableViews.add(pipView);
            }

        }
    }

    /**
     * Stores the flag in orientationLocked. updatePlaySoonState hides screenSwitchView while it is
     * true.
     */
    public void setBanRotate(boolean banRotate) {
        super.orientationLocked = banRotate;
    }

    @Override
    public void prepareMedia() {
        super.prepareMedia();
        if (this.getPlayerItem() != null && !TextUtils.isEmpty(this.getPlayerItem().getVideoId())) {
            PlayerUtil.logPlayStart(this.getContext(), this.getPlayerItem().getVideoId(), this.getPlayerItem().isLocal());
        }

    }

    @Override
    public void onPrepared(PlayerApi iMediaPlayer) {
        super.onPrepared(iMediaPlayer);
        if (this.playerItem != null && this.controlPanel != null) {
            this.controlPanel.setTitle(this.playerItem.getTitle());
            playSoonCountdown = 10;
            soonTimeText
                    .setText(String.format(getResources().getString(R.string.dlplayer_video_play_soon_time), playSoonCountdown));
            this.playSoonClosed = false;
            this.controlPanel.setPlayerItem(this.playerItem);
        }

        if (this.lastPlayerItem != null && !this.lastPlayerItem.equals(this.getPlayerItem())) {
            this.resetSlowLoadingCounters();
        }

        this.lastPlayerItem = this.getPlayerItem();
    }

    @Override
    protected void applyStateUi(int status, int playerState) {
        PlayerLog.info("BaseVideoPlayerViewHelp", "changeUiWithStateAndMode isShowControlView: " + super.controlsShowing + " status：" + status + " mode：" + playerState);
        switch (status) {
            case 0:
                this.switchVisibleViews(this.coverView, this.topLayout);
                // Without a panel the method returns here and skips updatePlaySoonState.
                if (this.controlPanel == null) {
                    return;
                }

                if (isInFullScreen()) {
                    this.hideControls();
                } else {
                    this.addShadeLayout();
                }
                break;
            case 1:
                this.switchVisibleViews(this.loadingContainer);
                if (this.controlPanel == null) {
                    return;
                }

                if (isInFullScreen()) {
                    this.hideControls();
                } else {
                    this.addShadeLayout();
                }
                break;
            case 2:
            case 3:
            case 4:
                // Status 4 counts as completed when continued play is off or this is the last
                // item. Example: continued play on and isLastMedia false give false, so with
                // hidden controls nothing is shown here.
                boolean isCompleted = status == 4 && (!PlayerSettings.getInstance().isContinuedPlay() || this.isLastMedia);
                if (super.controlsShowing || isCompleted) {
                    this.showPlayView(isCompleted);
                }
        }

        this.updatePlaySoonState(status, playerState);
    }

    /**
     * Puts the panel into its fullscreen mode and hides the error back button.
     */
    protected void hideControls() {
        if (this.controlPanel != null) {
            this.controlPanel.setFullScreenMode();
        }

        if (this.errorBackView != null) {
            this.errorBackView.setVisibility(GONE);
        }

    }

    /**
     * Puts the panel into its portrait mode, closes an open settings popup and shows the error
     * back button.
     */
    protected void addShadeLayout() {
        if (this.controlPanel != null) {
            this.controlPanel.setPortraitMode();
        }

        if (this.timerDialog != null && this.timerDialog.isShowing()) {
            this.timerDialog.dismiss();
        }

        if (this.errorBackView != null) {
            this.errorBackView.setVisibility(VISIBLE);
        }

    }

    /**
     * A null item only logs a warning. lastPosition is in milliseconds and is divided by 1000
     * before formatting, so 125000 hands 125 seconds to the formatter. A position of zero or below
     * hides the time line.
     */
    public void showLastRecord(PlayerItem item) {
        if (item == null) {
            PlayerLog.warn("BaseVideoPlayerViewHelp", "showLastRecord is fail");
        } else {
            this.switchVisibleViews(centerRecordView, this.topLayout);
            centerTitleText.setText(item.getTitle());
            if (item.getLastPosition() <= 0) {
                centerRecordText.setVisibility(GONE);
            } else {
                centerRecordText.setVisibility(VISIBLE);
                centerRecordText.setText("上次学到:" + TimeFormatter.formatSeconds(item.getLastPosition() / 1000));
            }

        }
    }

    public void showHintView() {
        this.hintText.setVisibility(VISIBLE);
    }

    /**
     * At targetStatus 11 the panel goes to fullscreen mode, and either only the lock view or the
     * full control set is shown, after which the battery receiver is unregistered. Any other
     * targetStatus takes the portrait branch. The end text is included only for completed playback
     * while gestures are not intercepted, and null is passed in place of each view that is not
     * wanted.
     */
    public void showPlayView(boolean isCompleted) {
        PlayerLog.info("BaseVideoPlayerViewHelp", "showPlayView isCompleted: " + isCompleted);
        if (targetStatus == 11) {
            if (this.controlPanel != null) {
                this.controlPanel.setFullScreenMode();
            }

            if (lockScreen) {
                PlayerLog.info("BaseVideoPlayerViewHelp", "showPlayView isLockScreen: ");
                PlayerUtil.setFullScreen(this.getContext(), false);
                this.switchVisibleViews(lockView);
            } else {
                PlayerLog.info("BaseVideoPlayerViewHelp", "showPlayView showChangeViews: ");
                this.switchVisibleViews(this.bottomLayout, this.topLayout, lockView, captureView, fastForwardView, goBackView, isCompleted && !super.interceptGesture ? this.playEndText : null, playerViewItem != null && playerViewItem.isShowPip() ? pipView : null, playerViewItem != null && playerViewItem.isShowProjection() ? projectionView : null);
                PlayerUtil.setFullScreen(this.getContext(), false);
            }

            this.unregisterBatteryReceiver();
        } else {
            PlayerLog.info("BaseVideoPlayerViewHelp", "showPlayView portraitView: ");
            this.addShadeLayout();
            this.switchVisibleViews(this.bottomLayout, this.topLayout, isCompleted && !super.interceptGesture ? this.playEndText : null);
            PlayerUtil.setFullScreen(this.getContext(), true);
            this.hideAllViews();
            // The top bar's top margin is set back to 0 px, but only when its parent uses
            // RelativeLayout params.
            if (this.topLayout.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.topLayout.getLayoutParams();
                layoutParams.topMargin = PlayerUtil.dpToPx(this.getContext(), 0.0F);
                this.topLayout.setLayoutParams(layoutParams);
            }
        }

        // needRefreshControls is cleared after animating, so later calls don't slide the bars in
        // again until dismissControlsForState sets the flag once more.
        this.animateControls();
        super.needRefreshControls = false;
    }

    /**
     * Acts only at targetStatus 11 with needRefreshControls set, and touch type 5 skips it. With
     * the screen locked only the lock view slides in from the left. Otherwise the bars come in
     * from the top and bottom and the side buttons from their edges, and projection animates
     * whether or not the item shows it.
     */
    protected void animateControls() {
        if (targetStatus == 11) {
            if (!super.needRefreshControls) {
                return;
            }
            if (5 == this.getTouchType()) {
                return;
            }
            if (playerViewItem != null && playerViewItem.isShowLock()) {
                ViewAnimator.animateByDirection(lockView, this.context, "dlplayer_left");
            }
            if (lockScreen) {
                return;
            }

            ViewAnimator.animateByDirection(this.topLayout, this.context, "dlplayer_top");
            ViewAnimator.animateByDirection(this.bottomLayout, this.context, "dlplayer_bottom");
            if (playerViewItem != null && playerViewItem.isShowCapture()) {
                ViewAnimator.animateByDirection(captureView, this.context, "dlplayer_left");
            }
            ViewAnimator.animateByDirection(goBackView, this.context, "dlplayer_right");
            ViewAnimator.animateByDirection(fastForwardView, this.context, "dlplayer_right");
            if (playerViewItem != null && playerViewItem.isShowPip()) {
                ViewAnimator.animateByDirection(pipView, this.context, "dlplayer_right");
            }
            ViewAnimator.animateByDirection(projectionView, this.context, "dlplayer_right");
        }
    }

    @Override
    protected void dismissControlsForState(int status, int playerState, boolean isPlaylistFinished) {
        if (targetStatus == 11) {
            PlayerUtil.setFullScreen(this.getContext(), false);
        }

        if (lockScreen || !this.isBottomBarHidden()) {
            this.bottomLayout.setVisibility(INVISIBLE);
            this.topLayout.setVisibility(INVISIBLE);
            // At status 4 the resume view keeps its current visibility.
            if (status != 4) {
                centerRecordView.setVisibility(INVISIBLE);
            }

            netSpeedText.setVisibility(INVISIBLE);
            lockView.setVisibility(INVISIBLE);
            captureView.setVisibility(GONE);
            fastForwardView.setVisibility(GONE);
            goBackView.setVisibility(GONE);
            if (this.pipView != null) {
                this.pipView.setVisibility(GONE);
            }

            if (this.projectionView != null) {
                this.projectionView.setVisibility(GONE);
            }

            // The thin secondary progress bar takes the place of the hidden bars.
            secondProgressBar.setVisibility(VISIBLE);
            this.dismissTickPopup();
            // Unless the playlist has finished, the flag is set before animateControls runs, so
            // that call passes its needRefreshControls check.
            if (!isPlaylistFinished) {
                super.needRefreshControls = true;
                this.animateControls();
            }
        }
    }

    /**
     * Both INVISIBLE and GONE count as hidden.
     */
    private boolean isBottomBarHidden() {
        return this.bottomLayout.getVisibility() == INVISIBLE || this.bottomLayout.getVisibility() == GONE;
    }

    @Override
    public void onPlaybackStarted(boolean isPlaying) {
        if (this.isTitleVisible()) {
            String menuCode = this.getLoadingHint();
            if (TextUtils.isEmpty(menuCode)) {
                if (this.loadingContainer == null) {
                    return;
                }

                this.loadingContainer.setVisibility(GONE);
                return;
            }
        }
        // loadingShown feeds the slow-loading tick count in updateSlowLoadingTip.
        this.loadingShown = isPlaying;
        if (this.loadingContainer != null) {
            this.loadingContainer.setVisibility(isPlaying ? VISIBLE : GONE);
        }

        if (super.playerStateListener != null) {
            super.playerStateListener.onPlaybackStarted(isPlaying);
        }

    }

    @Override
    public int getCenterRecordLayout() {
        return R.layout.dlplayer_video_center_record_layout;
    }

    /**
     * In picture-in-picture, switchVisibleViews is called with no views and nothing else is
     * updated. Otherwise each control's icon and visibility is recomputed from status, lock state,
     * fullscreen, controlsShowing and the view item.
     */
    protected void updatePlaySoonState(int status, int playerState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (PIPManager.getInstance().isInPip()) {
                this.switchVisibleViews();
                return;
            }
        }

        PlayerLog.info("BaseVideoPlayerViewHelp", "updateImageView status: " + status + " mode: " + playerState);
        if (this.bottomStartView != null) {
            // Status 2 shows the pause icon, and every other status shows the start icon.
            this.bottomStartView.setImageResource(status == 2 ? R.drawable.dlplayer_video_bottom_pause : R.drawable.dlplayer_video_bottom_start);
        }

        if (lockView != null) {
            lockView.setImageResource(lockScreen ? R.drawable.dlplayer_video_lock_selector : R.drawable.dlplayer_video_unlock_selector);
        }

        if (this.screenSwitchView != null && this.playerViewItem != null) {
            if (!super.orientationLocked && this.playerViewItem.isShowScreenSwitch()) {
                this.screenSwitchView.setVisibility(VISIBLE);
            } else {
                this.screenSwitchView.setVisibility(GONE);
            }

            // The icon is chosen from the current fullscreen state, whether or not the button is
            // visible.
            this.screenSwitchView.setImageResource(this.isInFullScreen() ? R.drawable.dlplayer_video_fullscreen : R.drawable.dlplayer_video_smallscreen);
        }

        if (captureView != null) {
            if (this.isInFullScreen() && this.playerViewItem != null && this.playerViewItem.isShowCapture()) {
                captureView.setVisibility(!lockScreen && super.controlsShowing ? View.VISIBLE : View.GONE);
            } else {
                captureView.setVisibility(GONE);
            }
        }

        // Outside fullscreen, fast-forward and go-back keep whatever visibility they already had.
        if (this.playerViewItem != null && this.fastForwardView != null && this.isInFullScreen()) {
            this.fastForwardView.setVisibility(this.playerViewItem.isShowFastForward() && !lockScreen && super.controlsShowing ? VISIBLE : GONE);
        }

        // goBackView is governed by the item's fast-forward flag as well.
        if (this.playerViewItem != null && this.goBackView != null && this.isInFullScreen()) {
            this.goBackView.setVisibility(this.playerViewItem.isShowFastForward() && !lockScreen && super.controlsShowing ? VISIBLE : GONE);
        }

        if (lockView != null && this.isInFullScreen()) {
            lockView.setVisibility(super.controlsShowing && this.playerViewItem != null && this.playerViewItem.isShowLock() ? VISIBLE : GONE);
        }

        this.updatePipLayout();
        this.updateProjectionLayout();
        // The speed text is only ever hidden here; only setCurrentSpeed makes it visible again.
        if (this.shouldHideSwitchSpeed()) {
            this.currentSpeedText.setVisibility(GONE);
        }

        // An item that hides next makes the button GONE. When isNextEnabled returns true the
        // button is disabled and dimmed to half alpha; when it returns false the button is enabled
        // at full alpha.
        if (this.nextView != null) {
            if (this.playerViewItem != null && !this.playerViewItem.isShowNext()) {
                this.nextView.setVisibility(GONE);
            } else if (this.isNextEnabled()) {
                this.nextView.setEnabled(false);
                this.nextView.setAlpha(0.5F);
            } else {
                this.nextView.setEnabled(true);
                this.nextView.setAlpha(1.0F);
            }
        }

    }

    public ImageView getCoverImageView() {
        return this.coverView;
    }

    @Override
    protected boolean changeLayoutForMode(int currentVolume, int maxVolume, int duration) {
        if (this.seekDialog == null) {
            this.seekDialog = new ProgressDialog2(this.getContext());
        }

        this.seekDialog.show(mediaView, seekBar, currentVolume, maxVolume, duration);
        return true;
    }

    @Override
    protected boolean triggerSpeedUp() {
        if (!this.fastPlayEnabled) {
            return false;
        } else {
            if (!PlayerSettings.getInstance().isFastPlay()) {
                return false;
            } else {
                if (!this.normalSpeed) {
                    return false;
                }

                this.savedSpeed = PlayerSettings.getInstance().getSpeed();
                if (this.savedSpeed == 2.0F) {
                    ToastUtils.show(this.context, R.string.dlplayer_speed_play_msg);
                } else {
                    if (this.vibrator != null) {
                        this.vibrator.vibrate(30L);
                    }

                    this.setSpeed(2.0F);
                    if (this.speedDialog == null) {
                        this.speedDialog = new DoubleSpeedDialog(this.getContext());
                    }

                    this.speedDialog.show(mediaView);
                }

                this.normalSpeed = false;
                return true;
            }
        }
    }

    @Override
    protected boolean endGestureAction() {
        if (!this.fastPlayEnabled) {
            return false;
        } else {
            if (!PlayerSettings.getInstance().isFastPlay()) {
                return false;
            } else {
                if (!this.normalSpeed) {
                    this.setSpeed(this.savedSpeed);
                }

                if (this.speedDialog != null) {
                    try {
                        this.speedDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                this.normalSpeed = true;
                return true;
            }
        }
    }

    @Override
    protected boolean isSeekEnabled() {
        if (this.seekDialog != null) {
            try {
                this.seekDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return true;
    }

    @Override
    protected boolean canChangeVolume(int currentVolume, int maxVolume) {
        if (this.tipDialog == null) {
            this.tipDialog = new VolumeDialog(this.getContext());
        }

        this.tipDialog.show(currentVolume, maxVolume);
        return true;
    }

    @Override
    protected boolean hideVolumePanel() {
        if (this.tipDialog != null) {
            try {
                this.tipDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return true;
    }

    @Override
    protected boolean canChangeBrightness(int currentValue, int maxValue) {
        if (this.subtitleDialog == null) {
            this.subtitleDialog = new BrightnessDialog(this.getContext());
        }

        this.subtitleDialog.show(currentValue, maxValue);
        return true;
    }

    @Override
    protected boolean hideBrightnessPanel() {
        if (this.subtitleDialog != null) {
            try {
                this.subtitleDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return true;
    }

    @Override
    public void release() {
        super.release();
        PlayerLog.info("BaseVideoPlayerViewHelp", "release");
        if (this.seekDialog != null) {
            try {
                this.seekDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }

            this.seekDialog = null;
        }

        if (this.tipDialog != null) {
            try {
                this.tipDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }

            this.tipDialog = null;
        }

        if (this.subtitleDialog != null) {
            try {
                this.subtitleDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }

            this.subtitleDialog = null;
        }

        if (this.timerDialog != null) {
            try {
                this.timerDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }

            this.timerDialog = null;
        }

        if (this.speedDialog != null) {
            try {
                this.speedDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }

            this.speedDialog = null;
        }

    }

    /**
     * Sets width to match the parent (-1) and height to 9/16 of the screen width using integer
     * division. Example: 1080 px gives 1080*9/16 = 607 px. A null view only logs a warning.
     */
    public void setTinyVideoParams(View videoView) {
        if (videoView == null) {
            PlayerLog.warn("BaseVideoPlayerViewHelp", "setVideoParams videoView null, return!");
            return;
        }

        ViewGroup.LayoutParams vp = videoView.getLayoutParams();
        vp.width = -1;
        vp.height = this.getResources().getDisplayMetrics().widthPixels * 9 / 16;
        videoView.setLayoutParams(vp);
    }

    /**
     * In picture-in-picture on API 26 or higher, the player fills its parent unless the
     * orientation is portrait (1), the title is hidden, components are set up, and the method
     * returns. Outside it, any orientation other than portrait fills the parent and hides the
     * title, while portrait restores the 16:9 height and shows the title. A null argument there
     * only logs a warning.
     */
    public void handleConfigChange(Configuration config, View playerLayout, View titleLayout) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (PIPManager.getInstance().isInPip()) {
                if (config.orientation != 1) {
                    ViewGroup.LayoutParams vp = playerLayout.getLayoutParams();
                    vp.width = -1;
                    vp.height = -1;
                    playerLayout.setLayoutParams(vp);
                }

                titleLayout.setVisibility(GONE);
                this.setupComponents(true);
                return;
            }
        }

        if (config != null && playerLayout != null && titleLayout != null) {
            PlayerLog.info("BaseVideoPlayerViewHelp", new StringBuilder().append("onConfigurationChangedVideo videoView  isPortrait: ").append(config.orientation == 1).append(" targetStatus: ").append(targetStatus).toString());
            if (config.orientation != 1) {
                ViewGroup.LayoutParams vp = playerLayout.getLayoutParams();
                vp.width = -1;
                vp.height = -1;
                playerLayout.setLayoutParams(vp);
                titleLayout.setVisibility(GONE);
            } else {
                this.setTinyVideoParams(playerLayout);
                titleLayout.setVisibility(VISIBLE);
            }
        } else {
            PlayerLog.warn("BaseVideoPlayerViewHelp", "onConfigurationChangedVideo videoView null, return!");
        }

    }

    @Override
    protected void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        this.refreshNotchLayout();
        this.updateFullscreenState();
    }

    /**
     * Runs only once a notch margin has been recorded (horizontalNotchMargin > 0). With controls hidden the
     * inset is reapplied at once. Otherwise components are set up first and the runnable is
     * posted, so the inset, message 2001 and the progress restart run after the current pass.
     */
    protected void refreshNotchLayout() {
        if (this.horizontalNotchMargin > 0) {
            if (!super.controlsShowing) {
                this.updateNotchPadding();
            } else {
                super.setupComponents(true);
                this.post(this.notchLayoutRunnable);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        try {
            Logger.release("DL_Player");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Applies the notch margin in fullscreen and removes it otherwise.
    private void updateNotchPadding() {
        if (this.isInFullScreen()) {
            this.applyNotchPadding();
        } else {
            this.clearNotchPadding();
        }
        // Seek-bar ticks are refreshed with every inset change.
        this.updateFullscreenState();
    }

    private void updateFullscreenState() {
        // Seek-bar ticks are shown only in fullscreen.
        seekBar.setShowTicks(this.isInFullScreen());
    }

    private void applyNotchPadding() {
        this.setHorizontalInset(this.horizontalNotchMargin);
    }

    /**
     * Pads both bars by inset on the left and right and places the side buttons at the dp_25
     * dimension plus inset: lock and capture from the left, fast-forward and go-back from the
     * right, and pip and projection from the right only at targetStatus 11. Example: inset 80 with
     * dp_25 at 75 px gives a margin of 155.
     */
    private void setHorizontalInset(int inset) {
        try {
            ViewGroup topLayout = this.topLayout;
            if (topLayout != null) {
                topLayout.setPadding(inset, 0, inset, 0);
            }
            ViewGroup bottomLayout = this.bottomLayout;
            if (bottomLayout != null) {
                bottomLayout.setPadding(inset, 0, inset, 0);
            }
            // Padding is applied even without a context. The margins need one to read the
            // dimension.
            if (this.context == null) {
                return;
            }
            if (lockView != null) {
                ViewGroup.LayoutParams layoutParams = lockView.getLayoutParams();
                if (layoutParams instanceof RelativeLayout.LayoutParams) {
                    ((RelativeLayout.LayoutParams) layoutParams).leftMargin = this.context.getResources()
                            .getDimensionPixelSize(R.dimen.dp_25) + inset;
                    lockView.setLayoutParams(layoutParams);
                }
            }
            if (captureView != null) {
                ViewGroup.LayoutParams layoutParams = captureView.getLayoutParams();
                if (layoutParams instanceof RelativeLayout.LayoutParams) {
                    ((RelativeLayout.LayoutParams) layoutParams).leftMargin = this.context.getResources()
                            .getDimensionPixelSize(R.dimen.dp_25) + inset;
                    captureView.setLayoutParams(layoutParams);
                }
            }
            if (fastForwardView != null) {
                ViewGroup.LayoutParams layoutParams = fastForwardView.getLayoutParams();
                if (layoutParams instanceof RelativeLayout.LayoutParams) {
                    ((RelativeLayout.LayoutParams) layoutParams).rightMargin = this.context.getResources()
                            .getDimensionPixelSize(R.dimen.dp_25) + inset;
                    fastForwardView.setLayoutParams(layoutParams);
                }
            }
            if (goBackView != null) {
                ViewGroup.LayoutParams layoutParams = goBackView.getLayoutParams();
                if (layoutParams instanceof RelativeLayout.LayoutParams) {
                    ((RelativeLayout.LayoutParams) layoutParams).rightMargin = this.context.getResources()
                            .getDimensionPixelSize(R.dimen.dp_25) + inset;
                    goBackView.setLayoutParams(layoutParams);
                }
            }
            if (pipView != null && targetStatus == 11) {
                ViewGroup.LayoutParams layoutParams = pipView.getLayoutParams();
                if (layoutParams instanceof RelativeLayout.LayoutParams) {
                    ((RelativeLayout.LayoutParams) layoutParams).rightMargin = this.context.getResources()
                            .getDimensionPixelSize(R.dimen.dp_25) + inset;
                    // The computed right margin is also stored as the view's tag.
                    pipView.setTag(Integer.valueOf(((RelativeLayout.LayoutParams) layoutParams).rightMargin));
                    pipView.setLayoutParams(layoutParams);
                }
            }
            if (projectionView != null && targetStatus == 11) {
                ViewGroup.LayoutParams layoutParams = projectionView.getLayoutParams();
                if (layoutParams instanceof RelativeLayout.LayoutParams) {
                    ((RelativeLayout.LayoutParams) layoutParams).rightMargin = inset
                            + this.context.getResources().getDimensionPixelSize(R.dimen.dp_25);
                    projectionView.setTag(Integer.valueOf(((RelativeLayout.LayoutParams) layoutParams).rightMargin));
                    projectionView.setLayoutParams(layoutParams);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An inset of 0 puts each side button back at the plain dp_25 margin and removes the bar
     * padding.
     */
    private void clearNotchPadding() {
        this.setHorizontalInset(0);
    }

    @Override
    public boolean isControlsVisible() {
        if (timerDialog != null && controlPanel != null) {
            this.timerDialog.showAt(controlPanel.titleView);
            if (this.timerDialog.audioSeekBar != null) {
                this.timerDialog.audioSeekBar.setProgress(this.timerDialog.getVolumePercent(audioManager));
            }

        }

        return false;
    }

    @Override
    public boolean setControlsEnabled(boolean showControls) {
        if (PlayerSettings.getInstance().isSwitchAudioStatus()) {
            if (videoStateListener != null) {
                videoStateListener.onBufferProgress(getTimerType(), getRemaining());
            }
        } else {
            showAudioSwitchDialog();
        }
        return true;
    }

    @Override
    public boolean isLocked() {
        PlayerSettings.getInstance().enableSystemPlayer();
        this.reloadPlaylist();
        return true;
    }

    @Override
    protected void updateProgressAndText() {
        super.updateProgressAndText();
        this.updateSlowLoadingTip();
    }

    // Shows the slow-loading tip after 10 loading ticks, for 3 ticks, at most twice per item.
    private void updateSlowLoadingTip() {
        // Nothing counts in picture-in-picture on API 26 or higher, or when hintText is missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && PIPManager.getInstance().isInPip() || this.hintText == null) {
            return;
        }

        // A visible title zeroes every counter and clears loadingShown. The rest of this tick then
        // runs with those fresh values.
        if (this.isTitleVisible()) {
            this.resetSlowLoadingCounters();
            this.hintText.setVisibility(View.GONE);
        }

        if (this.tipShowCount >= 2) {
            if (this.hintText.getVisibility() == VISIBLE) {
                this.hintText.setVisibility(View.GONE);
            }

            this.loadingTickCount = 0;
            this.tipTickCount = 0;
        } else {
            // Example while loading stays shown: ticks 1 to 9 count up, tick 10 shows the hint,
            // sets tipShowCount to 1 and counts as the hint's first tick, and two more ticks reach
            // 3 and hide it. A tick without loading restarts the count from zero.
            if (this.loadingShown) {
                ++this.loadingTickCount;
            } else {
                this.loadingTickCount = 0;
            }

            // The loading count restarts when the hint shows, so the next showing needs another
            // ten loading ticks.
            if (this.loadingTickCount >= 10) {
                this.hintText.setVisibility(VISIBLE);
                ++this.tipShowCount;
                this.loadingTickCount = 0;
            }

            if (this.hintText.getVisibility() == VISIBLE) {
                ++this.tipTickCount;
            }

            if (this.tipTickCount >= 3) {
                this.hintText.setVisibility(View.GONE);
                this.loadingTickCount = 0;
                this.tipTickCount = 0;
            }

        }
    }

    /**
     * Also clears loadingShown, so loading ticks stop counting until the loader is shown again.
     */
    private void resetSlowLoadingCounters() {
        this.tipShowCount = 0;
        this.tipTickCount = 0;
        this.loadingTickCount = 0;
        this.loadingShown = false;
    }

    /**
     * Refreshes the item list from the list manager when there is one, then creates the player for
     * the current item with player type 2.
     */
    protected void reloadPlaylist() {
        if (super.playerItemListManager != null) {
            this.setPlayerItemList(super.playerItemListManager.getPlayerItems());
        }

        this.createPlayer(super.playerItem, 2);
    }

    @Override
    public boolean isSeekable() {
        this.reloadPlaylist();
        return true;
    }

    @Override
    public boolean onVolumeChange(float speed) {
        this.setSpeed(speed);
        return false;
    }

    @Override
    public boolean onBrightnessChange(int action) {
        PlayerLog.debug("BaseVideoPlayerViewHelp", "onAspectRatioSetCallback: " + action);
        this.setAspectRatio(action);
        return true;
    }

    @Override
    public boolean onTapAction(int action) {
        if (action != getTimerType() && this.positionListener != null) {
            this.positionListener.onTimerTypeChanged(action);
        }

        startTimer(action, -1L);
        if (timerDialog != null) {
            this.timerDialog.selectTimerMinutes(action);
        }
        if (this.timerListener != null) {
            this.timerListener.setSeekPosition(action);
        }

        return false;
    }

    @Override
    public boolean isInteractionBlocked() {
        return super.interceptGesture;
    }

    @Override
    protected void resetTimerIfExpired(long remaining) {
        super.resetTimerIfExpired(remaining);
        if (this.timerDialog != null && this.timerDialog.isShowing() && remaining > 0L) {
            String text = String.format(this.getResources().getString(R.string.dlplayer_video_timer_format), remaining / 60L, remaining % 60L);
            this.timerDialog.setSelectedButtonText(text);
        } else if (remaining <= 0L) {
            if (this.timerDialog != null) {
                this.timerDialog.resetSelectedButtonText();
                this.timerDialog.selectTimerMinutes(0);
            }
            PlayerUtil.setKeepScreenOn(this.getContext(), false);
        }

        if (this.timerListener != null) {
            this.timerListener.setSeekPositionMs(remaining);
        }

    }

    /**
     * Besides the panel title, this changes how onPlaybackStarted and updateSlowLoadingTip behave,
     * since both read the title's visibility.
     */
    public void setTitleVisible(boolean visible) {
        if (controlPanel != null && controlPanel.titleView != null) {
            controlPanel.titleView.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * False when the panel or its title view is missing.
     */
    private boolean isTitleVisible() {
        return controlPanel != null && controlPanel.titleView != null && controlPanel.titleView.getVisibility() == VISIBLE;
    }

    @Override
    public String getLoadingHint() {
        return null;
    }

    /**
     * The text is filled from String.valueOf(speed), so 1.5 becomes "1.5". It is hidden instead
     * when shouldHideSwitchSpeed is true, and nothing changes without the text view or a context.
     */
    protected void setCurrentSpeed(float speed) {
        if (this.currentSpeedText == null) {
            return;
        }

        if (this.shouldHideSwitchSpeed()) {
            this.currentSpeedText.setVisibility(GONE);
            return;
        }

        if (this.context == null) {
            return;
        }

        this.currentSpeedText.setVisibility(VISIBLE);
        this.currentSpeedText.setText(this.context.getString(R.string.dlplayer_video_current_speed, String.valueOf(speed)));
    }

    /**
     * Returns false when the item is null or allows speed switching and, in addition, the system
     * player is off or the API level is 23 or higher; every other case returns hideSwitchSpeed.
     * Example: the item allows switching, the system player is on and the API level is 21, so the
     * second condition fails and hideSwitchSpeed is returned.
     */
    protected boolean shouldHideSwitchSpeed() {
        return (this.playerViewItem == null || this.playerViewItem.isShowSwitchSpeed()) && (!PlayerSettings.getInstance().isSystemPlayer() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ? false : this.hideSwitchSpeed;
    }

    /**
     * Matters only in the cases where shouldHideSwitchSpeed's show conditions fail.
     */
    public void setHideSwitchSpeed(boolean hideSwitchSpeed) {
        this.hideSwitchSpeed = hideSwitchSpeed;
    }

    /**
     * When the listener's canSwitch returns true, toggleControls returns without reaching the
     * base.
     */
    public void setInterceptOnClickListener(PlaybackGuard onClickListener) {
        this.interceptListener = onClickListener;
    }

    @Override
    protected void toggleControls() {
        if (this.interceptListener != null && this.interceptListener.canSwitch()) {
            return;
        }
        super.toggleControls();
    }

    /**
     * Shows or hides the loading indicator alone, e.g. while a play path is still being fetched.
     */
    public void showLoading(boolean show) {
        // Unlike onPlaybackStarted, it skips the title check and does not notify
        // playerStateListener.
        this.loadingShown = show;
        if (this.loadingContainer != null) {
            this.loadingContainer.setVisibility(show ? VISIBLE : GONE);
        }
    }

    /**
     * Creates the player for the item set with setPlayerItem, using the current playerType.
     * Does nothing useful without an item (createPlayer only logs then).
     */
    public void startPlay() {
        createPlayer(getPlayerItem(), playerType);
    }

    /** The "2x speed" popup, or null while it was never shown or after release. */
    public DoubleSpeedDialog getSpeedDialog() {
        return speedDialog;
    }

    /**
     * Registers the sink that onTapAction and resetTimerIfExpired feed. With null, both skip it.
     */
    public void setTimerController(ProgressListener.SeekListener timer) {
        this.timerListener = timer;
    }
}
