/*
 * Runs one live class room: it reads the room from the launch intent, logs in and joins the room's
 * group through LiveClassEnterManager and DLLiveManager, then builds the video, document and
 * link-mic views. After the join, the room status (PLAYING, PAUSE, STOP) and the course's purchase
 * state choose the screen: enterPlayingState shows the player and menu, setLoadState and
 * enterStoppedState show the state layout, and a trial countdown can end the trial through
 * showLiveEndedState. SDK callbacks (live state, link mic, seckill, heartbeat) and EventBus events
 * all write into the same fields, such as liveRoomStatus, playbackStarted, liveEnded and
 * linkMicActive. The first onResume joins the room; after a pause, onResume only refreshes
 * playback instead of joining again.
 */
package com.pritaren.postgraduate.livemodule;

import static com.obdera.dllivesdk.contants.DLLiveRoomStatus.PAUSE;
import static com.obdera.dllivesdk.contants.DLLiveRoomStatus.PLAYING;
import static com.obdera.dllivesdk.contants.DLLiveRoomStatus.STOP;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.obdera.baselib.activity.BaseModelFragmentActivity;
import com.obdera.businesscommon.settings.SettingsHelper;
import com.obdera.businesscommon.widget.base.BaseTitleBarView;
import com.obdera.dlconfig.util.DeviceUtil;
import com.obdera.dlconfig.util.ListUtil;
import com.obdera.dlconfig.util.ToastUtils;
import com.obdera.dlconfig.util.UserInfoUtil;
import com.obdera.dlconfig.dlutil.JsonParser2;
import com.obdera.dlliveclassbizuikit.listener.KeLiveBusinessListener;
import com.obdera.dlliveclassbizuikit.listener.KeLiveMenuListener;
import com.obdera.dlliveclassbizuikit.live.menu.KeLiveBusinessView;
import com.obdera.dlliveclassbizuikit.live.menu.KeLiveMenuLayout;
import com.obdera.dlliveclassbizuikit.live.state.KeLiveStateLayout;
import com.obdera.dllivesdk.DLLiveManager;
import com.obdera.dllivesdk.baseView.DLDocView;
import com.obdera.dllivesdk.baseView.DLLinkMicView;
import com.obdera.dllivesdk.contants.DLLiveRoomStatus;
import com.obdera.dllivesdk.entry.DLLineInfo;
import com.obdera.dllivesdk.entry.DLQualityInfo;
import com.obdera.dllivesdk.entry.DLRenderInfo;
import com.obdera.dllivesdk.listener.DLCheckSDKUpdateCallback;
import com.obdera.dllivesdk.listener.DLLiveLinkMicEnterRTCCallback;
import com.obdera.dllivesdk.listener.DLLiveLinkMicListener;
import com.obdera.dllivesdk.listener.DLLiveResultCallBack;
import com.obdera.dllivesdk.listener.DLLoginListener;
import com.obdera.dllivesdk.util.LivePlatformUtil;
import com.obdera.dlliveuikit.DLLiveCoreHandler;
import com.obdera.dlliveuikit.dialog.DialogUtil;
import com.obdera.dlliveuikit.gesture.GestureUtil;
import com.obdera.dlliveuikit.gesture.HandleTouchEvent;
import com.obdera.dlliveuikit.gesture.RepayModeConstants;
import com.obdera.dlliveuikit.listener.DLLiveStreamBusinessListener;
import com.obdera.dlliveuikit.listener.DLLiveStreamLiveStateListener;
import com.obdera.dlliveuikit.live.function.DLFunctionHandler;
import com.obdera.dlliveuikit.live.view.DLLiveVideoLayout;
import com.obdera.dlliveuikit.live.view.send.DLLiveVerticalChatSendLayout;
import com.obdera.dlliveuikit.net.entry.JudgeBindBean;
import com.obdera.dlliveuikit.pop.FloatingPopupWindow;
import com.obdera.dlliveuikit.pop.linkmic.DLLinkMicStateChangeCallback;
import com.obdera.dlliveuikit.pop.linkmic.LiveChooseLinkMickTypeListener;
import com.obdera.dlliveuikit.util.RequestUtils;
import com.obdera.dlplayer.pipmanager.PIPManager;
import com.obdera.framework.helper.AppPermission;
import com.obdera.live.api.LiveHeartBeat;
import com.obdera.liveplus.network.storage.PreferenceUtil;
import com.obdera.log.Logger;
import com.obdera.seckillprize.ISecKillCallback;
import com.obdera.seckillprize.LiveSecKillManager;
import com.obdera.seckillprize.entity.GetSecKillMarqueeTips;
import com.obdera.seckillprize.constants.LiveDialogType;
import com.obdera.seckillprize.entity.LiveCustomMsg;
import com.obdera.seckillprize.util.LiveParams;
import com.obdera.seckillprize.util.LuckyDrawPrizeUtil;
import com.obdera.seckillprize.util.SeckillCourseUtil;
import com.obdera.seckillprize.util.RankListUtil;
import com.pritaren.liveplus.util.DateTimeUtil;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.webbridge.DensityUtils;
import com.pritaren.postgraduate.app.webbridge.KeyboardHeightObserver;
import com.pritaren.postgraduate.app.webbridge.RxTimer;
import com.pritaren.postgraduate.liveclass.entity.CourseInfoEntity;
import com.pritaren.postgraduate.liveclass.entity.FollowTeacherEvent;
import com.pritaren.postgraduate.liveclass.enter.LiveClassEnterManager;
import com.pritaren.postgraduate.liveclass.fragment.LiveClassDetailFragment;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import master.flame.danmaku.ui.widget.DanmakuView;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 描述：直播
 *
 */
public class LiveClassLiveActivity extends BaseModelFragmentActivity {
    private boolean firstLaunch = true;

    /**
     * Room id kept from the intent; used only when the streaming platform changes, to re-enter
     * this same class before finishing.
     */
    private String liveId = "";
    private int applyNum;
    /**
     * Status copied from liveInfo at parse time; the code compares it with 1 and 2, and 2 hides
     * the chat bar and turns off the watch-task upload.
     */
    private int liveStatus;
    /**
     * Set by onPause so the next onResume refreshes the running room instead of joining again; the
     * delayed restart in enterPlayingState also skips while it is set.
     */
    private boolean needResumeRefresh;
    /**
     * Room data from the intent; initData and loadRoomAndJoin dereference it without a null check,
     * so the activity needs a liveInfo extra to start.
     */
    private CourseInfoEntity.Result liveInfo;

    private LiveClassDetailFragment detailFragment;

    private ConstraintLayout rootLayout;
    private ConstraintLayout topLayout;
    private RelativeLayout videoContainer;
    private KeLiveMenuLayout menuLayout;
    private KeLiveStateLayout stateLayout;
    private FrameLayout fragmentContainer;
    private DLLiveVerticalChatSendLayout chatSendLayout;
    private KeLiveBusinessView businessView;
    private TextView applyCourseView;
    private ImageView closeButton;

    private HandleTouchEvent touchHandler;
    private GestureUtil gestureUtil;
    private DLFunctionHandler functionHandler;

    /**
     * Floating window that holds whichever of document and video is not in videoContainer;
     * refreshVideoLayout decides which.
     */
    private FloatingPopupWindow floatingPopup;
    private DLLinkMicView linkMicView;
    private DLDocView docView;
    private DLLiveVideoLayout videoLayout;

    /**
     * Most recent configuration from onConfigurationChanged, handed to the gift popup; null until
     * the first configuration change.
     */
    private Configuration lastConfiguration;
    /**
     * Portrait layout shows the gift bank button only when this is true and the room is playing or
     * paused.
     */
    private boolean giftBankEnabled = false;
    private RankListUtil rankListUtil;
    private LiveSecKillManager secKillManager;
    private String secKillActId;
    private String luckDrawActId;
    /**
     * Read by the heartbeat's onStopped to decide whether uploadWatchTask runs; startPlayback
     * turns it on for every room.
     */
    private boolean uploadTaskEnabled;
    /**
     * True when the paid course has not been bought; onResume then refreshes the subscribe button
     * instead of resuming playback.
     */
    private boolean needPurchase;
    private DanmakuView danmakuView;

    //视频高度
    private int videoHeight;
    /**
     * Guards enterPlayingState so its setup runs once per playing period; setLoadState, onPause
     * and showLiveEndedState clear it, and seckill or lucky-draw buttons only update while it is
     * set.
     */
    private boolean playbackStarted;
    /**
     * Whether the room has a document (PDF) view, read once after joining; without it the floating
     * popup is never shown or dismissed.
     */
    private boolean hasPdfView;
    /**
     * Set when the trial time runs out while playing; setLoadState and enterPlayingState then
     * return at once, until a bought course or enterStoppedState clears it.
     */
    private boolean liveEnded;
    //视频是否在主要位置
    private boolean videoIsPrimary;
    //是否在连麦中
    private boolean linkMicActive;
    /**
     * True when a CC link mic reports platform "0"; the video layout then stays in place of the
     * link-mic view although linkMicActive is true.
     */
    private boolean linkMicMuted;
    //是否横屏
    private boolean isLandscape;
    //是否有秒杀
    private boolean secKillEnabled;
    //是否有中奖
    private boolean luckDrawEnabled;

