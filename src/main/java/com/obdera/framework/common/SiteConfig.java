package com.obdera.framework.common;

/** The site id of the running app, from its site code. */
public class SiteConfig extends BaseModule {
    public static String getSiteId() {
        return getSiteCode();
    }
}
