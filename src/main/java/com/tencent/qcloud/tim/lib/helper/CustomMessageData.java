package com.tencent.qcloud.tim.lib.helper;

/**
 * 用于存储自定义消息的数据
 */
public class CustomMessageData {

    /**
     * 版本字段
     */
    int version = 1;

    /**
     * 例：富文本消息中的文字
     */
    String text = "欢迎加入云通信IM大家庭！";

    /**
     * 例：富文本消息中的链接
     */
    String link = "https://cloud.tencent.com/document/product/269/3794";
}
