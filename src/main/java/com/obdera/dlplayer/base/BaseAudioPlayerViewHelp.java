/*
 * A base audio-player screen that wires the controls to the shared AudioManager2 player:
 * play/pause, next/previous, 15-second skips, stepped speed changes, a sleep timer, a seek bar and
 * touch gestures for seeking, brightness and volume. A weakly referenced handler drives a
 * once-per-second progress loop (message 2000) that updates the seek bar, the time labels and the
 * timer tips, and that re-arms itself each tick. setPlayerState restarts or stops that loop as the
 * player state changes, and release tears it down. One BottomDialogBuilder is shared by the
 * network, switch-to-video, speed-notice, end and error prompts, and each one rewrites its title,
 * buttons and colors before showing it. Subclasses supply the layouts, the gesture gates and the
 * loading and visibility behaviour.
 */
package com.obdera.dlplayer.base;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obdera.dlconfig.util.ClickThrottle;
import com.obdera.dlconfig.util.ToastUtils;
import com.obdera.dlplayer.PlayerSettings;
import com.obdera.dlplayer.ResourceIds;
import com.obdera.dlplayer.base.audio.AudioManager2;
import com.obdera.dlplayer.base.audio.dialog.SpeedPopupWindow;
import com.obdera.dlplayer.util.GestureHandler;
import com.obdera.dlplayer.util.PlayerUtil;
import com.obdera.dlplayer.widget.dialog.BottomDialog;
import com.obdera.dlplayer.widget.dialog.TimerDialog;
import com.obdera.player.PlayerLog;
import com.obdera.player.core.PlayerApi;

import java.lang.ref.WeakReference;

public abstract class BaseAudioPlayerViewHelp extends BaseAudioPlayerViewController implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, GestureHandler.GestureListener {
    //控制按钮
    public View centerLayout;
    /**
     * One builder instance serves every prompt in this class, so whichever prompt was configured
     * last decides the title and button handlers that a later show() displays.
     */
    private BottomDialog.BottomDialogBuilder wifiDialog;
    /**
     * Runs the progress loop (what 2000) and the delayed hideControls (what 2001). It is nulled in
     * release, and the send and remove helpers check for null, so later scheduling calls do
     * nothing.
     */
    protected HelpHandler handler;
    /**
     * Looked up by id in initView. The code null-checks some of these before use, but not all of
     * them.
     */
    protected ImageView startButton, nextButton, preButton, coverImage, progressBackButton, forwardButton, switchVideoButton;
    /**
     * Its range is seekMax (1000) steps, not milliseconds. The values are converted to and from
     * positions using the current duration.
     */
    protected SeekBar seekBar;
    protected View titleBackView;
    //进度相关
    protected TextView titleText, positionText, durationText, downloadStatusText;
    /**
     * The root inflated from getLayoutId() and attached to mediaView at full size.
     */
    public View contentView;
    /**
     * Receives the raw touch events on coverLayout and calls back onGestureStart, onGestureUpdate
     * and onGestureEnd.
     */
    private GestureHandler gestureHelper;
    /**
     * Position in ms captured when a seek gesture starts. Offsets during the drag are measured
     * from it, and it is reset to 0 after the final seek.
     */
    private int gestureStartProgress;
    /**
     * Brightness on a 0..255 scale captured at gesture start, so each update adds its offset to a
     * fixed base and does not compound.
     */
    private int gestureStartBrightness;
    /**
     * Volume captured at gesture start, which serves as the base for adjustVolume.
     */
    private int gestureStartVolume;
    private Window window;
    /**
     * While the state is 2, records whether the last progress tick saw the same position as the
     * tick before it. seekTo forces it to true.
     */
    private boolean progressStable;
    /**
     * Position from the previous tick (or the last seek target), used to detect a stalled
     * position.
     */
    private int lastProgress;

    /**
     * speedTabSelected mirrors whether the speed popup is open and is flipped on each toggle.
     * timerAvailable gates the timer tab. timerTipShown makes the near-end timer toast appear only
     * once per window.
     */
    private boolean speedTabSelected, timerAvailable, timerTipShown;

    public SpeedPopupWindow speedDialog;//速度
    /**
     * Created lazily on the first timer-tab click and then reused, so its selection persists
     * between openings.
     */
    private TimerDialog timerDialog;//定时器
    public LinearLayout coverLayout;

    //底部布局
    protected final int seekMax = 1000;
    public ViewGroup bottomLayout;
    protected View childrenView;
    protected Button timerButton;
    public Button speedButton;

    public BaseAudioPlayerViewHelp(Context context) {
        super(context, null, 0);
        initView(context);
    }

    public BaseAudioPlayerViewHelp(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initView(context);
    }

