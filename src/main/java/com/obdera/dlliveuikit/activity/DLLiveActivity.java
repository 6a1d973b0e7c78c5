/*
 * Runs a live-class screen that shows a video stream and, when the room has one, a document, with
 * one in the main area and the other in a floating popup. The setup hooks set up helpers, find
 * views, wire listeners, then load the room: they read its status and join the group, and only
 * after the join succeeds are the stream and link-mic listeners registered and the views placed.
 * Room-state, link-mic and menu callbacks all update a shared set of flags (mIsVideoMain,
 * isLinkingMic, isCCAudioLink, isFullScreen, mIsLock). switchVideoAndDoc rebuilds the layout from
 * those flags. Touch gestures on the menu adjust window brightness and music volume relative to
 * the values captured when the gesture began.
 */
package com.obdera.dlliveuikit.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.provider.Settings;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.bokecc.common.utils.a_2;
import com.obdera.businesscommon.settings.SettingsHelper;
import com.obdera.dlconfig.util.DeviceUtil;
import com.obdera.dlconfig.util.ListUtil;
import com.obdera.dlconfig.util.ToastUtils;
import com.obdera.dlconfig.util.UserInfoUtil;
import com.obdera.dlconfig.dlutil.JsonParser2;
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
import com.obdera.dllivesdk.util.LivePlatformUtil;
import com.obdera.dlliveuikit.DLLiveCoreHandler;
import com.obdera.dlliveuikit.base.BaseLiveSDKActivity;
import com.obdera.dlliveuikit.config.DLLiveConfig;
import com.obdera.dlliveuikit.dialog.DialogUtil;
import com.obdera.dlliveuikit.fragment.LiveContainerFragment;
import com.obdera.dlliveuikit.gesture.GestureUtil;
import com.obdera.dlliveuikit.gesture.HandleTouchEvent;
import com.obdera.dlliveuikit.gesture.RepayModeConstants;
import com.obdera.dlliveuikit.listener.DLLiveMenuListener;
import com.obdera.dlliveuikit.listener.DLLiveStreamBusinessListener;
import com.obdera.dlliveuikit.listener.DLLiveStreamLiveStateListener;
import com.obdera.dlliveuikit.live.function.DLFunctionHandler;
import com.obdera.dlliveuikit.live.view.DLLiveVideoLayout;
import com.obdera.dlliveuikit.live.view.menu.DLLiveBusinessView;
import com.obdera.dlliveuikit.live.view.menu.DLLiveMenuLayout;
import com.obdera.dlliveuikit.live.view.send.DLLiveVerticalChatSendLayout;
import com.obdera.dlliveuikit.live.view.state.DLLiveRoomStateLayout;
import com.obdera.dlliveuikit.net.entry.JudgeBindBean;
import com.obdera.dlliveuikit.pop.FloatingPopupWindow;
import com.obdera.dlliveuikit.pop.linkmic.DLLinkMicStateChangeCallback;
import com.obdera.dlliveuikit.pop.linkmic.LiveChooseLinkMickTypeListener;
import com.obdera.dlliveuikit.util.RequestUtils;
import com.obdera.dlliveuikit.util.TimeUtil;
import com.obdera.live.api.LiveHeartBeat;
import com.obdera.live.ui.R;
import com.obdera.liveplus.network.storage.PreferenceUtil;

import java.io.IOException;
import java.util.ArrayList;

