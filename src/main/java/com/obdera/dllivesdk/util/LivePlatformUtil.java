/*
 * Compares the platform code held by the DLLiveManager singleton against two fixed codes.
 * TextUtils.equals accepts null, so an unset code makes both checks return false.
 */
package com.obdera.dllivesdk.util;

import android.text.TextUtils;

import com.obdera.dllivesdk.DLLiveManager;

public class LivePlatformUtil {

    public static boolean isPlatformTX() {
        if (TextUtils.equals(DLLiveManager.getInstance().getPlatformCode(), "liveplus")) {
            return true;
        }
        return false;
    }

    public static boolean isPlatformCC() {
        if (TextUtils.equals(DLLiveManager.getInstance().getPlatformCode(), "cc")) {
            return true;
        }
        return false;
    }
}
