/*
 * Holds the fields of one recommended entry as plain strings, each with its own getter and setter.
 * Nothing is checked or converted, so every field stays null until its setter is called.
 */
package com.pritaren.postgraduate.course.entity;

/**
 * One recommended entry beside a free video: a picture with its name and state, opening a page
 * (typeFlag "1", linkUrl) or a course ware ("2").
 */
public class Information {
    private String imgName;
    private String imgState;
    private String imgUrl;
    /**
     * Kept as text, not a number, so readers compare it as a string; it is null until setTypeFlag
     * is called.
     */
    private String typeFlag;
    private String linkUrl;
    /**
     * courseID, cwareID, eduSubjectID and subjectID are set only by callers, and nothing here ties
     * them to typeFlag or checks that they agree.
     */
    private String courseID;
    private String cwareID;
    private String eduSubjectID;
    private String subjectID;

    public String getImgName() {
        return imgName;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }

    public String getImgState() {
        return imgState;
    }

    public void setImgState(String imgState) {
        this.imgState = imgState;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTypeFlag() {
        return typeFlag;
    }

    public void setTypeFlag(String typeFlag) {
        this.typeFlag = typeFlag;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getCourseID() {
        return courseID;
    }

    public void setCourseID(String courseID) {
        this.courseID = courseID;
    }

    public String getCwareID() {
        return cwareID;
    }

    public void setCwareID(String cwareID) {
        this.cwareID = cwareID;
    }

    public String getEduSubjectID() {
        return eduSubjectID;
    }

    public void setEduSubjectID(String eduSubjectID) {
        this.eduSubjectID = eduSubjectID;
    }

    public String getSubjectID() {
        return subjectID;
    }

    public void setSubjectID(String subjectID) {
        this.subjectID = subjectID;
    }
}
