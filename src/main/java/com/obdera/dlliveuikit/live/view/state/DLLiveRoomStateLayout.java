/*
 * Stacks three displays for a live room: the link-mic or resting bar, a not-started or ended
 * panel, and a loading spinner. It offers one method per room or link-mic state, which shows the
 * matching display and hides the others. Each child is looked up once after inflation, and the
 * state methods null-check a child before using it. The bar is driven through its style methods,
 * which also manage its timer and slide animation, while the other two children are switched
 * directly here.
 */
package com.obdera.dlliveuikit.live.view.state;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obdera.dlliveuikit.pop.linkmic.DLLinkMicStateChangeCallback;
import com.obdera.imageloadlib.loader.ImageLoader;
import com.obdera.live.ui.R;

/**
 * 负责连麦和直播间状态的布局
 */
public class DLLiveRoomStateLayout extends LinearLayout {

    private DLLiveLinkMicStateView mDLLiveLinkMicStateView;
    private DLLiveRoomStateView mDLLiveRoomStateView;
    private ConstraintLayout mLiveLoadingLayout;
    private ImageView mLiveLoadIcon;

    private Context mContext;

    public DLLiveRoomStateLayout(Context context) {
        this(context, null);
    }

    public DLLiveRoomStateLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DLLiveRoomStateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        // With no context, nothing is inflated and the child fields stay null, which the null
        // checks in the state methods then skip.
        if (mContext == null) {
            return;
        }
        LayoutInflater.from(mContext).inflate(R.layout.live_state_room_layout, this, true);
        mDLLiveLinkMicStateView = findViewById(R.id.live_linkmic_state_view);
        mDLLiveRoomStateView = findViewById(R.id.live_room_state_view);
        mLiveLoadingLayout = findViewById(R.id.live_loading_layout);
        mLiveLoadIcon = findViewById(R.id.iv_load_icon);
        // Starts in the loading state. The link-mic bar is not touched here and keeps the
        // visibility its layout gives it.
        liveLoadingState();
    }

    /**
     * 设置连麦状态回调
     *
     * @param callback 状态回调
     */
    public void setLinkMicStateCallback(DLLinkMicStateChangeCallback callback) {
        // A null callback is ignored, so any earlier callback stays in place.
        if (callback != null) {
            mDLLiveLinkMicStateView.setRoomStateChangeCallback(callback);
        }
    }

    /**
     * 开始申请连麦 计时申请中
     *
     * @param state 连麦类型，"1" 视频，"0" 音频
     */
    public void linkMicApplyState(String state) {
        // The mode string is passed on unchanged. Only "1" and "0" start the applying timer in the
        // bar.
        if (mDLLiveLinkMicStateView != null) {
            mDLLiveLinkMicStateView.styleLinkMicTryConnecting(state);
        }
        if (null != mDLLiveRoomStateView) {
            mDLLiveRoomStateView.setVisibility(GONE);
        }
        if (null != mLiveLoadingLayout) {
            mLiveLoadingLayout.setVisibility(GONE);
        }
    }

    /**
     * 视频连麦连接中
     */
    public void linkMicConnectingState() {
        if (mDLLiveLinkMicStateView != null) {
            // Switches the bar to the hang-up button and the elapsed-time label. The room panel
            // and the spinner are hidden as in the other link-mic states.
            mDLLiveLinkMicStateView.styleLinkMicConnecting();
        }
        if (null != mDLLiveRoomStateView) {
            mDLLiveRoomStateView.setVisibility(GONE);
        }
        if (null != mLiveLoadingLayout) {
            mLiveLoadingLayout.setVisibility(GONE);
        }
    }

    /**
     * 视频连麦挂断
     */
    public void linkMicHangUpState() {
        if (mDLLiveLinkMicStateView != null) {
            mDLLiveLinkMicStateView.styleLinkMicHangUp();
        }
        if (null != mDLLiveRoomStateView) {
            mDLLiveRoomStateView.setVisibility(GONE);
        }
        if (null != mLiveLoadingLayout) {
            mLiveLoadingLayout.setVisibility(GONE);
        }
    }

    /**
     * 视频连麦结束
     */
    public void linkMicFinishState() {
        if (mDLLiveLinkMicStateView != null) {
            mDLLiveLinkMicStateView.switchLinkMicFinish();
        }
        if (null != mDLLiveRoomStateView) {
            mDLLiveRoomStateView.setVisibility(GONE);
        }
        if (null != mLiveLoadingLayout) {
            mLiveLoadingLayout.setVisibility(GONE);
        }
    }

    /**
     * 房间直播中
     */
    public void livePlaying() {
        if (mDLLiveLinkMicStateView != null) {
            mDLLiveLinkMicStateView.styleClassLiving();
        }
        if (null != mDLLiveRoomStateView) {
            mDLLiveRoomStateView.setVisibility(GONE);
        }
        if (null != mLiveLoadingLayout) {
            mLiveLoadingLayout.setVisibility(GONE);
        }
    }

    /**
     * 房间重置中
     *
     * @param startNum 主播开始重置时间
     */
    public void liveResetState(long startNum) {
        if (mDLLiveLinkMicStateView != null) {
            // startNum is passed to DateTimeUtil.formatSecondsToTime, so it is a count of seconds.
            // The bar shows it at once and then counts up each second.
            mDLLiveLinkMicStateView.styleClassResting(startNum);
        }
        if (null != mDLLiveRoomStateView) {
            mDLLiveRoomStateView.setVisibility(GONE);
        }
        if (null != mLiveLoadingLayout) {
            mLiveLoadingLayout.setVisibility(GONE);
        }
    }

    /**
     * 房间未开始
     *
     * @param startTime 直播开始时间
     */
    public void liveNoStartState(String startTime) {
        // Unlike the link-mic methods, this shows the room panel and then hides the bar.
        // switchLinkMicFinish also stops any link-mic timer.
        if (null != mLiveLoadingLayout) {
            mLiveLoadingLayout.setVisibility(GONE);
        }
        if (null != mDLLiveRoomStateView) {
            mDLLiveRoomStateView.setVisibility(VISIBLE);
            mDLLiveRoomStateView.liveNoStart(startTime);
        }
        if (mDLLiveLinkMicStateView != null) {
            mDLLiveLinkMicStateView.switchLinkMicFinish();
        }
    }

    /**
     * 房间已结束
     */
    public void liveEndState() {
        if (null != mLiveLoadingLayout) {
            mLiveLoadingLayout.setVisibility(GONE);
        }
        if (null != mDLLiveRoomStateView) {
            mDLLiveRoomStateView.setVisibility(VISIBLE);
            // liveEnd clears the start-time text while the panel stays visible.
            mDLLiveRoomStateView.liveEnd();
        }
        if (mDLLiveLinkMicStateView != null) {
            mDLLiveLinkMicStateView.switchLinkMicFinish();
        }
    }

    /**
     * 房间加载中
     */
    public void liveLoadingState() {
        // The link-mic bar is left as it is, so an open bar stays above the spinner.
        if (null != mDLLiveRoomStateView) {
            mDLLiveRoomStateView.setVisibility(GONE);
        }
        if (null != mLiveLoadingLayout) {
            mLiveLoadingLayout.setVisibility(VISIBLE);
        }
        if (null != mLiveLoadIcon) {
            // The loading drawable is loaded again each time this state is entered.
            ImageLoader.load(R.drawable.ke_live_loading, mLiveLoadIcon);
        }
    }

}
