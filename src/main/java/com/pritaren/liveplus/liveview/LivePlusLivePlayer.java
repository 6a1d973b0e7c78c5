/*
 * Wraps a TXLivePlayer for live FLV playback and turns its raw event codes into LPLiveStatus
 * values for an external listener. The constructor creates the player with adjust-resolution
 * rendering, hardware decoding and a fixed cache configuration. startPlay takes the stream URL
 * from LiveMMKV, and switchQuality picks a stream from the quality list that DLLivePlusICManager
 * holds. The internal listener also passes errors, lag and switching progress to
 * LivePlayerPERFManager and decides when repeated lag is serious enough to report. After release
 * drops the player, every player call becomes a no-op.
 */
package com.pritaren.liveplus.liveview;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.obdera.dlconfig.util.ListUtil;
import com.pritaren.liveplus.constants.LivePlusConstants;
import com.pritaren.liveplus.core.entity.LivePlusQualityInfo;
import com.pritaren.liveplus.core.listener.OnLivePlusChangeSourceListener;
import com.pritaren.liveplus.core.manager.DLLivePlusICManager;
import com.pritaren.liveplus.log.LPLog;
import com.pritaren.liveplus.performance.LivePlayerPERFManager;
import com.pritaren.liveplus.util.LiveMMKV;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.List;

public class LivePlusLivePlayer implements ILivePlayer {

    private final String TAG = LivePlusLivePlayer.class.getSimpleName();
    private Context mContext;
    /**
     * Null after release(); each method checks it first.
     */
    private TXLivePlayer mLivePlusPlayer;
    private OnLivePlusICLiveListener mOnLivePlusICLiveListener;
    private OnLivePlusChangeSourceListener mOnLivePlusChangeSourceListener;

    public LivePlusLivePlayer(Context context) {
        mContext = context;
        mLivePlusPlayer = new TXLivePlayer(mContext);
        mLivePlusPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
        mLivePlusPlayer.enableHardwareDecode(true);
        // Runs after the player exists, because setConfig skips a null player.
        setConfig();
    }

    /**
     * 播放流设置配置
     */
    public void setConfig() {
        TXLivePlayConfig mTXPlayConfig = new TXLivePlayConfig();
        mTXPlayConfig.setAutoAdjustCacheTime(true);
        // Minimum and maximum are both 1.0, so the auto-adjusted cache time has no room to vary.
        mTXPlayConfig.setMinAutoAdjustCacheTime(1.0f);
        mTXPlayConfig.setMaxAutoAdjustCacheTime(1.0f);
        mTXPlayConfig.setVideoBlockThreshold(3000);
        if (mLivePlusPlayer != null) {
            mLivePlusPlayer.setConfig(mTXPlayConfig);
        }
    }

    /**
     * 设置直播监听
     *
     * @param l
     */
    @Override
    public void setOnLivePlusICLiveListener(OnLivePlusICLiveListener l) {
        mOnLivePlusICLiveListener = l;
        if (mLivePlusPlayer != null) {
            // The player reports events only once this is called; the internal listener forwards
            // each one to l, and a null l stops forwarding while the performance manager still
            // gets updates.
            mLivePlusPlayer.setPlayListener(itxLivePlayListener);
        }
    }

    @Override
    public void setPlayerView(TXCloudVideoView liveView) {
        if (mLivePlusPlayer != null) {
            mLivePlusPlayer.setPlayerView(liveView);
        }
    }

    /**
     * 播放器画面：渲染模式
     *
     * @param mode 渲染模式
     */
    @Override
    public void setRenderMode(int mode) {
        // Only the fill-screen and adjust-resolution modes are accepted; any other value leaves
        // the current mode unchanged.
        if (TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN == mode) {
            if (mLivePlusPlayer != null) {
                mLivePlusPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
            }
        } else if (TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION == mode) {
            if (mLivePlusPlayer != null) {
                mLivePlusPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
            }
        }
    }

