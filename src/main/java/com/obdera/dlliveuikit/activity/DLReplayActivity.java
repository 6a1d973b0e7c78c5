/*
 * Runs the replay playback screen. It builds a video layout and a document view, puts one in the
 * main container and, when the replay manager reports a PDF view, the other in a floating popup,
 * then sends player callbacks to the menu and to an optional outside listener. Position, duration,
 * the play and end flags and a retry counter are fields shared by the player callback, the menu
 * listener and the gesture handler. findViews needs the touch handler made in init, and
 * setListeners needs the views made in findViews, so these hooks must run in that order.
 */
package com.obdera.dlliveuikit.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.obdera.log.Logger;
import com.obdera.dlconfig.dlutil.JsonParser2;
import com.obdera.dllivesdk.DLReplayManager;
import com.obdera.dllivesdk.baseView.DLDocView;
import com.obdera.dllivesdk.contants.DLLiveErrorCode;
import com.obdera.dllivesdk.listener.DLReplayPlayListener;
import com.obdera.dlliveuikit.base.BaseReplaySDKActivity;
import com.obdera.dlliveuikit.config.DLReplayConfig;
import com.obdera.dlliveuikit.dialog.DialogUtil;
import com.obdera.dlliveuikit.fragment.ReplayContainerFragment;
import com.obdera.dlliveuikit.free.FreeCourseClickListener;
import com.obdera.dlliveuikit.gesture.GestureUtil;
import com.obdera.dlliveuikit.gesture.HandleTouchEvent;
import com.obdera.dlliveuikit.gesture.RepayModeConstants;
import com.obdera.dlliveuikit.listener.DLReplayMenuListener;
import com.obdera.dlliveuikit.pop.FloatingPopupWindow;
import com.obdera.dlliveuikit.replay.function.DLReplayFunctionHandler;
import com.obdera.dlliveuikit.replay.logoCover.ReplayLogoClient;
import com.obdera.dlliveuikit.replay.logoCover.ReplayLogoCoverEntity;
import com.obdera.dlliveuikit.replay.view.DLReplayVideoLayout;
import com.obdera.dlliveuikit.replay.view.menu.DLReplayBusinessView;
import com.obdera.dlliveuikit.replay.view.menu.DLReplayMenuLayout;
import com.obdera.dlliveuikit.util.GlideUtil;
import com.obdera.dlliveuikit.util.TimeUtil;
import com.obdera.uikit.res.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * description ：播放器
 */
