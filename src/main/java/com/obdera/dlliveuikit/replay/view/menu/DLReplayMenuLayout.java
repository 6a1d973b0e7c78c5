/*
 * Replay control overlay that inflates the menu layout and sends every button to one click
 * handler. That handler flips a local flag (fullscreen, play, lock, main video), reports the new
 * value to the DLReplayMenuListener, and restyles the menu; no flag changes while no listener is
 * set. The pop layout is shown and hidden through mIsVisibleMenu and a delayed hideMenuRunnable:
 * showFunMenu schedules it for 5 s, while hiding, dragging and play end cancel it. While the user
 * drags the seek bar, isTrack blocks the external time and progress updates, and on release the
 * chosen position goes to onTrackTo.
 */
package com.obdera.dlliveuikit.replay.view.menu;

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

import com.obdera.log.Logger;
import com.obdera.dlliveuikit.gesture.HandleTouchEvent;
import com.obdera.dlliveuikit.listener.DLReplayMenuListener;
import com.obdera.dlliveuikit.live.view.menu.DLMenuTopView;
import com.obdera.dlliveuikit.util.TimeUtil;
import com.obdera.resource.uikit.R;

/**
 * @desc 直播回放【Menu】布局
 */
public class DLReplayMenuLayout extends LinearLayout implements View.OnClickListener {

    private final String TAG = DLReplayMenuLayout.class.getSimpleName();
    private Context mContext;

    public DLReplayMenuLayout(Context context) {
        this(context, null);
    }

