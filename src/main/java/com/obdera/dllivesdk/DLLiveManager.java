/*
 * Single shared entry point for whichever live streaming backend a login selects. initLiveSDK
 * prepares both the CC and TX products obtained from DLLiveSDKFactory. startLogin then records the
 * login fields, rebuilds the room info and picks one product from the platform code. Almost every
 * other DLLiveSDKProduct method forwards to that chosen product, and while none is chosen it does
 * nothing or returns a fixed default. So startLogin has to run before playback, chat, vote or link
 * mic calls take effect.
 */
package com.obdera.dllivesdk;

import android.app.Application;
import android.text.TextUtils;

import com.obdera.log.Logger;
import com.obdera.dllivesdk.baseView.DLDocView;
import com.obdera.dllivesdk.baseView.DLLinkMicView;
import com.obdera.dllivesdk.baseView.DLLiveVideoView;
import com.obdera.dllivesdk.contants.DLLiveRoomStatus;
import com.obdera.dllivesdk.contants.DLLiveSDKType;
import com.obdera.dllivesdk.entry.DLLiveLoginInfo;
import com.obdera.dllivesdk.entry.DLRoomInfo;
import com.obdera.dllivesdk.factory.DLLiveSDKFactory;
import com.obdera.dllivesdk.factory.product.DLLiveSDKProduct;
import com.obdera.dllivesdk.listener.DLCheckSDKUpdateCallback;
import com.obdera.dllivesdk.listener.DLLiveChangeSourceListener;
import com.obdera.dllivesdk.listener.DLLiveLinkMicListener;
import com.obdera.dllivesdk.listener.DLLiveResultCallBack;
import com.obdera.dllivesdk.listener.DLLiveStreamListener;
import com.obdera.dllivesdk.listener.DLLoginListener;

/**
 * 功能：直播sdk的工厂入口类
 */
public class DLLiveManager implements DLLiveSDKProduct {

    private final String TAG = DLLiveManager.class.getSimpleName();
    /**
     * Created lazily by getInstance, under the class-level lock.
     */
    private static DLLiveManager dlLiveCoreHandler;
    //直播平台标识
    private String platformCode;
    //直播开始时间
    private String startTime;
    //直播结束时间
    private String endTime;
    //sdk的用户Id
    private String sdkUserId;
    //直播平台用户标识
    private String liveUserId;
    //sdk的房间Id
    private String sdkRoomId;
    //直播平台房间标识
    private String liveRoomId;
    //用户名
    private String userName;
    /**
     * Last login info passed to startLogin, returned as is by getLoginInfo.
     */
    private DLLiveLoginInfo mDLLiveLoginInfo;
    /**
     * Rebuilt on every startLogin and replaceable through setDLRoomInfo; whichever happened last
     * wins.
     */
    private DLRoomInfo mRoomInfo;

    /**
     * Created once in the constructor and asked for products by DLLiveSDKType in both initLiveSDK
     * and startLogin.
     */
    private final DLLiveSDKFactory dlLiveSDKFactory;
    //当前平台对应的直播sdk
    private DLLiveSDKProduct liveSDKProduct;

    private DLLiveManager() {
        //直播类型工厂类
        dlLiveSDKFactory = new DLLiveSDKFactory();
    }

    /**
     * Double-checked creation: the unlocked null test skips locking once the instance exists, and
     * the second test inside the lock stops two threads that both saw null from each making an
     * instance.
     */
    public static DLLiveManager getInstance() {
        if (dlLiveCoreHandler == null) {
            synchronized (DLLiveManager.class) {
                if (dlLiveCoreHandler == null) {
                    dlLiveCoreHandler = new DLLiveManager();
                }
            }
        }
        return dlLiveCoreHandler;
    }

    /**
     * Both backends are initialized up front, whatever platform is chosen later, so startLogin can
     * switch to either one without another init. A product the factory returns as null is skipped.
     */
    @Override
    public void initLiveSDK(Application application, boolean isDebug) {
        //初始化CC sdk
        DLLiveSDKProduct ccLiveProduct = dlLiveSDKFactory.getLiveSDKProduct(DLLiveSDKType.CC_SDK_TYPE);
        if (ccLiveProduct != null) {
            ccLiveProduct.initLiveSDK(application, isDebug);
        }
        //初始化腾讯sdk
        DLLiveSDKProduct txLiveProduct = dlLiveSDKFactory.getLiveSDKProduct(DLLiveSDKType.TX_SDK_TYPE);
        if (txLiveProduct != null) {
            txLiveProduct.initLiveSDK(application, isDebug);
        }
    }

