/*
 * Plays recorded replays through a LivePlusVodPlayer behind the IDLReplayPlayer interface, either
 * online or from a local folder chosen by the DLReplayManager singleton. In local mode, start
 * reads replay.json in the background to fill the shared DLRoomInfo, then plays 0.mp4 from the
 * same folder. One state observer, attached by setReplayPlayListener, turns player events into
 * DLReplayPlayListener callbacks and scales positions and durations by 1000 between player and
 * listener. initPlayer must run first, and release nulls the player so that later calls do
 * nothing.
 */
package com.obdera.dllivesdk.factory.product.tx.player;

import android.content.Context;
import android.text.TextUtils;

import com.obdera.log.Logger;
import com.obdera.dllivesdk.DLReplayManager;
import com.obdera.dllivesdk.IBasePlayer.IDLPlayerView;
import com.obdera.dllivesdk.IBasePlayer.IDLReplayPlayer;
import com.obdera.dllivesdk.R;
import com.obdera.dllivesdk.contants.DLLiveErrorCode;
import com.obdera.dllivesdk.entry.DLRoomInfo;
import com.obdera.dllivesdk.listener.DLReplayPlayListener;
import com.obdera.dllivesdk.util.FileUtil;
import com.pritaren.liveplus.liveview.LPLiveStatus;
import com.pritaren.liveplus.superplayer.LivePlusVodPlayer;
import com.pritaren.liveplus.superplayer.model.entity.PlayImageSpriteInfo;
import com.pritaren.liveplus.superplayer.model.entity.PlayKeyFrameDescInfo;
import com.pritaren.liveplus.superplayer.model.entity.VideoQuality;
import com.pritaren.liveplus.video.VideoConstants;
import com.pritaren.liveplus.video.abs.IVodPlayerStateObserver;
import com.tencent.rtmp.TXLivePlayer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

/**
 * 功能说明：腾讯的点播视频播放器类
 */
public class DLTXReplayPlayer implements IDLReplayPlayer {

    private DLTXPlayerView txPlayerView;
    private LivePlusVodPlayer player;
    private Context mContext;
    /**
     * Keys read from replay.json; only roomId and title change the room info.
     */
    private final String LAYOUT_TYPE = "layoutType";
    private final String ROOM_ID = "roomId";
    private final String TITLE = "title";
    private final String PLAY_DURATION = "playDuration";
    /**
     * Kept apart from the player so the observer reads whichever listener is current; callbacks
     * are skipped while it is null.
     */
    private DLReplayPlayListener mDLReplayPlayListener;

    @Override
    public void initPlayer(Context context) {
        this.mContext = context;
        player = new LivePlusVodPlayer(mContext);
    }

    @Override
    public void setDLPlayerView(IDLPlayerView idlPlayerView) {
        if (idlPlayerView != null) {
            txPlayerView = (DLTXPlayerView) idlPlayerView.getDLSurfaceView();
            if (txPlayerView != null && player != null) {
                player.setPlayerView(txPlayerView);
            }
        }
    }

    @Override
    public void setReplayPlayListener(DLReplayPlayListener playListener) {
        // The listener is stored even with no player, but the observer is attached only if
        // initPlayer already ran; a later initPlayer does not attach it again.
        mDLReplayPlayListener = playListener;
        if (player != null) {
            player.setObserver(playerStateObserver);
        }
    }

    @Override
    public boolean playing() {
        if (player != null) {
            return player.isPlaying();
        }
        return false;
    }

    @Override
    public void start() {
        // Local mode needs a non-empty folder path; if 0.mp4 is missing, nothing plays and no
        // error is reported.
        if (DLReplayManager.getInstance().isLocal()) {
            String localPath = DLReplayManager.getInstance().localPath();
            if(player != null && !TextUtils.isEmpty(localPath)) {
                // Parsing is asynchronous, so playback can begin before the room info has been
                // updated.
                parseReplayJsonFile(localPath + File.separator + "replay.json");
                String filePath = localPath + File.separator + "0.mp4";
                File videoFile = new File(filePath);
                if (videoFile.exists()) {
                    player.playLocal(filePath);
                }
            }
        } else {
            if (player != null) {
                player.play();
            }
        }

    }

    @Override
    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void resume() {
        if (player != null) {
            player.resume();
        }
    }

    @Override
    public void stop() {
        if (player != null) {
            player.stop();
        }
    }

