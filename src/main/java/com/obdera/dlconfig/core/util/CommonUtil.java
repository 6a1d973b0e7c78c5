package com.obdera.dlconfig.core.util;

import com.obdera.dlconfig.app.context.ContextHolder;
import com.obdera.dlconfig.util.NetworkUtil;

/** App-wide checks. */
public class CommonUtil extends com.obdera.dlconfig.util.UserInfoUtil {
    protected CommonUtil() {
    }

    /** Whether the device has a connected network. */
    public static boolean isOnline() {
        return NetworkUtil.isNetworkAvailable(ContextHolder.getContext());
    }
}
