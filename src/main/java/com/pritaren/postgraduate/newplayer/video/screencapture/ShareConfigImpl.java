/*
 * Reads the "wxappid" and "qqappid" properties from AppManager once, when the class is
 * initialized, and returns the WeChat id from getWxAppId.
 */
package com.pritaren.postgraduate.newplayer.video.screencapture;

import com.obdera.framework.helper.AppManager;

public class ShareConfigImpl implements ShareConfig {
    /**
     * Properties.getProperty returns null for a missing key, and that null reaches WeChatShare
     * unchanged.
     */
    private final static String wxAppId = AppManager.getInstance().getProperties().getProperty("wxappid");
    private final static String qqAppId = AppManager.getInstance().getProperties().getProperty("qqappid");

    @Override
    public String getWxAppId() {
        return wxAppId;
    }
}
