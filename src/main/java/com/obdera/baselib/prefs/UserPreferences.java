/*
 * Static accessors for user-related preference values. The user and area getters read through
 * PreferenceStore and return an empty string when nothing is stored. setAreaDataTime and
 * getPrivateKey go through AppPreferences instead.
 */
package com.obdera.baselib.prefs;

import com.obdera.businesscommon.helper.AppPreferences;
import com.obdera.dlconfig.util.ConfigHolder;
import com.obdera.dlconfig.dlutil.PreferenceStore;

public class UserPreferences {

	private static String userIdKey = "uusid";
	private static String areaDataTimeKey = "get_area_data_time";
	private static String emptyValue = "";
	private static boolean inited;
	private static boolean loaded;
	private static String cachedText = "";
	/** 推荐标签名称 */
	private static String recommendTagName = "推荐";
	private static String cachedKey = "";
	private static String cachedId = "";
	private static boolean changed;

	public static String getUserId() {
		return PreferenceStore.getInstance().getString(userIdKey, "");
	}

	/**
	 * 获取用户名
	 */
	public static String getUserName() {
		return PreferenceStore.getInstance().getString("userName", "");
	}

	/**
	 * 区代码级分类列表数据更新时间
	 */
	public static String getAreaDataTime() {
		return PreferenceStore.getInstance().getString(areaDataTimeKey, "");
	}

	public static void setAreaDataTime(String urlV) {
		AppPreferences.getInstance().setString(areaDataTimeKey, urlV);
	}

	public static String getPrivateKey() {
		// The default comes from the PERSONAL_KEY3 config property, or a fixed literal when that
		// property is missing. It is used only when no preference_private_key is stored.
		String defaultKey = ConfigHolder.getInstance().getProperties().getProperty("PERSONAL_KEY3", "YOUR_PERSONAL_KEY");
		return AppPreferences.getInstance().getString("preference_private_key", defaultKey);
	}
}
