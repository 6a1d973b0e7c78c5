package com.pritaren.postgraduate.shopping.conants;

import com.obdera.framework.helper.AppManager;

/**
 * Host of the customer-service chat and its uploads (the "courseapi" setting).
 */
public class ChatUrlConfig {
    public static String getHost() {
        return AppManager.getInstance().getProperties().getProperty("courseapi", "");
    }
}
