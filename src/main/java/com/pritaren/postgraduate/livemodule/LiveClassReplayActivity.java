/*
 * Plays a recorded class replay for one course. It reads the course record from the launching
 * intent and checks the purchase state on every resume. It then logs into the replay room and
 * builds either a lone video view or a document view, with the video in a floating popup. Replay
 * SDK callbacks and menu actions share the flags playing, paused, trialEnded, playEnded and
 * playWanted, which decide whether a resume loads, resumes or shows the trial-end state. Touch
 * gestures adjust progress, brightness and volume unless the screen is locked. initParams must run
 * before initViews, because the touch handler it creates is handed to the menu layout there.
 */
package com.pritaren.postgraduate.livemodule;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import com.obdera.baselib.activity.BaseModelFragmentActivity;
import com.obdera.businesscommon.widget.base.BaseTitleBarView;
import com.obdera.baseui.activity.widget.TitleBar;
import com.obdera.log.Logger;
import com.obdera.dlliveclassbizuikit.listener.KeLiveChatListener;
import com.obdera.dlliveclassbizuikit.live.state.KeLiveStateLayout;
import com.obdera.dlliveclassbizuikit.replay.KeReplayMenuLayout;
import com.obdera.dllivesdk.DLReplayManager;
import com.obdera.dllivesdk.baseView.DLDocView;
import com.obdera.dllivesdk.contants.DLLiveErrorCode;
import com.obdera.dllivesdk.listener.DLCheckSDKUpdateCallback;
import com.obdera.dllivesdk.listener.DLLoginListener;
import com.obdera.dllivesdk.listener.DLReplayPlayListener;
import com.obdera.dlliveuikit.activity.DLReplayActivity;
import com.obdera.dlliveuikit.dialog.DialogUtil;
import com.obdera.dlliveuikit.gesture.GestureUtil;
import com.obdera.dlliveuikit.gesture.HandleTouchEvent;
import com.obdera.dlliveuikit.gesture.RepayModeConstants;
import com.obdera.dlliveuikit.pop.FloatingPopupWindow;
import com.obdera.dlliveuikit.replay.function.DLReplayFunctionHandler;
import com.obdera.dlliveuikit.replay.view.DLReplayVideoLayout;
import com.obdera.dlliveuikit.util.TimeUtil;
import com.obdera.dlplayer.pipmanager.PIPManager;
import com.obdera.framework.helper.AppPermission;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.webbridge.DensityUtils;
import com.pritaren.postgraduate.liveclass.enter.LiveClassEnterManager;
import com.pritaren.postgraduate.liveclass.entity.CourseInfoEntity;
import com.pritaren.postgraduate.liveclass.entity.FollowTeacherEvent;
import com.pritaren.postgraduate.liveclass.fragment.LiveClassDetailFragment;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 回放页面
 */
public class LiveClassReplayActivity extends BaseModelFragmentActivity {
    private final String logTag = DLReplayActivity.class.getSimpleName();
    /**
     * Set both by setLandscape and by onConfigurationChanged; back handling, the speed popup and
     * sharing read it to choose their landscape behaviour.
     */
    private boolean landscape;
    /**
     * Set at the very start of onDestroy, so the popup's dismiss listener does not reopen the
     * popup when onDestroy dismisses it.
     */
    private boolean destroyed;
    /**
     * True when the replay room has a document view; it decides the layout in loadReplay and gates
     * showPopup and dismissPopup.
     */
    private boolean hasPdf;
    /**
     * Portrait height of the top area, 16:9 of the screen width; a 1080 pixel wide screen gives
     * 1080 * 9 / 16 = 607 after integer division.
     */
    private int videoHeight;
    /**
     * Brightness on the 0–255 scale, captured when a vertical left-side gesture begins and used as
     * the base that the drag offsets.
     */
    private int initialBrightness;
    private int initialVolume;
    /**
     * Player position captured when a horizontal drag begins; onGestureEnd adds the drag offset,
     * seeks, then resets it to 0.
     */
    private int seekPosition;
    /**
     * Set by the menu's lock button; while true, back is ignored and every gesture except a single
     * tap is dropped.
     */
    private boolean lockScreen;
    private boolean playing;
    /**
     * Set by onPause; from then on onResume resumes the existing video layout instead of loading
     * the replay again.
     */
    private boolean paused;
    /**
     * Last total duration reported by a progress callback, shown as both time labels when playback
     * ends.
     */
    private long lastDuration;
    private boolean trialEnded;
    /**
     * The user's play/pause choice, true at start so the first onResume loads the replay; while
     * false, onResume does nothing, so a replay the user paused stays paused after returning to
     * the app.
     */
    private boolean playWanted = true;
    /**
     * Set when playback ends while playing; the next play request seeks back to 0 before
     * continuing.
     */
    private boolean playEnded;

