/*
 * Lazily created singleton over AppPreferences that stores the proxy_play flag.
 */
package com.obdera.player.config;

import com.obdera.businesscommon.helper.AppPreferences;

/**
 * 播放设置
 */
@Deprecated
public class PlayerSettings extends AppPreferences {

	private static PlayerSettings mParam;

	public static PlayerSettings getInstance() {
		// Created on the first call and reused afterward.
		if (mParam == null) {
			mParam = new PlayerSettings();
		}
		return mParam;
	}

	public void setProxyPlay(boolean isProxyPlay) {
		putBoolean("proxy_play", isProxyPlay);
	}

}
