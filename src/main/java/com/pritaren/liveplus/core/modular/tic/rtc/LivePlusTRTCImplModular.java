/*
 * Runs a one-to-one co-hosting call over Tencent TRTC. onEnterRTC stores the call's ids, type and
 * enter callback, takes the shared TRTCCloud, installs a listener, builds the room params and
 * enters the room. Results come back on that listener: a positive enter result creates the local
 * and remote views and passes them to the enter callback, and a non-positive one tears down and
 * reports the error. onExitRTC stops capture and leaves, and the SDK's onExitRoom then drops the
 * listener, destroys the shared instance and fires any stored exit callback. isConnected tracks
 * the state across these calls.
 */
package com.pritaren.liveplus.core.modular.tic.rtc;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.pritaren.liveplus.constants.LivePlusCode;
import com.pritaren.liveplus.constants.LivePlusConstants;
import com.pritaren.liveplus.core.listener.OnLivePlusEnterRTCCallback;
import com.pritaren.liveplus.core.listener.OnLivePlusResultCallback;
import com.pritaren.liveplus.core.manager.DLLivePlusICManager;
import com.pritaren.liveplus.core.modular.LivePlusRTCModular;
import com.pritaren.liveplus.util.LiveMMKV;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.tencent.trtc.TRTCStatistics;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 直播集成腾讯云实现类
 * */
public class LivePlusTRTCImplModular extends LivePlusRTCModular {

    private WeakReference<Context>  weakCtx;

    private Context                 mContext;
    private int                     mAppId;
    private String                  mUserId;
    // RTC信息
    private String                  mUserSig;
    private String                  mRoomId;
    // 远端唯一标识
    private String                  mRemoteUserId;
    // 连麦类型
    private String                  mType;

    private TRTCCloud               mTRTCCloud;
    private TXCloudVideoView        mRemoteView;
    private TRTCCloudDef.TRTCParams mTRTCParams;
    private int                     mTRTCType;

    private boolean                 isFrontCamera = true;

    private OnLivePlusEnterRTCCallback  mEnterRoomCallback; // RTC 进入房间回调监听
    private OnLivePlusResultCallback    mExitRoomCallback;  // RTC 退出房间回调监听

    private AtomicBoolean           isConnected = new AtomicBoolean(false); // RTC连接状态

    @Override
    public void initRTC(Context ctx, int sdkAppId) {
        mContext = ctx;
    }

    @Override
    public void onEnterRTC(Context ctx, int appId, String userId, String userSig, String roomId, String remotePeer,
                           String type,int resolution, OnLivePlusEnterRTCCallback callback) {
        mContext = ctx;
        // createLocalView and createRemoteView build their views from this reference, so they only
        // work after onEnterRTC has run.
        weakCtx  = new WeakReference<>(mContext);
        mAppId = appId;
        mUserId = userId;
        mUserSig = userSig;
        mRoomId = roomId;
        mRemoteUserId = remotePeer;
        mType = type;
        mEnterRoomCallback = callback;
        // The instance must be set before the next two calls: addRTCListener returns early while
        // it is null, and setRTCParams calls setVideoEncoderParam on it.
        mTRTCCloud  = TRTCCloud.sharedInstance(weakCtx.get());
        addRTCListener();
        // This fills mTRTCParams and mTRTCType, which enterRoom on the next line reads.
        setRTCParams();
        // 启动进入连麦房间
        mTRTCCloud.enterRoom(mTRTCParams, mTRTCType);
    }

