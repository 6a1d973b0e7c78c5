/*
 * Holds a parent question's data: an id, stem content, a view type name, the number of child
 * questions and a display style number. It implements Serializable, which lets it travel in a
 * Bundle or Intent. The setters do no validation, so strings may be null and the ints default to
 * 0.
 */
package com.obdera.doquestioncore.data;

import java.io.Serializable;

/**
 * TODO<父题Bean>
 */
public class ParentBean implements Serializable {
    private String questionID;
    private String content;//题干内容
    private String viewTypeName;//view的方式
    /**
     * ParentQuestionLittlePanel shows this as the denominator of its "index/count" label.
     */
    private int childCount;//子题的数量
    private int parentStyleType;//前台展示子题题干的方式


    public String getQuestionID() {
        return questionID;
    }

    public void setQuestionID(String questionID) {
        this.questionID = questionID;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getViewTypeName() {
        return viewTypeName;
    }

    public void setViewTypeName(String viewTypeName) {
        this.viewTypeName = viewTypeName;
    }

    public int getChildCount() {
        return childCount;
    }

    public void setChildCount(int childCount) {
        this.childCount = childCount;
    }

    public int getParentStyleType() {
        return parentStyleType;
    }

    public void setParentStyleType(int parentStyleType) {
        this.parentStyleType = parentStyleType;
    }
}
