package com.pritaren.liveplus.superplayer.ui.player;

/**
 * The player views' control surface; Callback is what a player view controller answers to.
 */
public interface Player {
    interface Callback {
    }
}
