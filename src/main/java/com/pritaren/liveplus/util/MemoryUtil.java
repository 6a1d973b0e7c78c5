/*
 * Reports the JVM heap as "reserved / maximum" in whole MiB, e.g. "64 / 256"; totalMemory is the
 * heap currently reserved, which includes free space, not only used memory.
 */
package com.pritaren.liveplus.util;

/**
 * 内存大小的工具类
 */
public class MemoryUtil {

    /**
     * 获取已用内存和最大内存
     **/
    public static String getMemoryInfo() {
        String info;
        try {
            long max = Runtime.getRuntime().maxMemory() / (1024 * 1024);
            long total = Runtime.getRuntime().totalMemory() / (1024 * 1024);
            info = total + " / " + max;
        } catch (Exception e) {
            e.printStackTrace();
            info = "";
        }
        return info;
    }
}
