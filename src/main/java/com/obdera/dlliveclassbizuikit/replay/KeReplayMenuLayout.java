/*
 * Runs the replay menu overlay: a top bar, a stacked menu and a bottom bar with play, time, seek,
 * speed, orientation and switch controls. A button tap flips a local flag (locked, playing,
 * landscape, switchOn), reports it through a KeLiveChatListener whose method names are used as
 * they stand, and then updates the views. Touches on the root are passed to a HandleTouchEvent.
 * showMenu, hideMenu, toggleMenu and showMenuWithAutoHide share menuVisible, and the last one
 * posts a runnable that hides the menu after 5 seconds. While locked, the bars are hidden and
 * portraitOptionLayout is left as it is.
 */
package com.obdera.dlliveclassbizuikit.replay;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obdera.dlliveclassbizuikit.R;
import com.obdera.dlliveclassbizuikit.listener.KeLiveChatListener;
import com.obdera.dlliveuikit.gesture.HandleTouchEvent;
import com.obdera.dlliveuikit.replay.view.menu.DLReplayMenuStackView;
import com.obdera.dlliveuikit.util.GlideUtil;

/**
 * Menu overlay for replay playback controls.
 */
public class KeReplayMenuLayout extends LinearLayout implements View.OnClickListener {
    private Context context;
    private View menuRootLayout;
    private ConstraintLayout portraitOptionLayout;
    private ConstraintLayout topLayout;
    private DLReplayMenuStackView menuStackView;
    private ConstraintLayout bottomLayout;
    private TextView titleView;
    private TextView onlineCountText;
    private ImageView shareView;
    private ImageView lockView;
    private ImageView playToggleView;
    private TextView nowTimeText;
    private TextView allTimeText;
    private ImageView speedView;
    private SeekBar progressBar;
    private ImageView orientationView;
    private ImageView switchView;
    private ImageView avatarView;
    private ImageView functionView;
    private HandleTouchEvent touchHandler;
    private KeLiveChatListener menuListener;
    /**
     * Starts false, so the lock button stays hidden until setLandscapeMode(true) or an orientation
     * tap.
     */
    private boolean landscape;
    private boolean switchOn;
    /**
     * Starts true; a play tap reports the opposite of this value.
     */
    private boolean playing = true;
    private boolean locked;
    /**
     * Starts true and is rewritten by every show, hide and toggle call.
     */
    private boolean menuVisible = true;
    /**
     * Only setFollowState writes this. The follow button reports its negation.
     */
    private boolean followed;
    /**
     * Starting a drag cancels the auto-hide so the menu stays up while seeking. On release the
     * final progress is reported and the 5-second timer restarts, but only when menuListener is
     * set; without one the menu stays shown.
     */
    private final SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener(){
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            cancelAutoHide();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (menuListener != null) {
                int progress = seekBar.getProgress();
                menuListener.onEmojiSelected(progress);
                showMenuWithAutoHide();
            }
        }