import master.flame.danmaku.ui.widget.DanmakuView;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class DLLiveActivity extends BaseLiveSDKActivity {

    /**
     * Last configuration seen in onConfigurationChanged; it stays null until the first change, and
     * the gift popup receives it as is.
     */
    private Configuration mNewConfig;
    public DLLiveVerticalChatSendLayout mSendLayout;

    private DLLiveStreamLiveStateListener mDLLiveStreamLiveStateListener;

    private ConstraintLayout mRoot;
    private ConstraintLayout mClVideoLayout;
    private RelativeLayout mRlVideoContainer;
    private DLLiveRoomStateLayout mDLLiveRoomStateLayout;
    private DLLiveMenuLayout mDLLiveMenuLayout;
    private LiveContainerFragment liveContainerFragment;
    private FrameLayout mFragmentContainer;
    private DLLiveVideoLayout liveVideoLayout;
    private DanmakuView mDanmakuView;
    private FloatingPopupWindow floatingPopupWindow;

    private DLLiveBusinessView mLiveBusinessView;
    private RelativeLayout mLiveInnerExpendLayout;
    private RelativeLayout mLiveOuterExpendLayout;
    private ImageView mIvLiveClose;

    private GestureUtil gestureUtil;
    /**
     * Baselines captured in onGestureBegin; each gesture change adds its percent to these, so a
     * drag is measured from where it started rather than from the previous step.
     */
    private int tempBrightness;
    private int tempVolume;
    private int bigVideoHeight;
    /**
     * Current page of the fragment's pager; onConfigurationChanged reads it so the send layout
     * stays hidden on pages other than 0 after rotation.
     */
    private int mPosition;

    private HandleTouchEvent handleTouchEvent;
    private DLFunctionHandler dlFunctionHandler;
    private DLLinkMicView dlLinkMicView;

    /**
     * Set in onPause so onResume knows whether the video and link-mic were paused and need
     * restoring; a first resume with the flag still false skips that.
     */
    private boolean isPause;
    private boolean hasPdfView;
    private boolean isFullScreen;
    /**
     * isLinkingMic is true while connected to link mic; isCCAudioLink marks a CC connection in
     * audio mode, where the video view is not replaced by the link-mic view.
     */
    private boolean isLinkingMic;
    private boolean isCCAudioLink;
    /**
     * Set at the start of onDestroy so that delayed runnables and the popup dismiss listener stop
     * re-showing the floating window.
     */
    private boolean mIsDestroy;
    /**
     * While true, back presses and brightness/volume gestures are ignored and the close button is
     * hidden.
     */
    private boolean mIsLock;
    private boolean mIsVideoMain; // true: video in the main area, document in the floating window

    private DLDocView dlDocView;

    /**
     * Room status read in updateUI before joining; the join callback compares it with a fresh read
     * to detect a room that started meanwhile.
     */
    private DLLiveRoomStatus liveRoomStatus;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_live);
    }

    @Override
    protected void init() {

        // Stores 9/16 of the value a_2.b returns, truncated, e.g. 1080 gives 607.
        bigVideoHeight = a_2.b(this) * 9 / 16;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // handleTouchEvent is built here from gestureEvent and handed to the menu layout in
        // setListeners, so init must run before setListeners.
        handleTouchEvent = new HandleTouchEvent(gestureEvent);

        gestureUtil = new GestureUtil(this);
        gestureUtil.setTinyGesture(true, RepayModeConstants.MODE_TINY_WINDOW);
        // Registered with true here and with false in onDestroy.
        gestureUtil.registerSystemService(true);
        liveVideoLayout = new DLLiveVideoLayout(this);
        hasPdfView = DLLiveManager.getInstance().hasPdfView();
        // On CC one link-mic view is made up front and reused; on TX onDLEnterSpeak makes a new
        // one per connection.
        if (LivePlatformUtil.isPlatformCC()) {
            dlLinkMicView = new DLLinkMicView(mContext);
        }
        // The popup exists only when the room has a document, so code paths guarded by hasPdfView
        // can use floatingPopupWindow.
        if (hasPdfView) {
            floatingPopupWindow = new FloatingPopupWindow(this);
            floatingPopupWindow.setFloatPopupWindowDismissListener(new FloatingPopupWindow.FloatPopupWindowDismissListener() {
                @Override
                public void floatPopupWindowDismiss() {
                    // Re-shows the popup whenever it is dismissed during playback, so it stays up
                    // while live; the mIsDestroy check stops this from reopening it when onDestroy
                    // dismisses it.
                    if (DLLiveManager.getInstance().isPlaying() && hasPdfView && !mIsDestroy) {
                        showFloatingDocLayout();
                    }
                }
            });
        }
    }

    @Override
    protected void findViews() {
        mRoot = findViewById(R.id.live_root_layout);
        mIvLiveClose = findViewById(R.id.iv_live_close);
        mClVideoLayout = findViewById(R.id.cl_video_layout);
        mRlVideoContainer = findViewById(R.id.rl_video_container);
        mDLLiveMenuLayout = findViewById(R.id.live_menu_layout);
        mDLLiveRoomStateLayout = findViewById(R.id.live_room_state_layout);
        mDanmakuView = findViewById(R.id.live_danmu_view);
        mLiveBusinessView = findViewById(R.id.live_business_view);
        mLiveInnerExpendLayout = findViewById(R.id.live_inner_expend_layout);
        mLiveOuterExpendLayout = findViewById(R.id.live_outer_expend_layout);

        mFragmentContainer = findViewById(R.id.live_fragment_container);
        mSendLayout = findViewById(R.id.live_vertical_sendlayout);

        // Created here because updateUI calls initDanmu on it without a null check, so findViews
        // must run before updateUI.
        dlFunctionHandler = new DLFunctionHandler(this, mRoot);
    }

    @Override
    protected void setListeners() {

        if(mIvLiveClose != null) {
            mIvLiveClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The close button goes through the same checks as the back key: lock, full
                    // screen, send layout, then the finish dialog.
                    onBackPressed();
                }
            });
        }

        if (mDLLiveMenuLayout != null) {
            mDLLiveMenuLayout.setDLLiveMenuListener(dlLiveMenuListener);
            mDLLiveMenuLayout.setHandleTouchEvent(handleTouchEvent);
        }

        // Internal state listener is registered on the core handler; it updates this screen and
        // then forwards each event to any listener set through setLiveStreamStateListener.
        DLLiveCoreHandler.getInstance().setLiveStreamLiveStateListener(dlLiveStreamLiveStateListener);
        if (mDLLiveRoomStateLayout != null) {
            mDLLiveRoomStateLayout.setLinkMicStateCallback(dlLinkMicStateChangeCallback);
            // Starts in the loading state until updateUI reads the room status.
            mDLLiveRoomStateLayout.liveLoadingState();
        }
        if (mLiveBusinessView != null) {
            mLiveBusinessView.setOnClickGift(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dlFunctionHandler != null) {
                        dlFunctionHandler.showGiftPop(mNewConfig);
                    }
                }
            });
        }
    }


    @Override
    protected void updateUI() {
        // When the SDK check reports true, an update dialog is shown with the returned message; on
        // false nothing is shown.
        DLLiveManager.getInstance().updateSDKCheck(new DLCheckSDKUpdateCallback() {
            @Override
            public void sdkUpdateCheck(boolean code, String msg) {
                if (code) {
                    DialogUtil.setCheckUpdateDialog(DLLiveActivity.this, msg);
                }
            }
        });
        dlFunctionHandler.initDanmu(mDanmakuView);
        liveContainerFragment = LiveContainerFragment.newInstance();
        liveContainerFragment.isSupportLiveInfo(liveConfig.isSupportLiveInfo());
        // commitAllowingStateLoss lets the fragment be added even if state has already been saved,
        // at the cost of the transaction not being kept in that state.
        getSupportFragmentManager().beginTransaction().replace(R.id.live_fragment_container, liveContainerFragment).
                commitAllowingStateLoss();
        // the send layout is only shown on the first page
        liveContainerFragment.setOnViewPagerChanged(new LiveContainerFragment.OnViewPagerChanged() {
            @Override
            public void pagerChanged(int position) {
                mPosition = position;
                if (mSendLayout != null) {
                    mSendLayout.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                }
            }
        });
        liveContainerFragment.setOnClickInfoLinkListener(new LiveContainerFragment.OnClickInfoLinkListener() {
            @Override
            public void clickInfoLinkUrl(String linkUrl) {
                // Link clicks from the fragment are only stored on liveConfig; nothing here opens
                // them.
                liveConfig.setLinkUrl(linkUrl);
            }
        });
        liveContainerFragment.setOnClickAnnounceLinkListener(new LiveContainerFragment.OnClickAnnounceLinkListener() {
            @Override
            public void clickAnnounceLinkUrl(String announceLinkUrl) {
                liveConfig.setAnnounceLinkUrl(announceLinkUrl);
            }
        });

        if (mDLLiveMenuLayout != null) {
            // The send input is set here from the menu layout and again below from mSendLayout
            // when that exists.
            liveConfig.setSendInputView(mDLLiveMenuLayout.getSendInputLayout());
            liveConfig.setMenuStackView(mDLLiveMenuLayout.getMenuStackView());
            liveConfig.setMenuTopView(mDLLiveMenuLayout.getDLLiveMenuTopView());
        }

        if (mLiveBusinessView != null) {
            liveConfig.setBusinessView(mLiveBusinessView);
        }

        if (mSendLayout != null) {
            liveConfig.setSendInputView(mSendLayout.getSendInputLayout());
        }

        if (mLiveInnerExpendLayout != null) {
            liveConfig.setLiveInnerExpendLayout(mLiveInnerExpendLayout);
        }

        if (mLiveOuterExpendLayout != null) {
            liveConfig.setLiveOuterExpendLayout(mLiveOuterExpendLayout);
        }


        // Without a document the video must take the main area; with one, the document starts in
        // the main area and the video in the popup.
        mIsVideoMain = !hasPdfView;
        if (mDLLiveMenuLayout != null) {
            mDLLiveMenuLayout.setMenuOnlineNumberVisible(liveConfig.isSupportOnlineNumber());
            mDLLiveMenuLayout.setMenuSwitchVisible(hasPdfView);
            // The link-mic entry needs both the config flag and link mic being present in the
            // room; onDLAllowSpeakStatus later changes it as the teacher turns link mic on or off.
            mDLLiveMenuLayout.setMenuLinkMicVisible(isSupportLinkMic());
            mDLLiveMenuLayout.setMenuSnapshotVisible(liveConfig.isSupportSnapshot());
        }

        liveRoomStatus = DLLiveManager.getInstance().getLiveRoomStatus();
        if (liveRoomStatus == DLLiveRoomStatus.PLAYING) {
            if (mDLLiveRoomStateLayout != null) {
                mDLLiveRoomStateLayout.livePlaying();
            }
            // The popup is shown after a one second delay, presumably giving mRoot time to be laid
            // out before it is used as the popup's anchor.
            mRoot.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showFloatingDocLayout();
                }
            }, 1000);
        } else if (liveRoomStatus == DLLiveRoomStatus.PAUSE) {
            mRoot.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showFloatingDocLayout();
                }
            }, 1000);
            if (mDLLiveRoomStateLayout != null) {
                // A paused room shows the reset state with the pause time the manager reports.
                mDLLiveRoomStateLayout.liveResetState(DLLiveManager.getInstance().getPauseTime());
            }
        } else if (liveRoomStatus == DLLiveRoomStatus.STOP) {
            // A stopped room whose end time is less than 15 (in TimeUtil's units) behind shows the
            // ended state. Otherwise the room is treated as not started yet and the start time is
            // shown.
            if (TimeUtil.getDifference(DLLiveManager.getInstance().liveEndTime()) < 15) {
                if (mDLLiveRoomStateLayout != null) {
                    mDLLiveRoomStateLayout.liveEndState();
                }
            } else {
                if (mDLLiveRoomStateLayout != null) {
                    mDLLiveRoomStateLayout.liveNoStartState(DLLiveManager.getInstance().liveStartTime());
                }
            }
        }

        DLLiveManager.getInstance().joinGroup(new DLLiveResultCallBack() {
            @Override
            public void onResult(int code, String msg) {
                // Stream and link-mic listeners are attached only once the group join succeeds, so
                // no link-mic events reach this screen before the doc view exists.
                DLLiveCoreHandler.getInstance().setLiveStreamListener();
                DLLiveManager.getInstance().setLiveLinkMicListener(dlLiveLinkMicListener);
                if (hasPdfView && mRlVideoContainer != null) {
                    dlDocView = new DLDocView(mContext);
                    DLLiveManager.getInstance().setDocView(dlDocView);
                }
                // Places the video and the doc view for the first time, using mIsVideoMain from
                // above.
                switchVideoAndDoc();

                liveVideoLayout.liveStartState();
                // A CC room tells its status only once it is started: one found playing shows so.
                if (liveRoomStatus == DLLiveRoomStatus.STOP && DLLiveManager.getInstance().getLiveRoomStatus() == DLLiveRoomStatus.PLAYING) {
                    liveRoomStatus = DLLiveRoomStatus.PLAYING;
                    if (mDLLiveRoomStateLayout != null) {
                        mDLLiveRoomStateLayout.livePlaying();
                    }
                }

                // A paused room also pauses the video view and refreshes the state layout with the
                // pause time, since the earlier branch ran before the join.
                if (liveRoomStatus == DLLiveRoomStatus.PAUSE) {
                    liveVideoLayout.livePauseState(true);
                    if (mDLLiveRoomStateLayout != null) {
                        mDLLiveRoomStateLayout.liveResetState(DLLiveManager.getInstance().getPauseTime());
                    }
                }
                if (mLiveBusinessView != null) {
                    // Gift visibility is set only after joining because isSupportGift also needs
                    // the room to be playing.
                    mLiveBusinessView.setGiftVisible(isSupportGift());
                }
            }

            @Override
            public void onError(int code, String msg) {
                // On a failed join only a toast is shown: no listeners are attached and no views
                // are placed.
                ToastUtils.showToast(mContext, R.string.live_group_error_msg);
            }
        });

        judgeBindRequest();
    }


    @Override
    protected void onResume() {
        super.onResume();
        String appVersion = UserInfoUtil.getVersionName(DLLiveActivity.this);
        String userId = DLLiveManager.getInstance().getLiveUserId();
        String token = DLLiveManager.getInstance().getUserName();
        String classId = DLLiveManager.getInstance().getLiveRoomId();
        // The heartbeat starts on every resume and stops in onStop, so it only runs while the
        // screen is visible.
        LiveHeartBeat.getInstance().start(appVersion, userId, token, classId);

        // Restores only what onPause paused: video, the link-mic session if connected, and the
        // floating document after the same one second delay used at load.
        if (isPause) {
            if (liveVideoLayout != null) {
                liveVideoLayout.liveResumeState();
            }
            if (dlLinkMicView != null && isLinkingMic) {
                dlLinkMicView.resumeLinkMic();
            }
            mRoot.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showFloatingDocLayout();
                }
            }, 1000);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
        if (liveVideoLayout != null) {
            liveVideoLayout.livePauseState(false);
        }
        // Link mic is paused when the room supports it, even if no connection is active.
        if (dlLinkMicView != null && isSupportLinkMic()) {
            dlLinkMicView.pauseLinkMic();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        LiveHeartBeat.getInstance().stop();
    }

    @Override
    public void finish() {
        // Teardown runs after super.finish(): the video view ends, any link mic disconnects, the
        // function handler is released, then the manager is released.
        super.finish();
        if (liveVideoLayout != null) {
            liveVideoLayout.liveEndState();
        }
        if (dlLinkMicView != null && isSupportLinkMic()) {
            dlLinkMicView.disconnectLinkMic();
        }
        if (dlFunctionHandler != null) {
            dlFunctionHandler.onRelease();
        }

        DLLiveManager.getInstance().release();
    }

    @Override
    protected void onDestroy() {
        // Set before anything is dismissed so the popup's dismiss listener sees the activity as
        // destroyed and does not show it again.
        mIsDestroy = true;
        super.onDestroy();

        hideFloatingDocLayout();

        if (mSendLayout != null) {
            mSendLayout.release();
        }

        if (gestureUtil != null) {
            // Undoes the registration made in init.
            gestureUtil.registerSystemService(false);
        }
    }

    @Override
    public void onBackPressed() {

        // While locked the back key does nothing at all, including leaving full screen.
        if (mIsLock) return;

        // leave full screen first
        if (isFullScreen) {
            switchOrientation(false);
            return;
        }

        // The send layout handles back first (for example to close its own panel); only when it
        // returns false does the screen go on to hide the keyboard and ask to leave.
        if (mSendLayout != null && mSendLayout.onBackPressed()) {
            return;
        }

        if (mSendLayout != null) {
            mSendLayout.hideKeyboard();
        }

        // An app-provided back callback replaces the built-in finish dialog entirely.
        if (liveConfig != null && liveConfig.getDLLiveOnBackPressedCallback() != null) {
            liveConfig.getDLLiveOnBackPressedCallback().onLiveBackPressed();
        } else {
            DialogUtil.setFinishDialog(DLLiveActivity.this, getString(R.string.dialog_finish_title));
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        mNewConfig = newConfig;

        // Full screen is taken from the real orientation, so this also corrects isFullScreen after
        // a rotation not started by switchOrientation.
        isFullScreen = Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation;

        if (dlFunctionHandler != null) {
            dlFunctionHandler.onConfigurationChanged(newConfig);
        }

        mFragmentContainer.setVisibility(isFullScreen ? View.GONE : View.VISIBLE);
        // Landscape hides the send layout; portrait shows it only on pager page 0, matching the
        // pager listener.
        mSendLayout.setVisibility(isFullScreen || mPosition != 0 ? View.GONE : View.VISIBLE);

        mSendLayout.updateText();
        updatePopupPos();

        updateFloatBusinessView();
        // The popup position, the side of the business view and the video height are recomputed
        // for the new orientation.
        updateBigVideoHeight(isFullScreen);

    }

    private boolean isSupportGift() {
        // Gifts need the config flag, gifts in the room and the room playing, so the result
        // changes with live start and end.
        return liveConfig.isSupportGift() && DLLiveManager.getInstance().hasGift() && DLLiveManager.getInstance().isPlaying();
    }

    private boolean isSupportLinkMic() {
        return liveConfig.isSupportLinkMic() && DLLiveManager.getInstance().hasLinkMic();
    }

    /**
     * Detaches the link-mic view from any parent before sizing it, since a view with a parent
     * cannot be added again. It needs dlLinkMicView to be non-null.
     */
    private void prepareLinkMicViews() {
        int width, height;
        if (dlLinkMicView.getParent() != null) {
            ((ViewGroup) dlLinkMicView.getParent()).removeView(dlLinkMicView);
        }
        if (hasPdfView && !mIsVideoMain) {
            // With the video in the popup, the link-mic view gets a third of the popup's current
            // size, e.g. 600x338 becomes 200x112.
            width = floatingPopupWindow.getNowView().getWidth() / 3;
            height = floatingPopupWindow.getNowView().getHeight() / 3;
        } else {
            boolean portrait = DeviceUtil.isPortrait(this);
            // Uses a_2.b in portrait and a_2.a otherwise. The height divides before multiplying,
            // so 1080 gives width 270 and height 270/16=16, times 9 = 144.
            int displayWidth = portrait ? a_2.b(this) : a_2.a(this);
            width = displayWidth / 4;
            height = displayWidth / 4 / 16 * 9;
        }

        dlLinkMicView.switchSize(width, height);
    }


    /**
     * No-op without a document window, once the activity is destroyed, or when it is already
     * showing, so repeated calls are harmless.
     */
    private void showFloatingDocLayout() {

        if (floatingPopupWindow == null || mIsDestroy) {
            return;
        }
        if (hasPdfView && !floatingPopupWindow.isShowing()) {

            // mRoot is passed as the view the popup is shown against.
            floatingPopupWindow.show(mRoot);

        }
    }

    private void hideFloatingDocLayout() {
        if (floatingPopupWindow == null) {
            return;
        }
        if (hasPdfView && floatingPopupWindow.isShowing()) {
            floatingPopupWindow.dismiss();
        }
    }

    private void updatePopupPos() {
        if (floatingPopupWindow != null && floatingPopupWindow.isShowing()) {
            // Re-laid only while visible; a hidden popup is placed when it is next shown.
            floatingPopupWindow.update(mRoot);
        }
    }

    // business view sticks to the left in full screen and to the right otherwise
    private void updateFloatBusinessView() {
        // The constraints are cloned from the current layout so only the business view's
        // horizontal anchor changes. The opposite side is cleared first so the view is not tied to
        // both edges, which would center it.
        ConstraintSet set = new ConstraintSet();
        set.clone(mRoot);

        if (isFullScreen) {
            set.clear(mLiveBusinessView.getId(), ConstraintSet.RIGHT);
            // The margin is whatever a_2.a returns for mContext and 15.0F.
            set.connect(mLiveBusinessView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT,
                    a_2.a(mContext, 15.0F));
        } else {
            set.clear(mLiveBusinessView.getId(), ConstraintSet.LEFT);
            set.connect(mLiveBusinessView.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT,
                    a_2.a(mContext, 15.0F));
        }

        set.applyTo(mRoot);
    }

    public void stackMenuEnable(boolean enable) {
        if (mDLLiveMenuLayout != null) {
            mDLLiveMenuLayout.menuStackFunEnable(enable);
        }
    }

    /**
     * Puts video (or the link-mic view) and document into the main area and the floating window.
     */
    private void switchVideoAndDoc() {
        if(floatingPopupWindow != null){
            // Both containers are emptied first so each view can be added to exactly one new
            // parent.
            floatingPopupWindow.removeAllView();
        }
        if(mRlVideoContainer != null){
            mRlVideoContainer.removeAllViews();
        }
        if (isLinkingMic) {
            // The link-mic view is detached and sized here, before either branch adds it.
            prepareLinkMicViews();
        }
        if (mIsVideoMain) {

            if(floatingPopupWindow != null && dlDocView != null) {
                floatingPopupWindow.addView(dlDocView);
            }
            if(mRlVideoContainer != null) {
                // A CC audio-only link has no video of its own, so the normal video stays in
                // place; any other active link shows the link-mic view instead.
                if (isLinkingMic && !isCCAudioLink) {
                    if (dlLinkMicView != null) {
                        mRlVideoContainer.addView(dlLinkMicView);
                    }
                } else {
                    if (liveVideoLayout != null) {
                        mRlVideoContainer.addView(liveVideoLayout);
                    }
                }
            }

        } else {
            if(floatingPopupWindow != null) {
                if (isLinkingMic && !isCCAudioLink) {
                    // With the document in the main area and a video link active, the popup is
                    // dismissed and shown again before the link-mic view goes into it; the dismiss
                    // listener may also re-show it, and showFloatingDocLayout skips a popup that
                    // is already showing.
                    floatingPopupWindow.dismiss();
                    showFloatingDocLayout();
                }
                if (isLinkingMic && !isCCAudioLink) {
                    if (dlLinkMicView != null) {
                        floatingPopupWindow.addView(dlLinkMicView);
                    }
                } else {
                    if (liveVideoLayout != null) {
                        floatingPopupWindow.addView(liveVideoLayout);
                    }
                }
            }
            if(mRlVideoContainer != null) {
                if(dlDocView != null) {
                    mRlVideoContainer.addView(dlDocView);
                }
            }
        }
    }

    public void switchOrientation(boolean fullScreen) {
        isFullScreen = fullScreen;
        if (isFullScreen) {
            // Requesting landscape with FLAG_FULLSCREEN hides the status bar; portrait clears the
            // flag. The rest of the layout is redone in onConfigurationChanged when the
            // orientation changes.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        mDLLiveMenuLayout.switchOrientationMenuStyle(isFullScreen);

        if (liveConfig.getDLOnSwitchOrientationCallback() != null) {
            // The callback gets the inverse of fullScreen: true means the screen is going back to
            // portrait.
            liveConfig.getDLOnSwitchOrientationCallback().onSwitchOrientation(!fullScreen);
        }
    }

    private void updateBigVideoHeight(boolean isFullScreen) {
        // This local shadows the field. -1 equals MATCH_PARENT, so the video fills the screen in
        // landscape; portrait sets 0.
        int bigVideoHeight = isFullScreen ? -1 : 0;
        ViewGroup.LayoutParams layoutParams = mClVideoLayout.getLayoutParams();

        if (layoutParams != null) {
            layoutParams.height = bigVideoHeight;
            mClVideoLayout.setLayoutParams(layoutParams);
        }
    }


    public void setLiveStreamBusinessListener(DLLiveStreamBusinessListener mDLLiveStreamBusinessListener) {
        // A null listener is ignored, so one set earlier stays on the core handler.
        if (mDLLiveStreamBusinessListener != null) {
            DLLiveCoreHandler.getInstance().setLiveStreamBusinessListener(mDLLiveStreamBusinessListener);
        }
    }

    public void setLiveStreamStateListener(DLLiveStreamLiveStateListener mDLLiveStreamLiveStateListener) {
        // Stored only; dlLiveStreamLiveStateListener forwards each event to it after the screen's
        // own handling.
        this.mDLLiveStreamLiveStateListener = mDLLiveStreamLiveStateListener;
    }

    public void setLiveHeartLifeListener(LiveHeartBeat.HeartBeatListener listener) {
        LiveHeartBeat.getInstance().setListener(listener);
    }

    @Override
    protected DLLiveConfig initLiveConfig(DLLiveConfig liveConfig) {
        // Hands back the config unchanged.
        return liveConfig;
    }

    private final DLLiveMenuListener dlLiveMenuListener = new DLLiveMenuListener() {

        @Override
        public void onClickQuality(ArrayList<DLQualityInfo> qualityInfoList) {

            // Quality, render and line popups open only for non-empty lists and are told whether
            // the screen is in full screen.
            if (!ListUtil.isEmpty(qualityInfoList) && mContext != null && dlFunctionHandler != null) {
                dlFunctionHandler.showQualityPop(qualityInfoList, isFullScreen);
            }
        }

        @Override
        public void onClickRender(ArrayList<DLRenderInfo> renderInfoList) {

            if (!ListUtil.isEmpty(renderInfoList) && mContext != null && dlFunctionHandler != null) {
                dlFunctionHandler.showRenderPop(renderInfoList, isFullScreen);
            }
        }

        @Override
        public void onClickSwitch(boolean PPTisControl) {

            // The menu's flag becomes the layout choice directly: true puts video in the main area
            // and the document in the popup.
            mIsVideoMain = PPTisControl;
            switchVideoAndDoc();
        }

        @Override
        public void onClickLines(ArrayList<DLLineInfo> lineInfoList) {

            if (!ListUtil.isEmpty(lineInfoList) && mContext != null && dlFunctionHandler != null) {
                dlFunctionHandler.showLinesPop(lineInfoList, isFullScreen);
            }
        }

        @Override
        public void onClickLinkMic(View menuView) {

            if (DLLiveManager.getInstance().hasLinkMic()) {
                if (dlFunctionHandler != null) {
                    dlFunctionHandler.showLinkMicPop(menuView, chooseLinkMickTypeListener);
                }
            } else {
                // When the room has no link mic, a fixed tip text is shown instead of the popup.
                ToastUtils.showTip(mContext, "\u8001\u5e08\u672a\u5f00\u542f\u8fde\u9ea6");
            }
        }

        @Override
        public void onClickSnapshot() {

            if (dlFunctionHandler != null) {
                dlFunctionHandler.snapshotDoc();
            }
        }

        @Override
        public void onClickOrientation(boolean isFull) {

            switchOrientation(isFull);
        }

        @Override
        public void onClickDanmuOpen(boolean isOpen) {

            if (dlFunctionHandler != null) {
                dlFunctionHandler.openDanmu(isOpen);
            }
        }

        @Override
        public void onClickLock(boolean isLock) {
            mIsLock = isLock;
            // The lock state drives both the close button and the checks in onBackPressed and the
            // gesture handlers.
            mIvLiveClose.setVisibility(isLock?View.GONE: View.VISIBLE);
        }
    };

    private final DLLiveStreamLiveStateListener dlLiveStreamLiveStateListener = new DLLiveStreamLiveStateListener() {
        @Override
        public void onLiveStart() {

            if (mDLLiveRoomStateLayout != null) {
                mDLLiveRoomStateLayout.livePlaying();
            }
            if (liveVideoLayout != null) {
                liveVideoLayout.liveStartState();
            }
            if (mLiveBusinessView != null) {
                mLiveBusinessView.setGiftVisible(isSupportGift());
            }

            // Shows the document popup at once on start; it does nothing when the room has no
            // document.
            showFloatingDocLayout();
            if (mDLLiveStreamLiveStateListener != null) {
                mDLLiveStreamLiveStateListener.onLiveStart();
            }
        }

        @Override
        public void onLiveResume() {
            if (mDLLiveRoomStateLayout != null) {
                mDLLiveRoomStateLayout.livePlaying();
            }
            if (liveVideoLayout != null) {
                liveVideoLayout.liveResumeState();
            }
            if (mDLLiveStreamLiveStateListener != null) {
                mDLLiveStreamLiveStateListener.onLiveResume();
            }
        }

        @Override
        public void onLivePause() {
            if (mDLLiveRoomStateLayout != null) {
                // Pause from the stream passes 0 as the pause time, unlike load, which passes the
                // manager's pause time.
                mDLLiveRoomStateLayout.liveResetState(0);
            }
            if (liveVideoLayout != null) {
                liveVideoLayout.livePauseState(true);
            }
            if (mDLLiveStreamLiveStateListener != null) {
                mDLLiveStreamLiveStateListener.onLivePause();
            }
        }

        @Override
        public void onLiveEnd() {
            if (mDLLiveRoomStateLayout != null) {
                mDLLiveRoomStateLayout.liveEndState();
            }
            if (liveVideoLayout != null) {
                liveVideoLayout.liveEndState();
            }

            if (mLiveBusinessView != null) {
                // Re-evaluated because isSupportGift needs the room to be playing, so ending the
                // live class hides gifts.
                mLiveBusinessView.setGiftVisible(isSupportGift());
            }

            if (mDLLiveStreamLiveStateListener != null) {
                mDLLiveStreamLiveStateListener.onLiveEnd();
            }
        }

        @Override
        public void onLiveKickOut(int code) {
            if (mDLLiveStreamLiveStateListener != null) {
                mDLLiveStreamLiveStateListener.onLiveKickOut(code);
            }
            // Code 10 selects the user kick-out message; any other code shows the manager one.
            int content = code == 10 ? R.string.live_kick_out_user : R.string.live_kick_out_manager;
            DialogUtil.setKickOutDialog(DLLiveActivity.this, getString(content));
        }

        @Override
        public void onLiveClearRoom() {
            if (mDLLiveStreamLiveStateListener != null) {
                mDLLiveStreamLiveStateListener.onLiveClearRoom();
            }
            // Clearing the room finishes the screen after notifying the outer listener, so
            // finish() releases the manager and link mic.
            finish();
        }

        @Override
        public void onLiveChangePlatform(String oldPlatform, String newPlatform) {
            if (mDLLiveStreamLiveStateListener != null) {
                mDLLiveStreamLiveStateListener.onLiveChangePlatform(oldPlatform, newPlatform);
            }
        }
    };

    private final LiveChooseLinkMickTypeListener chooseLinkMickTypeListener = new LiveChooseLinkMickTypeListener() {
        @Override
        public void onApply(final String type) {
            dlFunctionHandler.applyLinkMic(type, new DLLiveResultCallBack() {
                @Override
                public void onResult(int code, String msg) {
                    if (mDLLiveRoomStateLayout != null) {
                        // The state layout moves to the applied state with the chosen type only
                        // after the apply call succeeds.
                        mDLLiveRoomStateLayout.linkMicApplyState(type);
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    ToastUtils.showToast(mContext, getResources().getString(R.string.rtc_apply_fail));
                }
            });
        }
    };


    private final DLLiveLinkMicListener dlLiveLinkMicListener = new DLLiveLinkMicListener() {
        @Override
        public void onDLAllowSpeakStatus(boolean status) {
            if (mDLLiveMenuLayout != null) {
                // The link-mic menu shows only while the room supports it and the teacher allows
                // speaking.
                mDLLiveMenuLayout.setMenuLinkMicVisible(isSupportLinkMic() && status);
            }
            // Nothing is cleaned up when the room is stopped, or when the callback field is null.
            if (!status && dlLinkMicStateChangeCallback != null && liveRoomStatus != DLLiveRoomStatus.STOP) {
                // link mic was turned off: hang up if connected, otherwise cancel the application
                if (isLinkingMic) {
                    dlLinkMicStateChangeCallback.onHangUpLinkMic();
                } else {
                    dlLinkMicStateChangeCallback.onCancelLinkMic();
                }
            }
        }

        @Override
        public void onDLEnterSpeak(String streamId) {
            // on TX a new link-mic view is created for each connection, CC reuses the one from init()
            if (LivePlatformUtil.isPlatformTX()) {
                dlLinkMicView = new DLLinkMicView(mContext);
            }

            // On CC this reuses the view from init(), so it needs that view to exist.
            dlLinkMicView.enterLinkMic(streamId, new DLLiveLinkMicEnterRTCCallback() {
                @Override
                public void onSuccess(String mode) {
                    mDLLiveRoomStateLayout.linkMicConnectingState();
                    isLinkingMic = true;
                    // Mode "0" on CC counts as audio-only; any other mode, or TX, is a video link.
                    isCCAudioLink = mode.equals("0") && LivePlatformUtil.isPlatformCC();

                    // An audio-only CC link keeps the live video playing and the layout unchanged.
                    if (LivePlatformUtil.isPlatformCC() && isCCAudioLink) {
                        return;
                    }

                    switchVideoAndDoc();

                    // The live player is paused while the link-mic view takes its place.
                    DLLiveManager.getInstance().pause();
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    isLinkingMic = false;
                    isCCAudioLink = false;
                }
            });
        }

        @Override
        public void onDLDisconnectSpeak() {

            // Ignored when no link is active, so a repeated disconnect does not rebuild the layout
            // or resume the player twice.
            if (isLinkingMic) {
                if (mDLLiveRoomStateLayout != null) {
                    mDLLiveRoomStateLayout.linkMicHangUpState();
                }

                isLinkingMic = false;
                isCCAudioLink = false;
                if (dlLinkMicView != null && LivePlatformUtil.isPlatformTX()) {
                    // Only TX views are disconnected here, since each TX connection gets a fresh
                    // view.
                    dlLinkMicView.disconnectLinkMic();
                }

                switchVideoAndDoc();

                // Resumes the player paused in onDLEnterSpeak once the normal video is back in
                // place.
                DLLiveManager.getInstance().resume();
            }
        }

        @Override
        public void onDLRefuseSpeak() {
            isLinkingMic = false;
            isCCAudioLink = false;
            if (mDLLiveRoomStateLayout != null) {
                mDLLiveRoomStateLayout.linkMicHangUpState();
            }
        }

        @Override
        public void onDLSpeakError(Exception e) {

            // Only the UI state changes; isLinkingMic and isCCAudioLink keep their values.
            if (mDLLiveRoomStateLayout != null) {
                mDLLiveRoomStateLayout.linkMicHangUpState();
            }
        }
    };

    // gesture types: 2 brightness, 3 volume, 5 single tap
    private final HandleTouchEvent.GestureEvent gestureEvent = new HandleTouchEvent.GestureEvent() {

        @Override
        public void onGestureBegin(int type, MotionEvent event) {

            if (mIsLock) return;

            if (gestureUtil.isResponseGesture()) {
                switch (type) {
                    case TOUCH_LEFT_Y:
                        // screenBrightness is below zero when the window follows the system
                        // setting; then the system brightness (0 to 255) is read instead, and 0 is
                        // used if that setting is missing.
                        tempBrightness = (int) (getWindow().getAttributes().screenBrightness * 255);
                        if (tempBrightness < 0) {
                            try {
                                tempBrightness = Settings.System.getInt(getContentResolver(),
                                        Settings.System.SCREEN_BRIGHTNESS);
                            } catch (Settings.SettingNotFoundException e) {
                                e.printStackTrace();
                                tempBrightness = 0;
                            }
                        }
                        break;
                    case TOUCH_RIGHT_Y:
                        // Volume baseline is the current music stream level in device steps.
                        tempVolume = gestureUtil.getAudioManager().getStreamVolume(AudioManager.STREAM_MUSIC);
                        break;
                }
            }

        }

        @Override
        public void onGestureChange(int type, float percent, MotionEvent event) {
            if (mIsLock) return;
            if (gestureUtil.isResponseGesture()) {
                // Both are called for every type; each acts only for its own gesture type.
                gestureChangeBrightness(type, percent);
                gestureChangeVolume(type, percent);
            }
        }

        @Override
        public void onGestureEnd(int type, float percent, MotionEvent event) {

            // Returns early only when locked and gestures are not being answered; in any other
            // case the dialogs are closed and a tap toggles the menu.
            if (mIsLock && !gestureUtil.isResponseGesture()) return;

            switch (type) {
                case TOUCH_RIGHT_Y:
                    gestureUtil.dismissVolumeDialog();
                    break;
                case TOUCH_LEFT_Y:
                    gestureUtil.dismissBrightnessDialog();
                    break;
                case TOUCH_C:
                    if (mDLLiveMenuLayout != null) {
                        mDLLiveMenuLayout.showAndHideMenu();
                    }
                    break;
            }

        }
    };

    private void gestureChangeBrightness(int type, float percent) {
        if (type == HandleTouchEvent.GestureEvent.TOUCH_LEFT_Y) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // percent is added on the 0 to 255 scale, e.g. baseline 128 and percent 0.2 give
            // 51+128=179. That is clamped to 0..255, then 179/255 = 0.70, shown as 70 in the
            // dialog.
            int mAddBrightness = (int) (percent * 255);
            int brightness = mAddBrightness + tempBrightness;
            if (brightness < 0) {
                brightness = 0;
            }
            if (brightness > 255) {
                brightness = 255;
            }
            float newPercent = (float) brightness / 255;
            boolean canChange = gestureUtil.showBrightnessDialog((int) (newPercent * 100),
                    100);
            // The window brightness changes only when the dialog helper returns true.
            if (canChange) {
                lp.screenBrightness = newPercent;
                getWindow().setAttributes(lp);
            }
        }
    }

    private void gestureChangeVolume(int type, float percent) {
        if (type == HandleTouchEvent.GestureEvent.TOUCH_RIGHT_Y) {
            int maxSystemVolume = gestureUtil.getAudioManager().getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // The percent is scaled by the maximum and truncated, e.g. max 15, percent 0.3 gives
            // 4, and from baseline 7 the result is 11. With percent -0.6 you get -9+7=-2, clamped
            // to 0.
            int mAddVolume = (int) (maxSystemVolume * percent);
            int volume = mAddVolume + tempVolume;
            if (volume < 0) {
                volume = 0;
            }
            if (volume > maxSystemVolume) {
                volume = maxSystemVolume;
            }
            if (gestureUtil.showVolumeDialog(volume, maxSystemVolume)) {
                // Flags 0 sets the level without the system volume UI, leaving the dialog helper
                // as the only indicator.
                gestureUtil.getAudioManager().setStreamVolume(
                        AudioManager.STREAM_MUSIC, volume, 0);
            }
        }
    }

    private final DLLinkMicStateChangeCallback dlLinkMicStateChangeCallback = new DLLinkMicStateChangeCallback() {
        @Override
        public void onCancelLinkMic() {
            dlFunctionHandler.cancelApplyLinkMic(new DLLiveResultCallBack() {
                @Override
                public void onResult(int code, String msg) {

                    if (mDLLiveRoomStateLayout != null) {
                        // The finish state shows only after a successful cancel; errors are
                        // ignored and the state layout stays as it was.
                        mDLLiveRoomStateLayout.linkMicFinishState();
                    }
                }

                @Override
                public void onError(int code, String msg) {

                }
            });
        }

        @Override
        public void onHangUpLinkMic() {
            dlFunctionHandler.hangUpLinkMic(new DLLiveResultCallBack() {
                @Override
                public void onResult(int code, String msg) {
                    if (mDLLiveRoomStateLayout != null) {
                        mDLLiveRoomStateLayout.linkMicFinishState();
                    }
                    // Hang-up clears the link flags before switchVideoAndDoc so the normal video
                    // goes back into place. The player is then restarted with start(), whereas a
                    // disconnect from the room uses resume().
                    isLinkingMic = false;
                    isCCAudioLink = false;
                    switchVideoAndDoc();
                    DLLiveManager.getInstance().start();
                }

                @Override
                public void onError(int code, String msg) {

                }
            });
        }
    };

    /**
     * Asks the user center for the account info and stores whether the account is bound.
     */
    private void judgeBindRequest() {
        RequestUtils.ucGetInfo(com.obdera.dlconfig.util.ConfigHolder.getInstance().getProperty("memberapi", "https://member.example") + "/ucenter/api/ucGetInfo",
                SettingsHelper.getUid(), new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.d("bind-request", "error = " + e.getMessage());
                        ToastUtils.show(DLLiveActivity.this, e.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // OkHttp runs these callbacks off the main thread; the body is read as a
                        // string once and then parsed.
                        String res = response.body().string();
                        Log.d("bind-request", "response = " + res);
                        try {
                            JudgeBindBean judgeBindBean = JsonParser2.getInstance().fromJson(JudgeBindBean.class, res);
                            if ("-5".equals(judgeBindBean.getCode())) { // -5: not bound
                                // Code "-5" stores false, any other code stores true; if parsing
                                // throws, the stored value is left unchanged.
                                PreferenceUtil.putBoolean("hasBind", false);
                            } else {
                                PreferenceUtil.putBoolean("hasBind", true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

}
