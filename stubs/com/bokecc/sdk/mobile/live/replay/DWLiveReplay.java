package com.bokecc.sdk.mobile.live.replay;

import android.content.Context;
import android.text.TextUtils;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.Viewer;
import com.bokecc.sdk.mobile.live.widget.DocView;

/**
 * Stand-in for the CC live SDK's online replay client (the SDK can't be had here). A login with a
 * room id, user id and record id succeeds; start() reports the replay as set up and the player
 * opens the recording (preparing, prepared, with the length the CC server holds for it) and plays it;
 * no media is fetched or decoded. The CC server's recordings are the backend stand-in's replay rows
 * (liveReplays, by recordID): a recording's name is the class's name, its length the class's span.
 */
public class DWLiveReplay {
    private static DWLiveReplay instance;

    private DWLiveReplayListener listener;
    private DWReplayPlayer player;
    private DocView docView;
    private RoomInfo roomInfo;
    private TemplateInfo templateInfo;
    private long lastPosition;
    private float speed = 1f;
    private long length;

    /** The CC server's recording of the record id: its row of the backend's replays, or null. */
    private static com.google.gson.JsonObject recording(String recordId) {
        com.pritaren.backend.BackendServer server = com.pritaren.backend.BackendServer.get();
        return server == null ? null : server.store().find("liveReplays", "recordID", recordId);
    }

    /** The span from the row's start to its end time, in ms; 0 if either is missing. */
    private static long length(com.google.gson.JsonObject row) {
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA);
        try {
            return format.parse(row.get("endTime").getAsString()).getTime() - format.parse(row.get("startTime").getAsString()).getTime();
        } catch (java.text.ParseException | RuntimeException e) {
            return 0;
        }
    }

    public static synchronized DWLiveReplay getInstance() {
        if (instance == null) {
            instance = new DWLiveReplay();
        }
        return instance;
    }

    public void startLogin(ReplayLoginInfo info, DWLiveReplayLoginListener loginListener) {
        if (info == null || TextUtils.isEmpty(info.getRoomId()) || TextUtils.isEmpty(info.getUserId())
                || TextUtils.isEmpty(info.getRecordId())) {
            if (loginListener != null) {
                loginListener.onException(new DWLiveException(-1, "roomId, userId or recordId is empty"));
            }
            return;
        }
        roomInfo = new RoomInfo();
        roomInfo.setId(info.getRoomId());
        com.google.gson.JsonObject recording = recording(info.getRecordId());
        length = recording == null ? 0 : length(recording);
        if (recording != null && recording.has("name")) {
            roomInfo.setName(recording.get("name").getAsString());
        }
        templateInfo = new TemplateInfo(true, true);
        Viewer viewer = new Viewer();
        viewer.setId(info.getUserId());
        viewer.setName(info.getViewerName());
        if (loginListener != null) {
            loginListener.onLogin(templateInfo, viewer);
        }
    }

    public void setReplayParams(DWLiveReplayListener listener, Context context) {
        this.listener = listener;
    }

    public void setReplayPlayer(DWReplayPlayer player) {
        this.player = player;
    }

    public void setReplayDocView(DocView docView) {
        this.docView = docView;
    }

    public void setLastPosition(long lastPosition) {
        this.lastPosition = lastPosition;
    }

    public void start() {
        if (roomInfo == null) {
            if (listener != null) {
                listener.onException(new DWLiveException(-1, "not logged in"));
            }
            return;
        }
        if (listener != null) {
            listener.onInitFinished();
        }
        if (player != null) {
            player.open(length);
            if (lastPosition > 0) {
                player.seekTo((int) lastPosition);
                lastPosition = 0;
            }
            player.start();
        }
    }

    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    public void stop() {
        if (player != null) {
            player.stop();
        }
    }

    public void retryReplay(long time, boolean refresh) {
        if (player != null) {
            player.seekTo((int) time);
            player.start();
        }
    }

    public void setSpeed(float speed) {
        this.speed = speed;
        if (player != null) {
            player.setSpeed(speed);
        }
    }

    public float getSpeed() {
        return speed;
    }

    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    public TemplateInfo getTemplateInfo() {
        return templateInfo;
    }

    public void onDestroy() {
        listener = null;
        player = null;
        docView = null;
        roomInfo = null;
        templateInfo = null;
    }
}
