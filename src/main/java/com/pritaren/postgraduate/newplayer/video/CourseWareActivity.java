/*
 * Runs a course-ware video playback page. It reads the video, course and Cware extras from the
 * launching intent, wires the player view's settings, timer, eye-protection and gated bottom-tab
 * callbacks, and shows a loading view until the shared CoursePlayerController has synced play
 * records and loaded chapters. When chapters arrive, a CourseWareChapterView fills the bottom
 * area, and the presenter loads instructions, checks the refund agreement and sets up the player
 * manager. Videos picked from the chapter list or by skip controls go through setPlayVideo, which
 * resets the presenter and gives it the new PlayerItem. Picture-in-picture controls are driven
 * through PIPManager on API 26 and up, and EventBus subscribers handle background, shopping and
 * refresh events between the register in onCreate and the unregister in onDestroy.
 */
package com.pritaren.postgraduate.newplayer.video;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.obdera.baselib.util.OrientationUtils;
import com.obdera.log.Logger;
import com.obdera.dlbizplayer.video.BizVideoPlayerManager;
import com.obdera.dlbizplayer.video.BizVideoPlayerView;
import com.obdera.dlbizplayer.video.MarketingCallback;
import com.obdera.dlbizplayer.video.PrecisionMarketingHelper;
import com.obdera.dlbizplayer.video.VideoControllerCallback;
import com.obdera.dlbizplayer.video.VideoFinishListener;
import com.obdera.dlbizplayer.video.VideoStateListener;
import com.obdera.dlconfig.util.ListUtil;
import com.obdera.dlconfig.util.ToastUtils;
import com.obdera.dllogin.dialog.CommonDialog;
import com.obdera.dlpermison.permison.callback.PermissionCallback;
import com.obdera.dlpermison.permison.dialog.PermissionDialogs;
import com.obdera.dlpaperlibrary.paper.weight.DLPaperView;
import com.obdera.dlplayer.listener.PhoneButtonListener;
import com.obdera.dlplayer.listener.ProgressListener;
import com.obdera.dlplayer.base.PlaybackCallback;
import com.obdera.dlplayer.domain.PlayerItem;
import com.obdera.dlplayer.pipmanager.PIPManager;
import com.obdera.dlplayer.pipmanager.PipPlayerControl;
import com.obdera.dlplayer.util.PlayerUtil;
import com.obdera.framework.helper.AppSync;
import com.obdera.player.core.PlayerApi;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.app.download.DownloadConstants;
import com.pritaren.postgraduate.app.ui.MainActivity;
import com.pritaren.postgraduate.app.ui.widget.LoadingDialog2;
import com.pritaren.postgraduate.app.webbridge.ResourceUtils;
import com.pritaren.postgraduate.course.entity.Video;
import com.pritaren.postgraduate.coursenew.entity.Cware;
import com.pritaren.postgraduate.coursenew.helper.CourseNavigator;
import com.pritaren.postgraduate.coursenew.widget.PartLoadingView;
import com.pritaren.postgraduate.hlsplayer.activity.CourseDownloadHandoutsActivity;
import com.pritaren.postgraduate.hlsplayer.activity.PlayerBottomTabActivity;
import com.pritaren.postgraduate.hlsplayer.adapter.PlayerChapterAdapter;
import com.pritaren.postgraduate.hlsplayer.controller.CoursePlayerController;
import com.pritaren.postgraduate.hlsplayer.controller.RetryListener;
import com.pritaren.postgraduate.hlsplayer.fragment.PlayerChapterFragment;
import com.pritaren.postgraduate.hlsplayer.helper.LoginPrompt;
import com.pritaren.postgraduate.login.logout.LogoutHelper;
import com.pritaren.postgraduate.newplayer.base.AbstractBasePlayerActivity;
import com.pritaren.postgraduate.newplayer.video.free.OnChoiceListener;
import com.pritaren.postgraduate.newplayer.widget.ProtectEyeModeDialog;
import com.pritaren.postgraduate.newplayer.widget.TimerDialog;
import com.pritaren.postgraduate.newplayer.widget.VideoSettingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 课件播放页
 */
public class CourseWareActivity extends AbstractBasePlayerActivity<CourseWareVideoPresenter> implements VideoStateListener, PhoneButtonListener, PipPlayerControl, VideoView2 {

