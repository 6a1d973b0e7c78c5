/* Stand-in for ExoPlayer 2 (com.google.android.exoplayer2, the 2.11 API that com.obdera.player.core.exo calls):
 * a plain player that reads a media file's header for its duration and reports states and positions; renders nothing. */
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultBandwidthMeter {
    private static DefaultBandwidthMeter singleton;

    public static synchronized DefaultBandwidthMeter getSingletonInstance(Context context) {
        if (singleton == null) {
            singleton = new DefaultBandwidthMeter();
        }
        return singleton;
    }
}