    @Override
    public void release() {
        if (player != null) {
            player.destroy();
            player = null;
        }
        if (txPlayerView != null) {
            txPlayerView.releaseView();
            txPlayerView = null;
        }
    }

    @Override
    public void retryReplay(long seek, boolean force) {
        // Restarts playback, then jumps to the requested millisecond position through seekTo,
        // which also tells the listener about a user seek.
        start();
        seekTo((int) seek);
    }

    /**
     * Created together with the instance, so setReplayPlayListener always attaches this same
     * observer; it reads mDLReplayPlayListener at each call, so replacing the listener needs no
     * reattach.
     */
    private final IVodPlayerStateObserver playerStateObserver = new IVodPlayerStateObserver() {
        @Override
        public void onPlaying(String url) {
            if (mDLReplayPlayListener != null)
                mDLReplayPlayListener.onDLPlaying();
        }

        @Override
        public void onPlayPause() {
            Logger.log("onPlayStateChange", "onPlayPause");
            if (mDLReplayPlayListener != null)
                mDLReplayPlayListener.onDLPlayPause();
        }

        @Override
        public void onPlayEnd() {
            if (mDLReplayPlayListener != null)
                mDLReplayPlayListener.onDLPlayEnd();
        }

        @Override
        public void onPlayLoading() {
            if (mDLReplayPlayListener != null)
                mDLReplayPlayListener.onDLPlayLoading();
        }

        @Override
        public void onPlayLoadingEnd() {

        }

        @Override
        public void onPlayTimeShiftLive(TXLivePlayer txLivePlayer, String url) {

        }

        @Override
        public void onSeek(int position) {
            // Scaled by 1000 for the listener, so a player position of 42 is reported as 42000.
            if (mDLReplayPlayListener != null)
                mDLReplayPlayListener.onDLSeekEnd(position * 1000);
        }

        @Override
        public void onPlayProgress(long playedDuration, long duration, long waitingDuration) {
            if (mDLReplayPlayListener != null)
                mDLReplayPlayListener.onDLPlayProgress(playedDuration * 1000L, duration * 1000L, waitingDuration * 1000L);
        }

        @Override
        public void onPrepared() {
            // Resumes from the position that DLReplayManager kept; seekTo may also call start if
            // the player is not yet playing.
            int position = DLReplayManager.getInstance().getLastPosition();
            seekTo(position);
            if (mDLReplayPlayListener != null)
                mDLReplayPlayListener.onDLPrepared();
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            // The raw code and message are logged only when a message is present.
            if (!TextUtils.isEmpty(errorMsg)) {
                Logger.log("DLTXReplayPlayer", "code:" + errorCode + "  message:" + errorMsg);
            }
            DLLiveErrorCode code = null;
            String msg = null;
            // Converts the numeric error to an LPLiveStatus so the same three-way grouping as the
            // live player applies.
            LPLiveStatus liveStatus = LPLiveStatus.getLiveStatus(errorCode);
            switch (liveStatus) {
                case LIVEPLUS_PLAY_EVT_ERR_NET_DISCONNECT:
                    if (mContext != null) {
                        msg = mContext.getString(R.string.play_error_net_disconnect);
                    }
                    code = DLLiveErrorCode.PLAY_ERROR_NET_DISCONNECT;
                    break;
                case LIVEPLUS_PLAY_EVT_WARNING_DNS_FAIL:
                case LIVEPLUS_PLAY_EVT_WARNING_SEVER_CONN_FAIL:
                case LIVEPLUS_PLAY_EVT_WARNING_SHAKE_FAIL:
                case LIVEPLUS_PLAY_EVT_WARNING_SERVER_DISCONNECT:
                    if (mContext != null) {
                        msg = mContext.getString(R.string.play_error_timeout);
                    }
                    code = DLLiveErrorCode.PLAY_ERROR_TIMEOUT;
                    break;
                case LIVEPLUS_PLAY_EVT_HLS_KEY:
                case LIVEPLUS_PLAY_EVT_HEVC_DECODE_FAIL:
                case LIVEPLUS_PLAY_EVT_FILE_NOT_FOUND:
                case LIVEPLUS_PLAY_EVT_ERR_GET_PLAYINFO_FAIL:
                case LIVEPLUS_PLAY_EVT_ERR_STREAM_SWITCH_FAIL:
                case LIVEPLUS_PLAY_EVT_ERR_GET_RTMP_ACC_URL_FAIL:
                case LIVEPLUS_PLAY_EVT_STATUS_NONE:
                    if (mContext != null) {
                        msg = mContext.getString(R.string.play_error_exception);
                    }
                    code = DLLiveErrorCode.PLAY_ERROR_EXCEPTION;
                    break;
                // Statuses not listed leave both code and msg null, and the listener still
                // receives that null pair.
                default:
                    break;
            }
            if (mDLReplayPlayListener != null)
                mDLReplayPlayListener.onDLError(code, msg);
        }

        @Override
        public void onPlayerTypeChange(VideoConstants.PlayerType playerType) {

        }

        @Override
        public void onVideoQualityListChange(List<VideoQuality> list, VideoQuality moveToBeSelected) {
        }

        @Override
        public void onVideoImageSpriteAndKeyFrameChanged(PlayImageSpriteInfo playImageSpriteInfo, List<PlayKeyFrameDescInfo> list) {
        }

        @Override
        public void onSwitchStreamStart(boolean isSuccess, VideoConstants.PlayerType playerType, VideoQuality quality) {
        }

        @Override
        public void onSwitchStreamEnd(boolean isSuccess, VideoConstants.PlayerType playerType, VideoQuality quality) {
        }
    };

