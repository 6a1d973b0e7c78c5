/*
 * Relays a streaming SDK's single live-stream callback to a set of narrower UI listeners, and
 * starts live or replay activities once an SDK login finishes. The static go*Page methods run a
 * login through the live or replay manager and, on success, start the given activity class with
 * extras such as "hasPaper", "traceResult" or "lastTimePoint". The singleton keeps one reference
 * per listener category. setLiveStreamListener registers the private dispatcher with the live
 * manager, and the dispatcher passes events to whichever listeners are set at that moment. A null
 * field means that category's events are dropped, and each setter replaces the previous receiver,
 * so each category has at most one listener.
 */
package com.obdera.dlliveuikit;

import android.content.Context;
import android.content.Intent;

import com.obdera.dlconfig.util.ToastUtils;
import com.obdera.dllivesdk.DLLiveManager;
import com.obdera.dllivesdk.DLReplayManager;
import com.obdera.dllivesdk.entry.DLChatMessage;
import com.obdera.dllivesdk.entry.DLLineInfo;
import com.obdera.dllivesdk.entry.DLLiveLoginInfo;
import com.obdera.dllivesdk.entry.DLQualityInfo;
import com.obdera.dllivesdk.entry.DLRenderInfo;
import com.obdera.dllivesdk.entry.DLReplayLoginInfo;
import com.obdera.dllivesdk.entry.DLVoteInfo;
import com.obdera.dllivesdk.entry.DLVoteResult;
import com.obdera.dllivesdk.listener.DLLiveStreamListener;
import com.obdera.dllivesdk.listener.DLLoginListener;
import com.obdera.dlliveuikit.activity.DLLiveActivity;
import com.obdera.dlliveuikit.activity.DLReplayActivity;
import com.obdera.dlliveuikit.dialog.DialogUtil;
import com.obdera.dlliveuikit.listener.DLLiveStreamAllBanListener;
import com.obdera.dlliveuikit.listener.DLLiveStreamAnnounceListener;
import com.obdera.dlliveuikit.listener.DLLiveStreamBusinessListener;
import com.obdera.dlliveuikit.listener.DLLiveStreamCameraListener;
import com.obdera.dlliveuikit.listener.DLLiveStreamChatListener;
import com.obdera.dlliveuikit.listener.DLLiveStreamDanmuListener;
import com.obdera.dlliveuikit.listener.DLLiveStreamFeedbackListener;
import com.obdera.dlliveuikit.listener.DLLiveStreamLiveStateListener;
import com.obdera.dlliveuikit.listener.DLLiveStreamMenuListener;
import com.obdera.dlliveuikit.listener.DLLiveStreamRollCallListener;
import com.obdera.dlliveuikit.listener.DLLiveStreamVoteListener;
import com.obdera.uikit.res.R;

import java.util.ArrayList;

/**
 * Singleton that owns the listener fields read by the dispatcher below; UI code sets listeners on
 * the instance from getInstance.
 */
public class DLLiveCoreHandler {
    private final String                             TAG = DLLiveCoreHandler.class.getSimpleName();
    /**
     * Receives stream start, resume, pause and end, kick-out, room clear and platform change
     * events.
     */
    private DLLiveStreamLiveStateListener            mDLLiveStreamLiveStateListener;
    /**
     * Receives title, quality, line, render, doc-shot, online count, member increase and
     * screen-share events, plus the horizontal side of all-member bans.
     */
    private DLLiveStreamMenuListener                 mDLLiveStreamMenuListener;
    /**
     * Receives new, withdrawn and history chat messages.
     */
    private DLLiveStreamChatListener                 mDLLiveStreamChatListener;
    /**
     * Receives the vertical side of all-member ban and unban events, as true or false.
     */
    private DLLiveStreamAllBanListener               mDLLiveStreamAllBanListener;
    /**
     * Receives every live chat message a second time, the same object the chat listener gets.
     */
    private DLLiveStreamDanmuListener                mDLLiveStreamDanmuListener;
    private DLLiveStreamRollCallListener             mDLLiveStreamRollCallListener;
    private DLLiveStreamVoteListener                 mDLLiveStreamVoteListener;
    private DLLiveStreamAnnounceListener             mDLLiveStreamAnnounceListener;
    /**
     * Called on stream end, right after the live-state listener is told.
     */
    private DLLiveStreamFeedbackListener             mDLLiveStreamFeedbackListener;
    private DLLiveStreamCameraListener               mDLLiveStreamCameraListener;
    /**
     * Receives the string-payload business events: custom messages, flash sale and lucky draw,
     * paper and answer-rank updates.
     */
    private DLLiveStreamBusinessListener             mDLLiveStreamBusinessListener;

