/*
 * Holds the classes offered for continued study. The outer bean is typed over a List of
 * ResultBean, and each ResultBean carries ids, names, times, price strings and flags for one
 * class. equals, hashCode and compareTo all use classId alone. Sorting a list therefore orders it
 * by ascending classId, and hash-based collections keep one entry per classId. ResultBean is
 * Parcelable: writeToParcel, the Parcel constructor and readFromParcel all walk the same 23 fields
 * in the same order, which lets an instance be written to an Android Parcel and rebuilt from it.
 */
package com.pritaren.postgraduate.coursenew.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.pritaren.postgraduate.app.entity.BaseBean;

import java.util.List;

/**
 * 功能:可续学班级
 */
public class ContinueStudyClassBean extends BaseBean<List<ContinueStudyClassBean.ResultBean>> {

    /**
     * Implements raw Comparable, so compareTo receives Object and has to check the type itself.
     */
    public static class ResultBean implements Parcelable, Cloneable, Comparable {
        private String tagId;
        /**
         * Ids are kept both as ints (courseEduId, classId) and as strings (courseEduIdStr,
         * classIDStr). Nothing here keeps the pairs in step, and only the int classId takes part
         * in equality and ordering.
         */
        private int courseEduId;
        private String courseEduName;
        private int eduSubjectId;
        private String selEduSubjectName;
        private int classId;
        private String className;
        private String courseId;
        private String type;
        private String courseName;
        private String courseEduIdStr;
        private String classIDStr;
        private String startTime;
        private String endTime;
        private int proveType;
        private String accountID;
        private String getMoney;
        private String price;
        /**
         * The only boolean field; it travels through a Parcel as a single byte.
         */
        private boolean accaCourse;
        private String provinceIDStr;
        private String operateStatus;
        private int buttonNameShow;
        private int newInterface;

        public int getCourseEduId() {
            return courseEduId;
        }

        public void setCourseEduId(int courseEduId) {
            this.courseEduId = courseEduId;
        }

        public String getCourseEduName() {
            return courseEduName;
        }

        public void setCourseEduName(String courseEduName) {
            this.courseEduName = courseEduName;
        }

        public int getEduSubjectId() {
            return eduSubjectId;
        }

        public void setEduSubjectId(int eduSubjectId) {
            this.eduSubjectId = eduSubjectId;
        }

        public String getSelEduSubjectName() {
            return selEduSubjectName;
        }

        public void setSelEduSubjectName(String selEduSubjectName) {
            this.selEduSubjectName = selEduSubjectName;
        }

        public int getClassId() {
            return classId;
        }

