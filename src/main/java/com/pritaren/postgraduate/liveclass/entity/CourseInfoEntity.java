/*
 * Models the live-course detail response as a BaseBean wrapper around a nested Result record, and
 * makes both types Parcelable so they can be handed between Android components. The outer
 * wrapper's Parcel constructor and writeToParcel both touch no data. Result carries the actual
 * course fields and parcels them by writing them in one fixed sequence in writeToParcel and
 * reading them back in the same sequence in its Parcel constructor. The two CREATOR objects are
 * what the Android runtime calls to rebuild each type, so the constructor order is the only
 * contract between writer and reader.
 */
package com.pritaren.postgraduate.liveclass.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.pritaren.postgraduate.app.entity.BaseBean;

/**
 * 直播课详情bean
 *
 */

public class CourseInfoEntity extends BaseBean<CourseInfoEntity.Result> implements Parcelable{


    /**
     * Reads nothing from the parcel, which keeps it in step with the empty writeToParcel below; if
     * one side starts handling fields, the other has to consume exactly the same values in the
     * same order.
     */
    protected CourseInfoEntity(Parcel in) {
    }

    /**
     * Entry point the Android runtime uses to rebuild this type; createFromParcel delegates to the
     * Parcel constructor, and newArray only allocates an array of the requested size whose slots
     * are all null.
     */
    public static final Creator<CourseInfoEntity> CREATOR = new Creator<CourseInfoEntity>() {
        @Override
        public CourseInfoEntity createFromParcel(Parcel in) {
            return new CourseInfoEntity(in);
        }

        @Override
        public CourseInfoEntity[] newArray(int size) {
            return new CourseInfoEntity[size];
        }
    };

    /**
     * Zero tells the Parcelable machinery that no file descriptors are contained in the written
     * data.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, matching the Parcel constructor above that reads nothing.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    /**
     * Flat course record whose fields are parceled positionally, so any field that is added,
     * removed or retyped must be changed in the Parcel constructor and writeToParcel at the same
     * position.
     */
    public static class Result implements Parcelable{

        private String id;
        private String title;
        private String teacherId;
        private String teacherImageUrl;
        /**
         * Held as an int here, while LiveCourse keeps its tutorshipId as a String.
         */
        private int tutorshipId;
        private String tutorName;
        /**
         * Declared as Object and never written or read by the parcel code, so a Result rebuilt
         * from a Parcel always has suitPeople null, whatever value the sender held.
         */
        private Object suitPeople;
        /**
         * Flag-style ints are stored and returned as raw numbers; this class applies no 0/1
         * interpretation, unlike the boolean helpers in LiveCourse.
         */
        private int isHot;
        private int isSeckill;
        /**
         * The one floating-point field; it is paired with writeDouble and readDouble, and using a
         * different Parcel type on either side would misalign every field after it.
         */
        private double price;
        private String imageUrl;
        private String path;
        /**
         * Start and end times stay as the strings received; nothing here parses or compares them.
         */
        private String startTime;
        private String endTime;
        private String year;
        private String month;
        private String zbIntroduce;
        private String lessontime;
        private String teacherIntroduce;
        private String target;
        private String courseOutline;
        private int roomNum;
        private int status;
        private int videoId;
        private int replayId;
        private String teacherName;
        private String tutorshipNames;
        private int followNum;
        private String productId;
        private String selCourseId;
        private int testDuration;
        private String tag;
        private int isTimeFix;
        private int isApply;
        private int applyNum;
        private int playTimes;
        private int clout;
        private int isFollow;
        private String info;
        /** Whether the room shows danmaku: 0 off, 1 on. */
        private int barrageSwitch;

