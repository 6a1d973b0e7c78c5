/*
 * Wraps a factory-built player and its surface in a layout view and exposes playback controls to
 * the hosting screen. Construction picks a factory and places the surface it makes as the only
 * child, then builds the player on that surface and attaches an internal observer. Public calls
 * pass straight to the player. The observer relays player events to the single listener set from
 * outside and shows toasts for live quality switches. Auto rotation is handled by a separate
 * listener created on demand, and onDestroy releases the outside listener, the rotation handling
 * and the player.
 */
package com.pritaren.liveplus.video;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.pritaren.liveplus.superplayer.model.entity.PlayImageSpriteInfo;
import com.pritaren.liveplus.superplayer.model.entity.PlayKeyFrameDescInfo;
import com.pritaren.liveplus.superplayer.model.entity.VideoQuality;
import com.pritaren.liveplus.video.abs.IVodPlayer;
import com.pritaren.liveplus.video.abs.IVodPlayerStateObserver;
import com.pritaren.liveplus.video.factory.AbsLocalVideoFactory;
import com.tencent.rtmp.TXLivePlayer;

import java.util.List;

public class LivePlusVideoView extends RelativeLayout {

    private Context mContext;

    private IVodPlayer mSuperPlayer;//播放控制器
    private View mPlayerSurfaceView;//播放界面
    private LivePlusOrientationListener mOrientationListener;
    private OnLivePlusICVideoListener mOnLivePlusICVideoListener;//对外回调接口

    /**
     * Last rate passed to setSpeedLevel, kept so getSpeedLevel can answer without asking the
     * player; it starts at normal speed.
     */
    private float speedLevel = 1.0f;

    /**
     * Source of both the surface view and the player; when it is null, neither one is created.
     */
    private AbsLocalVideoFactory mFactory;

    public LivePlusVideoView(Context context) {
        super(context);
        initialize(context);
    }

    public LivePlusVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public LivePlusVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    /**
     * 初始化
     * @param context
     */
    private void initialize(Context context){
        mContext = context;
        mFactory = AbsLocalVideoFactory.createFactory();
        // Order matters: the view step must run before the player step, because the player is
        // built on the surface view that initView creates.
        initView();
        initVodPlayer();
    }

    /**
     * 设置监听事件
     * @param onLivePlusICVideoListener
     */
    public void setOnLivePlusICVideoListener(OnLivePlusICVideoListener onLivePlusICVideoListener) {
        mOnLivePlusICVideoListener = onLivePlusICVideoListener;
    }

    /**
     * 初始化播放界面
     */
    private void initView() {
        if(mFactory != null) {
            mPlayerSurfaceView = mFactory.createPlayerSurfaceView(mContext);
            // Clears any existing children first, so the surface becomes the only child of this
            // layout.
            removeAllViews();
            addView(mPlayerSurfaceView);
        }
    }

    /**
     * 初始化播放器
     */
    private void initVodPlayer() {
        if(mFactory != null) {
            mSuperPlayer = mFactory.createPlayer(mContext, mPlayerSurfaceView);
            // From here on, player events reach mSuperPlayerObserver, which forwards them to the
            // outside listener.
            mSuperPlayer.setObserver(mSuperPlayerObserver);
        }
    }

    /**
     * 播放video
     * @param url
     */
    public void play(String url) {
        mSuperPlayer.play(url);
    }

    /**
     * 播放本地video
     *
     * @param videoPath
     */
    public void playLocalVideo(String videoPath) {
        mSuperPlayer.playLocal(videoPath);
    }

    /**
     * 恢复播放
     */
    public void onResume() {
        mSuperPlayer.resume();
    }

    /**
     * 暂停播放
     */
    public void onPause() {
        mSuperPlayer.pauseVod();
    }

    /**
     * 结束播放
     */
    public void stopPlay() {
        mSuperPlayer.stop();
    }

    /**
     * 设置seek
     * @param seektime
     */
    public void setSeekTo(int seektime) {
        // The seek is issued only when trySeek accepts the position; otherwise the call does
        // nothing.
        if (mSuperPlayer.trySeek(seektime)) mSuperPlayer.seek(seektime);
    }

    /**
     * 设置seek
     * @param seektime
     */
    public void setSeekTo(long seektime) {
        // Narrows to int through its decimal text. A value outside the int range makes parseInt
        // throw, the error is printed and the seek falls back to position 0; for example,
        // 3000000000 seeks to 0.
        int mSeekTime = 0;
        try {
            mSeekTime = Integer.parseInt(String.valueOf(seektime));
        } catch (Exception e) {
            e.printStackTrace();
        }
        setSeekTo(mSeekTime);
    }

    /**
     * Position most recently handed to setLastPosition; playback progress does not update it.
     */
    private long lastPosition;

    /**
     * 记录最后播放的位置
     * @param seektime
     */
    public void setLastPosition(long seektime){
        // Records the position before seeking, so getLastPosition returns what was requested even
        // if trySeek turns the seek down.
        lastPosition = seektime;
        setSeekTo(seektime);
    }

    public long getLastPosition(){
        return lastPosition;
    }

    /**
     * 设置播放速率
     * @param speedLevel
     */
    public void setSpeedLevel(float speedLevel) {
        // Cached before being applied, so getSpeedLevel reflects the last requested rate.
        this.speedLevel = speedLevel;
        mSuperPlayer.setRate(speedLevel);
    }

    /**
     * 设置是否循环播放
     * @param loop
     */
    public void setPlayLoop(boolean loop){
        mSuperPlayer.setPlayLoop(loop);
    }

    /**
     * 获取播放速率
     * @return
     */
    public float getSpeedLevel() {
        return speedLevel;
    }

