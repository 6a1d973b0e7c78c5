/*
 * Derives course codes from room ids for the heartbeat and vote uploads; for example "123" becomes
 * "zb_123".
 */
package com.obdera.live.util;

import android.text.TextUtils;

/**
 * RoomId转换工具
 */
public class RoomIdUtil {
    /**
     * 房间ID加 "zb_" 前缀，为空时返回空串
     */
    public static String encodeRoomId(String roomId) {
        if (!TextUtils.isEmpty(roomId)) {
            return "zb_" + roomId;
        }else{
            return "";
        }
    }
}
