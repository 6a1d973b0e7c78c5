/*
 * Parcelable subtitle entry holding an int begin time, an int end time and body text.
 * writeToParcel writes two ints then a string, and the protected constructor reads them back in
 * exactly that order, so reordering either side alone scrambles every rebuilt entry.
 */
package com.obdera.dlbizplayer.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SrtBean implements Parcelable {

    private int beginTime;
    private int endTime;
    private String srtBody;

    public static final Creator<SrtBean> CREATOR = new Creator<SrtBean>() {
        @Override
        public SrtBean createFromParcel(Parcel source) {
            return new SrtBean(source);
        }

        @Override
        public SrtBean[] newArray(int size) {
            return new SrtBean[size];
        }
    };

    protected SrtBean(Parcel in) {
        beginTime = in.readInt();
        endTime = in.readInt();
        srtBody = in.readString();
    }

    /**
     * Leaves both times at 0 and the body null until the setters run.
     */
    public SrtBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(beginTime);
        dest.writeInt(endTime);
        dest.writeString(srtBody);
    }

    public int getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(int beginTime) {
        this.beginTime = beginTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public String getSrtBody() {
        return srtBody;
    }

    public void setSrtBody(String srtBody) {
        this.srtBody = srtBody;
    }

    /**
     * Fields are separated by full-width semicolons.
     */
    @Override
    public String toString() {
        return "beginTime=" + beginTime + "； endTime=" + endTime + "； srtBody=" + srtBody;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