    /**
     * Created lazily on the first getInstance call and kept for the life of the process.
     */
    private static DLLiveCoreHandler                 dlLiveCoreHandler;

    /**
     * Private so that getInstance is the only way to get an instance.
     */
    private DLLiveCoreHandler() {
    }

    /**
     * The outer null check skips the lock once the instance exists. The inner check stops a second
     * thread that waited on the lock from creating another instance.
     */
    public static DLLiveCoreHandler getInstance() {
        if (dlLiveCoreHandler == null) {
            synchronized (DLLiveCoreHandler.class) {
                if (dlLiveCoreHandler == null) {
                    dlLiveCoreHandler = new DLLiveCoreHandler();
                }
            }
        }
        return dlLiveCoreHandler;
    }

    /**
     * 直播登陆
     *
     */
    public static void goLivePage(final Context context, final Class<? extends DLLiveActivity> clz, DLLiveLoginInfo dlLiveLoginInfo, final boolean hasPaper, final DLLoginListener dlLoginListener) {
        // With no context nothing happens: no login is started and dlLoginListener is never
        // called, so the caller gets no callback.
        if (context == null) {
            return;
        }
        // Wraps the caller's listener. The activity is started first and the caller is told
        // afterwards, so the caller's loginSuccess runs once startActivity has been issued.
        DLLiveManager.getInstance().startLogin(dlLiveLoginInfo, new DLLoginListener() {
            @Override
            public void loginSuccess() {
                // Dismisses any loading view shown through DialogUtil; this method does not show
                // one itself.
                DialogUtil.hideLoadView();
                Intent intent = new Intent(context, clz);
                // The started activity gets the flag as a boolean extra under the key "hasPaper".
                intent.putExtra("hasPaper", hasPaper);
                context.startActivity(intent);
                if (dlLoginListener != null) {
                    dlLoginListener.loginSuccess();
                }
            }

            // On failure no activity is started; the error is only handed on to the caller, if one
            // was given.
            @Override
            public void loginError(Exception error) {
                if (dlLoginListener != null) {
                    dlLoginListener.loginError(error);
                }
            }
        });
    }

    /**
     * 回放登陆
     *
     */
    public static void goReplayPage(final Context context, final Class<? extends DLReplayActivity> clz, DLReplayLoginInfo dlReplayLoginInfo, final String trackResult) {
        // Returns before the loading view is shown, so a null context leaves no dialog on screen.
        if (context == null) {
            return;
        }
        // Shown before the login call. Both outcomes below hide it, so it cannot stay up after
        // either success or failure.
        DialogUtil.showLoadView(context);
        DLReplayManager.getInstance().startLogin(dlReplayLoginInfo, new DLLoginListener() {
            @Override
            public void loginSuccess() {
                DialogUtil.hideLoadView();
                Intent intent = new Intent(context, clz);
                // The key is "traceResult", so the receiving activity must read that key, not one
                // spelled after the parameter.
                intent.putExtra("traceResult", trackResult);
                context.startActivity(intent);
            }

            // The failure is reported only as a toast. There is no caller listener in this
            // overload, and no activity is started.
            @Override
            public void loginError(Exception error) {
                // This overload uses the replay_login_fail string, as does the overload with
                // lastTimePoint.
                ToastUtils.showToast(context, R.string.replay_login_fail);
                DialogUtil.hideLoadView();
            }
        });
    }

    /**
     * 回放登陆
     *
     */
    public static void goReplayPage(final Context context, final Class<? extends DLReplayActivity> clz, DLReplayLoginInfo dlReplayLoginInfo, final String trackResult, final String lastTimePoint) {
        // Same guard as the shorter overload: a null context returns before any dialog or login.
        if (context == null) {
            return;
        }
        DialogUtil.showLoadView(context);
        DLReplayManager.getInstance().startLogin(dlReplayLoginInfo, new DLLoginListener() {
            @Override
            public void loginSuccess() {
                DialogUtil.hideLoadView();
                Intent intent = new Intent(context, clz);
                intent.putExtra("traceResult", trackResult);
                // Added next to "traceResult" as a plain string extra, passed on exactly as
                // received, null included.
                intent.putExtra("lastTimePoint", lastTimePoint);
                context.startActivity(intent);
            }

            @Override
            public void loginError(Exception error) {
                ToastUtils.showToast(context, R.string.replay_login_fail);
                DialogUtil.hideLoadView();
            }
        });
    }

