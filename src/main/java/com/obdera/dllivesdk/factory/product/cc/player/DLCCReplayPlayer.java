/*
 * Adapts the CC replay SDK to the IDLReplayPlayer interface. It drives either a local or an online
 * replay, chosen once in initPlayer from DLReplayManager. One DWReplayPlayer is shared by both
 * modes: initPlayer creates it, setDLPlayerView gives it a surface, and start hands it, the doc
 * view and an SDK listener to the chosen replay. Call order therefore matters: initPlayer first,
 * then the view, doc view and listener setters, then start. The playerEvent callback turns SDK
 * state changes into DLReplayPlayListener calls. A repeating runnable reports progress every 500
 * ms from start or resume until playback completes or release runs.
 */
package com.obdera.dllivesdk.factory.product.cc.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.text.TextUtils;
import android.view.Surface;

import com.bokecc.sdk.mobile.live.DWLiveEngine;
import com.bokecc.sdk.mobile.live.DWLivePlayer;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.player.DWBasePlayer;
import com.bokecc.sdk.mobile.live.player.PlayerEvent;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.replay.DWLiveLocalReplay;
import com.bokecc.sdk.mobile.live.replay.DWLiveLocalReplayListener;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplayListener;
import com.bokecc.sdk.mobile.live.replay.DWReplayPlayer;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayBroadCastMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayChatMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayQAMsg;
import com.bokecc.sdk.mobile.live.widget.DocView;
import com.obdera.log.Logger;
import com.obdera.dllivesdk.DLReplayManager;
import com.obdera.dllivesdk.IBasePlayer.IDLPlayerView;
import com.obdera.dllivesdk.IBasePlayer.IDLReplayPlayer;
import com.obdera.dllivesdk.R;
import com.obdera.dllivesdk.baseView.DLDocView;
import com.obdera.dllivesdk.contants.DLLiveErrorCode;
import com.obdera.dllivesdk.entry.DLRoomInfo;
import com.obdera.dllivesdk.listener.DLReplayPlayListener;
import com.obdera.dllivesdk.util.WeakHandler;

import java.util.ArrayList;
import java.util.TreeSet;

public class DLCCReplayPlayer implements IDLReplayPlayer {

    /**
     * Shared by both modes and null after release. getPlayerDuration and getPlayerCurrentPosition
     * read it without a null check, so they need initPlayer first and no release.
     */
    private DWReplayPlayer player;
    private DWLiveLocalReplay localReplay;
    private DWLiveReplay onlineReplay;

    private Context mContext;
    /**
     * Fixed at initPlayer. Only the matching one of localReplay and onlineReplay is ever set; the
     * other stays null, which is why every branch null-checks its own replay.
     */
    private boolean isLocal;
    private DocView dlDocView;
    private DLReplayPlayListener mDLReplayPlayListener;
    private DLCCPlayerView ccPlayerView;
    private WeakHandler handler;
    /**
     * Target of the latest seekTo, in the player's own units. The PLAYING branch and
     * onSeekComplete both read it.
     */
    private int mPosition;
    // Set when a seek had to start playback, so PLAYING applies mPosition once more.
    private boolean seekPending;

    /**
     * 初始化播放器
     *
     * @param context
     */
    @Override
    public void initPlayer(Context context) {
        // Must exist before start or resume posts the progress runnable.
        handler = new WeakHandler();
        mContext = context;
        isLocal = DLReplayManager.getInstance().isLocal();
        player = new DWReplayPlayer(context);
        if (isLocal) {
            localReplay = DWLiveLocalReplay.getInstance();
        } else {
            onlineReplay = DWLiveReplay.getInstance();
        }
    }