        /**
         * Reads the fields in the exact sequence writeToParcel writes them; Parcel keeps no field
         * names, so a mismatch silently puts one field's bytes into another. For example, reading
         * price with readInt would leave the rest of the double's bytes to be read as imageUrl.
         */
        protected Result(Parcel in) {
            id = in.readString();
            title = in.readString();
            teacherId = in.readString();
            teacherImageUrl = in.readString();
            tutorshipId = in.readInt();
            tutorName = in.readString();
            // isHot follows tutorName directly because suitPeople is skipped on both sides.
            isHot = in.readInt();
            isSeckill = in.readInt();
            price = in.readDouble();
            imageUrl = in.readString();
            path = in.readString();
            startTime = in.readString();
            endTime = in.readString();
            year = in.readString();
            month = in.readString();
            zbIntroduce = in.readString();
            lessontime = in.readString();
            teacherIntroduce = in.readString();
            target = in.readString();
            courseOutline = in.readString();
            roomNum = in.readInt();
            status = in.readInt();
            videoId = in.readInt();
            replayId = in.readInt();
            teacherName = in.readString();
            tutorshipNames = in.readString();
            followNum = in.readInt();
            productId = in.readString();
            selCourseId = in.readString();
            testDuration = in.readInt();
            tag = in.readString();
            isTimeFix = in.readInt();
            isApply = in.readInt();
            applyNum = in.readInt();
            playTimes = in.readInt();
            clout = in.readInt();
            isFollow = in.readInt();
            info = in.readString();
            // barrageSwitch is the last value in the stream; appending new fields after it on both
            // sides avoids shifting any existing positions.
            barrageSwitch = in.readInt();
        }

        /**
         * Lets the runtime rebuild Result instances; newArray returns an array of nulls of the
         * requested size.
         */
        public static final Creator<Result> CREATOR = new Creator<Result>() {
            @Override
            public Result createFromParcel(Parcel in) {
                return new Result(in);
            }

            @Override
            public Result[] newArray(int size) {
                return new Result[size];
            }
        };

        /**
         * The accessors below only get or set the backing field, with no validation or conversion.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTeacherId() {
            return teacherId;
        }

        public void setTeacherId(String teacherId) {
            this.teacherId = teacherId;
        }

        public String getTeacherImageUrl() {
            return teacherImageUrl;
        }

        public void setTeacherImageUrl(String teacherImageUrl) {
            this.teacherImageUrl = teacherImageUrl;
        }

        public int getTutorshipId() {
            return tutorshipId;
        }

        public void setTutorshipId(int tutorshipId) {
            this.tutorshipId = tutorshipId;
        }

        public String getTutorName() {
            return tutorName;
        }

        public void setTutorName(String tutorName) {
            this.tutorName = tutorName;
        }

        /**
         * Returns whatever was set locally; this value is not carried through a parcel round trip.
         */
        public Object getSuitPeople() {
            return suitPeople;
        }

        public void setSuitPeople(Object suitPeople) {
            this.suitPeople = suitPeople;
        }

        public int getIsHot() {
            return isHot;
        }

        public void setIsHot(int isHot) {
            this.isHot = isHot;
        }

        public int getIsSeckill() {
            return isSeckill;
        }

        public void setIsSeckill(int isSeckill) {
            this.isSeckill = isSeckill;
        }

        /**
         * Returns the raw double; unlike LiveCourse.isFree, nothing here formats the price or
         * decides whether it counts as free.
         */
        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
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

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public String getZbIntroduce() {
            return zbIntroduce;
        }

        public void setZbIntroduce(String zbIntroduce) {
            this.zbIntroduce = zbIntroduce;
        }

        public String getLessontime() {
            return lessontime;
        }

        public void setLessontime(String lessontime) {
            this.lessontime = lessontime;
        }

        public String getTeacherIntroduce() {
            return teacherIntroduce;
        }

        public void setTeacherIntroduce(String teacherIntroduce) {
            this.teacherIntroduce = teacherIntroduce;
        }

        public String getTarget() {
            return target;
        }

        public void setTarget(String target) {
            this.target = target;
        }

