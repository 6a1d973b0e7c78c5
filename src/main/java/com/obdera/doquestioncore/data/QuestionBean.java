/*
 * Serializable record of one question: its id and type, content, options, parent, child index,
 * three answer strings, content type and url. These are held as plain fields whose getters and
 * setters do no checking. Ints start at 0 and objects at null until they are set.
 */
package com.obdera.doquestioncore.data;

import java.io.Serializable;
import java.util.List;

public class QuestionBean implements Serializable {
    private int questionID;
    private int questionType;
    private String content;
    /**
     * Serializing a bean writes this list and each OptionBean in it. The list object itself must
     * also be serializable, or writeObject throws NotSerializableException.
     */
    private List<OptionBean> options;
    /**
     * A ParentBean is written along with the question, so it too has to be serializable whenever a
     * parent is set.
     */
    private ParentBean parent;
    private int childIndex;
    private String attAnswer;
    private String rightAnswer;
    private String userAnswer;
    private int questionContentType;
    private String questionUrl;

    public int getQuestionID() {
        return questionID;
    }

    public void setQuestionID(int questionID) {
        this.questionID = questionID;
    }

    public int getQuestionType() {
        return questionType;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<OptionBean> getOptions() {
        return options;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getOptions.
     */
    public void setOptions(List<OptionBean> options) {
        this.options = options;
    }

    public ParentBean getParent() {
        return parent;
    }

    public void setParent(ParentBean parent) {
        this.parent = parent;
    }

    public int getChildIndex() {
        return childIndex;
    }

    public void setChildIndex(int childIndex) {
        this.childIndex = childIndex;
    }

    public String getAttAnswer() {
        return attAnswer;
    }

    public void setAttAnswer(String attAnswer) {
        this.attAnswer = attAnswer;
    }

    public String getRightAnswer() {
        return rightAnswer;
    }

    public void setRightAnswer(String rightAnswer) {
        this.rightAnswer = rightAnswer;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    public int getQuestionContentType() {
        return questionContentType;
    }

    public void setQuestionContentType(int questionContentType) {
        this.questionContentType = questionContentType;
    }

    public String getQuestionUrl() {
        return questionUrl;
    }

    public void setQuestionUrl(String questionUrl) {
        this.questionUrl = questionUrl;
    }
}
