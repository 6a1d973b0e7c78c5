/*
 * One no-argument callback, onDismissed, for a dismissal event.
 */
package com.obdera.dlbizplayer.video;

public interface VideoDismissListener {
    void onDismissed();
}
