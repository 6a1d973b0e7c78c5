/* Stand-in for ExoPlayer 2 (com.google.android.exoplayer2, the 2.11 API that com.obdera.player.core.exo calls):
 * a plain player that reads a media file's header for its duration and reports states and positions; renders nothing. */
package com.google.android.exoplayer2.source;

import java.io.IOException;

public interface MediaSource {

    /** Reads the media's header: its duration (C.TIME_UNSET when unknown) and its video size. */
    MediaInfo probe() throws IOException;

    final class MediaInfo {
        public final long durationMs;
        public final int width;
        public final int height;

        public MediaInfo(long durationMs, int width, int height) {
            this.durationMs = durationMs;
            this.width = width;
            this.height = height;
        }
    }
}