    public BaseAudioPlayerViewHelp(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Called from every constructor, so it runs before subclass field initializers. Subclass
     * getLayoutId and getChildrenLayoutId implementations must therefore not rely on their own
     * instance fields.
     */
    protected void initView(Context context) {
        // The handler and gesture helper are created before the views, because the touch listener
        // and seek callbacks registered below refer to them.
        handler = new HelpHandler(this);
        gestureHelper = new GestureHandler(this);
        // Inflated without a parent and then added to mediaView explicitly with MATCH_PARENT on
        // both axes. The findViewById lookups that follow only work after this addView, because
        // they search the attached hierarchy.
        contentView = inflate(context, getLayoutId(), null);
        mediaView.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        centerLayout = findViewById(ResourceIds.Ids.dlplayer_audio_center_layout);
        //音频封面
        coverImage = (ImageView) findViewById(ResourceIds.Ids.dlplayer_audio_cover);
        coverLayout = (LinearLayout) findViewById(ResourceIds.Ids.dlplayer_audio_cover_layout);
        // Every touch on the cover area is handed to the gesture helper, whose return value
        // decides whether the event is consumed.
        coverLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureHelper.onTouch(v, event);
            }
        });

        speedDialog = new SpeedPopupWindow(context);
        startButton = (ImageView) findViewById(ResourceIds.Ids.dlplayer_audio_start);
        nextButton = (ImageView) findViewById(ResourceIds.Ids.dlplayer_audio_next);
        preButton = (ImageView) findViewById(ResourceIds.Ids.dlplayer_audio_pre);
        seekBar = (SeekBar) findViewById(ResourceIds.Ids.dlplayer_audio_seekbar);

        titleText = (TextView) findViewById(ResourceIds.Ids.dlplayer_audio_title);

        positionText = (TextView) findViewById(ResourceIds.Ids.dlplayer_audio_position);
        durationText = (TextView) findViewById(ResourceIds.Ids.dlplayer_audio_duration);
        titleBackView = findViewById(ResourceIds.Ids.dlplayer_audio_title_back);
        progressBackButton = (ImageView) findViewById(ResourceIds.Ids.dlplayer_audio_progress_back);
        forwardButton = (ImageView) findViewById(ResourceIds.Ids.dlplayer_audio_forward);
        switchVideoButton = (ImageView) findViewById(ResourceIds.Ids.dlplayer_audio_title_switch_video);
        downloadStatusText = (TextView) findViewById(ResourceIds.Ids.dlplayer_audio_download_status);
        bottomLayout = (ViewGroup) findViewById(ResourceIds.Ids.dlplayer_audio_bottom);
        //底部动态添加布局

        childrenView = View.inflate(context, getChildrenLayoutId(), null);
        // The subclass-chosen bottom layout is attached to bottomLayout. The speed and timer
        // buttons are then looked up inside childrenView only.
        bottomLayout.addView(childrenView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        speedButton = (Button) childrenView.findViewById(ResourceIds.Ids.dlplayer_audio_tab_speed);
        timerButton = (Button) childrenView.findViewById(ResourceIds.Ids.dlplayer_audio_tab_timer);

        // With a max of seekMax (1000), each step is duration/1000 ms. For example, a 200000 ms
        // track gives 200 ms per step.
        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(this);
            seekBar.setMax(seekMax);
        }
        // Null views are skipped by setClick, so layouts may omit any of these controls. All
        // clicks are routed to onClick below.
        setClick(startButton, nextButton, preButton, titleBackView, progressBackButton, forwardButton, speedDialog.closeView,
                speedDialog.layout,switchVideoButton, coverLayout, speedButton, timerButton);
        wifiDialog = BottomDialog.BottomDialogBuilder.getInstance(getContext());
        // Starts the stall detection from position 0.
        lastProgress = 0;
    }

    protected abstract int getLayoutId();

    public abstract int getChildrenLayoutId();

    /**
     * Once the player is prepared, the title label shows the current item's title, provided both
     * exist.
     */
    @Override
    public void onPrepared(PlayerApi player) {
        super.onPrepared(player);
        if (playerItem != null && titleText != null) {
            titleText.setText(playerItem.getTitle());
        }
    }

    /**
     * Empty or null titles are ignored, so the current label is kept.
     */
    public void setTitleText(String titile) {
        if (titleText != null && !TextUtils.isEmpty(titile)) {
            titleText.setText(titile);
        }
    }

    /**
     * Registers this view as the click listener for each non-null view.
     */
    public void setClick(View... views) {
        for (View v : views) {
            if (v != null) {
                v.setOnClickListener(this);
            }
        }
    }

    /**
     * Returns false at once when Wi-Fi is connected or non-Wi-Fi playback was already allowed.
     * Otherwise it returns true and posts a confirmation prompt to the UI thread.
     */
    @Override
    public boolean canPlayPrevious() {
        if (PlayerUtil.isWifiConnected(getContext()) || PlayerSettings.getInstance().isAllowNotWifi()) {
            return false;
        } else {
            // 非wifi且未允许移动网络播放时弹窗确认
            post(new Runnable() {
                @Override
                public void run() {
                    if (wifiDialog == null) {
                        return;
                    }
                    wifiDialog.setTitle(getResources().getString(ResourceIds.Strings.dlplayer_video_not_wifi));
                    // The left button stores a permanent permission in PlayerSettings before
                    // resuming. The right button resumes only this time. Both report their choice
                    // to the callback as true or false.
                    wifiDialog.setLeftButton(getResources().getString(ResourceIds.Strings.dlplayer_video_wifi_always), new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            wifiDialog.dismissDialog();
                            PlayerSettings.getInstance().setAllowNotWifi(true);
                            AudioManager2.getInstance().resume();
                            if (AudioManager2.getInstance().callback != null) {
                                AudioManager2.getInstance().callback.onNotWifiPlay(true);
                            }
                        }
                    });
                    wifiDialog.setRightButton(getResources().getString(ResourceIds.Strings.dlplayer_video_wifi_once), new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            wifiDialog.dismissDialog();
                            AudioManager2.getInstance().resume();
                            if (AudioManager2.getInstance().callback != null) {
                                AudioManager2.getInstance().callback.onNotWifiPlay(false);
                            }
                        }
                    });
                    wifiDialog.setLeftButtonColor(getResources().getColor(ResourceIds.ColorResources.dlplayer_font_color_222222));
                    wifiDialog.setRightButtonColor(getResources().getColor(ResourceIds.ColorResources.dlplayer_main_color));
                    wifiDialog.setLeftButtonVisible(true);
                    wifiDialog.setCancelable(false);
                    // Shows the prompt just configured, subject to the activity and foreground
                    // checks.
                    onPlayerReady();
                }
            });
            return true;
        }
    }

    /**
     * Shows whatever the shared builder currently holds, but only when the hosting activity is not
     * finishing and the app is in the foreground. Any exception from show() is printed and
     * swallowed.
     */
    private void onPlayerReady() {
        if (wifiDialog != null && !PlayerUtil.getActivity(getContext()).isFinishing() && PlayerUtil.isAppInForeground(getContext())) {
            try {
                wifiDialog.build().show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses build() to reach the dialog, so it can check isShowing before dismissing.
     */
    public void dismissWifiDialog() {
        if (wifiDialog != null && wifiDialog.build().isShowing()) {
            wifiDialog.dismissDialog();
        }
    }

    /**
     * A single dispatcher for every registered control, keyed by view id. Any exception inside a
     * branch is printed and swallowed, so one failing action cannot crash the click.
     */
    @Override
    public void onClick(View v) {
        try {
            int vid = v.getId();
            if (vid == ResourceIds.Ids.dlplayer_audio_start) {//播放
                // Play status 3 or 2 leads to pause. Every other status leads to play.
                int status = AudioManager2.getInstance().getPlayStatus();
                if (status != 3 && status != 2) {
                    AudioManager2.getInstance().play();
                } else {
                    AudioManager2.getInstance().pause();
                }
            } else if (vid == ResourceIds.Ids.dlplayer_audio_title_switch_video) {//返回视频播放
                // When the user has already chosen to remember the switch, playback stops and the
                // callback receives the item, timer type and remaining time directly. Otherwise a
                // confirmation prompt decides.
                if (PlayerSettings.getInstance().isSwitchVideoStatus()) {
                    stopAudioPlayback();
                    if (AudioManager2.getInstance().callback != null) {
                        AudioManager2.getInstance().callback.onSwitchToVideo(AudioManager2.getInstance().getPlayerItem(),getTimerType(),getRemaining());
                    }
                } else {
                    showSwitchVideoDialog();
                    onPlayerReady();
                }
            } else if (vid == ResourceIds.Ids.dlplayer_audio_next) {//下一个
                AudioManager2.getInstance().playNext();
                // The seek bar and both labels are zeroed at once, so they do not show the old
                // track's values until the progress loop refreshes them.
                seekBar.setProgress(0);
                positionText.setText(PlayerUtil.formatDuration(0));
                durationText.setText(PlayerUtil.formatDuration(0));
                if (AudioManager2.getInstance().callback != null) {
                    AudioManager2.getInstance().callback.onClickEvent("dlplayer_audio_next", AudioManager2.getInstance().getPlayerItem());
                }
            } else if (vid == ResourceIds.Ids.dlplayer_audio_pre) {//上一个
                AudioManager2.getInstance().playPrevious();
                seekBar.setProgress(0);
                positionText.setText(PlayerUtil.formatDuration(0));
                durationText.setText(PlayerUtil.formatDuration(0));
                if (AudioManager2.getInstance().callback != null) {
                    AudioManager2.getInstance().callback.onClickEvent("dlplayer_audio_pre", AudioManager2.getInstance().getPlayerItem());
                }
            } else if (vid == ResourceIds.Ids.dlplayer_audio_progress_back) {//快退
                rotateView(progressBackButton, 360, 0);
                int position = AudioManager2.getInstance().getPosition();
                // Skips back 15000 ms and clamps at 0. For example, 10000 goes to 0 and 40000 goes
                // to 25000.
                if (position <= 15000) {
                    AudioManager2.getInstance().seekTo(0);
                } else {
                    AudioManager2.getInstance().seekTo(position - 15000);
                }
                if (AudioManager2.getInstance().callback != null) {
                    AudioManager2.getInstance().callback.onClickEvent("dlplayer_audio_progress_back", AudioManager2.getInstance().getPlayerItem());
                }
            } else if (vid == ResourceIds.Ids.dlplayer_audio_forward) {//快进
                rotateView(forwardButton, 0, 360);
                int position = AudioManager2.getInstance().getPosition();
                int duration = AudioManager2.getInstance().getDuration();
                // Skips forward 15000 ms, but lands exactly on the duration when fewer than 15 s
                // remain. For example, with a duration of 100000, position 90000 goes to 100000
                // and 50000 goes to 65000.
                if (position >= duration - 15000) {
                    AudioManager2.getInstance().seekTo(duration);
                } else {
                    AudioManager2.getInstance().seekTo(position + 15000);
                }
                if (AudioManager2.getInstance().callback != null) {
                    AudioManager2.getInstance().callback.onClickEvent("dlplayer_audio_forward", AudioManager2.getInstance().getPlayerItem());
                }
            } else if (vid == ResourceIds.Ids.dlplayer_audio_tab_speed) {//点击速度，显示速度布局
                onSpeedTabClick();
            } else if (vid == ResourceIds.Ids.dlplayer_audio_pop_back) {// 速度降低
                decreaseSpeed();
            } else if (vid == ResourceIds.Ids.dlplayer_audio_pop_forward) {// 速度增加
                increaseSpeed();
            } else if (vid == ResourceIds.Ids.dlplayer_audio_title_back) {//返回键
                onBackPressed();
            } else if (vid == ResourceIds.Ids.dlplayer_audio_tab_timer) {// 点击定时器
                // The toast is shown and no dialog opens while timerAvailable is false.
                if (!timerAvailable) {
                    ToastUtils.showShort(getContext(), ResourceIds.Strings.dlplayer_audio_timer_error);
                    return;
                }
                // 如果对话框不存在就创建
                if (timerDialog == null) {
                    // Built once, with the current timer type preselected.
                    timerDialog = new TimerDialog(getContext(), ResourceIds.Styles.CustomBottomDialog);
                    timerDialog.selectDuration(getTimerType());
                    // 设置选择监听
                    timerDialog.setChoiceListener(new DialogInterface.OnMultiChoiceClickListener() {
                        // A checked choice notifies the callback only when it differs from the
                        // current type, then applies the timer with its default length (-1). The
                        // dialog closes whether or not the item was checked.
                        @Override
                        public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                            if (isChecked) {
                                if (which != getTimerType() && AudioManager2.getInstance().callback != null) {
                                    AudioManager2.getInstance().callback.onTimerSelected(which);
                                }
                                applyTimer(which, -1);
                            }
                            if (timerDialog != null && timerDialog.isShowing())
                                timerDialog.dismiss();
                        }
                    });
                }
                // 显示对话框
                if (!timerDialog.isShowing())
                    timerDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Maps a timer choice to a remaining value and a button label. Choices 30, 60 and 90 give
     * seconds (1800, 3600 or 5400, unless a duration other than -1 overrides them). Choices 1 and
     * 2 store the counts 1 and 2. Choice 0 stores -1. Any other value leaves 0 and the default
     * label.
     */
    private void applyTimer(int which, long duration) {
        long valueInSec = 0;
        String text = getResources().getString(ResourceIds.Strings.dlplayer_audio_tab_timer);
        switch (which) {
            case 0: // 关闭
                valueInSec = -1;
                text = getResources().getString(ResourceIds.Strings.dlplayer_audio_tab_timer);
                break;
            case 30: // 30分钟
                valueInSec = duration != -1 ? duration : 1800;
                // The seconds are shown as minutes and a seconds remainder. For example, 1800
                // gives (30, 0) and an override of 125 gives (2, 5).
                text = String.format(getResources().getString(ResourceIds.Strings.dlplayer_video_timer_format), valueInSec / 60, valueInSec % 60);
                break;
            case 60: // 60分钟
                valueInSec = duration != -1 ? duration : 3600;
                text = String.format(getResources().getString(ResourceIds.Strings.dlplayer_video_timer_format), valueInSec / 60, valueInSec % 60);
                break;
            case 90: // 90分钟
                valueInSec = duration != -1 ? duration : 5400;
                text = String.format(getResources().getString(ResourceIds.Strings.dlplayer_video_timer_format), valueInSec / 60, valueInSec % 60);
                break;
            case 1: // 当前讲
                valueInSec = 1;
                text = getResources().getString(ResourceIds.Strings.dlplayer_video_timer_play_one);
                break;
            case 2: // 后两讲
                valueInSec = 2;
                text = getResources().getString(ResourceIds.Strings.dlplayer_video_timer_play_two);
                break;
        }

        // 播放界面文字更新
        if (timerButton != null) {
            timerButton.setText(text);
        }
        // The timer type and remaining value are stored locally before the manager is told. The
        // manager receives the raw duration argument, which is -1 for defaults, not valueInSec.
        setTimerType(which);
        setRemaining(valueInSec);
        AudioManager2.getInstance().seekToAt(which, duration);// 播放器设置

    }

    /**
     * Stores the new remaining value. While the timer tab is available, it relabels the button
     * with minutes and seconds when remain is above 0. Otherwise it restores the default label and
     * moves the dialog selection back to 0.
     */
    @Override
    public void resetTimerIfExpired(long remain) {
        super.resetTimerIfExpired(remain);
        setRemaining(remain);
        if (timerButton != null && timerAvailable) {
            String text = getResources().getString(ResourceIds.Strings.dlplayer_audio_tab_timer);
            if (remain > 0) {
                text = String.format(getResources().getString(ResourceIds.Strings.dlplayer_video_timer_format), remain / 60, remain % 60);
            } else if (timerDialog != null) {
                timerDialog.selectDuration(0);
            }
            timerButton.setText(text);
        }
    }


    /**
     * 切换显示视频对话框
     */
    public void showSwitchVideoDialog() {
        // Configures the shared builder as a cancelable confirm prompt and shows it directly
        // through build().show().
        if (wifiDialog == null) {
            return;
        }
        wifiDialog.setTitle(getResources().getString(ResourceIds.Strings.dlplayer_dialog_switch_video_title));
        wifiDialog.setCheckVisible(false);

        wifiDialog.setRightButton(getResources().getString(ResourceIds.Strings.dlplayer_audio_dialog_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wifiDialog.dismissDialog();
                // The checkbox state is saved as the remember-switch flag before playback stops
                // and the callback hands over the item, timer type and remaining time.
                if (wifiDialog.build().isChecked()) {
                  PlayerSettings.getInstance().setSwitchVideoStatus(true);
                } else {
                    PlayerSettings.getInstance().setSwitchVideoStatus(false);
                }
                stopAudioPlayback();
                if (AudioManager2.getInstance().callback != null) {
                    AudioManager2.getInstance().callback.onSwitchToVideo(AudioManager2.getInstance().getPlayerItem(),getTimerType(),getRemaining());
                    wifiDialog.release();
                }
            }
        });

        wifiDialog.setLeftButton(getResources().getString(ResourceIds.Strings.dlplayer_audio_dialog_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wifiDialog.dismissDialog();
            }
        });

        wifiDialog.setLeftButtonColor(getResources().getColor(ResourceIds.ColorResources.dlplayer_font_color_222222));
        wifiDialog.setRightButtonColor(getResources().getColor(ResourceIds.ColorResources.dlplayer_main_color));
        wifiDialog.setCancelable(true);
        wifiDialog.setLeftButtonVisible(true);//取消
        wifiDialog.build().show();
    }

    /**
     * 倍速播放时的提示（Android6.0以下）
     */
    public void showSpeedNoticeDialog() {
        // Only configures the builder. The caller must show it afterwards, as onSpeedTabClick does
        // through onPlayerReady.
        if (wifiDialog == null) {
            return;
        }
        wifiDialog.setTitle(getResources().getString(ResourceIds.Strings.dlplayer_audio_dialog_notice));
        wifiDialog.setCheckVisible(false);

        wifiDialog.setRightButton(getResources().getString(ResourceIds.Strings.dlplayer_audio_dialog_confirm), new OnClickListener() {
            @Override
            public void onClick(View v) {
                wifiDialog.dismissDialog();
                // Confirm resets the manager and then reopens the speed panel.
                AudioManager2.getInstance().reset();
                showSpeedTabPressed();
            }
        });

        wifiDialog.setLeftButton(getResources().getString(ResourceIds.Strings.dlplayer_audio_dialog_cancel), new OnClickListener() {
            @Override
            public void onClick(View v) {
                wifiDialog.dismissDialog();
                // Cancel closes the speed popup and flips speedTabSelected back, undoing the
                // toggle that onSpeedTabClick performed right after showing this prompt.
                if (speedDialog != null && speedDialog.isShowing()) {
                    speedDialog.dismiss();
                }
                speedTabSelected = !speedTabSelected;
                showSpeedTabNormal();
            }
        });

        wifiDialog.setLeftButtonColor(getResources().getColor(ResourceIds.ColorResources.dlplayer_font_color_222222));
        wifiDialog.setRightButtonColor(getResources().getColor(ResourceIds.ColorResources.dlplayer_main_color));
        wifiDialog.setLeftButtonVisible(true);
        wifiDialog.setCancelable(false);
    }


    /**
     * A non-cancelable prompt with only the confirm button, shown through the foreground-checked
     * path.
     */
    public void showEndDialog() {
        if (wifiDialog == null) {
            return;
        }
        wifiDialog.setTitle(getResources().getString(ResourceIds.Strings.dlplayer_audio_is_end));
        wifiDialog.setCheckVisible(false);

        wifiDialog.setRightButton(getResources().getString(ResourceIds.Strings.dlplayer_audio_dialog_confirm), new OnClickListener() {
            @Override
            public void onClick(View v) {
                wifiDialog.dismissDialog();
            }
        });

        wifiDialog.setLeftButtonVisible(false);//取消
        wifiDialog.setCancelable(false);
        wifiDialog.setRightButtonColor(getResources().getColor(ResourceIds.ColorResources.dlplayer_main_color));
        onPlayerReady();
    }

    /**
     * 速度Tab图标点击
     */
    protected void onSpeedTabClick() {
        // Below Android M, and only for the system player type, the notice prompt is shown first.
        // The panel toggle below still runs immediately afterwards.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (PlayerUtil.isSystemPlayer(AudioManager2.getInstance().getBasePlayerType())) {
                showSpeedNoticeDialog();
                onPlayerReady();
            }
        }
        toggleSpeedTab();
        if (AudioManager2.getInstance().callback != null) {
            AudioManager2.getInstance().callback.onSpeedEvent("dlplayer_click_speed_tab", AudioManager2.getInstance().getSpeed());
        }
    }

    /**
     * 点击速度按钮
     */
    private void toggleSpeedTab() {
        // Each call flips the selected flag and opens or closes the popup to match. It does
        // nothing if the popup was never created.
        if (speedDialog == null) {
            return;
        }
        speedTabSelected = !speedTabSelected;
        if (speedTabSelected) {
            showSpeedTabPressed();
        } else {
            showSpeedTabNormal();
        }
    }

    /**
     * Anchors the popup to the speed button, swaps in the pressed icon and highlight color, and
     * shows the current speed to one decimal place.
     */
    private void showSpeedTabPressed() {
        speedDialog.show(speedButton);
        Drawable drawable = ContextCompat.getDrawable(getContext(), ResourceIds.DrawableIds.dlplayer_audio_tab_spees_press);
        if (drawable != null)
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        speedButton.setTextColor(ContextCompat.getColor(getContext(), ResourceIds.ColorResources.dlplayer_main_color));
        speedButton.setCompoundDrawables(null, drawable, null, null);
        speedDialog.speedText.setText(String.format("%.1f", AudioManager2.getInstance().getSpeed()));
    }

    /**
     * Dismisses the popup and restores the normal icon and grey text.
     */
    protected void showSpeedTabNormal() {
        speedDialog.dismiss();
        Drawable drawable = ContextCompat.getDrawable(getContext(), ResourceIds.DrawableIds.dlplayer_audio_tab_speed_normal);
        if (drawable != null)
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        speedButton.setTextColor(ContextCompat.getColor(getContext(), ResourceIds.ColorResources.dlplayer_font_color_999999));
        speedButton.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * 降低倍数（限制最低0.8倍）
     */
    private void decreaseSpeed() {

        // A second click within 300 ms only shows a toast.
        if (ClickThrottle.isThrottled(300)) {//防止重复点击
            ToastUtils.showLong(getContext(), getResources().getString(ResourceIds.Strings.player_request_hiht));
            return;
        }
        float nowSpeed = AudioManager2.getInstance().getSpeed();
        float newSpeed = 0.8f;

        // Steps down through 2.0, 1.8, 1.5, 1.3, 1.2, 1.0, 0.8. An exact 0.8 shows the lower-limit
        // toast, anything at or below 1.0 goes to 0.8, and anything above 2.0 goes to 2.0. For
        // example, 1.3 goes to 1.2 and 1.25 goes to 1.2.
        if (nowSpeed == 0.8f) {
            if (getContext() != null) {
                ToastUtils.showLong(getContext(), getResources().getString(ResourceIds.Strings.dlplayer_toast_speed_low));
            }
            return;
        } else if (nowSpeed <= 1.0f) {
            newSpeed = 0.8f;
        } else if (1.0f < nowSpeed && nowSpeed <= 1.2f) {
            newSpeed = 1.0f;
        } else if (1.2f < nowSpeed && nowSpeed <= 1.3f) {
            newSpeed = 1.2f;
        } else if (1.3f < nowSpeed && nowSpeed <= 1.5f) {
            newSpeed = 1.3f;
        } else if (1.5f < nowSpeed && nowSpeed <= 1.8f) {
            newSpeed = 1.5f;
        } else if (1.8f < nowSpeed && nowSpeed <= 2.0f) {
            newSpeed = 1.8f;
        } else {
            newSpeed = 2.0f;
        }
        // The new speed is applied to the player and also saved in the settings, and both labels
        // are refreshed.
        AudioManager2.getInstance().setSpeed(newSpeed);
        PlayerSettings.getInstance().setSpeed(newSpeed);

        speedDialog.speedText.setText(String.format("%.1f", newSpeed));
        speedButton.setText(String.format(getResources().getString(ResourceIds.Strings.dlplayer_audio_tab_speed), newSpeed));
        if (AudioManager2.getInstance().callback != null) {
            AudioManager2.getInstance().callback.onSpeedEvent("dlplayer_property_player_speed_down", AudioManager2.getInstance().getSpeed());
        }

    }

    /**
     * 增加倍数（限制最高2倍）
     */
    private void increaseSpeed() {
        // A second click within 300 ms only shows a toast.
        if (ClickThrottle.isThrottled(300)) {//防止重复点击
            ToastUtils.showLong(getContext(), getResources().getString(ResourceIds.Strings.player_request_hiht));
            return;
        }
        float nowSpeed = AudioManager2.getInstance().getSpeed();
        float newSpeed = 2.0f;

        // Steps up through 0.8, 1.0, 1.2, 1.3, 1.5, 1.8, 2.0. An exact 2.0 shows the upper-limit
        // toast, and any value above 2.0 matches no branch and keeps the initial 2.0. For example,
        // 1.0 goes to 1.2 and 1.25 goes to 1.3.
        if (nowSpeed == 2f) {
            if (getContext() != null) {
                ToastUtils.showLong(getContext(), getResources().getString(ResourceIds.Strings.dlplayer_toast_speed_fast));
            }
            return;
        } else if (nowSpeed < 0.8f) {
            newSpeed = 0.8f;
        } else if (0.8f <= nowSpeed && nowSpeed < 1.0f) {
            newSpeed = 1.0f;
        } else if (1.0f <= nowSpeed && nowSpeed < 1.2f) {
            newSpeed = 1.2f;
        } else if (1.2f <= nowSpeed && nowSpeed < 1.3f) {
            newSpeed = 1.3f;
        } else if (1.3f <= nowSpeed && nowSpeed < 1.5f) {
            newSpeed = 1.5f;
        } else if (1.5f <= nowSpeed && nowSpeed < 1.8f) {
            newSpeed = 1.8f;
        } else if (1.8f <= nowSpeed && nowSpeed < 2.0f) {
            newSpeed = 2.0f;
        }
        AudioManager2.getInstance().setSpeed(newSpeed);
        PlayerSettings.getInstance().setSpeed(newSpeed);
        speedDialog.speedText.setText(String.format("%.1f", newSpeed));
        speedButton.setText(String.format(getResources().getString(ResourceIds.Strings.dlplayer_audio_tab_speed), newSpeed));
        if (AudioManager2.getInstance().callback != null) {
            AudioManager2.getInstance().callback.onSpeedEvent("dlplayer_property_player_speed_up", AudioManager2.getInstance().getSpeed());
        }
    }

    //进度变化
    @Override//seekBar
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only updates the position label while dragging, by converting steps to ms. For example,
        // with a duration of 125000, there are 125 ms per step, so progress 500 shows 62500.
        int duration = AudioManager2.getInstance().getDuration();
        if (duration > 1) {
            int ms = seekBar.getProgress() * (duration / seekMax);
            if (positionText != null) {
                positionText.setText(PlayerUtil.formatDuration(ms));
            }
        }
    }

    /**
     * Stops the progress loop so its ticks do not move the thumb while the user drags it.
     */
    @Override//seekBar
    public void onStartTrackingTouch(SeekBar seekBar) {
        removeMessage(2000);//停止更新进度条
    }

    /**
     * Seeks to the released position using the same steps-to-ms conversion, then restarts the
     * progress loop immediately.
     */
    @Override//seekBar
    public void onStopTrackingTouch(SeekBar seekBar) {
        int duration = AudioManager2.getInstance().getDuration();
        if (duration > 1) {
            int ms = seekBar.getProgress() * (duration / seekMax);
            AudioManager2.getInstance().seekTo(ms);
        }
        sendDelayedMessage(2000, 0);//开始更新进度条
    }

    /**
     * Cancels any pending tick first. States 2 and 3 restart the progress loop at once, states 1
     * and 2 call onPlaybackStarted(true), and states -1 and 4 call onPlaybackStarted(false). Every
     * state then reaches updatePlayState.
     */
    @Override
    public void setPlayerState(int state, int bufferPercentage) {
        super.setPlayerState(state, bufferPercentage);
        PlayerLog.info("BaseAudioPlayerViewHelp", "setStateAndMode status:" + state);
        removeMessage(2000);
        switch (state) {
            case -1:
                onPlaybackStarted(false);
                break;
            case 1:
                onPlaybackStarted(true);
                break;
            case 2:
                onPlaybackStarted(true);
                sendDelayedMessage(2000, 0);//开始计时
                break;
            case 3:
                sendDelayedMessage(2000, 0);
                break;
            case 4:
                onPlaybackStarted(false);
                break;
        }
        updatePlayState(state, bufferPercentage);
    }

    /**
     * Posted so that the prompt is built on the view's UI thread, whatever thread delivers the
     * message.
     */
    @Override
    public void onCallbackPath(String message) {
        post(new Runnable() {
            @Override
            public void run() {
                showErrorDialog(message);
            }
        });
    }

    private void showErrorDialog(String message) {
        if (wifiDialog == null) {
            return;
        }

        // A non-empty message becomes the title. An empty or null message is replaced by the
        // default error title.
        wifiDialog.setTitle(message);
        if (TextUtils.isEmpty(message)) {
            wifiDialog.setTitle(getResources().getString(ResourceIds.Strings.dlplayer_dialog_audio_error_title));
        }

        wifiDialog.setCheckVisible(false);//复选框

        wifiDialog.setRightButton(getResources().getString(ResourceIds.Strings.dlplayer_video_error_restart), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (wifiDialog != null) {
                        wifiDialog.dismissDialog();
                    }
                    // Restart dismisses the prompt and calls play on the manager.
                    AudioManager2.getInstance().play();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        wifiDialog.setLeftButton(getResources().getString(ResourceIds.Strings.dlplayer_audio_dialog_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (wifiDialog != null) {
                        wifiDialog.dismissDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        wifiDialog.setLeftButtonColor(getResources().getColor(ResourceIds.ColorResources.dlplayer_font_color_222222));
        wifiDialog.setRightButtonColor(getResources().getColor(ResourceIds.ColorResources.dlplayer_main_color));
        wifiDialog.setLeftButtonVisible(true);//取消
        wifiDialog.setCancelable(false);
        try {
            onPlayerReady();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //进度条和进度文字变化
    protected void updateProgress() {
        // One tick of the progress loop. A negative position is treated as 0, and a non-positive
        // duration as 1 to avoid division by zero.
        int position = AudioManager2.getInstance().getPosition();
        int duration = AudioManager2.getInstance().getDuration();
        if (position < 0) {
            position = 0;
        }
        if (duration <= 0) {
            duration = 1;
        }
        // The long arithmetic keeps position*1000 from overflowing int. For example, 30000 of
        // 120000 ms gives step 250, and any result outside 0..1000 is set to 1000.
        long pos = (1L * position * seekMax / duration);
        if (pos < 0 || pos > seekMax) {
            pos = seekMax;
        }
        setProgressBars((int) pos, seekBar);

        // 播放结束前10秒提示
        checkTimerTips(duration, position);

        if (positionText != null) {
            positionText.setText(PlayerUtil.formatDuration(position));
        }
        if (durationText != null) {
            durationText.setText(PlayerUtil.formatDuration(duration));
        }

        if (!isAudioMedia()) {
            getSystemPlayerNetSpeed();
        }

        // Re-arms itself one second later. This keeps the loop running until a state change, a
        // drag or release removes message 2000.
        sendDelayedMessage(2000, 1000);//1秒更新次时间
        if (AudioManager2.getInstance().callback != null) {//更新进度
            AudioManager2.getInstance().callback.onPositionChanged(position);
        }

        // In state 2, calls onPlaybackStarted(true) when the position has not changed since the
        // last tick, and onPlaybackStarted(false) when it has.
        if (playStatus == 2) {
            progressStable = position == lastProgress;
            if (progressStable) {
                onPlaybackStarted(true);
            } else {
                onPlaybackStarted(false);
            }
            lastProgress = position;
        }
    }

    /**
     * 播放结束前10秒倒计时提示
     *
     * @param duration 播放总时长
     * @param position 当前播放位置
     */
    private void checkTimerTips(int duration, int position) {
        // Types 1 and 2 toast once while 1..10 s of the track remain and the remaining value is 1,
        // and they clear the flag outside that window. Types 30, 60 and 90 toast once when the
        // remaining value drops to 10 or below.
        int timerType = AudioManager2.getInstance().getTimerType();
        long remain = AudioManager2.getInstance().getRemaining();
        switch (timerType) {
            case 1:
            case 2:
                int remainSec = (duration - position) / 1000;
                if (remainSec >= 1 && remainSec <= 10 && remain == 1) {
                    if (!timerTipShown)
                        ToastUtils.showShort(getContext(), ResourceIds.Strings.dlplayer_audio_timer_tips_text);
                    timerTipShown = true;
                } else {
                    timerTipShown = false;
                }
                break;
            case 30:
            case 60:
            case 90:
                if (remain <= 10 && !timerTipShown) {
                    ToastUtils.showShort(getContext(), ResourceIds.Strings.dlplayer_audio_timer_tips_text);
                    timerTipShown = true;
                }
                break;
        }
    }

    /**
     * The app's received-byte count from the previous tick. It is 0 until the first sample.
     */
    private int lastTrafficBytes = 0;

    /**
     * For the system player, bufferedBytes becomes the bytes received since the previous tick
     * (about one second, given the loop interval). No delta is stored on the first sample. In any
     * other case, bufferedBytes is zeroed unless the state is 2.
     */
    private void getSystemPlayerNetSpeed() {
        if (mediaPlayer != null && PlayerSettings.getInstance().isSystemPlayer()) {
            // 获取当前应用收到的字节流量
            if (lastTrafficBytes > 0) {
                bufferedBytes = PlayerUtil.getAppRxBytes(getContext()) - lastTrafficBytes;
            }
            lastTrafficBytes = PlayerUtil.getAppRxBytes(getContext());
        } else if (playStatus != 2) {
            // 正常播放状态缓存字节数重置
            bufferedBytes = 0;
        }
    }

    /**
     * Sets the same progress on every non-null bar passed.
     */
    private void setProgressBars(int progress, ProgressBar... bars) {
        for (ProgressBar bar : bars) {
            if (bar != null) {
                bar.setProgress(progress);
            }
        }
    }

    //发送消息
    private void sendDelayedMessage(int event, long delayMs) {
        // Removes any pending message of the same kind first, so at most one is queued. A delay of
        // 0 or less sends the message immediately.
        if (handler != null) {
            handler.removeMessages(event);
            if (delayMs > 0) {
                handler.sendEmptyMessageDelayed(event, delayMs);
            } else {
                handler.sendEmptyMessage(event);
            }
        }
    }

    //移除消息
    private void removeMessage(int event) {
        // Removes pending messages of the given kind, if the handler still exists.
        if (handler != null) {
            handler.removeMessages(event);
        }
    }

    /**
     * Playback is stopped unless the manager reports state 2. All handler messages are then
     * dropped, and the handler's reference is cleared so that any in-flight message finds no
     * target.
     */
    @Override
    public void release() {
        super.release();
        PlayerLog.info("BaseAudioPlayerViewHelp", "release");
        if (AudioManager2.getInstance().getPlayStatus() != 2) {
            stopAudioPlayback();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.clearRef();
            handler = null;
        }
        if (window != null) {
            window = null;
        }
        if (wifiDialog != null) {//释放弹窗
            wifiDialog.dismissDialog();
            wifiDialog.release();
        }
    }

    /**
     * Shows the floating view before stopping the audio service through the manager.
     */
    public void stopAudioPlayback() {
        showFloatView();
        AudioManager2.getInstance().stopAudioService(getContext());
    }

    /**********手势相关*************************************************************************************************/
    @Override
    public void onGestureStart(int type) {
        // Captures the baseline for the gesture type. The single & evaluates isInPlayingState even
        // when the type is not 1.
        PlayerLog.info("BaseAudioPlayerViewHelp", "onGestureBegin type: " + type);
        if (type == 1 & isInPlayingState()) {
            gestureStartProgress = AudioManager2.getInstance().getPosition();
        }
        if (type == 2) {
            // The window brightness is on a 0..1 scale and is scaled to 0..255. A negative value
            // means the window has no override, so the system setting is read instead, with 0 as
            // the fallback.
            gestureStartBrightness = (int) (PlayerUtil.getActivity(getContext()).getWindow().getAttributes().screenBrightness * 255);
            if (gestureStartBrightness < 0) {
                try {
                    gestureStartBrightness = Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                    gestureStartBrightness = 0;
                }
            }
        }
        if (type == 3) {
            gestureStartVolume = AudioManager2.getInstance().getPlayerInfo(3);
        }
    }

    /**
     * Marks the seek target as the last known position, so the next stall check compares against
     * it.
     */
    @Override
    public void seekTo(int i) {
        super.seekTo(i);
        lastProgress = i;
        progressStable = true;
    }

    /**
     * Every update is offered to all three adjusters, and each one acts only for its own gesture
     * type.
     */
    @Override
    public void onGestureUpdate(int type, float percent) {
        adjustProgressByGesture(type, percent);
        adjustBrightness(type, percent);
        adjustVolume(type, percent);
    }

    /**
     * Type 6 restores the control state and type 5 shows the controls. Type 1 commits the seek.
     * Types 2 and 3 call their gate methods and ignore the result.
     */
    @Override
    public void onGestureEnd(int type, float gestureXmovDisPercent) {
        if (type == 6) {
            restoreGestureState();
        }
        if (type == 5) {
            handleTapAction();
        }
        if (type == 1 & isInPlayingState()) {
            int duration = AudioManager2.getInstance().getDuration();
            if (duration <= 0 || !canSeekGesture()) return;
            // The final position is the start plus percent times duration, clamped to 0..duration.
            // For example, a start of 60000 with a percent of 0.1 over 300000 gives 90000.
            gestureStartProgress += (int) (gestureXmovDisPercent * duration);
            if (gestureStartProgress > duration) {
                gestureStartProgress = duration;
            }
            if (gestureStartProgress < 0) {
                gestureStartProgress = 0;
            }
            AudioManager2.getInstance().seekTo(gestureStartProgress);
            gestureStartProgress = 0;
        }
        if (type == 2) {
            canBrightnessGesture();
        }

        if (type == 3) {
            canVolumeGesture();
        }
    }

    /**
     * 手势滑动时的进度处理
     */
    private void adjustProgressByGesture(int type, float percent) {
        // Computes a preview offset clamped so that start plus offset stays within 0..duration,
        // and hands it to the subclass. For example, a start of 10000 with a percent of -0.2 over
        // 100000 gives -20000, which is clamped to -10000.
        if (type == 1 & isInPlayingState()) {
            int duration = AudioManager2.getInstance().getDuration();
            if (duration <= 1) {
                return;
            }
            int s = (int) (percent * duration);
            if (s < -gestureStartProgress) {//最小值
                s = -gestureStartProgress;
            }
            if (s > duration - gestureStartProgress) {//最大值
                s = duration - gestureStartProgress;
            }
            seekByGesture(s, gestureStartProgress, duration);
        }
    }

    protected abstract boolean seekByGesture(int s, int gestureStartProgress, int duration);

    protected abstract boolean canSeekGesture();

    /**
     * 根据手势调节屏幕亮度
     */
    private void adjustBrightness(int type, float percent) {
        // Adds percent times 255 to the baseline, clamps the result to 0..255 and converts it back
        // to 0..1. For example, 128 + 51 = 179 gives 0.70, which is checked as 70 of 100 before it
        // is applied to the window.
        if (type == 2) {
            WindowManager.LayoutParams lp = PlayerUtil.getActivity(getContext()).getWindow().getAttributes();
            int newBrightness = gestureStartBrightness + (int) (255 * percent);
            if (newBrightness < 0) {
                newBrightness = 0;
            }
            if (newBrightness > 255) {
                newBrightness = 255;
            }
            float percentTemp = (float) newBrightness / 255;
            if (isBrightnessValid((int) (percentTemp * 100), 100)) {
                lp.screenBrightness = percentTemp;
                PlayerUtil.getActivity(getContext()).getWindow().setAttributes(lp);
            }
        }
    }

    protected abstract boolean canBrightnessGesture();

    /**
     * 根据手势调节音量
     */
    private void adjustVolume(int type, float percent) {
        // The maximum comes from getPlayerValue(3), and the new level is the baseline plus max
        // times percent, clamped to 0..max. For example, with a max of 15, a baseline of 5 and a
        // percent of 0.4, the level is 11.
        if (type == 3) {
            int alarmVolume = AudioManager2.getInstance().getPlayerValue(3);
            int newVolume = gestureStartVolume + (int) (alarmVolume * percent);
            if (newVolume < 0) {
                newVolume = 0;
            }
            if (newVolume > alarmVolume) {
                newVolume = alarmVolume;
            }
            if (isVolumeValid(newVolume, alarmVolume)) {
                AudioManager2.getInstance().updatePlayState(3, newVolume, 0);
            }
        }
    }

    protected abstract boolean canVolumeGesture();

    private void handleTapAction() {
        showControls();
    }

    /**
     * States 0 and -1 show the controls. States 2, 3 and 4 replay setPlayerState, passing
     * targetStatus as its second argument.
     */
    private void restoreGestureState() {
        if (playStatus == 0 || playStatus == -1) {
            showControls();
        } else if (playStatus == 2 || playStatus == 3 || playStatus == 4) {
            setPlayerState(playStatus, targetStatus);
        }
    }

    /**
     * Static, and holds only a weak reference, so queued messages do not keep the view alive. It
     * uses the Looper of the thread that constructs the view.
     */
    private static class HelpHandler extends Handler {
        WeakReference<BaseAudioPlayerViewHelp> activityRef;

        HelpHandler(BaseAudioPlayerViewHelp baseAudioPlayerViewHelp) {
            activityRef = new WeakReference<BaseAudioPlayerViewHelp>(baseAudioPlayerViewHelp);
        }

        /**
         * After this runs, handleMessage returns early for every remaining message.
         */
        private void clearRef() {
            if (activityRef != null) {
                activityRef.clear();
                activityRef = null;
            }
        }

        /**
         * Ignores messages once the view has been collected or released. Otherwise it maps 2000 to
         * updateProgress and 2001 to hideControls.
         */
        @Override
        public void handleMessage(Message msg) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            BaseAudioPlayerViewHelp activity = activityRef.get();
            switch (msg.what) {
                case 2000://更新进度
                    activity.updateProgress();
                    break;
                case 2001:
                    activity.hideControls();
                    break;
            }
        }
    }


    /**
     * A one-second rotation. The back button spins from 360 to 0 and the forward button from 0 to
     * 360.
     */
    public static void rotateView(View view, float rotateDegreeStart, float rotateDegreeEnd) {
        ObjectAnimator animation = ObjectAnimator.ofFloat(view, "rotation", rotateDegreeStart, rotateDegreeEnd);
        animation.setDuration(1000);
        animation.start();
    }

    protected abstract void onWindowFocusGained();

    /**
     * Swaps the seek-bar thumb between a tinted loading animation and the normal thumb. The new
     * drawable takes the current thumb's bounds, so its size stays the same, and the swap is
     * posted to run on the seek bar's queue.
     */
    public void setupComponents(boolean isBuffering) {
        if (seekBar == null) {
            return;
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            final Drawable drawable;
            Rect bounds = seekBar.getThumb().getBounds();
            if (isBuffering) {
                drawable = ContextCompat.getDrawable(getContext(), ResourceIds.DrawableIds.dlplayer_audio_loading);
                if (drawable != null) drawable.setBounds(bounds);
                seekBar.post(new Runnable() {
                    @Override
                    public void run() {
                        seekBar.setThumb(drawable);
                        seekBar.getThumb().setColorFilter(ContextCompat.getColor(getContext(), ResourceIds.ColorResources.dlplayer_thumb_bg_color), PorterDuff.Mode.SRC_ATOP);
                        Animatable animatable = (Animatable) drawable;
                        //.start()可以播放动画，但可能已经start了动画，不需要再start一次了
                        if (animatable != null && !animatable.isRunning()) {
                            animatable.start();
                        }
                    }
                });
            } else {
                drawable = ContextCompat.getDrawable(getContext(), ResourceIds.DrawableIds.dlplayer_seek_thumb);
                if (drawable != null) drawable.setBounds(bounds);
                seekBar.post(new Runnable() {
                    @Override
                    public void run() {
                        seekBar.setThumb(drawable);
                    }
                });
            }
        }
    }

    protected abstract boolean isBrightnessValid(int value, int target);

    protected abstract boolean isVolumeValid(int value, int target);

    protected abstract void hideControls();

    /**
     * Only makes the bottom bar visible. Hiding is left to the subclass, and it can be triggered
     * by message 2001.
     */
    protected void showControls() {
        if (bottomLayout != null) {
            bottomLayout.setVisibility(VISIBLE);
        }
    }

    protected abstract void updatePlayState(int playStatus, int networkSpeed);

    @Override
    public abstract void onPlaybackStarted(boolean showLoading);

    /**
     * Acts only while the guide flag is set. It schedules hideControls after 3 s, calls the
     * subclass hook, then clears the flag so this happens once.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (!PlayerSettings.getInstance().isVideoGuideVisible())
            return;
        sendDelayedMessage(2001, 3000);
        onWindowFocusGained();
        PlayerSettings.getInstance().setVideoGuideVisible(false);
    }
}
