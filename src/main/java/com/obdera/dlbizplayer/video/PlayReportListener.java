package com.obdera.dlbizplayer.video;

/**
 * Playback facts a screen may report (definition, speed, the address a failing host resolves to).
 */
public interface PlayReportListener {
    void reportDefinition(String definition);

    void reportSpeed(float speed, boolean fullScreen);

    void reportHostAddress(String hostAddress);
}
