/*
 * Resolves LoginUrl constants to full addresses: YZM_URL becomes the configured courseapi base
 * joined with the path under USER_GET_VERTIFYCODE, and any other constant yields an empty string.
 */
package com.obdera.dllogin.model;

import com.obdera.dlconfig.util.ConfigHolder;
import com.obdera.dlnet.http.base.url.BaseUrlProvider;
import com.obdera.dlnet.url.factory.base.UrlEnum;

import java.util.Properties;

public class LoginUrlProvider extends BaseUrlProvider {

    private static LoginUrlProvider instance;
    private static Properties properties;

    /**
     * properties is loaded here, so an instance built through this constructor before getInstance
     * can give its urls too.
     */
    public LoginUrlProvider() {
        // Every construction replaces the shared instance and reloads properties, so getInstance
        // then returns the newest object.
        instance = this;
        properties = ConfigHolder.getInstance().getProperties();
    }

    public static synchronized LoginUrlProvider getInstance() {
        if (instance == null) {
            instance = new LoginUrlProvider();
        }
        return instance;
    }

    @Override
    public String getUrl(UrlEnum url) {
        LoginUrl loginUrl = (LoginUrl) url;
        // The base is reread from ConfigHolder on every call, while the path comes from the
        // properties captured at construction.
        String baseUrl = ConfigHolder.getInstance().getProperties().getProperty("courseapi");

        if (loginUrl == LoginUrl.YZM_URL) {
            return baseUrl + properties.getProperty("USER_GET_VERTIFYCODE");
        }
        return "";
    }
}