    @Override
    public void startLogin(DLLiveLoginInfo dlLiveLoginInfo, DLLoginListener dlLoginListener) {
        // Each call replaces the stored login info and starts a fresh DLRoomInfo, so room data
        // from an earlier login or from setDLRoomInfo is dropped.
        mDLLiveLoginInfo = dlLiveLoginInfo;
        mRoomInfo = new DLRoomInfo();
        //初始化平台
        platformCode = dlLiveLoginInfo.getPlatformCode();
        startTime = dlLiveLoginInfo.getStartTime();
        endTime = dlLiveLoginInfo.getEndTime();
        sdkUserId = dlLiveLoginInfo.getSDKUserId();
        liveUserId = dlLiveLoginInfo.getLiveUserId();
        sdkRoomId = dlLiveLoginInfo.getSDKRoomId();
        liveRoomId = dlLiveLoginInfo.getLiveRoomId();
        userName = dlLiveLoginInfo.getUserName();

        // The group id is kept only in the room info; no field in this class holds it.
        mRoomInfo.setGroupId(dlLiveLoginInfo.getGroupId());
        mRoomInfo.setSdkRoomId(sdkRoomId);
        mRoomInfo.setLiveRoomId(liveRoomId);
        mRoomInfo.setPlatformCode(platformCode);

        Logger.log(TAG, platformCode);
        // Only "cc" and "liveplus" pick a product; an empty, null or unknown code leaves
        // liveSDKProduct as it was. For example, logging in with "cc" and then with "abc" still
        // forwards every call to the CC product.
        if (!TextUtils.isEmpty(platformCode)) {
            switch (platformCode) {
                case "cc":
                    liveSDKProduct = dlLiveSDKFactory.getLiveSDKProduct(DLLiveSDKType.CC_SDK_TYPE);
                    break;
                case "liveplus":
                    liveSDKProduct = dlLiveSDKFactory.getLiveSDKProduct(DLLiveSDKType.TX_SDK_TYPE);
                    break;
            }
        }
        // With no product chosen, the login is never started and dlLoginListener gets no callback
        // from here.
        if (liveSDKProduct != null) {
            liveSDKProduct.startLogin(dlLiveLoginInfo, dlLoginListener);
        }
    }

    @Override
    public void joinGroup(DLLiveResultCallBack dlLiveResultCallBack) {
        // If this is called before a product is chosen, it returns silently and the callback is
        // never invoked. The same holds for every forwarding method here that takes a callback.
        if (liveSDKProduct != null) {
            liveSDKProduct.joinGroup(dlLiveResultCallBack);
        }
    }

    /**
     * 获取直播平台标识
     */
    public String getPlatformCode() {
        return platformCode;
    }

    /**
     * 设置直播平台标识
     */
    public void setPlatformCode(String platformCode) {
        // Only the stored string changes. The active product and the code copied into the room
        // info stay as they were set at login.
        this.platformCode = platformCode;
    }

    /**
     * 获取sdk的用户Id
     */
    public String getSdkUserId() {
        return sdkUserId;
    }

    /**
     * 获取直播平台用户标识
     */
    public String getLiveUserId() {
        return liveUserId;
    }

    /**
     * 获取sdk的房间Id
     */
    public String getSdkRoomId() {
        return sdkRoomId;
    }

    /**
     * 获取直播平台房间标识
     */
    public String getLiveRoomId() {
        return liveRoomId;
    }

    /**
     * 获取用户名
     */
    public String getUserName() {
        return userName;
    }

    @Override
    public void setLiveStreamListener(DLLiveStreamListener dlLiveStreamListener) {
        if (liveSDKProduct != null) {
            liveSDKProduct.setLiveStreamListener(dlLiveStreamListener);
        }
    }

