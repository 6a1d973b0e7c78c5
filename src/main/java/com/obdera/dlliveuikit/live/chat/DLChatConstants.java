/*
 * Holds chat constants; CHAT_MESSAGE_END caps how many queued messages DLLiveChatHandler releases
 * on each one-second refresh.
 */
package com.obdera.dlliveuikit.live.chat;

/**
 * Description : 常量.
 */
public class DLChatConstants {
	
	
	public static final int MAX_INPUT_COUNT = 400; //聊天输入的最大字符数
	
	/**
	 * 每次刷新显示的聊天消息数量
	 */
	public static final int CHAT_MESSAGE_END = 30;
	
	public static final String CHAT_SEND_CONTENT = "chat_send_content";
	
	public static final int EMOJI_CHAR_COUNT = 8;
}