    /**
     * Last chat-tab selection from the EventBus; the chat send bar is shown only in portrait with
     * this set.
     */
    private boolean chatTabVisible = true;
    /**
     * Brightness baseline (0 to 255) read when a left-side vertical gesture begins; each change
     * adds its delta to this value, not to the last one.
     */
    private int savedBrightness;
    /**
     * Music-stream volume read when a right-side vertical gesture begins; the baseline for
     * adjustVolumeByGesture.
     */
    private int savedVolume;
    /**
     * Set by the menu lock; while set, back presses are ignored and gestures do not change
     * brightness or volume.
     */
    private boolean screenLocked;
    /**
     * Seconds already passed in the room, from the SDK's pause time, added to the timer's elapsed
     * value for the shown time; onLiveResume resets it to 0.
     */
    private long pauseTimeOffset;
    private boolean isDestroyed;
    /**
     * Room status from the SDK after joining and from live-state callbacks; startPlayback and
     * checkPlaybackState branch on it, so it must be set before they run.
     */
    private DLLiveRoomStatus liveRoomStatus;
    private String rankListSourceId;
    private String selCourseId;
    /**
     * Lets onRestart restart the heartbeat only after a successful login has started it once.
     */
    private boolean heartbeatStarted;

    /**
     * Starts the room screen with the room data under "liveInfo" and the source id under "fromId",
     * the keys parseIntent reads.
     */
    public static void launch(Context context, CourseInfoEntity.Result liveInfo, String sourceId) {
        Intent intent = new Intent(context, LiveClassLiveActivity.class);
        intent.putExtra("liveInfo", liveInfo);
        intent.putExtra("fromId", sourceId);
        context.startActivity(intent);
    }

    /**
     * 跳转到直播间，并携带拼音辅导id
     */
    public static void launchWithPinyin(
            Context context, final CourseInfoEntity.Result liveInfo, String sourceId, String pinyinFuDaoId) {
        // Same extras as launch plus "pinyinFuDaoId".
        Intent intent = new Intent(context, LiveClassLiveActivity.class);
        intent.putExtra("liveInfo", liveInfo);
        intent.putExtra("fromId", sourceId);
        intent.putExtra("pinyinFuDaoId", pinyinFuDaoId);

        context.startActivity(intent);
    }