    private HandleTouchEvent touchHandler;
    private DLReplayVideoLayout videoLayout;
    private DLDocView docView;
    private KeReplayMenuLayout replayMenuLayout;

    private ConstraintLayout replayLayout;
    private ConstraintLayout topLayout;
    private RelativeLayout videoContainer;
    private FrameLayout fragmentContainer;
    private ImageView customerButton;
    private ImageView closeButton;
    private DLReplayFunctionHandler functionHandler;

    private FloatingPopupWindow floatingWindow;
    private GestureUtil gestureUtil;
    private KeLiveStateLayout liveStateLayout;
    private LiveClassDetailFragment detailFragment;

    /**
     * Read from the "liveInfo" extra; initData and loadReplay read it directly, so the activity
     * has to be started with it, as both start methods do.
     */
    private CourseInfoEntity.Result courseInfo;
    /**
     * Selected course id; when empty, onResume skips the purchase check and progress callbacks
     * never end the trial.
     */
    private String courseId;
    /**
     * Trial length, scaled by 60 before it is compared with the player position; 0 with an
     * unbought course ends the trial at once.
     */
    private int testDuration;

    @Override
    public BaseTitleBarView createTitleWidget() {
        return createTitleBar();
    }

    /**
     * Supplies no title widget; leaving the page goes through the layout's own close button.
     */
    public BaseTitleBarView createTitleBar(){
        return null;
    }


    /**
     * The extra keys "liveInfo" and "fromId" must match the ones parseIntent reads.
     */
    public static void start(Context context, CourseInfoEntity.Result courseInfoEntity, String fromId) {
        Intent intent = new Intent(context, LiveClassReplayActivity.class);
        intent.putExtra("liveInfo", courseInfoEntity);
        intent.putExtra("fromId", fromId);
        context.startActivity(intent);
    }

