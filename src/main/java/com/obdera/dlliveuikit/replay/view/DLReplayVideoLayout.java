/*
 * Wraps a replay video view and a loading spinner taken from an inflated layout, and registers
 * that video view with the DLReplayManager singleton while it is being built. The playback calls
 * here (start, resume, pause, stop, retry) go through the manager, not through the view, so that
 * registration is what ties them to this layout's video. Seeking records the position on the
 * manager first and then moves the view. Loading visibility and the play listener are handled
 * locally on the two child views.
 */
package com.obdera.dlliveuikit.replay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.obdera.dllivesdk.DLReplayManager;
import com.obdera.dllivesdk.baseView.DLReplayVideoView;
import com.obdera.dllivesdk.listener.DLReplayPlayListener;
import com.obdera.resource.uikit.R;

/**
 * @desc 直播回放VideoView 布局
 */
public class DLReplayVideoLayout extends RelativeLayout {

    private DLReplayVideoView mDLReplayVideoView;
    private ProgressBar mProgressBar;

    /**
     * Both shorter constructors delegate to the three-argument one, so initView runs once
     * whichever constructor the layout inflater or caller uses.
     */
    public DLReplayVideoLayout(Context context) {
        this(context, null);
    }

    public DLReplayVideoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DLReplayVideoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.replay_video_state_layout, this, true);
        mDLReplayVideoView = findViewById(R.id.replay_video_view);
        mProgressBar = findViewById(R.id.replay_progressBar);
        // Without this registration the manager calls below would not reach this layout's video
        // view.
        DLReplayManager.getInstance().setReplayVideoView(mDLReplayVideoView);
    }

    /**
     * 开始回放
     */
    public void replayStartState() {
        DLReplayManager.getInstance().start();
    }

    /**
     * 继续播放
     */
    public void replayResumeState() {
        DLReplayManager.getInstance().resume();
    }

    /**
     * 暂停播放
     */
    public void replayPauseState() {
        DLReplayManager.getInstance().pause();
    }

    /**
     * 停止回放
     */
    public void replayEndState() {
        DLReplayManager.getInstance().stop();
    }

    /**
     * 重试回放
     */
    public void retryReplay(long position, boolean isAutoPlay) {
        DLReplayManager.getInstance().retryReplay(position, isAutoPlay);
    }

    public void showLoading() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * GONE rather than INVISIBLE, so the spinner also stops taking up space in the layout.
     */
    public void hideLoading() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    public void seekTo(int progress) {
        // The position is stored on the manager before the view moves, so it is recorded even when
        // the view reference is null; seekTo(30000) stores 30000, then seeks the view to 30000.
        DLReplayManager.getInstance().setLastPosition(progress);
        if (mDLReplayVideoView != null) {
            mDLReplayVideoView.seekTo(progress);
        }
    }

    public void setReplayPlayListener(DLReplayPlayListener replayPlayListener) {
        if (mDLReplayVideoView != null) {
            // The listener is attached to the video view itself, not to the manager, and is
            // silently dropped if the view was not found.
            mDLReplayVideoView.setReplayPlayListener(replayPlayListener);
        }
    }

}
