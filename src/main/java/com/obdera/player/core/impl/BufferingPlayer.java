package com.obdera.player.core.impl;

/**
 * A player that can tell how many bytes it has buffered.
 */
public interface BufferingPlayer {

    long getBufferedBytes();
}