    @Override
    public void setRTCParams() {
        mTRTCParams = new TRTCCloudDef.TRTCParams();
        mTRTCParams.sdkAppId    = mAppId;
        mTRTCParams.userId      = mUserId;
        try {
            // If mRoomId is not a decimal int (for example "abc" or null), parseInt throws and the
            // exception is caught. roomId then keeps its default, and the record id on the next
            // line is skipped too because it sits in the same try.
            mTRTCParams.roomId          = Integer.parseInt(mRoomId);
            mTRTCParams.userDefineRecordId = LiveMMKV.getStringKV(LivePlusConstants.MMKV_KEY_RTC_TX_LIVE_KEY, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        mTRTCParams.userSig     = mUserSig;

        // Type "1" sets mTRTCType to 0 and fixed encoder settings. Type "0" sets it to 2 with no
        // encoder change. Any other type leaves mTRTCType at its previous value, which starts at
        // 0.
        if ("1".equals(mType)) {
            mTRTCType = 0;
            TRTCCloudDef.TRTCVideoEncParam encParam = new TRTCCloudDef.TRTCVideoEncParam();
            encParam.videoResolutionMode    = 1;
            encParam.videoResolution        = 108;
            encParam.videoBitrate           = 550;
            encParam.videoFps               = 15;
            mTRTCCloud.setVideoEncoderParam(encParam);
        } else if ("0".equals(mType)) {
            mTRTCType = 2;
        }
    }

    @Override
    public void onResumeRTC() {
        // 继续恢复远端画面
        if (mRemoteView != null) {
            mRemoteView.onResume();
        }
    }

    @Override
    public void onPauseRTC() {
        // 暂停远端画面
        if (mRemoteView != null) {
            mRemoteView.onPause();
        }
    }

    /**
     * 创建本地展示布局
     * */
    private View createLocalView() {
        // For any type other than "1" this stays null, so the enter callback gets no local view,
        // but audio capture below still starts for every type.
        TXCloudVideoView localView = null;

        if ("1".equals(mType)) {
            localView = new TXCloudVideoView(weakCtx.get());

            // 开启本地画面的预览
            mTRTCCloud.startLocalPreview(isFrontCamera, localView);
        }

        // 开启本地声音采集并上行
        mTRTCCloud.startLocalAudio(1);

        return localView;
    }

    /**
     * 创建远端展示布局
     * */
    private View createRemoteView() {
        // Kept in a field so onUserVideoAvailable can bind the peer's stream to it and both exit
        // paths can destroy it.
        mRemoteView = new TXCloudVideoView(weakCtx.get());

        TRTCCloudDef.TRTCRenderParams renderParams = new TRTCCloudDef.TRTCRenderParams();
        // 画面显示模式
        renderParams.fillMode = 1;
        // 设置远端用户画面显示参数
        mTRTCCloud.setRemoteRenderParams(mRemoteUserId, 0, renderParams);
        return mRemoteView;
    }

    @Override
    public void onExitRTC(boolean needSendHangUp, OnLivePlusResultCallback callback) {
        // With a live TRTCCloud the callback is only stored, and onExitRoom reports it after the
        // SDK has left. Without one the room is already gone, so the state is cleared and success
        // is reported at once.
        if (mTRTCCloud != null) {
            mExitRoomCallback = callback;
            // 结束本地音频和视频采集
            mTRTCCloud.stopLocalAudio();
            mTRTCCloud.stopLocalPreview();
            // 结束显示远端用户画面
            if (!TextUtils.isEmpty(mRemoteUserId)) mTRTCCloud.stopRemoteView(mRemoteUserId);
            mTRTCCloud.exitRoom();

            if (mRemoteView != null) {
                // Nulling the field after destroy keeps onExitRoom's own destroy step from running
                // a second time.
                mRemoteView.onDestroy();
                mRemoteView = null;
            }
        } else if (callback != null) {
            setConnectStatus(false);
            callback.onSuccess(LivePlusCode.SUCCESS_CODE, "连麦退出成功");
        }

        // The hang-up goes out in both branches whenever it is requested, even when no room was
        // active.
        if (needSendHangUp) {
            DLLivePlusICManager.getInstance().onDLLPICSendGroupRTCHangUp(mUserId, mType, null);
        }
    }

    /**
     * 设置当前连麦状态
     * */
    private void setConnectStatus(boolean isShould) {
        // An AtomicBoolean lets isConnected read the value written here by the SDK callbacks.
        isConnected.set(isShould);
    }

    @Override
    public void addRTCListener() {
        if (mTRTCCloud == null) return;
        mTRTCCloud.setListener(new TRTCCloudListener() {
            // Each addRTCListener call makes a new listener, so this flag resets for every entry
            // and the connect report below is sent at most once per room entry.
            private boolean hasSendPushMsg = false;

            @Override
            public void onEnterRoom(long result) {
                // Without an enter callback the result is ignored: no state change, no views and
                // no teardown.
                if (mEnterRoomCallback == null) return;
                try {
                    // 如果result大于0，说明result表示进房耗时（ms）
                    // 如果result小于0，说明result表示进房失败的错误码
                    if (result > 0) {
                        setConnectStatus(true);
                        // createLocalView runs before createRemoteView because Java evaluates
                        // arguments left to right, so preview and audio start before the remote
                        // view exists.
                        mEnterRoomCallback.onSuccess(createLocalView(), createRemoteView(), mType, mRemoteUserId);
                    } else {
                        setConnectStatus(false);
                        onExitRTC(false, null);
                        mEnterRoomCallback.onError((int) result, "连麦加入失败,状态码:" + result);
                    }

                    // Clearing here means a later onExitRoom only reports to a callback stored by
                    // an exit requested after this entry.
                    mExitRoomCallback   = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onUserVideoAvailable(String userId, boolean available) {
                if (mTRTCCloud == null) return;
                try {
                    if (available) {
                        // Streams of other users are ignored. Video starts only once mRemoteView
                        // exists, which is after a successful onEnterRoom.
                        if (!TextUtils.isEmpty(userId) && userId.equals(mRemoteUserId) && mRemoteView != null) {
                            mTRTCCloud.startRemoteView(mRemoteUserId, 1, mRemoteView);
                        }
                    } else {
                        if (!TextUtils.isEmpty(userId) && userId.equals(mRemoteUserId)) {
                            mTRTCCloud.stopRemoteView(mRemoteUserId);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onRemoteUserLeaveRoom(String userId, int reason) {
                if (!TextUtils.isEmpty(userId) && userId.equals(mRemoteUserId)) {
                    // When the tracked peer leaves, the local side exits too, sends no hang-up of
                    // its own and keeps any pending exit callback so onExitRoom still reports to
                    // it.
                    onExitRTC(false, mExitRoomCallback == null ? null : mExitRoomCallback);
                }
            }

            @Override
            public void onExitRoom(int reason) {
                // After this mTRTCCloud is null, so onExitRTC takes its immediate-success branch
                // and addRTCListener is a no-op until onEnterRTC fetches a new shared instance.
                if (mTRTCCloud != null) {
                    mTRTCCloud.setListener(null);
                    mTRTCCloud = null;
                }

                TRTCCloud.destroySharedInstance();
                setConnectStatus(false);
                if (mExitRoomCallback != null) mExitRoomCallback.onSuccess(LivePlusCode.SUCCESS_CODE, "连麦退出成功");
                mExitRoomCallback = null;

                if (mRemoteView != null) {
                    mRemoteView.onDestroy();
                    mRemoteView = null;
                }
            }

            @Override
            public void onStatistics(TRTCStatistics statistics) {
                // The report waits for the first statistics with a local entry whose audio bitrate
                // is above 0. For example, a bitrate of 0 returns without setting the flag, so the
                // next statistics try again. An empty localArray throws, is caught, and also
                // retries later.
                if (!hasSendPushMsg) {
                    try {
                        TRTCStatistics.TRTCLocalStatistics localStatistics = statistics.localArray.get(0);
                        if (localStatistics == null) return;
                        int audioBitBate = localStatistics.audioBitrate;
                        if (audioBitBate <= 0) return;
                        String audioBitRate = String.valueOf(audioBitBate);
                        String frameRate = "", width = "", height = "", cameraType = "";
                        // Width, height, frame rate and camera side are filled only when mTRTCType
                        // is 0; any other type sends them as empty strings.
                        if (mTRTCType == 0) {
                            width           = String.valueOf(localStatistics.width);
                            height          = String.valueOf(localStatistics.height);
                            frameRate       = String.valueOf(localStatistics.frameRate);
                            cameraType      = mTRTCCloud.getDeviceManager().isFrontCamera() ? "frontCamera" : "backCamera";
                        }

                        // The flag is set before sending, so if the send throws it is not retried.
                        hasSendPushMsg = true;
                        DLLivePlusICManager.getInstance().onDLLPICSendGroupRTCConnectSuccess(audioBitRate, frameRate, width,
                                height, cameraType);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void unInit() {
        // Teardown without a hang-up message and without an exit callback.
        onExitRTC(false, null);
    }

    @Override
    public boolean isConnected() {
        return isConnected.get();
    }
}