    /**
     * 设置播放控件
     *
     * @param dlPlayerView
     */
    @Override
    public void setDLPlayerView(IDLPlayerView dlPlayerView) {
        if (dlPlayerView != null) {
            // The cast expects getDLSurfaceView to return a DLCCPlayerView; any other view type
            // throws ClassCastException.
            ccPlayerView = (DLCCPlayerView) dlPlayerView.getDLSurfaceView();
            // The surface is attached only once the texture becomes available. If the player is
            // already released by then, the callback does nothing.
            ccPlayerView.setListener(new DLCCPlayerView.OnPlayViewTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture) {
                    if (ccPlayerView != null) {
                        Surface dlSurface = ccPlayerView.getDLSurface();
                        if (dlSurface != null) {
                            if (player != null) {
                                player.setSurface(dlSurface);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * 设置PDF显示控件
     *
     * @param docView
     */
    @Override
    public void setDLDocView(DLDocView docView) {
        IDLReplayPlayer.super.setDLDocView(docView);
        // docView must be non-null. The unwrapped view must be a CC DocView, and it is passed to
        // the replay only when start runs.
        dlDocView = (DocView) docView.getDLDocView();
    }

    /**
     * 设置监听器
     *
     * @param listener
     */
    @Override
    public void setReplayPlayListener(DLReplayPlayListener listener) {
        mDLReplayPlayListener = listener;
        if (player != null) {
            // The listener is stored in any case, but playerEvent is attached only if initPlayer
            // already built the player.
            player.setPlayerEvent(playerEvent);
        }
    }

    /**
     * 播放
     */
    @Override
    public void start() {
        if (isLocal) {
            String path = DLReplayManager.getInstance().localPath();
            // With no local path, or before initPlayer, local start does nothing, yet the progress
            // loop below is still posted.
            if (localReplay != null && player != null && !TextUtils.isEmpty(path)) {
                // Listener, player and doc view are bound here on every start, so a doc view set
                // after start is not used until the next start.
                localReplay.setReplayParams(dwLiveLocalReplayListener, player, dlDocView, path);
                localReplay.start();
            }
        } else {
            if (onlineReplay != null) {
                onlineReplay.setReplayParams(dwLiveReplayListener, DWLiveEngine.getInstance().getContext());
                if (player != null) {
                    onlineReplay.setReplayPlayer(player);
                    onlineReplay.setReplayDocView(dlDocView);
                }

                // Online mode resumes from the saved position through the SDK. Local mode applies
                // the same position later, in the PREPARED branch.
                onlineReplay.setLastPosition(DLReplayManager.getInstance().getLastPosition());
                onlineReplay.start();// 开始回放
            }

        }
        if (handler != null) {
            // Removing first keeps repeated start or resume calls from stacking several progress
            // loops.
            handler.removeCallbacks(runnable);
            handler.post(runnable);
        }
    }

    /**
     * 暂停播放
     */
    @Override
    public void pause() {
        // Pausing leaves the progress runnable posted, so progress reports keep arriving while
        // paused.
        if (isLocal) {
            if (localReplay != null) {
                localReplay.pause();
            }
        } else {
            if (onlineReplay != null) {
                onlineReplay.pause();
            }
        }
    }

    /**
     * 重新开始播放
     */
    @Override
    public void resume() {
        if (isLocal) {
            if (localReplay != null) {
                // Unlike start, this only restarts the existing replay and does not bind its
                // parameters again.
                localReplay.start();
            }
        } else {
            if (onlineReplay != null) {
                onlineReplay.start();
            }
        }
        if (handler != null) {
            handler.removeCallbacks(runnable);
            handler.post(runnable);
        }
    }

    /**
     * 停止播放
     */
    @Override
    public void stop() {
        // Stop leaves the progress loop running; only completion or release removes it.
        if (isLocal) {
            if (localReplay != null)
                localReplay.stop();
        } else {
            if (onlineReplay != null) {
                onlineReplay.stop();
            }
        }
    }

    @Override
    public void release() {
        // Destroys the replay, then the player, then stops the progress loop. A later start has
        // nothing to start until initPlayer runs again.
        if (isLocal) {
            if (localReplay != null) {
                // 销毁DWLiveLocalReplay
                localReplay.onDestroy();
                localReplay = null;
            }
        } else {
            if (onlineReplay != null) {
                // 销毁DWLiveReplay
                onlineReplay.onDestroy();
                onlineReplay = null;
            }
        }

        if (player != null) {
            // 释放DWReplayPlayer资源
            player.release();
            player = null;
        }
        if (handler != null)
            handler.removeCallbacks(runnable);

    }


    /**
     * 重试回放
     *
     * @param time
     * @param refresh
     */
    @Override
    public void retryReplay(long time, boolean refresh) {
        // The local SDK retry takes only a time, so refresh is ignored in local mode.
        if (isLocal) {
            if (localReplay != null) {
                localReplay.retryReplay(time);
            }
        } else {
            if (onlineReplay != null) {
                onlineReplay.retryReplay(time, refresh);
            }
        }
    }


    /**
     * 播放跳转
     *
     * @param time
     */
    @Override
    public void seekTo(int time) {
        // Remember the requested target. When the seek has to start playback, the PLAYING callback
        // applies it again; onSeekComplete reports it to the listener.
        mPosition = time;
        // The listener hears of the seek before the player receives it.
        if (mDLReplayPlayListener != null)
            mDLReplayPlayListener.onDLUserSeekTo();
        if (player != null) {
            player.seekTo(time);
            // Example: paused, then seekTo(60000). The player seeks, playing() is false, so
            // seekPending is set and start() rebinds and starts the replay. The next PLAYING state
            // seeks to 60000 once more and clears the flag.
            if (!playing()) {
                seekPending = true;
                start();
            }
        }

    }

    /**
     * 设置倍数，0 按 1 倍处理
     *
     * @param speed
     */
    @Override
    public void setSpeed(float speed) {
        // Zero is treated as normal speed; other values, negatives included, pass through
        // unchanged. The listener receives the speed actually applied.
        if (speed == 0) {
            speed = 1f;
        }
        if (isLocal) {
            if (localReplay != null)
                localReplay.setSpeed(speed);
        } else {
            if (onlineReplay != null) {
                onlineReplay.setSpeed(speed);
            }
        }
        if (mDLReplayPlayListener != null) {
            mDLReplayPlayListener.onDLSpeedChanged(speed);
        }
    }

    /**
     * 获取倍数
     */
    @Override
    public float getSpeed() {
        float speed = 1f;
        if (isLocal) {
            if (localReplay != null)
                speed = localReplay.getSpeed();
        } else {
            if (onlineReplay != null) {
                speed = onlineReplay.getSpeed();
            }
        }
        // A zero from the SDK, or 1 when no replay exists, is reported as 1.
        return speed != 0 ? speed : 1f;
    }

    /**
     * 是否播放
     *
     * @return
     */
    @Override
    public boolean playing() {
        // Returns false before initPlayer and after release.
        if (player != null) {
            return player.isPlaying();
        }
        return false;
    }

    /**
     * 获取总时长
     *
     * @return
     */
    @Override
    public long getPlayerDuration() {
        return player.getDuration();
    }

    /**
     * 获取当前播放位置
     *
     * @return
     */
    @Override
    public long getPlayerCurrentPosition() {
        return player.getCurrentPosition();
    }


    /**
     * Attached to the player in setReplayPlayListener. Each state maps to at most one listener
     * callback.
     */
    private final PlayerEvent playerEvent = new PlayerEvent() {

        @Override
        public void onPlayStateChange(DWBasePlayer.State state) {
            super.onPlayStateChange(state);
            Logger.log("onPlayStateChange", state.toString());
            // States not listed below produce no callback.
            switch (state) {
                // For a local replay the saved position is applied through seekTo. That also
                // raises onDLUserSeekTo and starts playback, so PLAYING applies it once more.
                case PREPARED:
                    // 回放初始化成功回调
                    if (isLocal) {
                        // 本地回放初始化成功后，设置回放的播放位置
                        seekTo(DLReplayManager.getInstance().getLastPosition());
                    }
                    if (mDLReplayPlayListener != null)
                        mDLReplayPlayListener.onDLPrepared();
                    break;
                case PAUSED:
                    // 暂停回放
                    if (mDLReplayPlayListener != null)
                        mDLReplayPlayListener.onDLPlayPause();
                    break;
                case PLAYING:
                    // 播放回放
                    if (seekPending) {
                        // Cleared before seeking, so later PLAYING transitions, for example after
                        // a pause, do not jump back to mPosition.
                        seekPending = false;
                        player.seekTo(mPosition);
                    }
                    if (mDLReplayPlayListener != null)
                        mDLReplayPlayListener.onDLPlaying();
                    break;
                case PREPARING:
                // PREPARING and BUFFERING both report loading.
                case BUFFERING:
                    // 回放缓冲
                    if (mDLReplayPlayListener != null)
                        mDLReplayPlayListener.onDLPlayLoading();
                    break;
                case PLAYBACK_COMPLETED:
                    // 回放播放结束
                    if (mDLReplayPlayListener != null)
                        mDLReplayPlayListener.onDLPlayEnd();
                    // Completion ends the progress loop; start or resume posts it again.
                    if (handler != null)
                        handler.removeCallbacks(runnable);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onVideoSizeChanged(int width, int height) {
            super.onVideoSizeChanged(width, height);
            // 获取视频的宽和高
            if (ccPlayerView != null) {
                // Passes the SDK's video size to the view so it can lay out the picture.
                ccPlayerView.setVideoSize(width, height);
            }
        }

        @Override
        public void onSeekComplete() {
            super.onSeekComplete();
            if (mDLReplayPlayListener != null)
                mDLReplayPlayListener.onDLSeekEnd(mPosition);
        }

        @Override
        public void onError(int code, DWLiveException Exception) {
            if (Exception != null) {
                Logger.log("DLCCReplayPlayer", "code:" + code + "  message:" + Exception.getMessage());
            }
            // Network-error and timeout codes get their own error code; every other code maps to a
            // generic playback exception. Without a context the message stays null, but the code
            // is still delivered.
            DLLiveErrorCode errorCode;
            String errorMsg = null;
            if (code == DWLivePlayer.MEDIA_ERROR_NET_ERROR) {
                if (mContext != null)
                    errorMsg = mContext.getString(R.string.play_error_net_disconnect);
                errorCode = DLLiveErrorCode.PLAY_ERROR_NET_DISCONNECT;
            } else if (code == DWLivePlayer.MEDIA_ERROR_TIMEOUT) {
                if (mContext != null)
                    errorMsg = mContext.getString(R.string.play_error_timeout);
                errorCode = DLLiveErrorCode.PLAY_ERROR_TIMEOUT;
            } else {
                if (mContext != null)
                    errorMsg = mContext.getString(R.string.play_error_exception);
                errorCode = DLLiveErrorCode.PLAY_ERROR_EXCEPTION;
            }
            if (mDLReplayPlayListener != null)
                mDLReplayPlayListener.onDLError(errorCode, errorMsg);
        }
    };

    /**
     * Passed to the online replay in start; both callbacks are empty, so init results and
     * exceptions are not forwarded.
     */
    private final DWLiveReplayListener dwLiveReplayListener = new DWLiveReplayListener() {
        @Override
        public void onInitFinished() {

        }

        @Override
        public void onException(DWLiveException nException) {
        }

    };
    /**
     * Passed to the local replay in start. Only onInfo acts; chat, pages, Q&A, broadcasts and page
     * changes are dropped.
     */
    private final DWLiveLocalReplayListener dwLiveLocalReplayListener = new DWLiveLocalReplayListener() {
        @Override
        public void onInitFinished() {
        }

        @Override
        public void onException(DWLiveException nException) {
        }

        @Override
        public void onChatMessage(TreeSet<ReplayChatMsg> chatMsgs) {

        }

        @Override
        public void onPageInfoList(ArrayList<ReplayPageInfo> pageInfos) {

        }

        @Override
        public void onQuestionAnswer(TreeSet<ReplayQAMsg> qaMsgs) {

        }

        @Override
        public void onBroadCastMessage(ArrayList<ReplayBroadCastMsg> broadCastMsgs) {

        }

        @Override
        public void onPageChange(String docId, String docName, int pageIndex, int pageCount) {

        }

        @Override
        public void onInfo(TemplateInfo templateInfo, RoomInfo info) {
            // Read-modify-write on the manager's room info, which must be non-null. A null
            // RoomInfo or TemplateInfo leaves those fields as they were.
            DLRoomInfo roomInfo = DLReplayManager.getInstance().getRoomInfo();
            if (info != null) {
                roomInfo.setRoomTitle(info.getName());//房间名称
                roomInfo.setInfoDesc(info.getDesc());//房间描述
                roomInfo.setSdkRoomId(info.getId());//房间id
            }
            if (templateInfo != null) {
                roomInfo.setHasPdf(templateInfo.hasDoc());//文档资源
                roomInfo.setHasChat(templateInfo.hasChat());//聊天资源
            }
            DLReplayManager.getInstance().setDLRoomInfo(roomInfo);
        }
    };

    /**
     * Reports position, duration and cached duration together, sending zeros for all three when
     * the player is gone. It reschedules itself even when no listener is set.
     */
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (mDLReplayPlayListener != null) {
                long position = 0;
                long playDuration = 0;
                long secondbufferDuration = 0;
                if (player != null) {
                    position = player.getCurrentPosition();
                    playDuration = player.getDuration();
                    secondbufferDuration = player.getVideoCachedDuration();
                }
                mDLReplayPlayListener.onDLPlayProgress(position, playDuration, secondbufferDuration);
            }
            // The 500 ms repost keeps the loop alive until removeCallbacks is called in start,
            // resume, completion or release.
            if (handler != null)
                handler.postDelayed(this, 500);
        }
    };
}
