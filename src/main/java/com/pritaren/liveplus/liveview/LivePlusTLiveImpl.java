/*
 * Plays a live stream with Tencent's TXLivePlayer inside an inflated layout and reacts both to
 * player events and to message callbacks. Setup must run in order: inflateViews creates the root
 * view, initView finds the video view and progress bar in it, and initPlayer builds the player on
 * that video view, applies a fixed buffering config and registers this object with the
 * DLLivePlusICManager singleton. The message callbacks taking a topic, message and time may act on
 * the player, and each is then passed to the outer listener. Player events go through
 * itxLivePlayListener, which toggles the loading indicator, reports errors and lag to
 * LivePlayerPERFManager and detects serious lag.
 */
package com.pritaren.liveplus.liveview;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.obdera.dlconfig.dlutil.JsonParser2;
import com.pritaren.liveplus.R;
import com.pritaren.liveplus.constants.LivePlusConstants;
import com.pritaren.liveplus.core.entity.LivePlusIMMessage;
import com.pritaren.liveplus.core.manager.DLLivePlusICManager;
import com.pritaren.liveplus.log.LPLog;
import com.pritaren.liveplus.performance.LivePlayerPERFManager;
import com.pritaren.liveplus.util.LiveMMKV;
import com.pritaren.liveplus.video.LivePlusOrientationListener;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class LivePlusTLiveImpl implements ILivePlusLive, OnLivePlusICLiveListener {

    private final static String TAG = LivePlusTLiveImpl.class.getSimpleName();

    /**
     * Set by inflateViews and read by initView, so inflateViews must run first.
     */
    private View mRootView;
    private TXCloudVideoView mTXCloudVideoView;
    private TXLivePlayer mLivePlusPlayer;
    private ProgressBar mVideoProgressBar;

    /**
     * Outer listener that receives every converted player event and each message callback after
     * this class handles it; null until setOnLivePlusICLiveListener runs.
     */
    private OnLivePlusICLiveListener mOnLivePlusICLiveListener;
    /**
     * Created on the first setAutoOrientation call and reused afterwards.
     */
    private LivePlusOrientationListener mOrientationListener;

    @Override
    public View inflateViews(Context context) {
        mRootView = LayoutInflater.from(context).inflate(R.layout.live_plus_live_view, null, false);
        return mRootView;
    }

    @Override
    public void initView(Context context) {
        mTXCloudVideoView = mRootView.findViewById(R.id.tx_cloud_video_view);
        mVideoProgressBar = mRootView.findViewById(R.id.video_progressBar);
    }


    @Override
    public void initPlayer(Context context) {
        mLivePlusPlayer = new TXLivePlayer(context);
        mLivePlusPlayer.setPlayerView(mTXCloudVideoView);

        // 默认状态下渲染模式
        mLivePlusPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);

        //默认硬解优先
        mLivePlusPlayer.enableHardwareDecode(true);

        // setConfig runs after the player exists, so its null check passes and the config is
        // applied; registering with the manager routes the message callbacks below to this object.
        setConfig();
        DLLivePlusICManager.getInstance().setLivePlusICLiveListener(this);
    }


    @Override
    public void setOnLivePlusICLiveListener(OnLivePlusICLiveListener mOnLivePlusICLiveListener) {
        this.mOnLivePlusICLiveListener = mOnLivePlusICLiveListener;
        // Player events are delivered only once this runs, so without an outer listener there is
        // no loading indicator change or lag detection; initPlayer must already have created the
        // player.
        mLivePlusPlayer.setPlayListener(itxLivePlayListener);
    }

    @Override
    public void setRenderMode(int rendermode) {
        // Maps 1 (ADJUST) to the SDK's adjust-resolution mode and 0 (FULL_SCREEN) to full-fill;
        // any other value leaves the current mode unchanged.
        if (rendermode == LivePlusRenderMode.LIVE_PLUS_RENDER_MODE_ADJUST){
            mLivePlusPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
        }else if (rendermode == LivePlusRenderMode.LIVE_PLUS_RENDER_MODE_FULL_SCREEN){
            mLivePlusPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
        }
    }

    @Override
    public void setAutoOrientation(Activity mActivity, boolean isLiveFloat) {

        // The listener is bound to the Activity of the first call; later calls with another
        // Activity only change the enable flag on that first listener.
        if (mOrientationListener == null){
            mOrientationListener = new LivePlusOrientationListener(mActivity);
        }
        mOrientationListener.setEnableOrientate(isLiveFloat);
    }

    public void setConfig(){
        TXLivePlayConfig mTXPlayConfig = new TXLivePlayConfig();

        //设置自动调整延迟
        mTXPlayConfig.setAutoAdjustCacheTime(true);
        //设置自动调整 最小时间
        mTXPlayConfig.setMinAutoAdjustCacheTime(1); //最小时间是1s
        // With minimum and maximum both at 1, auto adjustment is held to a fixed 1 s cache.
        mTXPlayConfig.setMaxAutoAdjustCacheTime(1);//Max时间是1s

        //卡顿3000ms触发
        mTXPlayConfig.setVideoBlockThreshold(3000);

        // The player is null before initPlayer or after onDestroy; then the config is built and
        // dropped.
        if (mLivePlusPlayer != null){
            mLivePlusPlayer.setConfig(mTXPlayConfig);
        }
    }
    @Override
    public void onStartPlay() {
        // The URL comes from the key-value store, which the message-driven onStartPlay below
        // writes to, not from an argument; a null or empty value makes this a no-op.
        String stream_url = LiveMMKV.getStringKV(LivePlusConstants.STREAM_URL);
        if (mLivePlusPlayer!=null&&!TextUtils.isEmpty(stream_url)){
            LPLog.D(TAG,"startPlay");
            mLivePlusPlayer.startPlay(stream_url,1);
        }
    }

    @Override
    public void onReconnectionPlay() {
        // Reconnects by pausing and resuming the current stream, with no URL lookup.
        if (mLivePlusPlayer!=null){
            mLivePlusPlayer.pause();
            mLivePlusPlayer.resume();
        }
    }

    @Override
    public void onResumePlay() {
        if (mLivePlusPlayer!=null){
            LPLog.D(TAG,"resumePlay");
            mLivePlusPlayer.resume();
        }
    }

    @Override
    public void onPausePlay() {
        if (mLivePlusPlayer != null) {
            LPLog.D(TAG,"pausePlay");
            mLivePlusPlayer.pause();
        }
    }

    @Override
    public void onStopPlay() {
        if (mLivePlusPlayer != null) {
            LPLog.D(TAG,"stopPlay");
            mLivePlusPlayer.stopPlay(true);
        }
    }

    @Override
    public void onSwitchPlay(String steamUrl) {
        if (mLivePlusPlayer != null) {
            LPLog.D(TAG,"onSwitchPlay");
            mLivePlusPlayer.switchStream(steamUrl);
        }
        // The switching flag is set even when the player is null; only the switch success or
        // failure events in itxLivePlayListener clear it.
        LivePlayerPERFManager.getInstance().setIsSwitching(true);
    }

    @Override
    public void onDestroy() {
        // Clearing each reference makes later play calls no-ops through their null checks; the
        // last step unregisters this object from the manager by setting its listener to null.
        if (mLivePlusPlayer != null){
            LPLog.D(TAG,"onDestroy");
            mLivePlusPlayer.stopPlay(true);
            mLivePlusPlayer = null;
        }
        if (mTXCloudVideoView != null) {
            mTXCloudVideoView.onDestroy();
            mTXCloudVideoView = null;
        }
        if (mVideoProgressBar != null){
            mVideoProgressBar = null;
        }
        if (itxLivePlayListener != null){
            itxLivePlayListener = null;
        }
        if (mOrientationListener != null){
            mOrientationListener.onDestroy();
        }
        DLLivePlusICManager.getInstance().setLivePlusICLiveListener(null);
    }

    /**
     * Left empty: this class produces play events for the outer listener rather than consuming
     * them.
     */
    @Override
    public void onLivePlusPlayEvent(LPLiveStatus event, Bundle param) {
    }



    /**
     * 播放相关回调
     */
    ITXLivePlayListener itxLivePlayListener = new ITXLivePlayListener() {

        //最近三次卡顿的时间
        private long[] mBlockRecordArr = new long[3];

        //播放卡顿次数
        private int mBlockTimes = 0;

        /**
         * 判断是否为严重卡顿
         */
        private boolean isShowBlock(Bundle bundle) {
            // Lag is only counted while the perf manager's getTeacherCameraAvailable flag is on
            // and a bundle is present; otherwise nothing is recorded, and any exception also
            // yields false.
            try {
                // 是否进行检测
                boolean isMonitor = LivePlayerPERFManager.getInstance().getTeacherCameraAvailable();
                if (isMonitor && bundle != null) {
                    //1.检测数据是否溢出
                    if (mBlockTimes >= Integer.MAX_VALUE) {
                        // Reset before mBlockTimes++ could wrap to a negative value and give a
                        // negative array index; this also drops the count of recorded lags.
                        mBlockTimes = 0;
                    }
                    // Missing keys default to -1, so a lag event without a UTC time is still
                    // stored as -1 and takes part in the interval check.
                    long duration = bundle.getLong("EVT_BLOCK_DURATION", -1);
                    long time = bundle.getLong("EVT_UTC_TIME", -1);

                    //2.将卡顿时间放入数组进行统计分析
                    mBlockRecordArr[mBlockTimes++ % 3] = time;

                    //2.1.单次卡顿时长不少于15秒直接判定为严重卡顿
                    if (duration>=15000) {
                        // The reset empties the three-slot history, so the next serious verdict
                        // needs three fresh lags or another lag of at least 15 s.
                        clearBlockData();
                        return true;
                    }

                    //2.2 累计卡顿次数小于3次，直接放行
                    if (mBlockTimes < 3) {
                        // The time stays recorded; the third lag is the first one that can be
                        // judged by interval.
                        return false;
                    }

                    //2.3.最后三次卡顿的时间间隔小于5分钟判定为严重卡顿
                    int positiveIndex = mBlockTimes - 1;
                    // mBlockTimes is already incremented, so slot (n-1)%3 holds the newest time
                    // and (n-3)%3 the oldest of the last three. Example: lags at 0, 100000 and
                    // 400000 ms give n=3 and a gap of 400000 ms, not serious; a fourth at 450000
                    // ms lands in slot 0 with n=4, and slot 0 (450000) minus slot 1 (100000) is
                    // 350000 ms, still not serious.
                    int negativeIndex = mBlockTimes - 3;
                    long positiveTime = mBlockRecordArr[positiveIndex % 3];
                    long negativeTime = mBlockRecordArr[negativeIndex % 3];
                    long distance = Math.abs(positiveTime - negativeTime);
                    //ms
                    if (distance<(5*60000)) {
                        // Three lags within 300000 ms, for example at 0, 60000 and 200000 ms,
                        // count as serious and clear the history.
                        clearBlockData();
                        return true;
                    }
                    return false;
                }
                return false;
            } catch (Exception exc) {
                exc.printStackTrace();
            }
            return false;
        }

        private void clearBlockData(){
            mBlockTimes = 0;
            for (int i=0;i<3;i++){
                mBlockRecordArr[i] = 0;
            }
        }
        @Override
        public void onPlayEvent(int event, Bundle bundle) {

            // Converts the SDK event code to LPLiveStatus; every event, handled below or not, goes
            // to the outer listener first.
            LPLiveStatus lpLiveStatus = LPLiveStatus. getLiveStatus(event);
            if (mOnLivePlusICLiveListener!=null){
                mOnLivePlusICLiveListener.onLivePlusPlayEvent(lpLiveStatus,bundle);
            }

            switch (lpLiveStatus){
                case LIVEPLUS_PLAY_EVT_BEGIN:
                    LPLog.d(TAG,"直播流开始播放（可用于缓冲结束）");
                    // Hides the loading indicator that LOADING shows.
                    mVideoProgressBar.setVisibility(View.GONE);
                    break;
                case LIVEPLUS_PLAY_EVT_ERR_NET_DISCONNECT:
                    LPLog.d(TAG,"网络断连，且连续三次无法重新连接（流地址没有流和流结束都触发此方法）");
                    if (mTXCloudVideoView != null
                        && mTXCloudVideoView.getContext() != null) {
                        // Disconnect details go to the perf manager only while the video view and
                        // its context still exist.
                        LivePlayerPERFManager.getInstance().dealErrorBundle(mTXCloudVideoView.getContext(), bundle);
                    }
                    break;
                case LIVEPLUS_PLAY_EVT_LOADING:
                    LPLog.d(TAG,"直播流开始缓冲，视频加载中");
                    mVideoProgressBar.setVisibility(View.VISIBLE);
                    break;
                case LIVEPLUS_PLAY_EVT_STREAM_SWITCH_SUCC:
                    LPLog.d(TAG,"直播流切换成功");
                    // Both switch outcomes clear the flag that onSwitchPlay sets.
                    LivePlayerPERFManager.getInstance().setIsSwitching(false);
                    break;
                case LIVEPLUS_PLAY_EVT_ERR_STREAM_SWITCH_FAIL:
                    LPLog.d(TAG,"直播流切换失败");
                    LivePlayerPERFManager.getInstance().setIsSwitching(false);
                    break;
                case LIVEPLUS_PLAY_EVT_WARNING_VIDEO_PLAY_LAG:
                    // A serious lag adds a second event, LAG_SERIOUS, after the plain lag event
                    // already forwarded above; every lag, serious or not, is also passed to
                    // dealBlockBundle.
                    if (isShowBlock(bundle)){
                        LPLog.d(TAG,"直播卡顿");
                        if (mOnLivePlusICLiveListener != null) {
                            mOnLivePlusICLiveListener.onLivePlusPlayEvent(LPLiveStatus.LIVEPLUS_PLAY_EVT_WARNING_VIDEO_PLAY_LAG_SERIOUS, bundle);
                        }
                    }
                    if (mTXCloudVideoView != null && mTXCloudVideoView.getContext()!=null){
                        LivePlayerPERFManager.getInstance().dealBlockBundle(mTXCloudVideoView.getContext(), bundle);
                    }

                    break;
            }
        }

        @Override
        public void onNetStatus(Bundle bundle) {

        }
    };


    @Override
    public void onStartPlay(String topicName, String message, String timeStr) {
        try {
            // Parses the JSON message and stores its stream URL before starting, because
            // onStartPlay() reads the URL from the store; a parse error skips playback, but the
            // outer listener is still notified.
            LivePlusIMMessage mLivePlusNotifyIMEntity = JsonParser2.getInstance().fromJson(LivePlusIMMessage.class, message);
            if (mLivePlusNotifyIMEntity != null
                && mLivePlusNotifyIMEntity.getMessage() != null) {
                String stream_url = mLivePlusNotifyIMEntity.getMessage().getStreamUrl();
                LiveMMKV.setStringKV(LivePlusConstants.STREAM_URL, stream_url);

                onStartPlay();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mOnLivePlusICLiveListener!=null){
            mOnLivePlusICLiveListener.onStartPlay(topicName,message,timeStr);
        }
    }

    /**
     * Only forwards; the player is switched through onSwitchPlay, which this callback does not
     * call.
     */
    @Override
    public void onSwitchStream(String topicName, String message, String timeStr) {
        if (mOnLivePlusICLiveListener!=null){
            mOnLivePlusICLiveListener.onSwitchStream(topicName,message,timeStr);
        }
    }

    @Override
    public void onPausePlay(String topicName, String message, String timeStr) {
        onPausePlay();
        if (mOnLivePlusICLiveListener!=null){
            mOnLivePlusICLiveListener.onPausePlay(topicName,message,timeStr);
        }
    }

    /**
     * Unlike the pause and stop callbacks, this one forwards without resuming the player.
     */
    @Override
    public void onResumePlay(String topicName, String message, String timeStr) {
        if (mOnLivePlusICLiveListener!=null){
            mOnLivePlusICLiveListener.onResumePlay(topicName,message,timeStr);
        }
    }

    @Override
    public void onStopPlay(String topicName, String message, String timeStr) {
        onStopPlay();
        if (mOnLivePlusICLiveListener!=null){
            mOnLivePlusICLiveListener.onStopPlay(topicName,message,timeStr);
        }
    }
}
