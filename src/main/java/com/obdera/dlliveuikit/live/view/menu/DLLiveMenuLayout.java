/*
 * Builds the live player's menu bar: a title and viewer count, a pop-up layer of function icons
 * (quality, render, switch, lines, link mic, snapshot, orientation, lock) and a landscape chat
 * send bar. Room events from DLLiveCoreHandler arrive through dlLiveStreamMenuListener, which
 * stores quality, line and render lists and flags. Each icon's visibility combines that data with
 * the full-screen flag and platform checks. Clicks are forwarded, with the stored lists, to the
 * DLLiveMenuListener set from outside. Showing the pop-up layer schedules it to hide after five
 * seconds, the lock keeps it hidden, and switchOrientationMenuStyle re-evaluates the
 * full-screen-only icons.
 */
package com.obdera.dlliveuikit.live.view.menu;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obdera.dlconfig.util.ListUtil;
import com.obdera.dllivesdk.entry.DLLineInfo;
import com.obdera.dllivesdk.entry.DLQualityInfo;
import com.obdera.dllivesdk.entry.DLRenderInfo;
import com.obdera.dllivesdk.util.LivePlatformUtil;
import com.obdera.dlliveuikit.DLLiveCoreHandler;
import com.obdera.dlliveuikit.gesture.HandleTouchEvent;
import com.obdera.dlliveuikit.listener.DLLiveMenuListener;
import com.obdera.dlliveuikit.listener.DLLiveStreamMenuListener;
import com.obdera.dlliveuikit.live.chat.DLHandlerHideMenuCallBack;
import com.obdera.dlliveuikit.live.view.send.DLLiveHorizontalChatSendLayout;
import com.obdera.dlliveuikit.live.view.send.DLSendInputLayout;
import com.obdera.live.res.R;

import java.util.ArrayList;

/**
 * 描述：直播菜单栏(管理堆叠式view)
 */
public class DLLiveMenuLayout extends LinearLayout implements View.OnClickListener {

    //全局控件
    private ConstraintLayout rootView;
    /**
     * The pop-up layer that showFunMenu and hideFunMenu toggle; while locked it stays GONE.
     */
    private ConstraintLayout mLiveMenuPopLayout;
    private DLLiveMenuStackView mDLLiveMenuStackView;
    private TextView mTvLiveTitle, mTvMenuLiveState, mTvMenuOnlineNumber;   //标题，在直播，观看人数
    private ImageView mIvLiveLock, mIvMenuLines, mIvMenuQuality, mIvMenuRender;  //锁屏，线路，清晰度，渲染
    private ImageView mIvMenuSwitch, mIvMenuSnapshot, mIvMenuLinkMic, mIvMenuOrientation;   //切换，快照，连麦，方向
    private Context mContext;
    private DLLiveMenuListener mDLLiveMenuListener;
    private ArrayList<DLRenderInfo> mRenderList;    //渲染信息
    /**
     * Kept apart from mRenderList because that list is replaced only when rendering is supported,
     * and orientation switches need this flag to redo the render icon.
     */
    private boolean mIsRenderSupport;   //是否支持渲染
    private boolean mIsFullScreen;  //是否全屏
    private boolean mIsVisibleMenu = true;  //是否显示菜单
    private DLLiveHorizontalChatSendLayout mHorizontalSendLayout;  //横屏聊天发送layout
    private DLMenuTopView mDLMenuTopView;
    /**
     * Toggled locally on switch clicks and overwritten by onSwitchVideoAndDoc, but only while a
     * menu listener is set.
     */
    private boolean mIsVideoMain;    //是否是视频为主
    private ArrayList<DLQualityInfo> mQualityList;  //清晰度列表
    private ArrayList<DLLineInfo> mLineList;    //线路列表
    /**
     * Flipped only by the lock icon click. While it is true, hideFunMenu and showFunMenu leave the
     * pop-up layer alone.
     */
    private boolean mIsLock;    //是否锁屏
    private HandleTouchEvent mHandleTouchEvent;
    /**
     * The snapshot icon needs this room flag, isSupportDocSnapshot and the TX platform all at
     * once. Either setter re-checks using the other flag's stored value.
     */
    private boolean roomHasDocSnapshot;//房间是否有截屏
    private boolean isSupportDocSnapshot;//是否支持截屏

