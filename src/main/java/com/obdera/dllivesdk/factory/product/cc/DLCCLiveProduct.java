/*
 * Adapts the CC live SDK to the DLLiveSDKProduct interface. startLogin copies the room, user,
 * group and viewer fields into the SDK's LoginInfo and relays success or error to the caller's
 * listener. The stored group id is handed to the stream product when that product is created, so
 * startLogin should run before the first listener is set. Chat, roll call, vote and link-mic
 * requests go straight to the DWLive singleton, while playback and quality or line changes go to
 * the attached video view. release tears down the views and then the DWLive session.
 */
package com.obdera.dllivesdk.factory.product.cc;

import android.app.Application;
import android.text.TextUtils;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveEngine;
import com.bokecc.sdk.mobile.live.DWLiveLoginListener;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.obdera.log.Logger;
import com.obdera.dllivesdk.baseView.DLDocView;
import com.obdera.dllivesdk.baseView.DLLinkMicView;
import com.obdera.dllivesdk.baseView.DLLiveVideoView;
import com.obdera.dllivesdk.contants.DLLiveRoomStatus;
import com.obdera.dllivesdk.entry.DLLiveLoginInfo;
import com.obdera.dllivesdk.factory.product.DLLiveSDKProduct;
import com.obdera.dllivesdk.listener.DLCheckSDKUpdateCallback;
import com.obdera.dllivesdk.listener.DLLiveChangeSourceListener;
import com.obdera.dllivesdk.listener.DLLiveLinkMicListener;
import com.obdera.dllivesdk.listener.DLLiveResultCallBack;
import com.obdera.dllivesdk.listener.DLLiveStreamListener;
import com.obdera.dllivesdk.listener.DLLoginListener;

import java.util.ArrayList;

public class DLCCLiveProduct implements DLLiveSDKProduct {

    private final String TAG = DLCCLiveProduct.class.getSimpleName();
    /**
     * Overwritten on each startLogin from the caller's login info; sdkUserId is also the user id
     * sent to the SDK.
     */
    private String sdkUserId;
    private String liveUserId;
    private String groupId;

    private DLDocView mDLDocView;
    /**
     * Created lazily by whichever listener setter runs first, then shared by both setters; several
     * status queries return defaults while it is null.
     */
    private DLCCLiveStreamProduct dlccLiveStream;
    private DLLiveStreamListener mDLLiveStreamListener;
    private DLLinkMicView mDLLinkMicView;
    private DLLiveVideoView mDLLiveVideoView;

    public DLCCLiveProduct(){

    }

    @Override
    public void initLiveSDK(Application application, boolean isOpenLog) {
        Logger.info(TAG,"initLiveSDK");
        // Initializes the engine once; a later call only logs a warning, so the first call's
        // isOpenLog value stays in effect.
        if (DWLiveEngine.getInstance() == null) {
            DWLiveEngine.init(application, isOpenLog, false);
        }else{
            Logger.warn(TAG,"DWLiveEngine has init");
        }
    }

    @Override
    public void startLogin(DLLiveLoginInfo liveLoginInfo, final DLLoginListener loginListener) {
        // A null login info returns without calling either listener callback.
        if(liveLoginInfo != null) {
            //CC登录的必要组件
            String roomId = liveLoginInfo.getSDKRoomId();
            sdkUserId = liveLoginInfo.getSDKUserId();
            liveUserId = liveLoginInfo.getLiveUserId();
            groupId = liveLoginInfo.getGroupId();
            String viewerName = liveLoginInfo.getViewerName();
            String viewToken = liveLoginInfo.getViewerToken();
            LoginInfo loginInfo = new LoginInfo();
            loginInfo.setRoomId(roomId);
            loginInfo.setUserId(sdkUserId);
            loginInfo.setViewerName(viewerName);
            loginInfo.setViewerToken(viewToken);
            // The template, viewer, room and publish data passed to onLogin are not kept here;
            // later queries read them back through DWLive.getInstance().
            DWLive.getInstance().startLogin(loginInfo, new DWLiveLoginListener() {
                @Override
                public void onLogin(TemplateInfo templateInfo, Viewer viewer, RoomInfo roomInfo, PublishInfo publishInfo) {
                    if(loginListener != null) {
                        loginListener.loginSuccess();
                    }
                }

                @Override
                public void onException(DWLiveException exception) {
                    if(loginListener != null) {
                        loginListener.loginError(exception);
                    }
                }
            });
        }
    }

