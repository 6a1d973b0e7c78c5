package com.obdera.webcast.vo;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.ImageView;

/** A loaded page image and the view to show it in, handed to the UI thread in a message bundle. */
public class BitmapData implements Parcelable {
    public Bitmap bitmap;
    public ImageView imageView;

    public BitmapData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(bitmap, flags);
    }

    public static final Creator<BitmapData> CREATOR = new Creator<BitmapData>() {
        @Override
        public BitmapData createFromParcel(Parcel in) {
            BitmapData data = new BitmapData();
            data.bitmap = in.readParcelable(Bitmap.class.getClassLoader());
            return data;
        }

        @Override
        public BitmapData[] newArray(int size) {
            return new BitmapData[size];
        }
    };
}
