/*
 * Adapts the CC replay SDK to DLReplaySDKProduct for both online and local playback. Online login
 * copies the caller's ids, viewer name and token into ReplayLoginInfo and relays the SDK result,
 * while local login only checks that the playback path exists. Room queries branch on
 * DLReplayManager.isLocal(): local replays read the manager's DLRoomInfo, and online ones read the
 * DWLiveReplay template or room info, falling back to fixed text when empty. The video and doc
 * views may be set in either order, and the doc view is linked to the video view once both are
 * present. Playback calls forward to the video view.
 */
package com.obdera.dllivesdk.factory.product.cc;

import android.content.Context;
import android.text.TextUtils;

import com.bokecc.sdk.mobile.live.DWLiveEngine;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.replay.DWLiveLocalReplay;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplayLoginListener;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.Viewer;
import com.bokecc.sdk.mobile.live.util.SupZipTool;
import com.obdera.dllivesdk.DLLiveManager;
import com.obdera.dllivesdk.DLReplayManager;
import com.obdera.dllivesdk.R;
import com.obdera.dllivesdk.baseView.DLDocView;
import com.obdera.dllivesdk.baseView.DLReplayVideoView;
import com.obdera.dllivesdk.entry.DLReplayLoginInfo;
import com.obdera.dllivesdk.entry.DLRoomInfo;
import com.obdera.dllivesdk.factory.product.DLReplaySDKProduct;
import com.obdera.dllivesdk.listener.DLCheckSDKUpdateCallback;
import com.obdera.dllivesdk.listener.DLLoginListener;

import java.io.File;

public class DLCCReplayProduct implements DLReplaySDKProduct {

    private DLReplayVideoView mDLReplayVideoView;
    private DLDocView mDLDocView;


    public DLCCReplayProduct(){

    }

    public void updateSDKCheck(DLCheckSDKUpdateCallback updateCallback) {

    }

    @Override
    public void startLogin(DLReplayLoginInfo replayLoginInfo, final DLLoginListener loginListener) {
        if(replayLoginInfo != null) {
            // The platform code is stored in DLLiveManager before the SDK login starts, so it
            // stays set even if the login fails.
            String platformCode = replayLoginInfo.getPlatformCode();
            DLLiveManager.getInstance().setPlatformCode(platformCode);
            ReplayLoginInfo ccLoginInfo = new ReplayLoginInfo();
            ccLoginInfo.setUserId(replayLoginInfo.getUserID());
            ccLoginInfo.setRoomId(replayLoginInfo.getRoomID());
            ccLoginInfo.setLiveId(replayLoginInfo.getLiveId());
            ccLoginInfo.setRecordId(replayLoginInfo.getReplayId());
            ccLoginInfo.setViewerName(replayLoginInfo.getViewerName());
            ccLoginInfo.setViewerToken(replayLoginInfo.getViewerToken());
            DWLiveReplay.getInstance().startLogin(ccLoginInfo, new DWLiveReplayLoginListener() {

                @Override
                public void onException(DWLiveException exception) {
                    if(loginListener != null){
                        loginListener.loginError(exception);
                    }
                }

                @Override
                public void onLogin(TemplateInfo templateInfo, Viewer viewer) {
                    super.onLogin(templateInfo, viewer);
                    if(loginListener != null){
                        loginListener.loginSuccess();
                    }
                }
            });

        } else if (loginListener != null) {
            // A null login info is reported through loginError when a listener is given.
            loginListener.loginError(new Exception("login info is null"));
        }
    }

    @Override
    public void startLocalLogin(String roomId, String playbackPath, DLLoginListener loginListener) {
        if (!TextUtils.isEmpty(playbackPath)) {
            File file = new File(playbackPath);
            if (file.exists()) {
                if (loginListener != null)
                    loginListener.loginSuccess();
            } else {
                if (loginListener != null) {
                    Context context = DWLiveEngine.getInstance().getContext();
                    loginListener.loginError(new Exception(context.getString(R.string.local_login_no_exits)));
                }
            }
        } else {
            if (loginListener != null) {
                Context context = DWLiveEngine.getInstance().getContext();
                loginListener.loginError(new Exception(context.getString(R.string.local_login_path_empty)));
            }
        }
    }

    @Override
    public void setReplayVideoView(DLReplayVideoView replayVideoView) {
        mDLReplayVideoView = replayVideoView;
        if(mDLReplayVideoView != null && mDLDocView != null){
            //设置Doc View
            mDLReplayVideoView.setDLDocView(mDLDocView);
        }
    }

    @Override
    public void setDocView(DLDocView docView) {
        mDLDocView = docView;
        if(mDLReplayVideoView != null && mDLDocView != null){
            //设置Doc View
            mDLReplayVideoView.setDLDocView(mDLDocView);
        }
    }

