/*
 * Parcelable record for an FAQ ask. It holds a title, board, category, topic and major IDs, text
 * content, a user name, a list of image paths, arm path and time, a floor number, and nested
 * FaqAskChapter, FaqJy and FaqExam objects. The Parcel constructor reads exactly the sequence that
 * writeToParcel writes: strings, two ints, nested parcelables and a string list. Adding or moving
 * a field means editing both in step. Getters and setters expose every field directly.
 */
package com.pritaren.postgraduate.faq.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FaqAskInfo implements Parcelable {
    public static final int TITLE_SIZE_MIN = 5;
    /**
     * With the no-argument constructor most strings start empty, but categoryType, eduSubjectId,
     * the nested objects and imagePath start as null.
     */
    private String askTitle = "";
    private String boardID = "";
    private String isVioce = "";
    private String categoryID = "";
    private String content = "";
    private FaqJy faqJy;
    private String categoryType;
    private int askType;
    private String userName = "";
    private String majorID = "";
    private String topicID = "";
    private int armTime;
    private String armPath = "";
    private String floorNumber = "";
    private String eduSubjectId;
    private FaqAskChapter faqChapter;
    private FaqExam faqExam;
    private List<String> imagePath;
    /**
     * Must read in the exact order writeToParcel writes. For example, reading armTime before
     * askType would swap the two ints, and a missing read shifts every later value into the wrong
     * field.
     */
    protected FaqAskInfo(Parcel in) {
        categoryType = in.readString();
        askType = in.readInt();
        armTime = in.readInt();
        eduSubjectId = in.readString();
        askTitle = in.readString();
        boardID = in.readString();
        isVioce = in.readString();
        categoryID = in.readString();
        // Passing the nested class's loader lets readParcelable find its CREATOR; it returns null
        // when null was written.
        faqChapter = in.readParcelable(FaqAskChapter.class.getClassLoader());
        content = in.readString();
        faqJy = in.readParcelable(FaqJy.class.getClassLoader());
        faqExam = in.readParcelable(FaqExam.class.getClassLoader());
        userName = in.readString();
        majorID = in.readString();
        topicID = in.readString();
        // Returns null when writeStringList was given null; otherwise returns a new ArrayList of
        // the written strings.
        imagePath = in.createStringArrayList();
        armPath = in.readString();
        floorNumber = in.readString();
    }

    public FaqAskInfo() {
    }

    public String getFloorNumber() {
        return floorNumber;
    }

    public void setFloorNumber(String floorNumber) {
        this.floorNumber = floorNumber;
    }

    /**
     * Returns the stored list itself, so changes the caller makes alter this object.
     */
    public List<String> getImagePath() {
        return imagePath;
    }

    public void setImagePath(List<String> imagePath) {
        // Stores the caller's list reference without copying it.
        this.imagePath = imagePath;
    }

    public String getArmPath() {
        return armPath;
    }

    public void setArmPath(String armPath) {
        this.armPath = armPath;
    }

    public String getTopicID() {
        return topicID;
    }

    public void setTopicID(String topicID) {
        this.topicID = topicID;
    }

    public String getMajorID() {
        return majorID;
    }

    public void setMajorID(String majorID) {
        this.majorID = majorID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public FaqExam getFaqExam() {
        return faqExam;
    }

    public void setFaqExam(FaqExam faqExam) {
        this.faqExam = faqExam;
    }

    public int getAskType() {
        return askType;
    }

    public void setAskType(int askType) {
        this.askType = askType;
    }

    public String getAskTitle() {
        return askTitle;
    }

    public void setAskTitle(String askTitle) {
        this.askTitle = askTitle;
    }

    public String getBoardID() {
        return boardID;
    }

    public void setBoardID(String boardID) {
        this.boardID = boardID;
    }

    public String getIsVioce() {
        return isVioce;
    }

    public void setIsVioce(String isVioce) {
        this.isVioce = isVioce;
    }

    public String getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }

    public FaqAskChapter getFaqChapter() {
        return faqChapter;
    }

    public void setFaqChapter(FaqAskChapter faqChapter) {
        this.faqChapter = faqChapter;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public FaqJy getFaqJy() {
        return faqJy;
    }

    public void setFaqJy(FaqJy faqJy) {
        this.faqJy = faqJy;
    }

    public String getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(String categoryType) {
        this.categoryType = categoryType;
    }

    public int getArmTime() {
        return armTime;
    }

    public void setArmTime(int armTime) {
        this.armTime = armTime;
    }

    public String getEduSubjectId() {
        return eduSubjectId;
    }

    public void setEduSubjectId(String eduSubjectId) {
        this.eduSubjectId = eduSubjectId;
    }


    /**
     * Android looks up this public static CREATOR field to rebuild instances; it hands the Parcel
     * to the protected constructor.
     */
    public static final Creator<FaqAskInfo> CREATOR = new Creator<FaqAskInfo>() {
        @Override
        public FaqAskInfo createFromParcel(Parcel in) {
            return new FaqAskInfo(in);
        }

        @Override
        public FaqAskInfo[] newArray(int size) {
            return new FaqAskInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order defines the parcel layout: two ints follow categoryType, then come
        // strings and nested objects, with imagePath written as a string list near the end.
        dest.writeString(categoryType);
        dest.writeInt(askType);
        dest.writeInt(armTime);
        dest.writeString(eduSubjectId);
        dest.writeString(askTitle);
        dest.writeString(boardID);
        dest.writeString(isVioce);
        dest.writeString(categoryID);
        // writeParcelable records the class name and then calls the nested object's own
        // writeToParcel, so that class's read and write order must match too. A null object is
        // written as a null marker.
        dest.writeParcelable(faqChapter, flags);
        dest.writeString(content);
        dest.writeParcelable(faqJy, flags);
        dest.writeParcelable(faqExam, flags);
        dest.writeString(userName);
        dest.writeString(majorID);
        dest.writeString(topicID);
        dest.writeStringList(imagePath);
        dest.writeString(armPath);
        dest.writeString(floorNumber);
    }
}
