/*
 * Lets a controller ask whether it is ready, and signal start and stop.
 */
package com.obdera.dlbizplayer.video;

public interface VideoControllerCallback {
    boolean isReady();

    void onStart();

    void onStop();
}
