/*
 * Playback contract shared by the player backends: data source, surface or holder output,
 * transport controls, seek in milliseconds, looping, volume, speed, and a type code matching
 * BasePlayer's constants.
 */
package com.obdera.player.core;

import android.view.Surface;
import android.view.SurfaceHolder;

import java.util.Map;

public interface PlayerApi {
	void setDataSource(String playUrl, Map<String, String> headers);

	void setLooping(boolean isLooping);

	void setSurface(Surface surface);

	void setDisplay(SurfaceHolder surfaceHolder);

	void seekTo(int msec);

	void start();

	void pause();

	void stop();

	void release();

	int getCurrentPosition();

	int getDuration();

	boolean isPlaying();

	boolean setVolume(float leftVolume, float rightVolume);

	float getSpeed();

	void setSpeed(float speed);

	int getType();
}
