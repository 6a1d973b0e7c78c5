/*
 * Parcelable holder for seven strings: jy_url, jy_No, lecFromStr, siteCourseID, cwId, eduSubjectID
 * and lectureId. It can travel inside a Parcel, for example nested in FaqAskInfo. The Parcel
 * constructor and writeToParcel use the same field order, and getters and setters expose each
 * field directly.
 */
package com.pritaren.postgraduate.faq.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class FaqJy implements Parcelable {
    /**
     * All fields start empty with the no-argument constructor; a null stored through a setter
     * survives a parcel round trip.
     */
    private String jy_url = "";
    private String jy_No = "";
    private String lecFromStr = "";
    private String siteCourseID = "";
    private String cwId = "";
    private String eduSubjectID = "";
    private String lectureId = "";

    public FaqJy() {
    }


    /**
     * Reads the seven strings in the order writeToParcel writes them. Dropping or reordering one
     * read would shift the following values into the wrong fields.
     */
    protected FaqJy(Parcel in) {
        jy_url = in.readString();
        jy_No = in.readString();
        lecFromStr = in.readString();
        siteCourseID = in.readString();
        cwId = in.readString();
        eduSubjectID = in.readString();
        lectureId = in.readString();
    }

    /**
     * Android locates this public static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<FaqJy> CREATOR = new Creator<FaqJy>() {
        @Override
        public FaqJy createFromParcel(Parcel in) {
            return new FaqJy(in);
        }

        @Override
        public FaqJy[] newArray(int size) {
            return new FaqJy[size];
        }
    };

    public String getJy_url() {
        return jy_url;
    }

    public void setJy_url(String jy_url) {
        this.jy_url = jy_url;
    }

    public String getJy_No() {
        return jy_No;
    }

    public void setJy_No(String jy_No) {
        this.jy_No = jy_No;
    }

    public String getLecFromStr() {
        return lecFromStr;
    }

    public void setLecFromStr(String lecFromStr) {
        this.lecFromStr = lecFromStr;
    }

    public String getSiteCourseID() {
        return siteCourseID;
    }

    public void setSiteCourseID(String siteCourseID) {
        this.siteCourseID = siteCourseID;
    }

    public String getCwId() {
        return cwId;
    }

    public void setCwId(String cwId) {
        this.cwId = cwId;
    }

    public String getEduSubjectID() {
        return eduSubjectID;
    }

    public void setEduSubjectID(String eduSubjectID) {
        this.eduSubjectID = eduSubjectID;
    }

    public String getLectureId() {
        return lectureId;
    }

    public void setLectureId(String lectureId) {
        this.lectureId = lectureId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the parcel layout and must stay in step with the Parcel constructor.
        dest.writeString(this.jy_url);
        dest.writeString(this.jy_No);
        dest.writeString(this.lecFromStr);
        dest.writeString(this.siteCourseID);
        dest.writeString(this.cwId);
        dest.writeString(this.eduSubjectID);
        dest.writeString(this.lectureId);
    }
}
