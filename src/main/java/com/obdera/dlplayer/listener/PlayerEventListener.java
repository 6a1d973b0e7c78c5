/*
 * Callback interface with a single no-argument notification method, onPlayerReady.
 */
package com.obdera.dlplayer.listener;

public interface PlayerEventListener {

    void onPlayerReady();

}