public class DLReplayActivity extends BaseReplaySDKActivity {
    private final String TAG = DLReplayActivity.class.getSimpleName();
    /**
     * Set on every onPause and never cleared, so onResume does its resume work only after the
     * activity has paused at least once.
     */
    private boolean isPause;
    /**
     * True in landscape. Both switchOrientation and onConfigurationChanged write it, and it picks
     * the speed popup style and the business view side.
     */
    private boolean isFullScreen;
    /**
     * While true, back presses and every gesture except the single tap that toggles the menu are
     * ignored.
     */
    private boolean mIsLock;
    /**
     * Title given through setReplayTitle. When it is empty, the delayed layout step uses the
     * manager's title instead.
     */
    private String mReplayTitle;
    /**
     * Set at the start of onDestroy so that the popup dismiss listener does not show the popup
     * again during teardown.
     */
    private boolean mIsDestroy;
    /**
     * Whether playback should run. The player callbacks, the menu play button and the double tap
     * all write it, and onResume resumes the player only when it is true.
     */
    private boolean mIsPlay;
    private GestureUtil gestureUtil;
    /**
     * Last position from the progress callback. Every error retry restarts playback from here.
     */
    private long currentPosition;
    /**
     * Last duration from the progress callback. The end handler shows it as both the current and
     * the total time.
     */
    private long totalDuration;
    /**
     * Stream volume captured when a right-side vertical gesture starts; each change step adds to
     * this base.
     */
    private int tempVolume;
    /**
     * Brightness on a 0 to 255 scale, captured when a left-side vertical gesture starts.
     */
    private int tempBrightness;
    /**
     * Player position captured when a horizontal gesture starts. The swipe offset is added to it
     * and it is reset to 0 after the seek.
     */
    private int tempPosition;
    /**
     * Set when playback ends, so the next play click restarts from position 0.
     */
    private boolean isPlayEnd;
    /**
     * Errors since playback last reached the playing state. The error handler uses it to choose
     * between retry, retry dialog and kick-out dialog.
     */
    private int mRetryCount;
    /**
     * Read only inside the delayed runnable in updateUI. Until then it is false, so showing or
     * hiding the popup does nothing.
     */
    private boolean hasPdfView;
    private FloatingPopupWindow floatingPopupWindow;
    private DLReplayMenuLayout mReplayMenuLayout;
    private DLReplayBusinessView mReplayBusinessView;
    private RelativeLayout mReplayInnerExpendLayout;
    private RelativeLayout mReplayOuterExpendLayout;
    private ConstraintLayout mClVideoLayout;
    private RelativeLayout mRlVideoContainer;
    private ImageView mIvVideoShade;
    private FrameLayout mFragmentContainer;
    private HandleTouchEvent handleTouchEvent;
    private DLReplayFunctionHandler dlReplayFunctionHandler;
    private DLDocView dlDocView;
    private DLReplayVideoLayout dlReplayVideoLayout;
    private ConstraintLayout mRoot;
    private LinearLayout mFreeBuyRecommend;
    private FreeCourseClickListener mFreeCourseClickListener;
    private LinearLayout mFreeCourseLayout;
    /**
     * 竖屏时视频的高度
     */
    private int bigVideoHeight;
    /**
     * Optional outside listener. Each player callback is passed on to it when it is non-null.
     */
    private DLReplayPlayListener mDLReplayPlayListener;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_replay);
    }

    @Override
    protected void init() {
        // Integer math keeps a 16:9 ratio and drops the fraction: a value of 1080 gives 9720 / 16
        // = 607.
        bigVideoHeight = (com.bokecc.common.utils.a_2.b(this) * 9) / 16;
        // Keeps the display awake while this window is shown during playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // gestureEvent is a field initializer, so it already exists when this runs.
        handleTouchEvent = new HandleTouchEvent(gestureEvent);
        initGesture();
    }

    @Override
    protected void findViews() {
        mRoot = findViewById(R.id.replay_root_layout);
        mClVideoLayout = findViewById(R.id.cl_video_layout);
        mRlVideoContainer = findViewById(R.id.rl_video_container);
        mIvVideoShade = findViewById(R.id.iv_video_shade);
        mReplayMenuLayout = findViewById(R.id.replay_menu_layout);
        // Relies on handleTouchEvent from init, so the menu can forward touches to the gesture
        // callbacks.
        mReplayMenuLayout.setHandleTouchEvent(handleTouchEvent);
        mReplayBusinessView = findViewById(R.id.replay_business_view);
        mReplayInnerExpendLayout = findViewById(R.id.replay_inner_expend_layout);
        mReplayOuterExpendLayout = findViewById(R.id.replay_outer_expend_layout);
        mFragmentContainer = findViewById(R.id.replay_fragment_container);
        // Hands the menu parts and the two expand areas to the config so callers can reach them.
        // Without a config these views are still created but not shared.
        if (replayConfig != null) {
            replayConfig.setBusinessView(mReplayBusinessView);
            replayConfig.setMenuTopView(mReplayMenuLayout.getMenuTopView());
            replayConfig.setMenuStackView(mReplayMenuLayout.getReplayMenuStackView());
            replayConfig.setMenuProgressView(mReplayMenuLayout.getReplayProgressView());
            // 内外部扩展区域
            replayConfig.setReplayInnerExpendLayout(mReplayInnerExpendLayout);
            replayConfig.setReplayOuterExpendLayout(mReplayOuterExpendLayout);
        }
        // The player and document views are built in code, not taken from the layout. updateUI
        // decides which container each one goes into.
        dlReplayVideoLayout = new DLReplayVideoLayout(this);
        dlDocView = new DLDocView(this);
        floatingPopupWindow = new FloatingPopupWindow(mContext);
        // The manager singleton draws documents into this view.
        DLReplayManager.getInstance().setDocView(dlDocView);
        dlReplayFunctionHandler = new DLReplayFunctionHandler(this, mRoot);
        mFreeCourseLayout = findViewById(R.id.live_free_course_layout);
        mFreeBuyRecommend = findViewById(R.id.free_buy_recommend);
    }

    /**
     * 设置logo
     * 请求接口，先接收videoId数据
     */
    public void setReplayLogoCover(String videoId) {
        // Delegates to getReplayLogoCoverImg, which logs and returns for a null or empty id.
        getReplayLogoCoverImg(videoId);
    }

    /**
     * 控制视频快速购买入口状态
     */
    public void setShowFreeRecommend(boolean showBtn) {
        // Null until findViews has run, so an earlier call does nothing.
        if (mFreeCourseLayout != null)
            mFreeCourseLayout.setVisibility(showBtn ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置 监听
     */
    public void setReplayPlayListener(DLReplayPlayListener mDLReplayPlayListener) {
        this.mDLReplayPlayListener = mDLReplayPlayListener;
    }

    /**
     * 设置 监听
     */
    public void setFreeCourseClickListener(FreeCourseClickListener mFreeCourseClickListener) {
        this.mFreeCourseClickListener = mFreeCourseClickListener;
    }

    @Override
    protected void setListeners() {
        mReplayMenuLayout.setDLReplayMenuListener(dlReplayMenuListener);
        // 监听视频播放的状态变化
        dlReplayVideoLayout.setReplayPlayListener(new DLReplayPlayListener() {
            @Override
            public void onDLPrepared() {
                if (mDLReplayPlayListener != null) mDLReplayPlayListener.onDLPrepared();
            }

            @Override
            public void onDLPlaying() {
                mIsPlay = true;
                // Reaching playing clears the error count, so the retry schedule starts over after
                // any successful recovery.
                mRetryCount = 0;
                if (mReplayMenuLayout != null) mReplayMenuLayout.setPlayStatus(true);
                if (dlReplayVideoLayout != null) dlReplayVideoLayout.hideLoading();
                if (mDLReplayPlayListener != null) mDLReplayPlayListener.onDLPlaying();
            }

            @Override
            public void onDLPlayPause() {
                if (mReplayMenuLayout != null) mReplayMenuLayout.setPlayStatus(false);
                if (mDLReplayPlayListener != null) mDLReplayPlayListener.onDLPlayPause();
            }

            @Override
            public void onDLPlayEnd() {
                isPlayEnd = true;
                mIsPlay = false;
                if (mReplayMenuLayout != null) {
                    mReplayMenuLayout.setPlayStatus(false);
                    mReplayMenuLayout.setPlayEnd();
                    // Shows the stored duration in both slots, so the time text reads as finished
                    // instead of showing the last progress tick.
                    mReplayMenuLayout.setNowTime(TimeUtil.DataFormat(totalDuration),
                            TimeUtil.DataFormat(totalDuration));
                }
                if (mDLReplayPlayListener != null) mDLReplayPlayListener.onDLPlayEnd();
            }

            @Override
            public void onDLSeekEnd(int time) {
                if (mDLReplayPlayListener != null) mDLReplayPlayListener.onDLSeekEnd(time);
            }

            @Override
            public void onDLPlayLoading() {
                // Loading counts as playing for the menu button while the spinner is shown.
                if (mReplayMenuLayout != null) mReplayMenuLayout.setPlayStatus(true);
                if (dlReplayVideoLayout != null) dlReplayVideoLayout.showLoading();
                if (mDLReplayPlayListener != null) mDLReplayPlayListener.onDLPlayLoading();
            }

            @Override
            public void onDLPlayProgress(long current, long duration, long cachePercent) {
                // Stored before the UI update so the end handler and error retries can use the
                // latest values even when the menu is null.
                totalDuration = duration;
                currentPosition = current;
                if (mReplayMenuLayout != null) {
                    Logger.log(TAG, "current: " + current + ", duration: " + duration);
                    mReplayMenuLayout.setNowTime(TimeUtil.DataFormat(current),
                            TimeUtil.DataFormat(duration));
                    // Skips the progress bar while the duration is 0. Both values are cast to int
                    // for the bar.
                    if (duration != 0) {
                        mReplayMenuLayout.setProgressbar((int) current, (int) duration);
                    }
                }
                if (mDLReplayPlayListener != null)
                    mDLReplayPlayListener.onDLPlayProgress(current, duration, cachePercent);
            }

            @Override
            public void onDLSpeedChanged(float speed) {
                if (mDLReplayPlayListener != null) mDLReplayPlayListener.onDLSpeedChanged(speed);
            }

            @Override
            public void onDLError(DLLiveErrorCode code, String errorMsg) {
                if (mDLReplayPlayListener != null) mDLReplayPlayListener.onDLError(code, errorMsg);
                mRetryCount++;
                // Retry schedule by failures since playback last started: errors 1 to 3 retry at
                // the last reported position with false, error 4 retries with true, errors 5 and 6
                // show a retry dialog whose button retries with true, and from error 7 on a
                // kick-out dialog is shown.
                if (mRetryCount < 4) {
                    dlReplayVideoLayout.retryReplay(currentPosition, false);
                } else if (mRetryCount < 5) {
                    dlReplayVideoLayout.retryReplay(currentPosition, true);
                } else if (mRetryCount >= 7) {
                    DialogUtil.setKickOutDialog(DLReplayActivity.this, "错误提示：" + errorMsg);
                } else {
                    DialogUtil.setRetryDialog(DLReplayActivity.this, "错误提示：" + errorMsg, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dlReplayVideoLayout.retryReplay(currentPosition, true);
                        }
                    });
                }
            }

            @Override
            public void onDLUserSeekTo() {
            }
        });
        //     立即购买
        mFreeBuyRecommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the buy entry does nothing unless a FreeCourseClickListener was set.
                if (mFreeCourseClickListener != null)
                    mFreeCourseClickListener.onClickRecommend();
            }
        });
    }


    @Override
    protected void updateUI() {
        // 检测SDK是否需要升级
        DLReplayManager.getInstance().updateSDKCheck((needUpdate, title) -> {
            if (needUpdate) {
                DialogUtil.setCheckUpdateDialog(DLReplayActivity.this, title);
            }
        });
        dlReplayVideoLayout.replayStartState();
        // Everything in this runnable waits one second: view placement, title, fragment and popup.
        // Until it runs, hasPdfView stays false and the popup is neither shown nor hidden.
        mRoot.postDelayed(new Runnable() {
            @Override
            public void run() {
                hasPdfView = DLReplayManager.getInstance().hasPdfView();
                if (hasPdfView) {
                    // With a document, the video goes into the floating popup and the document
                    // takes the main container. Without one, the video takes the main container
                    // and the popup stays unused.
                    floatingPopupWindow.addView(dlReplayVideoLayout); // 添加默认播放器
                    mRlVideoContainer.addView(dlDocView); // 添加文档控件
                } else {
                    mRlVideoContainer.addView(dlReplayVideoLayout); // 添加默认播放器
                }
                // A title set before this point takes priority over the manager's title.
                mReplayMenuLayout.setReplayTitle(TextUtils.isEmpty(mReplayTitle) ?
                        DLReplayManager.getInstance().replayTitle() : mReplayTitle);
                ReplayContainerFragment fragment = ReplayContainerFragment.newInstance();
                fragment.isSupportReplayInfo(replayConfig.isSupportReplayInfo());
                // commitAllowingStateLoss lets this delayed commit go through even if the activity
                // state was already saved, where commit would throw.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.replay_fragment_container, fragment)
                        .commitAllowingStateLoss();
                if (hasPdfView) {
                    // If the popup is dismissed while the activity is still alive, it is shown
                    // again at once, so it stays up for as long as a document exists.
                    floatingPopupWindow.setFloatPopupWindowDismissListener(new FloatingPopupWindow.FloatPopupWindowDismissListener() {
                        @Override
                        public void floatPopupWindowDismiss() {
                            if (!mIsDestroy) {
                                showFloatingDocLayout();
                            }
                        }
                    });
                }
                fragment.setOnClickLikeListener(new ReplayContainerFragment.OnClickLinkListener() {
                    @Override
                    public void clickLinkUrl(String linkUrl) {
                        // Link taps in the fragment are stored on the config.
                        replayConfig.setLinkUrl(linkUrl);
                    }
                });
                // The video/document switch is offered only when a document exists.
                mReplayMenuLayout.setSwitchVisible(hasPdfView);
                showFloatingDocLayout();
            }
        }, 1000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped on the first resume after creation. After that it restarts the player only if
        // playback was meant to run and shows the popup again.
        if (isPause) {
            if (dlReplayVideoLayout != null && mIsPlay)
                dlReplayVideoLayout.replayResumeState();
            showFloatingDocLayout();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
        // Pauses the player on every pause; isPause lets onResume tell a return from a first
        // start.
        if (dlReplayVideoLayout != null)
            dlReplayVideoLayout.replayPauseState();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void finish() {
        super.finish();
        // Puts the player in its end state after the finish request.
        if (dlReplayVideoLayout != null) dlReplayVideoLayout.replayEndState();
    }

    @Override
    protected void onDestroy() {
        // Set before anything else so that the popup dismissal below does not trigger a new show
        // through the dismiss listener.
        mIsDestroy = true;
        super.onDestroy();
        DLReplayManager.getInstance().release();
        hideFloatingDocLayout();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Takes full screen from the orientation actually reported. In landscape the fragment area
        // is hidden to give the video the screen.
        isFullScreen = Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation;
        mFragmentContainer.setVisibility(isFullScreen ? View.GONE : View.VISIBLE);
        // The popup and the business view are placed again for the new screen shape.
        updatePopupPos();
        updateFloatBusinessView();
    }

    public void setReplayTitle(String title) {
        mReplayTitle = title;
        // Needs findViews to have run, because mReplayMenuLayout is used without a null check.
        mReplayMenuLayout.setReplayTitle(title);
    }

    // 悬浮布局显示回放视频或文档
    private void showFloatingDocLayout() {
        if (floatingPopupWindow == null || mIsDestroy) return;
        // The popup holds content only when a document exists, and show is skipped if it is
        // already showing.
        if (hasPdfView && !floatingPopupWindow.isShowing()) {
            floatingPopupWindow.show(mRoot);
        }
    }

    private void hideFloatingDocLayout() {
        if (floatingPopupWindow == null) return;
        if (hasPdfView && floatingPopupWindow.isShowing()) {
            floatingPopupWindow.dismiss();
        }
    }

    // 更新悬浮FloatingPopupWindow的位置
    private void updatePopupPos() {
        if (floatingPopupWindow != null && floatingPopupWindow.isShowing()) {
            // Moves an open popup to match mRoot after a rotation.
            floatingPopupWindow.update(mRoot);
        }
    }

    @Override
    public void onBackPressed() {
        // A lock swallows back presses completely, including those from the menu close button.
        if (mIsLock) return;
        // In full screen, back first returns to portrait. Only in portrait does it reach the
        // callback or the finish dialog.
        if (isFullScreen) {
            switchOrientation(false);
        } else {
            // A callback set on the config replaces the default finish dialog.
            if (replayConfig.getDLReplayOnBackPressedCallback() != null) {
                replayConfig.getDLReplayOnBackPressedCallback().onReplayBackPressed();
            } else {
                DialogUtil.setFinishDialog(this, getString(R.string.dialog_finish_title));
            }
        }
    }

    /**
     * description：堆栈菜单是否具有功能
     */
    public void stackMenuEnable(boolean isEnable) {
        if (mReplayMenuLayout != null) mReplayMenuLayout.menuStackFunEnable(isEnable);
    }


    /**
     * description：是否自动隐藏菜单
     */
    public void isAutoHideMenu(boolean isHide) {
        if (mReplayMenuLayout != null) mReplayMenuLayout.isAutoHideMenu(isHide);
    }

    /**
     * 切换视频和文档
     */
    private void switchVideoAndDoc(boolean isReplaceVideo) {
        // 切换视频和文档信息需要重新布局
        if (mRlVideoContainer != null) {
            // Both containers are emptied first because a view can have only one parent, and
            // adding it while it is still attached elsewhere throws.
            mRlVideoContainer.removeAllViews();
        }
        if (floatingPopupWindow != null) {
            floatingPopupWindow.removeAllView();
        }
        // 文档放入悬浮窗，视频放入主区域
        if (isReplaceVideo) {
            if (floatingPopupWindow != null) {
                floatingPopupWindow.addView(dlDocView);
            }
            if (mRlVideoContainer != null) {
                mRlVideoContainer.addView(dlReplayVideoLayout);
            }
        } else {
            // 视频放入悬浮窗，文档放入主区域
            if (floatingPopupWindow != null) {
                floatingPopupWindow.addView(dlReplayVideoLayout);
            }
            if (mRlVideoContainer != null) {
                mRlVideoContainer.addView(dlDocView);
            }
        }
    }

    /**
     * 旋转屏幕
     */
    private void switchOrientation(boolean isFullScreen) {
        // Stored at once so the menu and callback see the new mode. onConfigurationChanged also
        // sets it from the orientation that is reported.
        this.isFullScreen = isFullScreen;
        if (isFullScreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            // Landscape also hides the status bar through the fullscreen flag, and portrait clears
            // the flag again.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // 重新计算视频的大小
        updateBigVideoHeight(isFullScreen);
        mReplayMenuLayout.switchOrientationMenuStyle(this.isFullScreen);
        // The callback gets the negated flag, so it receives true when switching to portrait.
        if (replayConfig.getDLOnSwitchOrientationCallback() != null) {
            replayConfig.getDLOnSwitchOrientationCallback().onSwitchOrientation(!isFullScreen);
        }
    }

    private void updateBigVideoHeight(boolean isFullScreen) {
        // Full screen fills the parent. Portrait uses the 16:9 height from init. Missing layout
        // params leave the view unchanged.
        ViewGroup.LayoutParams bigParams = mClVideoLayout.getLayoutParams();
        if (bigParams != null) {
            bigParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            bigParams.height = isFullScreen ?
                    ViewGroup.LayoutParams.MATCH_PARENT : bigVideoHeight;
            mClVideoLayout.setLayoutParams(bigParams);
        }
        ViewGroup.LayoutParams shadeParams = mIvVideoShade.getLayoutParams();
        if (shadeParams != null) {
            shadeParams.height = isFullScreen ?
                    ViewGroup.LayoutParams.MATCH_PARENT : bigVideoHeight;
            mIvVideoShade.setLayoutParams(shadeParams);
        }
    }

    // 更新横竖屏业务悬浮窗位置
    private void updateFloatBusinessView() {
        // Clones the current constraints, clears one horizontal side of the business view and pins
        // the other side to the parent, then applies the set. Landscape pins it left and portrait
        // pins it right, with a margin computed from 15.0F by the same helper class used in init.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(mRoot);
        if (isFullScreen) {
            constraintSet.clear(mReplayBusinessView.getId(), ConstraintSet.RIGHT);
            constraintSet.connect(mReplayBusinessView.getId(), ConstraintSet.LEFT,
                    ConstraintSet.PARENT_ID, ConstraintSet.LEFT,
                    com.bokecc.common.utils.a_2.a(mContext, 15.0F));
        } else {
            constraintSet.clear(mReplayBusinessView.getId(), ConstraintSet.LEFT);
            constraintSet.connect(mReplayBusinessView.getId(), ConstraintSet.RIGHT,
                    ConstraintSet.PARENT_ID, ConstraintSet.RIGHT,
                    com.bokecc.common.utils.a_2.a(mContext, 15.0F));
        }
        constraintSet.applyTo(mRoot);
    }

    @Override
    protected DLReplayConfig initReplayConfig(DLReplayConfig config) {
        // Returns the config unchanged.
        return config;
    }

    /**
     * description ：接受回放菜单自定义功能
     */
    private DLReplayMenuListener dlReplayMenuListener = new DLReplayMenuListener() {

        @Override
        public void onClickClose() {
            // Close follows the back-press rules, so it is ignored when locked and leaves full
            // screen first.
            DLReplayActivity.this.onBackPressed();
        }

        @Override
        public void onClickSwitch(boolean replaceDoc) {
            switchVideoAndDoc(replaceDoc);
        }

        @Override
        public void onClickSpeed() {
            if (dlReplayFunctionHandler != null)
                dlReplayFunctionHandler.showSpeedPop(isFullScreen);
        }

        @Override
        public void onClickOrientation(boolean portrait) {
            // The flag is passed straight through as the full-screen value, so true switches to
            // landscape.
            switchOrientation(portrait);
        }

        @Override
        public void onClickStatus(boolean isPlay) {
            mIsPlay = isPlay;
            if (isPlay) {
                dlReplayVideoLayout.replayResumeState();
                // Pressing play after the end restarts from 0, shows the menu and clears the end
                // flag so later plays do not jump back.
                if (isPlayEnd) {
                    dlReplayVideoLayout.seekTo(0);
                    mReplayMenuLayout.showFunMenu();
                    isPlayEnd = false;
                }
            } else {
                dlReplayVideoLayout.replayPauseState();
            }
        }

        @Override
        public void onClickLock(boolean isLock) {
            mIsLock = isLock;
        }

        @Override
        public void onTrackTo(int pos) {
            // Dragging the progress bar seeks the player layout directly.
            if (dlReplayVideoLayout != null) {
                dlReplayVideoLayout.seekTo(pos);
            }
        }

        @Override
        public void onStartTrack() {
            // Dragging the progress bar tells the outside listener that the user is seeking.
            if (mDLReplayPlayListener != null) mDLReplayPlayListener.onDLUserSeekTo();
        }
    };

    private void initGesture() {
        gestureUtil = new GestureUtil(this);
        // Marks gestures as working in tiny-window mode. isResponseGesture, checked in every
        // callback, decides whether gestures are handled.
        gestureUtil.setTinyGesture(true, RepayModeConstants.MODE_TINY_WINDOW);
        gestureUtil.registerSystemService(true);
    }

    /**
     * description ：添加手势滑动功能
     */
    private HandleTouchEvent.GestureEvent gestureEvent = new HandleTouchEvent.GestureEvent() {
        @Override
        public void onGestureBegin(int gestureType, MotionEvent e) {
            if (mIsLock || !gestureUtil.isResponseGesture()) return;
            switch (gestureType) {
                case TOUCH_FULL_X:
                    // 进度：通知监听用户开始拖动进度，记录当前位置
                    if (mDLReplayPlayListener != null) mDLReplayPlayListener.onDLUserSeekTo();
                    // The base position for the swipe comes from the manager, not from
                    // currentPosition.
                    tempPosition = (int) DLReplayManager.getInstance().getPlayerCurrentPosition();
                    break;
                case TOUCH_LEFT_Y:
                    // 亮度
                    tempBrightness = (int) (getWindow().getAttributes().screenBrightness * 255);
                    if (tempBrightness < 0) {
                        try {
                            tempBrightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
                        } catch (Settings.SettingNotFoundException ee) {
                            ee.printStackTrace();
                            // With no readable system setting, the swipe starts from 0.
                            tempBrightness = 0;
                        }
                    }
                    break;
                case TOUCH_RIGHT_Y:
                    // 声音
                    tempVolume = gestureUtil.getAudioManager().getStreamVolume(AudioManager.STREAM_MUSIC);
                    break;
            }
        }

        @Override
        public void onGestureChange(int gestureType, float allDistanceR, MotionEvent e) {
            if (mIsLock || !gestureUtil.isResponseGesture()) return;
            // All three run on every change, and each acts only on its own gesture type.
            gestureChangeBrightness(gestureType, allDistanceR);
            gestureChangeVolume(gestureType, allDistanceR);
            gestureChangeProgress(gestureType, allDistanceR);
        }

        @Override
        public void onGestureEnd(int gestureType, float allDistanceR, MotionEvent e) {
            // The end step has no lock check up front, so a single tap can still toggle the menu
            // while locked. The other cases return when locked.
            if (!gestureUtil.isResponseGesture()) return;
            switch (gestureType) {
                case TOUCH_DOUBLE_C:
                    // 切换播放/暂停
                    if (mIsLock) return;
                    // The double tap flips the play flag and goes through the same path as the
                    // menu button, including the restart after the end.
                    mIsPlay = !mIsPlay;
                    if (dlReplayMenuListener != null) dlReplayMenuListener.onClickStatus(mIsPlay);
                    break;
                case TOUCH_FULL_X:
                    if (mIsLock) return;
                    // 在这里请求播放的某一时间
                    int duration = (int) DLReplayManager.getInstance().getPlayerDuration();
                    if (duration <= 0) return;
                    // The seek goes ahead only when dismissProgressDialog returns true.
                    if (!gestureUtil.dismissProgressDialog()) return;
                    // Example: a duration of 600000, a start of 100000 and a ratio of 0.25 add
                    // 150000, giving 250000. The result is then clamped to 0 through duration.
                    tempPosition += (int) (duration * allDistanceR);
                    if (tempPosition > duration) tempPosition = duration;
                    if (tempPosition < 0) tempPosition = 0;
                    // 跳转到指定播放时间播放
                    DLReplayManager.getInstance().seekTo(tempPosition);
                    // Cleared after the seek. The next horizontal gesture captures a new base at
                    // its start.
                    tempPosition = 0;
                    break;
                case TOUCH_LEFT_Y:
                    if (mIsLock) return;
                    gestureUtil.dismissBrightnessDialog();
                    break;
                case TOUCH_RIGHT_Y:
                    if (mIsLock) return;
                    gestureUtil.dismissVolumeDialog();
                    break;
                case TOUCH_C:
                    // 显示或隐藏菜单
                    if (mReplayMenuLayout != null) mReplayMenuLayout.showAndHideMenu();
                    break;
                default:
                    break;
            }
        }
    };

    private void gestureChangeProgress(int gestureType, float allDistanceR) {
        if (gestureType == HandleTouchEvent.GestureEvent.TOUCH_FULL_X) {
            // 播放总时长
            int duration = (int) DLReplayManager.getInstance().getPlayerDuration();
            // Durations of 0 or 1 show no preview, while the seek at gesture end rejects only 0 or
            // less.
            if (duration <= 1) return;
            // 获取当前移动的距离
            int offset = (int) (duration * allDistanceR);
            // Keeps the start plus the offset within 0 through duration. With a start of 100000, a
            // duration of 600000 and a ratio of -0.5, the offset of -300000 becomes -100000.
            if (offset < -tempPosition) offset = -tempPosition;
            if (offset > duration - tempPosition) offset = duration - tempPosition;
            Logger.log(TAG, "level: " + allDistanceR + " tempPosition: " + tempPosition + "  duration: " + duration + " delta: " + offset);
            gestureUtil.showProgressDialog(mRoot, offset, tempPosition, duration);
        }
    }

    private void gestureChangeBrightness(int gestureType, float allDistanceR) {
        if (gestureType == HandleTouchEvent.GestureEvent.TOUCH_LEFT_Y) {
            WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
            // A full-height swipe moves by 255. A start of 128 and a ratio of 0.5 give 255, or 1.0
            // as window brightness and 100 in the dialog.
            int brightness = tempBrightness + (int) (allDistanceR * 255);
            if (brightness < 0) brightness = 0;
            if (brightness > 255) brightness = 255;
            float result = brightness * 1.0f / 255.0f;
            boolean res = gestureUtil.showBrightnessDialog((int) (100.0f * result), 100);
            // The window brightness changes only when showBrightnessDialog returns true.
            if (res) {
                attributes.screenBrightness = result;
                this.getWindow().setAttributes(attributes);
            }
        }
    }

    private void gestureChangeVolume(int gestureType, float allDistanceR) {
        if (gestureType == HandleTouchEvent.GestureEvent.TOUCH_RIGHT_Y) {
            int audioStreamMax = gestureUtil.getAudioManager().getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // The delta scales with the stream maximum. With a maximum of 15, a start of 5 and a
            // ratio of 0.4, the result is 5 + 6 = 11, clamped to 0 through the maximum.
            int now = tempVolume + (int) (audioStreamMax * allDistanceR);
            if (now < 0) now = 0;
            if (now > audioStreamMax) now = audioStreamMax;
            boolean res = gestureUtil.showVolumeDialog(now, audioStreamMax);
            if (res) {
                // Flags of 0 set the music volume without the system volume UI.
                gestureUtil.getAudioManager().setStreamVolume(AudioManager.STREAM_MUSIC, now, 0);
            }
        }
    }

    /**
     * 获取视频logo
     */
    private void getReplayLogoCoverImg(String videoId) {
        if (TextUtils.isEmpty(videoId)) {
            Logger.log(TAG, "videoId is null");
            return;
        }
        ReplayLogoClient.getInstance().getReplayLogoCover(videoId, new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The subscription is handed to the base class's addDisposable.
                addDisposable(d);
            }

            @Override
            public void onNext(String s) {
                ReplayLogoCoverEntity logoCover = null;
                // A parse failure is printed and leaves logoCover null, so no cover is loaded.
                try {
                    logoCover = JsonParser2.getInstance()
                            .parse(ReplayLogoCoverEntity.class, s);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (logoCover != null && logoCover.isSuccess()) {
                    ReplayLogoCoverEntity.ResultDTO resultDTO = logoCover.getResult();
                    Logger.log("getReplayLogoCover", resultDTO.getImg());
                    // The image is loaded into the shade over the video only when the result asks
                    // for a cover with needCover equal to 1.
                    if (mIvVideoShade != null && resultDTO.getNeedCover() == 1) {
                        GlideUtil.loadImage(mIvVideoShade, resultDTO.getImg(), 0);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Failures are only logged, and the shade keeps its current content.
                Logger.log("getReplayLogoCover", "onError");
            }

            @Override
            public void onComplete() {
                Logger.log("getReplayLogoCover", "onComplete");
            }

        });
    }
}