    /**
     * Logs in to a local replay by session id and cware user id, not by a login info object. It
     * shows no loading view at the start, and on success it starts clz with the "traceResult"
     * extra.
     */
    public static void goLocalReplayPage(final Context context, final Class<? extends DLReplayActivity> clz, String sessionId, String cwareUserId, final String trackResult) {
        DLReplayManager.getInstance().startLocalLogin(sessionId, cwareUserId, new DLLoginListener() {
            @Override
            public void loginSuccess() {
                Intent intent = new Intent(context, clz);
                intent.putExtra("traceResult", trackResult);
                context.startActivity(intent);
            }

            @Override
            public void loginError(Exception error) {
                // Failure is shown as the same replay login toast the network overloads use.
                ToastUtils.showToast(context, R.string.replay_login_fail);
                DialogUtil.hideLoadView();
            }
        });
    }

    /**
     * Single callback object given to the live manager. Each method reads its listener field when
     * the event arrives, so listeners set or replaced after registration take effect on the next
     * event.
     */
    private DLLiveStreamListener dlLiveStreamListener = new DLLiveStreamListener() {
        @Override
        public void onDLLiveTitle(String title) {
            if (mDLLiveStreamMenuListener != null) {
                mDLLiveStreamMenuListener.onLiveTitle(title);
            }
        }

        @Override
        public void onDLHDVideoQuality(ArrayList<DLQualityInfo> arrayVideo, DLQualityInfo curQualityInfo) {//清晰度
            if (mDLLiveStreamMenuListener != null) {
                mDLLiveStreamMenuListener.onHDVideoQuality(arrayVideo, curQualityInfo);
            }
        }

        @Override
        public void onDLHDVideoAudioLines(ArrayList<DLLineInfo> arrayLine, int index) {//线路
            if (mDLLiveStreamMenuListener != null) {
                mDLLiveStreamMenuListener.onHDVideoAudioLines(arrayLine, index);
            }
        }

        @Override
        public void onDLSupportChangeVideoSize(boolean isSupport, ArrayList<DLRenderInfo> arrayInfo) {//是否支持画面比列转换
            if (mDLLiveStreamMenuListener != null) {
                mDLLiveStreamMenuListener.onSupportChangeVideoSize(isSupport, arrayInfo);
            }
        }

        @Override
        public void onDLSupportDocShot(boolean isSupport) {//是否支持文档截图
            if (mDLLiveStreamMenuListener != null) {
                mDLLiveStreamMenuListener.onSupportDocShot(isSupport);
            }
        }

        @Override
        public void onDLStreamStart() {
            if (mDLLiveStreamLiveStateListener != null) {
                mDLLiveStreamLiveStateListener.onLiveStart();
            }
        }

        @Override
        public void onDLStreamResume() {
            if (mDLLiveStreamLiveStateListener != null) {
                mDLLiveStreamLiveStateListener.onLiveResume();
            }
        }

        @Override
        public void onDLStreamPause() {
            if (mDLLiveStreamLiveStateListener != null) {
                mDLLiveStreamLiveStateListener.onLivePause();
            }
        }

        // The live-state listener is told first, then the feedback listener. The force flag is not
        // passed on, so both act the same whether the end was forced or not.
        @Override
        public void onDLStreamEnd(boolean force) {
            if (mDLLiveStreamLiveStateListener != null) {
                mDLLiveStreamLiveStateListener.onLiveEnd();
            }
            if (mDLLiveStreamFeedbackListener != null) {
                mDLLiveStreamFeedbackListener.onFeedback();
            }
        }

        @Override
        public void onDLException(Exception error) {

        }

        @Override
        public void onDLKickOut(int reason) {//踢出
            if (mDLLiveStreamLiveStateListener != null) {
                mDLLiveStreamLiveStateListener.onLiveKickOut(reason);
            }
        }

        @Override
        public void onDLClearRoom() {
            if (mDLLiveStreamLiveStateListener != null) {
                mDLLiveStreamLiveStateListener.onLiveClearRoom();
            }
        }

        @Override
        public void onDLChangePlatform(String oldPlatform, String newPlatform, String title) {//切换平台
            if (mDLLiveStreamLiveStateListener != null) {
                mDLLiveStreamLiveStateListener.onLiveChangePlatform(oldPlatform, newPlatform);
            }
        }

        @Override
        public void onDLChatMessage(DLChatMessage message) {
            if (mDLLiveStreamChatListener != null) {
                mDLLiveStreamChatListener.onChatMessage(message);
            }
            if (mDLLiveStreamDanmuListener != null) {
                mDLLiveStreamDanmuListener.onLiveDanmuText(message);
            }
        }

        @Override
        public void onDLDeleteChatMessage(DLChatMessage message) {
            if (mDLLiveStreamChatListener != null) {
                mDLLiveStreamChatListener.onWithdrawChatMessage(message);
            }
        }

        @Override
        public void onDLHistoryChatMessage(ArrayList<DLChatMessage> array) {
            if (mDLLiveStreamChatListener != null) {
                mDLLiveStreamChatListener.onHistoryChatMessage(array);
            }
        }

        @Override
        public void onDLBanChat(int banType) {
            if (banType == 2) { //2 全员禁言
                if (mDLLiveStreamAllBanListener != null) {
                    mDLLiveStreamAllBanListener.onVerticalAllBan(true);
                }
                if (mDLLiveStreamMenuListener != null) {
                    mDLLiveStreamMenuListener.onHorizontalAllBan(true);
                }
            }
        }

        @Override
        public void onDLUnBanChat(int banType) {
            if (banType == 2) { //2 解除ban
                if (mDLLiveStreamAllBanListener != null) {
                    mDLLiveStreamAllBanListener.onVerticalAllBan(false);
                }
                if (mDLLiveStreamMenuListener != null) {
                    mDLLiveStreamMenuListener.onHorizontalAllBan(false);
                }
            }
        }

        @Override
        public void onDLAnnouncement(boolean visibility, String content) {
            if (mDLLiveStreamAnnounceListener != null) {
                mDLLiveStreamAnnounceListener.onAnnounce(visibility, content);
            }
        }

        @Override
        public void onDLRollCall(String msg, int time) {
            if (mDLLiveStreamRollCallListener != null) {
                mDLLiveStreamRollCallListener.onStartRollCall(msg, time);
            }
        }

        @Override
        public void onDLStopRollCall() {
            if (mDLLiveStreamRollCallListener != null) {
                mDLLiveStreamRollCallListener.onStopRollCall();
            }
        }

        @Override
        public void onDLVoteStart(DLVoteInfo voteEntry) {
            if (mDLLiveStreamVoteListener != null) {
                mDLLiveStreamVoteListener.onVoteStart(voteEntry);
            }
        }

        @Override
        public void onDLVoteStop() {
            if (mDLLiveStreamVoteListener != null) {
                mDLLiveStreamVoteListener.onVoteStop();
            }
        }

        @Override
        public void onDLVoteResult(DLVoteResult voteEntry) {
            if (mDLLiveStreamVoteListener != null && voteEntry != null) {
                mDLLiveStreamVoteListener.onVoteResult(voteEntry);
            }
        }

        @Override
        public void onDLUserCount(int count) {//在线人数变化
            if (mDLLiveStreamMenuListener != null) {
                mDLLiveStreamMenuListener.onLiveOnlineNumber(count);
            }
        }

        @Override
        public void onMemberIncrease() {
            if (mDLLiveStreamMenuListener != null) {
                mDLLiveStreamMenuListener.onLiveMemberIncrease();
            }
        }

        @Override
        public void onDLShareScreen(boolean share) {//是否屏幕共享
            if (mDLLiveStreamMenuListener != null) {
                mDLLiveStreamMenuListener.onSwitchVideoAndDoc(share);
            }
        }

        @Override
        public void onDLCameraStateChange(boolean open) {
            if (mDLLiveStreamCameraListener != null) {
                mDLLiveStreamCameraListener.liveOpenCamera(open);
            }
        }

        @Override
        public void onDLCustomMessage(String customMessage) {
            if (mDLLiveStreamBusinessListener != null) {
                mDLLiveStreamBusinessListener.onCustomMessage(customMessage);
            }
        }

        @Override
        public void onDLLiveSecKillAndLuckDraw(String status) {
            if (mDLLiveStreamBusinessListener != null) {
                mDLLiveStreamBusinessListener.onLiveSecKillAndLuckDraw(status);
            }
        }

        @Override
        public void onDLLivePaper(String status, String info) {
            if (mDLLiveStreamBusinessListener != null) {
                mDLLiveStreamBusinessListener.onLivePaper(status, info);
            }
        }

        @Override
        public void onDLLiveAnswerRankUpdate(String mode, String topicInfo) {
            if (mDLLiveStreamBusinessListener != null) {
                mDLLiveStreamBusinessListener.onLiveAnswerRankUpdate(mode, topicInfo);
            }
        }

        @Override
        public void onDLLiveAnswerRoundResult(String status, String modeType, String info) {
            if (mDLLiveStreamBusinessListener != null) {
                mDLLiveStreamBusinessListener.onLiveAnswerRoundResult(status, modeType, info);
            }
        }

        @Override
        public void onDLLiveAnswerRankAddAddress(String status, String modeType, String countDownTime) {
            if (mDLLiveStreamBusinessListener != null) {
                mDLLiveStreamBusinessListener.onLiveAnswerRankAddAddress(status, modeType, countDownTime);
            }
        }
    };

