/*
 * Bean holding a text message's content string.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.message.entity;

public class CustomTextMessage {
    private String Text;

    public String getText() {
        return Text;
    }

    public void setText(String text) {
        Text = text;
    }
}
