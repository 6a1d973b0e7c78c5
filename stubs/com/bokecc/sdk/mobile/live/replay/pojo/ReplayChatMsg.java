package com.bokecc.sdk.mobile.live.replay.pojo;

/**
 * Stand-in for a data class of the CC live SDK (the SDK can't be had here).
 */
public class ReplayChatMsg implements Comparable<ReplayChatMsg> {
    private String userId;
    private String userName;
    private String content;
    private int time;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    @Override
    public int compareTo(ReplayChatMsg other) {
        return Integer.compare(time, other.time);
    }
}
