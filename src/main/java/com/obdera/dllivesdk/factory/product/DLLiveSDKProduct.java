/*
 * Vendor-neutral live room contract that DLLiveSDKFactory returns for each SDK type. Its methods
 * cover SDK setup and login, attaching video, document and link-mic views and listeners, playback
 * control, chat, quality and line switching, link-mic requests, votes, gifts and group joining.
 * The has* queries report which optional features a backend offers: PDF, chat, link-mic, feedback
 * and gifts. Operations that take a DLLiveResultCallBack or a change-source listener return void
 * and report their outcome only through that object.
 */
package com.obdera.dllivesdk.factory.product;

import android.app.Application;

import com.obdera.dllivesdk.baseView.DLDocView;
import com.obdera.dllivesdk.baseView.DLLinkMicView;
import com.obdera.dllivesdk.baseView.DLLiveVideoView;
import com.obdera.dllivesdk.contants.DLLiveRoomStatus;
import com.obdera.dllivesdk.entry.DLLiveLoginInfo;
import com.obdera.dllivesdk.listener.DLCheckSDKUpdateCallback;
import com.obdera.dllivesdk.listener.DLLiveChangeSourceListener;
import com.obdera.dllivesdk.listener.DLLiveLinkMicListener;
import com.obdera.dllivesdk.listener.DLLiveResultCallBack;
import com.obdera.dllivesdk.listener.DLLiveStreamListener;
import com.obdera.dllivesdk.listener.DLLoginListener;

/**
 * 直播sdk接口
 */
public interface DLLiveSDKProduct {
    /**
     * The boolean chooses the environment; its exact effect is left to each implementation.
     */
    void initLiveSDK(Application application, boolean isOfficialENV);

    /**
     * Returns nothing; login success or failure arrives only through the given DLLoginListener.
     */
    void startLogin(DLLiveLoginInfo liveLoginInfo, DLLoginListener loginListener);

    /**
     * The update check result comes back through the callback rather than a return value.
     */
    void updateSDKCheck(DLCheckSDKUpdateCallback updateCallback);

    /**
     * Gives the room as PLAYING, STOP or PAUSE, a finer view than the plain boolean from
     * isPlaying.
     */
    DLLiveRoomStatus getLiveRoomStatus();

    /**
     * 设置直播视频View
     */
    void setLiveVideoView(DLLiveVideoView liveVideoView);

    /**
     * 设置图片布局的显示模式，填充或者适应
     */
    void setRenderMode(int mode);

    /**
     * 设置直播流监听
     */
    void setLiveStreamListener(DLLiveStreamListener streamListener);

    /**
     * 设置文档View
     */
    void setDocView(DLDocView docView);

    /**
     * Reports whether this backend provides document support.
     */
    boolean hasPdfView();

    /**
     * 设置连麦View
     */
    void setLinkMicView(DLLinkMicView linkMicView);

    /**
     * Reports whether link-mic is available.
     */
    boolean hasLinkMic();

    /**
     * 开始直播
     */
    void start();

    /**
     * 暂停播放
     */
    void pause();

    /**
     * 重新播放
     */
    void resume();

    /**
     * 释放资源
     */
    void release();

    boolean isPlaying();

    void stop();

    void docSnapShot(String imagePath);

    /**
     * Reports whether this backend provides chat.
     */
    boolean hasChatView();

    /**
     * 发送普通信息
     */
    void sendChatMsg(String message);

    /**
     * 改变码率
     *
     * @param quality 码率
     */
    void changeQuality(int quality, DLLiveChangeSourceListener resultCallBack);

    /**
     * 改变流
     *
     * @param index 流
     */
    void changeLine(int index, DLLiveChangeSourceListener resultCallBack);

    /**
     * 获取直播标题
     */
    String liveTitle();

    /**
     * Returns the room announcement text as the backend supplies it.
     */
    String liveAnnouncement();

    /**
     * 获取直播间简介
     */
    String liveInfoDesc();

    /**
     * 设置连麦异步监听接口
     */
    void setLiveLinkMicListener(DLLiveLinkMicListener linkMicListener);

    /**
     * 申请连麦
     */
    void applyLinkMic(String linkMicType, final DLLiveResultCallBack dlLiveResultCallBack);

    /**
     * 挂断连麦
     */
    void hangUpLinkMic(final DLLiveResultCallBack dlLiveResultCallBack);

    /**
     * 取消申请连麦
     */
    void cancelApplyLinkMic(final DLLiveResultCallBack dlLiveResultCallBack);

    /**
     * 获取摄像头是否开启
     */
    boolean isCameraOpen();

    /**
     * 发送投票消息
     */
    void sendVote(String host, String title, String sid, int count, DLLiveResultCallBack dlLiveResultCallBack);

    /**
     * Reports whether feedback is supported.
     */
    boolean hasFeedback();

    /**
     * 申请点名
     */
    void sendRollCall();

    /**
     * 获取回看时间点
     */
    long getPauseTime();

    /**
     * 发出礼物集合
     */
    void sendGift(String price, String giftUrl, String dInCoin, String giftName, DLLiveResultCallBack resultCallBack);

    /**
     * Reports whether gifts can be sent.
     */
    boolean hasGift();

    /**
     * 撤回消息
     */
    void withdrawChatMsg(String id, DLLiveResultCallBack resultCallBack);

    /**
     * 进入群聊
     */
    void joinGroup(DLLiveResultCallBack resultCallBack);
}
