/* Stand-in for ExoPlayer 2 (com.google.android.exoplayer2, the 2.11 API that com.obdera.player.core.exo calls):
 * a plain player that reads a media file's header for its duration and reports states and positions; renders nothing. */
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** An HLS playlist: the duration is the sum of the #EXTINF segments of the first variant. */
public final class HlsMediaSource implements MediaSource {
    private static final Pattern RESOLUTION = Pattern.compile("RESOLUTION=(\\d+)x(\\d+)");

    private final Uri uri;
    private final DataSource.Factory dataSourceFactory;

    private HlsMediaSource(Uri uri, DataSource.Factory dataSourceFactory) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
    }

    @Override
    public MediaInfo probe() throws IOException {
        Uri playlist = uri;
        int width = 0;
        int height = 0;
        for (int depth = 0; depth < 3; depth++) {
            double seconds = 0;
            boolean segments = false;
            boolean live = true;
            String variant = null;
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    dataSourceFactory.createDataSource().open(playlist), StandardCharsets.UTF_8))) {
                String line = reader.readLine();
                if (line == null || !line.trim().startsWith("#EXTM3U")) {
                    throw new IOException("Not an HLS playlist: " + playlist);
                }
                boolean nextIsVariant = false;
                while ((line = reader.readLine()) != null) {
                    line = line.trim();
                    if (line.startsWith("#EXT-X-STREAM-INF")) {
                        Matcher m = RESOLUTION.matcher(line);
                        if (variant == null && m.find()) {
                            width = Integer.parseInt(m.group(1));
                            height = Integer.parseInt(m.group(2));
                        }
                        nextIsVariant = variant == null;
                    } else if (line.startsWith("#EXTINF:")) {
                        String value = line.substring(8);
                        int comma = value.indexOf(',');
                        seconds += Double.parseDouble(comma >= 0 ? value.substring(0, comma) : value);
                        segments = true;
                    } else if (line.startsWith("#EXT-X-ENDLIST")) {
                        live = false;
                    } else if (nextIsVariant && !line.isEmpty() && !line.startsWith("#")) {
                        variant = line;
                        nextIsVariant = false;
                    }
                }
            }
            if (variant != null && !segments) {
                playlist = Uri.parse(java.net.URI.create(playlist.toString()).resolve(variant).toString());
                continue;
            }
            // A playlist without #EXT-X-ENDLIST counts as live and gives an unknown duration,
            // while ExoPlayer reports the length of the live window; the size comes from the first
            // variant's RESOLUTION, not from the decoded video.
            return new MediaInfo(segments && !live ? Math.round(seconds * 1000) : C.TIME_UNSET, width, height);
        }
        throw new IOException("Playlist nesting too deep: " + uri);
    }

    public static final class Factory {
        private final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public HlsMediaSource createMediaSource(Uri uri) {
            return new HlsMediaSource(uri, dataSourceFactory);
        }
    }
}
