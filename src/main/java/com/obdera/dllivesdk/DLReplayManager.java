/*
 * Keeps one shared replay manager that sends every replay call to a vendor-specific replay product
 * chosen from the platform code at login. startLogin or startLocalLogin must run first. Each one
 * rebuilds the room info, records whether playback is local, passes the platform code to
 * DLLiveManager and asks the factory for a product when the code is "liveplus" or "cc". Every
 * playback and query method then forwards to that product, or returns false, null, 0 or 1.0f when
 * there is none. unZipVideo picks its own product on each call, so it does not depend on login.
 * The manager also holds the last seek position, the login info and the room info for other
 * callers to read.
 */
package com.obdera.dllivesdk;

import android.text.TextUtils;

import com.obdera.log.Logger;
import com.obdera.dllivesdk.baseView.DLDocView;
import com.obdera.dllivesdk.baseView.DLReplayVideoView;
import com.obdera.dllivesdk.contants.DLLiveSDKType;
import com.obdera.dllivesdk.entry.DLReplayLoginInfo;
import com.obdera.dllivesdk.entry.DLRoomInfo;
import com.obdera.dllivesdk.factory.DLReplaySDKFactory;
import com.obdera.dllivesdk.factory.product.DLReplaySDKProduct;
import com.obdera.dllivesdk.listener.DLCheckSDKUpdateCallback;
import com.obdera.dllivesdk.listener.DLLoginListener;

/**
 * 回放
 */
public class DLReplayManager implements DLReplaySDKProduct {
    private final String TAG = DLReplayManager.class.getSimpleName();
    /**
     * Created lazily by getInstance and then shared by all callers.
     */
    private static DLReplayManager mDLReplayManager;
    private final DLReplaySDKFactory dlReplaySDKFactory = new DLReplaySDKFactory();
    /**
     * Target of every forwarded call. It stays null until a login brings a known platform code,
     * and a later login with an empty or unknown code leaves the earlier product in place.
     */
    private DLReplaySDKProduct dlReplaySDKProduct;
    private String platformCode;
    /**
     * Written by seekTo and setLastPosition only; it is never read back from the player.
     */
    private int lastPosition;
    private DLReplayLoginInfo mDLReplayLoginInfo;
    private DLRoomInfo mRoomInfo;
    /**
     * True after startLocalLogin and false after startLogin.
     */
    private boolean isLocal;
    /**
     * Set only by startLocalLogin; startLogin leaves the previous value untouched.
     */
    private String mLocalPath;

    /**
     * The outer null test skips the lock once the instance exists. The inner test stops two
     * threads that both saw null from each building an instance.
     */
    public static DLReplayManager getInstance() {
        if (mDLReplayManager == null) {
            synchronized (DLReplayManager.class) {
                if (mDLReplayManager == null) {
                    mDLReplayManager = new DLReplayManager();
                }
            }
        }
        return mDLReplayManager;
    }

    private DLReplayManager() {
    }

    @Override
    public void startLogin(DLReplayLoginInfo mDLReplayLoginInfo, DLLoginListener dlLoginListener) {
        mRoomInfo = new DLRoomInfo();
        if (mDLReplayLoginInfo != null) {
            if (!TextUtils.isEmpty(mDLReplayLoginInfo.getRoomID())) {
                mRoomInfo.setSdkRoomId(mDLReplayLoginInfo.getRoomID());
            }
            if (!TextUtils.isEmpty(mDLReplayLoginInfo.getPlatformCode())) {
                mRoomInfo.setPlatformCode(mDLReplayLoginInfo.getPlatformCode());
            }
        }
        this.mDLReplayLoginInfo = mDLReplayLoginInfo;
        this.isLocal = false;
        platformCode = mDLReplayLoginInfo != null ? mDLReplayLoginInfo.getPlatformCode() : null;
        Logger.log(TAG, platformCode);
        // Passes the code to the live manager even when it is null.
        DLLiveManager.getInstance().setPlatformCode(platformCode);
        if (!TextUtils.isEmpty(platformCode)) {
            // Only two codes map to a product: "liveplus" to TX_SDK_TYPE and "cc" to CC_SDK_TYPE.
            // Any other code selects nothing.
            switch (platformCode) {
                case "liveplus":
                    dlReplaySDKProduct = dlReplaySDKFactory.getReplaySDKProduct(DLLiveSDKType.TX_SDK_TYPE);
                    break;
                case "cc":
                    dlReplaySDKProduct = dlReplaySDKFactory.getReplaySDKProduct(DLLiveSDKType.CC_SDK_TYPE);
                    break;
            }
        }

        // With no product the login is not forwarded, and nothing here calls the listener.
        if (dlReplaySDKProduct != null) {
            dlReplaySDKProduct.startLogin(mDLReplayLoginInfo, dlLoginListener);
        }
    }

    @Override
    public void startLocalLogin(String platFomCode, String localPath, DLLoginListener dlLoginListener) {
        Logger.log(TAG, platFomCode);
        mRoomInfo = new DLRoomInfo();
        mRoomInfo.setPlatformCode(platFomCode);
        this.isLocal = true;
        this.mLocalPath = localPath;
        platformCode = platFomCode;
        DLLiveManager.getInstance().setPlatformCode(platFomCode);
        if (!TextUtils.isEmpty(platFomCode)) {
            switch (platFomCode) {
                case "liveplus":
                    dlReplaySDKProduct = dlReplaySDKFactory.getReplaySDKProduct(DLLiveSDKType.TX_SDK_TYPE);
                    break;
                case "cc":
                    dlReplaySDKProduct = dlReplaySDKFactory.getReplaySDKProduct(DLLiveSDKType.CC_SDK_TYPE);
                    break;
            }
        }

        if (dlReplaySDKProduct != null) {
            dlReplaySDKProduct.startLocalLogin(platFomCode, localPath, dlLoginListener);
        }
    }

