package com.obdera.web.util;

/**
 * The two kinds of links that open the app (the launcher's intent filters in the manifest): the
 * app's own scheme, and the H5 callback pages on the mobile site.
 */
public class WebUrlUtils {
    public static final String APP_JUMP_PREFIX = "eduapp://edu-app.example";
    public static final String H5_JUMP_HOST_PATH = "://m.edu-app.example/OtherItem/apph5/app-v815-callback/";

    public static boolean isAppJumpUrl(String url) {
        return url != null && url.startsWith(APP_JUMP_PREFIX);
    }

    public static boolean isH5JumpUrl(String url) {
        return url != null && (url.startsWith("http" + H5_JUMP_HOST_PATH) || url.startsWith("https" + H5_JUMP_HOST_PATH));
    }
}
