/*
 * Stores one string per user in app preferences, keyed by the current user name followed by a
 * fixed suffix, so each user reads a separate value.
 */
package com.obdera.dllogin.attention

import com.obdera.businesscommon.helper.AppPreferences
import com.obdera.businesscommon.settings.SettingsHelper

object AttentionAccountStore {
    @JvmStatic
    fun saveAttentionAccount(attentionAccountTime: String) {
        AppPreferences.getInstance().putString(
            SettingsHelper.getUserName() + "attentionAccount", attentionAccountTime
        )
    }

    @JvmStatic
    fun getAttentionAccount(): String {
        // Returns an empty string when this user has nothing saved.
        return AppPreferences.getInstance().getString(
            SettingsHelper.getUserName() + "attentionAccount", ""
        )
    }
}
