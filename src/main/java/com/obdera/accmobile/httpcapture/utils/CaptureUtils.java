package com.obdera.accmobile.httpcapture.utils;

import android.content.Context;

import com.obdera.dlconfig.util.NetworkUtil;
import com.obdera.dlconfig.util.UserInfoUtil;

/** The network line the capture screens and the floating window show. */
public class CaptureUtils {
    /** Request code of the capture tool's permission requests. */
    public static final int REQUEST_CODE = 0x6301;

    public static String getNetInfo(Context context) {
        return NetworkUtil.getNetworkName(context) + " " + UserInfoUtil.getIpAddress(context);
    }
}
