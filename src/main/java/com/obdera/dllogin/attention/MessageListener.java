package com.obdera.dllogin.attention;

/**
 * 消息监听器
 */
public interface MessageListener {

    /**
     * 来消息了
     *
     * @param message 消息内容
     */
    void onMessage(String message);
}