    @Override
    public void setLiveLinkMicListener(DLLiveLinkMicListener dlLiveLinkMicListener) {
        if (liveSDKProduct != null) {
            liveSDKProduct.setLiveLinkMicListener(dlLiveLinkMicListener);
        }
    }

    @Override
    public void setLiveVideoView(DLLiveVideoView dlLiveVideoView) {
        // A null view is dropped here, so the product never receives null. The doc view and link
        // mic view setters use the same guard.
        if (liveSDKProduct != null && dlLiveVideoView != null) {
            liveSDKProduct.setLiveVideoView(dlLiveVideoView);
        }
    }

    @Override
    public void setDocView(DLDocView dlDocView) {
        if (liveSDKProduct != null && dlDocView != null) {
            liveSDKProduct.setDocView(dlDocView);
        }
    }

    @Override
    public void setLinkMicView(DLLinkMicView dlLinkMicView) {
        if (liveSDKProduct != null && dlLinkMicView != null) {
            liveSDKProduct.setLinkMicView(dlLinkMicView);
        }
    }

    @Override
    public void sendChatMsg(String msg) {
        if (liveSDKProduct != null) {
            liveSDKProduct.sendChatMsg(msg);
        }
    }

    @Override
    public void withdrawChatMsg(String chatId, DLLiveResultCallBack dlLiveResultCallBack) {
        if (liveSDKProduct != null) {
            liveSDKProduct.withdrawChatMsg(chatId, dlLiveResultCallBack);
        }
    }

    @Override
    public void sendRollCall() {
        if (liveSDKProduct != null) {
            liveSDKProduct.sendRollCall();
        }
    }

    @Override
    public void sendVote(String voteId, String voteItemId, String voteType, int voteItem, DLLiveResultCallBack dlLiveResultCallBack) {
        if (liveSDKProduct != null) {
            liveSDKProduct.sendVote(voteId, voteItemId, voteType, voteItem, dlLiveResultCallBack);
        }
    }

    @Override
    public void sendGift(String giftId, String giftCount, String userId, String sendGiftName, DLLiveResultCallBack dlLiveResultCallBack) {
        if (liveSDKProduct != null) {
            liveSDKProduct.sendGift(giftId, giftCount, userId, sendGiftName, dlLiveResultCallBack);
        }
    }

    /**
     * With no product chosen, this reports no gift support, as the pdf, link mic, camera, feedback
     * and playing checks also report false.
     */
    @Override
    public boolean hasGift() {
        if (liveSDKProduct != null) {
            return liveSDKProduct.hasGift();
        }
        return false;
    }

    @Override
    public boolean hasChatView() {
        if (liveSDKProduct != null) {
            return liveSDKProduct.hasChatView();
        }
        // Unlike the other has checks, this falls back to true, so a chat view counts as present
        // before any product is chosen.
        return true;
    }

    @Override
    public boolean hasPdfView() {
        if (liveSDKProduct != null) {
            return liveSDKProduct.hasPdfView();
        }
        return false;
    }

    @Override
    public boolean hasLinkMic() {
        if (liveSDKProduct != null) {
            return liveSDKProduct.hasLinkMic();
        }
        return false;
    }

    @Override
    public long getPauseTime() {
        if (liveSDKProduct != null) {
            return liveSDKProduct.getPauseTime();
        }
        // Zero is returned when no product is chosen.
        return 0;
    }

    @Override
    public void applyLinkMic(String userId, DLLiveResultCallBack dlLiveResultCallBack) {
        if (liveSDKProduct != null) {
            liveSDKProduct.applyLinkMic(userId, dlLiveResultCallBack);
        }
    }

    @Override
    public void cancelApplyLinkMic(DLLiveResultCallBack dlLiveResultCallBack) {
        if (liveSDKProduct != null) {
            liveSDKProduct.cancelApplyLinkMic(dlLiveResultCallBack);
        }
    }

    @Override
    public void hangUpLinkMic(DLLiveResultCallBack dlLiveResultCallBack) {
        if (liveSDKProduct != null) {
            liveSDKProduct.hangUpLinkMic(dlLiveResultCallBack);
        }
    }

