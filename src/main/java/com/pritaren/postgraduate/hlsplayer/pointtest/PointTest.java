/*
 * Holds a record of four strings and an int score and moves it across Android Parcels.
 * writeToParcel writes the six fields in a fixed order, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order. Only title, subtitle, remark and score have
 * setters; category and tag get values only when the object is rebuilt from a Parcel.
 */
package com.pritaren.postgraduate.hlsplayer.pointtest;

import android.os.Parcel;
import android.os.Parcelable;

public class PointTest implements Parcelable {

    private String title;

    private String subtitle;

    private String remark;

    private int score;

    private String category;

    private String tag;

    public void setTitle(String title) {
        this.title = title;
    }


    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }


    public void setRemark(String remark) {
        this.remark = remark;
    }
    public void setScore(int score) {
        this.score = score;
    }

    public PointTest() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        dest.writeString(this.remark);
        dest.writeInt(this.score);
        dest.writeString(this.category);
        dest.writeString(this.tag);
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding or reordering a
     * field on one side without the other shifts every later read onto the wrong value.
     */
    protected PointTest(Parcel in) {
        this.title = in.readString();
        this.subtitle = in.readString();
        this.remark = in.readString();
        this.score = in.readInt();
        this.category = in.readString();
        this.tag = in.readString();
    }

    public static final Parcelable.Creator<PointTest> CREATOR = new Parcelable.Creator<PointTest>() {
        @Override
        public PointTest createFromParcel(Parcel source) {
            return new PointTest(source);
        }

        @Override
        public PointTest[] newArray(int size) {
            return new PointTest[size];
        }
    };
}
