/*
 * Holds one subject's name and ID and makes the pair Parcelable, so it can travel in an Intent or
 * Bundle. writeToParcel and the Parcel constructor must keep the same field order, name then ID.
 * Parcel reads values back by position, not by key.
 */
package com.pritaren.postgraduate.course.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CorrectFilterSubjectBean implements Parcelable {

    private String eduSubjectName;
    private String eduSubjectID;

   public CorrectFilterSubjectBean(){

   }

    /**
     * Reads in exactly the order writeToParcel wrote. Swapping the two reads would silently put
     * the ID into the name.
     */
    protected CorrectFilterSubjectBean(Parcel in) {
        eduSubjectName = in.readString();
        eduSubjectID = in.readString();
    }

    public String getEduSubjectName() {
        return eduSubjectName;
    }

    public void setEduSubjectName(String eduSubjectName) {
        this.eduSubjectName = eduSubjectName;
    }

    public String getEduSubjectID() {
        return eduSubjectID;
    }

    public void setEduSubjectID(String eduSubjectID) {
        this.eduSubjectID = eduSubjectID;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(eduSubjectName);
        dest.writeString(eduSubjectID);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by the framework to rebuild single instances and typed arrays from a Parcel.
     */
    public static final Creator<CorrectFilterSubjectBean> CREATOR = new Creator<CorrectFilterSubjectBean>() {
        @Override
        public CorrectFilterSubjectBean createFromParcel(Parcel in) {
            return new CorrectFilterSubjectBean(in);
        }

        @Override
        public CorrectFilterSubjectBean[] newArray(int size) {
            return new CorrectFilterSubjectBean[size];
        }
    };
}
