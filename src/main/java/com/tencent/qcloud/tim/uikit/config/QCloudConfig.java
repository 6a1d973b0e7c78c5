/*
 * Declares app id and secret key strings as shared constants.
 */
package com.tencent.qcloud.tim.uikit.config;

public interface QCloudConfig {
    String APPID = "YOUR_APPID";
    String SECRETID = "YOUR_SECRET_ID";

    String SECRETKEY = "YOUR_SECRET_KEY";
}
