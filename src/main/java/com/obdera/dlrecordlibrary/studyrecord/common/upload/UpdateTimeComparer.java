package com.obdera.dlrecordlibrary.studyrecord.common.upload;

import android.text.TextUtils;

/**
 * Compares play-record update times ("yyyy-MM-dd HH:mm:ss", which sort as text).
 */
public class UpdateTimeComparer {

    /** True when incoming is not later than stored; a missing incoming time is never newer. */
    public static boolean isNotNewer(String incoming, String stored) {
        if (TextUtils.isEmpty(incoming)) {
            return true;
        }
        if (TextUtils.isEmpty(stored)) {
            return false;
        }
        return incoming.compareTo(stored) <= 0;
    }
}