    private final DLLiveStreamMenuListener dlLiveStreamMenuListener = new DLLiveStreamMenuListener() {
        @Override
        public void onLiveTitle(String liveTitle) {
            setLiveTitle(liveTitle);
        }

        @Override
        public void onLiveOnlineNumber(int onlineNumber) {
            if (mTvMenuOnlineNumber != null) {
                // The count goes to String.format as text, with the resource as the pattern; for
                // example, 120 is passed as "120".
                String onlineN = String.format(mContext.getString(R.string.live_online_number), String.valueOf(onlineNumber));
                mTvMenuOnlineNumber.setText(onlineN);
            }
        }

        @Override
        public void onLiveMemberIncrease() {
        }

        @Override
        public void onHDVideoQuality(ArrayList<DLQualityInfo> qualities, DLQualityInfo qualityOrigin) {
            mQualityList = qualities;
            // An empty list leaves the icon's visibility unchanged. A list of one hides it, and
            // two or more show it in full screen. The list is stored either way, so a later
            // switchOrientationMenuStyle applies the same size > 1 rule.
            if (!ListUtil.isEmpty(qualities)) {
                setMenuQualityVisible(qualities.size() > 1);
            }
        }

        @Override
        public void onHDVideoAudioLines(ArrayList<DLLineInfo> lines, int currentLine) {
            mLineList = lines;
            boolean isVisible = !ListUtil.isEmpty(lines);
            setMenuLinesVisible(isVisible);
        }

        @Override
        public void onSupportChangeVideoSize(boolean isSupport, ArrayList<DLRenderInfo> list) {
            // When rendering is unsupported, the previous render list is kept, but the flag and
            // icon still turn off.
            if (isSupport) {
                mRenderList = list;
            }
            mIsRenderSupport = isSupport;
            setMenuRenderVisible(isSupport);
        }

        @Override
        public void onSupportDocShot(boolean support) {
            roomHasDocSnapshot = support;
            // Re-checks the icon with the room flag just stored and the support flag from the last
            // setMenuSnapshotVisible call, which starts as false.
            setMenuSnapshotVisible(isSupportDocSnapshot);
        }

        @Override
        public void onSwitchVideoAndDoc(boolean isMain) {
            if (mDLLiveMenuListener != null) {
                // mIsVideoMain follows the event only when a listener exists; without one, the
                // next switch click toggles from the old value.
                mIsVideoMain = isMain;
                mDLLiveMenuListener.onClickSwitch(isMain);
            }
        }

        @Override
        public void onHorizontalAllBan(boolean isRequesting) {
            if (mHorizontalSendLayout != null) {
                mHorizontalSendLayout.allBan(isRequesting);
            }
        }
    };

    /**
     * Posted on this view by autoDelayHideFunMenu and removed by cancelAutoDelayHideFunMenu and
     * hideFunMenu.
     */
    private Runnable hideMenuRunnable = new Runnable() {
        @Override
        public void run() {
            hideFunMenu();
        }
    };

    public DLLiveMenuLayout(Context context) {
        this(context, null);
    }

    public DLLiveMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DLLiveMenuLayout(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // initView must run before setListener, which attaches listeners to the views initView
        // finds.
        initView();
        setListener();
    }

    private void initView() {
        if (mContext == null) {
            return;
        }
        LayoutInflater.from(mContext).inflate(R.layout.layout_live_menu, this, true);
        rootView = findViewById(R.id.live_menu_root_layout);
        mLiveMenuPopLayout = findViewById(R.id.live_menu_pop_layout);
        mDLLiveMenuStackView = findViewById(R.id.menu_stack_view);
        mDLMenuTopView = findViewById(R.id.menu_top_view);
        mTvLiveTitle = findViewById(R.id.tv_live_title);
        mTvMenuLiveState = findViewById(R.id.tv_live_state);
        mTvMenuOnlineNumber = findViewById(R.id.tv_live_online_number);
        mIvLiveLock = findViewById(R.id.iv_live_lock);
        mIvMenuQuality = findViewById(R.id.iv_menu_quality);
        mIvMenuRender = findViewById(R.id.iv_menu_render);
        mIvMenuSwitch = findViewById(R.id.iv_menu_switch);
        mIvMenuLines = findViewById(R.id.iv_menu_lines);
        mIvMenuLinkMic = findViewById(R.id.iv_menu_linkMic);
        mIvMenuSnapshot = findViewById(R.id.iv_menu_snapshot);
        mIvMenuOrientation = findViewById(R.id.iv_menu_orientation);
        mHorizontalSendLayout = findViewById(R.id.horizontal_send_layout);
        // Shows the pop-up layer at once and starts the first five-second hide timer.
        showFunMenu();
    }