    @Override
    public boolean playing() {
        if (mLivePlusPlayer != null) {
            return mLivePlusPlayer.isPlaying();
        }
        return false;
    }

    @Override
    public void startPlay() {
        // The URL comes from key-value storage rather than a parameter, so it must be stored under
        // STREAM_URL beforehand; a null or empty value skips playback silently.
        String streamUrl = LiveMMKV.getStringKV(LivePlusConstants.STREAM_URL);
        if (mLivePlusPlayer != null && !TextUtils.isEmpty(streamUrl)) {
            mLivePlusPlayer.startPlay(streamUrl, TXLivePlayer.PLAY_TYPE_LIVE_FLV);
        }
    }

    @Override
    public void reconnectionPlay() {
        if (mLivePlusPlayer != null) {
            // Pauses and at once resumes the existing stream instead of restarting it from the
            // stored URL.
            mLivePlusPlayer.pause();
            mLivePlusPlayer.resume();
        }
    }

    @Override
    public void resumePlay() {
        if (mLivePlusPlayer != null) {
            mLivePlusPlayer.resume();
        }
    }

    @Override
    public void pausePlay() {
        if (mLivePlusPlayer != null) {
            mLivePlusPlayer.pause();
        }
    }

    @Override
    public void stopPlay() {
        if (mLivePlusPlayer != null) {
            // Unlike release, this keeps the player object, so startPlay can run again afterwards.
            mLivePlusPlayer.stopPlay(true);
        }
    }

    @Override
    public void switchQuality(int type, OnLivePlusChangeSourceListener l) {
        // type is an index into the quality list, so it must lie between 0 and size-1; the
        // listener gets 0 once switchStream is issued and -1 when the list is empty, the entry or
        // player is missing, or the entry has no stream.
        mOnLivePlusChangeSourceListener = l;
        List<LivePlusQualityInfo> list = DLLivePlusICManager.getInstance().getQualityList();
        if (!ListUtil.isEmpty(list)) {
            LivePlusQualityInfo qualityInfo = list.get(type);
            if (mLivePlusPlayer != null && qualityInfo != null) {
                String stream = qualityInfo.getQualityStream();
                if (!TextUtils.isEmpty(stream)) {
                    mLivePlusPlayer.switchStream(stream);
                    // Marks a switch in progress, which the stream-switch success and failure
                    // events clear; 0 only means the request was sent.
                    LivePlayerPERFManager.getInstance().setIsSwitching(true);
                    mOnLivePlusChangeSourceListener.onChange(0);
                } else {
                    mOnLivePlusChangeSourceListener.onChange(-1);
                }
            } else {
                mOnLivePlusChangeSourceListener.onChange(-1);
            }
        } else {
            mOnLivePlusChangeSourceListener.onChange(-1);
        }
    }

    @Override
    public void release() {
        if (mLivePlusPlayer != null) {
            mLivePlusPlayer.stopPlay(true); // true 代表清除最后一帧画面
            // Dropping the reference makes later calls no-ops and makes playing() return false.
            mLivePlusPlayer = null;
        }
    }

