package com.bokecc.sdk.mobile.live;

import android.content.Context;
import android.text.TextUtils;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.listener.LiveChangeSourceListener;
import com.bokecc.sdk.mobile.live.pojo.ChatMessage;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.bokecc.sdk.mobile.live.rtc.CCRTCRender;
import com.bokecc.sdk.mobile.live.rtc.RtcClient;
import com.bokecc.sdk.mobile.live.widget.DocView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for the CC (bokecc) live SDK's room client, which can't be had here. It behaves as an
 * empty room with no teacher and no stream: a login with a room id and a user id succeeds, the
 * room reports that it is preparing, the viewer's own public chat comes back to the listener as
 * the server would echo it, and quality/line switches are acknowledged. No media is decoded.
 */
public class DWLive {
    public enum PlayStatus {
        PREPARING, PLAYING
    }

    private static DWLive instance;

    private DWLiveListener listener;
    private RtcClient.RtcClientListener rtcClientListener;
    private DWLivePlayer player;
    private DocView docView;
    private CCRTCRender localRender;
    private CCRTCRender remoteRender;
    private Viewer viewer;
    private RoomInfo roomInfo;
    private TemplateInfo templateInfo;
    private boolean speaking;

    public static synchronized DWLive getInstance() {
        if (instance == null) {
            instance = new DWLive();
        }
        return instance;
    }

    public void startLogin(LoginInfo loginInfo, DWLiveLoginListener loginListener) {
        if (loginInfo == null || TextUtils.isEmpty(loginInfo.getRoomId()) || TextUtils.isEmpty(loginInfo.getUserId())) {
            if (loginListener != null) {
                loginListener.onException(new DWLiveException(-1, "roomId or userId is empty"));
            }
            return;
        }
        viewer = new Viewer();
        viewer.setId(loginInfo.getUserId());
        viewer.setName(loginInfo.getViewerName());
        roomInfo = new RoomInfo();
        roomInfo.setId(loginInfo.getRoomId());
        roomInfo.setName("");
        roomInfo.setDesc("");
        templateInfo = new TemplateInfo(true, true);
        if (loginListener != null) {
            loginListener.onLogin(templateInfo, viewer, roomInfo, new PublishInfo());
        }
    }

    public void setDWLivePlayParams(DWLiveListener listener, Context context) {
        this.listener = listener;
    }

    public void setRtcClientListener(RtcClient.RtcClientListener rtcClientListener) {
        this.rtcClientListener = rtcClientListener;
    }

    public void setDWLivePlayer(DWLivePlayer player) {
        this.player = player;
    }

    public void setDWLivePlayDocView(DocView docView) {
        this.docView = docView;
    }

    public void setLocalRender(CCRTCRender render) {
        this.localRender = render;
    }

    public void setRemoteRender(CCRTCRender render) {
        this.remoteRender = render;
    }

    public void removeLocalRender() {
        localRender = null;
    }

    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    public TemplateInfo getTemplateInfo() {
        return templateInfo;
    }

    public Viewer getViewer() {
        return viewer;
    }

    /** An empty room has no announcement. */
    public String getAnnouncement() {
        return null;
    }

    /** Starts watching: the room is set up, and with no teacher streaming it stays preparing. */
    public void start() {
        if (viewer == null) {
            if (listener != null) {
                listener.onException(new DWLiveException(-1, "not logged in"));
            }
            return;
        }
        if (listener != null) {
            listener.onInitFinished();
            listener.onLiveStatus(PlayStatus.PREPARING);
            listener.onUserCountMessage(1);
        }
        if (player != null) {
            player.setState(DWLivePlayer.State.PREPARING);
        }
    }

    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    public void restartVideo() {
        start();
    }

    public void stop() {
        if (player != null) {
            player.stop();
        }
    }

    public void sendPublicChatMsg(String msg) {
        if (viewer == null || TextUtils.isEmpty(msg) || listener == null) {
            return;
        }
        ChatMessage chat = new ChatMessage();
        chat.setChatId(String.valueOf(System.currentTimeMillis()));
        chat.setUserId(viewer.getId());
        chat.setUserName(viewer.getName());
        chat.setUserRole("student");
        chat.setMessage(msg);
        chat.setTime(new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(new Date()));
        chat.setGroupId(viewer.getGroupId());
        listener.onPublicChatMessage(chat);
    }

    /** Answers the teacher's roll call; an empty room has no one to count it. */
    public void sendRollCall() {
    }

    public void sendVoteResult(int option) {
    }

    public void sendVoteResult(ArrayList<Integer> options) {
    }

    /** Applies to speak; no teacher is there to accept. */
    public void startVoiceRTCConnect() {
    }

    public void startRtcConnect() {
    }

    public void disConnectApplySpeak() {
    }

    public void closeCamera() {
    }

    public void disConnectSpeak() {
        if (speaking && rtcClientListener != null) {
            rtcClientListener.onDisconnectSpeak();
        }
        speaking = false;
    }

    public void changeQuality(int index, LiveChangeSourceListener changeListener) {
        if (changeListener != null) {
            changeListener.onChange(index);
        }
    }

    public void changeLine(int index, LiveChangeSourceListener changeListener) {
        if (changeListener != null) {
            changeListener.onChange(index);
        }
    }

    public void onDestroy() {
        if (player != null) {
            player.release();
        }
        listener = null;
        rtcClientListener = null;
        player = null;
        docView = null;
        localRender = null;
        remoteRender = null;
        viewer = null;
        roomInfo = null;
        templateInfo = null;
    }
}
