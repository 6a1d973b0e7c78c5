/*
 * Callback for enabling the player controls and querying whether they are visible.
 */
package com.obdera.dlplayer.base.video;

public interface ControlCallback {
    boolean setControlsEnabled(boolean enabled);

    boolean isControlsVisible();
}