    /**
     * Keeps lag state across events for the life of this wrapper.
     */
    ITXLivePlayListener itxLivePlayListener = new ITXLivePlayListener() {

        // Ring buffer of the UTC timestamps of the last three lag events, indexed by mBlockTimes
        // modulo 3.
        private long[] mBlockRecordArr = new long[3];//卡顿记录
        private int mBlockTimes = 0;//卡顿次数

        @Override
        public void onPlayEvent(int i, Bundle bundle) {
            LPLiveStatus status = LPLiveStatus.getLiveStatus(i);
            // Every event, unknown ones included, reaches the external listener before the
            // handling below, so for a lag event it may get the original event and then the
            // serious-lag event with the same bundle.
            if (mOnLivePlusICLiveListener != null) {
                mOnLivePlusICLiveListener.onLivePlusPlayEvent(status, bundle);
            }

            switch (status) {
                case LIVEPLUS_PLAY_EVT_BEGIN:
                    LPLog.d(TAG, "直播流开始播放（可用于缓冲结束）");
                    break;
                case LIVEPLUS_PLAY_EVT_LOADING:
                    LPLog.d(TAG, "直播流开始缓冲，视频加载中");
                    break;
                case LIVEPLUS_PLAY_EVT_ERR_NET_DISCONNECT:
                    // 网络断连，且经多次重连无效
                    LPLog.d(TAG, "网络断连，且连续三次无法重新连接（流地址没有流和流结束都触发此方法）");
                    if (mContext != null) {
                        LivePlayerPERFManager.getInstance().dealErrorBundle(mContext, bundle);
                    }
                    break;
                case LIVEPLUS_PLAY_EVT_STREAM_SWITCH_SUCC:
                    LPLog.d(TAG, "直播流切换成功");
                    LivePlayerPERFManager.getInstance().setIsSwitching(false);
                    break;
                case LIVEPLUS_PLAY_EVT_ERR_STREAM_SWITCH_FAIL:
                    LPLog.d(TAG, "直播流切换失败");
                    LivePlayerPERFManager.getInstance().setIsSwitching(false);
                    break;
                case LIVEPLUS_PLAY_EVT_WARNING_VIDEO_PLAY_LAG:
                    //当前视频播放出现卡顿
                    if (isShowBlock(bundle)) {
                        LPLog.d(TAG, "直播卡顿");
                        if (mOnLivePlusICLiveListener != null) {
                            mOnLivePlusICLiveListener.onLivePlusPlayEvent(LPLiveStatus.LIVEPLUS_PLAY_EVT_WARNING_VIDEO_PLAY_LAG_SERIOUS, bundle);
                        }
                    }
                    // Lag details go to the performance manager for every lag event, whether or
                    // not it was judged serious.
                    if (mContext != null) {
                        LivePlayerPERFManager.getInstance().dealBlockBundle(mContext, bundle);
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onNetStatus(Bundle bundle) {
        }

        //是否卡顿
        private boolean isShowBlock(Bundle param) {
            try {
                // While the performance manager reports the teacher camera unavailable, no
                // timestamp is recorded.
                if (!LivePlayerPERFManager.getInstance().getTeacherCameraAvailable()) {
                    //老师摄像头不可用时不提示卡顿
                    return false;
                }
                boolean result = false;
                if (null != param) {
                    if (mBlockTimes >= Integer.MAX_VALUE) {
                        //防止溢出
                        mBlockTimes = 0;
                    }
                    // Missing keys read as -1, so a lag with no duration counts as a short one.
                    long block = param.getLong("EVT_BLOCK_DURATION", -1);
                    long timeStamp = param.getLong("EVT_UTC_TIME", -1);
                    mBlockRecordArr[(mBlockTimes++) % 3] = timeStamp;
                    // A single lag of 15000 ms or more is reported at once. Example: short lags at
                    // UTC 0, 60000 and 120000 leave mBlockTimes at 3; slots (3-1)%3=2 and 0 differ
                    // by 120000, which is under 300000, so the data is cleared and true is
                    // returned.
                    if (block < 15 * 1000) {
                        // 5 分钟内连续卡顿 3 次
                        if (mBlockTimes >= 3 && Math.abs(mBlockRecordArr[(mBlockTimes - 1) % 3] - mBlockRecordArr[(mBlockTimes - 3) % 3]) < 5 * 60 * 1000) {
                            clearBlockData();
                            result = true;
                        }
                    } else {
                        clearBlockData();
                        result = true;
                    }
                }
                return result;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        //清空卡顿记录
        private void clearBlockData() {
            // Resetting the count restarts the window, so three fresh lags are needed before the
            // next report.
            mBlockTimes = 0;
            for (int i = 0; i < 3; i++) {
                mBlockRecordArr[i] = 0;
            }

        }
    };
}
