/*
 * Carries one vote's id, type, voteCount, correct option, the user's answer, costTime, content and
 * statisics as a mutable bean of getters and setters. VOTE_NUMBERS maps index 0 to "A" through
 * index 5 to "F", so a choice index of 6 or more has no label in it.
 */
package com.obdera.live.vote;

import java.util.List;

/**
 * A vote as answered by the user, sent to saveVoteResult.
 */
public class VoteInfo {
    /** Labels of choice options by index. */
    public static final String[] VOTE_NUMBERS = {"A", "B", "C", "D", "E", "F"};

    private String voteId;
    /**
     * int, so it reads 0 when unset.
     */
    private int voteType;
    private int voteCount;
    /**
     * Kept as a string, like userAnswer, so both can be compared against VOTE_NUMBERS labels.
     */
    private String correctOption;
    private String userAnswer;
    /**
     * long, so it reads 0 when unset.
     */
    private long costTime;
    private String voteContent;
    /**
     * Wildcard element type, so items read back come out as Object and callers must cast them.
     */
    private List<?> statisics;

    public String getVoteId() {
        return voteId;
    }

    public void setVoteId(String voteId) {
        this.voteId = voteId;
    }

    public int getVoteType() {
        return voteType;
    }

    public void setVoteType(int voteType) {
        this.voteType = voteType;
    }

    public int getVoteCount() {
        return voteCount;
    }

    public void setVoteCount(int voteCount) {
        this.voteCount = voteCount;
    }

    public String getCorrectOption() {
        return correctOption;
    }

    public void setCorrectOption(String correctOption) {
        this.correctOption = correctOption;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    public long getCostTime() {
        return costTime;
    }

    public void setCostTime(long costTime) {
        this.costTime = costTime;
    }

    public String getVoteContent() {
        return voteContent;
    }

    public void setVoteContent(String voteContent) {
        this.voteContent = voteContent;
    }

    /**
     * Returns the stored list itself, or null if it was never set.
     */
    public List<?> getStatisics() {
        return statisics;
    }

    public void setStatisics(List<?> statisics) {
        this.statisics = statisics;
    }
}
