/*
 * Receives each android.util.Log priority and its already tagged message from PlayerLog.
 */
package com.obdera.player;

public interface PlayerLogger {
	void log(int priority, String message);
}
