package com.pritaren.postgraduate.newliving.livelaunch;

import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.hlsplayer.helper.RecordUploadUtil;
import com.pritaren.postgraduate.newliving.callback.StatusCallback;
import com.pritaren.postgraduate.newliving.callback.UploadCallback;
import com.pritaren.postgraduate.newliving.task.ReportStatusTask;

/**
 * 直播状态上报工具类
 */

public class LiveStatusReporter extends RecordUploadUtil {

	/**
	 * Sends only when AppState reports a signed-in user; otherwise it returns without reporting.
	 */
	public static void reportStatus(boolean liveFinished) {
		if (!AppState.isLogin()) {
			return;
		}
		new ReportStatusTask().execute(liveFinished);
	}

	/**
	 * Uploads the pending live records and tells the caller how it ended: no records to send counts as
	 * a success, a refused or impossible upload as a failure.
	 */
	public static void reportStatus(boolean liveFinished, final StatusCallback callback) {
		uploadRecordsWithCallback(liveFinished, new UploadCallback() {
			@Override
			public void onSuccess() {
				if (callback != null) {
					callback.onSuccess();
				}
			}

			@Override
			public void onNoRecords() {
				if (callback != null) {
					callback.onSuccess();
				}
			}

			@Override
			public void onFailure() {
				if (callback != null) {
					callback.onFail();
				}
			}
		});
	}

	public static void reportStatusDefault(boolean liveFinished) {
		uploadRecordsWithCallback(liveFinished, null);
	}

}
