/*
 * Holds the layout values that one style passes to DoQuestionAdapter: two top margins and a parent
 * style type.
 */
package com.obdera.doquestion.attribute;

import java.io.Serializable;

public class LayoutAttribute implements Serializable {

    private int quesContentViewMarginTop;
    private int quesOptionsMarginTop;
    /**
     * StyleFactory never sets this, so in both of its styles it keeps the int default of 0.
     */
    private int parentStyleType;


    public int getQuesContentViewMarginTop() {
        return quesContentViewMarginTop;
    }

    public void setQuesContentViewMarginTop(int quesContentViewMarginTop) {
        this.quesContentViewMarginTop = quesContentViewMarginTop;
    }

    public int getQuesOptionsMarginTop() {
        return quesOptionsMarginTop;
    }

    public void setQuesOptionsMarginTop(int quesOptionsMarginTop) {
        this.quesOptionsMarginTop = quesOptionsMarginTop;
    }

    public int getParentStyleType() {
        return parentStyleType;
    }

    public void setParentStyleType(int parentStyleType) {
        this.parentStyleType = parentStyleType;
    }
}
