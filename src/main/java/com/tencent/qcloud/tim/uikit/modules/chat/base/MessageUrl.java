/*
 * Holds one url string, null until set.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.base;

public class MessageUrl {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
