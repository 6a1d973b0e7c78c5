/*
 * Decides whether a type-"1" login must be redone, by comparing the date stored by
 * AttentionAccountStore with today's date, both parsed by DateFormats.
 */
package com.obdera.dllogin.attention;

import android.text.TextUtils;

import com.obdera.dlconfig.util.DateFormats;
import com.obdera.dllogin.helper.DateUtil;

/**
 * 自动登录助手
 */

public class AutoLoginGuard {
    /*
     *  是否需要重新登录
     *  loginType 为 "1" 时：记录的日期为空，或与当前日期相差不少于 14 天，返回 true
     */
    public static boolean needsRelogin(String loginType) {
        if (!"1".equals(loginType)) {
            return false;
        }
        String recordDate = AttentionAccountStore.getAttentionAccount();
        if (TextUtils.isEmpty(recordDate)) {
            return true;
        }
        String date = DateFormats.getCurrentDate();
        // For example, a gap of 13 days gives false, and a gap of 14 or more days gives true.
        long between = DateUtil.daysBetween(DateFormats.parse(recordDate), DateFormats.parse(date));
        return between >= 14;
    }
}
