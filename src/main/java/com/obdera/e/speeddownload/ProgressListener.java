package com.obdera.e.speeddownload;

/**
 * 功能：速度测试进度回调
 */
public interface ProgressListener {

	// 进度回调
	public void onProgress(int percent);
}
