package com.pritaren.postgraduate.personal.bean;

/**
 * One row of the recommendation switches: its type (SpecificType value), the text shown and
 * whether it is on.
 */
public class SpecifiyRecommendData {
    private int type;
    private String content;
    private boolean check;

    public SpecifiyRecommendData(int type, String content, boolean check) {
        this.type = type;
        this.content = content;
        this.check = check;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
