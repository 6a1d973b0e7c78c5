/*
 * Callbacks for the IM SDK connection: connected, failed with a code and description, or kicked
 * offline. A subclass must implement all three.
 */
package com.pritaren.liveplus.core.listener;

/**
 * IM - TIM SDK 连接监听器
 */

public abstract class OnLivePlusInitSDKListener {

    public abstract void onConnectSuccess();

    public abstract void onConnectFailed(int code, String desc);

    public abstract void onKickedOffline();


}
