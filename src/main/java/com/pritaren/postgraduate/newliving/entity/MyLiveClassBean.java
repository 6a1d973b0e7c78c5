/*
 * Holds the list of the user's live classes: an integer code and message, a total count of live
 * videos, and one RoomListBean per room. Only the nested room type is Serializable, so a single
 * room can be put into an intent or bundle while the outer answer cannot. Every field is a plain
 * getter and setter pair with no checks.
 */
package com.pritaren.postgraduate.newliving.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The user's live classes.
 */
public class MyLiveClassBean {
    private int code;
    private String msg;
    /**
     * Kept apart from the list, so nothing here makes it equal roomList's size.
     */
    private int totalLiveVideoCnt;
    /**
     * Stays null until set, so check it before iterating.
     */
    private List<RoomListBean> roomList;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getTotalLiveVideoCnt() {
        return totalLiveVideoCnt;
    }

    public void setTotalLiveVideoCnt(int totalLiveVideoCnt) {
        this.totalLiveVideoCnt = totalLiveVideoCnt;
    }

    public List<RoomListBean> getRoomList() {
        return roomList;
    }

    public void setRoomList(List<RoomListBean> roomList) {
        this.roomList = roomList;
    }

    /**
     * All eight fields are strings, including the start and end times, so comparing or ordering
     * times needs parsing first. Being Serializable, a room can be passed on its own between
     * screens.
     */
    public static class RoomListBean implements Serializable {
        private String chinatet;
        private String courseCode;
        private String courseName;
        private String endTime;
        private String platformCode;
        private String roomID;
        private String startTime;
        private String teacherName;

        public String getChinatet() {
            return chinatet;
        }

        public void setChinatet(String chinatet) {
            this.chinatet = chinatet;
        }

        public String getCourseCode() {
            return courseCode;
        }

        public void setCourseCode(String courseCode) {
            this.courseCode = courseCode;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getPlatformCode() {
            return platformCode;
        }

        public void setPlatformCode(String platformCode) {
            this.platformCode = platformCode;
        }

        public String getRoomID() {
            return roomID;
        }

        public void setRoomID(String roomID) {
            this.roomID = roomID;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }
    }
}
