package com.pritaren.postgraduate.newliving.livelaunch;

import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.hlsplayer.helper.RecordUploadUtil;
import com.pritaren.postgraduate.newliving.task.ReportStatusTask;

/**
 * 直播状态上报工具类
 */

public class LiveStatusReporter extends RecordUploadUtil {

	/**
	 * Sends only when AppState reports offline mode; otherwise it returns without reporting.
	 */
	public static void reportStatus(boolean liveFinished) {
		if (!AppState.isOfflineMode()) {
			return;
		}
		new ReportStatusTask().execute(liveFinished);
	}

	public static void reportStatusDefault(boolean liveFinished) {
		uploadRecordsWithCallback(liveFinished, null);
	}

}