    @Override
    public void joinGroup(DLLiveResultCallBack resultCallBack) {
        if(resultCallBack != null) {
            resultCallBack.onResult(0,"");
        }
    }


    @Override
    public void setLiveStreamListener(DLLiveStreamListener liveStreamListener) {
        Logger.info(TAG,"setLiveStreamListener");
        // The group id captured here is whatever startLogin stored by then, null if login has not
        // run yet.
        if (dlccLiveStream == null) {
            dlccLiveStream = new DLCCLiveStreamProduct();
            dlccLiveStream.setGroupIds(groupId);
        }
        mDLLiveStreamListener = liveStreamListener;
        dlccLiveStream.setLiveStreamListener(liveStreamListener);
    }

    @Override
    public void setLiveLinkMicListener(DLLiveLinkMicListener linkMicListener) {
        Logger.info(TAG,"setLiveLinkMicListener");
        // Same lazy creation as in setLiveStreamListener, so the call order of the two setters
        // does not matter.
        if (dlccLiveStream == null) {
            dlccLiveStream = new DLCCLiveStreamProduct();
            dlccLiveStream.setGroupIds(groupId);
        }
        dlccLiveStream.setLiveLinkMicListener(linkMicListener);
    }

    @Override
    public void setLiveVideoView(DLLiveVideoView liveVideoView) {
        mDLLiveVideoView = liveVideoView;
    }

    @Override
    public void setDocView(DLDocView docView) {
        mDLDocView = docView;
    }

    @Override
    public void setLinkMicView(DLLinkMicView linkMicView) {
        mDLLinkMicView = linkMicView;
    }

    @Override
    public void sendChatMsg(String msg) {
        // If the singleton is null the message is dropped silently.
        DWLive instance = DWLive.getInstance();
        if(instance != null){
            instance.sendPublicChatMsg(msg);
        }
    }

    @Override
    public void sendRollCall() {
        DWLive instance = DWLive.getInstance();
        if(instance != null){
            instance.sendRollCall();
        }
    }

    @Override
    public void sendVote(String voteType, String voteTitle, String optionId, int countdown, DLLiveResultCallBack resultCallBack) {
        ArrayList<Integer> optionIdList = new ArrayList<>();
        if(!TextUtils.isEmpty(optionId)){
            String[] split = optionId.split(",");
            for (int i=0;i<split.length;i++){
                optionIdList.add(Integer.parseInt(split[i]));
            }
            switch (voteType){
                case "0":
                case "3":
                    DWLive.getInstance().sendVoteResult(optionIdList.get(0));
                    break;
                case "1":
                    DWLive.getInstance().sendVoteResult(optionIdList);
                    break;
            }
            if(resultCallBack != null){
                resultCallBack.onResult(0,"");
            }
        }
    }

    @Override
    public void sendGift(String giftId, String giftName, String giftCount, String receiverId, DLLiveResultCallBack resultCallBack) {

    }

    @Override
    public boolean hasChatView(){
        DWLive instance = DWLive.getInstance();
        if(instance != null && instance.getTemplateInfo() != null){
            return instance.getTemplateInfo().hasChat();
        }
        return false;
    }

    @Override
    public boolean hasPdfView() {
        DWLive instance = DWLive.getInstance();
        if(instance != null && instance.getTemplateInfo() != null){
            return instance.getTemplateInfo().hasDoc();
        }
        return false;
    }

    @Override
    public boolean hasFeedback() {
        return false;
    }

    @Override
    public boolean hasLinkMic() {
        if(dlccLiveStream != null){
            return dlccLiveStream.isHasLinkMic();
        }
        return false;
    }