    //通过设置listener,将播放器内部消息传递过来
    public void setLiveStreamListener() {
        DLLiveManager.getInstance().setLiveStreamListener(dlLiveStreamListener);
    }

    /**
     * Each setter overwrites its field. Passing null stops forwarding for that category, and
     * setting a new listener replaces the old one rather than adding to it.
     */
    public void setLiveStreamLiveStateListener(DLLiveStreamLiveStateListener dlLiveStreamLiveStateListener) {
        this.mDLLiveStreamLiveStateListener = dlLiveStreamLiveStateListener;
    }

    public void setLiveStreamMenuListener(DLLiveStreamMenuListener dlLiveStreamMenuListener) {
        this.mDLLiveStreamMenuListener = dlLiveStreamMenuListener;
    }

    public void setLiveStreamChatListener(DLLiveStreamChatListener dlLiveStreamChatListener) {
        this.mDLLiveStreamChatListener = dlLiveStreamChatListener;
    }

    public void setLiveStreamAllBanListener(DLLiveStreamAllBanListener dlLiveStreamAllBanListener) {
        this.mDLLiveStreamAllBanListener = dlLiveStreamAllBanListener;
    }

    /**
     * Setting this makes every chat message also arrive as danmu text, in addition to the chat
     * listener.
     */
    public void setLiveStreamDanmuListener(DLLiveStreamDanmuListener dlLiveStreamDanmuListener) {
        this.mDLLiveStreamDanmuListener = dlLiveStreamDanmuListener;
    }