    /**
     * 设置是否全屏
     * @param fullScreen
     */
    public void setFullScreen(boolean fullScreen) {
        // true selects FULLSCREEN and false selects WINDOW, so FLOAT cannot be reached through
        // this method.
        switchPlayMode(fullScreen ? VideoConstants.PlayerMode.FULLSCREEN : VideoConstants.PlayerMode.WINDOW);
    }

    /**
     * 自动旋转
     *
     * @param activity
     * @param enable
     */
    public void setAutoOrientation(Activity activity, boolean enable) {
        // The listener is built only once, with the activity from the first call; later calls only
        // toggle it, and their activity argument is ignored.
        if (mOrientationListener == null)
            mOrientationListener = new LivePlusOrientationListener(activity);
        mOrientationListener.setEnableOrientate(enable);
    }

    /**
     * 获取当前播放的时间
     * @return
     */
    public float getCurrentPlayTime() {
        return mSuperPlayer.getCurrentPlayTime();
    }

    /**
     * 获取视频总时长
     * @return
     */
    public float getDuration() {
        return mSuperPlayer.getDuration();
    }

    /**
     * 获取视频的播放状态
     * @return
     */
    public boolean isPlaying() {
        return mSuperPlayer.isPlaying();
    }

    /**
     * 切换视频的播放模式
     *
     * @param playMode
     */
    private void switchPlayMode(VideoConstants.PlayerMode playMode) {
        mSuperPlayer.switchPlayMode(playMode);
    }

    /**
     * 获取视频的播放模式
     *
     * @return
     */
    public VideoConstants.PlayerMode getPlayerMode() {
        return mSuperPlayer.getPlayerMode();
    }

    /**
     * 获取播放状态
     * @return
     */
    public VideoConstants.PlayerState getPlayerState(){
        return mSuperPlayer.getPlayerState();
    }

    /**
     * 释放播放器对象
     */
    public void onDestroy() {
        // Clearing the outside listener first means player events raised during teardown are no
        // longer forwarded.
        if (mOnLivePlusICVideoListener != null) {
            mOnLivePlusICVideoListener = null;
        }
        if (mOrientationListener != null) {
            // Stops the sensor callbacks and releases the activity held by the rotation listener.
            mOrientationListener.onDestroy();
        }
        if (mSuperPlayer != null) {
            mSuperPlayer.destroy();
        }
    }

    //播放器状态回调
    private IVodPlayerStateObserver mSuperPlayerObserver
            = new IVodPlayerStateObserver() {
        @Override
        public void onVideoQualityListChange(List<VideoQuality> videoQualities, VideoQuality defaultVideoQuality) {
        }

        @Override
        public void onVideoImageSpriteAndKeyFrameChanged(PlayImageSpriteInfo imageSpriteInfo, List<PlayKeyFrameDescInfo> keyFrameList) {
        }

        @Override
        public void onPrepared() {
            if (mOnLivePlusICVideoListener != null) {
                mOnLivePlusICVideoListener.onPrepared();
            }
        }

        @Override
        public void onPlayPause() {
            if (mOnLivePlusICVideoListener != null) {
                mOnLivePlusICVideoListener.onPlayPause();
            }
        }

        @Override
        public void onPlaying(String deviceName) {
            // The device name from the player is not passed on, because the outside callback takes
            // no arguments.
            if (mOnLivePlusICVideoListener != null) {
                mOnLivePlusICVideoListener.onPlaying();
            }
        }

        @Override
        public void onPlayEnd() {
            if (mOnLivePlusICVideoListener != null) {
                mOnLivePlusICVideoListener.onPlayEnd();
            }
        }

        @Override
        public void onPlayLoading() {
            if (mOnLivePlusICVideoListener != null) {
                mOnLivePlusICVideoListener.onPlayLoading();
            }
        }

        @Override
        public void onPlayLoadingEnd() {
            if (mOnLivePlusICVideoListener != null) {
                mOnLivePlusICVideoListener.onPlayLoadingEnd();
            }
        }

        @Override
        public void onPlayProgress(long current, long duration, long playable) {
            if (mOnLivePlusICVideoListener != null) {
                mOnLivePlusICVideoListener.onPlayProgress(current, duration, playable);
            }
        }

        @Override
        public void onSeek(int position) {
            if (mOnLivePlusICVideoListener != null) {
                mOnLivePlusICVideoListener.onSeek(position);
            }
        }


        @Override
        public void onSwitchStreamStart(boolean isBeginSwitch, VideoConstants.PlayerType videoType, VideoQuality quality) {
            // Only LIVE streams get feedback, shown as a short toast built from the quality title;
            // a false start flag is shown as a switch failure. Switches on VOD and time-shift
            // streams produce no message.
            if (videoType == VideoConstants.PlayerType.LIVE) {
                if (isBeginSwitch) {
                    Toast.makeText(mContext, "正在切换到" + quality.title + "...", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, "切换" + quality.title + "清晰度失败，请稍候重试", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onSwitchStreamEnd(boolean isSuccess, VideoConstants.PlayerType videoType, VideoQuality quality) {
            // Likewise limited to LIVE streams, this reports the final success or failure of the
            // quality switch.
            if (videoType == VideoConstants.PlayerType.LIVE) {
                if (isSuccess) {
                    Toast.makeText(mContext, "清晰度切换成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, "清晰度切换失败", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            if (mOnLivePlusICVideoListener != null) {
                mOnLivePlusICVideoListener.onError(errorCode, errorMsg);
            }
        }

        @Override
        public void onPlayTimeShiftLive(TXLivePlayer player, String id) {
        }

        @Override
        public void onPlayerTypeChange(VideoConstants.PlayerType playerType) {
        }
    };

}
