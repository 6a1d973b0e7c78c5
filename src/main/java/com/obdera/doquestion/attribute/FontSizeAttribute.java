/*
 * One text-size level for a question page: three text sizes, an option badge size, a bold flag and
 * a line height string. Sizes are stored as the ints StyleFactory supplies, and the three
 * text-size getters resolve them through ResUtils.getDimension on every call.
 */
package com.obdera.doquestion.attribute;

import com.obdera.businesscommon.helper.ResUtils;

import java.io.Serializable;

public class FontSizeAttribute implements Serializable {
    private int quesContentTextSize;
    private boolean quesContentTextBold;
    private int quesOptionValueTextSize;
    private int quesOptionContentTextSize;
    /**
     * Unlike the three text sizes, this value is returned exactly as stored, with no ResUtils
     * lookup.
     */
    private int quesOptionValueBgSize;
    /**
     * Kept as text with a unit suffix. StyleFactory fills it with values from "30px" down to
     * "10px".
     */
    private String lineHeight;

    public int getQuesContentTextSize() {
        int textSize = ResUtils.getDimension(quesContentTextSize);
        return textSize;
    }

    public void setQuesContentTextSize(int quesContentTextSize) {
        this.quesContentTextSize = quesContentTextSize;
    }

    public boolean isQuesContentTextBold() {
        return quesContentTextBold;
    }

    public void setQuesContentTextBold(boolean quesContentTextBold) {
        this.quesContentTextBold = quesContentTextBold;
    }

    public int getQuesOptionValueTextSize() {
        return ResUtils.getDimension(quesOptionValueTextSize);
    }

    public void setQuesOptionValueTextSize(int quesOptionValueTextSize) {
        this.quesOptionValueTextSize = quesOptionValueTextSize;
    }

    public int getQuesOptionContentTextSize() {
        return ResUtils.getDimension(quesOptionContentTextSize);
    }

    public void setQuesOptionContentTextSize(int quesOptionContentTextSize) {
        this.quesOptionContentTextSize = quesOptionContentTextSize;
    }

    public int getQuesOptionValueBgSize() {
        return quesOptionValueBgSize;
    }

    public void setQuesOptionValueBgSize(int quesOptionValueBgSize) {
        this.quesOptionValueBgSize = quesOptionValueBgSize;
    }

    public String getLineHeight() {
        return lineHeight;
    }

    public void setLineHeight(String lineHeight) {
        this.lineHeight = lineHeight;
    }
}