    public void setDLLiveMenuListener(DLLiveMenuListener dlLiveMenuListener) {
        mDLLiveMenuListener = dlLiveMenuListener;
        // Danmu toggles from the send bar are passed on only while a menu listener is set.
        mHorizontalSendLayout.setDanmuOpenListener(new DLLiveHorizontalChatSendLayout.OnLiveDanmuOpenListener() {
            @Override
            public void onDanmuOpen(boolean isOpen) {
                if (mDLLiveMenuListener != null) {
                    mDLLiveMenuListener.onClickDanmuOpen(isOpen);
                }
            }
        });
    }

    /**
     * 设置触摸事件监听
     *
     * @param handleTouchEvent
     */
    public void setHandleTouchEvent(HandleTouchEvent handleTouchEvent) {
        mHandleTouchEvent = handleTouchEvent;
    }

    /**
     * 设置直播标题
     */
    public void setLiveTitle(String liveTitle) {
        if (!TextUtils.isEmpty(liveTitle)) {
            mTvLiveTitle.setText(liveTitle);
        }
    }

    /**
     * 设置在线人数显示隐藏
     */
    public void setMenuOnlineNumberVisible(boolean isOnlinePeopleVisible) {
        mTvMenuLiveState.setVisibility(isOnlinePeopleVisible ? VISIBLE : GONE);
        mTvMenuOnlineNumber.setVisibility(isOnlinePeopleVisible ? VISIBLE : GONE);
    }

    /**
     * 设置视频清晰图标显示隐藏(全屏显示)
     */
    public void setMenuQualityVisible(boolean isQualityVisible) {
        // Reads the current mIsFullScreen, so in half screen the icon stays hidden whatever the
        // argument.
        mIvMenuQuality.setVisibility(isQualityVisible && mIsFullScreen ? VISIBLE : GONE);
    }

    /**
     * 设置渲染图标显示隐藏(腾讯且全屏显示)
     */
    public void setMenuRenderVisible(boolean isRenderVisible) {
        // All three must hold: supported, full screen and isPlatformTX. For example, a supported
        // render in half screen stays GONE until switchOrientationMenuStyle(true).
        mIvMenuRender.setVisibility(isRenderVisible && mIsFullScreen && LivePlatformUtil.isPlatformTX() ? VISIBLE : GONE);
    }

    /**
     * 设置音视频主副显示隐藏
     */
    public void setMenuSwitchVisible(boolean isSwitchVisible) {
        mIvMenuSwitch.setVisibility(isSwitchVisible ? VISIBLE : GONE);
    }

    /**
     * 设置线路图标显示隐藏(CC平台显示)
     */
    public void setMenuLinesVisible(boolean isLinesVisible) {
        // The lines icon appears only on the CC platform, even when lines exist.
        mIvMenuLines.setVisibility(isLinesVisible && LivePlatformUtil.isPlatformCC() ? VISIBLE : GONE);
    }

    public void setMenuSnapshotVisible(boolean supportDocSnapshot) {
        // The caller's flag is stored before the check, so onSupportDocShot can reapply it when
        // the room flag arrives later.
        this.isSupportDocSnapshot = supportDocSnapshot;
        mIvMenuSnapshot.setVisibility(supportDocSnapshot && roomHasDocSnapshot && LivePlatformUtil.isPlatformTX() ? VISIBLE : GONE);
    }

    /**
     * 设置连麦图标显示隐藏
     */
    public void setMenuLinkMicVisible(boolean isLinkMicVisible) {
        mIvMenuLinkMic.setVisibility(isLinkMicVisible ? VISIBLE : GONE);
    }