    @Override
    public boolean hasGift() {
        return false;
    }

    @Override
    public void applyLinkMic(String linkType, DLLiveResultCallBack mResultCallBack) {
        switch (linkType){
            case "0":
                DWLive.getInstance().startVoiceRTCConnect();
                break;
            case "1":
                DWLive.getInstance().startRtcConnect();
                break;
        }
        if(mResultCallBack != null) {
            mResultCallBack.onResult(0, "");
        }
    }

    @Override
    public void cancelApplyLinkMic(DLLiveResultCallBack mResultCallBack) {
        DWLive.getInstance().disConnectApplySpeak();
        DWLive.getInstance().closeCamera();
        if(mResultCallBack != null) {
            mResultCallBack.onResult(0, "");
        }
    }

    @Override
    public void hangUpLinkMic(DLLiveResultCallBack mResultCallBack) {
        DWLive.getInstance().disConnectSpeak();
        if(mResultCallBack != null){
            mResultCallBack.onResult(0,"");
        }
    }

    @Override
    public boolean isCameraOpen() {
        if(dlccLiveStream != null){
            return dlccLiveStream.isOpenCamera;
        }
        return true;
    }

    @Override
    public String liveInfoDesc() {
        RoomInfo roomInfo = DWLive.getInstance().getRoomInfo();
        return roomInfo != null ? roomInfo.getDesc() : null;
    }

    @Override
    public String liveTitle() {
        RoomInfo roomInfo = DWLive.getInstance().getRoomInfo();
        return roomInfo != null ? roomInfo.getName() : null;
    }

    @Override
    public String liveAnnouncement() {
        return DWLive.getInstance().getAnnouncement();
    }

    @Override
    public DLLiveRoomStatus getLiveRoomStatus() {
        if(dlccLiveStream != null){
            return dlccLiveStream.getLiveState();
        }
        return DLLiveRoomStatus.STOP;
    }

    @Override
    public boolean isPlaying() {
        if(mDLLiveVideoView != null){
            return mDLLiveVideoView.playing();
        }
        return false;
    }

    @Override
    public long getPauseTime() {
        return 0;
    }

    @Override
    public void start() {
        if(mDLLiveVideoView != null){
            mDLLiveVideoView.start();
        }
    }

    @Override
    public void pause() {
        if(mDLLiveVideoView != null){
            mDLLiveVideoView.pause();
        }
    }

    @Override
    public void resume() {
        if(mDLLiveVideoView != null){
            mDLLiveVideoView.resume();
        }
    }

    @Override
    public void stop() {
        if(mDLLiveVideoView != null){
            mDLLiveVideoView.stop();
        }
    }

    @Override
    public void release() {
        if(mDLLiveVideoView != null) {
            mDLLiveVideoView.release();
        }
        if(mDLDocView != null) {
            mDLDocView.release();
        }
        if(mDLLinkMicView != null){
            mDLLinkMicView.disconnectLinkMic();
        }
        DWLive.getInstance().onDestroy();
    }

    @Override
    public void updateSDKCheck(DLCheckSDKUpdateCallback updateCallback) {

    }

    @Override
    public void docSnapShot(String downloadUrl) {

    }

    @Override
    public void withdrawChatMsg(String chatMsgId, DLLiveResultCallBack mResultCallBack) {

    }

    @Override
    public void changeQuality(int qualityLevel, final DLLiveChangeSourceListener mLiveChangeSourceListener) {
        if(mDLLiveVideoView != null) {
            mDLLiveVideoView.changeQuality(qualityLevel,mLiveChangeSourceListener);
        }
    }

    @Override
    public void changeLine(int lineIndex, final DLLiveChangeSourceListener mLiveChangeSourceListener) {
        if(mDLLiveVideoView != null) {
            mDLLiveVideoView.changeLine(lineIndex,mLiveChangeSourceListener);
        }
    }

    @Override
    public void setRenderMode(int renderMode) {
        if(mDLLiveVideoView != null) {
            mDLLiveVideoView.setRenderMode(renderMode);
        }
    }
}
