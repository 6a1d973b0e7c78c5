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
 * opens the recording (preparing, prepared, with the length the CC server holds for it, see
 * recording) and plays it; no media is fetched or decoded.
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
    private String recordId;
    /** The CC server's recordings: their lengths (ms) by record id. */
    private static final java.util.Map<String, Long> lengths = new java.util.concurrent.ConcurrentHashMap<>();

    /** The CC server holds the recording of a class: its record id and length (ms). */
    public static void recording(String recordId, long lengthMs) {
        lengths.put(recordId, lengthMs);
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
        recordId = info.getRecordId();
        roomInfo = new RoomInfo();
        roomInfo.setId(info.getRoomId());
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
            Long length = recordId == null ? null : lengths.get(recordId);
            player.open(length == null ? 0 : length);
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
