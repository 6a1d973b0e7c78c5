/*
 * Picks the signing key that DataUploader hashes into each request's pkey, choosing it by the
 * value of DLBaseApplication.processName.
 */
package com.obdera.datamanager.config;

import com.obdera.businesscommon.DLBaseApplication;

/**
 * 站点对应的key
 */
public class SiteKeys
{
	/**
	 * 获取每个站点对应的key
	 */
	public static String getSignKey()
	{
		// Default key, returned whenever processName matches none of the nine branches below; the
		// first and fourth branches set this same key again.
		String key = "SIGN_KEY_PLACEHOLDER_1";
		if (DLBaseApplication.processName == "@chinaacc.com")
		{
			key = "SIGN_KEY_PLACEHOLDER_1";
		}
		else if (DLBaseApplication.processName == "@chinalawedu.com")
		{
			key = "SIGN_KEY_PLACEHOLDER_2";
		}
		else if (DLBaseApplication.processName == "@zikao365.com")
		{
			key = "SIGN_KEY_PLACEHOLDER_3";
		}
		else if (DLBaseApplication.processName == "@jianshe99.com")
		{
			key = "SIGN_KEY_PLACEHOLDER_1";
		}
		else if (DLBaseApplication.processName == "@med66.com")
		{
			key = "SIGN_KEY_PLACEHOLDER_4";
		}
		else if (DLBaseApplication.processName == "@g12e.com")
		{
			key = "SIGN_KEY_PLACEHOLDER_5";
		}
		else if (DLBaseApplication.processName == "@for68.com")
		{
			key = "SIGN_KEY_PLACEHOLDER_6";
		}
		else if (DLBaseApplication.processName == "@cnedu.cn")
		{
			key = "SIGN_KEY_PLACEHOLDER_7";
		}
		else if (DLBaseApplication.processName == "@chinatat.com")
		{
			key = "SIGN_KEY_PLACEHOLDER_8";
		}

		// Nothing is cached, so a changed processName takes effect on the next call.
		return key;
	}

}
