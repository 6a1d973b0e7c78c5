/*
 * Reads the WeChat and QQ app ids from configuration once at class load. Each call builds a new
 * WeChatShare with the WeChat id and either shares or launches a mini program with the given data.
 */
package com.pritaren.postgraduate.app.webbridge;

import android.app.Activity;

import com.obdera.dlconfig.util.ConfigHolder;
import com.obdera.share.WeChatShare;
import com.obdera.share.model.MiniProgramLaunchData;
import com.obdera.share.model.MiniProgramShareData;

public class WxQqLogin {
    private static final String wxAppId = ConfigHolder.getInstance().getProperties().getProperty("wxappid");
    private static final String qqAppId = ConfigHolder.getInstance().getProperties().getProperty("qqappid");
    public static void login(Activity activity, MiniProgramShareData data){
        new WeChatShare(activity,wxAppId).shareMiniProgram(data);
    }

    public static void loginWithCallback(Activity activity, MiniProgramLaunchData data) {
        new WeChatShare(activity, wxAppId).launchMiniProgram(data);
    }
}