    public DLReplayMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initView must run before setListener, since setListener dereferences the views that initView
     * looks up.
     */
    public DLReplayMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
        setListener();
    }

    private ConstraintLayout rootView;
    private DLReplayMenuStackView mReplayMenuStackView;
    private DLReplayProgressView mReplayProgressView;
    private DLReplayMenuListener mDLReplayMenuListener;

    private DLMenuTopView mMenuTopView;

    private TextView mTvLiveTitle;
    /**
     * 加锁图标
     */
    private ImageView mIvMenuLock;
    /**
     * 关闭
     */
    private ImageView mIvMenuClose;
    /**
     * 切换主副屏
     */
    private ImageView mIvMenuSwitch;
    /**
     * 倍速
     */
    private ImageView mIvMenuSpeed;
    /**
     * 旋转全屏
     */
    private ImageView mIvMenuOrientation;

    /**
     * 播放、暂停
     */
    private ImageView mIvMenuStatus;

    private TextView mTvNowTime;

    private TextView mTvAllTime;

    private SeekBar mReplayProgressbar;

    /**
     * 屏幕触摸事件
     */
    private HandleTouchEvent mHandleTouchEvent;

    /**
     * 是否进入全屏
     */
    private boolean mIsFullScreen;
    /**
     * 是否正在播放(回播)
     */
    private boolean mIsPlay = true;
    /**
     * 是否加锁
     */
    private boolean mIsLock;
    /**
     * 视频是否为主屏
     */
    private boolean mIsVideoMain;
    /**
     * 是否显示菜单功能区
     */
    private boolean mIsVisibleMenu = true;
    /**
     * 用户触摸进度条
     */
    private boolean isTrack;
    /**
     * 是否自动隐藏
     */
    private boolean isAutoHideMenu = true;

    /**
     * The pop layout is the part shown and hidden by the menu methods; while locked, their
     * show/hide calls leave it untouched.
     */
    private ConstraintLayout mReplayPopLayout;

    /**
     * With a null context nothing is inflated and every view field stays null.
     */
    private void initView() {
        if (mContext == null) {
            return;
        }
        LayoutInflater.from(mContext).inflate(R.layout.layout_replay_menu, this, true);
        rootView = findViewById(R.id.replay_menu_root_layout);
        mReplayMenuStackView = findViewById(R.id.menu_stack_view);
        mReplayProgressView = findViewById(R.id.replay_progress_view);
        mMenuTopView = findViewById(R.id.menu_top_view);
        mIvMenuClose = findViewById(R.id.iv_replay_menu_close);
        mTvLiveTitle = findViewById(R.id.tv_live_title);
        mReplayPopLayout = findViewById(R.id.replay_menu_hide_layout);
        mIvMenuLock = findViewById(R.id.ke_replay_lock);
        mIvMenuSwitch = findViewById(R.id.iv_menu_switch);
        mIvMenuSpeed = findViewById(R.id.iv_menu_speed);
        mIvMenuOrientation = findViewById(R.id.iv_menu_orientation);
        mIvMenuStatus = findViewById(R.id.iv_replay_on_off);
        mTvNowTime = findViewById(R.id.tv_replay_now_time);
        mTvAllTime = findViewById(R.id.tv_replay_all_time);
        mReplayProgressbar = findViewById(R.id.replay_progressbar);
        // Showing the menu here also starts the first 5 s auto-hide countdown. The lock icon stays
        // GONE because mIsFullScreen starts false.
        showFunMenu();
    }


    private void setListener() {
        mIvMenuClose.setOnClickListener(this);
        mIvMenuSwitch.setOnClickListener(this);
        mIvMenuSpeed.setOnClickListener(this);
        mIvMenuOrientation.setOnClickListener(this);
        mIvMenuStatus.setOnClickListener(this);
        mIvMenuLock.setOnClickListener(this);
        mReplayProgressbar.setOnSeekBarChangeListener(onSeekBarChangeListener);

        // Setting a click listener makes rootView clickable, so its onTouchEvent consumes each
        // gesture and the touch listener keeps receiving the later MOVE/UP events, not only
        // ACTION_DOWN.
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        rootView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mHandleTouchEvent != null) {
                    mHandleTouchEvent.handleEvent(v, event);
                }
                // Returning false lets the root's own touch and click handling still run after
                // HandleTouchEvent has seen the event.
                return false;
            }
        });
    }

    public void setDLReplayMenuListener(DLReplayMenuListener dlReplayMenuListener) {
        mDLReplayMenuListener = dlReplayMenuListener;
    }

    public void setHandleTouchEvent(HandleTouchEvent handleTouchEvent) {
        mHandleTouchEvent = handleTouchEvent;
    }

    public void setReplayTitle(String replayTitle) {
        // A null or empty title keeps whatever text is already shown.
        if (mTvLiveTitle != null && !TextUtils.isEmpty(replayTitle)) {
            mTvLiveTitle.setText(replayTitle);
        }
    }

    public void setPlayStatus(boolean isPlay) {
        // Storing the flag keeps the play button's next toggle in step with the state set from
        // outside.
        this.mIsPlay = isPlay;
        if (mIvMenuStatus != null) {
            mIvMenuStatus.setSelected(isPlay);
        }
    }

    public void setNowTime(String nowTime, String allTime) {
        // Skipped during a drag, so periodic updates do not overwrite the time preview that
        // onProgressChanged writes from the thumb position.
        if (isTrack) {
            return;
        }
        if (mTvNowTime != null) {
            mTvNowTime.setText(nowTime);
        }
        if (mTvAllTime != null) {
            mTvAllTime.setText(allTime);
        }
    }

    public void setProgressbar(int lastPosition, int totalDuration) {
        if (isTrack) {
            return;
        }
        if (mReplayProgressbar != null) {
            // setMax comes before setProgress so the progress is not clamped by an older max: with
            // max 100, setting 30000 first would clamp it to 100 before the max rose to 60000.
            mReplayProgressbar.setMax(totalDuration);
            mReplayProgressbar.setProgress(lastPosition);
        }
    }

    public void setSwitchVisible(boolean mainScreen) {
        mIvMenuSwitch.setVisibility(mainScreen ? View.VISIBLE : View.GONE);
    }

    public void setMenuCloseVisible(boolean visible) {
        mIvMenuClose.setVisibility(visible ? View.VISIBLE : View.GONE);
    }


    public void setLockStatus(boolean isLock) {
        mIvMenuLock.setImageResource(isLock ? R.drawable.ic_live_lock : R.drawable.ic_live_unlock);
    }

    public void setMenuLockVisible(boolean visible) {
        // The lock icon needs both a visible request and fullscreen; for example, showFunMenu in
        // portrait still leaves it GONE.
        mIvMenuLock.setVisibility(visible && mIsFullScreen ? View.VISIBLE : View.GONE);
    }


    /**
     * The icon is taken from mIsLock. Locking hides both the pop layout and the close button, and
     * unlocking shows them again.
     */
    void switchLockMenuStyle(boolean isLock) {
        setLockStatus(mIsLock);
        mReplayPopLayout.setVisibility(isLock ? View.GONE : View.VISIBLE);
        setMenuCloseVisible(!isLock);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.iv_replay_menu_close) {
            if (mDLReplayMenuListener != null) {
                mDLReplayMenuListener.onClickClose();
                // After notifying the listener, closing from fullscreen drops the menu back to
                // portrait styling.
                if (mIsFullScreen) {
                    mIsFullScreen = false;
                    switchOrientationMenuStyle(mIsFullScreen);
                }
            }
        } else if (vId == R.id.iv_menu_switch) {
            if (mDLReplayMenuListener != null) {
                // mIsVideoMain starts false, so the first switch click reports true.
                mIsVideoMain = !mIsVideoMain;
                mDLReplayMenuListener.onClickSwitch(mIsVideoMain);
            }
        } else if (vId == R.id.iv_menu_speed) {
            if (mDLReplayMenuListener != null) {
                mDLReplayMenuListener.onClickSpeed();
            }

        } else if (vId == R.id.iv_menu_orientation) {
            if (mDLReplayMenuListener != null) {
                mIsFullScreen = !mIsFullScreen;
                mDLReplayMenuListener.onClickOrientation(mIsFullScreen);
                switchOrientationMenuStyle(mIsFullScreen);
            }

        } else if (vId == R.id.iv_replay_on_off) {
            if (mDLReplayMenuListener != null) {
                // mIsPlay starts true, so the first click reports false, and setPlayStatus then
                // updates the button's selected state.
                mIsPlay = !mIsPlay;
                mDLReplayMenuListener.onClickStatus(mIsPlay);
                setPlayStatus(mIsPlay);
            }

        } else if (vId == R.id.ke_replay_lock) {
            if (mDLReplayMenuListener != null) {
                mIsLock = !mIsLock;
                mDLReplayMenuListener.onClickLock(mIsLock);
                switchLockMenuStyle(mIsLock);
            }
        }
    }

    public DLMenuTopView getMenuTopView() {
        return mMenuTopView;
    }

    public DLReplayMenuStackView getReplayMenuStackView() {
        return mReplayMenuStackView;
    }

    public DLReplayProgressView getReplayProgressView() {
        return mReplayProgressView;
    }


    public SeekBar getSeekBar() {
        return mReplayProgressbar;
    }

    /**
     * 切换横竖屏菜单样式
     */
    public void switchOrientationMenuStyle(boolean isFullScreen) {
        mIsFullScreen = isFullScreen;
        // mIsFullScreen is passed as the visibility request, so entering fullscreen shows the lock
        // icon whether or not the menu is currently shown.
        setMenuLockVisible(mIsFullScreen);
        if (isFullScreen) {
            //全屏
            mIvMenuOrientation.setImageResource(R.drawable.ic_live_menu_horizontal);
        } else {
            //竖屏
            mIvMenuOrientation.setImageResource(R.drawable.ic_live_menu_vertical);
        }
    }

    /**
     * 切换菜单功能是否可用
     */
    public void menuStackFunEnable(boolean isEnable) {
        // Play/pause, close and the seek bar are not touched here, so they stay usable while the
        // menu functions are disabled.
        mIvMenuSwitch.setEnabled(isEnable);
        mIvMenuSpeed.setEnabled(isEnable);
        mIvMenuOrientation.setEnabled(isEnable);
        mIvMenuLock.setEnabled(isEnable);
        rootView.setEnabled(isEnable);
    }


    private final SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            Logger.log("onProgressChanged", "fromUser" + fromUser + "-progress:" + progress + "-" + "seekBar getMax:" + seekBar.getMax());
            // Only user drags rewrite the time labels, formatted by TimeUtil.DataFormat.
            // Programmatic setProgress calls leave the labels to setNowTime.
            if (fromUser) {
                if (mTvNowTime != null) {
                    mTvNowTime.setText(TimeUtil.DataFormat(progress));
                }
                if (mTvAllTime != null) {
                    mTvAllTime.setText(TimeUtil.DataFormat(seekBar.getMax()));
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Setting isTrack blocks external updates, and cancelling the timer keeps the menu up
            // for the whole drag.
            isTrack = true;
            if (mDLReplayMenuListener != null) {
                mDLReplayMenuListener.onStartTrack();
            }
            cancelAutoDelayHideFunMenu();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // isTrack is cleared before onTrackTo, so the next external update is applied again.
            // The menu is reshown and its 5 s countdown restarted only when a listener is set.
            isTrack = false;
            if (mDLReplayMenuListener != null) {
                int progress = seekBar.getProgress();
                mDLReplayMenuListener.onTrackTo(progress);
                showFunMenu();
            }
        }
    };


    public void setPlayEnd() {
        mIsVisibleMenu = true;
        if (!mIsLock) {
            mReplayPopLayout.setVisibility(VISIBLE);
        }
        setMenuLockVisible(mIsVisibleMenu);
        // Once play ends, the timer is cancelled and the menu stays visible until it is hidden
        // explicitly.
        cancelAutoDelayHideFunMenu();
    }

    public void showAndHideMenu() {
        // Toggles from the current flag, so each call reverses the last show or hide, including a
        // hide done by the timer.
        mIsVisibleMenu = !mIsVisibleMenu;
        if (mIsVisibleMenu) {
            showFunMenu();
        } else {
            hideFunMenu();
        }
    }

    public void hideFunMenu() {
        mIsVisibleMenu = false;
        if (!mIsLock) {
            mReplayPopLayout.setVisibility(GONE);
        }
        setMenuLockVisible(mIsVisibleMenu);
        // The pending hide is cancelled so a stale runnable cannot fire again after this explicit
        // hide.
        cancelAutoDelayHideFunMenu();
    }

    public void showFunMenu() {
        mIsVisibleMenu = true;
        if (!mIsLock) {
            mReplayPopLayout.setVisibility(VISIBLE);
        }
        setMenuLockVisible(mIsVisibleMenu);
        autoDelayHideFunMenu();
    }

    public void isAutoHideMenu(boolean isAutoHideMenu) {
        // The old timer is cancelled before the flag changes; with false, showFunMenu schedules
        // nothing, so the menu stays up.
        cancelAutoDelayHideFunMenu();
        this.isAutoHideMenu = isAutoHideMenu;
        showFunMenu();
    }

    private final Runnable hideMenuRunnable = new Runnable() {
        @Override
        public void run() {
            // The flag is checked again when the runnable runs, in case auto-hide was turned off
            // after it was posted.
            if (isAutoHideMenu) {
                hideFunMenu();
            }
        }
    };

    private void autoDelayHideFunMenu() {
        // Cancelling first keeps repeated shows from stacking runnables, so each show restarts a
        // single 5000 ms countdown.
        cancelAutoDelayHideFunMenu();
        if (isAutoHideMenu) {
            postDelayed(hideMenuRunnable, 5 * 1000);
        }
    }

    private void cancelAutoDelayHideFunMenu() {
        removeCallbacks(hideMenuRunnable);
    }
}
