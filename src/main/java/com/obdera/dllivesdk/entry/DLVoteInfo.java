/*
 * Holds one vote or quick question: its key, stem, remark, type and duration, plus a list of
 * Options, each with an index, its text, an int correctness flag and a selected flag.
 */
package com.obdera.dllivesdk.entry;

import java.util.List;

/**
 * A vote or quick question pushed by the teacher.
 */
public class DLVoteInfo {
    private String questionKey;
    private int tag;
    private String stem;
    private String remark;
    /**
     * The question type is text, so comparing it needs equals rather than ==.
     */
    private String qesType;
    /**
     * duration is text, so any timing needs a parse first, and non-numeric text makes
     * Integer.parseInt throw NumberFormatException.
     */
    private String duration;
    /**
     * Null until set; nothing here checks that any options exist.
     */
    private List<Options> options;

    public String getQuestionKey() {
        return questionKey;
    }

    public void setQuestionKey(String questionKey) {
        this.questionKey = questionKey;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public String getStem() {
        return stem;
    }

    public void setStem(String stem) {
        this.stem = stem;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getQesType() {
        return qesType;
    }

    public void setQesType(String qesType) {
        this.qesType = qesType;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public List<Options> getOptions() {
        return options;
    }

    public void setOptions(List<Options> options) {
        this.options = options;
    }

    public static class Options {
        private int index;
        private String content;
        /**
         * An int rather than a boolean, and nothing here limits it to 0 or 1.
         */
        private int isCorrect;
        /**
         * Starts false and changes only through setSelected, so a freshly built option is
         * unchosen.
         */
        private boolean selected;

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getIsCorrect() {
            return isCorrect;
        }

        public void setIsCorrect(int isCorrect) {
            this.isCorrect = isCorrect;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
