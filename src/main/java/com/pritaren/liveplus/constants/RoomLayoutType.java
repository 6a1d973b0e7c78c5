/*
 * Maps layout codes "0" and "1" to screen layouts; getRoomLayoutType scans values() and returns
 * BIG_SCREEN for any unmatched or null code.
 */
package com.pritaren.liveplus.constants;

/**
 * 三分屏与大屏模式
 */

public enum RoomLayoutType {
    // 0:三分屏 1:大屏
    THREE_SPLIT_SCREEN("0"),
    BIG_SCREEN("1");
    private String type;

    RoomLayoutType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public static RoomLayoutType getRoomLayoutType(String type) {
        for (RoomLayoutType layoutType : RoomLayoutType.values()) {
            if (layoutType.getType().equals(type)) {
                return layoutType;
            }
        }
        // For example, "2" or null yields BIG_SCREEN, the same as "1".
        return BIG_SCREEN;
    }
}
