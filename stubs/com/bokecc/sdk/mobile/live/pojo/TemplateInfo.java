package com.bokecc.sdk.mobile.live.pojo;

/**
 * Stand-in for a data class of the CC live SDK (the SDK can't be had here): the room template,
 * which says whether the room has chat and a document area.
 */
public class TemplateInfo {
    private final boolean chat;
    private final boolean doc;

    public TemplateInfo(boolean chat, boolean doc) {
        this.chat = chat;
        this.doc = doc;
    }

    public boolean hasChat() {
        return chat;
    }

    public boolean hasDoc() {
        return doc;
    }
}
