package com.obdera.e.speeddownload;

/**
 * 功能：速度测试状态回调
 */
public interface StatusListener {

	//速度测试中间过程消息回调
	public void onMessage(String str);
}
