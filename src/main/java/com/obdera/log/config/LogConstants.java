/*
 * Phone model and system version, read once when these constants are first used and then shared by
 * the log uploads.
 */
package com.obdera.log.config;

import com.obdera.dlconfig.util.UserInfoUtil;

public interface LogConstants {
    /**
     * 手机型号
     */
    String phoneType = UserInfoUtil.getPhoneModel();

    /**
     * 系统版本
     */
    String systemVersion = UserInfoUtil.getSystemVersion();

}