    @Override
    public BaseTitleBarView createTitleWidget() {
        return createEmptyView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the value is already in place while the base class's
        // onCreate runs.
        immersiveEnabled = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void preInit() {
        // The room's danmaku switch, read by the chat send bar as setContentView inflates it, and after login.
        CourseInfoEntity.Result room = (CourseInfoEntity.Result) getIntent().getParcelableExtra("liveInfo");
        // Stores 0 when the intent has no room, so the later check for 1 leaves the danmaku off.
        PreferenceUtil.putInt("barrageSwitch", room != null ? room.getBarrageSwitch() : 0);
        setContentView(R.layout.activity_live_class_live);
    }

    @Override
    protected void initParams() {
        // Registers the @Subscriber methods below; onDestroy unregisters.
        EventBus.getDefault().register(this);
        parseIntent(getIntent());
        // Portrait top area keeps a 16:9 ratio to the screen width; for a 1080 px width, 1080 * 9
        // / 16 = 607 px after integer division.
        videoHeight = DensityUtils.getScreenWidth(this) * 9 / 16;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Touch events handed to the menu layout by initViews go through this handler to
        // gestureListener.
        touchHandler = new HandleTouchEvent(gestureListener);
        gestureUtil = new GestureUtil(this);
        gestureUtil.setTinyGesture(true, RepayModeConstants.MODE_TINY_WINDOW);
        // Paired with registerSystemService(false) in onDestroy.
        gestureUtil.registerSystemService(true);

        // Picture-in-picture exists from API 26, so leaving it is only tried there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PIPManager.getInstance().exitPip();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the fields are refreshed from the new intent; views, fragment and the joined room
        // stay as they were.
        parseIntent(intent);
    }

    private void parseIntent(Intent data) {
        if (data != null) {
            liveInfo = (CourseInfoEntity.Result) data.getParcelableExtra("liveInfo");
            String fromId = data.getStringExtra("fromId");

            AppPermission.setFromId(fromId);

            data.getStringExtra("pinyinFuDaoId");

            if (liveInfo != null) {
                liveId = liveInfo.getId();
                liveStatus = liveInfo.getStatus();
                applyNum = liveInfo.getApplyNum();
                selCourseId = liveInfo.getSelCourseId();
            }
            // Computed even when liveInfo is null; liveStatus then keeps its earlier value, which
            // is 0 on first parse, giving true.
            uploadTaskEnabled = liveStatus != 2;
        }
    }


    @Override
    protected void initViews() {
        rootLayout = (ConstraintLayout) findViewById(R.id.ke_live_layout);
        topLayout = (ConstraintLayout) findViewById(R.id.ke_top_layout);
        videoContainer = (RelativeLayout) findViewById(R.id.ke_rl_video_container);
        menuLayout = (KeLiveMenuLayout) findViewById(R.id.ke_live_menu_layout);
        stateLayout = (KeLiveStateLayout) findViewById(R.id.ke_live_state_layout);
        chatSendLayout = (DLLiveVerticalChatSendLayout) findViewById(R.id.ke_live_chat_send_ex);
        fragmentContainer = (FrameLayout) findViewById(R.id.ke_fragment_container);
        applyCourseView = (TextView) findViewById(R.id.tv_apply_course);
        closeButton = (ImageView) findViewById(R.id.iv_live_close);
        businessView = (KeLiveBusinessView) findViewById(R.id.ke_live_business_view);
        danmakuView = (DanmakuView) findViewById(R.id.ke_live_barrage);

        // Touches on the menu layout drive the brightness, volume and menu-toggle gestures.
        menuLayout.setHandleTouchEvent(touchHandler);

        floatingPopup = new FloatingPopupWindow(this);
        // When the floating popup is closed during playback, it is shown again; isDestroyed keeps
        // it closed once the activity is being torn down.
        floatingPopup.setFloatPopupWindowDismissListener(
                new FloatingPopupWindow.FloatPopupWindowDismissListener() {
                    @Override
                    public void floatPopupWindowDismiss() {
                        if (playbackStarted && !isDestroyed) {
                            showFloatingDoc();
                        }
                    }
                });
        // Initial state before the room is joined.
        setLoadState(6);
        // In portrait the business buttons hide while the soft keyboard is open and come back when
        // it closes; in landscape they stay visible.
        KeyboardHeightObserver.observe(
                this,
                new KeyboardHeightObserver.KeyboardListener() {
                    @Override
                    public void onKeyboardShown(int height) {
                        if (isLandscape) {
                            businessView.setVisibility(View.VISIBLE);
                        } else {
                            businessView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onKeyboardHidden(int height) {
                        businessView.setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    protected void initWidgets() {
        menuLayout.setDLLiveMenuListener(menuListener);
        stateLayout.setOnLiveStateClickListener(stateClickListener);
        businessView.setKeLiveBusinessListener(businessViewListener);
        DLLiveCoreHandler.getInstance().setLiveStreamLiveStateListener(liveStateListener);
        DLLiveCoreHandler.getInstance().setLiveStreamBusinessListener(businessListener);
        secKillManager = new LiveSecKillManager(this, getSupportFragmentManager());
        secKillManager.setSecKillCallback(secKillCallback);
        // onDestroy clears this listener.
        LiveHeartBeat.getInstance().setListener(heartbeatListener);

        applyCourseView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles the appointment; the count moves by one each way and is written
                        // back to liveInfo and the state layout so both show the same number.
                        LiveClassEnterManager.getInstance()
                                .applyAppointment(
                                        new LiveClassEnterManager.AppointmentListener() {
                                            @Override
                                            public void onAppointmentChanged(boolean hasApply) {
                                                if (hasApply) {
                                                    applyCourseView.setText(
                                                            getString(R.string.my_live_subscribe_success));
                                                    applyNum++;
                                                } else {
                                                    applyNum--;
                                                    applyCourseView.setText(
                                                            getString(R.string.my_live_subscribe_tip));
                                                }
                                                liveInfo.setApplyNum(applyNum);
                                                stateLayout.setLiveNumber(applyNum);
                                            }

                                            @Override
                                            public void onCourseBoughtChanged(boolean buy) {
                                                // Only the label changes here; applyNum is left as
                                                // it is.
                                                applyCourseView.setText(getString(R.string.my_live_subscribe_tip));
                                            }
                                        });
                    }
                });

        closeButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Goes through onBackPressed, so the lock, landscape and exit-dialog rules
                        // also apply to the close button.
                        onBackPressed();
                    }
                });
    }

    @Override
    protected void initData() {
        // 详情页
        detailFragment = LiveClassDetailFragment.newInstance(liveStatus, liveInfo);

        // When liveStatus is 2 the chat send bar starts hidden.
        chatSendLayout.setVisibility(liveStatus == 2 ? View.GONE : View.VISIBLE);

        // commitAllowingStateLoss lets the fragment be added even if the activity state has
        // already been saved.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.ke_fragment_container, detailFragment)
                .commitAllowingStateLoss();

        if (menuLayout != null) {
            menuLayout.setFollowState(liveInfo.getIsFollow() == 1);
            menuLayout.setShareShow(!TextUtils.isEmpty(liveInfo.getPath()));
            String teacherUrl = liveInfo.getTeacherImageUrl();
            if (!TextUtils.isEmpty(teacherUrl)) {
                menuLayout.setTeacherHeader(teacherUrl);
            }
        }

        // Cleared first so a stale value is not read before requestBindStatus gets an answer.
        PreferenceUtil.putBoolean("hasBind",false);
        requestBindStatus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After onPause: a pending purchase refreshes the subscribe button, an ended trial reruns
        // startPlayback, and a playing room restarts the video and resumes a running link mic.
        // With no earlier pause, this is the first resume and the room is joined.
        if (needResumeRefresh) {
            needResumeRefresh = false;
            if (needPurchase) {
                updateSubscribeButton();
            } else if (liveEnded) {
                startPlayback();
            } else if (videoLayout != null && (DLLiveManager.getInstance().getLiveRoomStatus() == PLAYING)) {
                videoLayout.liveStartState();
                if (linkMicView != null && linkMicActive) {
                    linkMicView.resumeLinkMic();
                }
                playbackStarted = true;
            }
            Logger.log(tag, "onResume start");
        } else {
            loadRoomAndJoin();
        }

        if (firstLaunch) {
            firstLaunch = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks that the next onResume must refresh; playbackStarted is cleared so
        // enterPlayingState will run its setup again.
        needResumeRefresh = true;
        playbackStarted = false;
        if (videoLayout != null) {
            videoLayout.livePauseState(false);
        }
        if (linkMicView != null && isLinkMicAvailable()) {
            linkMicView.pauseLinkMic();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Heartbeat stops whenever the activity leaves the screen; onRestart starts it again.
        LiveHeartBeat.getInstance().stop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (heartbeatStarted) {
            // Uses the user and room ids that DLLiveManager holds after login.
            LiveHeartBeat.getInstance()
                    .start(UserInfoUtil.getVersionName(context), DLLiveManager.getInstance().getLiveUserId(),
                            DLLiveManager.getInstance().getUserName(), DLLiveManager.getInstance().getLiveRoomId());
        }
    }

    @Override
    public void finish() {
        // The video, link mic and function handler are stopped before DLLiveManager is released;
        // then the listeners are detached from the core handler so its callbacks no longer reach
        // this activity.
        if (videoLayout != null) {
            videoLayout.liveEndState();
        }
        if (linkMicView != null && isLinkMicAvailable()) {
            linkMicView.disconnectLinkMic();
        }
        if (functionHandler != null) {
            functionHandler.onRelease();
        }
        DLLiveManager.getInstance().release();
        DLLiveCoreHandler.getInstance().setLiveStreamLiveStateListener(null);
        DLLiveCoreHandler.getInstance().setLiveStreamBusinessListener(null);
        // 取消倒计时
        RxTimer.cancel();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        Logger.log(tag, "onDestroy");
        // Set first so the popup's dismiss listener, which checks this flag, does not show the
        // popup again during teardown.
        isDestroyed = true;
        super.onDestroy();

        // 释放聊天、提问资源
        if (chatSendLayout != null) {
            chatSendLayout.release();
        }
        dismissFloatingDoc();
        if (gestureUtil != null) {
            gestureUtil.registerSystemService(false);
        }

        EventBus.getDefault().unregister(this);
        LiveHeartBeat.getInstance().setListener(null);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Stored for the gift popup; isLandscape must be set before the layout, luck and
        // constraint updates below read it.
        lastConfiguration = newConfig;
        isLandscape = Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation;
        adjustTopLayoutHeight(isLandscape);
        applyConfiguration(newConfig);
        updateLuckVisibility(newConfig);
        updateBusinessConstraints();

        if (chatSendLayout != null) {
            // 隐藏软键盘
            chatSendLayout.updateText();
            chatSendLayout.hideKeyboard();
            // Chat bar only in portrait and only while the chat tab is selected; the detail
            // fragment is hidden in landscape.
            chatSendLayout.setVisibility(
                    !isLandscape && chatTabVisible ? View.VISIBLE : View.GONE);
        }
        fragmentContainer.setVisibility(isLandscape ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // While locked, back does nothing; in landscape it first returns to portrait; then the
        // chat bar may consume it.
        if (screenLocked) {
            return;
        }
        // 横屏时退出全屏
        if (isLandscape) {
            setFullScreen(false);
            return;
        }
        if (chatSendLayout != null && chatSendLayout.onBackPressed()) {
            return;
        }
        if (chatSendLayout != null) {
            chatSendLayout.hideKeyboard();
        }
        // When the subscribe button is visible the screen closes at once; otherwise a confirmation
        // dialog asks before leaving.
        if (applyCourseView.getVisibility() == View.VISIBLE) {
            finish();
        } else {
            DialogUtil.setFinishDialog(this, getString(R.string.live_exit_query));
        }
    }

    /**
     * Logs in to the room by its number, then joins its group; only after the join are the
     * function handler, link-mic and video views built and the room status checked. Any login or
     * join error shows a dialog that offers to finish.
     */
    private void loadRoomAndJoin() {
        DialogUtil.showLoadView(this);
        LiveClassEnterManager.getInstance()
                .enterLiveRoom(
                        String.valueOf(liveInfo.getRoomNum()),
                        new DLLoginListener() {
                            @Override
                            public void loginSuccess() {
                                DialogUtil.hideLoadView();
                                String appVersion = UserInfoUtil.getVersionName(context);
                                String liveUserId = DLLiveManager.getInstance().getLiveUserId();
                                String userName = DLLiveManager.getInstance().getUserName();
                                String liveRoomId = DLLiveManager.getInstance().getLiveRoomId();
                                LiveHeartBeat.getInstance()
                                        .start(appVersion, liveUserId, userName, liveRoomId);
                                // Lets onRestart restart the heartbeat with the same ids later.
                                heartbeatStarted = true;
                                secKillManager.initSecKillStatus();
                                DLLiveManager.getInstance()
                                        .joinGroup(
                                                new DLLiveResultCallBack() {
                                                    @Override
                                                    public void onResult(int i, String s) {
                                                        // Made only after a successful join, so every
                                                        // earlier use of functionHandler must handle null.
                                                        functionHandler =
                                                                new DLFunctionHandler(context, rootLayout);
                                                        // 弹幕开关为 1 时展示
                                                        if (PreferenceUtil.getInt(
                                                                "barrageSwitch") == 1) {
                                                            // 初始化弹幕库
                                                            functionHandler.initDanmu(danmakuView);
                                                        }
                                                        DLLiveCoreHandler.getInstance()
                                                                .setLiveStreamListener();
                                                        DLLiveManager.getInstance()
                                                                .setLiveLinkMicListener(linkMicListener);
                                                        if (stateLayout != null) {
                                                            stateLayout.setLinkMicStateCallback(
                                                                    linkMicStateCallback);
                                                        }
                                                        // 检查SDK升级
                                                        DLLiveManager.getInstance()
                                                                .updateSDKCheck(
                                                                        new DLCheckSDKUpdateCallback() {
                                                                            @Override
                                                                            public void sdkUpdateCheck(
                                                                                    boolean isUpdate, String info) {
                                                                                if (isUpdate) {
                                                                                    DialogUtil.setCheckUpdateDialog(
                                                                                            LiveClassLiveActivity.this,
                                                                                            info);
                                                                                }
                                                                            }
                                                                        });
                                                        // With a document view the document starts in the
                                                        // main area and the video in the floating popup.
                                                        hasPdfView = DLLiveManager.getInstance().hasPdfView();
                                                        videoIsPrimary = !hasPdfView;
                                                        // On the CC platform the link-mic view is made here;
                                                        // on TX it is made when a speak request arrives.
                                                        if (LivePlatformUtil.isPlatformCC()) {
                                                            linkMicView = new DLLinkMicView(context);
                                                        }

                                                        // Seconds the room has already run, added to the
                                                        // live time display.
                                                        pauseTimeOffset = DLLiveManager.getInstance().getPauseTime();

                                                        menuLayout.setMenuSwitchVisible(hasPdfView);
                                                        menuLayout.setMenuLinkMicVisible(isLinkMicAvailable());

                                                        videoLayout = new DLLiveVideoLayout(context);
                                                        if (hasPdfView) {
                                                            // 添加文档视图
                                                            docView = new DLDocView(context);
                                                            DLLiveManager.getInstance().setDocView(docView);
                                                        }

                                                        // Places document and video now that both exist.
                                                        refreshVideoLayout();
                                                        if (businessView != null) {
                                                            businessView.setGiftVisible(isGiftVisible());
                                                        }

                                                        videoLayout.liveStartState();
                                                        // 刷新公告
                                                        detailFragment.refreshAnnouncement();

                                                        // PLAYING or PAUSE go to startPlayback. For STOP the
                                                        // stored status decides: 2 gives state 3; 1 gives
                                                        // state 5 for a priced course with a course id that
                                                        // is not bought, else state 0. Other values leave
                                                        // the state unchanged.
                                                        liveRoomStatus = DLLiveManager.getInstance().getLiveRoomStatus();

                                                        if (liveRoomStatus == PLAYING || liveRoomStatus == PAUSE) {
                                                            // 连接成功，判断是否购买
                                                            startPlayback();
                                                        } else if (liveRoomStatus == STOP && liveInfo != null) {
                                                            int status = liveInfo.getStatus();
                                                            if (status == 2) {
                                                                setLoadState(3);
                                                            } else if (status == 1) {
                                                                if (liveInfo.getPrice() > 0
                                                                        && !TextUtils.isEmpty(liveInfo.getSelCourseId())) {
                                                                    LiveClassEnterManager.getInstance()
                                                                            .fetchCourseBuyState(
                                                                                    liveInfo.getSelCourseId(),
                                                                                    new LiveClassEnterManager.BuyStateListener() {
                                                                                        @Override
                                                                                        public void courseBuyState(
                                                                                                boolean isBought) {
                                                                                            if (!isBought) {
                                                                                                setLoadState(5);
                                                                                            } else {
                                                                                                setLoadState(0);
                                                                                            }
                                                                                        }
                                                                                    });
                                                                } else {
                                                                    setLoadState(0);
                                                                }
                                                            }
                                                        }
                                                    }

                                                    @Override
                                                    public void onError(int i, String s) {
                                                        // A join error shows the login-failure dialog, like
                                                        // a login error.
                                                        DialogUtil.hideLoadView();
                                                        DialogUtil.setFinishDialog(
                                                                LiveClassLiveActivity.this,
                                                                getString(R.string.live_login_fail));
                                                    }
                                                });
                            }

                            @Override
                            public void loginError(Exception e) {
                                DialogUtil.hideLoadView();
                                DialogUtil.setFinishDialog(
                                        LiveClassLiveActivity.this, getString(R.string.live_login_fail));
                            }
                        });
    }

    /**
     * 判断是否购买，是否开启倒计时
     */
    private void checkPlaybackState() {
        // Not bought: the course's watched seconds are fetched and the trial countdown decides.
        // Bought: liveEnded is cleared and the room status picks playing (PLAYING) or state 7
        // (PAUSE).
        if (!LiveClassEnterManager.getInstance().isCourseBought()) {
            LiveClassEnterManager.getInstance()
                    .fetchCourseDuration(seconds -> handleTrialDuration(seconds));
        } else {
            liveEnded = false;
            if (liveRoomStatus == PLAYING) {
                enterPlayingState();
            } else if (liveRoomStatus == PAUSE) {
                setLoadState(7);
            }
        }
    }

    // 未购买时按试看时长倒计时
    private void handleTrialDuration(int seconds) {
        // Trial length is in minutes, watched time in seconds: testDuration 5 with 120 s watched
        // gives 300 - 120 = 180 left. Zero or less ends at once through showLiveEndedState.
        int realCountry = liveInfo.getTestDuration() * 60 - seconds;
        if (realCountry > 0) {
            // Same timer that setLoadState(7) cancels and restarts for the time display.
            RxTimer.start(1000L, realCountry, elapsed -> onTrialTimerTick(realCountry, elapsed));
            if (liveRoomStatus == PLAYING) {
                enterPlayingState();
            } else if (liveRoomStatus == PAUSE) {
                setLoadState(7);
            }
        } else {
            showLiveEndedState();
        }
    }

    private void onTrialTimerTick(int countDown, long elapsed) {
        Logger.log(tag, "" + elapsed);
        // With countDown 180 the trial ends once elapsed reaches 179, and the timer is stopped.
        if (elapsed >= countDown - 1) {
            showLiveEndedState();
            RxTimer.cancel();
        }
    }

    /**
     * 状态管理
     *
     * @param dummyStatus 加载状态
     */
    private void setLoadState(int dummyStatus) {
        // Once the trial has ended no other state can replace the ended screen.
        if (liveEnded) {
            return;
        }
        playbackStarted = false;
        // Any state other than 7 closes the floating document.
        if (!isLiveStatus(dummyStatus)) {
            dismissFloatingDoc();
        }
        if (stateLayout != null) {
            stateLayout.setLiveLoadState(dummyStatus);
            if (liveInfo != null) {
                String imageUrl = liveInfo.getImageUrl();
                if (!TextUtils.isEmpty(imageUrl)) {
                    stateLayout.setPreviewPhoto(imageUrl);
                }
            }
            // States 7 and 0 show the chat bar and set the detail fragment's live state when its
            // chat tab is not selected.
            if (isLiveStatus(dummyStatus) || dummyStatus == 0) {
                chatSendLayout.setVisibility(View.VISIBLE);
                if (!detailFragment.isChatTabSelected()) {
                    detailFragment.setLiveState(1);
                }
            }
            if (isLiveStatus(dummyStatus)) {
                showFloatingDoc();
                if (applyCourseView != null) {
                    applyCourseView.setVisibility(View.GONE);
                }
                // State 7 cancels any running timer, the trial countdown included, and restarts it
                // to count up for the time display.
                RxTimer.cancel();
                RxTimer.start(1000L, Integer.MAX_VALUE, elapsed -> updateTimeDisplay(elapsed));
            }
            stateLayout.setVisibility(View.VISIBLE);
        }

        // Gifts show only in state 7 and only when the room has gifts and is playing.
        businessView.setGiftVisible(isLiveStatus(dummyStatus) && isGiftVisible());
        if (menuLayout != null) {
            menuLayout.setVisibility(View.GONE);
        }

        // State 3 shows the room title, the appointment count and the subscribe button.
        if (dummyStatus == 3) {
            if (stateLayout != null) {
                String title = liveInfo.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    stateLayout.setLiveTitle(title);
                }
                stateLayout.setLiveNumber(applyNum);
            }
            updateSubscribeButton();
        }

        if (videoLayout != null) {
            // Passes true only for state 7.
            videoLayout.livePauseState(isLiveStatus(dummyStatus));
        }
    }

    private boolean isLiveStatus(int dummyStatus) {
        // 7 is the only value treated as the live-paused state here.
        return dummyStatus == 7;
    }

    private void updateTimeDisplay(long elapsed) {
        // For elapsed 30 with pauseTimeOffset 90, the display gets 120 seconds formatted as time.
        long seconds = elapsed + pauseTimeOffset;
        String time = DateTimeUtil.formatSecondsToTime(seconds);
        if (stateLayout != null) {
            stateLayout.setResetTip(time);
        }
    }

    /**
     * Makes the subscribe button visible and picks its label: already applied, buy at the course
     * price for a priced course with a course id that is not bought, or subscribe. needPurchase is
     * true only in the buy case, and there it is set only after the buy state arrives.
     */
    private void updateSubscribeButton() {
        if (applyCourseView != null) {
            applyCourseView.setVisibility(View.VISIBLE);
        }
        if (liveInfo != null) {
            if (liveInfo.getIsApply() == 1) {
                // 已报名
                if (applyCourseView != null) {
                    applyCourseView.setText(getString(R.string.my_live_subscribe_success));
                }
                needPurchase = false;
            } else {
                if (liveInfo.getPrice() > 0 && !TextUtils.isEmpty(liveInfo.getSelCourseId())) {
                    LiveClassEnterManager.getInstance()
                            .fetchCourseBuyState(
                                    liveInfo.getSelCourseId(),
                                    new LiveClassEnterManager.BuyStateListener() {
                                        @Override
                                        public void courseBuyState(boolean isBought) {
                                            if (!isBought) {
                                                // 购买
                                                if (applyCourseView != null) {
                                                    applyCourseView.setText(
                                                            getString(
                                                                    R.string.living_buy,
                                                                    String.valueOf(liveInfo.getPrice())));
                                                }
                                                needPurchase = true;
                                            } else {
                                                if (applyCourseView != null) {
                                                    applyCourseView.setText(
                                                            getString(R.string.my_live_subscribe_tip));
                                                }
                                                needPurchase = false;
                                            }
                                        }
                                    });
                } else {
                    // 报名
                    if (applyCourseView != null) {
                        applyCourseView.setText(getString(R.string.my_live_subscribe_tip));
                    }
                    needPurchase = false;
                }
            }
        }
    }

    private void showLiveEndedState() {
        // Only a playing room is switched to the ended screen; in other states the call changes
        // nothing.
        if (liveRoomStatus == PLAYING) {
            playbackStarted = false;
            liveEnded = true;
            stateLayout.setVisibility(View.VISIBLE);
            // Same state 5 that setLoadState uses for a priced course that is not bought.
            stateLayout.setLiveLoadState(5);
            menuLayout.setVisibility(View.GONE);
            applyCourseView.setVisibility(View.GONE);
            dismissFloatingDoc();
            if (!detailFragment.isChatTabSelected()) {
                detailFragment.setLiveState(1);
            }
            chatSendLayout.setVisibility(View.VISIBLE);
            if (videoLayout != null) {
                videoLayout.livePauseState(false);
            }
        }
    }

    private void showFloatingDoc() {
        // The popup is shown only for rooms with a document view and only when it is not already
        // showing.
        if (floatingPopup != null && hasPdfView && !floatingPopup.isShowing()) {
            floatingPopup.show(rootLayout);
        }
    }

    private void dismissFloatingDoc() {
        if (floatingPopup != null && hasPdfView && floatingPopup.isShowing()) {
            floatingPopup.dismiss();
            Logger.log(tag, "hideFloatingDocLayout ");
        }
    }

    private void adjustTopLayoutHeight(boolean isLand) {
        // Landscape fills the screen; portrait uses the 16:9 height from initParams.
        ViewGroup.LayoutParams params = topLayout.getLayoutParams();
        if (params != null) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height =
                    isLand ? ViewGroup.LayoutParams.MATCH_PARENT : videoHeight;
            topLayout.setLayoutParams(params);
        }
    }

    private boolean isGiftVisible() {
        // Gifts need both the room's gift feature and a playing stream.
        return DLLiveManager.getInstance().hasGift() && DLLiveManager.getInstance().isPlaying();
    }

    private boolean isLinkMicAvailable() {
        return DLLiveManager.getInstance().hasLinkMic();
    }

    /**
     * Detaches the link-mic view and sizes it. With the document primary it takes a third of the
     * popup view's size; otherwise a quarter of the screen's short side at 16:9, e.g. 1080 gives
     * 270 wide and 270 / 16 * 9 = 144 high, since the division comes first.
     */
    private void resizeLinkMicView() {
        if (linkMicView.getParent() != null) {
            ((ViewGroup) linkMicView.getParent()).removeView(linkMicView);
        }
        int childWidth;
        int childHeight;
        if (hasPdfView && !videoIsPrimary) {
            childWidth = floatingPopup.getNowView().getWidth() / 3;
            childHeight = floatingPopup.getNowView().getHeight() / 3;
        } else {
            int width =
                    DeviceUtil.isPortrait(this)
                            ? DensityUtils.getScreenWidth(this)
                            : DensityUtils.getScreenHeight(this);
            childWidth = width / 4;
            childHeight = childWidth / 16 * 9;
        }
        linkMicView.switchSize(childWidth, childHeight);
    }

    private void setFullScreen(boolean screen) {
        // isLandscape changes here at once; onConfigurationChanged sets it again when the rotation
        // is applied.
        isLandscape = screen;
        if (screen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (menuLayout != null) {
            menuLayout.setLandscape(isLandscape);
        }
    }

    /**
     * Empties both containers and fills them again. With video primary, the video (or the link-mic
     * view while an unmuted link mic runs) goes in videoContainer and the document in the popup;
     * otherwise they swap.
     */
    private void refreshVideoLayout() {
        if (floatingPopup != null) {
            floatingPopup.removeAllView();
        }
        if (videoContainer != null) {
            videoContainer.removeAllViews();
        }
        // Must be sized before the link-mic view is added, since the size depends on which
        // container gets it.
        if (linkMicActive) {
            resizeLinkMicView();
        }
        if (videoIsPrimary) {
            if (floatingPopup != null && docView != null) {
                floatingPopup.addView(docView);
            }
            if (videoContainer != null) {
                videoContainer.addView(
                        linkMicActive && !linkMicMuted ? linkMicView : videoLayout);
            }
        } else {
            if (floatingPopup != null) {
                // The popup is closed and shown again before the link-mic view is added to it.
                if (linkMicActive && !linkMicMuted) {
                    floatingPopup.dismiss();
                    showFloatingDoc();
                }
                floatingPopup
                        .addView(linkMicActive && !linkMicMuted ? linkMicView : videoLayout);
            }
            if (videoContainer != null && docView != null) {
                videoContainer.addView(docView);
            }
        }
    }

    private void applyConfiguration(Configuration newConfig) {
        // Moves a showing popup to fit the new root layout.
        if (floatingPopup != null && floatingPopup.isShowing()) {
            floatingPopup.update(rootLayout);
        }
        if (functionHandler != null) {
            functionHandler.onConfigurationChanged(newConfig);
        }
    }

    private void resetBusinessButtons() {
        if (businessView != null) {
            businessView.setSecKillVisible(false);
            businessView.setLuckVisible(false);
        }
    }

    private void updateLuckVisibility(Configuration newConfig) {
        // The lucky-draw button is kept only in portrait; other orientation values leave it
        // unchanged.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                businessView.setLuckVisible(luckDrawEnabled);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                businessView.setLuckVisible(false);
                break;
        }
    }

    private void startPlayback() {
        // Set for every room, so a later heartbeat stop uploads the watch task even when
        // liveStatus was 2.
        uploadTaskEnabled = true;
        if (liveInfo == null) {
            return;
        }
        // 收费课程
        if (liveInfo.getPrice() > 0 && !TextUtils.isEmpty(selCourseId)) {
            LiveClassEnterManager.getInstance()
                    .fetchCourseBuyState(
                            selCourseId,
                            new LiveClassEnterManager.BuyStateListener() {
                                @Override
                                public void courseBuyState(boolean isBought) {
                                    if (liveStatus == 2) {
                                        if (liveRoomStatus == PLAYING
                                                || liveRoomStatus == PAUSE) {
                                            checkPlaybackState();
                                        } else {
                                            setLoadState(3);
                                        }
                                    } else if (liveStatus == 1) {
                                        if (liveRoomStatus == PLAYING
                                                || liveRoomStatus == PAUSE) {
                                            checkPlaybackState();
                                        }
                                    }
                                }
                            });
        } else {
            // 免费课程
            LiveClassEnterManager.getInstance().setCourseBought(true);
            if (liveRoomStatus == PLAYING) {
                enterPlayingState();
            } else if (liveRoomStatus == PAUSE) {
                setLoadState(7);
            }
        }
    }

    private void updateBusinessConstraints() {
        // Starts from the current constraints and clears the side not used, so the business
        // buttons are never pinned to both left and right.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(rootLayout);
        // Landscape: 15 dp from the left and 60 dp from the bottom, without service and gift bank
        // buttons. Portrait: 15 dp from the right and 88 dp from the bottom, with the service
        // button.
        if (isLandscape) {
            constraintSet.clear(businessView.getId(), ConstraintSet.RIGHT);
            constraintSet.connect(
                    businessView.getId(),
                    ConstraintSet.LEFT,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.LEFT,
                    DensityUtils.dip2px(context, 15.0F));
            constraintSet.connect(
                    businessView.getId(),
                    ConstraintSet.BOTTOM,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.BOTTOM,
                    DensityUtils.dip2px(context, 60.0F));
            businessView.setServiceVisible(false);
            businessView.setGiftBankVisible(false);
        } else {
            constraintSet.clear(businessView.getId(), ConstraintSet.LEFT);
            constraintSet.connect(
                    businessView.getId(),
                    ConstraintSet.RIGHT,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.RIGHT,
                    DensityUtils.dip2px(context, 15.0F));
            constraintSet.connect(
                    businessView.getId(),
                    ConstraintSet.BOTTOM,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.BOTTOM,
                    DensityUtils.dip2px(context, 88.0F));
            businessView.setServiceVisible(true);
            boolean giftBankVisible =
                    giftBankEnabled
                            && (DLLiveManager.getInstance().isPlaying()
                            || liveRoomStatus == PAUSE);
            businessView.setGiftBankVisible(giftBankVisible);
        }
        constraintSet.applyTo(rootLayout);
    }

    /**
     * 显示排行榜
     */
    private void showRankList() {
        // Made once; later calls reuse it with the room id and source id it was first given.
        if (rankListUtil == null) {
            rankListUtil = new RankListUtil(this, LiveParams.getInstance().getRoomID(), rankListSourceId);
        }
        // Marked shown before the dialog opens and cleared by its dismiss listener, so the seckill
        // manager knows a rank dialog is open.
        secKillManager.setIsShowDialog(LiveDialogType.RANK_DRAW_LIST, true);
        rankListUtil.show();
        rankListUtil.getListNetData();
        rankListUtil.setOnDialogDismissListener(
                new RankListUtil.OnDismissListener() {
                    @Override
                    public void OnDismissListener() {
                        secKillManager.setIsShowDialog(LiveDialogType.RANK_DRAW_LIST, false);
                    }
                });
    }

    private void enterPlayingState() {
        // After the trial has ended the player is not started again.
        if (liveEnded) {
            return;
        }
        // The setup runs once per playing period; the next run needs playbackStarted cleared
        // first.
        if (!playbackStarted) {
            playbackStarted = true;
            if (videoLayout != null) {
                if (!DLLiveManager.getInstance().isPlaying()) {
                    videoLayout.liveStartState();
                }
            }
            needPurchase = false;
            showFloatingDoc();
            // After one second the video is started once more, unless the activity has been paused
            // in between.
            rootLayout.postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            if (videoLayout != null && !needResumeRefresh) {
                                videoLayout.liveStartState();
                            }
                        }
                    },
                    1000);

            if (stateLayout != null) {
                stateLayout.setVisibility(View.GONE);
            }

            if (menuLayout != null) {
                menuLayout.setVisibility(View.VISIBLE);
                // Online count comes from the room's play times.
                menuLayout.setOnlineNumber(liveInfo.getPlayTimes());
            }

            if (applyCourseView != null) {
                applyCourseView.setVisibility(View.GONE);
            }

            if (businessView != null) {
                businessView.setGiftVisible(isGiftVisible());
                // Applies the seckill and lucky-draw states stored while not playing.
                businessView.setSecKillVisible(secKillEnabled);
                businessView.setLuckVisible(luckDrawEnabled);
            }

            if (!detailFragment.isChatTabSelected()) {
                detailFragment.setLiveState(1);
            }
            // Chat bar shows only when the detail fragment's chat tab is selected and the last
            // chat-tab event also selected it.
            chatSendLayout.setVisibility(
                    !detailFragment.isChatTabSelected() || !chatTabVisible ? View.GONE : View.VISIBLE);
        }
    }

    private void enterStoppedState() {
        // Clears liveEnded too, so a later start can leave the ended screen.
        playbackStarted = false;
        liveEnded = false;
        resetBusinessButtons();

        if (menuLayout != null) {
            menuLayout.hideMenu();
            menuLayout.setVisibility(View.GONE);
        }

        if (stateLayout != null) {
            stateLayout.setVisibility(View.VISIBLE);
            // State 2 is shown when the room reports its end.
            stateLayout.setLiveLoadState(2);
        }

        if (menuLayout != null) {
            menuLayout.hideMenu();
        }

        dismissFloatingDoc();
        if (videoLayout != null) {
            videoLayout.livePauseState(false);
        }
        if (businessView != null) {
            businessView.setGiftVisible(isGiftVisible());
            businessView.setGiftBankVisible(false);
        }
        if (functionHandler != null) {
            functionHandler.onRelease();
        }
    }

    /**
     * Only left-side vertical gestures change brightness. Baseline 128 with distancePercent 0.2
     * adds 51 to reach 179, clamped to 0..255, and 179 / 255 ≈ 0.70 shows 70 in the dialog.
     */
    private void adjustBrightnessByGesture(int direction, float distancePercent) {
        if (direction == HandleTouchEvent.GestureEvent.TOUCH_LEFT_Y) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            int delta = (int) (distancePercent * 255);
            int brightness = savedBrightness + delta;
            if (brightness < 0) {
                brightness = 0;
            }
            if (brightness > 255) {
                brightness = 255;
            }
            float curBrightness = brightness * 1.0f / 255;
            // The new brightness is applied only when the dialog call returns true.
            if (gestureUtil.showBrightnessDialog((int) (curBrightness * 100), 100)) {
                layoutParams.screenBrightness = curBrightness;
                getWindow().setAttributes(layoutParams);
            }
        }
    }

    /**
     * Only right-side vertical gestures change volume. With a maximum of 15 and distancePercent
     * 0.3 the delta is (int) 4.5 = 4, so a baseline of 10 becomes 14; results are clamped to
     * 0..max.
     */
    private void adjustVolumeByGesture(int direction, float distancePercent) {
        if (direction == HandleTouchEvent.GestureEvent.TOUCH_RIGHT_Y) {
            AudioManager audioManager = gestureUtil.getAudioManager();
            int streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int delta = (int) (streamMaxVolume * distancePercent);
            int volume = savedVolume + delta;
            if (volume < 0) {
                volume = 0;
            }
            if (volume > streamMaxVolume) {
                volume = streamMaxVolume;
            }
            if (gestureUtil.showVolumeDialog(volume, streamMaxVolume)) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
            }
        }
    }

    /**
     * Completes the emitter unless its subscriber has already disposed it.
     */
    private static void completeEmitter(ObservableEmitter e) throws Exception {
        if (!e.isDisposed()) {
            e.onComplete();
        }
    }

    /**
     * Builds an observable on the io scheduler that only completes, observed on the main thread;
     * the subscription is handed to addDisposable.
     */
    private void uploadWatchTask(final int stopCode) {
        Observable.create(
                e -> completeEmitter(e))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        new Observer() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                addDisposable(d);
                            }

                            @Override
                            public void onNext(Object value) {
                                handleResult((Boolean) value);
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onComplete() {
                            }

                            private void handleResult(Boolean value) {
                            }
                        });
    }

    private final DLLiveStreamBusinessListener businessListener =
            new DLLiveStreamBusinessListener() {
                @Override
                public void onLiveSecKillAndLuckDraw(String json) {
                    LiveClassEnterManager.getInstance().isCourseBought();
                    // The room's seckill and lucky-draw messages come as a JSON array of {to, c, d}.
                    secKillManager.addCustomMessage(JsonParser2.getInstance().<List<LiveCustomMsg>>fromJson(
                            new com.google.gson.reflect.TypeToken<List<LiveCustomMsg>>() {
                            }.getType(), json));
                }

                @Override
                public void onLiveAnswerRoundResult(
                        String roundID,
                        String questionID,
                        String userAnswerResult) {
                }

                @Override
                public void onLiveAnswerRankUpdate(String rankCode,
                                                   String rankMsg) {
                    // A rank update reloads the detail fragment's rank list by its code.
                    if (detailFragment != null) {
                        detailFragment.reloadRankList(rankCode);
                    }
                }

                @Override
                public void onLiveAnswerRankAddAddress(String roundID, String questionID,
                                                       String onlyScore) {
                }

                @Override
                public void onCustomMessage(String message) {
                    Logger.log(tag, message);
                }

                @Override
                public void onLivePaper(String paperId, String type) {
                }
            };

    private final DLLiveLinkMicListener linkMicListener =
            new DLLiveLinkMicListener() {
                @Override
                public void onDLAllowSpeakStatus(boolean status) {
                    if (menuLayout != null) {
                        menuLayout.setMenuLinkMicVisible(isLinkMicAvailable() && status);
                    }
                    if (!status && linkMicStateCallback != null) {
                        if (linkMicActive) {
                            linkMicStateCallback.onHangUpLinkMic();
                        } else {
                            linkMicStateCallback.onCancelLinkMic();
                        }
                    }
                }

                // 接收主讲通知，进入连麦
                @Override
                public void onDLEnterSpeak(String micId) {
                    // On TX a new link-mic view is made for each speak request; on CC the view
                    // from the join is reused.
                    if (LivePlatformUtil.isPlatformTX()) {
                        linkMicView = new DLLinkMicView(context);
                    }
                    linkMicView.enterLinkMic(
                            micId,
                            new DLLiveLinkMicEnterRTCCallback() {
                                @Override
                                public void onSuccess(String platform) {
                                    stateLayout.showLinkMicConnecting();
                                    linkMicActive = true;
                                    // Muted means platform "0" on CC; on other platforms it is
                                    // always false.
                                    linkMicMuted =
                                            platform.equals("0") && LivePlatformUtil.isPlatformCC();

                                    // Except for a muted CC link mic, the link-mic view replaces
                                    // the video and the live stream is paused.
                                    if (!LivePlatformUtil.isPlatformCC() || !linkMicMuted) {
                                        refreshVideoLayout();
                                        DLLiveManager.getInstance().pause();
                                    }
                                }

                                @Override
                                public void onError(int i, String s) {
                                    linkMicActive = false;
                                    linkMicMuted = false;
                                }
                            });
                }

                // 接收断开连麦通知
                @Override
                public void onDLDisconnectSpeak() {
                    // Only a running link mic is undone: flags cleared, TX view disconnected,
                    // video put back and the live stream resumed.
                    if (linkMicActive) {
                        if (stateLayout != null) {
                            stateLayout.showLinkMicHangUp();
                        }
                        linkMicActive = false;
                        linkMicMuted = false;
                        if (linkMicView != null) {
                            if (LivePlatformUtil.isPlatformTX()) {
                                linkMicView.disconnectLinkMic();
                            }
                        }
                        refreshVideoLayout();
                        DLLiveManager.getInstance().resume();
                    }
                }

                // 连麦被拒绝
                @Override
                public void onDLRefuseSpeak() {
                    // A refusal clears both link-mic flags but leaves the views alone, since they
                    // only change after onSuccess.
                    linkMicActive = false;
                    linkMicMuted = false;
                    if (stateLayout != null) {
                        stateLayout.showLinkMicHangUp();
                    }
                }

                // 接收连麦错误
                @Override
                public void onDLSpeakError(Exception e) {
                    if (stateLayout != null) {
                        stateLayout.showLinkMicHangUp();
                    }
                }
            };

    private final DLLiveStreamLiveStateListener liveStateListener =
            new DLLiveStreamLiveStateListener() {
                @Override
                public void onLiveStart() {
                    // Each state callback writes liveRoomStatus before calling startPlayback,
                    // which branches on it.
                    liveRoomStatus = PLAYING;
                    startPlayback();
                }

                @Override
                public void onLiveResume() {
                    liveRoomStatus = PLAYING;
                    // Resume restarts the shown time from 0 and stops the running timer;
                    // startPlayback then picks the next state.
                    pauseTimeOffset = 0L;
                    String time = DateTimeUtil.formatSecondsToTime(pauseTimeOffset);
                    stateLayout.setResetTip(time);
                    RxTimer.cancel();
                    startPlayback();
                }

                @Override
                public void onLivePause() {
                    // Pausing goes through startPlayback, which for PAUSE leads to state 7.
                    liveRoomStatus = PAUSE;
                    startPlayback();
                }

                @Override
                public void onLiveEnd() {
                    // The end state does not go through startPlayback.
                    liveRoomStatus = STOP;
                    enterStoppedState();
                }

                @Override
                public void onLiveKickOut(int code) {
                    // Code 10 picks one kick-out message; every other code picks the other.
                    int messageId = code == 10 ? R.string.live_kick_out_user
                            : R.string.live_kick_out_manager;
                    DialogUtil.setKickOutDialog(LiveClassLiveActivity.this, getString(messageId));
                }

                @Override
                public void onLiveClearRoom() {
                    // The room was cleared, so the screen closes at once.
                    finish();
                }

                @Override
                public void onLiveChangePlatform(String oldPlatform, String newPlatform) {
                    DialogUtil.showChangePlatformLoading(context);
                    // 随机延迟 2~8 秒后重新进入直播间
                    int delaySeconds = new Random().nextInt(7) + 2;
                    // nextInt(7) + 2 gives 2 to 8 seconds; after that delay the class is entered
                    // again by liveId and this screen finishes.
                    new CountDownTimer(delaySeconds * 1000, 1000L) {
                        @Override
                        public void onFinish() {
                            DialogUtil.hideChangePlatformLoading();
                            LiveClassEnterManager.getInstance().reenterLiveClass(liveId);
                            finish();
                        }

                        @Override
                        public void onTick(long millisUntilFinished) {
                        }
                    }.start();
                }
            };

    private final LiveHeartBeat.HeartBeatListener heartbeatListener =
            new LiveHeartBeat.HeartBeatListener() {
                @Override
                public void onFailed(String message) {
                    Logger.log(tag, "heartNoStart: " + message);
                }

                @Override
                public void onSuccess(String message) {
                    Logger.log(tag, "heartDoing: " + message);
                }

                @Override
                public void onStopped(int code) {
                    Logger.log(tag, "heartStop");
                    Logger.log(tag, "是否上传看课任务:" + uploadTaskEnabled);
                    // The watch task is uploaded only when uploadTaskEnabled is set, i.e.
                    // liveStatus was not 2 or startPlayback has run.
                    if (uploadTaskEnabled) {
                        uploadWatchTask(code);
                    }
                }
            };

    @Subscriber(tag = "eventbus_select_chat_tab")
    public void updateSelectChatView(boolean chatTabSelected) {
        // Kept for later visibility checks; the chat bar follows the tab now and hides its
        // keyboard when the tab is left.
        chatTabVisible = chatTabSelected;
        if (chatSendLayout != null) {
            chatSendLayout.setVisibility(chatTabSelected ? View.VISIBLE : View.GONE);
            if (!chatTabSelected) {
                chatSendLayout.hideKeyboard();
            }
        }
    }

    @Subscriber(tag = "eventbus_follow_teacher")
    public void updateFollowTeacherStatus(FollowTeacherEvent followTeacherEvent) {
        if (menuLayout != null) {
            // Keeps the menu's follow button in line with follow changes made elsewhere.
            menuLayout.setFollowState(followTeacherEvent.isFollow());
        }
    }

    @Subscriber(tag = "show_rank_list_tip_popup")
    public void openRankListPop(String value) {
        secKillManager.showRankListTipPopup(value);
    }

    /** The seckill and lucky-draw states of the room show or hide their buttons while the live plays. */
    private final ISecKillCallback secKillCallback = new ISecKillCallback() {
        @Override
        public void onSecKillStatus(String status, String actId) {
            // Only "1" enables; onSecKillStop passes "2", so stopping disables the button.
            secKillEnabled = "1".equals(status);
            secKillActId = actId;
            // While not playing only the stored flag changes; enterPlayingState shows the buttons
            // later.
            if (playbackStarted && businessView != null) {
                businessView.setSecKillVisible(secKillEnabled);
            }
        }

        @Override
        public void onSecKillStart(String actId, String products) {
        }

        @Override
        public void onSecKillStop(String actId, String products) {
            onSecKillStatus("2", actId);
        }

        @Override
        public void onLuckDrawStatus(String status, String actId) {
            luckDrawEnabled = "1".equals(status);
            luckDrawActId = actId;
            if (playbackStarted && businessView != null) {
                // The lucky-draw button stays hidden in landscape, like updateLuckVisibility.
                businessView.setLuckVisible(luckDrawEnabled && !isLandscape);
            }
        }

        @Override
        public void onSwitchOrientation(String value) {
            // The won prize's address is edited in portrait; the manager shows its dialog again after the switch.
            setFullScreen(false);
        }

        @Override
        public void onSecKillMarqueeTips(List<GetSecKillMarqueeTips.SecKillMarqueeTip> array) {
        }
    };

    private final KeLiveStateLayout.LiveStateClickListener stateClickListener =
            new KeLiveStateLayout.LiveStateClickListener() {
                @Override
                public void onShareClick() {
                    LiveClassEnterManager.getInstance().shareCourse(LiveClassLiveActivity.this, isLandscape);
                }

                @Override
                public void onBuyClick() {
                    // Buying needs the room's product id and id, so nothing happens without
                    // liveInfo.
                    if (liveInfo != null) {
                        LiveClassEnterManager.getInstance().buyCourseIfNeeded(
                                selCourseId,
                                liveInfo.getProductId(),
                                liveInfo.getId(),
                                isSuccess -> {
                                });
                    }
                }
            };

    private final KeLiveMenuListener menuListener = new KeLiveMenuListener() {

        @Override
        public void onSwitchChanged(boolean videoPrimary) {
            // Swaps document and video between the main area and the popup.
            videoIsPrimary = videoPrimary;
            refreshVideoLayout();
        }

        @Override
        public void onLinesChanged(ArrayList<DLLineInfo> lineInfoList) {
            if (functionHandler != null) {
                functionHandler.showLinesPop(lineInfoList, isLandscape);
            }
        }

        @Override
        public void onOrientationChanged(boolean fullScreen) {
            isLandscape = fullScreen;
            setFullScreen(isLandscape);
        }

        @Override
        public void onChatToggled(boolean openDanmu) {
            if (functionHandler != null) {
                functionHandler.openDanmu(openDanmu);
            }
        }

        @Override
        public void onLockChanged(boolean lock) {
            // While locked, the close button is hidden and back presses do nothing.
            screenLocked = lock;
            closeButton.setVisibility(!lock ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onFollowChanged(boolean followed) {
            if (detailFragment != null) {
                // The menu's new followed state maps to 0 when followed and to 1 when not.
                detailFragment.requestFollow(!followed ? 1 : 0);
            }
        }

        @Override
        public void onShareClick() {
            LiveClassEnterManager.getInstance().shareCourse(LiveClassLiveActivity.this, isLandscape);
        }

        @Override
        public void onQualityChanged(ArrayList<DLQualityInfo> qualityInfoList) {
            // Quality and render lists open popups only when they are not empty and the function
            // handler exists.
            if (!ListUtil.isEmpty(qualityInfoList) && context != null && functionHandler != null) {
                functionHandler.showQualityPop(qualityInfoList, isLandscape);
            }
        }

        @Override
        public void onRenderChanged(ArrayList<DLRenderInfo> renderInfoList) {
            if (!ListUtil.isEmpty(renderInfoList) && context != null && functionHandler != null) {
                functionHandler.showRenderPop(renderInfoList, isLandscape);
            }
        }

        @Override
        public void onLinkMicClick(View viewAnchor) {
            // Without link mic in the room only a toast is shown.
            if (DLLiveManager.getInstance().hasLinkMic()) {
                if (functionHandler != null) {
                    functionHandler.showLinkMicPop(viewAnchor, linkMicTypeListener);
                }
            } else {
                ToastUtils.showTip(context, "老师未开启连麦");
            }
        }

        @Override
        public void onSnapshotClick() {
            if (functionHandler != null) {
                functionHandler.snapshotDoc();
            }
        }
    };

    private final LiveChooseLinkMickTypeListener linkMicTypeListener =
            new LiveChooseLinkMickTypeListener() {
                @Override
                public void onApply(String type) {
                    // A successful application shows the trying-to-connect state for the chosen
                    // type; a failure shows a toast.
                    functionHandler.applyLinkMic(
                            type,
                            new DLLiveResultCallBack() {
                                @Override
                                public void onResult(int i, String s) {
                                    if (stateLayout != null) {
                                        stateLayout.showLinkMicTryConnecting(type);
                                    }
                                }

                                @Override
                                public void onError(int i, String s) {
                                    ToastUtils.showToast(
                                            context,
                                            getResources().getString(R.string.rtc_apply_fail));
                                }
                            });
                }
            };

    private final DLLinkMicStateChangeCallback linkMicStateCallback =
            new DLLinkMicStateChangeCallback() {
                @Override
                public void onCancelLinkMic() {
                    // Called from onDLAllowSpeakStatus and the state layout; needs
                    // functionHandler, which exists after the join.
                    functionHandler.cancelApplyLinkMic(
                            new DLLiveResultCallBack() {
                                @Override
                                public void onResult(int i, String s) {
                                    if (stateLayout != null) {
                                        stateLayout.finishLinkMicSwitch();
                                    }
                                }

                                @Override
                                public void onError(int i, String s) {
                                }
                            });
                }

                @Override
                public void onHangUpLinkMic() {
                    functionHandler.hangUpLinkMic(
                            new DLLiveResultCallBack() {
                                @Override
                                public void onResult(int i, String s) {
                                    if (stateLayout != null) {
                                        stateLayout.finishLinkMicSwitch();
                                    }
                                    // After a successful hang-up the flags are cleared, the video
                                    // goes back in place and the live stream starts again.
                                    linkMicActive = false;
                                    linkMicMuted = false;
                                    refreshVideoLayout();
                                    DLLiveManager.getInstance().start();
                                }

                                @Override
                                public void onError(int i, String s) {
                                }
                            });
                }
            };

    private final KeLiveBusinessListener businessViewListener =
            new KeLiveBusinessListener() {
                @Override
                public void onGiftClick() {
                    if (functionHandler != null) {
                        // Passes the last configuration, which is null if none has changed yet.
                        functionHandler.showGiftPop(lastConfiguration);
                    }
                }

                @Override
                public void onSecKillClick() {
                    // The product-list dialog is marked shown before it opens, and its dismiss
                    // callback clears the mark.
                    SeckillCourseUtil seckill = new SeckillCourseUtil(LiveClassLiveActivity.this, getSupportFragmentManager(),
                            LiveParams.getInstance().getRoomID(), secKillActId,
                            dialog -> secKillManager.setIsShowDialog(LiveDialogType.SECKILL_PRODUCT_LIST, false));
                    secKillManager.setIsShowDialog(LiveDialogType.SECKILL_PRODUCT_LIST, true);
                    seckill.show();
                    seckill.getListNetData();
                }

                @Override
                public void onLuckClick() {
                    LuckyDrawPrizeUtil luckyDraw = new LuckyDrawPrizeUtil(LiveClassLiveActivity.this,
                            LiveParams.getInstance().getRoomID(), luckDrawActId);
                    luckyDraw.setOnDialogDismissListener(
                            () -> secKillManager.setIsShowDialog(LiveDialogType.LUCK_DRAW_LIST, false));
                    // Marked shown before the prize dialog opens; its dismiss listener clears the
                    // mark.
                    secKillManager.setIsShowDialog(LiveDialogType.LUCK_DRAW_LIST, true);
                    luckyDraw.show();
                    luckyDraw.getListNetData();
                }

                @Override
                public void onServiceClick() {
                    onServiceClicked();
                }

                @Override
                public void onGiftBankClick() {
                    showRankList();
                }
            };

    private void onServiceClicked() {
        LiveClassEnterManager.getInstance().openChat();
    }

    private final HandleTouchEvent.GestureEvent gestureListener =
            new HandleTouchEvent.GestureEvent() {
                @Override
                public void onGestureBegin(int state, MotionEvent event) {
                    if (!screenLocked && gestureUtil.isResponseGesture()) {
                        switch (state) {
                            case TOUCH_LEFT_Y:
                                // Window brightness is negative when no window value is set; e.g.
                                // -1 * 255 = -255, so the system brightness setting is read
                                // instead, and 0 if it is missing.
                                savedBrightness = (int) (getWindow().getAttributes().screenBrightness * 255);
                                if (savedBrightness < 0) {
                                    try {
                                        savedBrightness =
                                                Settings.System.getInt(
                                                        getContentResolver(),
                                                        Settings.System.SCREEN_BRIGHTNESS);
                                    } catch (Settings.SettingNotFoundException e) {
                                        e.printStackTrace();
                                        savedBrightness = 0;
                                    }
                                }
                                break;
                            case TOUCH_RIGHT_Y:
                                AudioManager audioManager = gestureUtil.getAudioManager();
                                savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                                break;
                            default:
                                break;
                        }
                    }
                }

                @Override
                public void onGestureChange(
                        int direction, float distance, MotionEvent event) {
                    if (!screenLocked && gestureUtil.isResponseGesture()) {
                        adjustBrightnessByGesture(direction, distance);
                        adjustVolumeByGesture(direction, distance);
                    }
                }

                @Override
                public void onGestureEnd(
                        int direction, float distance, MotionEvent event) {
                    // Returns early only when the screen is locked and gestures are not answered;
                    // otherwise the dialog for the side is closed or a center touch toggles the
                    // menu.
                    if (screenLocked && !gestureUtil.isResponseGesture()) {
                        return;
                    }
                    switch (direction) {
                        case TOUCH_LEFT_Y:
                            gestureUtil.dismissBrightnessDialog();
                            break;
                        case TOUCH_RIGHT_Y:
                            gestureUtil.dismissVolumeDialog();
                            break;
                        case TOUCH_C:
                            if (menuLayout != null) {
                                menuLayout.toggleMenu();
                            }
                            break;
                        default:
                            break;
                    }
                }
            };

    private void requestBindStatus() {
        // The endpoint is built from the configured member API base with a fixed default.
        String url = com.obdera.dlconfig.util.ConfigHolder.getInstance().getProperty("memberapi", "https://member.school.example") + "/ucenter/api/ucGetInfo";
        String userName = SettingsHelper.getUserName();
        RequestUtils.ucGetInfo(url, userName, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("bind-request", "error = " + e.getMessage());
                ToastUtils.showShort(LiveClassLiveActivity.this, e.getMessage());

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                Log.d("bind-request", "response = " + result);
                try {
                    JudgeBindBean judgeBindBean = JsonParser2.getInstance().parse(JudgeBindBean.class, result);
                    // A code of "-5" stores false; any other parsed code stores true; if parsing
                    // fails the value set in initData stays.
                    if("-5".equals(judgeBindBean.getCode())){
                        PreferenceUtil.putBoolean("hasBind",false);
                    }else {
                        PreferenceUtil.putBoolean("hasBind",true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public BaseTitleBarView createEmptyView() {
        // Always null.
        return null;
    }
}
