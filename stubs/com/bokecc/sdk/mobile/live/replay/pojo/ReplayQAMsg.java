package com.bokecc.sdk.mobile.live.replay.pojo;

/**
 * Stand-in for a data class of the CC live SDK (the SDK can't be had here).
 */
public class ReplayQAMsg implements Comparable<ReplayQAMsg> {
    private String questionId;
    private String content;
    private int time;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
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
    public int compareTo(ReplayQAMsg other) {
        return Integer.compare(time, other.time);
    }
}
