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
import java.util.List;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for the CC (bokecc) live SDK's room client, which can't be had here. It behaves as an
 * empty room with no teacher: a login with a room id and a user id succeeds, the room reports that it
 * is preparing, or playing with the player going through preparing, prepared and playing once the
 * teacher streams (StandInRoom.stream), the viewer's own public chat comes back to the listener as
 * the server would echo it. A playing room's stream comes on one line, in the qualities that the room's row names
 * (qualities: quality and desc of each, the first the one played); a switch to a quality so named or to a line so
 * announced answers 0 and plays it from then on, any other answers -1.
 * A stream's start reaches the viewer once (onStreamStart), when it starts or when the viewer starts watching it,
 * and its end as onStreamEnd.
 * The CC server's rooms are the backend stand-in's live rooms (liveRooms, by ccRoomID): a room's name is its row's.
 * The teacher's side is StandInRoom: what it does reaches this client's listeners, and what the viewer answers goes
 * there. No media is decoded.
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
    private boolean streamStarted;
    private final List<com.bokecc.sdk.mobile.live.pojo.LiveQualityInfo> qualities = new ArrayList<>();
    private com.bokecc.sdk.mobile.live.pojo.LiveQualityInfo quality;
    private int lines;
    private int line;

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
        streamStarted = false;
        viewer = new Viewer();
        viewer.setId(loginInfo.getUserId());
        viewer.setName(loginInfo.getViewerName());
        roomInfo = new RoomInfo();
        roomInfo.setId(loginInfo.getRoomId());
        com.pritaren.backend.BackendServer server = com.pritaren.backend.BackendServer.get();
        com.google.gson.JsonObject room = server == null ? null : server.store().find("liveRooms", "ccRoomID", loginInfo.getRoomId());
        roomInfo.setName(room == null ? "" : room.get("name").getAsString());
        qualities.clear();
        if (room != null && room.has("qualities")) {
            for (com.google.gson.JsonElement q : room.getAsJsonArray("qualities")) {
                com.bokecc.sdk.mobile.live.pojo.LiveQualityInfo quality = new com.bokecc.sdk.mobile.live.pojo.LiveQualityInfo();
                quality.setQuality(q.getAsJsonObject().get("quality").getAsInt());
                quality.setDesc(q.getAsJsonObject().get("desc").getAsString());
                qualities.add(quality);
            }
        }
        quality = qualities.isEmpty() ? null : qualities.get(0);
        lines = 0;
        line = 0;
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

    /** Starts watching: the room is set up; with no teacher streaming it stays preparing. */
    public void start() {
        if (viewer == null) {
            if (listener != null) {
                listener.onException(new DWLiveException(-1, "not logged in"));
            }
            return;
        }
        boolean streaming = StandInRoom.streaming.contains(roomInfo.getId());
        if (listener != null) {
            listener.onInitFinished();
            listener.onLiveStatus(streaming ? PlayStatus.PLAYING : PlayStatus.PREPARING);
            if (streaming) {
                List<com.bokecc.sdk.mobile.live.pojo.LiveLineInfo> lines = new ArrayList<>();
                lines.add(new com.bokecc.sdk.mobile.live.pojo.LiveLineInfo());
                this.lines = lines.size();
                listener.onHDReceivedVideoQuality(new ArrayList<>(qualities), quality);
                listener.onHDReceivedVideoAudioLines(lines, line);
            }
            listener.onUserCountMessage(1);
        }
        if (player != null) {
            player.setState(DWLivePlayer.State.PREPARING);
            if (streaming) {
                player.setState(DWLivePlayer.State.PREPARED);
                player.start();
            }
        }
        if (streaming) {
            StandInRoom.tellStreamStart();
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

    /** Answers the teacher's roll call. */
    public void sendRollCall() {
        if (viewer != null) {
            StandInRoom.answerRollCall();
        }
    }

    public void sendVoteResult(int option) {
        if (viewer != null) {
            StandInRoom.vote(java.util.Collections.singletonList(option));
        }
    }

    public void sendVoteResult(ArrayList<Integer> options) {
        if (viewer != null) {
            StandInRoom.vote(options);
        }
    }

    /** Applies to speak; the teacher accepts through StandInRoom.acceptSpeak. */
    public void startVoiceRTCConnect() {
        StandInRoom.requestSpeak(viewer != null);
    }

    public void startRtcConnect() {
        StandInRoom.requestSpeak(viewer != null);
    }

    public void disConnectApplySpeak() {
        StandInRoom.requestSpeak(false);
    }

    public void closeCamera() {
    }

    public void disConnectSpeak() {
        if (speaking && rtcClientListener != null) {
            rtcClientListener.onDisconnectSpeak();
        }
        speaking = false;
    }

    public void changeQuality(int code, LiveChangeSourceListener changeListener) {
        int result = -1;
        for (com.bokecc.sdk.mobile.live.pojo.LiveQualityInfo q : qualities) {
            if (q.getQuality() == code) {
                quality = q;
                result = 0;
            }
        }
        if (changeListener != null) {
            changeListener.onChange(result);
        }
    }

    public void changeLine(int index, LiveChangeSourceListener changeListener) {
        boolean announced = index >= 0 && index < lines;
        if (announced) {
            line = index;
        }
        if (changeListener != null) {
            changeListener.onChange(announced ? 0 : -1);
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
        streamStarted = false;
    }

    /**
     * Stand-in for the CC live server's side of a room (the server can't be had here): the teacher's console.
     * Whoever plays the teacher (a test) calls it; each event reaches the logged-in viewer's DWLive listener as
     * the SDK hands on the server's events, and what the viewer answers (roll calls, votes, link-mic requests)
     * is kept here for the teacher to read.
     */
    public static final class StandInRoom {
        private static int rollCallAnswers;
        private static final List<List<Integer>> votes = new ArrayList<>();
        private static boolean speakRequested;
        private static final java.util.Set<String> streaming = java.util.concurrent.ConcurrentHashMap.newKeySet();

        private StandInRoom() {
        }

        /**
         * The teacher starts (true) or ends (false) the stream of the room: a viewer starting to watch it plays it,
         * and the room's viewer is told of the start (onStreamStart) or the end (onStreamEnd).
         */
        public static void stream(String roomId, boolean on) {
            DWLive live = DWLive.getInstance();
            boolean inRoom = live.roomInfo != null && roomId.equals(live.roomInfo.getId());
            if (on) {
                streaming.add(roomId);
                if (inRoom) {
                    tellStreamStart();
                }
            } else {
                streaming.remove(roomId);
                if (inRoom && viewer() != null) {
                    live.streamStarted = false;
                    viewer().onStreamEnd(true);
                }
            }
        }

        /** Tells the viewer of the stream's start, once a stream (a second start() of the viewer tells nothing). */
        static void tellStreamStart() {
            DWLive live = DWLive.getInstance();
            if (!live.streamStarted && viewer() != null) {
                live.streamStarted = true;
                viewer().onStreamStart();
            }
        }

        private static DWLiveListener viewer() {
            return DWLive.getInstance().listener;
        }

        /** The room's viewer count changes. */
        public static void viewers(int count) {
            if (viewer() != null) {
                viewer().onUserCountMessage(count);
            }
        }

        /** Someone else in the room chats. */
        public static void chat(String userName, String role, String message) {
            if (viewer() == null) {
                return;
            }
            ChatMessage chat = new ChatMessage();
            chat.setChatId(String.valueOf(System.nanoTime()));
            chat.setUserId(userName);
            chat.setUserName(userName);
            chat.setUserRole(role);
            chat.setMessage(message);
            chat.setTime(new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(new Date()));
            viewer().onPublicChatMessage(chat);
        }

        /** The room's earlier chat, sent when the viewer comes in: each entry is {userName, role, groupId, message}. */
        public static void history(String[][] chats) {
            if (viewer() == null) {
                return;
            }
            ArrayList<ChatMessage> list = new ArrayList<>();
            for (String[] c : chats) {
                ChatMessage chat = new ChatMessage();
                chat.setChatId(String.valueOf(System.nanoTime()));
                chat.setUserId(c[0]);
                chat.setUserName(c[0]);
                chat.setUserRole(c[1]);
                chat.setGroupId(c[2]);
                chat.setMessage(c[3]);
                list.add(chat);
            }
            viewer().onHistoryChatMessage(list);
        }

        /** multiValue 0: one answer, 1: several. */
        public static void startVote(int optionNum, int multiValue) {
            if (viewer() != null) {
                viewer().onVoteStart(optionNum, multiValue);
            }
        }

        public static void stopVote() {
            if (viewer() != null) {
                viewer().onVoteStop();
            }
        }

        /** The teacher calls the roll; the viewer has duration seconds to answer. */
        public static void rollCall(int duration) {
            if (viewer() != null) {
                viewer().onRollCall(duration);
            }
        }

        /** The teacher (or the room's server) kicks the viewer out of the room, with the reason's code. */
        public static void kickOut(int code) {
            if (viewer() != null) {
                viewer().onKickOut(code);
            }
        }

        /** The teacher turns to a page of a document: the room's document view follows. */
        public static void turnPage(String docName, int page) {
            if (DWLive.getInstance().docView != null) {
                DWLive.getInstance().docView.showPage(docName, page);
            }
        }

        /** The teacher opens or closes link mic for the room. */
        public static void allowSpeak(boolean allow) {
            if (DWLive.getInstance().rtcClientListener != null) {
                DWLive.getInstance().rtcClientListener.onAllowSpeakStatus(allow);
            }
        }

        /** The teacher takes the viewer's link-mic request: the viewer is on the mic. */
        public static boolean acceptSpeak() {
            DWLive live = DWLive.getInstance();
            if (!speakRequested || live.rtcClientListener == null) {
                return false;
            }
            speakRequested = false;
            live.speaking = true;
            live.rtcClientListener.onEnterSpeak(false, false, "");
            return true;
        }

        public static int rollCallAnswers() {
            return rollCallAnswers;
        }

        /** Each vote the viewer sent, as option indexes. */
        public static List<List<Integer>> votes() {
            return votes;
        }

        public static boolean speakRequested() {
            return speakRequested;
        }

        static void answerRollCall() {
            rollCallAnswers++;
        }

        static void vote(List<Integer> options) {
            votes.add(new ArrayList<>(options));
        }

        static void requestSpeak(boolean request) {
            speakRequested = request;
        }
    }
}
