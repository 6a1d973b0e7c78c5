package com.pritaren.websocketclient.websocket.domain;

import java.io.Serializable;

/**
 * One message of a web broadcast room's socket: the command ("draw", "flip", "drawtext", "cleardraw",
 * "chat", "online", "offline"), the sender's role and name, and the command's JSON content.
 */
public class GroupMsg implements Serializable {
    private String cmd;
    private String role;
    private String userName;
    private String content;
    private long time;

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
