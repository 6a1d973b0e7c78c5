package com.obdera.dllogin.model;

import com.obdera.dlconfig.util.ConfigHolder;
import com.obdera.dlnet.http.base.url.BaseUrlProvider;
import com.obdera.dlnet.url.factory.base.UrlEnum;

import java.util.Properties;

public class LoginUrlProvider extends BaseUrlProvider {

    private static LoginUrlProvider instance;
    private static Properties properties;

    /**
     * properties is loaded only when getInstance creates the instance. An instance built through
     * this constructor first leaves it unset.
     */
    public LoginUrlProvider() {
        instance = this;
    }

    public static synchronized LoginUrlProvider getInstance() {
        if (instance == null) {
            instance = new LoginUrlProvider();
            properties = ConfigHolder.getInstance().getProperties();
        }
        return instance;
    }

    @Override
    public String getUrl(UrlEnum url) {
        LoginUrl loginUrl = (LoginUrl) url;
        // Only YZM_URL maps to a path; any other entry returns an empty string.
        String baseUrl = ConfigHolder.getInstance().getProperties().getProperty("courseapi");

        if (loginUrl == LoginUrl.YZM_URL) {
            return baseUrl + properties.getProperty("USER_GET_VERTIFYCODE");
        }
        return "";
    }
}
