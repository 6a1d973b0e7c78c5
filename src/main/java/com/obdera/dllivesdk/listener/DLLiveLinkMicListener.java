/*
 * Callbacks for mic-link events: permission status, entering a room, disconnection, refusal and
 * errors.
 */
package com.obdera.dllivesdk.listener;

public interface DLLiveLinkMicListener {

    void onDLAllowSpeakStatus(boolean disableJoin);

    void onDLEnterSpeak(String roomId);

    void onDLDisconnectSpeak();

    void onDLRefuseSpeak();

    void onDLSpeakError(Exception e);


}
