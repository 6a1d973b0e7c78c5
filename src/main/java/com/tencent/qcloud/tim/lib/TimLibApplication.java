/*
 * Lazy singleton holding the chat library's context. initTimLib stores the context and then
 * initializes the chat kit, AppModel and SearchClient with it, so it must run before anything
 * reads getContext.
 */
package com.tencent.qcloud.tim.lib;

import com.tencent.qcloud.tim.lib.helper.ConfigHelper;
import com.tencent.qcloud.tim.uikit.TUIKit;

import android.content.Context;

import cdel.com.imcommonuilib.search.SearchClient;
import cdel.com.imcommonuilib.model.AppModel;

public class TimLibApplication {

	private Context context;

	protected static TimLibApplication INSTANCE;

	public static TimLibApplication getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new TimLibApplication();
		}
		return INSTANCE;
	}

	public Context getContext() {
		return context;
	}

	/**
	 * getContext returns null until this has run. It also starts the chat kit with this context.
	 */
	public void initTimLib(Context context, String debug) {
		// Stored before the inits below, so getContext already returns it while they run.
		this.context = context;

		TUIKit.init(context, 0, new ConfigHelper().getConfigs());
		AppModel.getInstance().init(context, debug);
		SearchClient.getInstance().init(0);

	}
}
