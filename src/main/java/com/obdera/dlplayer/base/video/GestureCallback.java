/*
 * Callback for volume, brightness and tap gestures, plus lock and seekable queries.
 */
package com.obdera.dlplayer.base.video;

public interface GestureCallback {
    boolean onVolumeChange(float level);

    boolean onBrightnessChange(int delta);

    boolean onTapAction(int action);

    boolean isLocked();

    boolean isSeekable();
}
