package com.obdera.web.entity;

/**
 * A command a page sends to the app, with the URL that carried it.
 */
public class WebEvent {
    private final String command;
    private final String url;

    public WebEvent(String command, String url) {
        this.command = command;
        this.url = url;
    }

    public String getCommand() {
        return command;
    }

    public String getUrl() {
        return url;
    }
}
