/*
 * A lazily created singleton that keeps no activity stack of its own. Every call to count, add,
 * remove or set tracking is forwarded unchanged to the DLActivityManager singleton.
 */
package com.obdera.framework;

import android.app.Activity;

import com.obdera.businesscommon.DLActivityManager;

/**
 * 
 * 类描述：管理Activity堆栈
 */
@Deprecated
public class ActivityManager2 {
	protected final String tag = "ActivityManager";
	private static ActivityManager2 instance;

	private ActivityManager2() {
	}

	public static ActivityManager2 getInstance() {
		if (instance == null) {
			instance = new ActivityManager2();
		}
		return instance;
	}

	// 获取当前Activity堆栈中元素个数
	public int getActivityCount() {
		return DLActivityManager.getInstance().getActivityCount();
	}

	/**
	 * 描述：添加指定类名到堆栈
	 * 
	 * @参数： activity
	 */
	public void addActivity(Activity activity) {
		DLActivityManager.getInstance().addActivity(activity);
	}

	/**
	 * 描述：将指定类的实例移出堆栈
	 * 
	 * @参数： activity
	 */
	public void removeActivity(Activity activity) {
		DLActivityManager.getInstance().removeActivity(activity);
	}

	/**
	 * The flag is handed to DLActivityManager as its debug setting.
	 */
	public void setTrackingEnabled(boolean value) {
		DLActivityManager.getInstance().setDebug(value);
	}
}