    @Override
    public boolean isCameraOpen() {
        if (liveSDKProduct != null) {
            return liveSDKProduct.isCameraOpen();
        }
        return false;
    }

    @Override
    public boolean hasFeedback() {
        if (liveSDKProduct != null) {
            return liveSDKProduct.hasFeedback();
        }
        return false;
    }

    @Override
    public String liveInfoDesc() {
        if (liveSDKProduct != null) {
            return liveSDKProduct.liveInfoDesc();
        }
        // This is null when no product is chosen, as are the title and the announcement, so
        // callers must handle missing text.
        return null;
    }

    @Override
    public String liveTitle() {
        if (liveSDKProduct != null) {
            return liveSDKProduct.liveTitle();
        }
        return null;
    }

    @Override
    public String liveAnnouncement() {
        if (liveSDKProduct != null) {
            return liveSDKProduct.liveAnnouncement();
        }
        return null;
    }

    @Override
    public DLLiveRoomStatus getLiveRoomStatus() {
        if (liveSDKProduct != null) {
            return liveSDKProduct.getLiveRoomStatus();
        }
        // STOP is the room status reported while no product is chosen.
        return DLLiveRoomStatus.STOP;
    }

    @Override
    public void updateSDKCheck(DLCheckSDKUpdateCallback dlCheckSDKUpdateCallback) {
        if (liveSDKProduct != null) {
            liveSDKProduct.updateSDKCheck(dlCheckSDKUpdateCallback);
        }
    }

    @Override
    public boolean isPlaying() {
        if (liveSDKProduct != null) {
            return liveSDKProduct.isPlaying();
        }
        return false;
    }

    /**
     * 获取直播开始播放时间
     */
    public String liveStartTime() {
        // Returns the start time string copied from the login info, unchanged and unparsed; it is
        // null before the first startLogin.
        return startTime;
    }

    /**
     * 获取直播结束时间
     */
    public String liveEndTime() {
        return endTime;
    }

    @Override
    public void start() {
        // Playback controls only forward. This class keeps no play state of its own, so isPlaying
        // and the order of start, pause, resume, stop and release are up to the chosen product.
        if (liveSDKProduct != null) {
            liveSDKProduct.start();
        }
    }

    @Override
    public void pause() {
        if (liveSDKProduct != null) {
            liveSDKProduct.pause();
        }
    }

    @Override
    public void resume() {
        if (liveSDKProduct != null) {
            liveSDKProduct.resume();
        }
    }

    @Override
    public void stop() {
        if (liveSDKProduct != null) {
            liveSDKProduct.stop();
        }
    }

    @Override
    public void release() {
        // release does not clear liveSDKProduct, so later calls still go to the same product until
        // a new login picks another.
        if (liveSDKProduct != null) {
            liveSDKProduct.release();
        }
    }

    @Override
    public void changeQuality(int position, DLLiveChangeSourceListener liveStreamChangeSourceListener) {
        // position is passed through unchecked; its valid range depends on the chosen product.
        if (liveSDKProduct != null) {
            liveSDKProduct.changeQuality(position, liveStreamChangeSourceListener);
        }
    }

    @Override
    public void changeLine(int position, DLLiveChangeSourceListener liveStreamChangeSourceListener) {
        if (liveSDKProduct != null) {
            liveSDKProduct.changeLine(position, liveStreamChangeSourceListener);
        }
    }

    @Override
    public void setRenderMode(int renderMode) {
        if (liveSDKProduct != null) {
            liveSDKProduct.setRenderMode(renderMode);
        }
    }


    @Override
    public void docSnapShot(String ccToken) {
        // The token is forwarded as given, whichever product is active.
        if (liveSDKProduct != null) {
            liveSDKProduct.docSnapShot(ccToken);
        }
    }


    /**
     * 获取当前的直播参数
     */
    public DLLiveLoginInfo getLoginInfo() {
        // Null until startLogin has run.
        return mDLLiveLoginInfo;
    }

    public void setDLRoomInfo(DLRoomInfo roomInfo) {
        // Replaces the room info built by startLogin; the next startLogin overwrites it again.
        mRoomInfo = roomInfo;
    }

    public DLRoomInfo getRoomInfo() {
        return mRoomInfo;
    }
}