    /**
     * Delegates to newPresenter(), so a subclass can supply its own presenter by overriding that
     * hook.
     */
    @Override
    protected CourseWareVideoPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Loading placeholder that showOnlyViews shows on its own from initData until the chapter view
     * is added.
     */
    protected PartLoadingView loadingView;
    /**
     * Found in initData. Most methods guard it against null, but pausePlayer, stopPlayer,
     * releasePlayer and the dialog callbacks use it directly, so those need initData to have run
     * first.
     */
    protected BizVideoPlayerView playerView;
    /**
     * Container that receives the chapter view once chapters load. Its GONE state in onResume
     * decides whether the portrait layout is reapplied.
     */
    protected FrameLayout bottomView;
    /**
     * The views showOnlyViews switches between, filled with bottomView and loadingView in
     * initData.
     */
    private ArrayList<View> viewsToToggle;
    private LoadingDialog2 loadingDialog;
    private CommonDialog updateDialog;
    private VideoSettingDialog portraitSettingsDialog;
    private String videoId;
    private String courseId;
    private String courseEduId;
    private PlayerApi videoPlayer;
    /**
     * When true, onResume calls reattach on the view and clears the flag, and the marketing
     * onPlayerReady callback skips restorePlayer.
     */
    private boolean playerDetached = false;
    private Cware cware;

    /**
     * Set on entering picture-in-picture and cleared in the next onResume.
     */
    private boolean wasInPip = false;
    /**
     * Returned to the marketing helper through shouldContinue. onNetworkChanged sets it when the
     * shared player controller holds an item, and resetPlayer clears it.
     */
    private boolean hasActivePlayer;
    /**
     * Set by isAttached when back is pressed during picture-in-picture while the video plays.
     * restoreAfterPip consumes it, and play clears it.
     */
    private boolean resumeAfterPip;

    private CourseWareChapterView chapterView;
    private TimerDialog timerDialog;
    /**
     * Last value from the timer seek callback's setSeekPosition. showTimerDialog uses it to
     * preselect the dialog's minutes.
     */
    private int timerMode;
    private ProtectEyeModeDialog protectEyeModeDialog;
    private String eduSubjectId;
    private String eduSubjectName;

