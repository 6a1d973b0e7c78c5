/*
 * A single boolean query, canSwitch, whose rule is left to each implementation.
 */
package com.obdera.dlplayer.listener;

public interface PlaybackGuard {
    boolean canSwitch();
}
