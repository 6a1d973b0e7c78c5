/*
 * Returns true only when AppChannel's address splits on dots into exactly four parts. The parts
 * are not checked as numbers, so "a.b.c.d" also passes.
 */
package com.pritaren.postgraduate.app.webbridge;

import android.content.Context;

import com.obdera.framework.helper.AppChannel;

/**
 * 网络工具类
 */
public class NetworkUtils {

    private static final String TAG = "NetworkUtils";

    /** 判断ip地址 */
    public static boolean hasIpAddress(Context context) {
        if (context == null) {
            return false;
        }

        String ipAddress = AppChannel.getIpAddress(context);
        String s[] = ipAddress.split("\\.");
        if (s.length == 4) {

            return true;
        }
        return false;
    }
}