    @Override
    public void seekTo(int position) {
        // The listener hears about the user seek before the player moves.
        if (mDLReplayPlayListener != null)
            mDLReplayPlayListener.onDLUserSeekTo();
        if (player != null) {
            // Integer division drops the remainder: seekTo(90500) seeks the player to 90.
            player.seek(position / 1000);
            // A seek while paused or stopped also restarts playback through start, which in local
            // mode parses replay.json again.
            if (!player.isPlaying()) {
                start();
            }
        }
    }

    @Override
    public void setSpeed(float speed) {
        // A speed of zero is treated as normal speed 1, and the corrected value is what the
        // listener receives.
        if (speed == 0) speed = 1f;
        if (player != null)
            player.setRate(speed);
        if (mDLReplayPlayListener != null)
            mDLReplayPlayListener.onDLSpeedChanged(speed);
    }

    @Override
    public float getSpeed() {
        // With no player or a zero rate, this reports 1, so callers never see a zero speed.
        if (player != null && player.getRate() != 0) {
            return player.getRate();
        } else {
            return 1;
        }
    }

    @Override
    public long getPlayerDuration() {
        // Returns 0 without a player; otherwise returns the player's duration multiplied by 1000.
        if (player != null)
            return player.getDuration() * 1000L;
        return 0;
    }

    @Override
    public long getPlayerCurrentPosition() {
        if (player != null)
            return player.getCurrentPlayTime() * 1000L;
        return 0;
    }


    public interface OnFileParseCallback {
        void onCallback(JSONObject json);
    }

    /**
     * Reads the file on the io scheduler and delivers the result on the main thread, where it is
     * discarded; what matters is the side effect on DLReplayManager's room info.
     */
    public void parseReplayJsonFile(String replayJsonPath) {
        if (replayJsonPath == null) return;
        Observable.just(replayJsonPath)
                .map(new Function<String, JSONObject>() {
                    @Override
                    public JSONObject apply(String path) throws Exception {
                        JSONObject json = null;
                        try {
                            // Read errors or malformed JSON are caught here and leave json null;
                            // RxJava 2 rejects a null from map, so that case reaches the error
                            // consumer below.
                            json = new JSONObject(FileUtil.readTextFile(new File(replayJsonPath)));
                            json.optString(LAYOUT_TYPE, "");
                            String roomId = json.optString(ROOM_ID, "");
                            String title = json.optString(TITLE, "");
                            json.optLong(PLAY_DURATION, 0);
                            // A local replay is given no chat and no PDF, and its title is also
                            // used as the description.
                            DLRoomInfo infoDesc = DLReplayManager.getInstance().getRoomInfo();
                            infoDesc.setHasChat(false);
                            infoDesc.setHasPdf(false);
                            infoDesc.setSdkRoomId(roomId);
                            infoDesc.setRoomTitle(title);
                            infoDesc.setInfoDesc(title);
                            DLReplayManager.getInstance().setDLRoomInfo(infoDesc);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return json;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JSONObject>() {

                    @Override
                    public void accept(JSONObject json) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }
}
