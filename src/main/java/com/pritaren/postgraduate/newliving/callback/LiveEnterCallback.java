package com.pritaren.postgraduate.newliving.callback;

import com.pritaren.postgraduate.newliving.entity.NewLiveClassInfo;

/**
 * The live room found for a course. The course screen takes it as onRoomInfo; the live launcher
 * reports onEnterRoom / onDefaultPlatform, which a caller may take as onRoomReady / onFallback.
 */
public abstract class LiveEnterCallback {
    public void onRoomInfo(String liveRoomId, NewLiveClassInfo.RoomBean roomBean) {
    }

    /** A room on a supported platform; handed on to onRoomReady. */
    public void onEnterRoom(String roomID, NewLiveClassInfo.RoomBean roomBean) {
        onRoomReady(roomID, roomBean);
    }

    /** No supported platform ("cdel" or blank); handed on to onFallback. */
    public void onDefaultPlatform() {
        onFallback();
    }

    public void onRoomReady(String roomID, NewLiveClassInfo.RoomBean roomBean) {
    }

    public void onFallback() {
    }
}