    @Override
    public void setReplayVideoView(DLReplayVideoView dlReplayVideoView) {
        if (dlReplaySDKProduct != null) {
            dlReplaySDKProduct.setReplayVideoView(dlReplayVideoView);
        }
    }

    @Override
    public void setDocView(DLDocView dlDocView) {
        if (dlReplaySDKProduct != null) {
            dlReplaySDKProduct.setDocView(dlDocView);
        }
    }

    public String localPath() {
        return mLocalPath;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public String getPlatformCode() {
        return platformCode;
    }

    /**
     * 是否有pdfView
     */
    @Override
    public boolean hasPdfView() {
        // Returns false until a login has chosen a product.
        if (dlReplaySDKProduct != null) {
            return dlReplaySDKProduct.hasPdfView();
        }
        return false;
    }

    /**
     * 是否有聊天
     */
    @Override
    public boolean hasChatView() {
        if (dlReplaySDKProduct != null) {
            return dlReplaySDKProduct.hasChatView();
        }
        return false;
    }

    /**
     * 回放名称
     */
    @Override
    public String replayTitle() {
        if (dlReplaySDKProduct != null) {
            return dlReplaySDKProduct.replayTitle();
        }
        return null;
    }

    /**
     * 回放简介
     */
    @Override
    public String replayInfoDesc() {
        if (dlReplaySDKProduct != null) {
            return dlReplaySDKProduct.replayInfoDesc();
        }
        return null;
    }

    /**
     * 解压视频
     */
    @Override
    public boolean unZipVideo(String platformCode, String videoPath, String folderPath) {
        DLReplaySDKProduct localReplayProduct = null;
        if (!TextUtils.isEmpty(platformCode)) {
            switch (platformCode) {
                case "liveplus":
                    localReplayProduct = dlReplaySDKFactory.getReplaySDKProduct(DLLiveSDKType.TX_SDK_TYPE);
                    break;
                case "cc":
                    localReplayProduct = dlReplaySDKFactory.getReplaySDKProduct(DLLiveSDKType.CC_SDK_TYPE);
                    break;
            }
        }

        if (localReplayProduct != null && !TextUtils.isEmpty(videoPath) && !TextUtils.isEmpty(folderPath)) {
            return localReplayProduct.unZipVideo(platformCode, videoPath, folderPath);
        }

        return false;
    }

    @Override
    public void updateSDKCheck(DLCheckSDKUpdateCallback checkSDKUpdateCallback) {
        // Without a product the callback is never called.
        if (dlReplaySDKProduct != null) {
            dlReplaySDKProduct.updateSDKCheck(checkSDKUpdateCallback);
        }
    }


    @Override
    public boolean isPlaying() {
        if (dlReplaySDKProduct != null) {
            return dlReplaySDKProduct.isPlaying();
        }
        return false;
    }

    @Override
    public void start() {
        if (dlReplaySDKProduct != null) {
            dlReplaySDKProduct.start();
        }
    }

    @Override
    public void pause() {
        if (dlReplaySDKProduct != null) {
            dlReplaySDKProduct.pause();
        }
    }

    @Override
    public void resume() {
        if (dlReplaySDKProduct != null) {
            dlReplaySDKProduct.resume();
        }
    }

    @Override
    public void stop() {
        if (dlReplaySDKProduct != null) {
            dlReplaySDKProduct.stop();
        }
    }

    @Override
    public void release() {
        if (dlReplaySDKProduct != null) {
            dlReplaySDKProduct.release();
        }
    }

    @Override
    public void retryReplay(long timeStamp, boolean isSeek) {
        if (dlReplaySDKProduct != null) {
            dlReplaySDKProduct.retryReplay(timeStamp, isSeek);
        }
    }

    @Override
    public void seekTo(int position) {
        setLastPosition(position);
        if (dlReplaySDKProduct != null) {
            dlReplaySDKProduct.seekTo(position);
        }
    }

    @Override
    public void setSpeed(float speed) {
        if (dlReplaySDKProduct != null) {
            dlReplaySDKProduct.setSpeed(speed);
        }
    }

    @Override
    public float getSpeed() {
        if (dlReplaySDKProduct != null) {
            return dlReplaySDKProduct.getSpeed();
        }
        // Normal speed is reported when no product has been chosen.
        return 1.0f;
    }

    @Override
    public long getPlayerDuration() {
        if (dlReplaySDKProduct != null) {
            return dlReplaySDKProduct.getPlayerDuration();
        }
        return 0;
    }

    @Override
    public long getPlayerCurrentPosition() {
        if (dlReplaySDKProduct != null) {
            return dlReplaySDKProduct.getPlayerCurrentPosition();
        }
        return 0;
    }

    public void setLastPosition(int lastPosition) {
        this.lastPosition = lastPosition;
    }

    public int getLastPosition() {
        return lastPosition;
    }

    public DLReplayLoginInfo getLoginInfo() {
        return mDLReplayLoginInfo;
    }

    /**
     * Overwritten by the next startLogin or startLocalLogin, since both create a fresh DLRoomInfo.
     */
    public void setDLRoomInfo(DLRoomInfo dlRoomInfo) {
        this.mRoomInfo = dlRoomInfo;
    }

    public DLRoomInfo getRoomInfo() {
        return mRoomInfo;
    }
}
