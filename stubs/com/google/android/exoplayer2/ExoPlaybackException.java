/* Stand-in for ExoPlayer 2 (com.google.android.exoplayer2, the 2.11 API that com.obdera.player.core.exo calls):
 * a plain player that reads a media file's header for its duration and reports states and positions; renders nothing. */
package com.google.android.exoplayer2;

import java.io.IOException;

public final class ExoPlaybackException extends Exception {
    public static final int TYPE_SOURCE = 0;
    public static final int TYPE_RENDERER = 1;
    public static final int TYPE_UNEXPECTED = 2;
    public static final int TYPE_REMOTE = 3;
    public static final int TYPE_OUT_OF_MEMORY = 4;

    public final int type;
    public final int rendererIndex;
    private final Throwable cause;

    private ExoPlaybackException(int type, Throwable cause, int rendererIndex) {
        super(cause);
        this.type = type;
        this.cause = cause;
        this.rendererIndex = rendererIndex;
    }

    public static ExoPlaybackException createForSource(IOException cause) {
        return new ExoPlaybackException(TYPE_SOURCE, cause, -1);
    }

    public static ExoPlaybackException createForUnexpected(RuntimeException cause) {
        return new ExoPlaybackException(TYPE_UNEXPECTED, cause, -1);
    }

    public static ExoPlaybackException createForOutOfMemoryError(OutOfMemoryError cause) {
        return new ExoPlaybackException(TYPE_OUT_OF_MEMORY, cause, -1);
    }

    /**
     * A type that does not match gives null here, unlike ExoPlayer, whose getters throw
     * IllegalStateException; with no createForRenderer in this stub, getRendererException never
     * gives anything but null.
     */
    public IOException getSourceException() {
        return type == TYPE_SOURCE ? (IOException) cause : null;
    }

    public Exception getRendererException() {
        return type == TYPE_RENDERER ? (Exception) cause : null;
    }

    public RuntimeException getUnexpectedException() {
        return type == TYPE_UNEXPECTED ? (RuntimeException) cause : null;
    }

    public OutOfMemoryError getOutOfMemoryError() {
        return type == TYPE_OUT_OF_MEMORY ? (OutOfMemoryError) cause : null;
    }
}