        public String getCourseOutline() {
            return courseOutline;
        }

        public void setCourseOutline(String courseOutline) {
            this.courseOutline = courseOutline;
        }

        public int getRoomNum() {
            return roomNum;
        }

        public void setRoomNum(int roomNum) {
            this.roomNum = roomNum;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getVideoId() {
            return videoId;
        }

        public void setVideoId(int videoId) {
            this.videoId = videoId;
        }

        public int getReplayId() {
            return replayId;
        }

        public void setReplayId(int replayId) {
            this.replayId = replayId;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public String getTutorshipNames() {
            return tutorshipNames;
        }

        public void setTutorshipNames(String tutorshipNames) {
            this.tutorshipNames = tutorshipNames;
        }

        public int getFollowNum() {
            return followNum;
        }

        public void setFollowNum(int followNum) {
            this.followNum = followNum;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getSelCourseId() {
            return selCourseId;
        }

        public void setSelCourseId(String selCourseId) {
            this.selCourseId = selCourseId;
        }

        public int getTestDuration() {
            return testDuration;
        }

        public void setTestDuration(int testDuration) {
            this.testDuration = testDuration;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public int getIsTimeFix() {
            return isTimeFix;
        }

        public void setIsTimeFix(int isTimeFix) {
            this.isTimeFix = isTimeFix;
        }

        public int getIsApply() {
            return isApply;
        }

        public void setIsApply(int isApply) {
            this.isApply = isApply;
        }

        public int getApplyNum() {
            return applyNum;
        }

        public void setApplyNum(int applyNum) {
            this.applyNum = applyNum;
        }

        public int getPlayTimes() {
            return playTimes;
        }

        public void setPlayTimes(int playTimes) {
            this.playTimes = playTimes;
        }

        public int getClout() {
            return clout;
        }

        public void setClout(int clout) {
            this.clout = clout;
        }

        public int getIsFollow() {
            return isFollow;
        }

        public void setIsFollow(int isFollow) {
            this.isFollow = isFollow;
        }

        /**
         * No matching setter is declared, so within this class the field is only assigned by the
         * Parcel constructor.
         */
        public int getBarrageSwitch() {
            return barrageSwitch;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        /**
         * Zero means the written data holds no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The write order here defines the wire layout that the Parcel constructor reads back, and
         * the two must match field for field and type for type. Strings go through writeString,
         * ints through writeInt and price through writeDouble.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(title);
            dest.writeString(teacherId);
            dest.writeString(teacherImageUrl);
            dest.writeInt(tutorshipId);
            dest.writeString(tutorName);
            // suitPeople is not written, so isHot comes right after tutorName, matching the read
            // side.
            dest.writeInt(isHot);
            dest.writeInt(isSeckill);
            dest.writeDouble(price);
            dest.writeString(imageUrl);
            dest.writeString(path);
            dest.writeString(startTime);
            dest.writeString(endTime);
            dest.writeString(year);
            dest.writeString(month);
            dest.writeString(zbIntroduce);
            dest.writeString(lessontime);
            dest.writeString(teacherIntroduce);
            dest.writeString(target);
            dest.writeString(courseOutline);
            dest.writeInt(roomNum);
            dest.writeInt(status);
            dest.writeInt(videoId);
            dest.writeInt(replayId);
            dest.writeString(teacherName);
            dest.writeString(tutorshipNames);
            dest.writeInt(followNum);
            dest.writeString(productId);
            dest.writeString(selCourseId);
            dest.writeInt(testDuration);
            dest.writeString(tag);
            dest.writeInt(isTimeFix);
            dest.writeInt(isApply);
            dest.writeInt(applyNum);
            dest.writeInt(playTimes);
            dest.writeInt(clout);
            dest.writeInt(isFollow);
            dest.writeString(info);
            // Written last, matching its position as the final read in the Parcel constructor.
            dest.writeInt(barrageSwitch);
        }
    }
}
