package com.pritaren.postgraduate.hlsplayer.util;

/**
 * 格式化字符串工具类
 */
public class KeyFormatter {

    /**
     * 格式化key，拼接符为@
     *
     * @param keyBefor  "@"前的字符串
     * @param keyAfter  "@"后的字符串
     */
    public static final String join(String keyBefor, String keyAfter) {
        return keyBefor + "@" + keyAfter;
    }
}
