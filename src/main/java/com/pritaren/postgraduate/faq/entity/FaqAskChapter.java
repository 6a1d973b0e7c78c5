/*
 * Parcelable holder for five chapter-related strings and a string-to-string map, so it can be
 * passed between Android components. writeToParcel and the Parcel constructor handle the fields in
 * the same order, five strings and then the map through Java serialization. The two must change
 * together.
 */
package com.pritaren.postgraduate.faq.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class FaqAskChapter implements Parcelable {
    private static final long serialVersionUID = 1L;
    /**
     * Strings start empty only with the no-argument constructor; the Parcel constructor takes
     * whatever was written, including null.
     */
    private String chapterName = "";
    private String chapterNum = "";
    private String pageNum = "";
    private String questionNum = "";
    private String measureNumber = "";
    /**
     * Null until set; a null map comes back as null after a parcel round trip.
     */
    private HashMap<String, String> chapterMap;

    public FaqAskChapter() {
    }

    protected FaqAskChapter(Parcel in) {
        chapterName = in.readString();
        chapterNum = in.readString();
        pageNum = in.readString();
        questionNum = in.readString();
        measureNumber = in.readString();
        // Unchecked cast: writeSerializable wrote the map as a HashMap, so it reads back as one.
        chapterMap = (HashMap<String, String>) in.readSerializable();
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getChapterNum() {
        return chapterNum;
    }

    public void setChapterNum(String chapterNum) {
        this.chapterNum = chapterNum;
    }

    public String getPageNum() {
        return pageNum;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public String getQuestionNum() {
        return questionNum;
    }

    public void setQuestionNum(String questionNum) {
        this.questionNum = questionNum;
    }

    public String getMeasureNumber() {
        return measureNumber;
    }

    public void setMeasureNumber(String measureNumber) {
        this.measureNumber = measureNumber;
    }

    public HashMap<String, String> getChapterMap() {
        return chapterMap;
    }

    public void setChapterMap(HashMap<String, String> chapterMap) {
        this.chapterMap = chapterMap;
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<FaqAskChapter> CREATOR = new Creator<FaqAskChapter>() {
        @Override
        public FaqAskChapter createFromParcel(Parcel in) {
            return new FaqAskChapter(in);
        }

        @Override
        public FaqAskChapter[] newArray(int size) {
            return new FaqAskChapter[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.chapterName);
        dest.writeString(this.chapterNum);
        dest.writeString(this.pageNum);
        dest.writeString(this.questionNum);
        dest.writeString(this.measureNumber);
        // The map's keys and values go through Java serialization, not through parcel strings.
        dest.writeSerializable(this.chapterMap);
    }
}
