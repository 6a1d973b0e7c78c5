package com.pritaren.postgraduate.newplayer.base;

/**
 * The data side of a player screen.
 */
public interface BaseModel {
}
