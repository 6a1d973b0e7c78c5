/*
 * Reads, from PreferenceStore, whether update prompts should be skipped.
 */
package com.pritaren.postgraduate.app.webbridge;

import android.content.Context;

import com.preference.core.store.PreferenceStore;

public class UpdateConfig {

    /**
     * 是否忽略升级提示
     */
    public static boolean isUpdateIgnored(Context context) {
        String value = readSetting(context, "isIgonreUpdate");
        // Only the exact string "true" counts, so a null value, including one left by a read that
        // threw, gives false.
        return "true".equals(value);
    }

    private static String readSetting(Context context, String key) {
        String value = null;
        try {
            value = PreferenceStore.getValue(context, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
}
