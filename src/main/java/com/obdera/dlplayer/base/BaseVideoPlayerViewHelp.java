/*
 * An abstract player control layer that stacks several overlay layouts on mediaView, sends clicks,
 * seek-bar drags and touch gestures to player actions, and keeps the controls in step with the
 * player state. Timed work goes through one weak handler with four message codes: a progress poll
 * about once a second, auto-hiding the controls after 10 seconds, the next-media countdown, and
 * closing the tick popup after 5 seconds. setPlayerState is the hub: it cancels pending timers,
 * sets controlsShowing for the new status, re-arms timers, then calls the subclass hooks
 * applyStateUi and dismissControlsForState. Subclasses supply the layouts, the per-state UI and
 * the gesture panels through the abstract methods. release stops the handler and closes the
 * dialogs.
 */
package com.obdera.dlplayer.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.obdera.dlconfig.util.ListUtil;
import com.obdera.dlconfig.util.ToastUtils;
import com.obdera.dlplayer.PlayerSettings;
import com.obdera.dlplayer.ResourceIds;
import com.obdera.dlplayer.base.video.dialog.DefinitionDialog;
import com.obdera.dlplayer.base.video.dialog.DefinitionSelectListener;
import com.obdera.dlplayer.base.video.dialog.SpeedDialog;
import com.obdera.dlplayer.domain.PlayerViewItem;
import com.obdera.dlplayer.pipmanager.PIPManager;
import com.obdera.dlplayer.util.GestureHandler;
import com.obdera.dlplayer.util.PlayerUtil;
import com.obdera.dlplayer.widget.TickSeekBar;
import com.obdera.dlplayer.widget.TickTipPopup;
import com.obdera.dlplayer.widget.dialog.BottomDialog;
import com.obdera.player.PlayerLog;
import com.obdera.player.core.PlayerApi;
import com.helper.common.util.ScreenUtil;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public abstract class BaseVideoPlayerViewHelp extends BaseVideoPlayerViewController implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, DefinitionSelectListener, SpeedDialog.SpeedListener, GestureHandler.GestureListener {

    /**
     * Message codes for WeakHandler2; sendDelayedMessage removes any pending message with the same
     * code first, so at most one of each is queued.
     */
    private static final int PROGRESS = 2000;
    private static final int HIDE_CONTROLLER = 2001;
    private static final int PLAY_SOON_COUNTDOWN = 2002;
    private static final int HIDE_TICK_POPUP = 2010;
    protected final int progressIntervalMs = 1000;
    /**
     * Whether the control layer should show; set by showControlView and toggleControls, cleared by
     * setupComponents and by statuses -1, 0 and 1 in setPlayerState.
     */
    protected boolean controlsShowing;
    /**
     * When true, onGestureEnd returns at once, addShadeLayout rejects every gesture and
     * unregisterBatteryReceiver does not open the guide.
     */
    protected boolean interceptGesture;
    /**
     * When true the next button shows a toast instead of advancing, and updatePlaySoonState never
     * turns the countdown bar on.
     */
    protected boolean isLastMedia;
    /**
     * Shown in netSpeedText and loadingValueText; for the system player it is the app's
     * received-byte delta between two progress polls.
     */
    protected int netSpeed;
    protected final int maxPlaySoonSeconds = 10;

    /**
     * Holds the view only weakly, so delayed messages still in the queue do not keep a released
     * view alive; each message code runs one method of the view.
     */
    private static class WeakHandler2 extends Handler {

        WeakReference<BaseVideoPlayerViewHelp> help;

        WeakHandler2(BaseVideoPlayerViewHelp help) {
            this.help = new WeakReference<>(help);
        }

        /**
         * After this, handleMessage drops every message because the reference is gone.
         */
        private void clearReference() {
            if (this.help != null) {
                this.help.clear();
                this.help = null;
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // Either the reference was cleared by release or the view was collected; both cases
            // ignore the message.
            if (this.help == null || this.help.get() == null) {
                return;
            }
            BaseVideoPlayerViewHelp localHelp = this.help.get();
            switch (msg.what) {
                case PROGRESS:
                    localHelp.updateProgressAndText();
                    break;
                case HIDE_CONTROLLER:
                    // Auto-hide uses the animated path (immediately false), unlike the guide,
                    // which hides the controls at once.
                    localHelp.setupComponents(false);
                    break;
                case PLAY_SOON_COUNTDOWN:
                    localHelp.updatePlaySoonCountdown();
                    break;
                case HIDE_TICK_POPUP:
                    localHelp.dismissTickPopup();
                    break;
                default:
                    break;
            }
        }
    }

    public interface OnRetryClickListener {
        void onRetryClick();
    }

    public BaseVideoPlayerViewHelp(Context context) {
        this(context, null);
    }

    public BaseVideoPlayerViewHelp(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All three constructors end here, so every instance builds its overlay views during
     * construction, after the superclass has created mediaView.
     */
    public BaseVideoPlayerViewHelp(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addRenderView(context);
    }

    /**
     * When set, the retry button calls this listener instead of restartPlayer.
     */
    public void setOnButtonClickListener(OnRetryClickListener retryListener) {
        this.retryListener = retryListener;
    }

    /**
     * Adds the overlays to mediaView in a fixed order: play-soon bar, main content, record, Wi-Fi,
     * evaluate, then guide. Children added later draw above earlier ones, so the guide covers
     * everything when visible. It then looks up the controls by id, sets up seek, definition and
     * speed widgets, and sends clicks to onClick.
     */
    protected void addRenderView(Context context) {
        handler = new WeakHandler2(this);
        touchHelper = new GestureHandler(this);

        // The play-soon bar is 40 dp tall and pinned to the bottom with 14 dp margins on the
        // bottom, left and right, so it sits over the content rather than in the layout flow.
        playSoonView = View.inflate(context, ResourceIds.LayoutIds.dlplayer_video_play_soon_layout, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                PlayerUtil.dpToPx(context, 40));
        params.gravity = Gravity.BOTTOM;
        params.bottomMargin = PlayerUtil.dpToPx(context, 14);
        params.leftMargin = PlayerUtil.dpToPx(context, 14);
        params.rightMargin = PlayerUtil.dpToPx(context, 14);
        mediaView.addView(playSoonView, params);
        playSoonView.setVisibility(View.GONE);
        soonTitleText = findViewById(ResourceIds.ViewIds.dlplayer_video_soon_title);
        soonTimeText = findViewById(ResourceIds.ViewIds.dlplayer_video_soon_time);
        soonCloseView = findViewById(ResourceIds.ViewIds.dlplayer_video_soon_close);
        // The first label uses the starting countdown, 10 seconds.
        soonTimeText.setText(String.format(getResources().getString(ResourceIds.StringIds.dlplayer_video_play_soon_time), playSoonCountdown));

        contentView = View.inflate(context, getLayoutId(), null);
        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mediaView.addView(contentView, params1);
        // Every touch on the media area goes to GestureHandler, which calls back onGestureStart,
        // onGestureUpdate and onGestureEnd with a gesture type.
        mediaView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return touchHelper.onTouch(v, event);
            }
        });

        centerRecordView = View.inflate(context, getCenterRecordLayout(), null);
        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mediaView.addView(centerRecordView, params2);

        centerWifiView = View.inflate(context, ResourceIds.LayoutIds.dlplayer_video_center_wifi_layout, null);
        FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mediaView.addView(centerWifiView, params3);
        centerWifiView.setVisibility(View.GONE);

        centerEvaluateView = View.inflate(context, ResourceIds.LayoutIds.dlplayer_video_center_evaluate_layout, null);
        FrameLayout.LayoutParams params4 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mediaView.addView(centerEvaluateView, params4);

        guideView = View.inflate(context, ResourceIds.LayoutIds.dlplayer_video_guide_layout, null);
        FrameLayout.LayoutParams params5 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mediaView.addView(guideView, params5);
        guideView.setVisibility(GONE);
        errorContainer = findViewById(ResourceIds.ViewIds.dlplayer_video_error_container);
        bottomStartView = findViewById(ResourceIds.ViewIds.dlplayer_video_bottom_start);
        nextView = findViewById(ResourceIds.ViewIds.dlplayer_video_next);
        screenSwitchView = findViewById(ResourceIds.ViewIds.dlplayer_video_screen_switch);
        seekBar = findViewById(ResourceIds.ViewIds.dlplayer_video_seekbar);
        secondProgressBar = findViewById(ResourceIds.ViewIds.dlplayer_video_second_progressbar);
        positionText = findViewById(ResourceIds.ViewIds.dlplayer_video_position);
        nowTimeText = findViewById(ResourceIds.ViewIds.dlplayer_now_time);
        durationText = findViewById(ResourceIds.ViewIds.dlplayer_video_duration);
        definitionText = findViewById(ResourceIds.ViewIds.dlplayer_video_definition);
        fastForwardView = findViewById(ResourceIds.ViewIds.dlplayer_video_fast_forward);
        goBackView = findViewById(ResourceIds.ViewIds.dlplayer_video_go_back);

        centerStartView = findViewById(ResourceIds.ViewIds.dlplayer_video_center_start);
        centerTitleText = findViewById(ResourceIds.ViewIds.dlplayer_video_center_title);
        centerRecordText = findViewById(ResourceIds.ViewIds.dlplayer_video_center_record);
        evaluateText = findViewById(ResourceIds.ViewIds.dlplayer_video_evaluate);
        evaluateLayout = findViewById(ResourceIds.ViewIds.dlplayer_video_evaluate_layout);
        wifiOnceText = findViewById(ResourceIds.ViewIds.dlplayer_video_wifi_once);
        wifiAlwaysText = findViewById(ResourceIds.ViewIds.dlplayer_video_center_wifi_always);
        lockView = findViewById(ResourceIds.ViewIds.dlplayer_video_lock);
        captureView = findViewById(ResourceIds.ViewIds.dlplayer_video_capture);
        guideLayout = findViewById(ResourceIds.ViewIds.dlplayer_video_guide_layout);

        batteryView = findViewById(ResourceIds.ViewIds.dlplayer_battery);
        errorBackView = findViewById(ResourceIds.ViewIds.dlplayer_video_error_back);
        errorRestartText = findViewById(ResourceIds.ViewIds.dlplayer_video_error_restart);
        topBackView = findViewById(ResourceIds.ViewIds.dlplayer_video_top_back);
        netSpeedText = findViewById(ResourceIds.ViewIds.dlplayer_video_netspeed);
        loadingValueText = findViewById(ResourceIds.ViewIds.dlplayer_video_loading_value);
        topSwitchAudioView = findViewById(ResourceIds.ViewIds.dlplayer_video_top_switch_audio);
        guideProgressText = findViewById(ResourceIds.ViewIds.dlplayer_video_guide_progress);
        hintText = findViewById(ResourceIds.ViewIds.dlplayer_tv_hint);
        currentSpeedText = findViewById(ResourceIds.ViewIds.dlplayer_video_current_speed);
        loadingProgressBar = findViewById(ResourceIds.ViewIds.dlplayer_pro_loading);
        pipView = findViewById(ResourceIds.ViewIds.dlplayer_open_pip);
        playerLayout = findViewById(ResourceIds.ViewIds.dlplayer_video_layout);
        projectionView = findViewById(ResourceIds.ViewIds.dlplayer_open_projection_screen);

        // Both bars use 0 to 1000, so progress is per mille of the duration; updateProgressAndText
        // and onBufferingUpdate scale to this range.
        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(this);
            seekBar.setMax(1000);
            // One popup is created lazily and reused; a second tap dismisses it and shows it again
            // at the new tick. Each show re-arms the 5 second auto-dismiss, and any dismissal
            // cancels that pending message.
            seekBar.setTickClickListener(new TickSeekBar.TickTouchListener() {
                @Override
                public void onTick(int index, float leftX) {
                    // Taps on a tick index that has no entry in tickDataList do nothing.
                    if (ListUtil.isValidIndex(tickDataList, index)) {
                        if (tickPopup == null) {
                            tickPopup = new TickTipPopup(seekBar.getContext());
                            tickPopup.setSelectListener(new TickTipPopup.TickSelectListener() {
                                @Override
                                public void onTickSelected(TickSeekBar.Tick tick) {
                                    // Tick times are in seconds, so a tick at 90 seeks to 90000,
                                    // the units of getDuration that updateProgressAndText divides
                                    // by 1000 for the seek bar.
                                    seekTo(tick.getTime() * 1000);
                                }
                            });
                            tickPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    removeMessage(HIDE_TICK_POPUP);
                                }
                            });
                        } else {
                            tickPopup.dismiss();
                        }
                        tickPopup.setTick(tickDataList.get(index));
                        tickPopup.showAt(seekBar, (int) leftX);
                        sendDelayedMessage(HIDE_TICK_POPUP, 5000);
                    }
                }
            });
        }
        if (secondProgressBar != null) {
            secondProgressBar.setMax(1000);
        }
        // definitionText is given to the dialog as its title view.
        definitionPopup = new DefinitionDialog(getContext());
        definitionPopup.setListener(this);
        definitionPopup.setTitleView(definitionText);

        speedPopup = new SpeedDialog(context);
        speedPopup.setListener(this);

        // setClick skips null views, so layouts may leave out any of these controls.
        setClick(centerStartView, bottomStartView, nextView, lockView, screenSwitchView,
                topBackView, errorBackView, errorRestartText, evaluateText, captureView,
                topSwitchAudioView, wifiOnceText, wifiAlwaysText, soonCloseView, guideLayout, evaluateLayout,
                definitionText, pipView, currentSpeedText, projectionView);

        lastProgressPosition = 0;
        lastSeekPosition = 0;

        // A default item is used until setPlayerViewItem supplies one.
        playerViewItem = new PlayerViewItem();
    }

    /**
     * Hides every view listed in hideableViews, then shows only the ones passed in; a null array
     * leaves all of them hidden. setErrorMsg uses this to show the error container alone.
     */
    protected void switchVisibleViews(View... views) {
        for (View v : hideableViews) {
            if (v != null) {
                v.setVisibility(View.GONE);
            }
        }
        if (views == null) {
            return;
        }
        for (View v : views) {
            if (v != null) {
                v.setVisibility(View.VISIBLE);
            }
        }
    }

    public abstract int getCenterRecordLayout();

    protected abstract int getLayoutId();

    public void setShowVideoGuideProgress(boolean showVideoGuideProgress) {
        this.showVideoGuideProgress = showVideoGuideProgress;
    }

    @Override
    public void setPlayerViewItem(PlayerViewItem item) {
        if (item != null) {
            playerViewItem = item;
            refreshLayoutForOrientation();
        }
    }

    /**
     * Capture and lock show only in landscape, when the item allows them and the controls are
     * showing. Next depends only on its flag and landscape. The fast-forward and back views are
     * changed only when getPlayStatus() is not 0. They are hidden only when all three hold: the
     * flag is off, the screen is portrait and the controls are hidden. For example, portrait with
     * the controls showing leaves them visible even with the flag off.
     */
    public void refreshLayoutForOrientation() {
        if (playerViewItem == null) {
            return;
        }
        boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        if (captureView != null) {
            if (playerViewItem.isShowCapture() && !isPortrait && controlsShowing) {
                captureView.setVisibility(VISIBLE);
            } else {
                captureView.setVisibility(GONE);
            }
        }
        if (lockView != null) {
            if (playerViewItem != null && playerViewItem.isShowLock() && !isPortrait && controlsShowing) {
                lockView.setVisibility(VISIBLE);
            } else {
                lockView.setVisibility(GONE);
            }
        }
        if (nextView != null && playerViewItem.isShowNext() && !isPortrait) {
            nextView.setVisibility(VISIBLE);
        } else if (nextView != null) {
            nextView.setVisibility(GONE);
        }
        if (fastForwardView != null && getPlayStatus() != 0) {
            fastForwardView.setVisibility(!playerViewItem.isShowFastForward() && isPortrait && !controlsShowing ? GONE : VISIBLE);
        }
        if (goBackView != null && getPlayStatus() != 0) {
            goBackView.setVisibility(!playerViewItem.isShowFastForward() && isPortrait && !controlsShowing ? GONE : VISIBLE);
        }
        // Picture-in-picture and projection buttons follow the same lock and control rules and are
        // moved for the current window mode.
        updatePipLayout();
        updateProjectionLayout();
    }

    /**
     * The projection button shows only when the item allows it, the screen is not locked and the
     * controls are showing. In full screen it uses the larger top margin and the landscape
     * drawable.
     */
    protected void updateProjectionLayout() {
        if (playerViewItem != null && playerViewItem.isShowProjection() && projectionView != null) {
            projectionView.setVisibility(!lockScreen && controlsShowing ? VISIBLE : GONE);
            if (projectionView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) projectionView.getLayoutParams();
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                if (isInFullScreen()) {
                    // An Integer tag on the view overrides the default right margin in full
                    // screen, for example to keep clear of a notch.
                    params.rightMargin = projectionView.getTag() instanceof Integer ? (int) projectionView.getTag() : getResources().getDimensionPixelSize(ResourceIds.DimenIds.dp_20);
                    params.topMargin = getResources().getDimensionPixelSize(ResourceIds.DimenIds.dp_114);
                    projectionView.setBackgroundResource(ResourceIds.DrawableIds.dlplayer_sjsplb_btn_tp_land);
                } else {
                    params.rightMargin = getResources().getDimensionPixelSize(ResourceIds.DimenIds.dp_10);
                    params.topMargin = getResources().getDimensionPixelSize(ResourceIds.DimenIds.dp_50);
                    projectionView.setBackgroundResource(ResourceIds.DrawableIds.dlplayer_sjsplb_btn_tp_port);
                }
                projectionView.setLayoutParams(params);
            }
        }
    }

    protected void updatePipLayout() {
        // Picture-in-picture needs API 26 (Android O); on older devices the button is left as it
        // is.
        if (playerViewItem != null && playerViewItem.isShowPip() && pipView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            pipView.setVisibility(!lockScreen && controlsShowing ? VISIBLE : GONE);
            if (pipView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) pipView.getLayoutParams();
                // In full screen the button is aligned to the top of the go-back view. Otherwise
                // it drops that rule and is centred on the right edge; the rule removed in each
                // branch is the one the other branch added.
                if (isInFullScreen()) {
                    params.addRule(RelativeLayout.ALIGN_TOP, ResourceIds.ViewIds.dlplayer_video_go_back);
                    params.removeRule(RelativeLayout.ALIGN_PARENT_END);
                    params.rightMargin = pipView.getTag() instanceof Integer ? (int) pipView.getTag() : getResources().getDimensionPixelSize(ResourceIds.DimenIds.dp_20);
                    params.topMargin = getResources().getDimensionPixelSize(ResourceIds.DimenIds.dp_50);
                    pipView.setBackgroundResource(ResourceIds.DrawableIds.dlplayer_btn_enter_pip_land);
                } else {
                    params.removeRule(RelativeLayout.ALIGN_TOP);
                    params.rightMargin = getResources().getDimensionPixelSize(ResourceIds.DimenIds.dp_10);
                    params.topMargin = getResources().getDimensionPixelSize(ResourceIds.DimenIds.dp_0);
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    pipView.setBackgroundResource(ResourceIds.DrawableIds.dlplayer_btn_enter_pip_port);
                }
                // Setting the changed params back makes the view lay out again with the new rules.
                pipView.setLayoutParams(params);
            }
        }
    }

    protected void setClick(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    protected abstract void applyStateUi(int state, int windowMode);

    protected abstract void dismissControlsForState(int state, int windowMode, boolean immediately);

    /**
     * Flips the screen lock and replays the current status and mode through setPlayerState so the
     * subclass redraws. The lock hides the picture-in-picture and projection buttons and blocks
     * every gesture except the single tap.
     */
    private void initControlViewIds() {
        lockScreen = !lockScreen;
        setPlayerState(playStatus, targetStatus);
    }

    /** 切换音轨弹窗 */
    private final BottomDialog.BottomDialogBuilder audioDialog = BottomDialog.BottomDialogBuilder.getInstance(getContext());

    /**
     * Reuses the builder stored in audioDialog. Confirm saves the checkbox state to
     * PlayerSettings, reports the timer type and remaining value through onBufferProgress, and
     * releases the builder. Cancel only dismisses it.
     */
    public void showAudioSwitchDialog() {
        audioDialog.setTitle(getResources().getString(ResourceIds.StringIds.dlplayer_dialog_switch_audio_title));
        audioDialog.setCancelable(false);
        audioDialog.setRightButton(getResources().getString(ResourceIds.StringIds.dlplayer_audio_dialog_confirm), new OnClickListener() {
            @Override
            public void onClick(View v) {
                audioDialog.dismissDialog();
                PlayerSettings.getInstance().setSwitchAudioStatus(audioDialog.build().isChecked());
                if (videoStateListener != null) {
                    videoStateListener.onBufferProgress(getTimerType(), getRemaining());
                }
                audioDialog.release();
            }
        });
        audioDialog.setLeftButton(getResources().getString(ResourceIds.StringIds.dlplayer_audio_dialog_cancel),
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        audioDialog.dismissDialog();
                    }
                });
        audioDialog.setLeftButtonColor(getResources().getColor(ResourceIds.ColorResources.dlplayer_font_color_222222));
        audioDialog.setRightButtonColor(getResources().getColor(ResourceIds.ColorResources.dlplayer_main_color));
        audioDialog.setCheckVisible(true);
        audioDialog.build().show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.ViewIds.dlplayer_video_error_restart) {
            // Setting status 0 first cancels all timers and clears controlsShowing before the
            // retry starts.
            setPlayerState(0, targetStatus);
            if (retryListener != null) {
                retryListener.onRetryClick();
            } else {
                restartPlayer();
            }
            centerRecordView.setVisibility(View.GONE);
        } else if (id == ResourceIds.ViewIds.dlplayer_video_bottom_start || id == ResourceIds.ViewIds.dlplayer_video_center_start) {
            // Starting play turns off the last-record prompt and hides the record overlay.
            setShowLastRecord(false);
            clickPlay();
            centerRecordView.setVisibility(View.GONE);
        } else if (id == ResourceIds.ViewIds.dlplayer_video_next) {  //下一集
            if (isLastMedia) {
                ToastUtils.showToast(getContext(), ResourceIds.StringIds.dlplayer_video_is_last);
            } else {
                playNextMediaFile();
            }
        } else if (id == ResourceIds.ViewIds.dlplayer_video_lock) {  //锁定屏幕
            initControlViewIds();
        } else if (id == ResourceIds.ViewIds.dlplayer_video_screen_switch) { //切换全屏，竖屏
            switchWindowMode(0, true);
        } else if (id == ResourceIds.ViewIds.dlplayer_video_wifi_once) {  //仅本次使用手机流量播放
            // Both mobile-data choices hide the prompt and prepare the media; only always stores
            // the choice in PlayerSettings. The listener is told which one was chosen.
            prepareMedia();
            centerWifiView.setVisibility(View.GONE);
            if (behaviorListener != null) {
                behaviorListener.onMobileNetworkPlay(false);
            }
        } else if (id == ResourceIds.ViewIds.dlplayer_video_center_wifi_always) {  //不再使用手机网络提示
            PlayerSettings.getInstance().setAllowNotWifi(true);
            centerWifiView.setVisibility(View.GONE);
            prepareMedia();
            if (behaviorListener != null) {
                behaviorListener.onMobileNetworkPlay(true);
            }
        } else if (id == ResourceIds.ViewIds.dlplayer_video_soon_close) { //关闭下一集
            // Stopping the countdown and setting playSoonClosed keeps updatePlaySoonState from
            // showing the bar again while the flag stays set.
            removeMessage(PLAY_SOON_COUNTDOWN);
            playSoonClosed = true;
        } else if (id == ResourceIds.ViewIds.dlplayer_video_guide_layout) { // 引导层
            // Closing the guide saves that it should not show again and marks the controls for
            // refresh, with controlsShowing false.
            guideView.setVisibility(View.GONE);
            PlayerSettings.getInstance().setVideoShowGuide(false);
            needRefreshControls = true;
            controlsShowing = false;
        } else if (id == ResourceIds.ViewIds.dlplayer_video_evaluate_layout) {
            centerEvaluateView.setVisibility(View.GONE);
        } else if (id == ResourceIds.ViewIds.dlplayer_video_definition) { // 清晰度
            if (definitionPopup != null) {
                // The popup opens first, then the controls are hidden on the next handler pass,
                // since a zero delay posts the message without waiting.
                definitionPopup.showAt(definitionText);
                removeMessage(HIDE_CONTROLLER);
                sendDelayedMessage(HIDE_CONTROLLER, 0);
            }
        } else if (id == ResourceIds.ViewIds.dlplayer_video_current_speed) {
            if (speedPopup == null || playerLayout == null) {
                return;
            }
            removeMessage(HIDE_CONTROLLER);
            speedPopup.onOrientationChange(targetStatus);
            // The speed panel is 3/13 of the view width in full screen and 3/10 otherwise, with
            // full height; a 1300 px full-screen view gives 300 px.
            speedPopup.setWidth(isInFullScreen() ? getMeasuredWidth() * 3 / 13 : getMeasuredWidth() * 3 / 10);
            speedPopup.setHeight(getMeasuredHeight());
            speedPopup.showAtAnchor(playerLayout, isInFullScreen());
            sendDelayedMessage(HIDE_CONTROLLER, 0);
        } else if (id == ResourceIds.ViewIds.dlplayer_video_top_back) {
            onBackPressed();
        } else if (id == ResourceIds.ViewIds.dlplayer_video_error_back) {
            // Status 10 is set as the target before onBackPressed runs.
            targetStatus = 10;
            onBackPressed();
        } else if (id == ResourceIds.ViewIds.dlplayer_open_projection_screen) {
            notifyStateReset();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int duration = getDuration();
        // A duration of 0 or 1 means no usable duration, so the label is not touched.
        if (duration > 1) {
            int newDuration = seekBar.getProgress() * (duration / 1000);
            if (positionText != null) {
                positionText.setText(PlayerUtil.formatDuration(newDuration));
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops the poll so it cannot move the thumb during a drag, and stops the auto-hide so the
        // controls stay up.
        removeMessage(PROGRESS);
        removeMessage(HIDE_CONTROLLER);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int totalDuration = getDuration();
        if (totalDuration > 1) {
            seekTo(seekBar.getProgress() * (totalDuration / 1000));
        }
        sendDelayedMessage(PROGRESS, 0);
        if (playStatus == 2) {
            sendDelayedMessage(HIDE_CONTROLLER, 10_000);
        }
    }

    @Override
    public void setPlayerState(int status, int windowMode) {
        super.setPlayerState(status, windowMode);
        PlayerLog.info("BaseVideoPlayerViewHelp", "setStateAndMode status:" + status + " isShowControlView：" + controlsShowing + " isPortrait:" + ScreenUtil.isPortrait(getContext()) + " targetStatus: " + targetStatus);
        removeMessage(HIDE_CONTROLLER);
        removeMessage(PROGRESS);
        removeMessage(PLAY_SOON_COUNTDOWN);
        switch (status) {
            case -1:
                onPlaybackStarted(false);
                controlsShowing = false;
                break;
            case 0:
                controlsShowing = false;
                break;
            case 1:
                onPlaybackStarted(true);
                controlsShowing = false;
                break;
            case 2:
                sendDelayedMessage(HIDE_CONTROLLER, 10_000);
                if (showPlaySoon) {
                    sendDelayedMessage(PLAY_SOON_COUNTDOWN, 0);
                }
                sendDelayedMessage(PROGRESS, 0);
                break;
            case 3:
                sendDelayedMessage(PROGRESS, 0);
                break;
            case 4:
                onPlaybackStarted(false);
                break;
            default:
                break;
        }

        PlayerLog.info("BaseVideoPlayerViewHelp", "setStateAndMode changeUiWithStateAndMode isShowControlView: " + controlsShowing + " targetStatus: " + targetStatus);
        applyStateUi(status, windowMode);
        // For statuses 2, 3 and 4 with the controls off, the subclass is asked to hide them using
        // the animated path.
        if ((status == 2 || status == 3 || status == 4) & !controlsShowing) {
            dismissControlsForState(status, windowMode, false);
            PlayerLog.debug("BaseVideoPlayerViewHelp", "setStateAndMode dismissControlView isShowControlView: " + controlsShowing + " targetStatus: " + targetStatus);
        }
    }

    @Override
    public abstract void onPlaybackStarted(boolean isLoading);

    @Override
    public void onBufferingUpdate(PlayerApi mp, float percent) {
        super.onBufferingUpdate(mp, percent);
        if (seekBar != null) {
            seekBar.setSecondaryProgress((int) (percent * 1000));
        }
        if (secondProgressBar != null) {
            secondProgressBar.setSecondaryProgress((int) (percent * 1000));
        }
    }

    public void setTinyGesture(boolean tinyGesture) {
        this.tinyGesture = tinyGesture;
    }

    /**
     * Runs on each PROGRESS message and reschedules itself 1000 ms later, so the loop stops if
     * mediaPlayer is null until something else sends PROGRESS. Each pass updates the bars, labels
     * and speed, the play-soon bar, the timer tip, stall detection and the saved position.
     */
    protected void updateProgressAndText() {
        // Polls player position and refreshes progress, ticks and labels.
        if (mediaPlayer == null) {
            PlayerLog.warn("BaseVideoPlayerViewHelp", "updateProgressAndText mBasePlayer is null !");
            return;
        }
        int position = getPosition();
        int duration = getDuration();
        // A negative position counts as 0, and a duration of 0 or less becomes 1 to avoid dividing
        // by zero.
        if (position < 0) {
            position = 0;
        }
        if (duration <= 0) {
            duration = 1;
        }
        // Per-mille progress: position 30000 of 120000 gives 250. A position past the duration, or
        // any position over 0 with the fallback duration of 1, is clamped to 1000.
        long pos = position * 1000L / duration;
        setProgressBars((int) (pos > 1000L ? 1000L : pos), seekBar, secondProgressBar);

        // Ticks from setTickDataList are applied on the first poll with a real duration, given to
        // the bar in seconds; after that the flag stays off until new ticks arrive.
        if (needSetTicks) {
            if (duration > 1) {
                seekBar.setDuration(duration / 1000);
                seekBar.setTicks(tickDataList);
                needSetTicks = false;
            }
        }

        if (positionText != null) {
            // The label never shows a position past the duration.
            positionText.setText(PlayerUtil.formatDuration(Math.min(position, duration)));
        }
        if (durationText != null) {
            durationText.setText(PlayerUtil.formatDuration(duration));
        }
        // The speed is sampled only for video. netSpeedText gets the value but stays hidden.
        if (!isAudioMedia()) {
            getSystemPlayerNetSpeed();
            if (netSpeedText != null) {
                netSpeedText.setText(PlayerUtil.formatNetworkSpeed(netSpeed));
                netSpeedText.setVisibility(GONE);
            }
        }
        // A non-empty string from getLoadingHint() takes the place of the network speed
        // in the loading label.
        if (loadingValueText != null) {
            // A non-empty hint from the subclass replaces the speed in the loading label.
            if (TextUtils.isEmpty(getLoadingHint())) {
                loadingValueText.setText(PlayerUtil.formatNetworkSpeed(netSpeed));
            } else {
                loadingValueText.setText(getLoadingHint());
            }
        }
        sendDelayedMessage(PROGRESS, 1000);

        // The play-soon flag is worked out again from the new position before it is used below.
        updatePlaySoonState(duration, position);

        if (showPlaySoon) {
            // In status 2 a countdown message goes with every poll, so the counter drops by one
            // per poll, about once a second.
            if (playStatus == 2) {
                sendDelayedMessage(PLAY_SOON_COUNTDOWN, 0);
            }
            playSoonView.setVisibility(View.VISIBLE);
            if (getNextMediaFile() != null) {
                soonTitleText.setText(getNextMediaFile().getTitle());
            }
        } else {
            playSoonView.setVisibility(View.GONE);
        }
        updateTimerTip(duration, position);
        if (playStatus == 2) {
            // If the position has not changed since the last poll during status 2, playback counts
            // as stalled and onPlaybackStarted(true) is called; seekTo sets up this comparison for
            // the first poll after a seek.
            progressStalled = position == lastProgressPosition;
            if (progressStalled) {
                onPlaybackStarted(true);
            } else {
                onPlaybackStarted(false);
            }
            lastProgressPosition = position;
            // The position is saved to playerItem only while the player is actually playing and
            // past 0.
            if (isPlayerPlaying() && playerItem != null && position > 0) {
                playerItem.updatePosition(position);
            }
        }
        if (nowTimeText != null) {
            // The clock label uses a pattern from resources with a Chinese locale, and a new
            // formatter is built on every poll.
            nowTimeText.setText(new SimpleDateFormat(getResources().getString(ResourceIds.StringIds.time_format), Locale.CHINA).format(new Date()));
        }
    }

    /**
     * Whole seconds left, then a check against the 1 to 10 second window. With duration 600000 and
     * position 592500 that is 7, so the bar shows if the target status is 11, this is not the last
     * media, the user has not closed it and the player is not in picture-in-picture. With 500 ms
     * left it is 0, and the bar is hidden.
     */
    private void updatePlaySoonState(int duration, int position) {
        int countdown = (duration - position) / 1000;
        if (countdown >= 1 && countdown <= 10 && targetStatus == 11 &&
                !isLastMedia && !playSoonClosed) {
            boolean inPip = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                    PIPManager.getInstance().isInPip();
            showPlaySoon = !inPip;
        } else {
            showPlaySoon = false;
        }
    }

    /**
     * For timer types 1 and 2 the tip shows once when 1 to 10 seconds of media are left and
     * remaining is 1. The flag resets outside that window, so it can show again later. For types
     * 30, 60 and 90 it shows once when remaining drops to 10 or less, and this method never resets
     * the flag for them.
     */
    private void updateTimerTip(int duration, int position) {
        int timerType = getTimerType();
        long remaining = getRemaining();
        if (timerType == 1 || timerType == 2) {
            int diff = (duration - position) / 1000;
            if (diff >= 1 && diff <= 10 && remaining == 1) {
                if (!timerTipShown) {
                    ToastUtils.showShort(getContext(), ResourceIds.StringIds.dlplayer_video_timer_tips_text);
                }
                timerTipShown = true;
            } else {
                timerTipShown = false;
            }
        } else if (timerType == 30 || timerType == 60
                || timerType == 90) {
            if (remaining <= 10 && !timerTipShown) {
                ToastUtils.showShort(getContext(), ResourceIds.StringIds.dlplayer_video_timer_tips_text);
                timerTipShown = true;
            }
        }
    }

    /**
     * For the system player or player type 14, the speed is the growth in the app's received bytes
     * since the previous poll. The first call only stores a baseline, because lastTrafficBytes
     * starts at 0. Other players have their speed set to 0 outside status 2 and left as it is
     * during status 2.
     */
    private void getSystemPlayerNetSpeed() {
        if (PlayerSettings.getInstance().isSystemPlayer() || PlayerSettings.getInstance()
                .getVideoPlayerType() == 14) {
            if (lastTrafficBytes > 0) {
                netSpeed = PlayerUtil.getAppRxBytes(getContext()) - lastTrafficBytes;
            }
            lastTrafficBytes = PlayerUtil.getAppRxBytes(getContext());
        } else {
            if (playStatus != 2) {
                netSpeed = 0;
            }
        }
    }

    private void setProgressBars(int progress, ProgressBar... bars) {
        for (ProgressBar progressBar : bars) {
            if (progressBar != null) {
                progressBar.setProgress(progress);
            }
        }
    }

    /**
     * Only statuses 2, 3 and 4 can show controls. Replaying setPlayerState with the flag set lets
     * applyStateUi draw them and skips the dismiss; in status 2 it also re-arms the 10 second
     * hide.
     */
    public void showControlView() {
        if (playStatus == 2 || playStatus == 3 || playStatus == 4) {
            controlsShowing = true;
            setPlayerState(playStatus, targetStatus);
        }
        PlayerLog.info("BaseVideoPlayerViewHelp", "showControlView isShowControlView: " + controlsShowing + "targetStatus: " + targetStatus);
    }

    /**
     * The flag is true when the guide opens, so the controls hide at once; the HIDE_CONTROLLER
     * message passes false.
     */
    public void setupComponents(boolean s) {
        controlsShowing = false;
        PlayerLog.info("BaseVideoPlayerViewHelp", "dismissControlView isShowControlView: " + controlsShowing + " targetStatus: " + targetStatus + " immediately: " + s);
        dismissControlsForState(playStatus, targetStatus, s);
    }

    /**
     * Hides these controls and closes the audio and definition dialogs; unregisterBatteryReceiver
     * undoes the visibility part.
     */
    public void hideAllViews() {
        nextView.setVisibility(View.GONE);
        captureView.setVisibility(GONE);
        fastForwardView.setVisibility(GONE);
        goBackView.setVisibility(GONE);
        guideView.setVisibility(View.GONE);
        definitionText.setVisibility(View.GONE);
        if (audioDialog != null) {
            audioDialog.dismissDialog();
        }
        if (definitionPopup != null && definitionPopup.isShowing()) {
            definitionPopup.dismiss();
        }
    }

    public abstract String getLoadingHint();

    /**
     * Shows next again and capture and definition as the item allows. If PlayerSettings still asks
     * for the guide and gestures are not intercepted, it opens the guide (with its progress text
     * if enabled) and hides the controls at once.
     */
    public void unregisterBatteryReceiver() {
        nextView.setVisibility(View.VISIBLE);
        if (playerViewItem != null && playerViewItem.isShowCapture()) {
            captureView.setVisibility(VISIBLE);
        } else {
            captureView.setVisibility(GONE);
        }
        if (playerViewItem != null && playerViewItem.isShowDefinition()) {
            definitionText.setVisibility(View.VISIBLE);
        } else {
            definitionText.setVisibility(View.GONE);
        }
        if (PlayerSettings.getInstance().isVideoShowGuide()) {
            if (interceptGesture) {
                return;
            }
            if (showVideoGuideProgress && guideProgressText != null) {
                guideProgressText.setVisibility(VISIBLE);
            }
            guideView.setVisibility(View.VISIBLE);
            //引导层打开时不显示控制层
            setupComponents(true);
        }
    }

    /**
     * After release the handler is null and this does nothing. A delay of 0 or less posts the
     * message without delay, but it still runs later from the queue, not inside this call.
     */
    protected void sendDelayedMessage(int what, long delayMillis) {
        if (handler != null) {
            handler.removeMessages(what);
            if (delayMillis > 0) {
                handler.sendEmptyMessageDelayed(what, delayMillis);
            } else {
                handler.sendEmptyMessage(what);
            }
        }
    }

    protected void removeMessage(int what) {
        if (handler != null) {
            handler.removeMessages(what);
        }
    }

    /**
     * Clears every queued message and the handler's weak reference, then nulls the handler so
     * later send and remove calls are ignored. onClick checks definitionPopup and speedPopup for
     * null, so clicks after release do not use them.
     */
    @Override
    public void release() {
        super.release();
        PlayerLog.info("BaseVideoPlayerViewHelp", "release");
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.clearReference();
            handler = null;
        }
        if (audioDialog != null) {
            audioDialog.dismissDialog();
            audioDialog.release();
        }
        if (definitionPopup != null) {
            definitionPopup.dismiss();
            definitionPopup = null;
        }
        if (speedPopup != null) {
            speedPopup.dismiss();
            speedPopup.clearListener();
            speedPopup = null;
        }
    }

    /**
     * Gestures are allowed only when tinyGesture is set or targetStatus is 11, and the screen
     * is not locked and gestures are not intercepted.
     */
    private boolean addShadeLayout() {
        // True when tinyGesture is set or the target status is 11, and the screen is not locked
        // and gestures are not intercepted; with tinyGesture false and target 11 the first term
        // holds.
        return !(!tinyGesture & targetStatus != 11) && !lockScreen && !interceptGesture;
    }

    /**
     * Intercepting gestures also clears the screen lock.
     */
    public void setInterceptGesture(boolean interceptGesture) {
        this.interceptGesture = interceptGesture;
        if (this.interceptGesture) {
            lockScreen = false;
        }
    }

    @Override
    public void onGestureStart(int type) {
        //屏幕锁定，拦截手势，全屏操作引起的手势屏蔽

        PlayerLog.info("BaseVideoPlayerViewHelp", "onGestureBegin type: " + type);
        if (!addShadeLayout()) {
            return;
        }

        if (type == 1 & isInPlayingState()) {
            gestureStartPosition = getPosition();
        }
        if (type == 2) {
            Activity activity = PlayerUtil.getActivity(getContext());
            gestureStartValue = (int) (activity.getWindow().getAttributes().screenBrightness * 255);
            // A window brightness of -1 means no override, giving -255 here, so the system
            // brightness setting is read instead, or 0 if it cannot be found.
            if (gestureStartValue < 0) {
                try {
                    gestureStartValue = Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                    gestureStartValue = 0;
                }
            }
        }
        if (type == 3) {
            if (audioManager != null) {
                gestureStartVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            }
        }
    }

    @Override
    public void seekTo(int position) {
        lastSeekPosition = getPosition();
        super.seekTo(position);
        lastProgressPosition = position;
        progressStalled = true;
    }

    @Override
    public void onGestureUpdate(int type, float moveFraction) {
        if (!addShadeLayout()) {
            return;
        }
        handleProgressGesture(type, moveFraction);
        handleBrightnessGesture(type, moveFraction);
        handleVolumeGesture(type, moveFraction);
    }

    @Override
    public void onGestureEnd(int type, float moveFraction) {
        // The single tap (type 6) is checked before addShadeLayout, so controls can be toggled
        // while the screen is locked; only interceptGesture stops it.
        if (interceptGesture) {
            return;
        }
        if (type == 6) {
            handleSingleTapToggle();
        }

        if (!addShadeLayout()) {
            return;
        }

        // Gesture type 5 calls clickPlay, but only in status 2 or 3.
        if (type == 5) {
            removeRenderView();
        }
        //手势快进
        if (type == 1 & isInPlayingState()) {
            int duration = getDuration();
            if (duration <= 0) {
                return;
            }
            if (!isSeekEnabled()) {
                return;
            }
            // A drag across the full range (fraction 1) moves a quarter of the duration. With
            // duration 400000, start 100000 and fraction 0.5 the target is 150000; it is then kept
            // within 0 and the duration, and the start is reset for the next drag.
            gestureStartPosition += (int) (moveFraction * duration / 4);

            if (gestureStartPosition > duration) {
                gestureStartPosition = duration;
            }
            if (gestureStartPosition < 0) {
                gestureStartPosition = 0;
            }
            seekTo(gestureStartPosition);
            gestureStartPosition = 0;
        }
        if (type == 2) {
            hideBrightnessPanel();
        }
        if (type == 3) {
            hideVolumePanel();
        }
        // Type 4 ends through the subclass hook, after it called triggerSpeedUp on each update.
        if (type == 4 & isInPlayingState()) {
            endGestureAction();
        }
    }

    protected abstract boolean changeLayoutForMode(int newDuration, int passPos, int duration);

    protected abstract boolean hideBrightnessPanel();

    protected abstract boolean hideVolumePanel();

    protected abstract boolean isSeekEnabled();

    /**
     * Works out the preview offset for a seek drag, clamped so start plus offset stays within 0
     * and the duration. With start 100000, duration 400000 and fraction -1.5 the raw offset is
     * -150000, clamped to -100000. The subclass gets offset, start and duration.
     */
    private void handleProgressGesture(int type, float moveFraction) {
        if (type == 1 & isInPlayingState()) {
            int duration = getDuration();
            if (duration <= 1) {
                return;
            }
            int newDuration = (int) (moveFraction * duration / 4);
            if (newDuration < -gestureStartPosition) {
                newDuration = -gestureStartPosition;
            }
            newDuration = newDuration > duration - gestureStartPosition ? duration - gestureStartPosition : newDuration;
            changeLayoutForMode(newDuration, gestureStartPosition, duration);
        } else if (type == 4 & isInPlayingState()) {
            if (getPlayStatus() == 2) {
                triggerSpeedUp();
            }
        }
    }

    protected abstract boolean triggerSpeedUp();

    /**
     * Adds the drag to the start brightness on a 0 to 255 scale, clamps it and converts it to the
     * window's 0 to 1 value. The subclass can refuse through canChangeBrightness on a 0 to 100
     * scale. Start 128 with fraction 0.2 gives 179, about 0.70, passed as 70.
     */
    private void handleBrightnessGesture(int type, float moveFraction) {
        if (type == 2) {
            WindowManager.LayoutParams lp = PlayerUtil.getActivity(getContext()).getWindow().getAttributes();
            int newBrightness = gestureStartValue + (int) (moveFraction * 255);
            if (newBrightness < 0) {
                newBrightness = 0;
            } else if (newBrightness > 255) {
                newBrightness = 255;
            }
            float percent = newBrightness / 255.0f;
            if (canChangeBrightness((int) (percent * 100), 100)) {
                lp.screenBrightness = percent;
                PlayerUtil.getActivity(getContext()).getWindow().setAttributes(lp);
            }
        }
    }

    protected abstract boolean canChangeBrightness(int brightness, int maxBrightness);

    /**
     * The drag is scaled by the stream maximum and clamped; flags 0 change the volume without
     * showing the system volume UI. With max 15, start 5 and fraction 0.4 the new volume is 11,
     * unless canChangeVolume refuses.
     */
    private void handleVolumeGesture(int type, float moveFraction) {
        if (type == 3) {
            if (audioManager != null) {
                int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                int newVolume = gestureStartVolume + (int) (maxVolume * moveFraction);
                if (newVolume < 0) {
                    newVolume = 0;
                }
                if (newVolume > maxVolume) {
                    newVolume = maxVolume;
                }
                if (canChangeVolume(newVolume, maxVolume)) {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume, 0);
                }
            }
        }
    }

    protected abstract boolean canChangeVolume(int volume, int maxVolume);

    protected abstract boolean endGestureAction();

    /**
     * Toggles playback through clickPlay, only in status 2 or 3.
     */
    private void removeRenderView() {
        if (playStatus == 2 || playStatus == 3) {
            clickPlay();
        }
    }

    public int getTouchType() {
        // -1 means there is no gesture helper.
        if (touchHelper == null) return -1;
        return touchHelper.getGestureType();
    }

    private void handleSingleTapToggle() {
        if (playStatus == 2 || playStatus == 3 || playStatus == 4) {
            toggleControls();
        }
    }

    /**
     * Flips the flag, marks the controls for refresh and replays the current status so the
     * subclass shows or hides them.
     */
    protected void toggleControls() {
        controlsShowing = !controlsShowing;
        needRefreshControls = true;
        setPlayerState(playStatus, targetStatus);
    }

    /**
     * Counts down by one per call, never below 0, and writes the new value into the countdown
     * label.
     */
    public void updatePlaySoonCountdown() {
        playSoonCountdown--;
        if (playSoonCountdown <= 0) {
            playSoonCountdown = 0;
        }
        soonTimeText.setText(String.format(getResources().getString(ResourceIds.StringIds.dlplayer_video_play_soon_time), playSoonCountdown));
    }

    /**
     * Sets the speed first, then reports it with the current full-screen flag.
     */
    @Override
    public void onSpeedSelected(float speed) {
        setSpeed(speed);
        if (behaviorListener != null) {
            behaviorListener.onSpeedChanged(speed, isInFullScreen());
        }
    }

    @Override
    public float getCurrentSpeed() {
        return getSpeed();
    }

    /**
     * Definition choices are accepted with no action at this level.
     */
    @Override
    public void onSdSelected() {

    }

    @Override
    public void onHdSelected() {

    }

    @Override
    public void onFhdSelected() {

    }

    /**
     * An empty message keeps the label's current text, but the error container is still shown with
     * every other listed view hidden.
     */
    public void setErrorMsg(CharSequence msg) {
        if (!TextUtils.isEmpty(msg)) {
            TextView text = findViewById(ResourceIds.ViewIds.dlplayer_video_error_msg);
            if (text != null) {
                text.setText(msg);
            }
        }
        switchVisibleViews(errorContainer);
    }

    @Override
    public void onOrientationHint(int orientation) {
        super.onOrientationHint(orientation);
        switch (orientation) {
            case 80:
                batteryView.setImageResource(ResourceIds.DrawableIds.dlplayer_battery_charging);
                break;
            case 82:
                batteryView.setImageResource(ResourceIds.DrawableIds.dlplayer_battery_10);
                break;
            case 83:
                batteryView.setImageResource(ResourceIds.DrawableIds.dlplayer_battery_20);
                break;
            case 84:
                batteryView.setImageResource(ResourceIds.DrawableIds.dlplayer_battery_40);
                break;
            case 85:
                batteryView.setImageResource(ResourceIds.DrawableIds.dlplayer_battery_60);
                break;
            case 86:
                batteryView.setImageResource(ResourceIds.DrawableIds.dlplayer_battery_80);
                break;
            case 87:
                batteryView.setImageResource(ResourceIds.DrawableIds.dlplayer_battery_100);
                break;
            default:
                break;
        }
    }

    /**
     * Same as the text version, but the message comes from a string resource and is always set.
     */
    public void setErrorMsg(int msgId) {
        TextView text = findViewById(ResourceIds.ViewIds.dlplayer_video_error_msg);
        if (text != null) {
            text.setText(msgId);
        }
        switchVisibleViews(errorContainer);
    }

    /**
     * Audio uses an 8 sp label and a 20 dp spinner, video 14 sp and 35 dp; nothing changes unless
     * the spinner sits in a LinearLayout.
     */
    public void setLoadingStyle(boolean isAudio) {
        if (loadingValueText != null && loadingProgressBar != null
                && loadingProgressBar.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            loadingValueText.setTextSize(TypedValue.COMPLEX_UNIT_SP, isAudio ? 8 : 14);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) loadingProgressBar.getLayoutParams();
            params.width = PlayerUtil.dpToPx(getContext(), isAudio ? 20 : 35);
            params.height = PlayerUtil.dpToPx(getContext(), isAudio ? 20 : 35);
            loadingProgressBar.setLayoutParams(params);
        }
    }

    public TickSeekBar getSeekBar() {
        return seekBar;
    }

    /**
     * The ticks reach the seek bar on the next poll that knows the duration, not right away.
     */
    public void setTickDataList(List<TickSeekBar.Tick> tickDataList) {
        this.tickDataList = tickDataList;
        needSetTicks = true;
    }

    public void dismissTickPopup() {
        if (tickPopup != null) {
            tickPopup.dismiss();
        }
    }

    public boolean isNeedGetTickData() {
        return needGetTickData;
    }

    public void setNeedGetTickData(boolean needGetTickData) {
        this.needGetTickData = needGetTickData;
    }

    protected View centerWifiView;
    protected View playSoonView;
    protected TextView centerTitleText;
    protected TextView centerRecordText;
    protected TextView errorRestartText;
    protected TextView evaluateText;
    protected TextView wifiOnceText;
    protected TextView wifiAlwaysText;
    protected TextView soonTitleText;
    protected TextView soonTimeText;
    protected TextView loadingValueText;
    protected TextView definitionText;
    protected TextView nowTimeText;
    protected TextView hintText;
    protected TextView currentSpeedText;
    /**
     * switchVisibleViews hides every view in this list before showing its arguments.
     */
    protected List<View> hideableViews;
    protected ImageView soonCloseView;
    /**
     * Created on the first valid tick tap and reused after that.
     */
    private TickTipPopup tickPopup;

    protected RelativeLayout playerLayout;

    /** 控制层是否显示下一个视频播放提示 */
    protected boolean showPlaySoon;

    /** 关闭下一个视频的播放 */
    protected boolean playSoonClosed;

    /** 下一个视频播放倒计时 */
    protected int playSoonCountdown = 10;

    private OnRetryClickListener retryListener;
    public SpeedDialog speedPopup;
    public DefinitionDialog definitionPopup;
    /**
     * Position from the previous status 2 poll, used to detect a stall; seekTo overwrites it with
     * the seek target.
     */
    private int lastProgressPosition;
    /**
     * Position just before the latest seekTo call.
     */
    public int lastSeekPosition;
    /**
     * True when the last status 2 poll saw no movement; seekTo also sets it.
     */
    protected boolean progressStalled;
    /**
     * Start values from onGestureStart, used while a drag is in progress.
     */
    private int gestureStartPosition;
    private int gestureStartValue;
    private int gestureStartVolume;
    private boolean tinyGesture;
    private GestureHandler touchHelper;
    protected WeakHandler2 handler;
    protected RelativeLayout evaluateLayout;
    protected LinearLayout guideLayout;
    protected View guideView;
    protected View errorContainer;
    protected View contentView;
    protected View centerRecordView;
    protected View centerEvaluateView;
    protected View topBackView;
    protected View errorBackView;
    protected TickSeekBar seekBar;
    protected ProgressBar secondProgressBar;
    protected ImageView screenSwitchView;
    protected ImageView lockView;
    protected ImageView captureView;
    protected ImageView fastForwardView;
    protected ImageView goBackView;
    protected ImageView pipView;
    protected ImageView centerStartView;
    protected ImageView bottomStartView;
    protected ImageView nextView;
    protected ImageView topSwitchAudioView;
    protected ImageView batteryView;
    protected TextView positionText;
    protected TextView durationText;
    protected TextView netSpeedText;
    private TextView guideProgressText;
    private boolean showVideoGuideProgress;
    /**
     * Received-byte count from the previous poll; 0 means no baseline yet.
     */
    private int lastTrafficBytes;
    /**
     * Set by the guide close and by toggleControls to mark the controls for refresh.
     */
    protected boolean needRefreshControls = true;
    protected int horizontalNotchMargin = 0;

    private ProgressBar loadingProgressBar;
    protected ImageView projectionView;
    /**
     * Keeps the timer tip from showing on every poll.
     */
    private boolean timerTipShown;
    /**
     * Set when new ticks arrive, cleared once they reach the seek bar.
     */
    private boolean needSetTicks;
    private List<TickSeekBar.Tick> tickDataList;
    private boolean needGetTickData;
}