        // Intermediate positions are not reported; only the position at release is sent.
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }
    };

    public KeReplayMenuLayout(Context context) {
        this(context, null);
    }

    public KeReplayMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initViews must run before bindListeners because the listeners attach to the views it finds.
     */
    public KeReplayMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
        bindListeners();
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.ke_replay_menu_layout, this);
        menuRootLayout = findViewById(R.id.ke_replay_menu_root_layout);
        portraitOptionLayout = findViewById(R.id.ke_portrait_option_layout);
        topLayout = findViewById(R.id.ke_replay_top_layout);
        menuStackView = findViewById(R.id.ke_replay_menu_stack_view);
        bottomLayout = findViewById(R.id.ke_replay_bottom_layout);
        titleView = findViewById(R.id.ke_replay_title);
        onlineCountText = findViewById(R.id.ke_replay_online_count);
        shareView = findViewById(R.id.ke_replay_share);
        lockView = findViewById(R.id.ke_replay_lock);
        playToggleView = findViewById(R.id.iv_replay_on_off);
        nowTimeText = findViewById(R.id.tv_replay_now_time);
        allTimeText = findViewById(R.id.tv_replay_all_time);
        speedView = findViewById(R.id.iv_menu_speed);
        progressBar = findViewById(R.id.replay_progressbar);
        orientationView = findViewById(R.id.iv_menu_orientation);
        switchView = findViewById(R.id.iv_menu_switch);
        avatarView = findViewById(R.id.ke_iv_add_avatar);
        functionView = findViewById(R.id.ke_iv_add_function);
        // A new menu starts shown and hides itself 5 seconds later unless a tap or seek restarts
        // the timer.
        showMenuWithAutoHide();
    }

    private void bindListeners() {
        switchView.setOnClickListener(this);
        speedView.setOnClickListener(this);
        orientationView.setOnClickListener(this);
        playToggleView.setOnClickListener(this);
        lockView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        functionView.setOnClickListener(this);

        progressBar.setOnSeekBarChangeListener(seekBarListener);
        // Setting a click listener makes the root clickable, so it consumes taps that reach it
        // instead of passing them to views underneath.
        menuRootLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        menuRootLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (touchHandler != null) {
                    touchHandler.handleEvent(v, event);
                }
                // Returning false lets the root's own touch and click handling run after
                // touchHandler has seen the event.
                return false;
            }
        });
    }

    public void setHandleTouchEvent(HandleTouchEvent handleTouchEvent) {
        touchHandler = handleTouchEvent;
    }

    public void setKeReplayMenuListener(KeLiveChatListener menuListener) {
        this.menuListener = menuListener;
    }

    /**
     * Each branch does nothing without menuListener, not even flipping its flag, so local state
     * changes only when the change is also reported.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.ke_replay_share) {
            if (menuListener != null) {
                menuListener.onBarrageClosed();
            }
        } else if (viewId == R.id.ke_replay_lock) {
            if (menuListener != null) {
                // Example: locked false becomes true, onModeChanged(true) is sent, and
                // applyLockState sets the ic_live_lock icon and hides the top, stack and bottom
                // bars.
                locked = !locked;
                menuListener.onModeChanged(locked);
                applyLockState(locked);
            }
        } else if (viewId == R.id.iv_replay_on_off) {
            if (menuListener != null) {
                // Toggles from the last value set either by a tap or by setPlayStatus, then
                // reports the new value and updates the button.
                boolean nextPlaying = !playing;
                playing = nextPlaying;
                menuListener.onBarrageEnabled(nextPlaying);
                setPlayStatus(nextPlaying);
            }
        } else if (viewId == R.id.iv_menu_speed) {
            if (menuListener != null) {
                menuListener.onSendClicked();
            }
        } else if (viewId == R.id.iv_menu_orientation) {
            if (menuListener != null) {
                // After reporting the new orientation, setLandscapeMode applies the lock, avatar
                // and follow-button visibility for it.
                landscape = !landscape;
                menuListener.onBanChanged(landscape);
                setLandscapeMode(landscape);
            }
        } else if (viewId == R.id.iv_menu_switch) {
            if (menuListener != null) {
                // Only flips and reports the flag; no view changes here.
                switchOn = !switchOn;
                menuListener.onKeyboardToggled(switchOn);
            }
        } else if (viewId == R.id.ke_iv_add_function) {
            if (menuListener != null) {
                // The flag and the icon change only when setFollowState is called, once the follow is done.
                menuListener.onVisibilityChanged(!followed);
            }
        }
    }

    /**
     * An empty title is ignored. titleView is used without a null check.
     */
    public void setReplayTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    /**
     * The count is turned into text, e.g. 42 becomes "42", and inserted into ke_live_replay_count.
     */
    public void setReplayCount(int count) {
        String replayCount = String.format(context.getString(R.string.ke_live_replay_count), String.valueOf(count));
        if (onlineCountText != null) {
            onlineCountText.setText(replayCount);
        }
    }

    /**
     * An empty URL keeps the current avatar. Otherwise the URL and the ke_live_header drawable are
     * passed to GlideUtil for a circular image.
     */
    public void setTeacherHeader(String headerUrl) {
        if (avatarView != null && !TextUtils.isEmpty(headerUrl)) {
            GlideUtil.setCircleImage(avatarView, headerUrl, R.drawable.ke_live_header);
        }
    }

    /**
     * 设置关注状态
     *
     * @param followed true 已关注/false 未关注
     */
    public void setFollowState(boolean followed) {
        this.followed = followed;
        // The follow label is looked up on every call and is updated only when functionView
        // exists.
        if (functionView != null) {
            if (followed) {
                functionView.setImageResource(R.drawable.ke_live_added);
            } else {
                functionView.setImageResource(R.drawable.ke_live_add);
            }
            ((TextView) findViewById(R.id.ke_replay_follow_word)).setText(followed ? R.string.has_follow_tip : R.string.un_follow_tip);
        }
    }

    public void setShareShow(boolean shareShow) {
        if (shareView != null) {
            shareView.setVisibility(shareShow ? VISIBLE : GONE);
        }
    }

    /**
     * 设置播放状态
     *
     * @param play true播放，false暂停播放
     */
    public void setPlayStatus(boolean play) {
        this.playing = play;
        if (playToggleView != null) {
            // Taps and external calls both pass through here, so the playing flag and the button's
            // selected state match whichever came last.
            playToggleView.setSelected(play);
        }
    }

    /**
     * 设置回放视频当前与总时长
     *
     * @param time    当前时间
     * @param allTime 总时长
     */
    public void setTimeTexts(String time, String allTime) {
        if (nowTimeText != null) {
            nowTimeText.setText(time);
        }
        if (allTimeText != null) {
            allTimeText.setText(allTime);
        }
    }

    /**
     * 设置进度条进度与总时长
     *
     * @param progress 进度
     * @param allTime  总时长
     */
    public void setProgressValues(int progress, int allTime) {
        if (progressBar != null) {
            // The max is set before the progress because SeekBar clamps progress to the current
            // max. With an old max of 100, a new max of 3600 and a progress of 1800, the reverse
            // order would leave the progress at 100.
            progressBar.setMax(allTime);
            progressBar.setProgress(progress);
        }
    }

    /**
     * 设置横竖屏模式菜单布局生效
     *
     * @param landscape true 横屏/false 竖屏
     */
    public void setLandscapeMode(boolean landscape) {
        // The field is stored first because setMenuLockVisible reads it. Passing landscape means
        // the lock button appears in landscape whatever menuVisible is.
        this.landscape = landscape;
        setMenuLockVisible(landscape);
        avatarView.setVisibility(landscape ? VISIBLE : GONE);
        functionView.setVisibility(landscape ? VISIBLE : GONE);
    }

    /**
     * The icon comes from the field and the bar visibility from the parameter; onClick passes the
     * field, so both agree.
     */
    private void applyLockState(boolean locked) {
        setLockStatus(this.locked);
        topLayout.setVisibility(locked ? GONE : VISIBLE);
        menuStackView.setVisibility(locked ? GONE : VISIBLE);
        bottomLayout.setVisibility(locked ? GONE : VISIBLE);
    }

    /**
     * 设置锁按钮图标
     *
     * @param isLock true 锁定/false 解锁
     */
    public void setLockStatus(boolean isLock) {
        lockView.setImageResource(isLock ? R.drawable.ic_live_lock : R.drawable.ic_live_unlock);
    }

    /**
     * 设置锁按钮是否显示菜单在横屏模式下
     *
     * @param isVisible true 显示/false 隐藏
     */
    public void setMenuLockVisible(boolean isVisible) {
        // Both conditions must hold, so in portrait the lock button is always GONE.
        lockView.setVisibility(isVisible && landscape ? VISIBLE : GONE);
    }

    /**
     * 设置切换按钮是否显示
     *
     * @param isVisible true 显示/false 隐藏
     */
    public void setSwitchVisible(boolean isVisible) {
        switchView.setVisibility(isVisible ? VISIBLE : GONE);
    }

    /**
     * Shows the menu with no timer and cancels any pending hide, so it stays until hideMenu or
     * toggleMenu. While locked, only the lock button follows.
     */
    public void showMenu() {
        menuVisible = true;
        if (!locked) {
            portraitOptionLayout.setVisibility(VISIBLE);
        }
        setMenuLockVisible(menuVisible);
        cancelAutoHide();
    }

    /**
     * Showing through a toggle restarts the 5-second timer; hiding cancels it.
     */
    public void toggleMenu() {
        menuVisible = !menuVisible;
        if (menuVisible) {
            showMenuWithAutoHide();
        } else {
            hideMenu();
        }
    }

    /**
     * While locked, portraitOptionLayout keeps its visibility and only the lock button is hidden.
     */
    public void hideMenu() {
        menuVisible = false;
        if (!locked) {
            portraitOptionLayout.setVisibility(GONE);
        }
        setMenuLockVisible(menuVisible);
        cancelAutoHide();
    }

    public void showMenuWithAutoHide() {
        menuVisible = true;
        if (!locked) {
            portraitOptionLayout.setVisibility(VISIBLE);
        }
        setMenuLockVisible(menuVisible);
        scheduleAutoHide();
    }

    /**
     * Posted to this view's queue, so hideMenu runs on the UI thread.
     */
    private Runnable hideMenuRunnable = new Runnable() {
        @Override
        public void run() {
            hideMenu();
        }
    };

    public void scheduleAutoHide() {
        // Cancelling first leaves at most one pending hide, so the menu hides 5000 ms after the
        // latest call.
        cancelAutoHide();
        postDelayed(hideMenuRunnable, 5 * 1000);
    }

    public void cancelAutoHide() {
        removeCallbacks(hideMenuRunnable);
    }
}
