/*
 * Parcelable pair of a line ip and name. writeToParcel writes ip then name, and the Parcel
 * constructor reads them back in the same order, so both must change together. Android rebuilds
 * instances through CREATOR, which getCREATOR only returns.
 */
package com.obdera.dlbizplayer.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PlayLineInfo implements Parcelable{
    private String ip;                          // 线路ip
    private String name;                        // 线路名

    public static final Creator<PlayLineInfo> CREATOR = new Creator<PlayLineInfo>() {
        @Override
        public PlayLineInfo createFromParcel(Parcel source) {
            return new PlayLineInfo(source);
        }

        @Override
        public PlayLineInfo[] newArray(int size) {
            return new PlayLineInfo[size];
        }
    };

    protected PlayLineInfo(Parcel in) {
        ip = in.readString();
        name = in.readString();
    }

    public PlayLineInfo(String ip, String name) {
        this.ip = ip;
        this.name = name;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public static Creator<PlayLineInfo> getCREATOR() {
        return CREATOR;
    }

    @Override
    public String toString() {
        return "PlayLineInfo{" +
                "ip='" + ip + '\'' +
                ", name='" + name + '\'' +
                '}';
    }

    /**
     * No file descriptors are written, so the content mask is 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ip);
        dest.writeString(name);
    }
}