    /**
     * Latest video given to setPlayVideo or setCurrentVideo.
     */
    private Video video;
    /**
     * Read from the isBuy extra, false when absent, and returned unchanged by isFullScreen.
     */
    private boolean isBuy;
    private final String logTag = "CourseWareActivity";
    /**
     * Fragment tag for the notification dialog that showNotification creates once.
     */
    private final String updateDialogTag = "UPDATE_VIDEO_DIALOG_TAG";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_courseware;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Removes the saved fragment state before super.onCreate, so the recreated activity does
        // not restore the old fragments.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
        setStatusBarVisible(true);
        // Pairs with the unregister in onDestroy. The Subscriber methods below receive events only
        // while registered.
        EventBus.getDefault().register(this);
        Logger.info("MobileEvent", "进入录播看课页面 ");
    }

    @Override
    public void initView() {

        // Without an intent, the ids and Cware stay null and isBuy stays false.
        Intent intent = getIntent();
        if (intent != null) {
            videoId = intent.getStringExtra("videoID");
            courseId = intent.getStringExtra("courseid");
            // The Cware extra supplies the edu course and subject ids. Without it they stay null.
            Cware cware = (Cware) intent.getSerializableExtra("cware");
            this.cware = cware;
            if (cware != null) {
                courseEduId = cware.getCourseEduId();
                eduSubjectId = cware.getEduSubjectID();
                eduSubjectName = cware.getEduSubjectName();
            }
            isBuy = intent.getBooleanExtra("isBuy", false);

            // Hands the same intent to the shared CoursePlayerController. The rest of the page
            // reads the Cware, video parts and playing video from that controller.
            CoursePlayerController.getInstance().init(intent, this, 0);

            // Arriving from audio playback with a timer, the timer type and remaining time are
            // copied onto the player. Remaining defaults to -1 when its extra is missing, and
            // nothing is copied while playerView is still null.
            boolean hasTimer = intent.getBooleanExtra("audioToVideo", false);
            if (hasTimer) {
                int timerType = intent.getIntExtra("timerType", 0);
                long remaining = intent.getLongExtra("remaining", -1);
                if (playerView != null) {
                    playerView.setTimerState(timerType, remaining);
                    if (playerView.timerDialog != null) {
                        playerView.timerDialog.setTimerType(timerType);
                    }
                }
            }
        }

        // Posts 0 under the close_his tag for any EventBus subscriber of that tag.
        EventBus.getDefault().post(0, "close_his");
    }

    protected CourseWareVideoPresenter newPresenter() {
        return new CourseWareVideoPresenter();
    }

    @Override
    protected void initData() {
        loadingView = findViewById(R.id.loadingView);
        playerView = findViewById(R.id.player_view);
        bottomView = findViewById(R.id.player_bottomView);

        // Only these two views take part in showOnlyViews. The player view is never toggled by it.
        viewsToToggle = new ArrayList<>();
        viewsToToggle.add(bottomView);
        viewsToToggle.add(loadingView);

        // 第一次初始化Loading View
        showLoadingOnly();


        // initChapterView runs from the sync callback, so chapter loading always follows the
        // play-record sync.
        CoursePlayerController.getInstance().syncPlayRecords(new RetryListener() {
            @Override
            public void onRetry() {
                initChapterView();
            }
        });

        // Reads the controller's Cware, not the intent field. The content report is sent only when
        // the controller has one.
        Cware cware = CoursePlayerController.getInstance().getCware();
        if (cware != null)
            CoursePlayerController.getInstance().submitContentInform(cware.getCwID(), cware.getCwareID());

        playerView.setPhoneButtonListener(this);
        //评估测试监听
        playerView.setEvaluationVideoViewListener(this);
        //播放器水印
        playerView.setShowWaterMarkView(true);
        // isReady opens the portrait settings dialog and always returns true. onStart opens the
        // download tab behind the login and permission checks. onStop only shows the login or
        // purchase prompt when one is needed.
        playerView.setBizVideoClickListener(new VideoControllerCallback() {
            @Override
            public boolean isReady() {
                showPortraitSettings();
                return true;
            }

            @Override
            public void onStart() {
                openBottomTabWithPermission();
            }

            @Override
            public void onStop() {
                checkPurchaseAndLogin();
            }
        });
        playerView.setTimerController(new ProgressListener.SeekListener() {
            @Override
            public void setSeekPosition(int position) {
                timerMode = position;
            }

            // Splits the value into whole sixties and the remainder for the format string. For
            // example, 125 is formatted with 2 and 5. The text updates only while the timer dialog
            // is showing.
            @Override
            public void setSeekPositionMs(long position) {
                if (timerDialog != null && timerDialog.isShowing()) {
                    String format = getResources().getString(R.string.dlplayer_video_timer_format);
                    String result = String.format(format, position / 60, position % 60);
                    timerDialog.setSelectedViewText(result);
                }
            }
        });

        setupPlayerSettings();
        //护眼模式
        playerView.setOnClickProtectEyeModeListener(new VideoFinishListener() {
            @Override
            public void onFinish() {
                // The eye-protection dialog is built once and reused. Each mode change redraws the
                // player and tells the chapter view, if any, to refresh.
                if (protectEyeModeDialog == null) {
                    protectEyeModeDialog = new ProtectEyeModeDialog();
                    protectEyeModeDialog.setListener(new ProtectEyeModeDialog.ProtectEyeListener() {
                        @Override
                        public void onModeChange(int type) {
                            playerView.refreshDisplay();
                            if (chapterView != null) {
                                chapterView.notifyResume();
                            }
                        }
                    });
                }
                protectEyeModeDialog.show(getSupportFragmentManager(), "protectEyeModeDialog");
            }
        });

        // The marketing callback is installed from here only when MainActivity.restartFlag is set.
        if (MainActivity.restartFlag) {
            PrecisionMarketingHelper.getInstance().setMarketingCallback(new MarketingCallback() {
                @Override
                public void onStateChanged(int i) {
                    Logger.debug(logTag, "onMarketing i: " + i);
                    onMarketingUpdate(i);
                }

                @Override
                public boolean shouldContinue() {
                    return hasActivePlayer;
                }

                @Override
                public void onPlayerReady(BizVideoPlayerView videoPlayerView, PlayerApi playerApi) {
                    // The player is stored even while detached, so a later resetPlayer can bind it
                    // to the view.
                    videoPlayer = playerApi;
                    if (playerDetached) {
                        return;
                    }
                    restorePlayer();
                }
            });
        }
        // Picture-in-picture needs API 26. PIPManager is attached with this page as its control
        // target and also observes this activity's lifecycle.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PIPManager.getInstance().attach(this, this);
            getLifecycle().addObserver(PIPManager.getInstance());
        }
    }

    @Override
    public void showInstructions(String string) {
        // Returns quietly when the chapter view, text, fragment manager or fragments are missing.
        // Only the first PlayerChapterFragment found gets the tip text, and if its adapter is null
        // the method returns without looking at later fragments.
        if (chapterView == null) {
            return;
        }
        if (TextUtils.isEmpty(string)) return;
        if (chapterView.fragmentManager == null) {
            return;
        }
        List<Fragment> fragments = chapterView.fragmentManager.getFragments();
        if (ListUtil.isEmpty(fragments)) {
            return;
        }
        for (int i = 0; i < fragments.size(); i++) {
            Fragment child = fragments.get(i);
            if (child instanceof PlayerChapterFragment) {
                PlayerChapterFragment chapterFragment = (PlayerChapterFragment) child;
                PlayerChapterAdapter chapterAdapter = chapterFragment.getChapterAdapter();
                if (chapterAdapter == null) return;
                chapterAdapter.setTipText(string);
                chapterFragment.resolveCurrentVideo();
                break;
            }
        }
    }

    @Override
    public void refreshChapterView() {
        if (chapterView != null) {
            chapterView.refreshChapters();
        }
    }

    @Override
    protected void initListeners() {
        if (playerView != null) {
            playerView.setBehaviorListener(new PlaybackCallback() {
                @Override
                public void onItemChanged(PlayerItem item, boolean userInitiated) {

                }

                @Override
                public void onSpeedChanged(float speed, boolean userInitiated) {
                }

                @Override
                public void onPathChanged(String path) {

                }

                @Override
                public void onProgressChanged(int percentage) {

                }

                @Override
                public void onUrlChanged(String url) {

                }

                @Override
                public void onPlayStateChanged(boolean playing) {
                }

                @Override
                public void onNameChanged(String name) {

                }

                @Override
                public void onTypeChanged(String type) {

                }

                @Override
                public void onTitleChanged(String title) {

                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared only after a reattach. With a null view it stays set.
        if (playerDetached) {
            if (playerView != null) {
                playerView.reattach();
                playerDetached = false;
            }
        }
        if (playerView != null) {
            // Reapplies the view's own stored timer type and remaining time on each resume.
            playerView.setTimerState(playerView.getTimerType(), playerView.getRemaining());
        }
        // Resuming in portrait while the bottom area is GONE replays the current configuration, so
        // the player and bottom area are laid out again and the status bar follows the
        // orientation.
        if (OrientationUtils.isPortrait() && playerView != null) {
            if (bottomView != null && bottomView.getVisibility() == View.GONE) {
                Configuration configuration = getResources().getConfiguration();
                if (configuration != null) {
                    playerView.handleConfigChange(configuration, playerView, bottomView);
                    setStatusBarVisible(configuration.orientation == Configuration.ORIENTATION_PORTRAIT);
                }
            }
        }
        if (wasInPip) {
            wasInPip = false;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (presenter != null) {
            presenter.resumeProgressReport();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Collects the play-progress count through stopPresenter before the player is reset.
        if (presenter != null) {
            stopPresenter();
            presenter.resetPlayer();
        }

        // The shared controller is released only when the presenter has not marked playback as
        // finished.
        if (!presenter.playerFinished)
            CoursePlayerController.getInstance().release();

        if (chapterView != null) {
            chapterView = null;
        }
        // Posts an empty string under EVENT_PLAYER_FINISH, then unregisters, so this page receives
        // no further events.
        EventBus.getDefault().post("", "EVENT_PLAYER_FINISH");
        EventBus.getDefault().unregister(this);
        Logger.info("MobileEvent", "退出录播看课页面 ");
    }

    /**
     * Turns interception off only when the view reports interaction as blocked. Otherwise the view
     * is left unchanged.
     */
    private void disableGestureInterception() {
        if (playerView != null) {
            if (playerView.isInteractionBlocked()) {
                playerView.setInterceptGesture(false);
            }
        }
    }

    /**
     * Needs a non-null presenter. onDestroy checks that before calling it.
     */
    private void stopPresenter() {
        presenter.getPlayProgressCount();
    }

    /**
     * Hides each toggled view as INVISIBLE, which keeps its layout space, then shows only the
     * given views. A view outside the list is still made visible. Before initData builds the list,
     * the method does nothing.
     */
    private void showOnlyViews(View... views) {
        if (viewsToToggle == null) return;
        for (View view : viewsToToggle) {
            if (view != null) {
                view.setVisibility(View.INVISIBLE);
            }
        }
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Gives the paper view to the presenter together with this activity. Without a presenter the
     * call is dropped.
     */
    public void attachPaper(DLPaperView dlPaperView) {
        if (presenter != null) {
            presenter.setPaperView(this, dlPaperView);
        }
    }

    /**
     * Broadcasts the title under sync_point_position. In landscape, once the player is prepared,
     * it also turns off gesture interception.
     */
    @Override
    public void showCwareTitle(String cwName) {
        EventBus.getDefault().post(cwName, "sync_point_position");
        if (playerView != null) {
            if (playerView.isPrepared() && playerView.screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                disableGestureInterception();
            }
        }
    }

    /**
     * Switching point for chapter-list picks and skip controls. A null video is logged and
     * ignored, and type 3 only shows a toast. Otherwise the presenter resets the player first,
     * then binds the controller's Cware with the video, then receives its PlayerItem, so the new
     * data lands on a cleared player.
     */
    public void setPlayVideo(Video video) {
        if (video == null) {
            Logger.error(logTag, "setPlay: video == null");
            return;
        }
        // Stored before the type check, so a video without playback still becomes the current one.
        this.video = video;
        if ("3".equals(video.getVideoType())) {
            showToast("本小节没有视频，先看讲义吧");
            return;
        }
        if (presenter != null) {
            presenter.resetPlayer();
            presenter.bindCware(CoursePlayerController.getInstance().getCware(), video);
            presenter.setPlayData(video.getPlayerItem());
        }

    }

    /**
     * Forwards the flag to the player's last-record button. initChapterView sets it to false when
     * chapters load.
     */
    public void showCwareTitleFlag(boolean showButton) {

        if (playerView != null) {
            playerView.setShowLastRecord(showButton);
        }
    }

    @Override
    public void attachPlayer(BizVideoPlayerView videoPlayerView, PlayerApi player) {

    }

    /**
     * Receives booleans posted under RUN_IN_BACKGROUND and forwards them to the player's
     * background or foreground handling.
     */
    @Subscriber(tag = "RUN_IN_BACKGROUND")
    private void runInBackground(boolean inBackground) {
        if (inBackground) {
            if (playerView != null) {
                playerView.onEnterBackground();
            }
        } else {
            if (playerView != null) {
                playerView.onEnterForeground();
            }
        }
    }

    /**
     * The posted value is not used, and each open_shopping event opens the main page.
     * checkPurchaseAndLogin posts this event from its purchase action.
     */
    @Subscriber(tag = "open_shopping")
    private void startShopping(boolean needLogin) {
        CourseNavigator.openMain(this);
    }

    /**
     * Each refreshKnowledgePoint event asks the presenter to refresh, whatever boolean was posted.
     */
    @Subscriber(tag = "refreshKnowledgePoint")
    private void refreshKnowledgePoint(boolean refreshKnowledgePoint) {
        if (presenter != null) {
            presenter.onRefresh();
        }
    }

    /**
     * Passes the multi-window state on to the presenter.
     */
    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        if (presenter != null) {
            presenter.setMultiWindowShow(isInMultiWindowMode);
        }
    }

    /**
     * Updates the orientation first. On API 26 and up it hides the status bar while in
     * picture-in-picture, then lets the player view rearrange itself and the bottom area, and
     * calls super last.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        updateScreenOrientation(newConfig);
        if (playerView != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (PIPManager.getInstance().isInPip()) {
                    setStatusBarVisible(false);
                }
            }
            playerView.handleConfigChange(newConfig, playerView, bottomView);
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * hasActivePlayer is set to true only here, when the shared player controller holds an item.
     * This method never clears it.
     */
    @Override
    public void onNetworkChanged() {
        disableGestureInterception();

        if (BizVideoPlayerManager.getInstance().getPlayerController() != null) {
            if (BizVideoPlayerManager.getInstance().getPlayerController().getPlayerItem() != null) {
                hasActivePlayer = true;
            }
        }
    }

    private void restorePlayer() {
        if (BizVideoPlayerManager.getInstance().getPlayerController().getPlayerItem() == null) {
            resetPlayer();
            return;
        }
        resetPlayer();
    }

    /** The video the chapter list shows as playing (it does not start it). */
    public void setCurrentVideo(Video video) {
        this.video = video;
    }

    /**
     * Unlike setPlayVideo, this only binds the video in the presenter. It does not reset the
     * player or set play data.
     */
    public void selectVideo(Video video) {
        if (presenter != null) {
            presenter.bindVideo(video);
        }
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void setMultiWindowShown(boolean isShown) {
        if (isShown) {
            disableGestureInterception();
        }
    }

    /**
     * Prefers the controller's Cware and falls back to the intent's. With neither, it returns an
     * empty string.
     */
    private String getCwId() {
        return CoursePlayerController.getInstance().getCware() != null
                ? CoursePlayerController.getInstance().getCware().getCwID()
                : cware != null
                ? cware.getCwID() : "";
    }

    /**
     * Clears the active flag and binds whatever player the marketing callback last stored. Until
     * that callback runs, videoPlayer is null.
     */
    private void resetPlayer() {
        hasActivePlayer = false;
        clearPlayerState();
        if (playerView != null) {
            playerView.bindPlayer(videoPlayer);
        }
    }

    /**
     * From the chapter-load callback, this builds the chapter view with the intent's video and edu
     * course ids. When a Cware exists, the presenter loads its instructions and checks the refund
     * agreement. It then sets up the player manager and updates tips for the current cw id.
     */
    private void initChapterView() {
        CoursePlayerController.getInstance().loadChapters(new RetryListener() {
            @Override
            public void onRetry() {
                chapterView = new CourseWareChapterView(CourseWareActivity.this,
                        getSupportFragmentManager(), videoId, courseEduId);
                //显示讲义
                if (cware != null) {
                    presenter.loadInstructions(cware.getCwareID());
                }
                if (bottomView != null) {
                    bottomView.addView(chapterView);
                    // Showing only the bottom area hides the loading view that has been visible
                    // since initData.
                    showOnlyViews(bottomView);
                }
                if (playerView != null) {
                    playerView.setShowLastRecord(false);
                    if (cware != null) {
                        presenter.checkRefundAgreement(cware.getCwID());
                    }
                    // The player manager is tied to this activity's lifecycle and is set up only
                    // when the player view exists.
                    presenter.initPlayerManager(getLifecycle(), playerView);
                }
                presenter.onTipsChanged(getCwId());

                // Tapping a free tab shows the login or purchase prompt when needed. The tab
                // position is not used.
                chapterView.setFreeTabInterceptCallback(new OnChoiceListener() {
                    @Override
                    public void onChoice(int position) {
                        checkPurchaseAndLogin();
                    }
                });
            }
        });
    }

    public void showLoadingOnly() {
        showOnlyViews(loadingView);
    }

    /**
     * In picture-in-picture this never closes the page. It sends the stop broadcast and returns
     * false. If the video was playing, it records that, so restoreAfterPip can run handleBack(true)
     * later. Outside PIP the decision goes to handleBack(true).
     */
    @Override
    public boolean isAttached() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (PIPManager.getInstance().isInPip()) {
                PIPManager.getInstance().sendStopBroadcast();
                if (playerView != null) {
                    boolean playing = playerView.isPlayerPlaying();
                    if (playing) {
                        resumeAfterPip = true;
                    }
                }
                return false;
            }
        }
        return handleBack(true);
    }

    /**
     * Moves playback back from the picture-in-picture player view through the manager. handleBack
     * runs only if isAttached recorded a pending resume, and the flag is cleared either way, so it
     * acts once.
     */
    @Override
    public void restoreAfterPip() {
        BizVideoPlayerManager.getInstance().switchPlayerView(BizVideoPlayerManager.getInstance().getPipPlayerView());
        if (resumeAfterPip) {
            handleBack(true);
        }
        resumeAfterPip = false;
    }

    /**
     * Puts the view into picture-in-picture mode and hides its controls.
     */
    @Override
    public void prepareForPip() {
        if (playerView != null) {
            playerView.setPipMode(true);
            playerView.setControlsVisible(false);
        }
    }

    @Override
    public void play() {
        if (playerView == null) {
            return;
        }
        // 非暂停状态时重新播放当前条目，否则继续播放
        if (playerView.getPlayStatus() != 3) {
            playerView.play(playerView.getPlayerItem(), 2);
        } else {
            playerView.resume();
        }
        // This clears the manual-pause flag that pause sets and drops any pending resume
        // recorded by isAttached.
        playerView.setManualPause(false);
        resumeAfterPip = false;
    }

    @Override
    public void pause() {
        // Only status 2 is paused here. That is the same value isPlaying reports as playing,
        // so the two stay consistent.
        if (playerView != null && playerView.getPlayStatus() == 2) {
            playerView.setManualPause(true);
            playerView.pause();
        }
    }

    @Override
    public boolean isPlaying() {
        return playerView != null && playerView.getPlayStatus() == 2;
    }

    /**
     * Width and height report the player view's size, not the video's own dimensions. Both return
     * 0 without a view.
     */
    @Override
    public int getVideoWidth() {
        if (playerView == null) {
            return 0;
        }
        return playerView.getWidth();
    }

    @Override
    public int getVideoHeight() {
        if (playerView == null) {
            return 0;
        }
        return playerView.getHeight();
    }

    @Override
    public void setPipMode(boolean pipMode) {
        if (playerView != null) {
            playerView.setPipMode(pipMode);
        }
    }

    /**
     * Steps one place forward through the flattened list in playNeighbour. skipPrevious steps one
     * place back.
     */
    @Override
    public void skipNext() {
        playNeighbour(1);
    }

    @Override
    public void skipPrevious() {
        playNeighbour(-1);
    }

    /**
     * Plays the video offset places after (1) or before (-1) the playing one in the chapter list,
     * across chapters; at either end nothing changes.
     */
    private void playNeighbour(int offset) {
        // With null parts or no playing video there is nothing to step from.
        List<com.pritaren.postgraduate.course.entity.VideoPart> parts = CoursePlayerController.getInstance().getVideoParts();
        Video playing = CoursePlayerController.getInstance().getPlayingVideo();
        if (parts == null || playing == null) {
            return;
        }
        // Flattens each part's list in order, skipping null parts and null lists, so a step
        // crosses chapter boundaries. For parts [A, B] and [C], forward from B plays C, and
        // backward from A plays nothing.
        List<Video> videos = new ArrayList<>();
        for (com.pritaren.postgraduate.course.entity.VideoPart part : parts) {
            if (part != null && part.getVideoList() != null) {
                videos.addAll(part.getVideoList());
            }
        }
        for (int i = 0; i < videos.size(); i++) {
            // Matches by video id. The first match decides, and the method returns even when the
            // target is out of range.
            if (videos.get(i) != null && TextUtils.equals(videos.get(i).getVideoID(), playing.getVideoID())) {
                int target = i + offset;
                if (target >= 0 && target < videos.size()) {
                    setPlayVideo(videos.get(target));
                }
                return;
            }
        }
    }

    public void setLoadingStyle(boolean loadingStyle) {
        if (playerView != null) {
            playerView.setLoadingStyle(loadingStyle);
        }
    }

    /**
     * Start and stop both pass 15000 to PlayerUtil for the same view.
     */
    public void startPipTimer() {
        if (playerView != null) {
            PlayerUtil.startTimeout(playerView, 15000);
        }
    }

    public void stopPipTimer() {
        if (playerView != null) {
            PlayerUtil.stopTimeout(playerView, 15000);
        }
    }

    /**
     * Keeps PIPManager's active flag in step with the system on API 26 and up, and marks wasInPip
     * on entry. On leaving picture-in-picture, playback is restored only if the view asks for it.
     * super is called last.
     */
    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PIPManager.getInstance().setPipActive(isInPictureInPictureMode);
        }
        if (isInPictureInPictureMode) {
            wasInPip = true;
        }
        if (!isInPictureInPictureMode) {
            if (playerView != null && playerView.shouldRestorePlayback()) {
                playerView.restorePlayback();
            }
        }
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
    }

    @Override
    public boolean isFullScreen() {
        return isBuy;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void hideTipsLoading() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * The dialog is created on first use and reused, and show is skipped when it is already
     * showing, so repeated calls do not stack. hideTipsLoading does nothing before the first show.
     */
    @Override
    public void showTipsLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog2(this);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void showPlayerFailed() {
        if (playerView == null) {
            return;
        }
        playerView.refreshDisplay();
    }

    /**
     * Any status other than 4, 0 or -1 counts as active, so both 2 and 3 return true. Without a
     * view the result is false.
     */
    public boolean hasActivePlayback() {
        if (playerView != null) {
            int status = playerView.getPlayStatus();
            if (status != 4 && status != 0 && status != -1) {
                return true;
            }
        }
        return false;
    }

    /**
     * This and the next two methods need playerView to have been bound in initData.
     */
    public void pausePlayer() {
        playerView.pausePlayback();
    }

    public void stopPlayer() {
        playerView.stopPlayback();
    }

    public void releasePlayer() {
        playerView.release();
    }

    private void setupPlayerSettings() {

    }

    private void clearPlayerState() {

    }


    /**
     * 精准营销状态变化
     *
     * @param state 精准营销状态
     */
    private void onMarketingUpdate(int state) {

    }


    /**
     * 处理回退事件
     */
    private boolean handleBack(boolean allowExit) {

        return false;
    }

    /**
     * Empty content is ignored. The dialog is built once with a single acknowledge button, and
     * each call replaces its content and its click listener.
     */
    @Override
    public void showNotification(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (updateDialog == null) {
            updateDialog = new CommonDialog(updateDialogTag, getSupportFragmentManager());
            updateDialog.setGravity(Gravity.LEFT);
            updateDialog.setOnlyOneMode();
            updateDialog.setTitle(ResourceUtils.getString(R.string.update_tips_title));
            updateDialog.setOnlyOneText(ResourceUtils.getString(R.string.knowed));
            updateDialog.setTitleAndCloseVisible(true, false);
            updateDialog.setupView();
        }
        updateDialog.setContent((CharSequence) content);
        // Acknowledging dismisses the dialog, then reports the video as watched and stops it, in
        // that order.
        updateDialog.setOnlyOneListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                updateDialog.dismissDialog();
                if (presenter != null) {
                    presenter.reportVideoWatched();
                    presenter.stopVideo();
                }

            }
        });
        updateDialog.showDialog();
    }

    @Override
    public void showProgressAt(int percent) {

    }


    /**
     * Built once. Each time it opens it preselects timerMode, the value last sent by the timer
     * seek callback. A chosen minute count starts the player timer, with -1 as the second
     * argument.
     */
    private void showTimerDialog() {
        if (timerDialog == null) {
            timerDialog = new TimerDialog("this", getSupportFragmentManager());
            timerDialog.setListener(new TimerDialog.TimerListener() {
                @Override
                public void onMinutesSelected(int minutes) {
                    playerView.startTimer(minutes, -1L);
                }
            });
        }
        timerDialog.setMinutes(timerMode);
        timerDialog.show();
    }

    /**
     * Built once and reused, with the hint text refreshed before every show.
     */
    private void showPortraitSettings() {
        if (portraitSettingsDialog == null) {
            portraitSettingsDialog = new VideoSettingDialog("VideoSettingPortraitDialog", getSupportFragmentManager());
            portraitSettingsDialog.setListener(new VideoSettingDialog.SettingListener() {
                @Override
                public void onTimerClick() {
                    // The timer dialog opens 200 ms after the tap, posted on the player view.
                    playerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showTimerDialog();
                        }
                    }, 200);

                }

                @Override
                public void onTeacherHintToggled(boolean isChecked) {
                    playerView.setTeacherHintVisible(isChecked);
                }
            });
        }
        portraitSettingsDialog.updateHintText();
        portraitSettingsDialog.show();
    }


    /**
     * Replaced by a new prompt each time checkPurchaseAndLogin decides to show one.
     */
    private LoginPrompt purchaseDialog;

    /**
     * Returns true when a prompt was shown and the caller should stop, and false when
     * AppState.isLogin() and AppState.isFirstLaunch() are both true. When not logged in, the login
     * dialog shows. When logged in but the second check is false, the purchase dialog shows with
     * the need-buy text.
     */
    private boolean checkPurchaseAndLogin() {
        boolean isLogin = AppState.isLogin();
        boolean hasBuy = AppState.isFirstLaunch();

        if (isLogin && hasBuy) {
            return false;
        }
        purchaseDialog = new LoginPrompt(CourseWareActivity.this, new LoginPrompt.PromptCallback() {
            @Override
            public void onPurchase(Context context) {
                EventBus.getDefault().post(false, "open_shopping");
            }

            @Override
            public void onLogin(Context context) {
                LogoutHelper.startLoginActivity(context);
            }
        });
        if (!isLogin) {
            purchaseDialog.showLoginDialog();
        } else {
            purchaseDialog.showPurchaseDialog(getString(R.string.need_buy_course));
        }
        return true;
    }

    /**
     * Stops if a login or purchase prompt was shown. Otherwise it requests storage permissions and
     * opens the bottom-tab page whether or not they are granted; a refusal only adds a toast
     * first.
     */
    private void openBottomTabWithPermission() {
        boolean intercept = checkPurchaseAndLogin();
        if (intercept) {
            return;
        }
        new HashMap<>();
        Intent intent = new Intent(CourseWareActivity.this, PlayerBottomTabActivity.class);
        // 申请下载权限
        PermissionDialogs.requestPermissionsWithTitle(CourseWareActivity.this,
                new PermissionCallback() {
                    @Override
                    public void havePermission() {
                        startDownloadIntent(intent);
                    }

                    @Override
                    public void requestPermissionFail() {
                        AppSync.showToast((Context) CourseWareActivity.this,
                                (CharSequence) CourseWareActivity.this.getString(R.string.request_storage_fail));
                        startDownloadIntent(intent);
                    }
                }, getString(R.string.request_storage_title_hint),
                getString(R.string.request_storage_hint),
                DownloadConstants.STORAGE_PERMISSIONS);
    }


    /**
     * Opens the page with type 1 only when the controller holds at least one video part. Otherwise
     * a toast asks the user to wait until chapters have loaded.
     */
    private void startDownloadIntent(Intent intent) {
        if (intent != null) {
            if (CoursePlayerController.getInstance().getVideoParts() != null
                    && CoursePlayerController.getInstance().getVideoParts().size() > 0) {
                intent.putExtra("type", 1);
                startActivity(intent);
            } else {
                ToastUtils.showQuick(this, "获取章节之后才可以下载呦");
            }
        }
    }

    /**
     * Opens the handout download page for the intent's Cware, which is null if that extra was
     * missing.
     */
    public void showDownload() {
        CourseDownloadHandoutsActivity.start(CourseWareActivity.this, cware);
    }

    /** The handout tab's 下载: this course ware's handout list. */
    @Override
    public void onPlayError() {
        showDownload();
    }

    @Override
    public void showControls() {
    }

    @Override
    public void hideControls() {
    }

    @Override
    public void finish() {
        super.finish();
    }

}
