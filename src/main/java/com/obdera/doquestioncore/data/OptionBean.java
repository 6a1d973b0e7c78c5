/*
 * Serializable holder of one question option as three strings, option, value and sequence, with
 * plain getters and setters that accept any value, null included, and hold no other logic.
 */
package com.obdera.doquestioncore.data;

import java.io.Serializable;

public class OptionBean implements Serializable {
    private String quesOption;
    private String quesValue;
    private String sequence;

    public String getQuesOption() {
        return quesOption;
    }

    public void setQuesOption(String quesOption) {
        this.quesOption = quesOption;
    }

    public String getQuesValue() {
        return quesValue;
    }

    public void setQuesValue(String quesValue) {
        this.quesValue = quesValue;
    }

    public String getSequence() {
        return sequence;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }
}
