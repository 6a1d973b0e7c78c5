/*
 * Plain holder of five strings: a message id, a url, a dec, an icon and a urlTitle. It has no
 * logic or checks; each field stays null until its setter runs, and the setters accept any value.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.base;

public class MessageWebUrlInfo {
    private String messageId;
    private String url;
    private String dec;
    private String icon;
    private String urlTitle;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDec() {
        return dec;
    }

    public void setDec(String dec) {
        this.dec = dec;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUrlTitle() {
        return urlTitle;
    }

    public void setUrlTitle(String urlTitle) {
        this.urlTitle = urlTitle;
    }
}