    /**
     * 设置发送layout显示隐藏
     */
    public void setMenuSendLayoutVisible(boolean isSendLayoutVisible) {
        // Uses the stored full-screen flag, which is why switchOrientationMenuStyle sets
        // mIsFullScreen before calling this. In half screen the bar is released and then hidden.
        if (!mIsFullScreen) {
            //非全屏时释放横屏发送layout
            mHorizontalSendLayout.release();
        }
        mHorizontalSendLayout.setVisibility(isSendLayoutVisible ? VISIBLE : GONE);
    }

    /**
     * 设置全屏锁定状态
     */
    public void setLockStatus(boolean isLock) {
        // Only swaps the icon; switchLockMenuStyle is what hides the pop-up layer.
        mIvLiveLock.setImageResource(isLock ? R.drawable.ic_live_lock : R.drawable.ic_live_unlock);
    }

    /**
     * 设置锁定view显示隐藏(全屏显示)
     */
    public void setMenuLockVisible(boolean isLockVisible) {
        mIvLiveLock.setVisibility(isLockVisible && mIsFullScreen ? VISIBLE : GONE);
    }

    /**
     * 初始化监听
     */
    private void setListener() {
        //监听事件：
        DLLiveCoreHandler.getInstance().setLiveStreamMenuListener(dlLiveStreamMenuListener);
        //Click点击
        mIvMenuQuality.setOnClickListener(this);
        mIvMenuRender.setOnClickListener(this);
        mIvMenuSwitch.setOnClickListener(this);
        mIvMenuLines.setOnClickListener(this);
        mIvMenuLinkMic.setOnClickListener(this);
        mIvMenuSnapshot.setOnClickListener(this);
        mIvMenuOrientation.setOnClickListener(this);
        mIvLiveLock.setOnClickListener(this);

        // An empty click listener makes the root clickable, so it takes the touch-down and keeps
        // receiving the rest of each gesture for the touch listener below.
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (mHandleTouchEvent != null) {
                    mHandleTouchEvent.handleEvent(view, motionEvent);
                }
                // Returning false lets the root's normal touch handling run after the gesture
                // handler.
                return false;
            }
        });

        // The send bar stops the auto-hide while it needs the menu, then restarts the five-second
        // timer.
        mHorizontalSendLayout.setOnHandlerHideMenuCallBack(new DLHandlerHideMenuCallBack() {
            @Override
            public void stopHandlerHideMenuMessage() {
                cancelAutoDelayHideFunMenu();
            }

            @Override
            public void startHandlerHideMenuMessage() {
                autoDelayHideFunMenu();
            }
        });
    }

    public DLSendInputLayout getSendInputLayout() {
        return mHorizontalSendLayout.getSendInputLayout();
    }

    public DLMenuTopView getDLLiveMenuTopView() {
        return mDLMenuTopView;
    }

    /**
     * 控件点击事件
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_live_lock) {
            if (mDLLiveMenuListener != null) {
                // The lock toggles only when a listener is set; the listener is told first, then
                // the icon and pop-up layer follow.
                mIsLock = !mIsLock;
                mDLLiveMenuListener.onClickLock(mIsLock);
                switchLockMenuStyle(mIsLock);
            }
        } else if (id == R.id.iv_menu_quality) {
            if (mDLLiveMenuListener != null) {
                mDLLiveMenuListener.onClickQuality(mQualityList);
            }
        } else if (id == R.id.iv_menu_render) {
            if (mDLLiveMenuListener != null) {
                mDLLiveMenuListener.onClickRender(mRenderList);
            }
        } else if (id == R.id.iv_menu_switch) {
            if (mDLLiveMenuListener != null) {
                mIsVideoMain = !mIsVideoMain;
                mDLLiveMenuListener.onClickSwitch(mIsVideoMain);
            }
        } else if (id == R.id.iv_menu_lines) {
            if (mDLLiveMenuListener != null) {
                mDLLiveMenuListener.onClickLines(mLineList);
            }
        } else if (id == R.id.iv_menu_linkMic) {
            if (mDLLiveMenuListener != null) {
                mDLLiveMenuListener.onClickLinkMic(view);
            }
        } else if (id == R.id.iv_menu_snapshot) {
            if (mDLLiveMenuListener != null) {
                mDLLiveMenuListener.onClickSnapshot();
            }
        } else if (id == R.id.iv_menu_orientation) {
            if (mDLLiveMenuListener != null) {
                // Only flips the flag and informs the listener; the icons are re-evaluated when
                // switchOrientationMenuStyle is called.
                mIsFullScreen = !mIsFullScreen;
                mDLLiveMenuListener.onClickOrientation(mIsFullScreen);
            }
        }
    }

    /**
     * 切换ui(全屏还是半屏)
     *
     * @param isFullScreen
     */
    public void switchOrientationMenuStyle(boolean isFullScreen) {
        mIsFullScreen = isFullScreen;
        // Re-applies stored data to the new mode. For example, with three qualities the quality
        // icon becomes VISIBLE in full screen and GONE in half screen.
        setMenuQualityVisible(!ListUtil.isEmpty(mQualityList) && mQualityList.size() > 1);
        setMenuRenderVisible(mIsRenderSupport);
        setMenuSendLayoutVisible(isFullScreen);
        setMenuLockVisible(isFullScreen);
        // This also restarts the five-second hide timer.
        showFunMenu();
        if (mHorizontalSendLayout != null) {
            mHorizontalSendLayout.updateText();
        }
        if (isFullScreen) {
            //全屏图标
            mIvMenuOrientation.setImageResource(R.drawable.ic_live_menu_horizontal);
        } else {
            //竖屏图标
            mIvMenuOrientation.setImageResource(R.drawable.ic_live_menu_vertical);
        }
    }

    /**
     * 切换ui(菜单锁定状态)
     *
     * @param isLock
     */
    void switchLockMenuStyle(boolean isLock) {
        setLockStatus(isLock);
        // Unlocking shows the pop-up layer directly, without restarting the hide timer.
        mLiveMenuPopLayout.setVisibility(isLock ? GONE : VISIBLE);
    }

    public DLLiveMenuStackView getMenuStackView() {
        return mDLLiveMenuStackView;
    }

    /**
     * 显示和隐藏menu
     */
    public void showAndHideMenu() {
        // hideFunMenu also clears this flag when the timer fires, so a toggle after an auto-hide
        // shows the menu again.
        mIsVisibleMenu = !mIsVisibleMenu;
        if (mIsVisibleMenu) {
            showFunMenu();
        } else {
            hideFunMenu();
        }
    }

    /**
     * 菜单功能view隐藏
     */
    public void hideFunMenu() {
        mIsVisibleMenu = false;
        // While locked, the pop-up layer is left as it is (already GONE from switchLockMenuStyle),
        // but the lock icon below is still hidden.
        if (!mIsLock) {
            mLiveMenuPopLayout.setVisibility(GONE);
        }
        setMenuLockVisible(mIsVisibleMenu);
        mHorizontalSendLayout.hideEmoji();
        // Drops any pending hide, so a manual hide is not followed by a second one from the timer.
        cancelAutoDelayHideFunMenu();
    }

    /**
     * 菜单功能view显示
     */
    public void showFunMenu() {
        mIsVisibleMenu = true;
        if (!mIsLock) {
            mLiveMenuPopLayout.setVisibility(VISIBLE);
        }
        // The lock icon comes back only in full screen, because setMenuLockVisible also checks
        // mIsFullScreen.
        setMenuLockVisible(mIsVisibleMenu);
        autoDelayHideFunMenu();
    }

    /**
     * 是否能点击Fun功能
     *
     * @param isFluEnable true/false
     */
    public void menuStackFunEnable(boolean isFluEnable) {
        mIvMenuQuality.setEnabled(isFluEnable);
        mIvMenuRender.setEnabled(isFluEnable);
        mIvMenuSwitch.setEnabled(isFluEnable);
        mIvMenuLines.setEnabled(isFluEnable);
        mIvMenuLinkMic.setEnabled(isFluEnable);
        mIvMenuSnapshot.setEnabled(isFluEnable);
        mIvMenuOrientation.setEnabled(isFluEnable);
        mIvLiveLock.setEnabled(isFluEnable);
        // A disabled root no longer passes touches to its touch listener, so the gesture handler
        // stops receiving events too.
        rootView.setEnabled(isFluEnable);
    }

    private void autoDelayHideFunMenu() {
        // Each call replaces any pending copy, so the menu hides 5 seconds after the latest show.
        removeCallbacks(hideMenuRunnable);
        postDelayed(hideMenuRunnable, 5000L);
    }

    private void cancelAutoDelayHideFunMenu() {
        removeCallbacks(hideMenuRunnable);
    }
}
