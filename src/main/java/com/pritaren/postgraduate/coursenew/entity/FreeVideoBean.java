/*
 * Holds a three-level response: success and retry flags, a result with a list of video entries
 * plus one more-videos string, and for each entry ten string fields and an int. Every level
 * implements Parcelable, so the whole tree can be flattened into an Android Parcel and rebuilt.
 * Each writeToParcel writes its fields in a fixed order, and the matching Parcel constructor reads
 * them back in that same order. Each CREATOR is the factory the framework calls to rebuild an
 * object. The outer object hands its result to the nested ResultBean code, and ResultBean writes
 * its list as a typed list that is rebuilt through FreeVideosBean.CREATOR.
 */
package com.pritaren.postgraduate.coursenew.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FreeVideoBean implements Parcelable {

    /**
     * Reads in exactly the order writeToParcel writes: two flag bytes, then the nested result.
     * Changing one side without the other shifts every later read. Any nonzero byte becomes true.
     */
    protected FreeVideoBean(Parcel in) {
        success = in.readByte() != 0;
        retry = in.readByte() != 0;
        // The ResultBean class loader lets readParcelable resolve the class name that
        // writeParcelable stored, and a result written as null comes back as null.
        result = in.readParcelable(ResultBean.class.getClassLoader());
    }

    /**
     * The Parcelable contract requires this static CREATOR field; createFromParcel delegates to
     * the protected constructor, and newArray only allocates an array of nulls.
     */
    public static final Creator<FreeVideoBean> CREATOR = new Creator<FreeVideoBean>() {
        @Override
        public FreeVideoBean createFromParcel(Parcel in) {
            return new FreeVideoBean(in);
        }

        @Override
        public FreeVideoBean[] newArray(int size) {
            return new FreeVideoBean[size];
        }
    };

    private boolean success;
    private boolean retry;
    private ResultBean result;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isRetry() {
        return retry;
    }

    public void setRetry(boolean retry) {
        this.retry = retry;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Returning 0 declares that no file descriptors are among the written contents.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each flag takes one byte, 1 for true and 0 for false, which is what the constructor's !=
        // 0 test expects.
        dest.writeByte((byte) (success ? 1 : 0));
        dest.writeByte((byte) (retry ? 1 : 0));
        // The flags are passed through unchanged to the nested ResultBean.writeToParcel.
        dest.writeParcelable(result, flags);
    }

    public static class ResultBean implements Parcelable {

        protected ResultBean(Parcel in) {
            // createTypedArrayList rebuilds each element with FreeVideosBean.CREATOR, because
            // writeTypedList stores no class names. A list written as null comes back as null
            // rather than empty.
            freeVideos = in.createTypedArrayList(FreeVideosBean.CREATOR);
            moreVideoUrl = in.readString();
        }

        public static final Creator<ResultBean> CREATOR = new Creator<ResultBean>() {
            @Override
            public ResultBean createFromParcel(Parcel in) {
                return new ResultBean(in);
            }

            @Override
            public ResultBean[] newArray(int size) {
                return new ResultBean[size];
            }
        };

        private List<FreeVideosBean> freeVideos;
        private String moreVideoUrl;

        public List<FreeVideosBean> getFreeVideos() {
            return freeVideos;
        }

        public void setFreeVideos(List<FreeVideosBean> freeVideos) {
            this.freeVideos = freeVideos;
        }

        public String getMoreVideoUrl() {
            return moreVideoUrl;
        }

        public void setMoreVideoUrl(String moreVideoUrl) {
            this.moreVideoUrl = moreVideoUrl;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The list must come first and the string second to match the constructor. Every
            // element is written through its own writeToParcel.
            dest.writeTypedList(freeVideos);
            dest.writeString(moreVideoUrl);
        }

        public static class FreeVideosBean implements Parcelable {

            /**
             * Ten strings in field order and then one int, mirroring writeToParcel below. Adding a
             * field means adding it at the same position on both sides.
             */
            protected FreeVideosBean(Parcel in) {
                videoFreeName = in.readString();
                cwareImg = in.readString();
                pageClick = in.readString();
                cwareUrl = in.readString();
                vID = in.readString();
                cwID = in.readString();
                cwareEduID = in.readString();
                videoID = in.readString();
                cwareID = in.readString();
                CwareSubjectID = in.readString();
                // isLive stays a raw int; no value is mapped to a boolean here.
                isLive = in.readInt();
            }

            public static final Creator<FreeVideosBean> CREATOR = new Creator<FreeVideosBean>() {
                @Override
                public FreeVideosBean createFromParcel(Parcel in) {
                    return new FreeVideosBean(in);
                }

                @Override
                public FreeVideosBean[] newArray(int size) {
                    return new FreeVideosBean[size];
                }
            };

            private String videoFreeName;
            private String cwareImg;
            private String pageClick;
            private String cwareUrl;
            private String vID;
            private String cwID;
            private String cwareEduID;
            private String videoID;
            private String cwareID;
            private String CwareSubjectID;
            private int isLive;

            public String getVideoFreeName() {
                return videoFreeName;
            }

            public void setVideoFreeName(String videoFreeName) {
                this.videoFreeName = videoFreeName;
            }

            public String getCwareImg() {
                return cwareImg;
            }

            public void setCwareImg(String cwareImg) {
                this.cwareImg = cwareImg;
            }

            public String getPageClick() {
                return pageClick;
            }

            public void setPageClick(String pageClick) {
                this.pageClick = pageClick;
            }

            public String getCwareUrl() {
                return cwareUrl;
            }

            public void setCwareUrl(String cwareUrl) {
                this.cwareUrl = cwareUrl;
            }

            public String getvID() {
                return vID;
            }

            public void setvID(String vID) {
                this.vID = vID;
            }

            public String getCwID() {
                return cwID;
            }

            public void setCwID(String cwID) {
                this.cwID = cwID;
            }

            public String getCwareEduID() {
                return cwareEduID;
            }

            public void setCwareEduID(String cwareEduID) {
                this.cwareEduID = cwareEduID;
            }

            public String getVideoID() {
                return videoID;
            }

            public void setVideoID(String videoID) {
                this.videoID = videoID;
            }

            public String getCwareID() {
                return cwareID;
            }

            public void setCwareID(String cwareID) {
                this.cwareID = cwareID;
            }

            public int getIsLive() {
                return isLive;
            }

            public void setIsLive(int isLive) {
                this.isLive = isLive;
            }

            public String getCwareSubjectID() {
                return CwareSubjectID;
            }

            /**
             * The parameter differs from the field only in the case of its first letter, so the
             * plain assignment already targets the field without this.
             */
            public void setCwareSubjectID(String cwareSubjectID) {
                CwareSubjectID = cwareSubjectID;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The write order here is the read order in the Parcel constructor; both end with
                // the int isLive after the ten strings.
                dest.writeString(videoFreeName);
                dest.writeString(cwareImg);
                dest.writeString(pageClick);
                dest.writeString(cwareUrl);
                dest.writeString(vID);
                dest.writeString(cwID);
                dest.writeString(cwareEduID);
                dest.writeString(videoID);
                dest.writeString(cwareID);
                dest.writeString(CwareSubjectID);
                dest.writeInt(isLive);
            }
        }
    }
}
