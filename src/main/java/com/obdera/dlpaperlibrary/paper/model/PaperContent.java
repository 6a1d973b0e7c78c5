/*
 * Holds handout HTML after parsing and whether any question-and-answer block was built from it;
 * getHasAnswer and hasAnswer read the same field.
 */
package com.obdera.dlpaperlibrary.paper.model;

public class PaperContent {
    private String text;
    private boolean hasAnswer;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean getHasAnswer() {
        return hasAnswer;
    }

    public boolean hasAnswer() {
        return hasAnswer;
    }

    public void setHasAnswer(boolean hasAnswer) {
        this.hasAnswer = hasAnswer;
    }
}