        public void setClassId(int classId) {
            this.classId = classId;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public String getCourseId() {
            return courseId;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public Object getCourseEduIdStr() {
            return courseEduIdStr;
        }

        public void setCourseEduIdStr(String courseEduIdStr) {
            this.courseEduIdStr = courseEduIdStr;
        }

        public String getClassIDStr() {
            return classIDStr;
        }

        public void setClassIDStr(String classIDStr) {
            this.classIDStr = classIDStr;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public int getProveType() {
            return proveType;
        }

        public void setProveType(int proveType) {
            this.proveType = proveType;
        }

        public String getAccountID() {
            return accountID;
        }

        public void setAccountID(String accountID) {
            this.accountID = accountID;
        }

        public String getGetMoney() {
            return getMoney;
        }

        public void setGetMoney(String getMoney) {
            this.getMoney = getMoney;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public boolean isAccaCourse() {
            return accaCourse;
        }

        public void setAccaCourse(boolean accaCourse) {
            this.accaCourse = accaCourse;
        }

        public String getProvinceIDStr() {
            return provinceIDStr;
        }

        public void setProvinceIDStr(String provinceIDStr) {
            this.provinceIDStr = provinceIDStr;
        }

        public String getOperateStatus() {
            return operateStatus;
        }

        public void setOperateStatus(String operateStatus) {
            this.operateStatus = operateStatus;
        }

        public int getButtonNameShow() {
            return buttonNameShow;
        }

        public void setButtonNameShow(int buttonNameShow) {
            this.buttonNameShow = buttonNameShow;
        }

        public int getNewInterface() {
            return newInterface;
        }

        public void setNewInterface(int newInterface) {
            this.newInterface = newInterface;
        }

        public String getTagId() {
            return tagId;
        }

        public void setTagId(String tagId) {
            this.tagId = tagId;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * A shallow copy. Every field is a primitive or an immutable String, so the clone shares
         * no mutable state with the source.
         */
        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }

        /**
         * Needed next to the protected Parcel constructor, because declaring any constructor
         * removes Java's implicit no-argument one.
         */
        public ResultBean() {
        }

        /**
         * Orders by classId ascending via Integer.compareTo. For example, classId 3 compared with
         * 7 gives a negative value, and 7 compared with 7 gives 0. An argument that is not a
         * ResultBean, null included, yields -1 instead of throwing.
         */
        @Override
        public int compareTo(Object o) {
            if (!(o instanceof ResultBean)) {
                return -1;
            }
            return Integer.valueOf(classId).compareTo(((ResultBean) o).getClassId());
        }

        @Override
        public boolean equals(Object obj) {
            // instanceof is false for null, so a null argument returns false here.
            if (!(obj instanceof ResultBean)) {
                return false;
            }
            // Two beans with classId 101 are equal even if their names, prices or times differ.
            return classId == (((ResultBean) obj).getClassId());
        }

        @Override
        public int hashCode() {
            // Returns classId itself. This agrees with equals, since equal beans always share a
            // classId.
            return classId;
        }

        /**
         * Returning 0 declares that no file descriptors are among the written values.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * This order is the wire format. The Parcel constructor and readFromParcel read values
         * back by position. A field that is added, removed or moved must change in all three at
         * the same spot, or every later value lands in the wrong field.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.tagId);
            dest.writeInt(this.courseEduId);
            dest.writeString(this.courseEduName);
            dest.writeInt(this.eduSubjectId);
            dest.writeString(this.selEduSubjectName);
            dest.writeInt(this.classId);
            dest.writeString(this.className);
            dest.writeString(this.courseId);
            dest.writeString(this.type);
            dest.writeString(this.courseName);
            dest.writeString(this.courseEduIdStr);
            dest.writeString(this.classIDStr);
            dest.writeString(this.startTime);
            dest.writeString(this.endTime);
            dest.writeInt(this.proveType);
            dest.writeString(this.accountID);
            dest.writeString(this.getMoney);
            dest.writeString(this.price);
            // Written as byte 1 or 0; the readers turn any non-zero byte back into true.
            dest.writeByte(this.accaCourse ? (byte) 1 : (byte) 0);
            dest.writeString(this.provinceIDStr);
            dest.writeString(this.operateStatus);
            dest.writeInt(this.buttonNameShow);
            dest.writeInt(this.newInterface);
        }

        /**
         * Refills an existing instance instead of creating one. It mirrors the Parcel constructor
         * step for step and must keep writeToParcel's order.
         */
        public void readFromParcel(Parcel source) {
            this.tagId = source.readString();
            this.courseEduId = source.readInt();
            this.courseEduName = source.readString();
            this.eduSubjectId = source.readInt();
            this.selEduSubjectName = source.readString();
            this.classId = source.readInt();
            this.className = source.readString();
            this.courseId = source.readString();
            this.type = source.readString();
            this.courseName = source.readString();
            this.courseEduIdStr = source.readString();
            this.classIDStr = source.readString();
            this.startTime = source.readString();
            this.endTime = source.readString();
            this.proveType = source.readInt();
            this.accountID = source.readString();
            this.getMoney = source.readString();
            this.price = source.readString();
            this.accaCourse = source.readByte() != 0;
            this.provinceIDStr = source.readString();
            this.operateStatus = source.readString();
            this.buttonNameShow = source.readInt();
            this.newInterface = source.readInt();
        }

        /**
         * Used by CREATOR. It reads positionally in exactly the order writeToParcel writes.
         */
        protected ResultBean(Parcel in) {
            this.tagId = in.readString();
            this.courseEduId = in.readInt();
            this.courseEduName = in.readString();
            this.eduSubjectId = in.readInt();
            this.selEduSubjectName = in.readString();
            this.classId = in.readInt();
            this.className = in.readString();
            this.courseId = in.readString();
            this.type = in.readString();
            this.courseName = in.readString();
            this.courseEduIdStr = in.readString();
            this.classIDStr = in.readString();
            this.startTime = in.readString();
            this.endTime = in.readString();
            this.proveType = in.readInt();
            this.accountID = in.readString();
            this.getMoney = in.readString();
            this.price = in.readString();
            this.accaCourse = in.readByte() != 0;
            this.provinceIDStr = in.readString();
            this.operateStatus = in.readString();
            this.buttonNameShow = in.readInt();
            this.newInterface = in.readInt();
        }

        /**
         * Android's Parcelable mechanism looks up this static field to rebuild instances.
         * createFromParcel defers to the Parcel constructor, and newArray returns a typed array
         * with null slots.
         */
        public static final Creator<ResultBean> CREATOR = new Creator<ResultBean>() {
            @Override
            public ResultBean createFromParcel(Parcel source) {
                return new ResultBean(source);
            }

            @Override
            public ResultBean[] newArray(int size) {
                return new ResultBean[size];
            }
        };
    }
}
