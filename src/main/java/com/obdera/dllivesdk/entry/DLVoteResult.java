/*
 * Holds the outcome of one vote: its id, int type, vote and answer counts, the correct option as
 * text, and per-option statistics, along with label tables that turn an option index into its
 * letter or mark.
 */
package com.obdera.dllivesdk.entry;

import java.util.ArrayList;

/**
 * The statistics of a finished vote.
 */
public class DLVoteResult {
    /** Labels of choice options by index. */
    public static final String[] VOTE_NUMBERS = {"A", "B", "C", "D", "E", "F"};
    /** Labels of true/false options by index. */
    public static final String[] JUDE_NUMBERS = {"√", "×"};

    /**
     * Labels come from the tables above by index: in VOTE_NUMBERS index 0 is "A" and index 5 is
     * "F", and index 6 or above throws ArrayIndexOutOfBoundsException; JUDE_NUMBERS has only
     * indexes 0 and 1.
     */
    private String voteId;
    private int voteType;
    private int voteCount;
    private int answerCount;
    private String correctOption;
    private ArrayList<DLVoteSingleStatisics> statisics;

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

    public int getAnswerCount() {
        return answerCount;
    }

    public void setAnswerCount(int answerCount) {
        this.answerCount = answerCount;
    }

    public String getCorrectOption() {
        return correctOption;
    }

    public void setCorrectOption(String correctOption) {
        this.correctOption = correctOption;
    }

    public ArrayList<DLVoteSingleStatisics> getStatisics() {
        return statisics;
    }

    public void setStatisics(ArrayList<DLVoteSingleStatisics> statisics) {
        this.statisics = statisics;
    }

    @Override
    public String toString() {
        // statisics is left out, so the string shows the counts but not the per-option figures.
        return "DLVoteResult{voteId=" + voteId + ", voteType=" + voteType + ", voteCount=" + voteCount
                + ", answerCount=" + answerCount + ", correctOption=" + correctOption + "}";
    }
}
