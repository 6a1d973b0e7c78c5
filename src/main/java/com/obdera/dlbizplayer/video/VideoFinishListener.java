/*
 * One no-argument callback, onFinish, for a finish event.
 */
package com.obdera.dlbizplayer.video;

public interface VideoFinishListener {
    void onFinish();
}
