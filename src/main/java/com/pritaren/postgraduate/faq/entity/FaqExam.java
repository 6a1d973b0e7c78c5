/*
 * Parcelable holder for three strings, siteCourseID, QNo and chapterNum. The Parcel constructor
 * reads them back in the order writeToParcel writes them.
 */
package com.pritaren.postgraduate.faq.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class FaqExam implements Parcelable {
    /**
     * Empty by default; if a setter stores null, the null survives a parcel round trip.
     */
    private String siteCourseID = "";
    private String QNo = "";
    private String chapterNum = "";

    public FaqExam() {
    }


    /**
     * Order must match writeToParcel: siteCourseID, then QNo, then chapterNum. Swapping two reads
     * would swap their values.
     */
    protected FaqExam(Parcel in) {
        siteCourseID = in.readString();
        QNo = in.readString();
        chapterNum = in.readString();
    }

    public String getSiteCourseID() {
        return siteCourseID;
    }

    public void setSiteCourseID(String siteCourseID) {
        this.siteCourseID = siteCourseID;
    }

    public String getQNo() {
        return QNo;
    }

    public void setQNo(String QNo) {
        this.QNo = QNo;
    }

    public String getChapterNum() {
        return chapterNum;
    }

    public void setChapterNum(String chapterNum) {
        this.chapterNum = chapterNum;
    }

    /**
     * Required public static CREATOR that Android uses to rebuild instances from a Parcel.
     */
    public static final Creator<FaqExam> CREATOR = new Creator<FaqExam>() {
        @Override
        public FaqExam createFromParcel(Parcel in) {
            return new FaqExam(in);
        }

        @Override
        public FaqExam[] newArray(int size) {
            return new FaqExam[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.siteCourseID);
        dest.writeString(this.QNo);
        dest.writeString(this.chapterNum);
    }
}
