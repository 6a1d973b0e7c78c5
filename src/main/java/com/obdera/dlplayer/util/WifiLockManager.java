/*
 * Wraps a single WifiManager.WifiLock that the constructor creates under a fixed tag; acquire and
 * release act on whichever lock createLock made last.
 */
package com.obdera.dlplayer.util;

import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * 对wifi锁的管理类
 */
public class WifiLockManager {

    private WifiManager.WifiLock wifiLock;
    
    private WifiManager wifiManager;
    /**
     * 创建wifi锁管理器
     *
     * @param context 上下文
     */
    public WifiLockManager(Context context) {
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        createLock("WifiLocKManager");
    }
    
    /**
     * 创建指定tag的wifi锁
     *
     * @param tag 指定wifilock 的tag
     */
    public void createLock(String tag) {
        wifiLock = wifiManager.createWifiLock(tag);
    }
    
    /**
     * 获取wifi锁
     */
    public void acquire() {
        wifiLock.acquire();
    }
    
    /**
     * 释放wifi锁
     */
    public void release() {
        // The isHeld check lets release be called when the lock is not held, such as before
        // acquire or a second time.
        if (wifiLock.isHeld()) {
            wifiLock.release();
        }
    }
}
