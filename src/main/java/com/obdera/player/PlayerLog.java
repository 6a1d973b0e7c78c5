/*
 * Static log helpers that prefix each message with its tag and a bar. The message goes to the
 * PlayerLogger when one is set and enabled, and otherwise to Android's Log under one fixed tag.
 */
package com.obdera.player;

import android.util.Log;

/**
 * 播放日志打印类。disable状态时会打印log
 */
public class PlayerLog {

	private static PlayerLogger logger;
	private static boolean enabled;

	/**
	 * In the fallback, any priority other than DEBUG, INFO, WARN or ERROR, such as VERBOSE, is
	 * silently dropped.
	 */
	private static void log(int priority, String message) {
		if (logger != null && enabled) {
			logger.log(priority, message);
		} else {
			switch (priority) {
			case Log.DEBUG:
				Log.d("DL_Player", message);
				break;
			case Log.INFO:
				Log.i("DL_Player", message);
				break;
			case Log.WARN:
				Log.w("DL_Player", message);
				break;
			case Log.ERROR:
				Log.e("DL_Player", message);
				break;
			}
		}
	}

	public static void debug(String tag, String msg) {
		log(Log.DEBUG, tag + "|" + msg);
	}

	public static void info(String tag, String msg) {
		log(Log.INFO, tag + "|" + msg);
	}

	public static void warn(String tag, String msg) {
		log(Log.WARN, tag + "|" + msg);
	}

	public static void error(String tag, String msg) {
		log(Log.ERROR, tag + "|" + msg);
	}
}
