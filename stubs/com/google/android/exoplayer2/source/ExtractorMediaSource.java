/* Stand-in for ExoPlayer 2 (com.google.android.exoplayer2, the 2.11 API that com.obdera.player.core.exo calls):
 * a plain player that reads a media file's header for its duration and reports states and positions; renders nothing. */
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataSource;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/** A progressive file: an MP4/MOV header (mvhd, tkhd) gives the duration and the video size. */
public final class ExtractorMediaSource implements MediaSource {
    private final Uri uri;
    private final DataSource.Factory dataSourceFactory;

    private ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
    }

    @Override
    public MediaInfo probe() throws IOException {
        if (uri == null) {
            throw new IOException("No uri");
        }
        try (DataInputStream in = new DataInputStream(dataSourceFactory.createDataSource().open(uri))) {
            long[] found = {C.TIME_UNSET, 0, 0};
            try {
                readBoxes(in, Long.MAX_VALUE, found);
            } catch (EOFException end) {
                // not an MP4, or a cut one: what was found stands
            }
            // A file that is not MP4 or MOV ends here with an unknown duration and no error,
            // unlike ExoPlayer, which reports an UnrecognizedInputFormatException when none of its
            // extractors can read the file.
            return new MediaInfo(found[0], (int) found[1], (int) found[2]);
        }
    }

    private static void readBoxes(DataInputStream in, long limit, long[] found) throws IOException {
        long read = 0;
        while (read + 8 <= limit) {
            long size = in.readInt() & 0xffffffffL;
            int type = in.readInt();
            long header = 8;
            if (size == 1) {
                size = in.readLong();
                header = 16;
            } else if (size == 0) {
                size = limit - read;
            }
            if (size < header) {
                return;
            }
            String name = new String(new byte[]{(byte) (type >> 24), (byte) (type >> 16), (byte) (type >> 8),
                    (byte) type}, "ISO-8859-1");
            long body = size - header;
            if ("moov".equals(name) || "trak".equals(name)) {
                readBoxes(in, body, found);
                if ("moov".equals(name)) {
                    return;
                }
            } else if ("mvhd".equals(name)) {
                int version = in.readUnsignedByte();
                skip(in, 3);
                long timescale;
                long duration;
                if (version == 1) {
                    skip(in, 16);
                    timescale = in.readInt() & 0xffffffffL;
                    duration = in.readLong();
                    skip(in, body - 32);
                } else {
                    skip(in, 8);
                    timescale = in.readInt() & 0xffffffffL;
                    duration = in.readInt() & 0xffffffffL;
                    skip(in, body - 20);
                }
                if (timescale > 0) {
                    found[0] = duration * 1000 / timescale;
                }
            } else if ("tkhd".equals(name)) {
                int version = in.readUnsignedByte();
                skip(in, 3 + (version == 1 ? 32 : 20) + 52);
                long width = (in.readInt() & 0xffffffffL) >> 16;
                long height = (in.readInt() & 0xffffffffL) >> 16;
                skip(in, body - 4 - (version == 1 ? 32 : 20) - 60);
                if (width > 0 && height > 0) {
                    found[1] = width;
                    found[2] = height;
                }
            } else {
                skip(in, body);
            }
            read += size;
        }
    }

    private static void skip(InputStream in, long n) throws IOException {
        while (n > 0) {
            long skipped = in.skip(n);
            if (skipped <= 0) {
                if (in.read() < 0) {
                    throw new EOFException();
                }
                skipped = 1;
            }
            n -= skipped;
        }
    }

    public static final class Factory {
        private final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public ExtractorMediaSource createMediaSource(Uri uri) {
            return new ExtractorMediaSource(uri, dataSourceFactory);
        }
    }
}
