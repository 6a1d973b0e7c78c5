/*
 * Gives a player the View to render into and releases it.
 */
package com.obdera.dllivesdk.IBasePlayer;

import android.view.View;

public interface IDLPlayerView {
    View getDLSurfaceView();

    void releaseView();
}
