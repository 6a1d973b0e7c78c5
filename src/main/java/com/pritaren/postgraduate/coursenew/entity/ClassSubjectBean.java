/*
 * Models a subject list response: ClassSubjectInfo is the payload type given to BaseBean, and it
 * holds a list of CourseEduSubjectInfo entries. Each entry pairs a subject id and name with a
 * course id and name. Entries implement Parcelable, so writeToParcel and the Parcel constructor
 * must handle the four strings in the same order.
 */
package com.pritaren.postgraduate.coursenew.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.pritaren.postgraduate.app.entity.BaseBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClassSubjectBean extends BaseBean<ClassSubjectBean.ClassSubjectInfo> {

    public static class ClassSubjectInfo {
        /**
         * The annotation binds the capitalized JSON key to this field; when the key is absent the
         * list stays null.
         */
        @SerializedName("CourseEduSubjectInfo")
        private List<CourseEduSubjectInfo> courseEduSubjectInfo;

        public List<CourseEduSubjectInfo> getCourseEduSubjectInfo() {
            return courseEduSubjectInfo;
        }
    }

    public static class CourseEduSubjectInfo implements Parcelable{

        private String eduSubjectId;

        private String eduSubjectName;

        private String courseEduId;

        private String courseEduName;

        public String getEduSubjectId() {
            return eduSubjectId;
        }

        public String getEduSubjectName() {
            return eduSubjectName;
        }

        public String getCourseEduId() {
            return courseEduId;
        }

        public String getCourseEduName() {
            return courseEduName;
        }

        /**
         * Writes the four strings in a fixed sequence that the Parcel constructor reads back, so
         * any new field must go at the same position in both methods.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(eduSubjectId);
            dest.writeString(eduSubjectName);
            dest.writeString(courseEduId);
            dest.writeString(courseEduName);
        }

        public CourseEduSubjectInfo() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android looks up this public static field by the name CREATOR to rebuild entries from a
         * Parcel; newArray only allocates an array of nulls of the given size.
         */
        public static final Creator<CourseEduSubjectInfo> CREATOR = new Creator<CourseEduSubjectInfo>() {
            @Override
            public CourseEduSubjectInfo createFromParcel(Parcel in) {
                return new CourseEduSubjectInfo(in);
            }

            @Override
            public CourseEduSubjectInfo[] newArray(int size) {
                return new CourseEduSubjectInfo[size];
            }
        };

        protected CourseEduSubjectInfo(Parcel source){
            eduSubjectId=source.readString();
            eduSubjectName=source.readString();
            courseEduId=source.readString();
            courseEduName=source.readString();
        }
    }
}