    @Override
    public boolean hasChatView() {
        if(DLReplayManager.getInstance().isLocal()){
            DLRoomInfo roomInfo = DLReplayManager.getInstance().getRoomInfo();
            return roomInfo != null && roomInfo.isHasChat();
        }else {
            DWLiveReplay instance = DWLiveReplay.getInstance();
            if(instance != null){
                TemplateInfo templateInfo = instance.getTemplateInfo();
                return templateInfo != null && templateInfo.hasChat();
            }
            return false;
        }
    }

    @Override
    public boolean hasPdfView() {
        if(DLReplayManager.getInstance().isLocal()){
            DLRoomInfo roomInfo = DLReplayManager.getInstance().getRoomInfo();
            return roomInfo != null ? roomInfo.isHasPdf() :false;
        }else {
            DWLiveReplay instance = DWLiveReplay.getInstance();
            if(instance != null){
                TemplateInfo templateInfo = instance.getTemplateInfo();
                if(templateInfo != null){
                    // Any exception thrown by hasDoc() is taken to mean there is no document view.
                    try {
                        return templateInfo.hasDoc();
                    }catch (Exception e){
                        return false;
                    }
                }
            }
            return false;
        }
    }

    @Override
    public String replayTitle() {
        if(DLReplayManager.getInstance().isLocal()){
            DLRoomInfo roomInfo = DLReplayManager.getInstance().getRoomInfo();
            return roomInfo != null && !TextUtils.isEmpty(roomInfo.getRoomTitle()) ? roomInfo.getRoomTitle() : "暂无标题";
        }
        else {
            DWLiveReplay instance = DWLiveReplay.getInstance();
            if(instance != null){
                RoomInfo roomInfo = instance.getRoomInfo();
                return roomInfo != null && !TextUtils.isEmpty(roomInfo.getName()) ? roomInfo.getName() : "暂无标题";
            }
        }
        return "暂无标题";
    }

    @Override
    public String replayInfoDesc() {
        if(DLReplayManager.getInstance().isLocal()){
            DLRoomInfo roomInfo = DLReplayManager.getInstance().getRoomInfo();
            return roomInfo != null && !TextUtils.isEmpty(roomInfo.getInfoDesc()) ? roomInfo.getInfoDesc() : "暂无介绍";
        }
        else {
            RoomInfo roomInfo = DWLiveReplay.getInstance().getRoomInfo();
            return roomInfo != null && !TextUtils.isEmpty(roomInfo.getDesc()) ? roomInfo.getDesc() : "暂无介绍";
        }
    }

    @Override
    public boolean unZipVideo(String token, String inPath, String outPath) {
        return SupZipTool.decompressZipDecAndSplitFile(inPath, outPath) == 0;
    }

    @Override
    public boolean isPlaying() {
        if(mDLReplayVideoView != null){
            return mDLReplayVideoView.playing();
        }
        return false;
    }

    @Override
    public void start() {
        if(mDLReplayVideoView != null){
            mDLReplayVideoView.start();
        }
    }

    @Override
    public void pause() {
        if(mDLReplayVideoView != null){
            mDLReplayVideoView.pause();
        }
    }

    @Override
    public void resume() {
        if(mDLReplayVideoView != null){
            mDLReplayVideoView.resume();
        }
    }

    @Override
    public void stop() {
        if(mDLReplayVideoView != null){
            mDLReplayVideoView.stop();
        }
    }

    @Override
    public void release() {
        if(mDLReplayVideoView != null) {
            mDLReplayVideoView.release();
        }
        if(mDLDocView != null) {
            mDLDocView.release();
        }
        DWLiveReplay.getInstance().onDestroy();
        DWLiveLocalReplay.getInstance().onDestroy();
    }

    @Override
    public void retryReplay(long seconds, boolean local) {
        if(mDLReplayVideoView != null) {
            mDLReplayVideoView.retryReplay(seconds,local);
        }
    }

    @Override
    public void seekTo(int seekToTime) {
        if(mDLReplayVideoView != null) {
            mDLReplayVideoView.seekTo(seekToTime);
        }
    }

    @Override
    public void setSpeed(float speed) {
        // A speed of 0 becomes normal speed 1 before forwarding; other values, including
        // negatives, pass through unchanged.
        if (speed == 0){
            speed = 1;
        }
        if(mDLReplayVideoView != null) {
            mDLReplayVideoView.setSpeed(speed);
        }
    }

    @Override
    public float getSpeed() {
        // Without a video view this reports 1x speed; duration and position below likewise report
        // 0.
        float speed = 1f;
        if(mDLReplayVideoView != null) {
            speed = mDLReplayVideoView.getSpeed();
        }
        return speed;
    }

    @Override
    public long getPlayerDuration() {
        long playerDuration = 0;
        if(mDLReplayVideoView != null) {
            playerDuration = mDLReplayVideoView.getPlayerDuration();
        }
        return playerDuration;
    }

    @Override
    public long getPlayerCurrentPosition() {
        long playerCurrentPosition = 0;
        if(mDLReplayVideoView != null) {
            playerCurrentPosition = mDLReplayVideoView.getPlayerCurrentPosition();
        }
        return playerCurrentPosition;
    }

}
