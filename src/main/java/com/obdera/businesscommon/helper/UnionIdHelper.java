/*
 * Reads union ids from UnionIdClient, either the value saved under "unionidValue" or the result of
 * a fresh SDK call.
 */
package com.obdera.businesscommon.helper;

import android.content.Context;

import com.message.sync.client.UnionIdClient;

/**
 * UnionId相关
 */

public class UnionIdHelper {

    /**
     * 读取保存的unionid
     */
    public static String getUnionIdCached(Context context) {
        String unionId = null;
        try {
            unionId = UnionIdClient.getValue(context, "unionidValue");
        } catch (Exception e) {
            // Any exception is printed and swallowed, leaving the result null, so callers must
            // handle null.
            e.printStackTrace();
        }
        return unionId;
    }

    /**
     * 获取unionid
     */
    public static String getUnionIdFromSdk(Context context) {
        String unionId = null;
        try {
            unionId = UnionIdClient.getUnionId(context);
        } catch (Exception e) {
            // As with the saved value, a failure here gives null.
            e.printStackTrace();
        }
        return unionId;
    }

}
