package com.bokecc.sdk.mobile.live.replay;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.widget.DocView;

import java.io.File;

/**
 * Stand-in for the CC live SDK's offline replay client (the SDK can't be had here). start() needs
 * the unpacked record folder to exist; it reports the room as set up and starts the player. The
 * record's chat, pages and media are not read.
 */
public class DWLiveLocalReplay {
    private static DWLiveLocalReplay instance;

    private DWLiveLocalReplayListener listener;
    private DWReplayPlayer player;
    private DocView docView;
    private String path;
    private float speed = 1f;

    public static synchronized DWLiveLocalReplay getInstance() {
        if (instance == null) {
            instance = new DWLiveLocalReplay();
        }
        return instance;
    }

    public void setReplayParams(DWLiveLocalReplayListener listener, DWReplayPlayer player, DocView docView, String path) {
        this.listener = listener;
        this.player = player;
        this.docView = docView;
        this.path = path;
    }

    public void start() {
        if (path == null || !new File(path).exists()) {
            if (listener != null) {
                listener.onException(new DWLiveException(-1, "record not found: " + path));
            }
            return;
        }
        if (listener != null) {
            RoomInfo info = new RoomInfo();
            info.setName(new File(path).getName());
            listener.onInfo(new TemplateInfo(true, true), info);
            listener.onInitFinished();
        }
        if (player != null) {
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

    public void retryReplay(long time) {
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

    public void onDestroy() {
        listener = null;
        player = null;
        docView = null;
        path = null;
    }
}