    /**
     * Same as start, plus the "pinyinFuDaoId" extra.
     */
    public static void startWithPinyin(Context context, CourseInfoEntity.Result courseInfoEntity, String fromId, String pinyinFuDaoId) {
        Intent intent = new Intent(context, LiveClassReplayActivity.class);
        intent.putExtra("liveInfo", courseInfoEntity);
        intent.putExtra("fromId", fromId);
        intent.putExtra("pinyinFuDaoId", pinyinFuDaoId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Cleared before super.onCreate, so the value is already in place while the base class
        // runs its creation work.
        immersiveEnabled = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void preInit() {
        setContentView(R.layout.activity_live_class_replay);
    }

    @Override
    protected void initParams() {
        // Paired with the unregister call in onDestroy; it receives follow-state events through
        // updateFollowTeacherStatus.
        EventBus.getDefault().register(this);
        parseIntent(getIntent());
        videoHeight = DensityUtils.getScreenWidth(this) * 9 / 16;
        // Keeps the display awake for as long as this window is shown, so a long replay is not cut
        // off by screen timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        touchHandler = new HandleTouchEvent(gestureListener);
        gestureUtil = new GestureUtil(this);
        gestureUtil.setTinyGesture(true, RepayModeConstants.MODE_TINY_WINDOW);
        // Paired with registerSystemService(false) in onDestroy.
        gestureUtil.registerSystemService(true);
        // Picture-in-picture exists only from Android O, so the exit call is limited to those
        // versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PIPManager.getInstance().exitPip();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the fields are refreshed; views and any replay already loaded stay as they are.
        parseIntent(intent);
    }

    private void parseIntent(Intent intent) {
        // If the intent carries no course record, courseInfo becomes null while courseId and
        // testDuration keep their previous values.
        if (intent != null) {
            courseInfo = intent.getParcelableExtra("liveInfo");
            String fromId = intent.getStringExtra("fromId");
            AppPermission.check(fromId);
            String pinyinFuDaoId = intent.getStringExtra("pinyinFuDaoId");
            if (courseInfo != null) {
                String courseId = courseInfo.getId();
                this.courseId = courseInfo.getSelCourseId();
                this.testDuration = courseInfo.getTestDuration();
            }
        }
    }

    @Override
    protected void initViews() {
        replayLayout = findViewById(R.id.ke_replay_layout);
        topLayout = findViewById(R.id.ke_top_layout);
        videoContainer = findViewById(R.id.ke_video_container);
        replayMenuLayout = findViewById(R.id.ke_replay_room_layout);
        // touchHandler was created in initParams, so it is non-null here.
        replayMenuLayout.setHandleTouchEvent(touchHandler);
        fragmentContainer = findViewById(R.id.ke_fragment_container);
        liveStateLayout = findViewById(R.id.ke_replay_state_layout);
        closeButton = findViewById(R.id.iv_live_close);
        customerButton = findViewById(R.id.ke_replay_customer);
        floatingWindow = new FloatingPopupWindow(this);
        // Reopens the popup whenever it is dismissed during playback, so the floating video cannot
        // be closed while playing; the destroyed check stops this during teardown.
        floatingWindow.setFloatPopupWindowDismissListener(new FloatingPopupWindow.FloatPopupWindowDismissListener() {
            @Override
            public void floatPopupWindowDismiss() {
                if (playing && !destroyed) {
                    showPopup();
                }
            }
        });
        // The page opens in a loading state with the menu hidden; startPlayback later swaps the
        // state layout for the menu.
        showLoadState(6);
    }

    @Override
    protected void initWidgets() {
        replayMenuLayout.setKeReplayMenuListener(menuListener);
        liveStateLayout.setOnLiveStateClickListener(liveStateClickListener);
        customerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCustomerService();
            }
        });
        // Routed through onBackPressed, so the lock, landscape and confirmation rules apply to
        // this button too.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void initData() {
        functionHandler = new DLReplayFunctionHandler(this, replayLayout);
        detailFragment = LiveClassDetailFragment.newInstance(3, courseInfo);
        FragmentManager fm = getSupportFragmentManager();
        // commitAllowingStateLoss commits even after the state has been saved, accepting that the
        // transaction may be lost on restore.
        fm.beginTransaction().replace(R.id.ke_fragment_container, detailFragment).commitAllowingStateLoss();
        if (replayMenuLayout != null) {
            replayMenuLayout.setReplayCount(courseInfo.getPlayTimes());
            // The follow flag is an int, and only 1 counts as followed.
            replayMenuLayout.setFollowState(courseInfo.getIsFollow() == 1);
            // Sharing is offered only when the course has a path.
            replayMenuLayout.setShareShow(!TextUtils.isEmpty(courseInfo.getPath()));
            String teacherHeader = courseInfo.getTeacherImageUrl();
            if (!TextUtils.isEmpty(teacherHeader)) {
                replayMenuLayout.setTeacherHeader(teacherHeader);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Trace of the purchase callback: after a trial end, only a confirmed purchase clears the
        // flag and reloads. Otherwise a paused page resumes the existing video. A fresh page with
        // an unbought course and testDuration 0 shows the trial end, and every other case loads.
        // For example, with a first resume, an unbought course and testDuration 5, the replay
        // loads and the progress callback ends the trial at position 300.
        if (playWanted) {
            if (!TextUtils.isEmpty(courseId)) {
                LiveClassEnterManager.getInstance().fetchCourseBuyState(courseId, new LiveClassEnterManager.BuyStateListener() {
                    @Override
                    public void courseBuyState(boolean isBuy) {
                        if (trialEnded) {
                            if (isBuy) {
                                trialEnded = false;
                                loadReplay();
                            }
                        } else {
                            if (paused) {
                                if (videoLayout != null) {
                                    videoLayout.replayResumeState();
                                }
                            } else {
                                if (!isBuy && testDuration == 0) {
                                    showTrialEnd();
                                } else {
                                    loadReplay();
                                }
                            }
                        }
                    }
                });
            } else {
                // With no course id there is no purchase check, so the replay loads or resumes
                // directly.
                if (paused) {
                    if (videoLayout != null) {
                        videoLayout.replayResumeState();
                    }
                } else {
                    loadReplay();
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks the page so the next onResume resumes rather than reloads.
        paused = true;
        if (videoLayout != null) {
            videoLayout.replayPauseState();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    public void finish() {
        // Every path that finishes the page, including the finish dialogs, releases the replay SDK
        // here after super.finish.
        super.finish();
        if (videoLayout != null) {
            videoLayout.replayEndState();
        }
        DLReplayManager.getInstance().release();
    }

    @Override
    protected void onDestroy() {
        // Set before dismissPopup runs, so the dismiss listener sees it and does not reshow the
        // popup.
        destroyed = true;
        super.onDestroy();
        dismissPopup();
        if (gestureUtil != null) {
            gestureUtil.registerSystemService(false);
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides the detail fragment and the customer-service button and lets the top
        // layout fill the screen; portrait restores them with the 16:9 height.
        landscape = Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation;
        fragmentContainer.setVisibility(landscape ? View.GONE : View.VISIBLE);
        customerButton.setVisibility(landscape ? View.GONE : View.VISIBLE);
        updatePopup();
        updateTopLayoutHeight(landscape);
    }

    /**
     * The popup carries the video only when a document view exists, so without one it is never
     * shown.
     */
    private void showPopup() {
        if (floatingWindow == null) {
            return;
        }
        if (hasPdf && !floatingWindow.isShowing()) {
            floatingWindow.show(replayLayout);
        }
    }

    private void dismissPopup() {
        if (floatingWindow == null) {
            return;
        }
        if (hasPdf && floatingWindow.isShowing()) {
            floatingWindow.dismiss();
        }
    }

    /**
     * Repositions an open popup against replayLayout after the orientation changes.
     */
    private void updatePopup() {
        if (floatingWindow != null && floatingWindow.isShowing()) {
            floatingWindow.update(replayLayout);
        }
    }

    private void showLoadState(int state) {
        // Clearing playing lets a later startPlayback call go through its guard.
        playing = false;
        if (liveStateLayout != null) {
            liveStateLayout.setVisibility(View.VISIBLE);
            liveStateLayout.setLiveLoadState(state);
            if (courseInfo != null) {
                String imgUrl = courseInfo.getImageUrl();
                if (!TextUtils.isEmpty(imgUrl)) {
                    liveStateLayout.setPreviewPhoto(imgUrl);
                }
            }
        }
        if (replayMenuLayout != null) {
            replayMenuLayout.setVisibility(View.GONE);
        }
    }

    private void loadReplay() {
        // On success this checks for an SDK update (showing a dialog if one exists) and reads
        // whether a document view exists. With a document, the document fills the container and
        // the video goes into the floating popup; without one, the video fills the container.
        // startPlayback at the end needs the video layout that was just created.
        LiveClassEnterManager.getInstance().enterReplayRoom(String.valueOf(courseInfo.getReplayId()), new DLLoginListener() {
            @Override
            public void loginSuccess() {
                DLReplayManager.getInstance().updateSDKCheck(new DLCheckSDKUpdateCallback() {
                    @Override
                    public void sdkUpdateCheck(boolean hasNew, String downloadUrl) {
                        if (hasNew) {
                            DialogUtil.setCheckUpdateDialog(LiveClassReplayActivity.this, downloadUrl);
                        }
                    }
                });
                hasPdf = DLReplayManager.getInstance().hasPdfView();
                replayMenuLayout.setSwitchVisible(hasPdf);
                replayMenuLayout.setReplayTitle(DLReplayManager.getInstance().replayTitle());
                videoLayout = new DLReplayVideoLayout(context);
                videoLayout.setReplayPlayListener(playListener);
                if (hasPdf) {
                    docView = new DLDocView(context);
                    DLReplayManager.getInstance().setDocView(docView);
                    floatingWindow.addView(videoLayout);
                    videoContainer.addView(docView);
                } else {
                    videoContainer.addView(videoLayout);
                }
                // 从头开始播放
                DLReplayManager.getInstance().setLastPosition(0);
                startPlayback();
            }

            @Override
            public void loginError(Exception e) {
                // A failed login offers only the finish dialog; the page does not retry.
                DialogUtil.setFinishDialog(LiveClassReplayActivity.this, getString(R.string.replay_login_fail));
            }
        });
    }

    private final DLReplayPlayListener playListener = new DLReplayPlayListener() {
        @Override
        public void onDLPrepared() {

        }

        @Override
        public void onDLPlaying() {
            // The SDK confirms playback here; startPlayback has usually set this flag already.
            playing = true;
            if (replayMenuLayout != null) {
                replayMenuLayout.setPlayStatus(true);//设置视频控制栏按钮为播放状态
            }
            if (videoLayout != null) {
                videoLayout.hideLoading();
            }
        }

        @Override
        public void onDLPlayPause() {
            playing = false;
            if (replayMenuLayout != null) {
                replayMenuLayout.setPlayStatus(false);//设置视频控制栏按钮为暂停状态
            }
        }

        @Override
        public void onDLPlayEnd() {
            onPlayEnded();
        }

        @Override
        public void onDLPlayLoading() {
            // While buffering, the button still shows the playing state and only the loading
            // indicator appears.
            if (replayMenuLayout != null) {
                replayMenuLayout.setPlayStatus(true);//设置视频控制栏按钮为播放状态
            }
            if (videoLayout != null) {
                videoLayout.showLoading();
            }
        }

        @Override
        public void onDLPlayProgress(long current, long total, long secondProgress) {
            // Trial rule: for an unbought course with a course id, testDuration 0 ends the trial
            // on the first tick, and testDuration 5 ends it once current reaches 5 * 60 = 300.
            // After trialEnded is set, the time labels and progress bar stop updating.
            lastDuration = total;
            if (!trialEnded) {
                if (courseInfo != null && !LiveClassEnterManager.getInstance().isCourseBought()
                        && !TextUtils.isEmpty(courseId)) {
                    if (testDuration == 0) {
                        showTrialEnd();
                    } else {
                        if (current >= testDuration * 60) {
                            showTrialEnd();
                        }
                    }
                }
                if (replayMenuLayout != null) {
                    Logger.debug(logTag, "current: " + current + ", duration: " + total);
                    replayMenuLayout.setTimeTexts(TimeUtil.DataFormat(current), TimeUtil.DataFormat(total));//设置播放的时间
                    // Positions are cast to int for the progress bar.
                    replayMenuLayout.setProgressValues((int) current, (int) total);//设置播放的进度
                }
            }
        }

        @Override
        public void onDLUserSeekTo() {

        }

        @Override
        public void onDLSeekEnd(int position) {

        }

        @Override
        public void onDLSpeedChanged(float speed) {

        }

        @Override
        public void onDLError(DLLiveErrorCode errorCode, String errorDetail) {
            // Any playback error is shown as a kick-out dialog that includes the SDK's detail
            // text.
            DialogUtil.setKickOutDialog(LiveClassReplayActivity.this, "错误提示：" + errorDetail);
        }
    };

    private KeLiveChatListener menuListener = new KeLiveChatListener() {
        @Override
        public void onBanChanged(boolean landscape) {
            //全屏按钮
            setLandscape(landscape);
        }

        @Override
        public void onModeChanged(boolean lockScreen) {
            //锁屏按钮
            LiveClassReplayActivity.this.lockScreen = lockScreen;
            // Hiding close while locked leaves unlocking as the only way to regain back and close.
            closeButton.setVisibility(lockScreen ? View.GONE : View.VISIBLE);
        }

        @Override
        public void onKeyboardToggled(boolean clicked) {
            //视图切换
            switchVideoAndDoc(clicked);
        }

        @Override
        public void onSendClicked() {
            //倍速按钮
            if (functionHandler != null) {
                functionHandler.showSpeedPop(landscape);
            }
        }

        @Override
        public void onEmojiSelected(int position) {
            //拖动进度
            if (videoLayout != null) {
                videoLayout.seekTo(position);
            }
        }

        @Override
        public void onBarrageEnabled(boolean enabled) {
            //视频播放/暂停
            playWanted = enabled;
            if (enabled) {
                // After an ended replay, a play request also seeks to 0, shows the menu with auto
                // hide and clears playEnded; it also updates playWanted, so onResume respects the
                // choice.
                videoLayout.replayResumeState();
                if (playEnded) {
                    videoLayout.seekTo(0);
                    replayMenuLayout.showMenuWithAutoHide();
                    playEnded = false;
                }
            } else {
                videoLayout.replayPauseState();
            }
        }

        @Override
        public void onBarrageClosed() {
            //分享按钮
            LiveClassEnterManager.getInstance().shareCourse(LiveClassReplayActivity.this, landscape);
        }

        @Override
        public void onVisibilityChanged(boolean isShow) {
            // 关注老师，取消关注老师的回调
            if (detailFragment != null) {
                //关注老师
                detailFragment.requestFollow(!isShow ? 1 : 0);
            }
        }
    };

    private final KeLiveStateLayout.LiveStateClickListener liveStateClickListener = new KeLiveStateLayout.LiveStateClickListener() {
        @Override
        public void onShareClick() {
            LiveClassEnterManager.getInstance().shareCourse(LiveClassReplayActivity.this, landscape);
        }

        @Override
        public void onBuyClick() {
            if (courseInfo != null) {
                // Purchase goes through the enter manager with the selected course id, product id
                // and course id; only a successful result starts playback.
                LiveClassEnterManager.getInstance().buyCourseIfNeeded(courseId, courseInfo.getProductId(),
                        courseInfo.getId(), success -> {
                            onBuyResult(success);
                        });
            }
        }

        private void onBuyResult(boolean isSuccess) {
            if (isSuccess) {
                startPlayback();
            }
        }
    };

    private void startPlayback() {
        // The playing guard makes repeated calls harmless. It hides the state layout, shows the
        // menu, starts the video and opens the popup when a document exists, and it sets playing
        // before the SDK's own onDLPlaying arrives.
        if (!playing) {
            if (liveStateLayout != null) {
                liveStateLayout.setVisibility(View.GONE);
            }
            if (replayMenuLayout != null) {
                replayMenuLayout.setVisibility(View.VISIBLE);
            }
            videoLayout.replayStartState();
            showPopup();
            playing = true;
        }
    }

    private void showTrialEnd() {
        // trialEnded freezes the progress display and makes onResume reload only after a purchase
        // is confirmed.
        trialEnded = true;
        playing = false;
        liveStateLayout.setVisibility(View.VISIBLE);
        liveStateLayout.setLiveLoadState(5);
        replayMenuLayout.setVisibility(View.GONE);
        dismissPopup();
        // 试看结束可能发生在回放加载之前
        if (videoLayout != null) {
            videoLayout.replayPauseState();
        }
    }

    private void onPlayEnded() {
        // The playing guard handles a repeated end callback only once; both time labels then show
        // the full length, so a total of 3600 shows as that total on both sides.
        if (playing) {
            playEnded = true;
            playing = false;
            if (replayMenuLayout != null) {
                replayMenuLayout.showMenu();
            }
            if (replayMenuLayout != null) {
                replayMenuLayout.setPlayStatus(false);//设置视频播放结束，视频控制栏按钮为暂停状态
                replayMenuLayout.setTimeTexts(TimeUtil.DataFormat(lastDuration), TimeUtil.DataFormat(lastDuration));//设置总播放的时间
            }
        }
    }

    private void openCustomerService() {
        LiveClassEnterManager.getInstance().openChat();
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while locked, leaves landscape first when in landscape, and otherwise
        // asks for confirmation before finishing.
        if (lockScreen) {
            return;
        }
        if (landscape) {
            setLandscape(false);
        } else {
            DialogUtil.setFinishDialog(this, getString(R.string.dialog_finish_title));
        }
    }

    private void switchVideoAndDoc(boolean show) {
        if (videoContainer != null) {
            // Both parents are emptied first because an Android view can have only one parent, and
            // adding it to a second one would throw.
            videoContainer.removeAllViews();
        }
        if (floatingWindow != null) {
            floatingWindow.removeAllView();
        }
        // true puts the document in the popup and the video in the main area; false does the
        // reverse.
        if (show) {
            if (floatingWindow != null) {
                floatingWindow.addView(docView);
            }
            if (videoContainer != null) {
                videoContainer.addView(videoLayout);
            }
        } else {
            if (floatingWindow != null) {
                floatingWindow.addView(videoLayout);
            }
            if (videoContainer != null) {
                videoContainer.addView(docView);
            }
        }
    }

    private void setLandscape(boolean landscape) {
        this.landscape = landscape;
        if (landscape) {
            // Only the orientation and the fullscreen flag are requested here; the layout changes
            // follow in onConfigurationChanged when the new orientation arrives.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        replayMenuLayout.setLandscapeMode(this.landscape);
    }

    private void updateTopLayoutHeight(boolean landscape) {
        ViewGroup.LayoutParams params = topLayout.getLayoutParams();
        if (params != null) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Landscape fills the parent, and portrait uses the 16:9 height computed in
            // initParams.
            params.height = landscape ? ViewGroup.LayoutParams.MATCH_PARENT : videoHeight;
            topLayout.setLayoutParams(params);
        }
    }

    private void updateProgressGesture(int type, float level) {
        // 1: 进度手势
        if (type == HandleTouchEvent.GestureEvent.TOUCH_FULL_X) {
            // level is a fraction of the duration, and the resulting offset is clamped so that
            // seekPosition plus the offset stays within 0 to duration. For example, with duration
            // 600, seekPosition 500 and level 0.5, the offset is 300, which is clamped to 100.
            // Durations of 1 or less are skipped.
            int duration = (int) DLReplayManager.getInstance().getPlayerDuration();
            if (duration <= 1) {
                return;
            }
            int intLevel = (int) (level * duration);
            if (intLevel < -seekPosition) {
                intLevel = -seekPosition;
            }
            if (intLevel > duration - seekPosition) {
                intLevel = duration - seekPosition;
            }
            Logger.debug(logTag, "level: " + level + " tempPosition: " + seekPosition + "  duration: " + duration + " delta: " + intLevel);
            gestureUtil.showProgressDialog(replayLayout, intLevel, seekPosition, duration);
        }
    }

    private void adjustBrightness(int type, float level) {
        // 2: 亮度手势
        if (type == HandleTouchEvent.GestureEvent.TOUCH_LEFT_Y) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            // The drag adds level * 255 to the starting value, which is clamped to 0–255 and
            // converted to a 0–1 window brightness. For example, a start of 128 and level 0.2 give
            // 179, about 0.70, and the dialog shows 70 of 100. The window changes only when the
            // dialog call returns true.
            int intBrightness = initialBrightness + (int) (level * 255);
            if (intBrightness < 0) {
                intBrightness = 0;
            }
            if (intBrightness > 255) {
                intBrightness = 255;
            }
            float brightness = intBrightness * 1.0f / 255;
            if (gestureUtil.showBrightnessDialog((int) (brightness * 100), 100)) {
                layoutParams.screenBrightness = brightness;
                getWindow().setAttributes(layoutParams);
            }
        }
    }

    private void adjustVolume(int type, float level) {
        // 3: 音量手势
        if (type == HandleTouchEvent.GestureEvent.TOUCH_RIGHT_Y) {
            int streamMaxVolume = gestureUtil.getAudioManager().getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // The same offset scheme uses the music stream's maximum; for example, with a maximum
            // of 15, a start of 5 and level 0.4, the volume becomes 11.
            int intVolume = initialVolume + (int) (level * streamMaxVolume);
            if (intVolume < 0) {
                intVolume = 0;
            }
            if (intVolume > streamMaxVolume) {
                intVolume = streamMaxVolume;
            }
            if (gestureUtil.showVolumeDialog(intVolume, streamMaxVolume)) {
                gestureUtil.getAudioManager().setStreamVolume(AudioManager.STREAM_MUSIC, intVolume, 0);
            }
        }
    }

    private HandleTouchEvent.GestureEvent gestureListener = new HandleTouchEvent.GestureEvent() {
        @Override
        public void onGestureBegin(int type, MotionEvent event) {
            // Gesture begin only captures baselines; the changes happen in onGestureChange and
            // onGestureEnd.
            if (!lockScreen && gestureUtil.isResponseGesture()) {
                switch (type) {
                    case TOUCH_FULL_X:
                        // 进度
                        seekPosition = (int) DLReplayManager.getInstance().getPlayerCurrentPosition();
                        break;
                    case TOUCH_LEFT_Y:
                        // 亮度
                        initialBrightness = (int) (getWindow().getAttributes().screenBrightness * 255);
                        // A negative window brightness means the window follows the system
                        // setting, so the system brightness value is read instead, falling back to
                        // 0 if it is missing.
                        if (initialBrightness < 0) {
                            try {
                                initialBrightness = Settings.System.getInt(getContentResolver(),
                                        Settings.System.SCREEN_BRIGHTNESS);
                            } catch (Settings.SettingNotFoundException e) {
                                e.printStackTrace();
                                initialBrightness = 0;
                            }
                        }
                        break;
                    case TOUCH_RIGHT_Y:
                        // 音量
                        initialVolume = gestureUtil.getAudioManager().getStreamVolume(AudioManager.STREAM_MUSIC);
                        break;
                }
            }
        }

        @Override
        public void onGestureChange(int type, float level, MotionEvent event) {
            if (!lockScreen && gestureUtil.isResponseGesture()) {
                // Each adjuster checks the gesture type itself, so only one of the three acts on a
                // given gesture.
                adjustBrightness(type, level);
                adjustVolume(type, level);
                updateProgressGesture(type, level);
            }
        }

        @Override
        public void onGestureEnd(int type, float level, MotionEvent event) {
            // While locked only a single tap (5) passes: it shows the lock button to unlock.
            if ((!lockScreen || type == TOUCH_C) && gestureUtil.isResponseGesture()) {
                switch (type) {
                    case TOUCH_FULL_X:
                        // 进度
                        int duration = (int) DLReplayManager.getInstance().getPlayerDuration();
                        // The seek happens only if the progress dialog was open and is now
                        // dismissed.
                        if (duration <= 0 || !gestureUtil.dismissProgressDialog()) {
                            return;
                        }
                        // Example: with duration 600, seekPosition 100 and level -0.3, the result
                        // is 100 - 180 = -80, which is clamped to 0 before seeking.
                        seekPosition = seekPosition + (int) (level * duration);
                        if (seekPosition > duration) {
                            seekPosition = duration;
                        }
                        if (seekPosition < 0) {
                            seekPosition = 0;
                        }
                        DLReplayManager.getInstance().seekTo(seekPosition);
                        seekPosition = 0;
                        break;
                    case TOUCH_LEFT_Y:
                        // 亮度
                        gestureUtil.dismissBrightnessDialog();
                        break;
                    case TOUCH_RIGHT_Y:
                        // 音量
                        gestureUtil.dismissVolumeDialog();
                        break;
                    case TOUCH_DOUBLE_C:
                        // 双击：播放/暂停
                        playWanted = !playWanted;
                        if (menuListener != null) {
                            menuListener.onBarrageEnabled(playWanted);
                        }
                        break;
                    case TOUCH_C:
                        // 单击：显示/隐藏控制栏
                        if (replayMenuLayout != null) {
                            replayMenuLayout.toggleMenu();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Keeps the menu's follow button in step with follow changes posted under this tag.
     */
    @Subscriber(tag = "eventbus_follow_teacher")
    public void updateFollowTeacherStatus(FollowTeacherEvent event) {
        if (replayMenuLayout != null) {
            replayMenuLayout.setFollowState(event.isFollow());
        }

    }
}