    public void setLiveStreamRollCallListener(DLLiveStreamRollCallListener dlLiveStreamRollCallListener) {
        this.mDLLiveStreamRollCallListener = dlLiveStreamRollCallListener;
    }

    public void setLiveStreamVoteListener(DLLiveStreamVoteListener dlLiveStreamVoteListener) {
        this.mDLLiveStreamVoteListener = dlLiveStreamVoteListener;
    }

    public void setLiveStreamAnnounceListener(DLLiveStreamAnnounceListener dlLiveStreamAnnounceListener) {
        this.mDLLiveStreamAnnounceListener = dlLiveStreamAnnounceListener;
    }

    /**
     * Setting this makes the feedback listener run on every stream end, after the live-state
     * listener.
     */
    public void setDLLiveStreamFeedbackListener(DLLiveStreamFeedbackListener dlLiveStreamFeedbackListener) {
        this.mDLLiveStreamFeedbackListener = dlLiveStreamFeedbackListener;
    }

    public void setLiveStreamCameraListener(DLLiveStreamCameraListener dlLiveStreamCameraListener) {
        this.mDLLiveStreamCameraListener = dlLiveStreamCameraListener;
    }

    /**
     * One listener takes all business events, so it handles custom messages, flash sales, papers
     * and answer-rank updates together.
     */
    public void setLiveStreamBusinessListener(DLLiveStreamBusinessListener dlLiveStreamBusinessListener) {
        this.mDLLiveStreamBusinessListener = dlLiveStreamBusinessListener;
    }
}
